/*
 * Asks the user to confirm sealing a user, or lifting an existing seal, and calls the caller's
 * SealHandler on confirm. The caller must put "seal_idx" and "seal_is_seal" into the arguments,
 * and onViewCreated reads them to pick and fill the message.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.shejiao.liveup.R;

/**
 * Asks to seal (ban) a user, or to lift the seal when they are sealed; confirming runs the
 * caller's handler.
 */
public class SealDialogFragment extends DialogFragment {

    /**
     * Runs when the seal or unseal is confirmed.
     */
    public interface SealHandler {
        void onSeal();
    }

    /**
     * Kept only in this field; with none set, confirm only closes the dialog.
     */
    private SealHandler sealHandler;

    public void setSealHandler(SealHandler handler) {
        this.sealHandler = handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_seal, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Reading through Number accepts an id stored as either an int or a long, so an int 123
        // becomes 123L.
        long idx = ((Number) args.get("seal_idx")).longValue();
        // A missing "seal_is_seal" reads as false, which shows the seal prompt.
        boolean sealed = args.getBoolean("seal_is_seal");
        ((TextView) view.findViewById(R.id.tv_seal_message))
                .setText(getString(sealed ? R.string.unseal_confirm : R.string.seal_confirm, idx));
        view.findViewById(R.id.bt_seal_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.bt_seal_ok).setOnClickListener(v -> {
            if (sealHandler != null) {
                sealHandler.onSeal();
            }
            dismissAllowingStateLoss();
        });
    }
}
