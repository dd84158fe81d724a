/*
 * Shows local photos from a list of UploadAgainInfo, each row an image loaded from a file URI plus
 * a checkbox reflecting isSel. Both views in every row share one View.OnClickListener. The
 * listener tells the row apart by the Integer position stored as each view's tag.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.UploadAgainInfo;

import java.util.List;

public class PhotoSendAdapter extends RecyclerView.Adapter {
    /**
     * Stored by reference; getItemCount and each bind read the caller's list as it is now.
     */
    private List<UploadAgainInfo> photos;
    private View.OnClickListener clickListener;
    private Context context;

    public PhotoSendAdapter(Context context, List<UploadAgainInfo> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo_send, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        UploadAgainInfo info = photos.get(position);
        viewHolder.sdLogo.setImageURI(Uri.parse("file://" + info.getFileName()));
        viewHolder.cbSelPhoto.setChecked(info.isSel());

        // The tag is the Integer position, set on both views since either may be tapped, and
        // refreshed on each bind for recycled rows.
        viewHolder.sdLogo.setTag(position);
        viewHolder.sdLogo.setOnClickListener(clickListener);
        viewHolder.cbSelPhoto.setTag(position);
        viewHolder.cbSelPhoto.setOnClickListener(clickListener);
    }

    /**
     * Applied only during binding, so rows bound before this call keep the previous listener until
     * rebound.
     */
    public void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    /**
     * Fields are filled by ButterKnife.bind through the generated
     * PhotoSendAdapter$ItemViewHolder_ViewBinding.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_logo)
        SimpleDraweeView sdLogo;
        @BindView(R.id.cb_sel_photo)
        AppCompatCheckBox cbSelPhoto;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
