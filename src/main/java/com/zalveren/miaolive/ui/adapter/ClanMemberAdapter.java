/*
 * Shows clan members in a RecyclerView. Each row has three text fields filled from a
 * ClanMemberInfo: user id, date and charm. The context is taken from the parent in
 * onCreateViewHolder, and the list is read by position on every bind.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.ClanMemberInfo;

import java.util.List;

public class ClanMemberAdapter extends RecyclerView.Adapter<ClanMemberAdapter.ClanMemberHolder> {

    private List<ClanMemberInfo> members;
    private Context context;

    public ClanMemberAdapter(List<ClanMemberInfo> members) {
        this.members = members;
    }

    /**
     * Copies the member at this position into the row's three text views; the position must be
     * inside the list.
     */
    private void bindMember(ClanMemberHolder holder, int position) {
        holder.userIdxText.setText(members.get(position).getUseridx());
        holder.dateText.setText(members.get(position).getDate());
        holder.charmText.setText(members.get(position).getCharm());
    }


    @Override
    public ClanMemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_me_clan_detail, parent, false);
        return new ClanMemberHolder(v);
    }

    @Override
    public void onBindViewHolder(ClanMemberHolder holder, int position) {
        bindMember(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return members == null ? 0 : members.size();
    }

    /**
     * Holds the row's three text views, looked up once when the row is created.
     */
    class ClanMemberHolder extends RecyclerView.ViewHolder {
        TextView userIdxText;
        TextView dateText;
        TextView charmText;

        ClanMemberHolder(View itemView) {
            super(itemView);
            userIdxText = itemView.findViewById(R.id.tv_userIdx);
            dateText = itemView.findViewById(R.id.tv_userdate);
            charmText = itemView.findViewById(R.id.tv_usercharm);
        }
    }


}
