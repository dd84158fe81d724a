/*
 * Shows anchor entries in one RecyclerView layout, with a cover, price, star rating, online
 * status, name and signature for each. The list comes from the caller and is held by reference.
 * Tapping any cover opens the same web page, which is read from the HOME_ML switch config at tap
 * time, not a page chosen per anchor.
 */
package com.zalveren.miaolive.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.BaseConfig;
import com.zalveren.miaolive.model.MlAnchorInfo;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.view.AnchorStatusView;

import java.util.List;

import app.manager.ConfigManager;
import app.util3.ClickTimer;
import app.util3.FrescoImages;

public class MaoLiaoAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; the caller's changes appear after the adapter is notified.
     */
    private List<MlAnchorInfo.ListEntity> anchors;
    private Activity activity;

    class MaoLiaoViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView cover;
        private TextView price;
        private AnchorStatusView status;
        private TextView name;
        private RatingBar grade;
        private TextView explain;

        MaoLiaoViewHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.ml_anchor_cover);
            price = (TextView) itemView.findViewById(R.id.ml_anchor_price);
            status = (AnchorStatusView) itemView.findViewById(R.id.ml_anchor_status);
            name = (TextView) itemView.findViewById(R.id.ml_anchor_name);
            grade = (RatingBar) itemView.findViewById(R.id.ml_anchor_grade);
            explain = (TextView) itemView.findViewById(R.id.ml_anchor_explain);
        }
    }

    public MaoLiaoAdapter(Activity activity, List<MlAnchorInfo.ListEntity> anchors) {
        this.anchors = anchors;
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.home_list_item_adapter_maoliao, parent, false);
        return new MaoLiaoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MaoLiaoViewHolder holder = (MaoLiaoViewHolder) viewHolder;
        MlAnchorInfo.ListEntity entity = anchors.get(i);
        List<MlAnchorInfo.ListEntity.AlbumListEntity> albumList = entity.getAlbumList();
        // With one album image, index 0 is used; with more, the entry's selected index picks the
        // image, and it must lie inside the album list. An empty album loads no cover.
        if (albumList.size() == 1) {
            FrescoImages.loadUrl(entity.getAlbumList().get(0).getImgUrl(), holder.cover);
        } else if (albumList.size() > 1) {
            FrescoImages.loadUrl(entity.getAlbumList().get(entity.getSelectPostion()).getImgUrl(), holder.cover);
        }
        holder.name.setText(entity.getMyname());
        holder.explain.setText(entity.getSignatures());
        // The price is put into the video_pic string and parsed as HTML, so markup in that
        // resource is rendered.
        holder.price.setText(Html.fromHtml(activity.getString(R.string.video_pic, entity.getVideocallprice())));
        // The star level sets how many stars the rating bar draws.
        holder.grade.setNumStars(entity.getStarLevel());
        holder.status.setStatus(entity.getOnlineState());
        // One shared handler is used for every row, so the tapped position plays no part in what
        // opens.
        holder.cover.setOnClickListener(this::onHomeMlClick);
    }

    @Override
    public int getItemCount() {
        return anchors.size();
    }

    private void onHomeMlClick(View view) {
        // Throttled taps return before the config is read.
        if (ClickTimer.isThrottledDefault())
            return;

        BaseConfig baseConfig = ConfigManager.getInstance().getSwitchConfig(SwitchId.HOME_ML);
        // Opens a page only when the switch config exists and its data is non-empty; the data is
        // used as the URL and the name as the title.
        if (baseConfig != null && !TextUtils.isEmpty(baseConfig.getData())) {
            WebActivity.openUrl(activity, baseConfig.getData(), baseConfig.getName());
        }
    }
}
