/*
 * A modal loading dialog with a rotating icon and optional tip text, which cannot be cancelled by
 * back or outside touch. show and dismiss both allow state loss, so they can run after the
 * activity saved its state. The rotation starts when the dialog is created and is cancelled in
 * onDismiss.
 */
package app.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.shejiao.liveup.R;

public class WaitDialog extends DialogFragment {
    private TextView tipView;
    private ImageView iconView;
    /**
     * Kept so that text set before the dialog exists is applied in onCreateDialog.
     */
    private String text;
    private ObjectAnimator rotateAnimator;

    /**
     * False before the dialog is created and after it is gone.
     */
    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }


    /**
     * Updates the view only once onCreateDialog has assigned tipView. Earlier calls are held in
     * text.
     */
    public void setText(String text) {
        this.text = text;
        if (tipView != null) {
            tipView.setText(text);
        }
    }

    public void show(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        // Added without a container under a fixed tag, so only the dialog window shows.
        ft.add(this, "WaitDialog");
        ft.commitAllowingStateLoss();
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog_style);

        // Inflated with no parent because setContentView attaches it to the dialog.
        @SuppressLint("InflateParams") View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.wait_loading_layout, null);
        iconView = contentView.findViewById(R.id.iv_icon);
        tipView = contentView.findViewById(R.id.tip);
        if (!TextUtils.isEmpty(text)) {
            tipView.setText(text);
        }
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Dims whatever is behind the dialog to half.
            params.dimAmount = 0.5f;
            dialog.getWindow().setAttributes(params);
        }
        dialog.setCanceledOnTouchOutside(false);
        // Cancelable false on the fragment also blocks the back key.
        setCancelable(false);
        // One full turn per second, repeated forever at constant speed.
        rotateAnimator = ObjectAnimator.ofFloat(iconView, "rotation", 0f, 360f);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling an ObjectAnimator also ends it, so after onDismiss the icon returns
                // upright.
                iconView.setRotation(0);
            }
        });
        rotateAnimator.start();

        return dialog;
    }

    @Override
    public void dismiss() {
        // Every dismiss call is routed to the state-loss variant.
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }
}
