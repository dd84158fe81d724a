/*
 * Shows a mixed list in which an entry that is a List of games becomes a full-width header banner,
 * and each single LiveRoomGame becomes a vertical row. getItemViewType picks type 0 or 1 from the
 * entry's class, and the constructor maps those types to layouts. bindItem then dispatches on the
 * binding class to the matching bind method. Banner taps reach the registered OnGameClickListener.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.LiveRoomGame;

import java.util.List;

import app.binding.CampaignGameBinding;
import app.binding.RankItemBindingBase;
import app.util3.DeviceUtils;

public class DiscoveryGameAdapter extends MultiItemBindingAdapter<Object> {
    public DiscoveryGameAdapter(List<Object> data) {
        super(data);
        this.addItemType(0, R.layout.discovery_game_horizontal);
        this.addItemType(1, R.layout.fragment_discovery_game_item_vertical);
    }

    protected OnGameClickListener<LiveRoomGame> callback;

    private void onHeaderClick(View view) {
        if (callback != null) {
            // The banner has no game of its own, so the callback always receives null from here.
            callback.onGameClick(null);
        }
    }

    @Override
    protected void bindItem(ViewDataBinding binding, Object data, int position) {
        if (binding instanceof RankItemBindingBase) {
            bindHorizontal((RankItemBindingBase) binding, (List<LiveRoomGame>) data);
        } else if (binding instanceof CampaignGameBinding) {
            bindVertical((CampaignGameBinding) binding, (LiveRoomGame) data);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // A null entry gets type -1, which matches neither registered layout.
        if (item == null) return -1;
        if (item instanceof List) {
            return 0;
        }
        return 1;
    }

    public void bindHorizontal(RankItemBindingBase binding, List<LiveRoomGame> data) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.ivRank.getLayoutParams();
        layoutParams.width = DeviceUtils.getScreenWidth(AppHolder.getInstance().getApplicationContext());
        // The height is 0.3418 of the screen width, so a 1080 px wide screen gives a 1080 by 369
        // px banner.
        layoutParams.height = (int) (DeviceUtils.getScreenWidth(AppHolder.getInstance().getApplicationContext()) * 0.3418);

        binding.ivRank.setOnClickListener(v -> onHeaderClick(v));
    }

    public void bindVertical(CampaignGameBinding binding, LiveRoomGame data) {
        binding.gameGo.setText(data.getGameName());
        // The game's name goes into gameGo and its content text into gameTitle.
        binding.gameTitle.setText(data.getGameContent());
        binding.campaignLogo.setImage(data.getGameIcon());
    }


    public void setCallback(OnGameClickListener<LiveRoomGame> callback) {
        this.callback = callback;
    }


    public interface OnGameClickListener<T> {
        void onGameClick(T game);
    }
}
