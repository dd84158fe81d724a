/*
 * Displays lucky-box results pushed over EventBus: the user's own result on top and a list of
 * recent winners below. onCreateDialog builds both views in code. The dialog subscribes in onStart
 * and unsubscribes in onStop, so it only receives events while it is started. Both handlers run on
 * the main thread.
 */
package app.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zalveren.miaolive.model.LuckyBoxRollList;
import com.zalveren.miaolive.model.LuckyBoxWin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The room's lucky box: the user's own opening result and the latest winners, as the socket
 * reports them.
 */
public class LuckyBoxDialog extends DialogFragment {

    /**
     * Created in onCreateDialog; the event handlers write into it.
     */
    private TextView resultView;
    /**
     * Rebuilt in full whenever a new winners list arrives.
     */
    private LinearLayout winnersLayout;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity());
        LinearLayout content = new LinearLayout(requireActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        resultView = new TextView(requireActivity());
        winnersLayout = new LinearLayout(requireActivity());
        winnersLayout.setOrientation(LinearLayout.VERTICAL);
        content.addView(resultView);
        content.addView(winnersLayout);
        dialog.setContentView(content);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here rather than at creation means events sent while the dialog is stopped
        // are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LuckyBoxWin win) {
        // A win shows the name and amount, so a name with a win of 50 reads "name +50"; otherwise
        // the raw result code is shown.
        resultView.setText(win.isAward() ? win.getName() + " +" + win.getWinCash() : String.valueOf(win.getCode()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LuckyBoxRollList rollList) {
        // Each roll list replaces the previous rows entirely instead of adding to them.
        winnersLayout.removeAllViews();
        for (LuckyBoxWin win : rollList.getLuckyBoxWins()) {
            TextView item = new TextView(requireActivity());
            item.setText(win.getName() + " +" + win.getWinCash());
            winnersLayout.addView(item);
        }
    }
}
