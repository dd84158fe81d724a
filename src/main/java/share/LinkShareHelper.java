package share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares a link on Twitter through its web intent (text and link).
 */
public class LinkShareHelper {

    public static void share(Activity activity, String url, String photo, String desc) {
        Uri uri = Uri.parse("https://twitter.com/intent/tweet").buildUpon()
                .appendQueryParameter("text", desc)
                .appendQueryParameter("url", url)
                .build();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
