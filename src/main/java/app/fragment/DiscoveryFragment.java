/*
 * Builds a discovery screen where a tab strip sits over a view pager. onCreate fills the page list
 * once: a games page first, but only when the game switch config exists and its data equals "1",
 * then the mall and event pages. onCreateView builds a title list from the same check, so title i
 * names page i. The navigator draws those titles with an underline indicator, and a tab click
 * moves the pager. ViewPagerHelper keeps the strip in step with swipes, and a separate image opens
 * a dialog.
 */
package app.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.BaseConfig;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.ui.adapter.HomeFragmentPagerAdapter;
import com.zalveren.miaolive.ui.view.RtlViewPager;
import com.zalveren.miaolive.ui.view.SelectableTabView;

import app.binding.AppBarPagerBaseBinding;
import androidx.core.content.ContextCompat;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import app.manager.ConfigManager;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import app.util3.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryFragment extends BaseLoadingFragment {
    private AppBarPagerBaseBinding binding;
    /**
     * Filled only in onCreate and handed to the pager adapter; its order must match the titles
     * built in onCreateView.
     */
    private List<BaseLoadingFragment> fragments = new ArrayList<>();
    private HomeFragmentPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<BaseLoadingFragment> items = this.fragments;
        BaseConfig config = ConfigManager.getInstance().getConfig(SwitchId.GAME_SWITCH);
        // A missing config or any value other than "1" leaves the games page out, so the mall page
        // becomes index 0.
        if (config != null && config.getData().equals("1")) {
            items.add(new DiscoveryGameFragment());
        }
        items.add(new MallFragment2());
        items.add(new DiscoveryAllEventFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_discovery, container, false);

        List<String> titles = new ArrayList<>();
        // Repeats the onCreate check so titles line up with pages: with the switch on, the order
        // is games 0, mall 1, events 2; with it off, it is mall 0, events 1.
        BaseConfig config = ConfigManager.getInstance().getConfig(SwitchId.GAME_SWITCH);
        if (config != null && config.getData().equals("1")) {
            titles.add(getString(R.string.discovery_games));
        }
        titles.add(getString(R.string.mall_title));
        titles.add(getString(R.string.discovery_event));

        // Uses the child fragment manager so the pages are nested inside this fragment rather than
        // its host.
        pagerAdapter = new HomeFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        binding.viewPager.setAdapter(pagerAdapter);
        // Kept in a local so the tab click lambdas below can capture it.
        RtlViewPager viewPager = binding.viewPager;

        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In exact mode the underline is the fixed 15dp width set next, not the width of
                // the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtils.dpToPx(15));
                indicator.setRoundRadius(DensityUtils.dpToPx(2));
                indicator.setColors(ContextCompat.getColor(DiscoveryFragment.this.getContext(), R.color.color_primary));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SelectableTabView titleView = new SelectableTabView(context);
                titleView.setNormalColor(Color.parseColor("#AAAAAA"));
                titleView.setSelectedColor(Color.parseColor("#FFD921"));
                titleView.setText(titles.get(index));
                titleView.getPaint().setFakeBoldText(true);
                // Each title view captures its own index, so tapping the second tab selects page
                // 1.
                titleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public int getCount() {
                // The tab count comes from titles, which equals the page count only when both
                // lists were built with the same switch value.
                return titles.size();
            }
        });
        binding.indicator.setNavigator(navigator);

        //绑定
        ViewPagerHelper.bind(binding.indicator, viewPager);

        binding.luckPanImage.setOnClickListener(v -> {
            LuckPanDialog dialog = new LuckPanDialog();
            dialog.setArguments(new Bundle());
            // Shown through the parent fragment manager, so the dialog belongs to this fragment's
            // host.
            dialog.showOnce(getParentFragmentManager());
        });

        return binding.getRoot();
    }
}
