/*
 * RecyclerView adapter that shows album entries as half-screen square cells, each with an image, a
 * worth-look count and a lock overlay. The overlay is hidden for entries bought by the current
 * user or for any entry when the current user is a super user. Image, overlay and click handling
 * are set in onBindViewHolder, with the row position stored as each clickable view's tag for the
 * shared listener.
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

import app.manager.UserManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.AlbumListBean;

import java.util.List;

import app.util3.DeviceUtils;
import app.util3.FrescoImages;

public class TaPrivatePhotoAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<AlbumListBean> albums;
    private int itemSize;
    private boolean superUser;
    private View.OnClickListener clickListener;

    public TaPrivatePhotoAdapter(Activity activity, List<AlbumListBean> albums) {
        this.activity = activity;
        this.albums = albums;
        // The super-user flag is read once here; a later change to the current user does not reach
        // this adapter.
        superUser = UserManager.getInstance().copyUser().isSuperUser();
        // For example, a 1080 px wide screen gives 540 px square cells.
        itemSize = DeviceUtils.getScreenWidth(activity) / 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_photo_taprivate, parent, false);
        ImageView imageView = (SimpleDraweeView) view.findViewById(R.id.sv_logo);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        imageView.setLayoutParams(layoutParams);
        // The image's params object is reused, so the overlay gets the same itemSize square.
        view.findViewById(R.id.rl_logo).setLayoutParams(layoutParams);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        AlbumListBean albumListBean = albums.get(position);
        FrescoImages.loadUrlResized(albumListBean.getImgURL(), itemViewHolder.sdLogo, itemSize, itemSize);
        // The buy count is formatted into the worth_look string resource on every bind.
        itemViewHolder.tvWorthLook.setText(activity.getString(R.string.worth_look, albumListBean.getBuyNumber()));
        // Only an isBought value of 1 counts as bought; any other value shows the overlay unless
        // the user is a super user.
        if (albumListBean.getIsBought() == 1 || superUser)
            itemViewHolder.ivPrivateLogo.setVisibility(View.GONE);
        else
            itemViewHolder.ivPrivateLogo.setVisibility(View.VISIBLE);
        // With no listener set, tags and listeners are left as they were, so a recycled holder
        // keeps whatever listener and tag it was given earlier.
        if (clickListener != null) {
            itemViewHolder.sdLogo.setTag(position);
            itemViewHolder.sdLogo.setOnClickListener(clickListener);
            itemViewHolder.ivPrivateLogo.setTag(position);
            itemViewHolder.ivPrivateLogo.setOnClickListener(clickListener);
        }
    }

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
        TextView tvWorthLook;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
