/*
 * Hosts three home tabs in a ViewPager and keeps a row of three labels with underlines in step
 * with the selected page. Position 0 is a HotFragment with HomeTab 1, position 1 is a
 * FollowAnchorFragment, and position 2 is a HotFragment with HomeTab 2. The page list is built
 * once and reused when the view is recreated, so the casts in the visibility, refresh and
 * page-change code rely on that fixed order. The host's visibility calls and page changes tell the
 * shown child to refreshIfStale and hidden children to recordPauseTime. onViewCreated binds the
 * labels and then runs the game switch check.
 */
package app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.manager.ConfigManager;
import app.manager.UserManager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.BaseConfig;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.activity.SearchActivity;
import com.zalveren.miaolive.ui.activity.SearchOverseasActivity;
import com.zalveren.miaolive.ui.adapter.TabFragmentAdapter;

import analytics.AnalyticsEvents;

import app.http.HttpRequest;

import java.util.ArrayList;

public class HomeFragment extends Fragment implements View.OnClickListener {
    private ViewPager viewPager;
    /**
     * Once onCreateView has run this holds three fragments; each index matches the pager position
     * and the title at the same index.
     */
    private ArrayList<Fragment> pages = new ArrayList<>(3);
    /**
     * The labels and underlines are assigned in onViewCreated, so onClick and the page listener
     * can use them only after that.
     */
    private View followLine, featureLine, nearbyLine;
    private TextView followText, featureText, nearbyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Marks the user as game-blocked when the local switch config's data is "0". If the config is
     * missing, has null data, or has any other value, it asks the server instead. Only a response
     * code of 100 with body "0" sets the same flag, and neither path clears it.
     */
    public void checkGameSwitch() {
        BaseConfig baseConfig = ConfigManager.getInstance().getSwitchConfig(SwitchId.GAME_SWITCH);
        if (baseConfig != null && baseConfig.getData() != null && baseConfig.getData().equals("0")) {
            UserManager.getInstance().setGameBlack(true);
        } else {
            HttpRequest request = new HttpRequest("https://api.streamapp.example/Living/GetGamePersimmonAndroid.aspx");
            request.addParam("useridx", UserManager.getInstance().getUserId());
            RequestHelper.postEncrypted(request, new ResponseCallback<String>() {
                @Override
                public void onResponse(int code, String data) {
                    if (100 == code && data.equals("0")) {
                        UserManager.getInstance().setGameBlack(true);
                    }
                }
            });
        }

    }

    /**
     * 当tab从不可见切换到可见
     */
    public void onCurrentTabVisible() {

        // Only the page now shown is refreshed. viewPager is assigned in onCreateView, so this
        // needs the view to exist.
        if (viewPager.getCurrentItem() == 0 || viewPager.getCurrentItem() == 2) {
            HotFragment hotFragment = (HotFragment) pages.get(viewPager.getCurrentItem());
            hotFragment.refreshIfStale();
        } else if (viewPager.getCurrentItem() == 1) {
            FollowAnchorFragment followAnchorFragment = (FollowAnchorFragment) pages.get(1);
            followAnchorFragment.refreshIfStale();
        }
    }

    /**
     * 当tab从可见切到不可见
     */
    public void onCurrentTabHidden() {

        // Marks the pause on the same page that onCurrentTabVisible would refresh, so the two
        // calls pair up across hide and show.
        if (viewPager.getCurrentItem() == 0 || viewPager.getCurrentItem() == 2) {
            HotFragment hotFragment = (HotFragment) pages.get(viewPager.getCurrentItem());

            hotFragment.recordPauseTime();
        } else if (viewPager.getCurrentItem() == 1) {
            FollowAnchorFragment followAnchorFragment = (FollowAnchorFragment) pages.get(1);
            followAnchorFragment.recordPauseTime();
        }
    }

