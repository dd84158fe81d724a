/*
 * Shows up to 20 room users' avatars followed by one trailing cell that counts the remaining
 * visitors. refresh takes the full user list and the room's total count, works out the visitor
 * count, copies at most 20 users into items and redraws. Any call within 500 ms of the last
 * accepted one is ignored. convert draws the visitor cell when the position equals the number of
 * stored users.
 */
package com.zalveren.miaolive.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.manager.PropsManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.RoomUser;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ItemAdapter;
import app.adapter.ItemViewHolder;
import app.util3.AvatarLoader;
import app.util3.DeviceUtils;
import app.util3.FrescoImages;
import app.util3.LevelIconRes;

/**
 * 房间用户头像列表的adapter.
 */
public class RoomUserHeadAdapter extends ItemAdapter<RoomUser> {
    private int touristCount;
    private int avatarSize;
    /**
     * Static, so the 500 ms window is shared by every instance of this adapter rather than kept
     * per list.
     */
    private static long lastRefreshTime;

    public RoomUserHeadAdapter(FragmentActivity context,
                               List<RoomUser> users) {
        super(context, R.layout.room_user_head, users);

        inflater = LayoutInflater.from(context);
        avatarSize = DeviceUtils.dpToPx(context, 33);
        items = new ArrayList<>();
        setUsers(users);
    }

    /**
     * Clears items and copies in at most the first 20 users; a null list leaves the adapter
     * holding only the visitor cell.
     */
    private void setUsers(List<RoomUser> users) {
        items.clear();
        if (users == null) {
            return;
        }
        if (users.size() <= 20) {
            items.addAll(users);
        } else {
            for (int i = 0; i < 20; i++) {
                items.add(users.get(i));
            }
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        int size = items.size();
        if (size > 20) {
            size = 20;
        }
        // The extra cell is the visitor counter, so 7 stored users give 8 cells and 20 give 21.
        return size + 1;  //+"游客xx人
    }

    @Override
    public void convert(ItemViewHolder holder, RoomUser user, int position) {
        SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.iv_user_head);
        ImageView iv_Level = (ImageView) holder.getView(R.id.iv_level);
        ImageView ivHeadFrame = (ImageView) holder.getView(R.id.iv_user_head_frame);
        TextView tvTourist = (TextView) holder.getView(R.id.tv_tourist);
        ivHeadFrame.setVisibility(View.GONE);
        if (position == items.size()) {  //游客
            imageView.setVisibility(View.GONE);
            iv_Level.setVisibility(View.GONE);
            // The counter cell stays in the list but is hidden when there are no visitors.
            tvTourist.setVisibility(touristCount > 0 ? View.VISIBLE : View.GONE);
            tvTourist.setText(context.getString(R.string.room_people, String.valueOf(touristCount)));
            return;
        }

        String headImage = PropsManager.getInstance().getProfileFrameUrl(user.getHeadIcon());
        if (!TextUtils.isEmpty(headImage)) {
            ivHeadFrame.setVisibility(View.VISIBLE);
            AvatarLoader.loadAvatar(headImage, ivHeadFrame);
        } else {
            ivHeadFrame.setVisibility(View.GONE);
        }
        imageView.setVisibility(View.VISIBLE);
        iv_Level.setVisibility(View.VISIBLE);
        tvTourist.setVisibility(View.GONE);

        FrescoImages.loadUrlResized(user.getPhoto(), imageView, avatarSize, avatarSize);
        int level = user.getLevel();
        // Level badges appear only from level 11 up. Lower levels use INVISIBLE, so the badge
        // keeps its space in the layout.
        if (level >= 11){
            iv_Level.setVisibility(View.VISIBLE);
            iv_Level.setImageResource(LevelIconRes.getLevelIcon(level));
        }else {
            iv_Level.setVisibility(View.INVISIBLE);
        }
    }

    public void refresh(List<RoomUser> users, int userCount) {
        // A dropped call also discards its user count, so the display waits for the next accepted
        // refresh.
        if (System.currentTimeMillis() - lastRefreshTime < 500) {
            return;
        }
        // Visitors are the room total minus the full list size, counted before the 20 cap: 35 in
        // the room with 30 listed gives 5. A negative result is clamped to 0.
        touristCount = userCount - users.size();
        if (touristCount < 0) {
            touristCount = 0;
        }
        setUsers(users);
        notifyDataSetChanged();
        lastRefreshTime = System.currentTimeMillis();
    }

}
