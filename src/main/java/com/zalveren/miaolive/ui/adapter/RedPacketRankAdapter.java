/*
 * Fills a ListView with a red-packet ranking, one row per RedPacketRank in list order. getView
 * reuses a recycled row only when it carries a cached RankViewHolder tag, otherwise it inflates a
 * new row and caches its child views. It then sets the rank number, highlight styling for the top
 * three places, the avatar, the nickname and a two-colour cash amount. The list passed to the
 * constructor is kept by reference, not copied.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.RedPacketRank;

import java.util.List;

import app.util3.FragmentUtil;
import app.util3.TextFormatter;

public class RedPacketRankAdapter extends BaseAdapter {

    private Context context;
    private List<RedPacketRank> rankList;

    public RedPacketRankAdapter(Context context, List<RedPacketRank> rankList) {
        this.context = context;
        this.rankList = rankList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView and getItem are not reached for it.
        if (rankList == null) {
            return 0;
        }
        return rankList.size();
    }

    @Override
    public Object getItem(int position) {
        return rankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RankViewHolder mViewHolder;
        // A recycled view without a tag is treated like no view at all and replaced by a fresh
        // inflation.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_red_packet_rank, null);
            mViewHolder = buildViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (RankViewHolder) convertView.getTag();
        }

        // Ranks are 1-based: position 0 shows "1".
        mViewHolder.rankNum.setText(String.valueOf(position + 1));
        // Positions 0 to 2 (ranks 1 to 3) get the background image and highlight colours. The else
        // branch resets both, because a recycled row may still carry a top-three style.
        if (position < 3) {
            mViewHolder.rankBg.setVisibility(View.VISIBLE);
            mViewHolder.rankNum.setTextColor(context.getResources().getColor(R.color.packet_word));
            mViewHolder.userName.setTextColor(context.getResources().getColor(R.color.vip_name));
        } else {
            mViewHolder.rankBg.setVisibility(View.GONE);
            mViewHolder.rankNum.setTextColor(Color.WHITE);
            mViewHolder.userName.setTextColor(Color.WHITE);
        }

        String photo = rankList.get(position).getPhoto();
        // An empty photo falls back to a fixed resource URI instead of a network image.
        if (FragmentUtil.isEmptyText(photo)) {
            mViewHolder.userHead.setImageURI(Uri.parse("res:///2131231051"));
        } else {
            mViewHolder.userHead.setImageURI(Uri.parse(photo));
        }

        mViewHolder.userName.setText(rankList.get(position).getNickname());
        mViewHolder.userName.setSelected(true);

        // The index passed next is counted from the end: for a formatted string of 8 characters it
        // is 6, so the split falls before the final two characters.
        String coinStr = context.getString(R.string.coin_num, rankList.get(position).getCash());

        TextFormatter.setTwoColorText(mViewHolder.cashNum, coinStr, coinStr.length() - 2, 16, Color.WHITE, 12, context.getResources().getColor(R.color.vip_name_60));

        return convertView;
    }

    /**
     * Looks up the five child views once per inflated row so that reused rows skip findViewById.
     */
    private RankViewHolder buildViewHolder(View convertView) {
        RankViewHolder mViewHolder = new RankViewHolder();
        mViewHolder.rankBg = (ImageView) convertView.findViewById(R.id.bg_rank);
        mViewHolder.rankNum = (TextView) convertView.findViewById(R.id.rank_num);
        mViewHolder.userHead = (SimpleDraweeView) convertView.findViewById(R.id.user_head);
        mViewHolder.userName = (TextView) convertView.findViewById(R.id.user_name);
        mViewHolder.cashNum = (TextView) convertView.findViewById(R.id.cash_num);
        return mViewHolder;
    }

    static class RankViewHolder {
        private ImageView rankBg;
        private TextView rankNum;
        private SimpleDraweeView userHead;
        private TextView userName;
        private TextView cashNum;
    }
}
