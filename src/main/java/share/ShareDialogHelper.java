package share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.zalveren.miaolive.model.Share;

/**
 * Shares a room to Instagram as text (description and link); without Instagram the system share
 * sheet opens instead.
 */
public class ShareDialogHelper {

    private static final String INSTAGRAM = "com.instagram.android";

    public static void share(Activity activity, Share share) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, share.getDesc() + " " + share.getLinkURL());
        intent.setPackage(INSTAGRAM);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setPackage(null);
            activity.startActivity(Intent.createChooser(intent, share.getUser()));
        }
    }
}