    public void refreshFeatureTab() {
        // Acts only while the feature page is shown. The size check covers the list before
        // onCreateView has filled it.
        if (viewPager.getCurrentItem() == 0 && pages.size() > 0) {
            HotFragment hotFragment = (HotFragment) pages.get(0);
            hotFragment.resetStickyState();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The search icon opens one of two search screens, depending on AppHolder.hasArea(). It
        // returns before the tab styling so the labels keep their current state.
        if (id == R.id.rl_search) {
            if (AppHolder.getInstance().hasArea()) {
                startActivity(new Intent(getActivity(), SearchOverseasActivity.class));
            } else {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
            return;
        }

        // Every label is restyled on each tab click, so only the clicked label gets the highlight
        // colour and underline. Text size is set only by onPageSelected.
        featureText.setTextColor(id == R.id.tv_feature ? Color.parseColor("#FFD921") : Color.parseColor("#AAAAAA"));
        featureLine.setBackground(id == R.id.tv_feature ? getResources().getDrawable(R.drawable.shape_underline_black) : null);

        followText.setTextColor(id == R.id.tv_follow ? Color.parseColor("#FFD921") : Color.parseColor("#AAAAAA"));
        followLine.setBackground(id == R.id.tv_follow ? getResources().getDrawable(R.drawable.shape_underline_black) : null);

        nearbyText.setTextColor(id == R.id.tv_nearby ? Color.parseColor("#FFD921") : Color.parseColor("#AAAAAA"));
        nearbyLine.setBackground(id == R.id.tv_nearby ? getResources().getDrawable(R.drawable.shape_underline_black) : null);

        // Changing the page also fires onPageSelected, which restyles the labels again and moves
        // refresh and pause state. The follow and nearby taps also log analytics events.
        if (id == R.id.tv_feature) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.tv_follow) {
            viewPager.setCurrentItem(1);
            AnalyticsEvents.logQuantityEvent("home_follow_ui_click");
        } else if (id == R.id.tv_nearby) {
            viewPager.setCurrentItem(2);
            AnalyticsEvents.logQuantityEvent("last_ui_click");
        }


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_new, null);
        viewPager = view.findViewById(R.id.vp_fragment_container);
        // The list is filled only when empty, so a recreated view gets the same fragment instances
        // in a new adapter with no duplicates.
        if (pages.isEmpty()) {
        Fragment featureFragment = new HotFragment();
        Bundle featureBundle = new Bundle();
        // The two HotFragment instances differ only by the HomeTab passed as "tabInfo": 1 for the
        // feature page and 2 for the nearby page.
        featureBundle.putSerializable("tabInfo", new HomeTab(1, ""));
        featureFragment.setArguments(featureBundle);
        pages.add(featureFragment);
        pages.add(new FollowAnchorFragment());

        Fragment nearbyFragment = new HotFragment();
        Bundle nearbyBundle = new Bundle();
        nearbyBundle.putSerializable("tabInfo", new HomeTab(2, ""));
        nearbyFragment.setArguments(nearbyBundle);
        pages.add(nearbyFragment);
        }

        // Titles must stay in the same order as pages.
        String[] titles = {
                getString(R.string.home_feature),
                getString(R.string.home_follow),
                getString(R.string.home_nearby)
        };
        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager(), pages, titles);
        viewPager.setAdapter(adapter);
        // A limit of 3 covers both off-screen neighbours, so all three pages stay attached while
        // this view exists.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting a HotFragment page refreshes it and pauses the follow page. Selecting
                // the follow page pauses both HotFragment pages. For example, moving from 0 to 2
                // refreshes page 2 and pauses page 1, but page 0 gets no pause call.
                if (position == 0 || position == 2) {
                    HotFragment hotFragment = (HotFragment) pages.get(position);
                    hotFragment.refreshIfStale();

                    FollowAnchorFragment followAnchorFragment = (FollowAnchorFragment) pages.get(1);
                    followAnchorFragment.recordPauseTime();
                } else {
                    ((HotFragment) pages.get(0)).recordPauseTime();
                    ((HotFragment) pages.get(2)).recordPauseTime();

                    FollowAnchorFragment followAnchorFragment = (FollowAnchorFragment) pages.get(1);
                    followAnchorFragment.refreshIfStale();
                }

                // The selected label gets the highlight colour, an underline and 20sp text. The
                // other two get grey text, no underline and 16sp.
                featureText.setTextColor(position == 0 ? Color.parseColor("#FFD921") : Color.parseColor("#AAAAAA"));
                featureLine.setBackground(position == 0 ? getResources().getDrawable(R.drawable.shape_underline_black) : null);
                featureText.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == 0 ? 20f : 16f);

                followText.setTextColor(position == 1 ? Color.parseColor("#FFD921") : Color.parseColor("#AAAAAA"));
                followLine.setBackground(position == 1 ? getResources().getDrawable(R.drawable.shape_underline_black) : null);
                followText.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == 1 ? 20f : 16f);

                nearbyText.setTextColor(position == 2 ? Color.parseColor("#FFD921") : Color.parseColor("#AAAAAA"));
                nearbyLine.setBackground(position == 2 ? getResources().getDrawable(R.drawable.shape_underline_black) : null);
                nearbyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == 2 ? 20f : 16f);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The search icon and the three labels all route to onClick, which branches on the view
        // id.
        ImageView ivSearch = v.findViewById(R.id.rl_search);
        ivSearch.setOnClickListener(this);

        featureText = v.findViewById(R.id.tv_feature);
        featureLine = v.findViewById(R.id.v_feature);

        followText = v.findViewById(R.id.tv_follow);
        followLine = v.findViewById(R.id.v_follow);

        nearbyText = v.findViewById(R.id.tv_nearby);
        nearbyLine = v.findViewById(R.id.v_nearby);

        featureText.setOnClickListener(this);
        followText.setOnClickListener(this);
        nearbyText.setOnClickListener(this);

        // The check runs each time the view is created.
        checkGameSwitch();
    }

    /**
     * Label styling and refresh follow from the page-change listener, not from here.
     */
    public void showFeatureTab() {
        viewPager.setCurrentItem(0);
    }
}
