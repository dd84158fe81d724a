/*
 * Shows a list of fans with avatar, nickname, gender icon, grade level, signature and a follow
 * button. The Context used for strings, density and the profile dialog is captured in
 * onCreateViewHolder, so binding depends on a holder having been created first. Follow taps pass
 * the fan's eachFans value, user index and position to OnFollowClickListener, which decides what
 * to do. Row taps open a UserDialogFragment for that user.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.graphics.Color;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Fans;
import com.zalveren.miaolive.ui.fragment.UserDialogFragment;
import com.zalveren.miaolive.ui.view.GradeLevelView;

import java.util.List;

import app.util3.ClickTimer;
import app.util3.DeviceUtils;
import app.util3.ToastUtil;

public class FansAdapter extends RecyclerView.Adapter<FansAdapter.FansViewHolder> {
    public interface OnFollowClickListener {
        void onFollow(int flag, long roomid, int position);
    }

    private List<Fans> fans;
    private Context context;
    private OnFollowClickListener listener;

    public FansAdapter(List<Fans> fans) {
        super();
        this.fans = fans;
    }

    private void bindViewHolder(FansViewHolder viewHolder, int i) {
        String head = fans.get(i).getSmallPic();
        loadHeadImage(viewHolder.head, head);

        // Only a density of exactly 1.5 narrows the nickname to 7 ems. Every other density,
        // including 2.0 and 3.0, gets 9.
        double density = DeviceUtils.getDensity(context);
        int nickMaxLength;
        if (density == 1.5) {
            nickMaxLength = 7;
        } else if (density == 2.0) {
            nickMaxLength = 9;
        } else if (density == 3.0) {
            nickMaxLength = 9;
        } else {
            nickMaxLength = 9;
        }
        viewHolder.nick.setMaxEms(nickMaxLength);
        viewHolder.nick.setText(fans.get(i).getAnchorName());
        viewHolder.nick.setTextColor(Color.parseColor("#ECE9F4"));
        viewHolder.nick.setTextSize(17);
        if (fans.get(i).getGender() == 1) {
            viewHolder.sex.setImageResource(R.drawable.boy);
        } else {
            viewHolder.sex.setImageResource(R.drawable.girl);
        }
        viewHolder.gradeLevel.setLevel(fans.get(i).getLevel(), fans.get(i).getGradeLevel());
        String userSign = fans.get(i).getSign().trim();
        // A signature that is empty or only whitespace falls back to the default_sign string.
        if (TextUtils.isEmpty(userSign)) {
            userSign = context.getString(R.string.default_sign);
        }
        viewHolder.sign.setText(userSign);
        viewHolder.sign.setSelected(true);
        // A positive eachFans shows the followed icon and zero shows the unfollow icon. A negative
        // value leaves whatever icon the recycled view last had.
        if (fans.get(i).getEachFans() > 0) {
            viewHolder.followAction.setImageResource(R.drawable.sl_list_followed);
        } else if (fans.get(i).getEachFans() == 0) {
            viewHolder.followAction.setImageResource(R.drawable.sl_list_unfollow);
        }
        // Both handlers capture the bind-time position i and read fans.get(i) only when tapped.
        viewHolder.followAction.setOnClickListener(view -> onFollowClick(i, view));

        viewHolder.itemView.setOnClickListener(view -> onItemClick(i, view));
    }

    private void onFollowClick(int i, View view) {
        if (null == listener) {
            return;
        }
        // The toast appears only when eachFans is exactly zero. The listener is still called for
        // every value and receives eachFans unchanged as its flag.
        if (fans.get(i).getEachFans() <= 0) {
            if (fans.get(i).getEachFans() == 0) {
                ToastUtil.showResToast(R.string.followed);
            }
        }
        listener.onFollow(fans.get(i).getEachFans(), fans.get(i).getUserIdx(), i);
    }

    private void onItemClick(int i, View view) {
        // Taps that fall within ClickTimer's default window are dropped, so dialogs don't stack
        // up.
        if (ClickTimer.isThrottledDefault()) {
            return;
        }

        UserDialogFragment fragment = new UserDialogFragment();
        Bundle bundle = new Bundle();
        // The dialog gets no user object, only the user index, and is told it is not inside a
        // room.
        bundle.putSerializable("dialog_user", null);
        bundle.putLong("dialog_idx", fans.get(i).getUserIdx());
        bundle.putBoolean("dialog_is_room", false);
        fragment.setArguments(bundle);
        // Casts the captured context to FragmentActivity; any other kind of context throws
        // ClassCastException here.
        fragment.show(((FragmentActivity) context).getSupportFragmentManager(), "dialog_user_fragment");
    }

    private void loadHeadImage(SimpleDraweeView view, String photo) {
        if (TextUtils.isEmpty(photo)) {
            view.setImageURI(Uri.parse("res:///" + R.drawable.icon_default_profile));
        } else {
            view.setImageURI(Uri.parse(photo));
        }
    }

    @Override
    public FansViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_me_follow_fans, viewGroup, false);
        return new FansViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return fans == null ? 0 : fans.size();
    }

    @Override
    public void onBindViewHolder(FansViewHolder holder, int i) {
        bindViewHolder(holder, i);
    }


    class FansViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView head;
        TextView nick;
        TextView sign;
        ImageView sex;
        GradeLevelView gradeLevel;
        ImageView followAction;

        FansViewHolder(View view) {
            super(view);
            head = view.findViewById(R.id.user_head);
            nick = view.findViewById(R.id.user_nick);
            sex = view.findViewById(R.id.user_sex);
            gradeLevel = view.findViewById(R.id.user_grade_level);
            sign = view.findViewById(R.id.user_sign);
            followAction = view.findViewById(R.id.follow_action);
        }
    }

    public void setOnFollowClickListener(OnFollowClickListener listener) {
        this.listener = listener;
    }
}
