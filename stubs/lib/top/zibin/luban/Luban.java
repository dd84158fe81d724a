// Stand-in for Luban's top.zibin.luban.Luban: compresses images to JPEG (quality 60, at most
// 1280 px on the long side) in the app's cache. Files the filter skips, or smaller than the
// ignore size (KB), are passed through as they are. Results come on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<String> paths = new ArrayList<>();
        private int ignoreBy = 100;
        private OnRenameListener renameListener;
        private CompressionPredicate predicate;
        private OnNewCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public <T> Builder load(List<T> list) {
            for (T item : list) {
                if (item instanceof Uri) {
                    paths.add(((Uri) item).toString());
                } else if (item instanceof File) {
                    paths.add(((File) item).getAbsolutePath());
                } else if (item != null) {
                    paths.add(item.toString());
                }
            }
            return this;
        }

        public Builder ignoreBy(int size) {
            ignoreBy = size;
            return this;
        }

        public Builder setRenameListener(OnRenameListener listener) {
            renameListener = listener;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnNewCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Compresses every file on the calling thread before returning, so only the listener calls
         * reach the main thread later; the library's launch runs the compression on a background
         * executor.
         */
        public void launch() {
            for (String source : paths) {
                if (listener != null) {
                    main.post(listener::onStart);
                }
                try {
                    File result = compress(source);
                    if (listener != null) {
                        main.post(() -> listener.onSuccess(source, result));
                    }
                } catch (IOException | RuntimeException e) {
                    if (listener != null) {
                        main.post(() -> listener.onError(source, e));
                    }
                }
            }
        }

        private File compress(String source) throws IOException {
            String path = source.startsWith("file://") ? Uri.parse(source).getPath() : source;
            File in = new File(path);
            if ((predicate != null && !predicate.apply(path)) || in.length() <= ignoreBy * 1024L) {
                return in;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                throw new IOException("cannot decode " + path);
            }
            int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longSide > 1280) {
                float scale = 1280f / longSide;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
            File dir = new File(context.getCacheDir(), "luban_disk_cache");
            dir.mkdirs();
            String name = renameListener != null ? renameListener.rename(path) : System.currentTimeMillis() + ".jpg";
            File out = new File(dir, name);
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
            }
            return out;
        }
    }
}
