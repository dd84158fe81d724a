/*
 * Shows the update offer described by the arguments "force_update", "update_url" and
 * "update_info". onCreateDialog builds the dialog and chooses forced or optional behaviour.
 * Confirm starts a download through UpdateChecker. For an optional update, either button then
 * calls goOn, which posts a non-forced EventCheckUpdate so start-up can continue.
 */
package app.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.event.EventCheckUpdate;

import org.greenrobot.eventbus.EventBus;

import app.manager.UpdateChecker;

/**
 * Offers the new version that UpdateChecker found ("force_update", "update_url", "update_info").
 * A forced update can only be downloaded; otherwise start-up goes on once the user has chosen.
 */
public class UpdateDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Only the value 1 means forced; a missing key reads as 0, which makes the update
        // optional.
        final boolean force = args.getInt("force_update") == 1;
        final String url = args.getString("update_url");
        // A forced update cannot be dismissed with back or an outside tap.
        setCancelable(!force);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.app_name)
                .setMessage(args.getString("update_info"))
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    UpdateChecker.getInstance().downloadUpdate(getActivity(), url,
                            getString(R.string.app_name), Uri.parse(url).getLastPathSegment());
                    // After a forced download, no EventCheckUpdate is posted, so start-up does not
                    // continue from here.
                    if (!force) {
                        goOn();
                    }
                });
        if (!force) {
            // The cancel button exists only for optional updates.
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> goOn());
        }
        return builder.create();
    }

    private void goOn() {
        EventCheckUpdate checkUpdate = new EventCheckUpdate();
        // Posting force=false tells subscribers that no forced update is holding start-up.
        checkUpdate.setForce(false);
        EventBus.getDefault().post(checkUpdate);
    }
}
