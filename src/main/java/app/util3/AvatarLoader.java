package app.util3;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads avatars, head frames and prop pictures into image views.
 */
public class AvatarLoader {

    public static void loadAvatar(String url, ImageView view) {
        Glide.with(view).load(url).into(view);
    }

    public static void loadAvatarWithOptions(String url, ImageView view, RequestOptions options) {
        Glide.with(view).load(url).apply(options).into(view);
    }
}
