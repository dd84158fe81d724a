/*
 * A clickable row made of an icon and a name, plus an event label and event icon that appear only
 * once they are set. The layout is inflated into this view, and taps on the whole row go to an
 * ItemClickListener2 when one is set.
 */
package com.zalveren.miaolive.ui.view;

import listener.ItemClickListener2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;

public class ItemButtonView extends RelativeLayout {
    private ImageView itemIcon;
    private TextView itemName;
    private ItemClickListener2 listener;
    private TextView eventName;
    private SimpleDraweeView eventIcon;

    public ItemButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot true makes the layout's children children of this view, so
        // the lookups below find them.
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_item_button, this, true);
        itemIcon = itemView.findViewById(R.id.item_icon);
        itemName = itemView.findViewById(R.id.item_name);
        // The row is never measured shorter than the click_item_height dimension.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.click_item_height));
        setOnClickListener((view) -> onItemClicked(view));
        eventName = itemView.findViewById(R.id.item_event_name);
        eventIcon = itemView.findViewById(R.id.item_event_icon);

    }

    /**
     * Without a listener a tap does nothing.
     */
    private void onItemClicked(View view) {
        if (listener != null) {
            listener.onClick();
        }
    }

    public void setItemEventIcon(String url){
        // A null or empty url leaves the event icon as it was, hidden unless an earlier call
        // showed it.
        if(url == null || "".equals(url)){
            return;
        }
        eventIcon.setVisibility(VISIBLE);
        eventIcon.setImageURI(Uri.parse(url));
    }

    public void setItemEventName(CharSequence name){
        eventName.setVisibility(VISIBLE);
        eventName.setText(name);
    }

    /**
     * A resource id goes to the icon's background, while the Drawable overload sets its image
     * content.
     */
    public void setItemIcon(int iconId) {
        itemIcon.setBackgroundResource(iconId);
    }

    public void setItemIcon(Drawable drawable){
        itemIcon.setImageDrawable(drawable);
    }

    public void setItemName(CharSequence name) {
        itemName.setText(name);
    }

    public void setItemName(int nameId) {
        itemName.setText(nameId);
    }

    /**
     * Like the CharSequence overload, this makes the event label visible before setting its text.
     */
    public void setItemEventName(int nameId) {
        eventName.setVisibility(VISIBLE);
        eventName.setText(nameId);
    }

    public void setListener(ItemClickListener2 listener) {
        this.listener = listener;
    }
}
