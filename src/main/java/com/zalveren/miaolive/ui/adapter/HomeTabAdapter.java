/*
 * Fills each cell of the shared ItemAdapter base, which inflates item_home_class_item, by loading
 * the tab's image URL and giving the outermost cells a 10 dp margin on their outer edge.
 */
package com.zalveren.miaolive.ui.adapter;

import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.HomeTab;

import java.util.List;

import app.adapter.ItemAdapter;
import app.adapter.ItemViewHolder;
import app.util3.DeviceUtils;
import app.util3.FrescoImages;

public class HomeTabAdapter extends ItemAdapter<HomeTab> {

    /**
     * List size taken once at construction; convert compares positions with it, and later changes
     * to the list do not update it.
     */
    private int tabCount;
    private FragmentActivity activity;

    public HomeTabAdapter(FragmentActivity activity, List<HomeTab> list) {
        super(activity, R.layout.item_home_class_item, list);
        this.tabCount = list.size();
        this.activity = activity;
    }

    @Override
    public void convert(ItemViewHolder holder, HomeTab homePageTab, int position) {
        SimpleDraweeView view = (SimpleDraweeView) holder.getView(R.id.iv_class);

        FrescoImages.loadUrl(homePageTab.getTabImgNew(), view);

        // The first cell gets a left margin and the last a right one. With 5 tabs, positions 0 and
        // 4 are padded; with 1 tab, position 0 equals tabCount - 1 and both margins apply. The
        // casts need iv_class to sit inside a LinearLayout.
        if (position == 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.leftMargin = DeviceUtils.dpToPx(activity, 10f);
            view.setLayoutParams(params);
        }
        if (position == tabCount - 1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.rightMargin = DeviceUtils.dpToPx(activity, 10f);
            view.setLayoutParams(params);
        }
    }

}
