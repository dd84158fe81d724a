/*
 * Shows the signed-in user's owned props in two pager tabs and refreshes them from the server.
 * loadPackages posts an encrypted request for the user's props. On success, applyPackageData
 * empties and refills the shared lists, attaches tag photos to each item through fillTagPhotos,
 * and posts each list over EventBus as an EventMallList. A load runs once after the first layout,
 * on every onResume, and whenever an EventRefreshHaveMall arrives. Each load clears the lists
 * before filling them, so repeated loads never append duplicates.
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

import app.manager.UserManager;

import app.fragment.BaseLoadingFragment;
import app.fragment.DiscoveryMallFragment;
import app.fragment.DiscoveryMallFragment2;
import app.util3.DensityUtils;
import app.util3.DeviceUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.DiscoveryMallBean;
import com.zalveren.miaolive.model.DiscoveryMallListBean;
import com.zalveren.miaolive.model.MallTagsBean;
import com.zalveren.miaolive.model.event.EventMallList;
import com.zalveren.miaolive.model.event.EventRefreshHaveMall;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.adapter.HomeFragmentPagerAdapter;
import com.zalveren.miaolive.ui.view.RtlViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import androidx.core.content.ContextCompat;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import app.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPackageActivity extends BaseActivity {

    private ConstraintLayout rootLayout;
    private HomeFragmentPagerAdapter pagerAdapter;
    private List<BaseLoadingFragment> fragments = new ArrayList<>();

    private LinearLayout goMallLayout;

    private RtlViewPager viewPager;

    private MagicIndicator indicator;

    /**
     * Created in onCreate before any load can run, and reused by every load. The EventMallList
     * posts carry these same list instances, which applyPackageData clears and refills on the next
     * load.
     */
    private List<DiscoveryMallBean> profileFrames, mounts, mountBuffer;
    private List<MallTagsBean> mallTags;

    /**
     * Filled by getTitleView as the navigator builds each tab, and walked by onPageSelected to
     * move the highlight background between tabs.
     */
    private List<ColorTransitionPagerTitleView> tabViews;

    /**
     * Sends the user id and the detected language type. Only errCode 100 reaches applyPackageData;
     * any other code just hides the loading state.
     */
    private void loadPackages() {
        HttpRequest request = new HttpRequest("http://api.streamhost.example/NewAPI/Props/GetUserProps");
        request.putLong("useridx", UserManager.getInstance().getUserId());
        request.putInt("language", AppHolder.getInstance().detectLangType());
        RequestHelper.postEncrypted(request, new ResponseCallback<DiscoveryMallListBean>() {
            @Override
            public void onSuccess(int errCode, DiscoveryMallListBean discoveryMallListBean) {
                if (errCode == 100) {
                    applyPackageData(discoveryMallListBean);
                } else {
                    hideLoading2();
                }
            }
        });
    }

    /**
     * mallTags must be refilled before either item list is processed, because fillTagPhotos
     * resolves tag ids against it. When a section is null, no event is posted for it.
     */
    private void applyPackageData(DiscoveryMallListBean discoveryMallListBean) {
        mounts.clear();
        mountBuffer.clear();
        profileFrames.clear();
        mallTags.clear();
        if (discoveryMallListBean.getTagsBeans() != null) {
            mallTags.addAll(discoveryMallListBean.getTagsBeans());
        }

        if (discoveryMallListBean.getMount() != null) {
            String mountName = "";
            // The posted name belongs to the first mount that is in use and has a positive expire
            // time. For example, in [A isUse 0, B isUse 1 expire 0, C isUse 1 expire 5] it is C.
            // If no mount matches, the name stays empty.
            for (int i = 0; i < discoveryMallListBean.getMount().size(); i++) {
                if (discoveryMallListBean.getMount().get(i).getIsUse() == 1 && discoveryMallListBean.getMount().get(i).getExpireTime() > 0) {
                    mountName = discoveryMallListBean.getMount().get(i).getName();
                    break;
                }
            }
            mounts.addAll(discoveryMallListBean.getMount());
            fillTagPhotos(mounts);
            // Type 1 marks this event as the mounts list; the frames event below uses type 0.
            EventBus.getDefault().post(new EventMallList(1, mounts, mountName, true));
        }

        if (discoveryMallListBean.getProfileFrame() != null) {
            String frameName = "";
            // Unlike mounts, frames are matched on isUse alone, and the expire time is not
            // checked.
            for (int i = 0; i < discoveryMallListBean.getProfileFrame().size(); i++) {
                //根据是否使用查询当前佩戴了哪个头像框
                if (discoveryMallListBean.getProfileFrame().get(i).getIsUse() == 1) {
                    frameName = discoveryMallListBean.getProfileFrame().get(i).getName();
                    break;
                }
            }
            profileFrames.addAll(discoveryMallListBean.getProfileFrame());
            fillTagPhotos(profileFrames);
            EventBus.getDefault().post(new EventMallList(0, profileFrames, frameName, true));
        }

        // Runs after both posts, even when neither section was present in the response.
        hideLoading2();
    }

    /**
     * Linear scan of mallTags by ID. It returns false when mallTags is empty.
     */
    private boolean hasTag(int tagId) {
        boolean had = false;
        for (int k = 0; k < mallTags.size(); k++) {
            if (tagId == mallTags.get(k).getID()) {
                had = true;
                break;
            }
        }
        return had;
    }

    /**
     * For each item, collects the title photos of its comma-separated tag ids, in id order,
     * skipping ids with no tag in mallTags. For example, titleID "3,7" with only tag 7 known gives
     * a one-photo list. Integer.parseInt throws NumberFormatException on any part that is not a
     * plain integer, such as " 7".
     */
    private void fillTagPhotos(List<DiscoveryMallBean> list) {
        for (int i = 0; i < list.size(); i++) {
            // Items with an empty titleID are skipped, so they keep whatever tag list they already
            // had.
            if (TextUtils.isEmpty(list.get(i).getTitleID())) {
                continue;
            } else {
                String[] tagIds = list.get(i).getTitleID().split(",");
                if (tagIds != null) {
                    List<String> tagphotos = new ArrayList<>();
                    for (int t = 0; t < tagIds.length; t++) {
                        if (hasTag(Integer.parseInt(tagIds[t]))) {
                            int tagId = Integer.parseInt(tagIds[t]);
                            for (int k = 0; k < mallTags.size(); k++) {
                                if (tagId == mallTags.get(k).getID()) {
                                    tagphotos.add(mallTags.get(k).getTitlePhoto());
                                    break;
                                }
                            }
                        }
                    }
                    // Replaces the item's tag list on every load, with an empty list when none of
                    // its ids are known.
                    list.get(i).setTagsList(tagphotos);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_package_activity);
        // Paired with the unregister in onDestroy, so onEvent only fires while this activity
        // exists.
        EventBus.getDefault().register(this);
        goMallLayout = findViewById(R.id.ll_go_mall);
        viewPager = findViewById(R.id.viewPager);
        indicator = findViewById(R.id.indicator);
        rootLayout = findViewById(R.id.rootView);

        setTitle(R.string.my_package_title);

        // Titles are added in the same order as the fragments, so the adapter pairs page 0 with
        // DiscoveryMallFragment and page 1 with DiscoveryMallFragment2.
        final List<String> titles = new ArrayList<>();
        tabViews = new ArrayList<>();
        profileFrames = new ArrayList<>();
        mounts = new ArrayList<>();
        mountBuffer = new ArrayList<>();
        mallTags = new ArrayList<>();
        goMallLayout.setVisibility(View.VISIBLE);

        fragments.add(new DiscoveryMallFragment());
        fragments.add(new DiscoveryMallFragment2());
        titles.add(getString(R.string.tab_frame));
        titles.add(getString(R.string.tab_mounts));
        pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 is more than the two pages, so both fragments are kept instead of being
        // torn down when off screen.
        viewPager.setOffscreenPageLimit(3);

        final RtlViewPager pager = viewPager;

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final ColorTransitionPagerTitleView tabView = new ColorTransitionPagerTitleView(context);
                // Minimum width is a third of the screen width less 24dp. For example, on a 1080
                // px screen where 24dp is 72 px, (1080 - 72) / 3 = 336 px.
                tabView.setMinWidth((DeviceUtils.getAppScreenWidth() - DeviceUtils.dpToPxApp(24f)) / 3);
                tabView.setNormalColor(Color.parseColor("#FFFFFF"));
                tabView.setSelectedColor(Color.parseColor("#FFD921"));
                tabView.setText(titles.get(index));
                tabView.setTextSize(14f);
                tabView.getPaint().setFakeBoldText(true);
                // Tapping a tab moves the pager; ViewPagerHelper.bind below makes the indicator
                // follow swipes and page changes.
                tabView.setOnClickListener(v -> pager.setCurrentItem(index));
                tabViews.add(tabView);
                return tabView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                //设置指示器模式
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                //线的宽度
                indicator.setLineWidth(DensityUtils.dpToPxInt(15));
                //线的圆角
                indicator.setRoundRadius(DensityUtils.dpToPxInt(2));
                //线的颜色
                indicator.setColors(ContextCompat.getColor(MyPackageActivity.this, R.color.color_primary));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);

        ViewPagerHelper.bind(indicator, pager);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only the selected tab gets the highlight drawable; every other tab has its
                // background cleared.
                for (int k = 0; k < tabViews.size(); k++) {
                    if (i == k) {
                        tabViews.get(k).setBackgroundResource(R.drawable.shape_discovery_tab_event);
                    } else {
                        tabViews.get(k).setBackground(null);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Queues the first load on the UI thread until the root view is attached.
        rootLayout.post(this::loadPackages);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the activity comes back to the foreground, so changes made on other
        // screens show up here.
        loadPackages();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where loadPackages and its callback
     * touch the lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshHaveMall eventRefreshHaveMall) {
        loadPackages();
    }
}
