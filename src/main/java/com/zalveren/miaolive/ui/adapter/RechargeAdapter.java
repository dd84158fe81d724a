/*
 * Lists recharge packages in a RecyclerView and adds one extra row at the end that opens an advice
 * room instead of buying coins. getItemCount reports one row more than the list holds.
 * onBindViewHolder treats the position equal to the list size as that extra row and gives it a
 * fixed label and a click handler. Every other row shows a price and coin text built by
 * bindCoinText and gets a click handler that does nothing. Clicking the extra row calls
 * enterAdviceRoom, which fetches candidate rooms, picks one at random, and then either switches
 * the open room through EventBus or starts RoomActivity.
 */
package com.zalveren.miaolive.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Recharge;
import com.zalveren.miaolive.model.event.EventChangeRoom;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.http.HttpRequest;
import org.greenrobot.eventbus.EventBus;
import app.util3.TextFormatter;
import app.util3.ToastUtil;

public class RechargeAdapter extends RecyclerView.Adapter {

    /**
     * Row i binds rechargeList.get(i); the list is held by reference and never copied here.
     */
    private List<Recharge> rechargeList;
    /**
     * Used to inflate rows, read strings and colours, and start or finish screens from the network
     * callback.
     */
    private Activity activity;

    public RechargeAdapter(Activity context,List<Recharge> rechargeList){
        this.rechargeList = rechargeList;
        this.activity =context;
    }
    /**
     * Acts on the response code. 100 parses a JSON array of rooms and enters one of them. 106
     * opens WebActivity with web_type "web_level". Any other code does nothing.
     */
    private void enterAdviceRoom()
    {
        RequestHelper.getWithCommonParams(new HttpRequest("http://app-server.example/room/GetPayAdviceRoom.aspx"), new ResponseCallback<String>() {
            @Override
            public void onResponse(int code, String data) {
                if(code == 100 )
                {
                    JSONArray jsn;
                    try {
                        jsn = new JSONArray(data);
                        int count = jsn.length();
                        // Math.random() lies in [0,1), so the index falls in 0..count-1; with
                        // count 3 and a random value of 0.7, index is 2. An empty array makes
                        // getJSONObject(0) throw JSONException, which lands in the catch below.
                        int index = (int) (Math.random() * count);
                        JSONObject jsonObject = jsn.getJSONObject(index);

                        Anchor anchor = new Anchor();
                        anchor.setRoomId(jsonObject.optInt("roomid"));
                        anchor.setServerId(jsonObject.optInt("serverid"));
                        anchor.setUserIdx(jsonObject.optInt("useridx"));
                        // Leaves without navigating when the Anchor built from the three optInt
                        // fields fails isLegal.
                        if (!anchor.isLegal()) return;

                        Anchor oldAnchor = AppHolder.getInstance().getAnchor();
                        // The same room id means the user is already watching that room, so only a
                        // toast is shown.
                        if (oldAnchor != null && oldAnchor.getRoomId() == anchor.getRoomId()) {
                            ToastUtil.showResToast(R.string.already_in_current_room);
                        } else {
                            // With a room already open, the new anchor is posted as
                            // EventChangeRoom and this activity finishes, so no second
                            // RoomActivity is stacked; with no room open, RoomActivity is started
                            // directly.
                            if (oldAnchor != null) {
                                EventBus.getDefault().post(new EventChangeRoom(anchor));
                                activity.finish();
                            } else {
                                activity.startActivity(RoomActivity.createIntent(activity, anchor));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                else if(code == 106)
                {
                    Intent intent = new Intent(activity,
                            WebActivity.class);
                    intent.putExtra("web_type", "web_level");
                    activity.startActivity(intent);

                }
            }
        });
    }
    /**
     * An empty benefit gets the plain two-colour treatment, split at the last character with sizes
     * 16 and 14 and colours black and black_60. Any other benefit is appended to the coin text and
     * styled with spans.
     */
    private void bindCoinText(TextView coinTextView,int coinNumber, String benefit) {
        if("".equals(benefit)){
            String coinMoney =  activity.getString(R.string.coin_money, coinNumber);
            TextFormatter.setTwoColorText(coinTextView, coinMoney, coinMoney.length() - 1, 16, Color.BLACK, 14,  activity.getResources().getColor(R.color.black_60));
        }else{
            // A benefit that is not already wrapped becomes " (benefit)" with a leading space. One
            // already wrapped in parentheses, such as "(+50)", is appended as it stands, with no
            // space.
            if(!benefit.startsWith("(") || !benefit.endsWith(")")) {
                benefit = " (" + benefit + ")";
            }
            String coinMoney =  activity.getString(R.string.coin_money, coinNumber) + benefit;
            // Spans are laid out around the first space in the combined text. For "500 (+50)",
            // index is 3, so "500" gets 16dip black, the space gets 14dip black_60, "(" gets no
            // span, and "+50)" gets 14dip gift_cash.
            int index=coinMoney.indexOf(" ");
            SpannableString spannableString = new SpannableString(coinMoney);
            // The true argument makes the size dip-based rather than pixels.
            AbsoluteSizeSpan textSizeSpan2 = new AbsoluteSizeSpan(14, true);
            spannableString.setSpan(textSizeSpan2,index,index+1,SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan  span1=new ForegroundColorSpan(activity.getResources().getColor(R.color.black_60));
            spannableString.setSpan(span1,index,index+1,SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan textSizeSpan3 = new AbsoluteSizeSpan(16, true);
            spannableString.setSpan(textSizeSpan3,0,index,SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan  span2=new ForegroundColorSpan(activity.getResources().getColor(R.color.black));
            spannableString.setSpan(span2,0,index,SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(14, true);
            spannableString.setSpan(textSizeSpan,index+2,coinMoney.length(),SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan span3=new ForegroundColorSpan(activity.getResources().getColor(R.color.gift_cash));
            spannableString.setSpan(span3,index+2,coinMoney.length(),SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

            coinTextView.setText(spannableString);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so the ask row only appears next to at least one
        // package; for example, 4 packages give 5 rows.
        return rechargeList == null || rechargeList.size() == 0 ? 0 : rechargeList.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RechargeViewHolder rechargeViewHolder = (RechargeViewHolder) holder;
        // The position one past the last package is the trailing ask row.
        if (position == rechargeList.size()) {
            rechargeViewHolder.rechargeButton.setText(R.string.ask_questions);
            String one_thousand_recharge = activity.getString(R.string.one_thousand_recharge);

            Spannable span = new SpannableString(one_thousand_recharge);

            AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(16, true);
            span.setSpan(textSizeSpan, 0, one_thousand_recharge.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan span1 = new ForegroundColorSpan(Color.BLACK);
            span.setSpan(span1, 0,one_thousand_recharge.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            rechargeViewHolder.coinMoney.setText(span);
            rechargeViewHolder.welfareImage.setVisibility(View.VISIBLE);
            rechargeViewHolder.moneyLayout.setOnClickListener(this::onAskClick);
        } else {
            int coinNumber = rechargeList.get(position).getVirtualCash();
            int rmb = rechargeList.get(position).getCash();
            rechargeViewHolder.rechargeButton.setText(String.format(activity.getString(R.string.rmb), rmb));

            bindCoinText(rechargeViewHolder.coinMoney,coinNumber,rechargeList.get(position).getContents());
            // A no-op listener, rather than none, replaces the ask row's listener when a recycled
            // holder is rebound as a package row.
            rechargeViewHolder.moneyLayout.setOnClickListener(RechargeAdapter::onNoOpClick);
            rechargeViewHolder.welfareImage.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_recharge, parent, false);
        return new RechargeViewHolder(view);
    }

    private void onAskClick(View v) {
        enterAdviceRoom();
    }
    private static void onNoOpClick(View v) {

    }

    /**
     * Looks up the four child views of item_recharge once per inflated view so that rebinding
     * needs no further findViewById calls.
     */
    public static class RechargeViewHolder extends RecyclerView.ViewHolder {

        LinearLayout moneyLayout;
        TextView coinMoney;
        TextView rechargeButton;
        ImageView welfareImage;

        public RechargeViewHolder(View itemView) {
            super(itemView);
            moneyLayout = (LinearLayout) itemView.findViewById(R.id.money_layout);
            coinMoney = (TextView) itemView.findViewById(R.id.coin_money);
            rechargeButton = (TextView) itemView.findViewById(R.id.recharge);
            welfareImage = (ImageView) itemView.findViewById(R.id.imv_welfare);;
        }
    }
}
