/*
 * Shows one page of at most eight gifts from a shared list, where page picks the slice: position p
 * maps to list index p + page * 8 through getItemId. Each cell shows the name, the icon, and
 * either a coin-marked price or, for gift type 5, the name again without the coin. Taps go to
 * OnGiftClickListener with the page-relative position. A gift flagged autoSelect triggers one
 * simulated tap during binding, and the flag is then cleared.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Gift;

import java.util.List;

import app.util3.DeviceUtils;
import app.util3.FrescoImages;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {
    private List<Gift> gifts;
    private OnGiftClickListener listener;
    private int page;
    private int totalCount;
    private LayoutInflater inflater;
    private Context context;
    private int iconSize;  // 图标大小


    public GiftAdapter(Context context, List<Gift> mGifts, int selectPage) {
        super();
        gifts = mGifts;
        page = selectPage;
        // totalCount is taken once here, so items appended to the list later don't change the page
        // sizes.
        totalCount = gifts.size();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        iconSize =  DeviceUtils.dpToPx(context, 40);
    }

    private void onItemClick(int i, View view) {
        if (null != listener) {
            listener.onGiftClick(view, i);
        }
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int i) {
        Gift gift = gifts.get((int) getItemId(i));
        holder.nameView.setText(gift.getName());

        Drawable topDrawable = context.getResources().getDrawable(R.drawable.sl_quick_coin);
        topDrawable.setBounds(0, 0, DeviceUtils.dpToPx(context, 12), DeviceUtils.dpToPx(context, 12));
        if (gift.getGiftType() == 5) {
            holder.priceView.setCompoundDrawables(null, null, null, null);
            holder.priceView.setText(gift.getName());
        } else {
            holder.priceView.setCompoundDrawables(topDrawable, null, null, null);
            holder.priceView.setText(String.valueOf(gift.getPrice()));
        }

        String giftIcon = gift.getHotIcon();
        FrescoImages.loadUrlResized(giftIcon, holder.icon, iconSize, iconSize);

        holder.itemView.setOnClickListener((v) -> onItemClick(i, v));

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Cells after the first four get a 10 dp negative top margin, which draws them up toward
        // the cells above. The first four are reset to zero because holders are reused.
        if (i > 3) {
            layoutParams.topMargin = - DeviceUtils.dpToPx(context, 10);
        }else{
            layoutParams.topMargin = 0;
        }
        holder.itemView.setLayoutParams(layoutParams);

        // performClick runs the click listener set just above, so the listener sees this gift as
        // chosen. Clearing the flag keeps later rebinds from repeating the tap.
        if (gift.isAutoSelect()) {
            holder.itemView.performClick();
            gift.setAutoSelect(false);
        }
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = inflater.inflate(R.layout.item_gift, parent, false);
        return new GiftViewHolder(view);
    }

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        // With 19 gifts, pages 0 and 1 show 8 each, and page 2 shows 19 - 16 = 3.
        int size = totalCount - page * 8;
        return size < 8 ? size : 8;
    }

    @Override
    public long getItemId(int position) {
        // Also used by onBindViewHolder to find the gift; for example, position 2 on page 1 reads
        // index 10.
        return position + page * 8;
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView nameView;
        TextView priceView;

        GiftViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.grid_item_img);
            priceView = itemView.findViewById(R.id.grid_item_price);
            nameView = itemView.findViewById(R.id.tv_gift_name);
        }
    }

    public interface OnGiftClickListener {
        void onGiftClick(View view, int i);
    }
}
