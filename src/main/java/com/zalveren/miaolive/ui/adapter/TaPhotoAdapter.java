/*
 * RecyclerView adapter that shows album entries as square cells half the screen wide. Row creation
 * sizes the image and the overlay layout to that square. Binding hides the extra labels, then
 * shows either the overlay, for album type 4, or a resized image load. Both the image and the
 * overlay get the row position as tag and share one click listener set through setClickListener.
 */
package com.zalveren.miaolive.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class TaPhotoAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<AlbumListBean> albums;
    private int itemSize;
    private View.OnClickListener clickListener;

    public TaPhotoAdapter(Activity activity, List<AlbumListBean> albums) {
        this.activity = activity;
        this.albums = albums;
        // Computed once at construction, for example a 1080 px wide screen gives 540 px cells; a
        // later width change is not picked up.
        itemSize = DeviceUtils.getScreenWidth(activity) / 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_photo_private, parent, false);
        ImageView imageView = (SimpleDraweeView) view.findViewById(R.id.sv_logo);
        // The same params object is then given to the overlay, so image and overlay are both
        // itemSize square.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        imageView.setLayoutParams(layoutParams);
        view.findViewById(R.id.rl_logo).setLayoutParams(layoutParams);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        AlbumListBean albumListBean = albums.get(position);

        // Every visibility is reset on each bind because recycled holders keep the state of their
        // previous item; income, worth-look and start views stay hidden in this adapter.
        itemViewHolder.tvIncome.setVisibility(View.GONE);
        itemViewHolder.sdLogo.setVisibility(View.VISIBLE);
        itemViewHolder.tvWorthLook.setVisibility(View.GONE);
        itemViewHolder.ivStart.setVisibility(View.GONE);

        // Type 4 shows only the overlay and skips the image load entirely.
        if (albumListBean.getAlbumType() == 4) {
            itemViewHolder.ivPrivateLogo.setVisibility(View.VISIBLE);
            itemViewHolder.sdLogo.setVisibility(View.GONE);
        } else {
            itemViewHolder.ivPrivateLogo.setVisibility(View.GONE);
            FrescoImages.loadUrlResized(albumListBean.getImgURL(), itemViewHolder.sdLogo, itemSize, itemSize);
        }

        // The position tag lets the single shared listener find which entry was tapped through the
        // clicked view's tag.
        itemViewHolder.sdLogo.setTag(position);
        itemViewHolder.sdLogo.setOnClickListener(clickListener);
        itemViewHolder.ivPrivateLogo.setTag(position);
        itemViewHolder.ivPrivateLogo.setOnClickListener(clickListener);
    }

    /**
     * Must be set before rows are bound; already bound rows keep the earlier listener until they
     * are rebound.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView
        SimpleDraweeView sdLogo;
        @BindView
        RelativeLayout ivPrivateLogo;
        @BindView
        TextView tvIncome;
        @BindView
        TextView tvWorthLook;
        @BindView
        ImageView ivStart;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
