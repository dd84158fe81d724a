/*
 * Shows nearby anchors as a cover image with a location line and opens an anchor's live room when
 * a row is tapped. The anchors list passed to the constructor is reordered in place during
 * binding, so rows after the first are read in distance order. The location line shows the
 * location text, a kilometre figure or a metre figure depending on the distance. A tap copies the
 * row's fields into an Anchor and starts RoomActivity with it.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.CityAnchor;
import com.zalveren.miaolive.ui.activity.RoomActivity;

import java.util.Collections;
import java.util.List;

import app.util3.ClickTimer;
import app.util3.TextFormatter;

public class SearchAnchorAdapter extends RecyclerView.Adapter {

    private List<CityAnchor> anchors;
    private Context context;

    public SearchAnchorAdapter(List<CityAnchor> anchors, Context context) {
        this.anchors = anchors;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_anchor, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding position 0 sorts the whole list by distance when the first anchor has one.
        // Anchors without a distance sort last.
        if (position == 0 && anchors.get(position).getDistance() != null) {

            // The list object given to the constructor is reordered in place, and anything else
            // that holds the same list sees the new order.
            Collections.sort(anchors, (left, right) -> compareByDistance(left, right));
        }
        // Read after the sort, so at position 0 this is the nearest anchor rather than the one
        // that was first before sorting.
        CityAnchor cityAnchor = anchors.get(position);
        //加载头像
        String uri = cityAnchor.getPhoto();
        // An empty or null photo falls back to a bundled resource URI.
        if (TextUtils.isEmpty(uri)) {
            ((ItemViewHolder) holder).userHead.setImageURI(Uri.parse("res:///2131231051"));
        } else {
            // A controller with auto-play is built here so that animated covers play without
            // further calls.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build();
            ((ItemViewHolder) holder).userHead.setController(controller);
        }
        String position1 = cityAnchor.getPosition();
        //地址
        if (TextUtils.isEmpty(position1)) {
            ((ItemViewHolder) holder).cityView.setText(R.string.default_location);
        } else {
            // Without a distance, the location text is shown as it is. With one, values of 10 or
            // more show the location text, and values above 1 and below 10 show kilometres rounded
            // to one decimal: 3.46 becomes Math.round(34.6) = 35, then 35 / 10 = 3.5.
            if (cityAnchor.getDistance() == null) {
                ((ItemViewHolder) holder).cityView.setText(position1);
            } else {
                //距离大于10Km，直接显示城市名称
                if (cityAnchor.getDistance() >= 10f) {

                    if (!TextUtils.isEmpty(position1)) {
                        ((ItemViewHolder) holder).cityView.setText(position1);
                    } else {
                        ((ItemViewHolder) holder).cityView.setText(context.getString(R.string.distance_km, String.valueOf(((double) (Math.round(cityAnchor.getDistance() * 10)) / 10))));
                    }

                } else if (cityAnchor.getDistance() > 1f && cityAnchor.getDistance() < 10f) {
                    //距离在1-10Km之间，显示公里数
                    ((ItemViewHolder) holder).cityView.setText(context.getString(R.string.distance_km, String.valueOf(((double) (Math.round(cityAnchor.getDistance() * 10)) / 10))));
                } else {
                    //距离小于1Km，显示多少米
                    int distance = (int) (cityAnchor.getDistance() * 1000);

                    // Distances are kilometres, turned into whole metres by truncation: 0.35 gives
                    // 350 m, and a value of exactly 1 also reaches this branch and shows 1000 m.
                    // Anything below 0.001 truncates to 0 and shows the default location instead.
                    if (distance == 0) {
                        ((ItemViewHolder) holder).cityView.setText(R.string.default_location);
                    } else {
                        ((ItemViewHolder) holder).cityView.setText(context.getString(R.string.distance_m, distance));
                    }

                }
            }
        }
        //item点击事件
        ((ItemViewHolder) holder).itemView.setOnClickListener(v -> openAnchorRoom(cityAnchor, v));
    }

    @Override
    public int getItemCount() {
        return anchors.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sd_anchor_cover)
        SimpleDraweeView userHead;
        @BindView(R.id.tv_area)
        TextView cityView;

        public ItemViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }

    /**
     * Anchors with a null distance sort after the others.
     */
    private static int compareByDistance(CityAnchor left, CityAnchor right) {
        // Two missing distances compare as 0, so the comparator stays consistent and the stable
        // Collections.sort keeps their original order.
        if (left.getDistance() == null) {
            return right.getDistance() == null ? 0 : 1;
        }
        if (right.getDistance() == null) {
            return -1;
        }
        // Both distances are present here, so the boxed compareTo orders by numeric value, for
        // example 0.4 before 2.5.
        return left.getDistance().compareTo(right.getDistance());
    }

    private void openAnchorRoom(CityAnchor cityAnchor, View v) {
        // Taps that arrive while the default throttle is active are ignored, so a quick double tap
        // starts the room once.
        if (ClickTimer.isThrottledDefault()) {
            return;
        }
        Anchor anchor = new Anchor();
        anchor.setRoomId(cityAnchor.getRoomid());
        anchor.setUserIdx(cityAnchor.getUseridx());
        anchor.setServerId(cityAnchor.getServerid());
        anchor.setAnchorName(cityAnchor.getNickname());
        anchor.setGender(cityAnchor.getSex());
        // The single photo URL fills both the big and the small picture of the Anchor.
        anchor.setBigPic(cityAnchor.getPhoto());
        anchor.setSmallPic(cityAnchor.getPhoto());
        anchor.setFlv(TextFormatter.asIs(cityAnchor.getFlv()));
        anchor.setArea(cityAnchor.getPosition());
        anchor.setStarLevel(cityAnchor.getStarlevel());
        context.startActivity(RoomActivity.createIntent(context, anchor));
    }
}
