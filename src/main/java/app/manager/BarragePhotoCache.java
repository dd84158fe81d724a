/*
 * Holds a shared first-in-first-out queue of barrage photos: addPhoto appends, pollPhoto removes
 * from the front, and clear empties it. getPhotos returns the live list itself, so a caller's
 * changes show up in the queue.
 */
package app.manager;

import com.zalveren.miaolive.model.BarragePhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class BarragePhotoCache {

    private static BarragePhotoCache instance;

    private List<BarragePhotoInfo> photos;

    public static BarragePhotoCache getInstance() {
        if (instance == null) {
            synchronized (BarragePhotoCache.class) {
                if (instance == null) {
                    instance = new BarragePhotoCache();
                }
            }
        }
        return instance;
    }

    public BarragePhotoCache() {
        photos = new ArrayList<>();
    }

    public void clear() {
        photos.clear();
    }

    // Always takes the oldest photo; the position is not used.
    public BarragePhotoInfo pollPhoto(int pos) {
        // On an empty queue ArrayList.remove(0) throws IndexOutOfBoundsException, so check the
        // size through getPhotos first.
        return photos.remove(0);
    }

    public List<BarragePhotoInfo> getPhotos() {
        return photos;
    }

    public void addPhoto(BarragePhotoInfo photo) {
        photos.add(photo);
    }
}
