/*
 * Lists MyFamilyInfo members in a RecyclerView, each row showing avatar, nickname, gender icon,
 * grade, charm and a leader badge. Every bind takes a copy of the current user from UserManager.
 * That copy decides whether the row shows an arrow and whether tapping it opens
 * MeClanDetailActivity for that member. The click applies the same rule again to the user copy
 * captured at bind time.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.manager.UserManager;
import app.util3.ClickTimer;
import app.util3.DeviceUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.MyFamilyInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.activity.MeClanDetailActivity;
import com.zalveren.miaolive.ui.view.GradeLevelView;

import java.util.List;

public class MyFamilyAdapter extends RecyclerView.Adapter<MyFamilyAdapter.MyFamilyHolder> {


    private List<MyFamilyInfo> families;

    private Context context;

    public MyFamilyAdapter(List<MyFamilyInfo> families) {
        this.families = families;
    }

    private void bindFamily(MyFamilyHolder holder, int position) {
        String photo = families.get(position).getPhoto();
        loadHead(holder.headImage, photo);
        int maxEms = 9;
        // Nicknames are capped at 7 ems only when density is exactly 1.5; every other density
        // keeps 9.
        double density = DeviceUtils.getDensity(context);
        if (density == 1.5) {
            maxEms = 7;
        } else if (density > 2) {
            if (density == 3) {
                maxEms = 9;
            } else if (density > 3) {
                maxEms = 9;
            }
        }
        holder.nickText.setMaxEms(maxEms);
        holder.nickText.setText(families.get(position).getMyname());
        holder.nickText.setTextColor(Color.parseColor("#ECE9F4"));
        holder.nickText.setTextSize(17);
        // Gender 1 shows the boy icon; any other value shows the girl icon.
        if (families.get(position).getGender() == 1) {
            holder.sexIcon.setImageResource(R.drawable.boy);
        } else {
            holder.sexIcon.setImageResource(R.drawable.girl);
        }
        holder.gradeView.setLevel(families.get(position).getLevel(), families.get(position).getGrade());
        String charm = "charm:" + families.get(position).getCash();
        if (TextUtils.isEmpty(charm)) {
            charm=context.getString(R.string.default_sign);
        }
        holder.charmText.setText(charm);
        holder.charmText.setSelected(true);
        // A lead value of 100 shows the leader badge on this member's row.
        if (families.get(position).getLead() == 100) {
            holder.leaderText.setVisibility(View.VISIBLE);
        } else {
            holder.leaderText.setVisibility(View.GONE);
        }
        MyFamilyInfo clickedMember = families.get(position);
        // The copy is taken once per bind and captured by the click lambda, so the click checks
        // the user as of this bind.
        User user = UserManager.getInstance().copyUser();
        // The arrow shows when the current user has led 100 and a level other than 130, or when
        // the row is the user's own. For example, a user with led 100 and level 130 sees the arrow
        // only on their own row.
        if ((user.getLed() == 100 && user.getLevel() != 130) || user.getIdx() == clickedMember.getUseridx()) {
            holder.actionArrow.setVisibility(View.VISIBLE);
        } else {
            holder.actionArrow.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener((view)->{
            onFamilyClick(user,clickedMember,position,view);
        });

    }


    private void onFamilyClick(User user, MyFamilyInfo familyInfo, int position, View view) {

        // The tap is ignored when ClickTimer reports it as throttled.
        if (ClickTimer.isThrottledDefault())
            return;

        // Repeats the bind-time rule, so rows without the arrow do nothing on tap. The member's
        // useridx is sent as photo_useridx.
        if ((user.getLed() == 100 && user.getLevel() != 130) || user.getIdx() == familyInfo.getUseridx()) {
            Intent intent = new Intent(context, MeClanDetailActivity.class);
            intent.putExtra("photo_useridx", families.get(position).getUseridx());
            context.startActivity(intent);
        }
    }

    /**
     * An empty or null photo falls back to a fixed local resource URI.
     */
    private void loadHead(SimpleDraweeView head, String photo) {
        if (TextUtils.isEmpty(photo)) {
            head.setImageURI(Uri.parse("res:///2131231051"));
        } else {
            head.setImageURI(Uri.parse(photo));
        }
    }

    @Override
    public MyFamilyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured here and later used in bind for density, strings and starting
        // the activity, so binding relies on a holder having been created first.
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_me_clan, parent, false);
        return new MyFamilyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyFamilyHolder holder, int position) {
        bindFamily(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return families == null ? 0 : families.size();
    }

    class MyFamilyHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView headImage;
        TextView leaderText;
        TextView nickText;
        ImageView sexIcon;
        GradeLevelView gradeView;
        TextView charmText;
        ImageView actionArrow;

        MyFamilyHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.user_head);
            leaderText = itemView.findViewById(R.id.tv_leader);
            nickText = itemView.findViewById(R.id.user_nick);
            sexIcon = itemView.findViewById(R.id.user_sex);
            gradeView = itemView.findViewById(R.id.user_grade_level);
            charmText = itemView.findViewById(R.id.user_charm);
            actionArrow = itemView.findViewById(R.id.arrow_action);
        }
    }
}
