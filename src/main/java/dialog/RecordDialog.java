package dialog;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.shejiao.liveup.R;

import app.util3.DeviceUtils;

/**
 * The box shown while a voice message is recorded: a level bar that follows the voice (1-10),
 * the seconds left once under ten, and what letting go will do (send, or cancel when the finger
 * has moved off the button); after the take it shows that the speech is being recognised.
 */
public class RecordDialog extends DialogFragment {

    private ProgressBar levelBar;
    private TextView hintView;
    private TextView countDownView;

    public RecordDialog() {
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int padding = DeviceUtils.dpToPx(inflater.getContext(), 16);
        LinearLayout box = new LinearLayout(inflater.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(padding / 2f);
        box.setBackground(background);
        countDownView = new TextView(inflater.getContext());
        countDownView.setTextColor(Color.WHITE);
        countDownView.setTextSize(28);
        countDownView.setVisibility(View.GONE);
        box.addView(countDownView);
        levelBar = new ProgressBar(inflater.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        levelBar.setMax(10);
        box.addView(levelBar, new LinearLayout.LayoutParams(DeviceUtils.dpToPx(inflater.getContext(), 120),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        hintView = new TextView(inflater.getContext());
        hintView.setTextColor(Color.WHITE);
        box.addView(hintView);
        showRecording();
        return box;
    }

    /** Shows the box unless it is already up. */
    public void showDialog(FragmentManager manager) {
        if (!isAdded()) {
            show(manager, "RecordDialog");
        }
    }

    /** Voice level, 1 (quiet) to 10. */
    public void setVolume(int level) {
        if (levelBar != null) {
            levelBar.setProgress(level);
        }
    }

    /** The seconds left appear for the last ten. */
    public void updateCountDown(long millisUntilFinished) {
        if (countDownView == null) {
            return;
        }
        long seconds = millisUntilFinished / 1000;
        countDownView.setVisibility(seconds < 10 ? View.VISIBLE : View.GONE);
        countDownView.setText(String.valueOf(seconds));
    }

    public void showRecording() {
        if (hintView != null) {
            levelBar.setVisibility(View.VISIBLE);
            hintView.setText(R.string.release_send);
        }
    }

    public void showCancel() {
        if (hintView != null) {
            levelBar.setVisibility(View.INVISIBLE);
            hintView.setText(R.string.release_cancel);
        }
    }

    public void showRecognizing() {
        if (hintView != null) {
            levelBar.setVisibility(View.INVISIBLE);
            countDownView.setVisibility(View.GONE);
            hintView.setText("…");
        }
    }
}
