/*
 * Builds the card in code from the given user; the constructor reads the photo and nickname once.
 * Both buttons only forward the card's user to the listener, so taps do nothing until setListener
 * is called. The follow line is read again from the shared FansManager on every updateFollowState
 * call, so callers refresh it after a change. Text typed into the field is not used here; callers
 * read it through getInputEdit and close the keyboard with hideSoftInput.
 */
package com.zalveren.miaolive.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.RoomUser;

import app.manager.FansManager;
import app.util3.DeviceUtils;
import app.util3.FrescoImages;

/**
 * A room user's card at the bottom of the room: avatar, nickname, whether you follow them, a
 * line to write to them, and buttons to mention them ("@") or send them a gift.
 */
public class UserCardPopup extends PopupWindow {

    /**
     * Used only as the parent view for showAtLocation, which needs its window.
     */
    private final View rootView;
    private final RoomUser user;
    private final TextView followView;
    private final EditText inputEdit;
    private OnUserCardListener listener;

    public UserCardPopup(Activity activity, View rootView, RoomUser user, int sex) {
        super(activity);
        this.rootView = rootView;
        this.user = user;
        int padding = DeviceUtils.dpToPx(activity, 16);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);

        SimpleDraweeView avatar = new SimpleDraweeView(activity);
        int avatarSize = DeviceUtils.dpToPx(activity, 64);
        content.addView(avatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        if (user.getPhoto() != null) {
            FrescoImages.loadUrl(user.getPhoto(), avatar);
        }
        TextView name = new TextView(activity);
        name.setText(user.getNickname());
        name.setTextColor(Color.BLACK);
        // A sex of 1 shows the boy icon at the right of the name; any other value shows the girl
        // icon.
        name.setCompoundDrawablesWithIntrinsicBounds(0, 0, sex == 1 ? R.drawable.boy : R.drawable.girl, 0);
        content.addView(name);
        followView = new TextView(activity);
        content.addView(followView);
        // Has to run after followView is assigned, because it writes into that view.
        updateFollowState();

        inputEdit = new EditText(activity);
        // The mention is only a hint, so the field starts empty.
        inputEdit.setHint("@" + user.getNickname());
        content.addView(inputEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(activity);
        Button mention = new Button(activity);
        mention.setText("@");
        mention.setOnClickListener(v -> {
            // Without a listener, a tap on either button does nothing.
            if (listener != null) listener.onMentionUser(user);
        });
        ImageButton gift = new ImageButton(activity);
        gift.setImageResource(R.drawable.ic_gift_default);
        gift.setOnClickListener(v -> {
            if (listener != null) listener.onUserGiftTarget(user);
        });
        buttons.addView(mention);
        buttons.addView(gift);
        content.addView(buttons);

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With a background drawable set, outside touches dismiss the popup; being focusable lets
        // the edit field take the keyboard.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setListener(OnUserCardListener listener) {
        this.listener = listener;
    }

    public void show() {
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    public EditText getInputEdit() {
        return inputEdit;
    }

    public void hideSoftInput() {
        // The service is reached through the field's own context.
        InputMethodManager imm = (InputMethodManager) inputEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The token is the one for the window holding the edit field, so the keyboard is
            // hidden for that window.
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
    }

    /** Shows whether you follow the user now (after a follow or unfollow elsewhere). */
    public void updateFollowState() {
        // Looked up by the user's idx on each call; no follow state is kept in the popup.
        followView.setText(FansManager.getInstance().containsUser(user.getIdx()) ? R.string.followed : R.string.follow);
    }

    /**
     * Both callbacks receive the user the card was built for.
     */
    public interface OnUserCardListener {
        void onMentionUser(RoomUser user);

        void onUserGiftTarget(RoomUser user);
    }
}
