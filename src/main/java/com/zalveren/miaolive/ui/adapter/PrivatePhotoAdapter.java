/*
 * Shows a list whose first row is an income summary and whose other rows are album photos with a
 * purchase count. Rows map to albums with an offset of one: adapter position p shows albums.get(p
 * - 1), and the item count is albums.size() + 1. Each photo is a square of half the screen width,
 * fixed when the row is inflated and reused as the decode size. The click listener and the income
 * value are plain fields that are read at bind time, so changes show only on rows bound
 * afterwards.
 */
package com.zalveren.miaolive.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.AlbumListBean;

import java.util.List;

import app.util3.DeviceUtils;
import app.util3.FrescoImages;

public class PrivatePhotoAdapter extends RecyclerView.Adapter {
    private int imageSize;
    private int income = 0;
    private View.OnClickListener clickListener;
    private List<AlbumListBean> albums;
    private Activity activity;

    public PrivatePhotoAdapter(Activity activity, List<AlbumListBean> albums) {
        this.activity = activity;
        this.albums = albums;
        // Half the screen width, for example 540 px on a 1080 px wide screen, used both as the
        // logo's width and height and as the resize target when loading.
        imageSize = DeviceUtils.getScreenWidth(activity) / 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_photo_private, parent, false);
        ImageView logo = (SimpleDraweeView) itemView.findViewById(R.id.sv_logo);
        ViewGroup.LayoutParams layoutParams = logo.getLayoutParams();
        layoutParams.width = layoutParams.height = imageSize;
        logo.setLayoutParams(layoutParams);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Each holder carries all three views, so both branches set every visibility; otherwise a
        // recycled holder would keep the previous row's state.
        if (position == 0) {
            itemViewHolder.tvIncome.setVisibility(View.VISIBLE);
            itemViewHolder.tvIncome.setText(activity.getString(R.string.photo_income, income));
            itemViewHolder.sdLogo.setVisibility(View.GONE);
            itemViewHolder.tvWorthLook.setVisibility(View.GONE);
        } else {
            AlbumListBean listBean = albums.get(position - 1);
            itemViewHolder.tvIncome.setVisibility(View.GONE);
            itemViewHolder.sdLogo.setVisibility(View.VISIBLE);
            itemViewHolder.tvWorthLook.setVisibility(View.VISIBLE);
            itemViewHolder.tvWorthLook.setText(activity.getString(R.string.photo_look, listBean.getBuyNumber()));
            String imgURL = listBean.getImgURL();
            FrescoImages.loadUrlResized(imgURL, itemViewHolder.sdLogo, imageSize, imageSize);
            // The tag holds the adapter position, which is one more than the album index because
            // of the header row, so the album index is this tag minus one.
            itemViewHolder.sdLogo.setTag(position);
            itemViewHolder.sdLogo.setOnClickListener(clickListener);
        }
    }

    public void setItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    @Override
    public int getItemCount() {
        // The extra row is the income header, so an empty album list still yields one row.
        return albums.size() + 1;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sv_logo)
        SimpleDraweeView sdLogo;
        @BindView(R.id.tv_worth_look)
        TextView tvWorthLook;
        @BindView(R.id.tv_income)
        TextView tvIncome;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
