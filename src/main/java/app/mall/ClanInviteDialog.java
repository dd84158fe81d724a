/*
 * Shows a centered clan-invitation dialog. Its heading names the inviting clan, and two tabs,
 * Member and Broadcaster, switch between two scrolling descriptions of each role's terms. The
 * constructor stores the role and clan name, opens the dialog through show(context), then sizes
 * its window. initListener finds the views, initView fills the text and selects the Member tab,
 * and initData routes the four clickable views to onClick. The selected tab is held only in the
 * visibility of the two underline views, and the accept handler reads it back from there.
 */
package app.mall;

import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;

import app.util3.DeviceUtils;

public class ClanInviteDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Optional receiver of ignore and accept taps; onClick checks it for null, so with no listener
     * those two buttons do nothing.
     */
    private ClanInviteListener listener;
    
    private ImageView ignoreButton;

    private ImageView acceptButton;

    private TextView inviteTitle;

    private TextView broadcastDesc;

    private TextView memberDesc;

    private TextView broadcasterTab;

    private TextView memberTab;
    
    private View broadcasterLine;

    private View memberLine;

    /**
     * Only read in initView: 1 selects the plain join wording for the heading; any other value
     * selects the wording that also mentions integrating the user's room.
     */
    private int role;
    
    private String clanName;
    
    public ClanInviteDialog(Context context, int role, String clanName) {
        // Both values are stored before show(context) so that view setup run during show sees them
        // rather than the field defaults.
        this.role = role;
        this.clanName = clanName;
        show(context);
        // dialog is read right after show(context), which this relies on to have created it.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        //==========set dialog width==========
        attr.width = (int) ((AppHolder.getInstance().getResources().getDisplayMetrics().widthPixels) * 0.8);
        //==========set dialog width==========

        attr.gravity = Gravity.CENTER;
        // Applying the attributes is what makes the 80% width and centering take effect; e.g. a
        // 1080-pixel-wide screen gives (int)(1080 * 0.8) = 864 pixels.
        window.setAttributes(attr);
    }

    @Override
    protected void initView() {
        // The heading is built as two colored HTML fragments, the clan name and then the
        // invitation sentence, and parsed once by Html.fromHtml so both colors appear in one
        // TextView.
        StringBuilder builder = new StringBuilder();
        builder.append(DeviceUtils.buildColoredHtml(clanName, "#EFCA37", false));
        // Example: role 1 yields "<clan> invites you to join his/her clan. ..."; role 2 or any
        // other number yields the variant that adds room integration.
        String text2 = role == 1 ? " invites you to join his/her clan. You can assume one of the following roles in his/her clan:" : " invites you to join his/her clan and integrate your room with his clan.You can assume one of the following roles in his/her clan:";
        builder.append(DeviceUtils.buildColoredHtml(text2, "#1B1B1B", true));
        inviteTitle.setText(Html.fromHtml(builder.toString(), null, null));

        memberDesc.setText("If you believe that you can help the clan for future development but are unwilling to broadcast, you can become a Member of the clan.\n\nNotes for Members:\n\n1. When you go live, you WILL NOT appear on the Feature Board. However, you WILL appear in the Bubble.\n\n2. When you receive gifts from others, you will also be compensated. Please consult your leader for details.\n\n3. You can only join one clan at one time. If you want to leave your clan, you have to get the approval for release from your clan leader. However, you can also choose to stop using your account for 15 consecutive days and you will leave your clan automatically.\n\n4. When you leave your clan, your total charm will be contributed to your clan so you will start from scratch elsewhere. Your income for the period will also remain in your original clan.\n\n5. You cannot register multiple accounts to join multiple clans. If we find out that you have more than one account receiving payments from multiple clans, all your accounts will be banned forever.");
        // Both descriptions scroll inside their own TextView, and scrollbar fading is turned off
        // so the bar stays visible.
        broadcastDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
        broadcastDesc.setScrollbarFadingEnabled(false);
        broadcastDesc.setText("If you believe that you are highly talented, you can become a Broadcaster of this clan and start broadcasting as soon as possible.\n\nNotes for Broadcasters:\n\n1. When your audiences send you gifts, you will be compensated. Please consult your leader for details.\n\n2. You can only join one clan at one time. If you want to leave your clan, you have to get the approval for release from your clan leader. However, you can also choose to stop broadcasting for 15 consecutive days and you will leave your clan automatically.\n\n3. When you leave your clan, your total charm will be contributed to your clan so you will start from scratch elsewhere. Your income for the period will also remain in your original clan.\n\n4. You cannot register multiple accounts to join multiple clans. If we find out that you have more than one account receiving payments from multiple clans, all your accounts will be banned forever.");
        memberDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
        memberDesc.setScrollbarFadingEnabled(false);
        
        // The dialog opens with Member selected, the same state the tv_member branch of onClick
        // sets, so accepting without switching tabs reports 1.
        broadcasterTab.setTextColor(context.getResources().getColor(R.color.color_gray_9));
        broadcasterLine.setVisibility(View.GONE);
        memberTab.setTextColor(context.getResources().getColor(R.color.color_primary));
        memberLine.setVisibility(View.VISIBLE);
        
        broadcastDesc.setVisibility(View.GONE);
        memberDesc.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        ignoreButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        broadcasterTab.setOnClickListener(this);
        memberTab.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        // initView and initData dereference every field assigned here, so these lookups must run
        // before either of them.
        inviteTitle = view.findViewById(R.id.tv_invite_title);
        broadcastDesc = view.findViewById(R.id.tv_broadcast_desc);
        memberDesc = view.findViewById(R.id.tv_member_desc);
        
        broadcasterTab = view.findViewById(R.id.tv_broadcaster);
        broadcasterLine = view.findViewById(R.id.v_broad_line);
        memberTab = view.findViewById(R.id.tv_member);
        memberLine = view.findViewById(R.id.v_member_line);
        
        ignoreButton = view.findViewById(R.id.iv_ignore);
        acceptButton = view.findViewById(R.id.iv_accept);
    }

    /**
     * Does nothing when dialog is null; otherwise it closes the dialog without resetting the tab,
     * so showDialog reopens it with the same tab selected.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ignore:
                if (listener != null) listener.onIgnore();
                break;
            case R.id.iv_accept:
                // The role comes from which underline is visible: after a tap on the Broadcaster
                // tab broadcasterLine is VISIBLE and 2 is sent, otherwise 1. Neither button closes
                // the dialog; that is left to the listener.
                if (listener != null) listener.onAccept(broadcasterLine.getVisibility() == View.VISIBLE ? 2 : 1);
                break;
            // The two tab branches mirror each other; each must set both tab colors, both lines
            // and both descriptions, or the visible state and the role sent on accept would
            // disagree.
            case R.id.tv_broadcaster:
                broadcasterTab.setTextColor(context.getResources().getColor(R.color.color_primary));
                broadcasterLine.setVisibility(View.VISIBLE);
                memberTab.setTextColor(context.getResources().getColor(R.color.color_gray_9));
                memberLine.setVisibility(View.GONE);
                
                broadcastDesc.setVisibility(View.VISIBLE);
                memberDesc.setVisibility(View.GONE);
                break;
            case R.id.tv_member:
                broadcasterTab.setTextColor(context.getResources().getColor(R.color.color_gray_9));
                broadcasterLine.setVisibility(View.GONE);
                memberTab.setTextColor(context.getResources().getColor(R.color.color_primary));
                memberLine.setVisibility(View.VISIBLE);
                
                broadcastDesc.setVisibility(View.GONE);
                memberDesc.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invite;
    }

    public void setListener(ClanInviteListener listener) {
        this.listener = listener;
    }

    /**
     * onAccept receives 1 for Member or 2 for Broadcaster, derived from the selected tab.
     */
    public interface ClanInviteListener {
        void onIgnore();

        void onAccept(int role);
    }
}
