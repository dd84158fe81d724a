/*
 * Builds a drop-down list of saved accounts from the JSON array stored under "login_user". The
 * constructor reads that array once, through savedUsers, and makes one clickable row per account.
 * showAsDropDown matches the popup's width to the anchor just before showing it. Subclasses supply
 * onUserSelected, which receives the picked account.
 */
package app.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalveren.miaolive.model.AddUserInfo;

import java.util.ArrayList;
import java.util.List;

import app.util3.JsonUtils;
import app.util3.PrefsUtils;

/**
 * Drop-down under the account field with the accounts saved under "login_user", newest first; a
 * tap hands the account and its saved password to onUserSelected and closes the popup.
 */
public abstract class LoginUserPopup extends PopupWindow {

    public LoginUserPopup(Context context) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        List<AddUserInfo> users = savedUsers();
        // Walks the saved list from its end, so the account stored last appears at the top.
        for (int i = users.size() - 1; i >= 0; i--) {
            final AddUserInfo info = users.get(i);
            TextView row = new TextView(context);
            row.setText(info.getUser());
            row.setTextColor(Color.BLACK);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Converts 12 dp to pixels for the current screen; at a density of 2.0 that gives 24
            // px on each side.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(v -> {
                // A missing saved password is passed as an empty string, so onUserSelected never
                // receives null for it.
                onUserSelected(info.getUser(), info.getPwd() == null ? "" : info.getPwd());
                dismiss();
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        // The list sits inside a ScrollView, so a long account list scrolls instead of growing
        // past the screen.
        setContentView(scroll);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Giving the popup a background, together with outside-touchable and focusable, lets a tap
        // outside or the back key close it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private static List<AddUserInfo> savedUsers() {
        String json = PrefsUtils.getString2("login_user", "");
        // With nothing stored, this returns an empty list and the popup shows no rows.
        if ("".equals(json)) {
            return new ArrayList<>();
        }
        return JsonUtils.fromJsonList(json, AddUserInfo[].class);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Before the anchor has been laid out its width is 0, so the popup falls back to wrapping
        // its content.
        setWidth(anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public abstract void onUserSelected(String user, String pwd);
}
