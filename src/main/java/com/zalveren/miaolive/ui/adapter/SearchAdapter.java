/*
 * Lists user search results; each row shows an avatar, an optional profile frame, nickname, gender
 * icon, level, signature and a live badge. Tapping a row opens a user info dialog. Tapping the
 * live badge asks the server about the user and either opens their room or, for any other status,
 * shows the same dialog. Click handlers capture the bind-time position and read searches at that
 * index when clicked. The animation field keeps only the drawable started most recently, which is
 * the one stopLiveAnimation stops.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Online;
import com.zalveren.miaolive.model.Search;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.fragment.UserDialogFragment;
import com.zalveren.miaolive.ui.view.GradeLevelView;

import java.util.List;

import app.http.HttpRequest;
import app.manager.PropsManager;
import app.util3.AvatarLoader;
import app.util3.ClickTimer;
import app.util3.TextFormatter;

public class SearchAdapter extends RecyclerView.Adapter {
    private List<Search> searches;
    private Context context;
    /**
     * Overwritten by each startLiveAnimation call, so after several live rows are bound it refers
     * only to the last one.
     */
    private AnimationDrawable animation;

    public SearchAdapter(Context context, List<Search> searches) {
        this.context = context;
        this.searches = searches;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
        return new UserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        UserViewHolder userViewHolder = (UserViewHolder) holder;

        String smallPic = searches.get(position).getSmallPic();

        // The frame id is mapped to a URL through the props manager; an empty result hides the
        // frame view, which a recycled row would otherwise keep showing.
        String profileFrameUrl =
                PropsManager.getInstance().getProfileFrameUrl(searches.get(position).getHeadFrame());
        if (!TextUtils.isEmpty(profileFrameUrl)) {
            AvatarLoader.loadAvatar(profileFrameUrl, userViewHolder.useHeadFrame);
            userViewHolder.useHeadFrame.setVisibility(View.VISIBLE);
        } else {
            userViewHolder.useHeadFrame.setVisibility(View.GONE);
        }

        // An empty or null picture URL falls back to a bundled resource URI instead of a network
        // image.
        if (TextUtils.isEmpty(smallPic)) {
            userViewHolder.userHead.setImageURI(Uri.parse("res:///2131231051"));
        } else {
            userViewHolder.userHead.setImageURI(Uri.parse(smallPic));
        }

        userViewHolder.userNick.setText(searches.get(position).getNickname());
        userViewHolder.userNick.setSelected(true);
        // Only gender 1 gets the boy icon; every other value, including unknown ones, shows the
        // girl icon.
        if (searches.get(position).getGender() == 1) {
            userViewHolder.userSex.setImageResource(R.drawable.boy);
        } else {
            userViewHolder.userSex.setImageResource(R.drawable.girl);
        }
        userViewHolder.userGradeLevel.setLevel(searches.get(position).getLevel(), searches.get(position).getGradeLevel());

        // A sign made only of whitespace trims to empty and shows the default sign text instead.
        String sign = searches.get(position).getSign().trim();
        if ("".equals(sign)) {
            sign = context.getString(R.string.default_sign);
        }
        userViewHolder.userSign.setText(sign);
        userViewHolder.userSign.setSelected(true);

        // Live type 1 shows the badge and starts the frame animation; every other value hides both
        // views.
        if (searches.get(position).getLiveType() == 1) {
            userViewHolder.userLiveType.setVisibility(View.VISIBLE);
            userViewHolder.liveAnimationIv.setVisibility(View.VISIBLE);
            userViewHolder.liveAnimationIv.setImageResource(R.drawable.animation_search_user_living);
            // The animation drawable is set on the line above, so the cast inside
            // startLiveAnimation holds for this call.
            startLiveAnimation(userViewHolder.liveAnimationIv);
        } else {
            userViewHolder.userLiveType.setVisibility(View.GONE);
            userViewHolder.liveAnimationIv.setVisibility(View.GONE);
        }

        // The lambdas capture the position from this bind, and the row's data is looked up again
        // by that index when the click happens.
        userViewHolder.itemView.setOnClickListener(view -> showUserDialog(position, view));
        userViewHolder.userLiveType.setOnClickListener(view -> onLiveTypeClick(position, view));
    }

    private void showUserDialog(int position, View v) {
        // Taps that arrive while ClickTimer's default throttle is active are dropped, so a double
        // tap opens one dialog.
        if (ClickTimer.isThrottledDefault()) {
            return;
        }
        UserDialogFragment userDialogFragment = new UserDialogFragment();
        Bundle args = new Bundle();
        // No user object is passed; the user index alone identifies the user, and dialog_is_room
        // is false because this dialog is opened outside a room.
        args.putSerializable("dialog_user", null);
        args.putLong("dialog_idx", searches.get(position).getUserIdx());
        args.putBoolean("dialog_is_room", false);
        userDialogFragment.setArguments(args);
        userDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "dialog_user_fragment");
    }

    /**
     * Unlike showUserDialog this path is not throttled, so each tap sends a new request.
     */
    private void onLiveTypeClick(int position, View v) {
        long userIdx = searches.get(position).getUserIdx();
        queryOnlineUser(userIdx);
    }

    private void queryOnlineUser(long userIdx) {
        String url = "http://api.host.example/Room/GetOnlineUserInfo.aspx";
        RequestHelper.send(getSearchOnlineParam(url, userIdx),
                new ResponseCallback<Online>() {
                    @Override
                    public void onResponse(int status, Online message) {
                        // Only status 100 opens the room; the response's stream URL, room id, user
                        // index and server id build the Anchor that RoomActivity receives.
                        if (status == 100) {
                            Anchor anchor = new Anchor();
                            anchor.setFlv(TextFormatter.asIs(message.getFlv()));
                            anchor.setRoomId(message.getRoomId());
                            anchor.setUserIdx(message.getUserIdx());
                            anchor.setServerId(message.getServerId());
                            context.startActivity(RoomActivity.createIntent(context, anchor));
                        } else {
                            // Every other status shows the same user dialog that a row tap opens,
                            // keyed by the captured user index.
                            UserDialogFragment userDialogFragment = new UserDialogFragment();
                            Bundle args = new Bundle();
                            args.putSerializable("dialog_user", null);
                            args.putLong("dialog_idx", userIdx);
                            args.putBoolean("dialog_is_room", false);
                            userDialogFragment.setArguments(args);
                            // The cast requires the adapter's context to be a FragmentActivity, as
                            // it is in showUserDialog.
                            userDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "dialog_user_fragment");
                        }
                    }
                });
    }

    private HttpRequest getSearchOnlineParam(String url, long userIdx) {
        HttpRequest params = new HttpRequest(url);
        // The user index is the request's only parameter, sent under the key useridx.
        params.addParam("useridx", userIdx);
        return params;
    }

    @Override
    public int getItemCount() {
        return searches.size();
    }

    public void startLiveAnimation(ImageView liveAnimationIv) {
        // The cast expects the view to already hold an AnimationDrawable, which onBindViewHolder
        // sets just before calling this.
        animation = (AnimationDrawable) liveAnimationIv.getDrawable();
        animation.start();
    }

    /**
     * Does nothing when no row has started an animation yet or when the last one started is no
     * longer running.
     */
    public void stopLiveAnimation() {
        if (animation == null) {
            return;
        }
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_head)
        SimpleDraweeView userHead;
        @BindView(R.id.user_head_frame)
        ImageView useHeadFrame;
        @BindView(R.id.user_nick)
        TextView userNick;
        @BindView(R.id.user_sex)
        ImageView userSex;
        @BindView(R.id.user_grade_level)
        GradeLevelView userGradeLevel;
        @BindView(R.id.user_sign)
        TextView userSign;
        @BindView(R.id.user_livetype)
        TextView userLiveType;
        @BindView(R.id.liveAnimationIv)
        ImageView liveAnimationIv;

        public UserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
