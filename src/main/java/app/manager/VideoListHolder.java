/*
 * Shares one list of videos across screens through a singleton. setVideos keeps the caller's
 * reference rather than a copy, so the holder and the caller share one list afterwards. The public
 * field can also be read or replaced directly.
 */
package app.manager;

import com.zalveren.miaolive.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoListHolder {

    private static VideoListHolder instance;

    public List<VideoInfo> videos = new ArrayList<>();

    public static VideoListHolder getInstance() {
        if (instance == null) {
            synchronized (VideoListHolder.class) {
                if (instance == null) {
                    instance = new VideoListHolder();
                }
            }
        }
        return instance;
    }

    public void setVideos(List<VideoInfo> videos) {
        this.videos = videos;
    }
}
