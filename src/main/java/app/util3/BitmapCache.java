/*
 * Process-wide bitmap memory cache built on LruCache and reached through a lazily created
 * singleton. Callers look up by string key and store only when the key is absent and the bitmap is
 * non-null, so the first bitmap stored for a key stays until it is evicted.
 */
package app.util3;

import android.graphics.Bitmap;
import android.util.LruCache;

import app.manager.ShareTaskHolder;

public class BitmapCache {

    private LruCache<String, Bitmap> cache;
    /**
     * Volatile, so the double-checked creation in getInstance never hands out a half-built
     * instance.
     */
    private static volatile BitmapCache instance = null;


    private BitmapCache() {
        // Capacity is 2,097,152 units and sizeOf counts bytes, so about 2 MiB of pixel rows are
        // held before the least recently used entries are evicted.
        cache = new LruCache<String, Bitmap>(1024 * 2048) {

            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }

        };
    }

    public static BitmapCache getInstance() {

        if (instance == null) {
            synchronized (ShareTaskHolder.class) {
                if (instance == null) {
                    instance = new BitmapCache();
                }
            }
        }
        return instance;
    }

    public void put(String key, Bitmap value) {
        if (get(key) == null && value != null) {
            cache.put(key, value);
        }
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }
}
