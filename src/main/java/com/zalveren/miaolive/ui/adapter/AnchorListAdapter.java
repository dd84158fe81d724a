/*
 * Feeds a RecyclerView with a list that mixes anchor entries and advertisement entries, and picks
 * one of three row layouts for each position. getItemViewType chooses the type, onCreateViewHolder
 * inflates the matching layout and sets its height from the screen width, and onBindViewHolder
 * hands each row to the bind method for its type. Taps on a cover image either open the room
 * screen, which receives a copied follow list, or send an ad tap to a room, a game or a web page.
 * The anchors list is held by reference, so the caller's later changes show here once the adapter
 * is notified.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.manager.GameLauncher;
import app.manager.UserManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.mytask.Advertisement;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.view.AnchorLevelView;
import com.zalveren.miaolive.ui.view.FamilyLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util3.ClickTimer;
import app.util3.DeviceUtils;
import app.util3.FrescoImages;
import app.util3.PromoApi;
import app.util3.TextFormatter;

public class AnchorListAdapter extends RecyclerView.Adapter {

    /**
     * Inserted ahead of the anchors in the follow list that is passed to the room screen.
     */
    private List<Anchor> topAnchors = new ArrayList<>();
    /**
     * Shared with the caller and not copied; adapter positions index straight into it.
     */
    private ArrayList<Anchor> anchors;
    private FragmentActivity activity;
    /**
     * Changes layout and binding: 2 sends non-ad rows to the near layout at a third of the row
     * height, and 99 hides the family views in the anchor layout.
     */
    private int listType;

    /**
     * Views of the type 3 layout, which is used for non-ad rows when listType is 2.
     */
    private class NearViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView cover;
        private TextView area;
        private TextView nickname;

        NearViewHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.sd_anchor_cover);
            area = (TextView) itemView.findViewById(R.id.tv_area);
            nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
        }
    }

    /**
     * Views of the type 1 layout, which is the default for non-ad rows.
     */
    private class AnchorViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView cover;
        private ImageView familyIcon;
        private TextView familyName;
        private LinearLayout nameBackground;
        private AnchorLevelView levelView;
        private TextView area;
        private TextView viewNum;
        private TextView nickname;
        private FamilyLevel familyLevel;
        private ImageView officialIcon;


        AnchorViewHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.sd_anchor_cover);
            familyIcon = (ImageView) itemView.findViewById(R.id.iv_family);
            familyName = (TextView) itemView.findViewById(R.id.tv_family);
            nameBackground = (LinearLayout) itemView.findViewById(R.id.ll_name_bg);
            levelView = (AnchorLevelView) itemView.findViewById(R.id.alv_anchor_level);
            area = (TextView) itemView.findViewById(R.id.tv_area);
            viewNum = (TextView) itemView.findViewById(R.id.tv_view_num);
            nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            familyLevel = (FamilyLevel) itemView.findViewById(R.id.familyLevel);
            officialIcon=(ImageView)itemView.findViewById(R.id.iv_guanfang);
        }
    }

    /**
     * Views of the type 2 layout, which is used for advertisement rows whatever listType is.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView adCover;
        TextView adTitle;
        TextView adContent;
        TextView adTotalNum;

        AdViewHolder(View itemView) {
            super(itemView);
            adCover = (SimpleDraweeView) itemView.findViewById(R.id.ad_big_logo);
            adTitle = (TextView) itemView.findViewById(R.id.ad_big_title);
            adContent = (TextView) itemView.findViewById(R.id.ad_big_content);
            adTotalNum = (TextView) itemView.findViewById(R.id.ad_total_num);
        }
    }

    public AnchorListAdapter(FragmentActivity activity, ArrayList<Anchor> arrayList, int listType) {
        this.anchors = arrayList;
        this.activity = activity;
        this.listType = listType;
    }

    @Override
    public int getItemViewType(int position) {
        Anchor anchor = anchors.get(position);
        // Ads are always type 2; other rows are 3 when listType is 2 and 1 otherwise. These codes
        // must match the switch in onBindViewHolder and the branches in onCreateViewHolder, or a
        // holder will be cast to the wrong class.
        return anchor.isAdvertisement() ? 2 : (listType == 2 ? 3 : 1);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        holder.itemView.setTag(viewType);
        // No default branch is needed, because getItemViewType only returns 1, 2 or 3.
        switch (viewType) {
            case 3:
                bindNearViewHolder((NearViewHolder) holder, position);
                break;
            case 1:
                bindAnchorViewHolder((AnchorViewHolder) holder, position);
                break;
            case 2:
                bindAdViewHolder((AdViewHolder) holder, position);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        if (viewType == 2) {
            view = LayoutInflater.from(activity).inflate(R.layout.home_hot_list_ad_small_adapter, parent, false);
            holder = new AdViewHolder(view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(activity).inflate(R.layout.home_hot_list_item_small_adapter_new, parent, false);
            holder = new AnchorViewHolder(view);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.home_hot_list_item_small_adapter_near, parent, false);
            holder = new NearViewHolder(view);
        }

        int width = DeviceUtils.getScreenWidth(activity);
        ViewGroup.LayoutParams lp = view.getLayoutParams();

        // The height applies to every view type, ads included. On a screen 1080 px wide, rows are
        // 360 px tall when listType is 2 and 1080 px tall otherwise.
        lp.height = listType == 2 ? width / 3 : width;

        view.setLayoutParams(lp);

        return holder;
    }

    @Override
    public int getItemCount() {
        return anchors.size();
    }

    /**
     * Called only for rows that getItemViewType marks as ads, so the anchor at this position is
     * expected to carry an Advertisement.
     */
    private void bindAdViewHolder(AdViewHolder holder, int i) {
        Anchor anchor = anchors.get(i);
        Advertisement advertisement = anchor.getAdvertisement();
        FrescoImages.loadUrl(advertisement.getSmallPic(), holder.adCover);
        holder.adTitle.setText(advertisement.getAdTitle());
        holder.adContent.setText(advertisement.getAdContent());
        holder.adTotalNum.setText(advertisement.getAdType());
        // Only the cover image responds to taps; the rest of the ad row has no listener.
        holder.adCover.setOnClickListener(v -> onAdClick(advertisement, v));
    }

    private void onAdClick(Advertisement advertisement, View view) {
        // Repeated taps inside the throttle window return before anything is reported or opened.
        if (ClickTimer.isThrottledDefault())
            return;

        long userIdx = UserManager.getInstance().getUserId();
        // The tap is reported before the target is chosen, so an ad with no usable target is still
        // counted.
        PromoApi.reportAdClick(activity, userIdx, advertisement.getId());
        Map<String, String> map = new HashMap<>();
        map.put("main_hotList_ad_click", "smallView");
        // The first non-zero target wins, in this order: room id, then game id, then the web link.
        if (advertisement.getRoomid() != 0) {
            // Builds a minimal Anchor from the ad fields. Null picture URLs become empty strings,
            // and the name and flv are set empty, so the room screen gets empty strings instead of
            // null for these fields.
            Anchor mAnchor = new Anchor();
            mAnchor.setRoomId(advertisement.getRoomid());
            mAnchor.setUserIdx(advertisement.getUseridx());
            mAnchor.setServerId(advertisement.getServerid());
            mAnchor.setAnchorName("");
            mAnchor.setBigPic(advertisement.getBigPic() == null ? "" : advertisement.getBigPic());
            mAnchor.setSmallPic(advertisement.getSmallPic() == null ? "" : advertisement.getSmallPic());
            mAnchor.setFlv("");
            activity.startActivity(RoomActivity.createIntent(activity, mAnchor));
        } else if (advertisement.getGameid() != 0) {
            GameLauncher.openGame(activity, advertisement.getGameid());
        } else {
            // An ad with no room, no game and an empty link stops here, after it has already been
            // reported.
            if (TextUtils.isEmpty(advertisement.getAdLink())) return;
            WebActivity.openUrl(activity, advertisement.getAdLink(), advertisement.getAdTitle());
        }
    }

    /**
     * Every view this method hides or shows is set again on each bind, because holders are
     * recycled and would otherwise keep the state of another anchor.
     */
    private void bindAnchorViewHolder(AnchorViewHolder holder, int i) {
        Anchor anchor = anchors.get(i);

        String cover = anchor.getBigPic();
        int width = DeviceUtils.getScreenWidth(activity) / 2;
        // Loads the cover resized to a square of half the screen width, for example 540 by 540 on
        // a screen 1080 px wide.
        FrescoImages.loadUrlResized(cover, holder.cover, width, width);

        // The level badge appears only for a star level above zero.
        if (anchor.getStarLevel() > 0) {
            holder.levelView.setVisibility(View.VISIBLE);
            holder.levelView.setLevel(anchor.getStarLevel());
        } else {
            holder.levelView.setVisibility(View.GONE);
        }
        holder.nickname.setVisibility(View.VISIBLE);
        holder.nickname.setText(anchor.getAnchorName());

        String familyName = anchor.getFamilyName();
        // listType 99 hides all the family views, even when the anchor has a family name.
        if (listType == 99) {
            holder.familyName.setVisibility(View.GONE);
            holder.familyIcon.setVisibility(View.INVISIBLE);
            holder.nameBackground.setVisibility(View.INVISIBLE);
            holder.familyLevel.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(familyName)) {
                holder.familyName.setVisibility(View.GONE);
                holder.familyIcon.setVisibility(View.INVISIBLE);
                holder.nameBackground.setVisibility(View.INVISIBLE);
                holder.familyLevel.setVisibility(View.GONE);
            } else {
                holder.familyName.setVisibility(View.VISIBLE);
                holder.familyName.setText(familyName);
                holder.familyIcon.setVisibility(View.VISIBLE);
                holder.nameBackground.setVisibility(View.VISIBLE);
                holder.familyLevel.setVisibility(View.VISIBLE);
            }
        }

        // The area is hidden only for listType 2 with a distance under 10; otherwise it shows the
        // anchor's area, or the default_location string when the area is empty.
        if (listType == 2 && anchor.getDistance() < 10.0f) {
            holder.area.setVisibility(View.GONE);
        } else {
            holder.area.setVisibility(View.VISIBLE);
            holder.area.setText(TextUtils.isEmpty(anchor.getArea()) ? activity.getResources().getString(R.string.default_location) : anchor.getArea());
        }
            // For user index 9999 this overrides the area, family and nickname settings above: the
            // area and nickname are hidden and the family views show the jackpot_family_name text.
            // Each of these views is set earlier in every bind, so a recycled holder does not
            // carry this state over to other anchors.
            if (anchor.getUserIdx() == 9999) {
                holder.area.setVisibility(View.GONE);
                holder.familyName.setVisibility(View.VISIBLE);
                holder.nameBackground.setVisibility(View.VISIBLE);
                holder.familyIcon.setVisibility(View.VISIBLE);
                holder.nickname.setVisibility(View.INVISIBLE);
                holder.familyName.setText(R.string.jackpot_family_name);
            }


        // Runs after the star-level check: level 500 hides levelView, any other level leaves it as
        // that check set it.
        officialIcon(anchor.getLevel(),holder.officialIcon,holder.levelView);          //处理官方标识显示
        holder.viewNum.setText(TextFormatter.formatCompactCount(activity, anchor.getTotalNum()));
        // The family level is set even when the family views are hidden.
        holder.familyLevel.setLevel(anchor.getFamilyLevel());

        // The listener captures this row's Anchor object, not the position, so it opens the anchor
        // that was bound here.
        holder.cover.setOnClickListener(v -> openRoom(anchor, v));
    }

    /**
     * Shows the official icon only for a level of exactly 500.
     */
    private void officialIcon(int level,ImageView officialIcon,AnchorLevelView levelView){
        if (level==500){
            officialIcon.setVisibility(View.VISIBLE);
            levelView.setVisibility(View.GONE);
        }else {
            officialIcon.setVisibility(View.GONE);
        }
    }


    private void bindNearViewHolder(NearViewHolder holder, int i) {

        Anchor anchor = anchors.get(i);
        String cover = anchor.getBigPic();
        int width = DeviceUtils.getScreenWidth(activity) / 2;
        // Uses the same half-screen square resize as the anchor layout.
        FrescoImages.loadUrlResized(cover, holder.cover, width, width);

        holder.nickname.setText(anchor.getAnchorName());
        // Shows the raw float distance with a km suffix; for example, a distance of 2.5 shows
        // "2.5km".
        holder.area.setText(TextUtils.isEmpty(String
                .valueOf(anchor.getDistance())) ? "1.0km" : String
                .valueOf(anchor.getDistance()) + "km");
        holder.cover.setOnClickListener(v -> openRoomFromNear(anchor, v));
    }

    /**
     * 进入主播直播间
     */
    private void openRoom(Anchor anchor, View view) {
        // Throttled taps return early. The follow list is a new list: all adapter rows (ads
        // included), with topAnchors inserted at index 0, and then the first entry with user index
        // 9999 removed. The adapter's own list is left unchanged.
        if (ClickTimer.isThrottledDefault())
            return;

        // Writes the flv back into the same Anchor object that the adapter list holds.
        anchor.setFlv(TextFormatter.asIs(anchor.getFlv()));
        Intent intent = RoomActivity.createIntent(activity, anchor);
        ArrayList<Anchor> followList = new ArrayList<>();
        followList.addAll(anchors);
        followList.addAll(0, topAnchors);
        removeJackpotAnchor(followList);
        // The room screen reads the copied list under the "follow_list" key.
        intent.putParcelableArrayListExtra("follow_list", followList);
        activity.startActivity(intent);

    }

    /**
     * 进入主播直播间
     */
    private void openRoomFromNear(Anchor anchor, View view) {
        // Builds the same follow list as openRoom; only the bind path that attaches it differs.
        if (ClickTimer.isThrottledDefault())
            return;

        anchor.setFlv(TextFormatter.asIs(anchor.getFlv()));
        Intent intent = RoomActivity.createIntent(activity, anchor);
        ArrayList<Anchor> followList = new ArrayList<>();
        followList.addAll(anchors);
        followList.addAll(0, topAnchors);
        removeJackpotAnchor(followList);
        intent.putParcelableArrayListExtra("follow_list", followList);
        activity.startActivity(intent);

    }

    /**
     * Removes only the first entry with user index 9999 and then stops, so the index shift caused
     * by remove never skips an element.
     */
    private void removeJackpotAnchor(List<Anchor> followList) {
        for (int i = 0; i < followList.size(); i++) {
            if (followList.get(i).getUserIdx() == 9999) {
                followList.remove(i);
                break;
            }
        }
    }
}
