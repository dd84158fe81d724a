/*
 * Shows a centered welcome dialog whose picture and message depend on type and invite. Its bottom
 * buttons are either a pair, when invite is true, or a single button. The constructor stores both
 * values before show(context) and then sets the window to 80% of the screen width. initListener
 * finds the views and picks the button layout, initView picks the image and text, and initData
 * wires the clicks. Taps are forwarded to the listener without closing the dialog, so the listener
 * decides when to call dismissDialog.
 */
package app.mall;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;

public class WelcomeDialog extends BaseDialog implements View.OnClickListener {

    private WelcomeListener listener;

    private ImageView topImage;
    
    private LinearLayout doubleButtons;

    private TextView bottomLeftButton;

    private TextView bottomRightButton;

    private TextView bottomSingleButton;

    private TextView messageText;

    private SimpleDraweeView closeButton;

    /**
     * Only 1 and 2 pick an image and message in initView; any other value leaves what the layout
     * provides.
     */
    private int type;

    /**
     * Starts true, becomes false in showDialog and true again in dismissDialog.
     */
    private boolean dismissed = true;

    /**
     * Chooses the two-button row over the single button, and for type 1 also the invite image and
     * message.
     */
    private boolean invite;

    public WelcomeDialog(Context context, int type, boolean invite) {
        // Stored before show(context) so that view setup run during show reads them rather than
        // the defaults.
        this.type = type;
        this.invite = invite;
        show(context);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        //==========set dialog width==========
        attr.width = (int) ((AppHolder.getInstance().getResources().getDisplayMetrics().widthPixels) * 0.8);
        //==========set dialog width==========
        attr.gravity = Gravity.CENTER;
        // Example: on a 720-pixel-wide screen the dialog is (int)(720 * 0.8) = 576 pixels wide.
        window.setAttributes(attr);
    }

    @Override
    protected void initView() {
        // Example: type 1 with invite false gives the honey image and welcome message; type 2
        // shows the back image and the same welcome message whatever invite is.
        switch (type) {
            case 1:
                if (invite) {
                    topImage.setImageResource(R.drawable.sl_guest_welcome_invite);
                    messageText.setText(R.string.stream_affair_login_invite);
                } else {
                    topImage.setImageResource(R.drawable.sl_guest_welcome_honey);
                    messageText.setText(R.string.stream_affair_login_welcome);
                }
                break;
            case 2:
                topImage.setImageResource(R.drawable.sl_guest_welcome_back);
                messageText.setText(R.string.stream_affair_login_welcome);
                break;
        }
    }

    @Override
    protected void initData() {
        bottomLeftButton.setOnClickListener(this);
        bottomRightButton.setOnClickListener(this);
        bottomSingleButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        doubleButtons = view.findViewById(R.id.ll_stream_affair_invite_double);
        topImage = view.findViewById(R.id.iv_stream_affair_top);
        messageText = view.findViewById(R.id.tv_stream_affair_msg);
        bottomLeftButton = view.findViewById(R.id.tv_stream_affair_bottom_left);
        bottomRightButton = view.findViewById(R.id.tv_stream_affair_bottom_right);
        closeButton = view.findViewById(R.id.sdv_stream_affair_close);
        bottomSingleButton = dialog.findViewById(R.id.tv_stream_affair_bottom_single);
        // Exactly one of the two button areas is visible, based on invite.
        if (invite) {
            doubleButtons.setVisibility(View.VISIBLE);
            bottomSingleButton.setVisibility(View.GONE);
        } else {
            doubleButtons.setVisibility(View.GONE);
            bottomSingleButton.setVisibility(View.VISIBLE);
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dismissed = true;
        }
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
            dismissed = false;
            // Outside-touch cancel is turned on at every show.
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener every tap is ignored, the close button included.
        if (listener != null) {
            if (v.getId() == R.id.tv_stream_affair_bottom_left) {
                listener.onBottomLeft();
            } else if (v.getId() == R.id.tv_stream_affair_bottom_right) {
                listener.onBottomRight();
            } else if (v.getId() == R.id.tv_stream_affair_bottom_single) {
                // The single button reports as onBottomLeft, so the listener cannot tell it apart
                // from the left button of the pair.
                listener.onBottomLeft();
            } else if (v.getId() == R.id.sdv_stream_affair_close) {
                listener.onClose();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_welcome;
    }

    public void setListener(WelcomeListener listener) {
        this.listener = listener;
    }

    public interface WelcomeListener {
        void onBottomLeft();

        void onBottomRight();

        void onClose();
    }
}
