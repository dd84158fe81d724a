package live;

import android.net.Uri;
import android.text.TextUtils;

import app.live.LiveFragment;

/**
 * The broadcaster's push fragment in the room: LiveFragment's camera preview and stream, plus a
 * change of push URL (CDN line) or of push node (the host the stream goes to) while live.
 */
public class LivePushFragment extends LiveFragment {

    private String pushUrl;

    @Override
    public boolean startPublish(String pushUrl) {
        boolean started = super.startPublish(pushUrl);
        if (started) {
            this.pushUrl = pushUrl;
        }
        return started;
    }

    /**
     * Stops the current stream and pushes again to the new URL.
     */
    public void changeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        stopStreaming();
        startPublish(url);
    }

    /**
     * Pushes the same stream through another node: the host of the current URL is replaced.
     */
    public void setPushNode(String pushNode) {
        if (TextUtils.isEmpty(pushNode) || TextUtils.isEmpty(pushUrl)) {
            return;
        }
        Uri uri = Uri.parse(pushUrl);
        String authority = uri.getPort() > 0 ? pushNode + ":" + uri.getPort() : pushNode;
        changeUrl(uri.buildUpon().encodedAuthority(authority).build().toString());
    }
}
