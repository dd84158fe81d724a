/*
 * Lists live-room games with two row layouts. A game whose id is 0 gets view type 0 and the
 * empty-item layout; any other gets type 1 and the list-item layout showing icon and name. Layouts
 * are registered per view type in the constructor.
 */
package com.zalveren.miaolive.ui.adapter;

import android.net.Uri;

import androidx.databinding.ViewDataBinding;

import app.binding.CircleHeadItemBinding;
import app.binding.ContainerBaseBinding;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.LiveRoomGame;

import java.util.List;

public class GameListAdapter extends MultiItemBindingAdapter<LiveRoomGame> {


    public GameListAdapter(List<LiveRoomGame> games) {
        super(games);
        addItemType(0, R.layout.game_empty_item);
        addItemType(1, R.layout.game_list_item);

    }

    @Override
    public int getItemViewType(int position) {
        LiveRoomGame roomGame = items.get(position);
        return roomGame.getGameID() == 0 ? 0 : 1;
    }

    @Override
    protected void bindItem(ViewDataBinding binding, LiveRoomGame item, int position) {
        // The binding's class, not the view type, picks the binder; any binding other than
        // CircleHeadItemBinding is cast to ContainerBaseBinding.
        if (binding instanceof CircleHeadItemBinding) {
            bindGameItem((CircleHeadItemBinding) binding, item);
        } else {
            bindEmptyItem((ContainerBaseBinding) binding, item);
        }

    }

    public void bindGameItem(CircleHeadItemBinding binding,LiveRoomGame game) {
        binding.avatar.setImageURI(Uri.parse(game.getGameIcon()));
        binding.nameText.setText(game.getGameName());
    }

    public void bindEmptyItem(ContainerBaseBinding binding, LiveRoomGame game) {

    }
}
