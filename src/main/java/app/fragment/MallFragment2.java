/*
 * Shows a three-tab shop page (frames, mounts, VIP) whose child pages sit in a view pager under a
 * custom tab strip, and loads the shop config once the view exists. The config comes from the
 * PropsManager cache, or from a network request when nothing is cached. applyConfig splits it into
 * per-category lists and turns each item's comma-separated tag IDs into tag photo values. It marks
 * every item with isUse -1 and posts one EventMallList per category: 0 frames, 1 mounts, 2 VIP.
 * The lists are created in onCreateView, so applyConfig must only run after it, which the post
 * from onViewCreated ensures.
 */
package app.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.DiscoveryMallBean;
import com.zalveren.miaolive.model.DiscoveryMallListBean;
import com.zalveren.miaolive.model.EventMallFragmentBean;
import com.zalveren.miaolive.model.MallTagsBean;
import com.zalveren.miaolive.model.event.EventMallList;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.adapter.HomeFragmentPagerAdapter;
import com.zalveren.miaolive.ui.view.RtlViewPager;

import app.binding.PagerTabBindingBase;
import app.http.HttpRequest;
import app.manager.PropsManager;
import app.util3.DensityUtils;
import app.util3.DeviceUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallFragment2 extends BaseLoadingFragment {


    /**
     * The binding holds the pager and the indicator. tabViews gathers title views as the navigator
     * builds them, and onPageSelected reads them back by position.
     */
    private PagerTabBindingBase binding;
    private List<ColorTransitionPagerTitleView> tabViews;
    private HomeFragmentPagerAdapter pagerAdapter;

    /**
     * These lists are allocated in onCreateView and emptied and refilled by each applyConfig call.
     * The same list objects are then posted in the EventMallList events.
     */
    private List<DiscoveryMallBean> frameList;
    private List<DiscoveryMallBean> mountList;
    private List<DiscoveryMallBean> vipList;
    private List<MallTagsBean> tagList;
    /**
     * Child pages in tab order. The order must match the titles list built in onCreateView,
     * because the adapter pairs the two by index.
     */
    private List<BaseLoadingFragment> fragments = new ArrayList<>();

    /**
     * A cached config is applied at once, with no request and no loading indicator. Only a missing
     * cache shows the indicator and starts fetchConfig.
     */
    private void loadData() {
        DiscoveryMallListBean bean = PropsManager.getInstance().getMallData();
        if (bean != null) {
            applyConfig(bean);
        } else {
            showLoading();
            fetchConfig();
        }
    }

    private void fetchConfig() {
        HttpRequest request = new HttpRequest("http://api.example/NewAPI/Props/GetPropsConfig");
        RequestHelper.getWithCommonParams(request, new ResponseCallback<DiscoveryMallListBean>() {
            @Override
            public void onResponse(int code, DiscoveryMallListBean mallListBean) {
                // Only code 100 applies the data. Any other code just hides the indicator, so the
                // lists stay empty and no EventMallList is posted.
                if (code == 100) {
                    applyConfig(mallListBean);
                    dismissLoading();
                } else {
                    dismissLoading();
                }
            }
        });
    }

    private void applyConfig(DiscoveryMallListBean bean) {
        // Stores the first config into PropsManager and never replaces an existing one. Later
        // loadData calls then reuse it without a request.
        if (PropsManager.getInstance().getMallData() == null) {
            PropsManager.getInstance().setMallData(bean);
        }
        // Clearing first keeps a repeated call from duplicating items.
        mountList.clear();
        vipList.clear();
        frameList.clear();
        tagList.clear();

        // Tags must be loaded before any fillTagTitles call, because the tag lookup reads tagList.
        if (bean.getTagsBeans() != null) {
            tagList.addAll(bean.getTagsBeans());
        }

        if (bean.getMount() != null) {
            mountList.addAll(bean.getMount());
            fillTagTitles(mountList);
        }

        if (bean.getProfileFrame() != null) {
            frameList.addAll(bean.getProfileFrame());
            fillTagTitles(frameList);
        }

        if (bean.getLimitVIP() != null) {
            vipList.addAll(bean.getLimitVIP());
            fillTagTitles(vipList);
        }

        // Every item of every category is reset to isUse -1 before the lists are posted.
        for (int i = 0; i < frameList.size(); i++) {
            frameList.get(i).setIsUse(-1);
        }

        for (int i = 0; i < mountList.size(); i++) {
            mountList.get(i).setIsUse(-1);
        }

        for (int i = 0; i < vipList.size(); i++) {
            vipList.get(i).setIsUse(-1);
        }
        // The first argument is the category index the subscribers receive: 0 frames, 1 mounts, 2
        // VIP.
        EventBus.getDefault().post(new EventMallList(0, frameList));
        EventBus.getDefault().post(new EventMallList(1, mountList));
        EventBus.getDefault().post(new EventMallList(2, vipList));
    }

    /**
     * Linear scan that stops at the first tag whose ID matches. An empty tagList always gives
     * false.
     */
    private boolean containsTag(int tag) {
        boolean isTrue = false;
        for (int j = 0; j < tagList.size(); j++) {
            if (tag == tagList.get(j).getID()) {
                isTrue = true;
                break;
            }
        }
        return isTrue;
    }

    /**
     * For each item with a non-empty TitleID, splits the value on commas and parses each piece as
     * an int. It collects the title photo of the first tag with that ID and skips IDs not in
     * tagList. Example: "3,7" with tags 3 and 9 yields a list holding only tag 3's photo. A piece
     * that is not a plain integer throws NumberFormatException, which is not caught here. Items
     * with an empty TitleID keep whatever tags list they already had.
     */
    private void fillTagTitles(List<DiscoveryMallBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i).getTitleID())) {
                continue;
            }
            String[] tagIds = list.get(i).getTitleID().split(",");
            if (tagIds != null) {
                List<String> tags = new ArrayList<>();
                for (int j = 0; j < tagIds.length; j++) {
                    int tagId = Integer.parseInt(tagIds[j]);
                    if (containsTag(tagId)) {
                        for (MallTagsBean tag : tagList) {
                            if (tag.getID() == tagId) {
                                tags.add(tag.getTitlePhoto());
                                break;
                            }
                        }
                    }
                }
                // The item's tags list is replaced, even by an empty list when none of its IDs
                // match.
                list.get(i).setTagsList(tags);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The children are built once per fragment instance, so a recreated view reuses the same
        // three pages.
        fragments.add(new DiscoveryMallFragment());
        fragments.add(new DiscoveryMallFragment2());
        fragments.add(new MallFragment());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_discovery_all_mall, container, false);
        // The guard avoids a double registration when onCreateView runs again for this instance.
        // Unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        List<String> titles = new ArrayList<>();
        tabViews = new ArrayList<>();
        // New lists on every view creation. This is why applyConfig must not run before this
        // method.
        frameList = new ArrayList<>();
        mountList = new ArrayList<>();
        vipList = new ArrayList<>();
        tagList = new ArrayList<>();
        titles.add(getString(R.string.tab_frame));
        titles.add(getString(R.string.tab_mounts));
        titles.add(getString(R.string.me_vip));
        pagerAdapter = new HomeFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        binding.viewPager.setAdapter(pagerAdapter);
        RtlViewPager pager = binding.viewPager;
        // With three pages, a limit of 3 keeps every page attached while the user switches tabs.
        pager.setOffscreenPageLimit(3);
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView tabView = new ColorTransitionPagerTitleView(context);
                // Each tab is at least a third of the screen width less 24dp. Example: a 1080px
                // screen at density 3 gives (1080 - 72) / 3 = 336px.
                tabView.setMinWidth((DeviceUtils.getAppScreenWidth() - DeviceUtils.dpToPxApp(24f)) / 3);
                tabView.setNormalColor(Color.parseColor("#FFFFFF"));
                tabView.setSelectedColor(Color.parseColor("#FFD921"));
                tabView.setText(titles.get(index));
                tabView.setTextSize(14);
                tabView.getPaint().setFakeBoldText(true);
                // Tapping a tab selects its page. The indicator then follows through
                // ViewPagerHelper.
                tabView.setOnClickListener(v -> pager.setCurrentItem(index));
                // Appended in call order. onPageSelected treats position i as tabViews.get(i), so
                // this relies on titles being built in index order.
                tabViews.add(tabView);
                return tabView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator pagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 15dp width set below, not at the
                // title's width.
                pagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                pagerIndicator.setLineWidth(DensityUtils.dpToPxInt(15));
                pagerIndicator.setRoundRadius(DensityUtils.dpToPxInt(2));
                pagerIndicator.setColors(ContextCompat.getColor(getContext(), R.color.color_primary));
                return pagerIndicator;
            }
        });

        binding.indicator.setNavigator(navigator);
        // Forwards the pager's scroll and selection callbacks to the indicator so the line and
        // title colors follow swipes.
        ViewPagerHelper.bind(binding.indicator, pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected tab gets the highlight background. Every other tab has its
                // background cleared.
                for (int i = 0; i < tabViews.size(); i++) {
                    if (position == i) {
                        tabViews.get(i).setBackgroundResource(R.drawable.shape_discovery_tab_event);
                    } else {
                        tabViews.get(i).setBackground(null);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelRequests();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posting to the root view defers loadData until this lifecycle callback has returned and
        // the view is attached.
        binding.clRoot.post(() -> loadData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMallFragmentBean bean) {
        // Triggered by any EventMallFragmentBean. It smooth-scrolls to index 2, the VIP tab,
        // whatever the current page.
        binding.viewPager.setCurrentItem(2, true);
    }

}
