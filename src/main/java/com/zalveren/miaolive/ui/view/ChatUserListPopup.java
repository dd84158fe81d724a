/*
 * Builds the whole list once in the constructor: it orders the users, makes a plain text row for
 * each one inside a vertical scroll, and makes the popup full width. show places it at the bottom
 * of rootView, raised by bottomOffset. A tap on a row goes to the listener given by setListener,
 * if one is set.
 */
package com.zalveren.miaolive.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalveren.miaolive.model.RoomUser;

import java.util.ArrayList;
import java.util.List;

import app.util3.DeviceUtils;

/**
 * The people to chat with in a room, above the input (at the given distance from the bottom): the
 * anchor first (unless you are the one live), then the users who chatted, each once. A tap picks that user (with their sex, for
 * the card that follows).
 */
public class ChatUserListPopup extends PopupWindow {

    private final View rootView;
    /**
     * Pixels between the bottom of the window and the popup, passed as the y offset of
     * showAtLocation with Gravity.BOTTOM.
     */
    private final int bottomOffset;
    private OnChatUserListener listener;

    public ChatUserListPopup(Activity activity, View rootView, List<RoomUser> chatUsers, int bottomOffset,
                             RoomUser anchor, boolean live) {
        super(activity);
        this.rootView = rootView;
        this.bottomOffset = bottomOffset;
        List<RoomUser> users = new ArrayList<>();
        // When live, the anchor row is left out; the loop below also drops the anchor by idx, so
        // the anchor appears at most once.
        if (!live) {
            users.add(anchor);
        }
        for (RoomUser user : chatUsers) {
            // Matching idx drops the anchor even when it is a different object, while contains
            // relies on RoomUser.equals; for example, chatUsers [A, anchor, A] with live false
            // gives [anchor, A] when A equals A.
            if (user.getIdx() != anchor.getIdx() && !users.contains(user)) {
                users.add(user);
            }
        }
        // 12 dp converted to pixels, used as padding on every side of each row.
        int padding = DeviceUtils.dpToPx(activity, 12);
        LinearLayout rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(0xEE222222);
        for (RoomUser user : users) {
            TextView row = new TextView(activity);
            row.setText(user.getNickname());
            row.setTextColor(Color.WHITE);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> onUserClick(user));
            rows.addView(row);
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(rows);
        setContentView(scroll);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // Focusable and touchable outside, so the back key or a touch outside the popup closes it.
        setFocusable(true);
    }

    private void onUserClick(RoomUser user) {
        if (listener != null) {
            // The sex is read from the user and passed along with it.
            listener.onUserMenuAction(user, user.getSex());
        }
    }

    public void setListener(OnChatUserListener listener) {
        this.listener = listener;
    }

    public void show() {
        showAtLocation(rootView, Gravity.BOTTOM, 0, bottomOffset);
    }

    public interface OnChatUserListener {
        void onUserMenuAction(RoomUser user, int sex);
    }
}
