/*
 * Builds its whole layout in code from the list it is given: a title, a scrolling column of check
 * boxes, and cancel and ok buttons. Each check box writes its tick straight into its own list
 * item, so the list itself carries the user's choice. The ok button dismisses the panel, then
 * hands that same list object to the listener.
 */
package com.zalveren.miaolive.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.UploadAgainInfo;

import java.util.List;

import app.util3.DeviceUtils;

/**
 * Shown when some photos failed to upload: one check box per failed photo (all ticked at
 * first), and a button that hands the list, with the ticks, back for a new upload.
 */
public class UploadAgainDialog extends PopupWindow {

    /**
     * Only the reference is kept, so the ticks edit the caller's own items, and the caller sees
     * the changes in its list.
     */
    private final List<UploadAgainInfo> infoList;
    private UploadAgainListener listener;

    public UploadAgainDialog(Activity activity, List<UploadAgainInfo> infoList) {
        super(activity);
        this.infoList = infoList;
        int padding = DeviceUtils.dpToPx(activity, 16);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(activity);
        title.setText(R.string.photo_upload_error);
        title.setTextColor(Color.BLACK);
        content.addView(title);

        LinearLayout rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (UploadAgainInfo info : infoList) {
            CheckBox row = new CheckBox(activity);
            row.setText(info.getName());
            // The starting tick comes from each item's sel flag.
            row.setChecked(info.isSel());
            // Each listener closes over its own item, so toggling one row changes only that item;
            // unticked items stay in the list with sel false.
            row.setOnCheckedChangeListener((button, checked) -> info.setSel(checked));
            rows.addView(row);
        }
        // The rows sit in a ScrollView so that a long list of failed photos can scroll.
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(rows);
        content.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(activity);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button upload = new Button(activity);
        upload.setText(android.R.string.ok);
        upload.setOnClickListener(this::onUploadClick);
        buttons.addView(cancel);
        buttons.addView(upload);
        content.addView(buttons);

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
    }

    /**
     * The panel is dismissed first, and then the listener gets the whole list, ticked and
     * unticked, so picking out the ticked items is up to the listener. With no listener set, the
     * tap only closes the panel.
     */
    private void onUploadClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onUploadAgain(infoList);
        }
    }

    public void setListener(UploadAgainListener listener) {
        this.listener = listener;
    }

    /** Shows the panel over the bottom of the anchor's window. */
    public void show(View anchor) {
        // showAtLocation uses the anchor only to reach its window, so the panel sits at the bottom
        // of that window, not next to the anchor.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public interface UploadAgainListener {
        void onUploadAgain(List<UploadAgainInfo> infoList);
    }
}
