/*
 * Binds mall products to rows that show the name, logo, up to two tag icons, and either a price
 * with a coin icon or a validity countdown. Each countdown view that is started is recorded in
 * countDownTimers, so stopCountDowns can cancel them all at once. The countdown callback writes
 * the remaining seconds back into the bean, so a later rebind restarts from the current remaining
 * time rather than the first one. Taps on the play area go to itemListener only for products that
 * carry an svga value.
 */
package com.zalveren.miaolive.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.DiscoveryMallBean;
import com.zalveren.miaolive.ui.view.CenteredImageSpan;
import com.zalveren.miaolive.ui.view.CountDownTimerTextView;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import app.binding.TimerProductBaseBinding;
import app.util3.AvatarLoader;
import app.util3.DensityUtils;
import app.util3.ResourceUtil;
import app.util3.TextFormatter;

public class DiscoveryMallAdapter extends BindingAdapter<DiscoveryMallBean, TimerProductBaseBinding> {
    /**
     * Keyed by the view's hashCode, so a recycled view overwrites its own entry instead of adding
     * a second one. Entries are never removed.
     */
    private SparseArray<CountDownTimerTextView> countDownTimers = new SparseArray<>();
    List<ImageView> tagViews;


    public DiscoveryMallAdapter(List<DiscoveryMallBean> data) {
        super(data, R.layout.fragment_discovey_mall_list_item);
    }

    private void onItemClick(DiscoveryMallBean data, int position, View view) {
        if (TextUtils.isEmpty(data.getSvga())) {
            return;
        }
        if (itemListener != null) {
            itemListener.onItemChildClick(view, position);
        }
    }


    /**
     * Only cancels the timers. The views stay in the map, and a later bind can start them again.
     */
    public void stopCountDowns() {
        if (countDownTimers != null) {
            int size = countDownTimers.size();
            for (int i = 0; i < size; i++) {
                CountDownTimerTextView timerTextView = countDownTimers.get(countDownTimers.keyAt(i));
                if (timerTextView != null) timerTextView.cancelCountDown();
            }
        }
    }

    @Override
    protected void bindItem(TimerProductBaseBinding binding, DiscoveryMallBean discoveryMall, int position) {
        if (discoveryMall == null) {
            return;
        }

        binding.nameView.setText(discoveryMall.getName());
        AvatarLoader.loadAvatar(discoveryMall.getSmallPhoto(), binding.logo);

        binding.playIcon.setVisibility(TextUtils.isEmpty(discoveryMall.getSvga()) ? View.GONE : View.VISIBLE);

        // Both tags are hidden first, so a recycled row never shows the previous product's tags.
        // Only the first two entries of the tag list are shown; further entries are ignored.
        tagViews = new ArrayList<>();
        tagViews.add(binding.tag1);
        tagViews.add(binding.tag2);
        for (int i = 0; i < tagViews.size(); i++) {
            tagViews.get(i).setVisibility(View.GONE);
        }
        if (discoveryMall.getTagsList() != null) {
            for (int i = 0; i < discoveryMall.getTagsList().size(); i++) {
                if (i < tagViews.size()) {
                    AvatarLoader.loadAvatar((String) discoveryMall.getTagsList().get(i), tagViews.get(i));
                    tagViews.get(i).setVisibility(View.VISIBLE);
                }
            }
        }

        // Cancelled before either branch, so a recycled view stops the timer it was running for
        // its previous product.
        binding.validityTimeView.cancelCountDown();
        // A non-negative isUse selects the validity display and hides the price; a negative one
        // shows the price instead. Inside the validity branch, an expire time above zero starts
        // the countdown, and zero or less shows the expired text.
        if (discoveryMall.getIsUse() >= 0) {
            if (discoveryMall.getExpireTime() > 0) {
                if (discoveryMall.getIsUse() == 1) {
                    binding.usingLabel.setVisibility(View.VISIBLE);
                } else {
                    binding.usingLabel.setVisibility(View.GONE);
                }
                countDownTimers.put(binding.validityTimeView.hashCode(), binding.validityTimeView);
                binding.validityTimeView.setTextColor(Color.parseColor("#FF0D0F"));
                binding.validityTimeView.startCountDown(discoveryMall.getExpireTime());
            } else {
                binding.usingLabel.setVisibility(View.GONE);
                binding.validityTimeView.setTextColor(Color.parseColor("#999999"));
                binding.validityTimeView.setText(ResourceUtil.getString(R.string.expired));
            }
            binding.validityTimeView.setVisibility(View.VISIBLE);
            binding.priceView.setVisibility(View.GONE);
        } else {
            binding.usingLabel.setVisibility(View.GONE);
            binding.validityTimeView.cancelCountDown();
            binding.validityTimeView.setVisibility(View.GONE);
            binding.priceView.setVisibility(View.VISIBLE);
        }

        StringBuilder sendGiftPrefix = new StringBuilder();
        // The two-character "xx" prefix is a placeholder that the span below draws over with the
        // 18 dp coin icon. If the drawable can't be loaded, the plain prefix stays visible.
        sendGiftPrefix.append("xx").append(TextFormatter.formatThousands(String.valueOf(discoveryMall.getPrice())));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(sendGiftPrefix);
        int currencyIndex = sendGiftPrefix.indexOf("xx");
        Drawable drawableCurrency = ContextCompat.getDrawable(AppHolder.getInstance(), R.drawable.sl_recharge_coin);
        if (null != drawableCurrency) {
            drawableCurrency.setBounds(0, 0, DensityUtils.dpToPxInt(18), DensityUtils.dpToPxInt(18));
            CenteredImageSpan imageSpan = new CenteredImageSpan(drawableCurrency);
            builder.setSpan(imageSpan, currencyIndex, currencyIndex + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.priceView.setText(builder);

        binding.playButtonContainer.setOnClickListener(view -> onItemClick(discoveryMall, position, view));

        // The lambda holds this bean, so each tick updates the product currently bound to this
        // row.
        binding.validityTimeView.setDownTimeCallBackListener(l -> updateExpireTime(discoveryMall, binding, l));
    }

    /**
     * Receives the remaining time l and stores l / 1000; for example, 90500 becomes 90. Once l
     * reaches zero or below, the in-use label is hidden.
     */
    private static void updateExpireTime(DiscoveryMallBean data, TimerProductBaseBinding binding, long l) {
        data.setExpireTime(l / 1000);
        if (l <= 0) {
            binding.usingLabel.setVisibility(View.GONE);
        }
    }
}
