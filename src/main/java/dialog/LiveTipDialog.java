package dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.shejiao.liveup.R;

/**
 * "Start your live now?": the room closes it when the live starts.
 */
public class LiveTipDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.is_confirm_live)
                .setPositiveButton(R.string.confirm, null)
                .create();
    }
}
