/*
 * Dialog in which the user enters a coin amount for a red packet and sends it over the socket. The
 * minimum amount comes from the RED_PACKET_PRICE config entry; it is shown in the tip when the
 * view is created and checked again on send. A text watcher wipes any input that starts with "0".
 * The send button validates the amount, dismisses the dialog and then passes the parsed amount to
 * sendRedPackage.
 */
package app.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.manager.ConfigManager;
import app.util3.ToastUtil;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.net.BaseSocket;

public class RedPacketSendDialog extends DialogFragment implements View.OnClickListener {

    private EditText packetInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window is set up here: no title, the gift background, and the soft keyboard shown
        // when the dialog opens.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(
                getActivity().getResources().getDrawable(R.drawable.shape_win_gift));
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return inflater.inflate(R.layout.view_red_packet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView packetTip = view.findViewById(R.id.red_packet_tip);
        packetInput = view.findViewById(R.id.packet);
        packetInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text that begins with 0 is wiped, so typing "0" or pasting "05" leaves the
                // field empty; the setText call fires this method again with "", which does not
                // match, so the wiping stops there.
                if (s.toString().startsWith("0")) {
                    packetInput.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ImageView ivSend = view.findViewById(R.id.launch_packet);
        packetTip.setText(getString(R.string.packet_least_coin,
                ConfigManager.getInstance().getConfigData(SwitchId.RED_PACKET_PRICE)));
        ivClose.setOnClickListener(this);
        ivSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.launch_packet:
                // The configured price is read and parsed on every tap, so config changes take
                // effect without reopening the dialog.
                int redpacketPrice = Integer.valueOf(ConfigManager.getInstance().getConfigData(SwitchId.RED_PACKET_PRICE));
                if (getActivity() == null) {
                    return;
                }
                // Empty input, or an amount below the price, shows the tip and keeps the dialog
                // open; for example with a price of 100, an input of 50 is rejected and 100 is
                // accepted.
                if (TextUtils.isEmpty(packetInput.getText())
                        || Integer.valueOf(packetInput.getText().toString()) < redpacketPrice) {
                    ToastUtil.showToast(getString(R.string.packet_not_enough_tip, redpacketPrice));
                    return;
                }
                // The dialog is closed first, and then the amount is parsed again from the field
                // and sent.
                dismiss();
                BaseSocket.getInstance().sendRedPackage(Integer.valueOf(packetInput.getText().toString()));
                break;
            default:
                break;
        }
    }
}
