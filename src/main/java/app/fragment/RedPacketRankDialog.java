/*
 * Shows the result of a red-packet draw: the user's name and avatar, the amount won, and a ranking
 * list, all read from the fragment arguments. Without arguments, only the know button is wired.
 * Tapping it dismisses the dialog.
 */
package app.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.ui.adapter.RedPacketRankAdapter;

import java.util.ArrayList;

import app.util3.FragmentUtil;
import app.util3.TextFormatter;

public class RedPacketRankDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before content is added, so the title is removed
        // here, before the layout is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shape_win_gift));
        return inflater.inflate(R.layout.view_red_packet_rank, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            String nickName = args.getString("nickname");
            String photo = args.getString("photo");
            TextView userName = (TextView) view.findViewById(R.id.user_name);

            // Selecting the TextView lets a marquee scroll long names, if the layout enables
            // marquee.
            userName.setSelected(true);
            userName.setText(nickName);
            SimpleDraweeView userHead = (SimpleDraweeView) view.findViewById(R.id.user_head);
            // An empty photo falls back to a fixed resource URI instead of loading a remote image.
            if (FragmentUtil.isEmptyText(photo)) {
                userHead.setImageURI(Uri.parse("res:///2131231051"));
            } else {
                userHead.setImageURI(Uri.parse(photo));
            }
            TextView packetTip = (TextView) view.findViewById(R.id.packet_tip);
            TextView coinNum = (TextView) view.findViewById(R.id.coin_num);
            ListView packetRank = (ListView) view.findViewById(R.id.packet_rank);
            int own_cash = args.getInt("red_packet_own_cash");
            // Zero means nothing was won, so the sorry text is shown and no amount is displayed.
            if (own_cash == 0) {
                packetTip.setText(R.string.packet_sorry);
                coinNum.setTextColor(Color.WHITE);
                coinNum.setText(R.string.packet_nothing);
            } else {
                packetTip.setText(R.string.packet_congratulation);
                String coins = getString(R.string.coin_num, own_cash);
                // The two-color split falls 2 characters from the end when the language is unset,
                // and 10 characters from the end otherwise. For a 15-character string, that is
                // index 13 or 5.
                int end = AppHolder.getInstance().isLangUnset() ? coins.length() - 2 : coins.length() - 10;
                TextFormatter.setTwoColorText(coinNum, coins, end, 24, Color.WHITE, 12, getResources().getColor(R.color.vip_name_60));
            }

            // The ranking list is read unchecked as a raw ArrayList and given straight to the
            // adapter.
            ArrayList packetRankList = args.getParcelableArrayList("red_packet_rank_list");
            RedPacketRankAdapter adapter = new RedPacketRankAdapter(getActivity(), packetRankList);
            packetRank.setAdapter(adapter);
        }

        view.findViewById(R.id.know).setOnClickListener(this::onKnowClick);
    }

    private void onKnowClick(View v) {
        // This form of dismiss does not throw if the tap comes after the activity has saved its
        // state.
        dismissAllowingStateLoss();
    }
}
