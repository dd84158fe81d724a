/*
 * Bottom gift panel for a live room: gifts come from a cache or a network request, are grouped by
 * tab, and are laid out as an outer tab pager holding one inner pager per tab, each page a
 * four-column grid of up to eight gifts. Tapping a grid cell enlarges it, cycles its send count
 * and records it as the selected gift, while the send and recharge buttons forward to an
 * OnGiftListener. selectedTabIndex and selectedPageIndex are shared by both kinds of pager
 * listener and by the click handler, which maps a tapped slot back to a gift through them. The
 * panel slides in and out by animating its bottom margin, and shows a floating "+amount" text when
 * the balance rises.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.manager.ConfigManager;
import app.manager.GiftCache2;
import app.manager.UserManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.adapter.GiftAdapter;
import com.zalveren.miaolive.ui.adapter.HomePagerAdapter;

import app.http.HttpRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsEvents;

import app.util3.AppUtils;
import app.util3.DeviceUtils;
import app.util3.FragmentUtil;
import app.util3.FrescoImages;
import app.util3.JsonUtils;
import app.util3.PrefsUtils;

public class GiftPanelView extends RelativeLayout implements View.OnClickListener, GiftAdapter.OnGiftClickListener {

    private OnGiftListener listener;

    private TabLayout tabLayout;

    private View separatorView;
    /**
     * Tab order here sets both the outer page order and the keys used to look up giftsByTab.
     */
    private List<HomeTab> tabs;

    private RadioGroup pageIndicator;

    // All gifts
    private LinkedHashMap<HomeTab, List<Gift>> giftsByTab;

    // One gift pager per tab
    private List<ViewGroup> pages = new ArrayList<>();
    /**
     * Position in the configured send-count list for the selected cell, one-based after a click; 0
     * means the next click picks the first entry.
     */
    private int countIndex = 0;
    private int selectedTabIndex = 0;
    /**
     * Page shown in the current tab's inner pager; written by both pager listeners and used to
     * turn a cell position into a gift index.
     */
    private int selectedPageIndex = 0;
    private RoomUser targetUser;

    private Gift selectedGift;

    private TextView billCountView;

    private TextView giftInfoView;

    /**
     * Grid cell tapped last, kept so its enlarged image, count and name can be undone when another
     * cell is tapped.
     */
    private View selectedItemView;

    private boolean firstTouch = true;

    /**
     * Last balance
     */
    private long cash;

    private TextView addCurrency1View;

    private TextView addCurrency2View;

    /**
     * Two animation sets, one per floating text, so a new increase can start while the previous
     * float is still running.
     */
    private AnimationSet[] currencyAnimations;

    /**
     * Which floating text, 0 or 1, the next balance increase uses.
     */
    private int currencyAnimIndex;

    private TextView giftToView;

    private boolean panelShown;

    private Context context;

    public GiftPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Does nothing before bindViews has set the views; only the first view is checked because both
     * are bound together.
     */
    private void clearCurrencyTexts() {
        if (addCurrency1View != null) {
            addCurrency1View.setText("");
            addCurrency2View.setText("");
        }
    }

    /**
     * Each set fades from opaque to transparent while moving up one and a half times its own
     * height over 1500 ms, decelerating, and fillAfter keeps the text hidden afterwards. The set
     * for currencyAnimIndex is returned, so callers must fetch it before advancing the index.
     */
    private AnimationSet currencyAnimation() {
        if (currencyAnimations == null) {
            currencyAnimations = new AnimationSet[2];
            for (int i = 0; i < 2; i++) {
                currencyAnimations[i] = new AnimationSet(true);
                AlphaAnimation aa = new AlphaAnimation(1, 0);
                aa.setDuration(1500);
                TranslateAnimation ta = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -1.5f);
                ta.setDuration(1500);
                Interpolator interpolator = new DecelerateInterpolator(2);
                currencyAnimations[i].addAnimation(aa);
                currencyAnimations[i].addAnimation(ta);
                currencyAnimations[i].setInterpolator(interpolator);
                currencyAnimations[i].setFillAfter(true);
            }
        }
        return currencyAnimations[currencyAnimIndex];
    }

    private void setBottomMargin(int margin) {
        // The cast needs the parent to supply margin layout params; writing them back triggers a
        // new layout pass.
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        lp.bottomMargin = margin;
        setLayoutParams(lp);
    }

    /**
     * Both listeners apply the animator's current int value as the bottom margin.
     */
    private void updateShowMargin(ValueAnimator va) {
        setBottomMargin((Integer) va.getAnimatedValue());
    }

    private void updateHideMargin(ValueAnimator va) {
        setBottomMargin((Integer) va.getAnimatedValue());
    }

    public boolean isPanelShown() {
        return panelShown;
    }

    public void setOnGiftListener(OnGiftListener listener) {
        this.listener = listener;
    }

    /**
     * Wraps one tab's gifts in its own pager. The page count is the ceiling of size / 8: 19 gifts
     * give 19 / 8 = 2, plus one for the remainder of 3, so three grids. A null list adds no pager.
     */
    private void addGiftPage(List<Gift> gifts) {
        if (gifts == null) {
            return;
        }

        ViewPager pager = new ViewPager(context);
        List<ViewGroup> pageViews = new ArrayList<>();
        int pageSize = gifts.size() / 8;
        if (gifts.size() % 8 != 0) {
            pageSize += 1;
        }

        for (int i = 0; i < pageSize; i++) {
            pageViews.add(createGiftGrid(i, gifts));
        }
        pager.setAdapter(new HomePagerAdapter(pageViews, null));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Widens the newly shown dot to 10 dp and shrinks the previous one, still held in
                // selectedPageIndex, to 5 dp before recording the new page; this assumes
                // pageIndicator holds this tab's dots. The margin of 10 is raw pixels, not dp.
                RadioButton radioButton = (RadioButton) pageIndicator.getChildAt(position);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
                lp.width = DeviceUtils.dpToPx(getContext(), 10);
                lp.leftMargin = 10;
                radioButton.setLayoutParams(lp);

                RadioButton prebutton = (RadioButton) pageIndicator.getChildAt(selectedPageIndex);
                LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) prebutton.getLayoutParams();
                lp1.width = DeviceUtils.dpToPx(getContext(), 5);
                lp1.leftMargin = 10;
                prebutton.setLayoutParams(lp1);
                radioButton.setChecked(true);

                selectedPageIndex = position;
            }
        });
        pages.add(pager);
    }

    /**
     * Adjust count and selected state of the indicator buttons.
     *
     * @param gifts         Gifts
     * @param selectedIndex Index
     */
    private void updatePageIndicator(List<Gift> gifts, int selectedIndex) {
        // A null or empty list leaves the indicator as it was.
        if (gifts == null || gifts.size() == 0) {
            return;
        }
        int pageSize = gifts.size() / 8;
        if (gifts.size() % 8 != 0) {
            pageSize += 1;
        }

        int padding = 10;
        int count = pageIndicator.getChildCount();
        // Removing at index pageSize repeatedly drops the surplus from the end: with 5 dots and 3
        // pages, index 3 is removed twice.
        if (count > pageSize) {
            for (int i = pageSize; i < count; i++) {
                pageIndicator.removeViewAt(pageSize);
            }
        } else if (count < pageSize) {

            // Missing dots are appended at index i with the radio selector drawable.
            for (int i = count; i < pageSize; i++) {
                RadioButton radioButton = new AppCompatRadioButton(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DeviceUtils.dpToPx(getContext(), 10), ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = padding;
                radioButton.setLayoutParams(lp);
                radioButton.setButtonDrawable(R.drawable.selector_gift_radiobutton);
                pageIndicator.addView(radioButton, i);
            }
        }

        // Every dot is resized, so only the selected one is 10 dp wide and the rest are 5 dp.
        for (int i = 0; i < pageIndicator.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) pageIndicator.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
            if (selectedIndex == i) {
                lp.width = DeviceUtils.dpToPx(getContext(), 10);
            } else {
                lp.width = DeviceUtils.dpToPx(getContext(), 5);
            }
            lp.leftMargin = padding;
            radioButton.setLayoutParams(lp);
        }
        RadioButton radioButton = (RadioButton) pageIndicator.getChildAt(selectedIndex);
        radioButton.setChecked(true);
    }

    /**
     * The outer pager holds one page per tab and is tied to the TabLayout. Switching tabs restores
     * that inner pager's own current page into selectedPageIndex and rebuilds the dots for that
     * tab's gift count before recording the tab index.
     */
    private void setupViewPager() {
        ViewPager viewPager = findViewById(R.id.gift_viewpager);
        tabLayout.setupWithViewPager(viewPager);
        HomePagerAdapter adapter = new HomePagerAdapter(pages, tabs);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                ViewPager viewPager1 = (ViewPager) pages.get(position);
                selectedPageIndex = viewPager1.getCurrentItem();
                List<Gift> gifts = giftsByTab.get(tabs.get(position));
                updatePageIndicator(gifts, selectedPageIndex);
                selectedTabIndex = position;
            }
        });

        // The tab strip and separator appear only with two or more tabs; a tab with a non-empty
        // icon URL gets a custom view showing that image.
        if (tabs != null && tabs.size() > 1) {
            tabLayout.setVisibility(VISIBLE);
            separatorView.setVisibility(VISIBLE);
            for (int i = 0; i < tabs.size(); i++) {
                String icon = tabs.get(i).getTabIcon();
                if (!TextUtils.isEmpty(icon)) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    if (tab != null) {
                        View view = LayoutInflater.from(context).inflate(R.layout.view_tab, null);
                        tab.setCustomView(view);
                        SimpleDraweeView arrow = view.findViewById(R.id.arrow);
                        arrow.setImageURI(icon);
                    }
                }
            }
        }
    }

    /**
     * Requires non-empty tabs and giftsByTab. The first tab starts on page 0 with its first gift
     * flagged for auto-selection, so that list must hold at least one gift. Pages are built in
     * tabs order, indexed by map position, before the outer pager is wired.
     */
    private void bindGifts() {
        if (tabs.size() == 0 || giftsByTab.size() == 0) {
            return;
        }
        List<Gift> list = giftsByTab.get(tabs.get(0));
        updatePageIndicator(list, 0);
        for (int i = 0; i < giftsByTab.size(); i++) {
            List<Gift> gifts = giftsByTab.get(tabs.get(i));
            if (i == 0) {
                Gift gift = gifts.get(0);
                gift.setAutoSelect(true);
            }
            addGiftPage(gifts);
        }

        setupViewPager();
    }

    /**
     * Fetches the gift and tab lists with the common request parameters; any response code other
     * than 100 leaves the panel unbound.
     */
    private void loadGifts() {
        HttpRequest request = new HttpRequest("http://gifts.example/Home/GetGiftList.aspx");
        request.put("type", "3");
        request.putInt("isNewapp", 1);
        RequestHelper.getWithCommonParams(request, new ResponseCallback<String>() {
            @Override
            public void onResponse(int code, String data) {
                if (code != 100) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    List<Gift> gifts = null;
                    // Both fields arrive as JSON text and are parsed into lists. A missing
                    // giftList passes null to grouping, while a missing tabList keeps whatever
                    // tabs already held.
                    if (jsonObject.has("giftList")) {
                        String giftList = jsonObject.getString("giftList");
                        gifts = JsonUtils.fromJsonList(giftList, Gift[].class);
                    }
                    if (jsonObject.has("tabList")) {
                        String tabList = jsonObject.getString("tabList");
                        tabs = JsonUtils.fromJsonList(tabList,
                                HomeTab[].class);
                    }

                    // Without tabs nothing is grouped or bound.
                    if (tabs == null) {
                        return;
                    }
                    giftsByTab = GiftCache2.groupGiftsByTab(tabs, gifts);
                    bindGifts();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds one page as a four-column grid; the adapter gets the whole list plus the page number
     * and reports clicks back to onGiftClick.
     */
    private RecyclerView createGiftGrid(int position, List<Gift> gifts) {
        RecyclerView gridView = new RecyclerView(context);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        gridView.setLayoutManager(layoutManager);
        gridView.setVerticalScrollBarEnabled(false);
        GiftAdapter adapter = new GiftAdapter(context, gifts, position);
        gridView.setAdapter(adapter);
        adapter.setOnGiftClickListener(this);
        return gridView;
    }

    /**
     * Also reads the balance from a copy of the current user and shows it formatted; that value is
     * the base for the "+amount" difference in updateCash.
     */
    private void bindViews() {
        tabLayout = findViewById(R.id.tabLayout);
        separatorView = findViewById(R.id.sepLineView);
        giftInfoView = findViewById(R.id.tv_gift_info);
        billCountView = findViewById(R.id.bill_count);
        cash = UserManager.getInstance().copyUser().getCash();
        billCountView.setText(AppUtils.formatCount(cash));
        addCurrency1View = findViewById(R.id.add_currency1);
        addCurrency2View = findViewById(R.id.add_currency2);
        giftToView = findViewById(R.id.gift_to);
        findViewById(R.id.tv_recharge).setOnClickListener(this);
        findViewById(R.id.gift_send).setOnClickListener(this);
        findViewById(R.id.ll_guide_view).setOnClickListener(this);
        pageIndicator = findViewById(R.id.radioGroup_main);
    }

    /**
     * Slides in by animating the bottom margin from minus 290 dp up to 0 over 200 ms. Visibility
     * and panelShown are set when the animation starts, so the view is visible for the whole
     * slide.
     */
    public void show() {
        ValueAnimator animator = ValueAnimator.ofInt(-DeviceUtils.dpToPx(context, 290), 0);
        animator.setDuration(200);
        animator.addUpdateListener(this::updateShowMargin);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                panelShown = true;
                setVisibility(VISIBLE);
            }
        });
        animator.start();
    }

    /**
     * Update currency amount.
     *
     * @param cash The new cash amount.
     */
    public void updateCash(long cash) {
        // Example: with 100 stored, 150 shows "+50" on the first text and moves the index to 1, so
        // the next rise uses the second text. A drop or an equal value only updates the label and
        // the stored balance.
        billCountView.setText(AppUtils.formatCount(cash));
        if (cash > this.cash) {
            if (currencyAnimIndex == 0) {
                addCurrency1View.setText("+" + (cash - this.cash));
                addCurrency1View.startAnimation(currencyAnimation());
            } else {
                addCurrency2View.setText("+" + (cash - this.cash));
                addCurrency2View.startAnimation(currencyAnimation());
            }
            currencyAnimIndex = (currencyAnimIndex + 1) % 2;
        }

        this.cash = cash;
    }

    /**
     * A null user is ignored. The label is marked selected only when the first user is set, and
     * any leftover floating amounts are cleared.
     */
    public void setUser(RoomUser user) {
        if (user == null) {
            return;
        }
        if (targetUser == null) {
            giftToView.setSelected(true);
        }
        targetUser = user;
        giftToView.setText(user.getNickname());
        clearCurrencyTexts();
    }

    /**
     * Callback when user clicks on gift item.
     */
    @Override
    public void onGiftClick(View view, int position) {
        // From the second click on, the guide overlay is hidden and its preference cleared; the
        // first click after inflation leaves it in place.
        if (!firstTouch) {
            PrefsUtils.putBoolean3("jackpot_guide", false);
            findViewById(R.id.ll_guide_view).setVisibility(GONE);
        }
        firstTouch = false;
        // When a different cell is tapped, the previous one is restored: count and check mark
        // hidden, image back to 55 dp with the previous gift's hot icon, name hidden, and the
        // count cycle reset. selectedGift still holds that previous gift at this point.
        if (selectedItemView != null && selectedItemView != view) {
            selectedItemView.findViewById(R.id.tv_giftNum).setVisibility(INVISIBLE);
            selectedItemView.findViewById(R.id.iv_select).setVisibility(INVISIBLE);
            countIndex = 0;
            SimpleDraweeView simpleDraweeView = selectedItemView.findViewById(R.id.grid_item_img);
            ViewGroup.LayoutParams params = simpleDraweeView.getLayoutParams();
            params.width = DeviceUtils.dpToPx(context, 55);
            params.height = DeviceUtils.dpToPx(context, 55);
            simpleDraweeView.setLayoutParams(params);
            FrescoImages.loadUrl(selectedGift.getHotIcon(), simpleDraweeView);
            selectedItemView.findViewById(R.id.tv_gift_name).setVisibility(GONE);
        }
        final TextView textView = (TextView) view.findViewById(R.id.tv_giftNum);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_select);
        imageView.setVisibility(VISIBLE);
        imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_big));

        // The code treats position as the slot within the current page: page index 1 and slot 3
        // give gift 1 * 8 + 3 = 11 of the current tab.
        List<Gift> gifts = giftsByTab.get(tabs.get(selectedTabIndex));
        Gift gift = gifts.get(selectedPageIndex * 8 + position);
        // Only a newly selected gift gets its name shown, its animated webp icon (when one is set)
        // and a 70 dp image; repeated taps on the same gift skip this.
        if (selectedGift != gift) {
            selectedGift = gift;

            view.findViewById(R.id.tv_gift_name).setVisibility(VISIBLE);
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.grid_item_img);
            if (FragmentUtil.isNotEmptyText(selectedGift.getWebpIcon())) {

                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(selectedGift.getWebpIcon())
                        .setAutoPlayAnimations(true)
                        .setOldController(simpleDraweeView.getController())
                        .build();
                simpleDraweeView.setController(controller);
            }

            ViewGroup.LayoutParams params = simpleDraweeView.getLayoutParams();
            params.width = DeviceUtils.dpToPx(context, 70);
            params.height = DeviceUtils.dpToPx(context, 70);
            simpleDraweeView.setLayoutParams(params);
        }

        // Send counts come from a comma-separated config value. countIndex wraps after the last
        // entry, so with three entries, taps pick entries 1, 2 and 3, then 1 again.
        String[] split = ConfigManager.getInstance().getConfigData(SwitchId.GIFT_NUM).split(",");

        countIndex++;
        if (countIndex > split.length) {
            countIndex = 1;
        }
        int giftNum = 1;
        // Gifts of type 2 or higher always send one, although countIndex still advances.
        if (gift.getGiftType() >= 2) {
            giftNum = 1;
        } else {
            giftNum = Integer.valueOf(split[countIndex - 1]);
        }

        textView.setVisibility(View.VISIBLE);
        textView.setText("x" + giftNum);
        gift.setCount(giftNum);
        giftInfoView.setVisibility(VISIBLE);
        giftInfoView.setText(gift.getContent());
        selectedItemView = view;
    }

    /**
     * Replaces the stored balance with the user's jackpot cash, so later updateCash differences
     * are computed against it. The guide shows only while its preference is still true, and the
     * preference is cleared at once so the guide appears a single time.
     */
    public void setTvrechargeText(String money) {
        cash = UserManager.getInstance().copyUser().getJackpotcash();
        billCountView.setText(AppUtils.formatCount(cash));
        TextView tvRecharge = findViewById(R.id.tv_recharge);
        tvRecharge.setText(money);
        if (PrefsUtils.getBoolean3("jackpot_guide", true)) {
            findViewById(R.id.ll_guide_view).setVisibility(VISIBLE);
            PrefsUtils.putBoolean3("jackpot_guide", false);
        }
    }


    @Override
    public void onClick(View view) {
        // With no listener every click is ignored, including the guide hiding below.
        if (listener == null) {
            return;
        }

        if (view.getId() == R.id.gift_send) {
            // The send event is logged even when no gift is selected.
            if (selectedGift != null) {
                listener.onSend(selectedGift);
            }
            String type = "user_send_gift";
            // led 50 marks an anchor
            if (UserManager.getInstance().copyUser().getLed() == 50) {
                type = "anchor_send_gift";
            }
            AnalyticsEvents.logQuantityEvent(type);
        } else if (view.getId() == R.id.tv_recharge) {
            listener.onRecharge();
            PrefsUtils.putBoolean3("jackpot_guide", false);
            findViewById(R.id.ll_guide_view).setVisibility(GONE);
            AnalyticsEvents.logQuantityEvent("gift_panel_recharge_click");
        }
        // Any handled click hides the guide and clears its preference.
        PrefsUtils.putBoolean3("jackpot_guide", false);
        findViewById(R.id.ll_guide_view).setVisibility(GONE);
    }

    /**
     * Called after view was inflated from XML.
     */
    @Override
    protected void onFinishInflate() {
        // Views are bound first because both binding paths use them. Cached tabs and grouped gifts
        // are used when both are non-empty; otherwise they are fetched.
        super.onFinishInflate();
        bindViews();
        GiftCache2 giftCache = GiftCache2.getInstance(context);
        tabs = giftCache.getTabs();
        giftsByTab = giftCache.getGiftsByTab();
        if (giftsByTab == null || giftsByTab.size() == 0 || tabs == null || tabs.size() == 0) {
            loadGifts();
        } else {
            bindGifts();
        }
    }

    /**
     * Intercept touch event.
     *
     * @param ev Event
     * @return True to intercept, false to pass through.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_DOWN事件需要禁止掉父View的事件分发，否则父View会拦截掉后续事件
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Callbacks to the host. onClose receives the gift selected when hiding finishes, which is
     * null if no gift was tapped.
     */
    public interface OnGiftListener {

        void onRecharge();

        void onSend(Gift gift);

        void onClose(Gift gift);

    }

    /**
     * panelShown is cleared at once, before the 200 ms slide down to minus 290 dp; the view is set
     * gone and onClose fires only when the animation ends.
     */
    public void hide() {
        panelShown = false;
        ValueAnimator animator = ValueAnimator.ofInt(0, -DeviceUtils.dpToPx(context, 290));
        animator.setDuration(200);
        animator.addUpdateListener(this::updateHideMargin);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
                if (listener != null) {
                    listener.onClose(selectedGift);
                }
            }
        });
        animator.start();
    }
}
