/*
 * A login input row with a text field, a toggle icon, a clear icon, and a country code label,
 * divider and flag that stay hidden until showCountryCode. The layout is inflated into this view,
 * and most child views are public fields for callers to use directly. Tapping the toggle flips a
 * local flag and reports it to the LoginEditListener, and the input type stays as setMode left it.
 */
package com.zalveren.miaolive.ui.view;

import listener.LoginEditListener;

import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util3.KeyboardUtil;

import com.shejiao.liveup.R;

public class LoginEditView extends RelativeLayout {

    public EditText editText;
    public ImageView iconView;
    public ImageView clearView;
    private ImageView flagIcon;
    public TextView countryView;
    private View codeLine;
    private boolean visible;
    private LoginEditListener listener;

    public LoginEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        View container = LayoutInflater.from(context).inflate(R.layout.view_login_edit, this, true);
        editText = container.findViewById(R.id.login_edit);
        iconView = container.findViewById(R.id.login_img2);
        clearView = container.findViewById(R.id.tv_delete);
        countryView = container.findViewById(R.id.tv_country_code);
        // This is looked up on the view itself rather than on container. Both search the same
        // tree, because the layout was attached to this view.
        codeLine = findViewById(R.id.v_code_line);
        flagIcon = container.findViewById(R.id.iv_flag);
        // Turns off the text selection menu on the input field through KeyboardUtil.
        KeyboardUtil.disableSelectionMenu(editText);
        iconView.setOnClickListener((view) -> onToggleClick(view));
    }

    public void showCountryCode() {
        countryView.setVisibility(VISIBLE);
        codeLine.setVisibility(VISIBLE);
        flagIcon.setVisibility(VISIBLE);
    }

    private void onToggleClick(View view) {
        if (listener != null) {
            // The flag flips only when a listener is set, so the first value reported is true.
            visible = !visible;
            listener.onVisibilityToggled(visible);
        }
    }

    public void setToggleIcon(int resId) {
        // Passing 0 hides the icon. A non-zero id sets the image but does not make a hidden icon
        // visible again.
        if (resId == 0) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setImageResource(resId);
        }
    }

    public void setIvFlagRes(String flag) {
        // The drawable name comes from the code with "+" removed, in lower case: "+US" becomes
        // "us". It is looked up in the com.shejiao.liveup package.
        flag = flag.replace("+", "").toLowerCase();
        Resources resources = getContext().getResources();
        int res = resources.getIdentifier(flag, "drawable", "com.shejiao.liveup");
        flagIcon.setImageResource(res);
    }

    /**
     * Writes to the country code label, not to the input field.
     */
    public void setEditText(String s) {
        countryView.setText(s);
    }

    /**
     * Replaces any existing input filters with a single length limit.
     */
    public void setEditTextMaxLength(int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Mode 0 is a number field (phone number or verification code): digits only, no
     * show/hide toggle. Any other mode is a plain text field.
     */
    public void setMode(int mode) {
        if (mode == 0) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            iconView.setVisibility(GONE);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    public void setListener(LoginEditListener listener) {
        this.listener = listener;
    }
}
