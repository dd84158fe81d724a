/*
 * Dialog shown with a red-packet message and two buttons: one closes it, the other opens
 * ShareDialogFragment. The message is read from the "redpack_message" argument in onCreate,
 * defaulting to empty. It is put into the text view only when non-empty; otherwise the layout's
 * own text stays.
 */
package app.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.ShareDialogFragment;

import androidx.core.content.ContextCompat;

public class RedPacketShareDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be present; the "" default covers only a missing key.
        message = getArguments().getString("redpack_message", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        if (null != window) {
            // The background is applied only when the dialog has a window.
            window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.red_shar));
        }

        rootView = inflater.inflate(R.layout.fragment_redpacket, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        TextView mTv_message = view.findViewById(R.id.tv_message);
        view.findViewById(R.id.btn_sendFriend).setOnClickListener(this);
        view.findViewById(R.id.btn_rich).setOnClickListener(this);

        // Both click listeners are set before this early return, so the buttons work even when
        // there is no message.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        mTv_message.setText(message);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_rich:// 继续发财
                dismiss();
                break;
            case R.id.btn_sendFriend:// 分享朋友
                ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
                Bundle bundle = new Bundle();
                //发红包
                bundle.putInt("redpack_taskid", -1);
                // The share dialog receives only the task id argument, fixed at -1 here.
                shareDialogFragment.setArguments(bundle);
                // Shown on the activity's fragment manager; this dialog is not dismissed and stays
                // open beneath it.
                shareDialogFragment.show(getActivity().getSupportFragmentManager(), "shareDialogFragment");

                break;
        }
    }
}
