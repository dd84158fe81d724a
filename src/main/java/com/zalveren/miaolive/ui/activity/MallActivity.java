/*
 * Three-tab package screen for profile frames, mounts and VIP items. loadMall uses the mall data
 * cached in PropsManager; without it, loadMall shows loading and fetches the props config.
 * applyMallData then refills the shared lists and turns each item's comma-separated tag IDs into
 * tag photo URLs. It also posts each list on the EventBus with a type code and hides loading.
 * Loading runs after a post in onCreate and again on every onResume. Because applyMallData clears
 * the lists first, repeated runs do not pile up items.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.manager.PropsManager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.DiscoveryMallBean;
import com.zalveren.miaolive.model.DiscoveryMallListBean;
import com.zalveren.miaolive.model.MallTagsBean;
import com.zalveren.miaolive.model.event.EventMallList;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.adapter.HomeFragmentPagerAdapter;
import com.zalveren.miaolive.ui.view.RtlViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import app.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.fragment.DiscoveryMallFragment;
import app.fragment.MallFragment;
import app.fragment.BaseLoadingFragment;
import app.fragment.DiscoveryMallFragment2;

import app.util3.DeviceUtils;
import app.util3.DensityUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import androidx.core.content.ContextCompat;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import org.greenrobot.eventbus.EventBus;

public class MallActivity extends BaseActivity {

    private ConstraintLayout rootLayout;
    private LinearLayout goMallLayout;
    private MagicIndicator tabIndicator;
    private RtlViewPager pager;
    private HomeFragmentPagerAdapter pagerAdapter;
    /**
     * Created in onCreate before any load can run, and cleared at the start of each applyMallData.
     */
    private List<DiscoveryMallBean> profileFrames;
    private List<DiscoveryMallBean> mounts;
    private List<DiscoveryMallBean> limitVipItems;
    private List<MallTagsBean> tags;
    /**
     * Fragment order must match the tab titles added in onCreate: frames, mounts, VIP.
     */
    private List<BaseLoadingFragment> fragments = new ArrayList<> ();
    /**
     * Filled as the navigator builds each title, so index j matches page j for the highlight in
     * onPageSelected.
     */
    private List<ColorTransitionPagerTitleView> tabViews;

    /**
     * Cached data is applied at once with no loading dialog; only a missing cache triggers the
     * network fetch.
     */
    private void loadMall() {
        DiscoveryMallListBean mallData = PropsManager.getInstance().getMallData();
        if(mallData != null) {
            applyMallData(mallData);
        } else {
            showDefaultLoading();
            fetchMallConfig();
        }
    }

    private void fetchMallConfig() {
        RequestHelper.getWithCommonParams(new HttpRequest("http://api.media.example/NewAPI/Props/GetPropsConfig"), new ResponseCallback<DiscoveryMallListBean>() {
            @Override
            public void onResult(int respCode, DiscoveryMallListBean discoveryMallListBean) {
                // Only response code 100 counts as success. Any other code just hides loading and
                // leaves the lists as they were.
                if(respCode != 100) {
                    hideLoading2();
                    return;
                }
                // applyMallData hides loading itself at the end.
                applyMallData(discoveryMallListBean);
            }
        });
    }

    private void applyMallData(DiscoveryMallListBean mallListBean) {
        mounts.clear();
        limitVipItems.clear();
        profileFrames.clear();
        tags.clear();
        // The response is cached only when PropsManager holds nothing yet. An existing cache is
        // never replaced here, and later loads use it without a request.
        DiscoveryMallListBean temp = PropsManager.getInstance().getMallData();
        if(temp == null) {
            PropsManager.getInstance().setMallData(mallListBean);
        }

        if (mallListBean.getTagsBeans() != null) {
            tags.addAll(mallListBean.getTagsBeans());
        }

        // Each non-null list gets its tag URLs and is posted with its own type: 1 for mounts, 0
        // for profile frames and 2 for limited VIP items. A null list is not posted.
        if (mallListBean.getMount() != null) {
            mounts.addAll(mallListBean.getMount());
            fillTagTitles(mounts);
            EventBus.getDefault().post(new EventMallList(1, mounts));
        }

        if (mallListBean.getProfileFrame() != null) {
            profileFrames.addAll(mallListBean.getProfileFrame());
            fillTagTitles(profileFrames);
            EventBus.getDefault().post (new EventMallList(0, profileFrames));
        }

        if (mallListBean.getLimitVIP() != null) {
            limitVipItems.addAll(mallListBean.getLimitVIP());
            fillTagTitles(limitVipItems);
            EventBus.getDefault().post(new EventMallList(2, limitVipItems));
        }

        // Every item's isUse is set to -1 only after the posts, on the items these lists hold.
        for(int i = 0; i < profileFrames.size(); i++) {
            profileFrames.get(i).setIsUse(-1);
        }

        for(int i = 0; i < mounts.size(); i++) {
            mounts.get(i).setIsUse(-1);
        }

        for(int i = 0; i < limitVipItems.size(); i++) {
            limitVipItems.get(i).setIsUse(-1);
        }

        hideLoading2();
    }

    /**
     * Linear scan of tags that returns true at the first matching ID.
     */
    private boolean hasTag(int tagId) {
        boolean found = false;
        for (int idx = 0; idx < tags.size(); idx++) {
            if (tagId == tags.get (idx).getID ()) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * For each item with a non-empty titleID, splits it on commas and parses each part as an int.
     * It collects the photo of the tag with that ID and skips IDs with no tag. For example,
     * titleID "3,7" with tags 3 and 5 known gives a list with only tag 3's photo. Items with an
     * empty titleID keep their earlier tags list. The parameter shadows the mounts field and is
     * used for all three lists.
     */
    private void fillTagTitles(List<DiscoveryMallBean> mounts) {
        for (int i=0; i<mounts.size(); i++) {
            if (TextUtils.isEmpty (mounts.get (i).getTitleID())) continue;

            String[] tagIds = mounts.get (i).getTitleID ().split (",");
            if (tagIds != null) {
                List<String> tempUrls = new ArrayList<> ();
                for (int j=0; j<tagIds.length; j++) {
                    // Each part must be a plain integer, because text such as " 7" makes
                    // Integer.parseInt throw.
                    int tagId = Integer.parseInt(tagIds[j]);
                    if (hasTag(tagId)) {
                        for (MallTagsBean tag : tags) {
                            if (tag.getID() == tagId) {
                                tempUrls.add(tag.getTitlePhoto());
                                break;
                            }
                        }
                    }
                }
                // The item's tags list is replaced each time, not merged.
                mounts.get (i).setTagsList (tempUrls);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_package_activity);

        goMallLayout = (LinearLayout) findViewById(R.id.ll_go_mall);
        pager = (RtlViewPager)findViewById(R.id.viewPager);
        tabIndicator = (MagicIndicator)findViewById(R.id.indicator);
        rootLayout = (ConstraintLayout)findViewById(R.id.rootView);

        setTitle(R.string.my_package_title);

        final List<String> titles = new ArrayList<> ();
        tabViews = new ArrayList<> ();

        profileFrames = new ArrayList<> ();
        mounts = new ArrayList<> ();
        limitVipItems = new ArrayList<> ();
        tags = new ArrayList<> ();
        goMallLayout.setVisibility (View.GONE);

        DiscoveryMallFragment mallFragment = new DiscoveryMallFragment ();
        DiscoveryMallFragment2 mallFragment2 = new DiscoveryMallFragment2 ();
        MallFragment mallFragment3 = new MallFragment ();
        fragments.add(mallFragment);
        fragments.add(mallFragment2);
        fragments.add(mallFragment3);
        titles.add(getString(R.string.tab_frame));
        titles.add (getString(R.string.tab_mounts));
        titles.add (getString(R.string.me_vip));

        pagerAdapter = new HomeFragmentPagerAdapter (getSupportFragmentManager(), fragments, titles);
        pager.setAdapter(pagerAdapter);
        final RtlViewPager viewPager = pager;
        // A limit of 3 keeps all three pages alive, so the fragments stay in memory while
        // switching tabs.
        viewPager.setOffscreenPageLimit (3);
        final CommonNavigator navigator = new CommonNavigator (this);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                tabViews.add(titleView);
                // Each tab is at least a third of the screen width less 24dp. For example, 1080 px
                // wide at 3x density gives (1080 - 72) / 3 = 336 px.
                int screenWidth = (DeviceUtils.getAppScreenWidth() - DeviceUtils.dpToPxApp(24.0F)) / 3;
                titleView.setMinWidth(screenWidth);
                titleView.setNormalColor(Color.parseColor("#FFFFFF"));
                titleView.setSelectedColor(Color.parseColor("#FFD921"));
                titleView.setText(titles.get(index));
                titleView.setTextSize(14);
                titleView.getPaint ().setFakeBoldText (true);
                titleView.setOnClickListener (new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtils.dpToPxInt(15));
                indicator.setRoundRadius(DensityUtils.dpToPxInt(2));
                indicator.setColors(ContextCompat.getColor(MallActivity.this, R.color.color_primary));
                return indicator;
            }
        });
        tabIndicator.setNavigator(navigator);
        // Binding forwards pager scrolling and selection to the indicator so the line follows the
        // page.
        ViewPagerHelper.bind(tabIndicator, viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for(int j=0; j<tabViews.size (); j++) {
                    // Only the selected tab gets the highlight background, and every other tab has
                    // its background cleared.
                    if (position == j) tabViews.get (j).setBackgroundResource (R.drawable.shape_discovery_tab_event);
                    else tabViews.get (j).setBackground (null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Posted to the root view, so the first load runs after onCreate returns and the view is
        // attached.
        rootLayout.post(this::loadMall);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads again on every resume, and with a cache this re-applies it and reposts the lists.
        // Together with the post in onCreate, a fresh start runs loadMall twice.
        loadMall();
    }
}
