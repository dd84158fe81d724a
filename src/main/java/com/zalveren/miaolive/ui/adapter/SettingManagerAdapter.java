/*
 * RecyclerView adapter that shows one row per LiveRoom entry with avatar, nickname, gender icon
 * and level badge. bindRoom fills a ManagerViewHolder whose views are bound by ButterKnife, caps
 * the nickname width by screen density and resizes the level badge on every bind. A long press on
 * a row is forwarded to the optional ManagerLongClickListener with the position, user index and
 * room id of that entry.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.LiveRoom;
import com.zalveren.miaolive.ui.view.GradeLevelView;

import app.util3.DeviceUtils;

import java.util.List;

/**
 * 房间管理员
 */

public class SettingManagerAdapter extends RecyclerView.Adapter {

    private List<LiveRoom> rooms;
    private Context context;
    /**
     * Optional; while null, long presses are still consumed but nobody is notified.
     */
    private ManagerLongClickListener longClickListener;

    public SettingManagerAdapter(List<LiveRoom> rooms, Context context) {
        this.rooms = rooms;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_setting_manager, parent, false);
        return new ManagerViewHolder(view);
    }

    public void setLongClickListener(ManagerLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRoom((ManagerViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; it is read directly with no null check.
        return rooms.size();
    }

    private void bindRoom(ManagerViewHolder holder, final int position) {

        String photo = rooms.get(position).getPhoto();
        // A null or empty photo falls back to a fixed resource URI.
        if (TextUtils.isEmpty(photo)) {
            holder.userHead.setImageURI(Uri.parse("res:///2131231051"));
        } else {
            holder.userHead.setImageURI(Uri.parse(photo));
        }

        // Densities are compared exactly: 1.5 gives 10 ems, 2 gives 11, 3 gives 12, 4 gives 13,
        // and any other value, such as 2.625, keeps the default 14.
        int maxnum = 14;
        double density = DeviceUtils.getDensity(context);
        if (density == 1.5) {
            maxnum = 10;
        } else if (density == 2) {
            maxnum = 11;
        } else if (density == 3) {
            maxnum = 12;
        } else if (density == 4) {
            maxnum = 13;
        }
        holder.userNick.setMaxEms(maxnum);
        holder.userNick.setText(rooms.get(position).getNickname());
        if (rooms.get(position).getGender() == 1) {
            holder.userSex.setImageResource(R.drawable.boy);
        } else {
            holder.userSex.setImageResource(R.drawable.girl);
        }
        holder.userLevel.setLevel(rooms.get(position).getLevel(), 0);

        // The badge is forced to 50 by 20 dp and its inner level view to 30 by 20 dp, converted to
        // pixels, on every bind.
        ViewGroup.LayoutParams mParams = holder.userLevel.getLayoutParams();
        mParams.width = DeviceUtils.dpToPx(context, 50);
        mParams.height = DeviceUtils.dpToPx(context, 20);
        holder.userLevel.setLayoutParams(mParams);

        ViewGroup.LayoutParams lParams = holder.userLevel.getUserLevel().getLayoutParams();
        lParams.width = DeviceUtils.dpToPx(context, 30);
        lParams.height = DeviceUtils.dpToPx(context, 20);
        holder.userLevel.getUserLevel().setLayoutParams(lParams);

        // The lambda keeps the position from bind time, so after the list changes rows must be
        // rebound or the listener gets an outdated position.
        holder.managerLayout.setOnLongClickListener(view -> onItemLongClick(position, view));
    }

    /**
     * Returning true consumes the long press, so a normal click is not also delivered for the same
     * gesture.
     */
    private boolean onItemLongClick(int position, View view) {
        if (longClickListener != null)
            longClickListener.onManagerLongClick(position, rooms.get(position).getUserIdx(), rooms.get(position).getRoomId());
        return true;
    }

    /**
     * Non-static inner class; its fields are filled by ButterKnife.bind in the constructor.
     */
    class ManagerViewHolder extends RecyclerView.ViewHolder {

        @BindView
        LinearLayout managerLayout;
        @BindView
        SimpleDraweeView userHead;
        @BindView
        TextView userNick;
        @BindView
        ImageView userSex;
        @BindView
        GradeLevelView userLevel;

        public ManagerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ManagerLongClickListener {
        /**
         * id carries the entry's user index and roomID its room id.
         */
        void onManagerLongClick(int position, long id, long roomID);
    }
}
