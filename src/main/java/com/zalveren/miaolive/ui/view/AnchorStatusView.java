/*
 * Small white-text badge that shows an online status as an icon plus a label. Both resources are
 * found by name from a status number. The view starts invisible and becomes visible only after
 * setStatus resolves both resources without an error.
 */
package com.zalveren.miaolive.ui.view;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.shejiao.liveup.R;

import app.util3.DeviceUtils;

public class AnchorStatusView extends AppCompatTextView {


    public AnchorStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The background, text style and 4dp icon gap are fixed here. INVISIBLE keeps the badge's
     * layout space reserved until a status is set.
     */
    private void initView() {
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_online_status));
        setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        setCompoundDrawablePadding(DeviceUtils.dpToPx(getContext(), 4));
        setTextSize(12f);
        setGravity(Gravity.CENTER);
        setVisibility(INVISIBLE);
    }



    public void setStatus(int status) {
        try {
            // Resources are found by name, so status 2 needs a drawable "ic_brightness_2" and a
            // string "status_2". getIdentifier returns 0 when the name does not exist.
            int iconRes = getResources().getIdentifier("ic_brightness_" + status, "drawable", getContext().getPackageName());
            int textRes = getResources().getIdentifier("status_" + status, "string", getContext().getPackageName());
            setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), iconRes), null, null, null);
            setText(textRes);
            setVisibility(VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            setVisibility(GONE);
        }
    }
}
