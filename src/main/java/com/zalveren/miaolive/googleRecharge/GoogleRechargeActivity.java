package com.zalveren.miaolive.googleRecharge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventLoginCash;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.net.UserApi;
import com.zalveren.miaolive.ui.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.manager.UserManager;
import app.util3.ToastUtil;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import ccom.shejiao.googlepay.GooglePayManager;
import k9.PayChannel;
import payment.PurchaseListener;
import title.PageTitle;
import z8.PurchaseInfo;

/**
 * Recharge through Google Play: coins (tab 0) and membership (tab 1). A tap on a product makes an
 * order on the pay server, then runs the Play purchase for it; a purchase that goes through is
 * sent to the pay server to verify, and only once the server accepts it is it consumed. Coins
 * come from the server, never from the purchase itself.
 */
public class GoogleRechargeActivity extends BaseActivity implements PurchaseListener {

    static final List<String> COIN_PRODUCTS = Arrays.asList("coins_60", "coins_300", "coins_980", "coins_1980");
    static final List<String> MEMBER_PRODUCTS = Arrays.asList("vip_month", "vip_quarter");

    SimpleDraweeView userHead;
    TextView coinNum;
    TabLayout tabLayout;
    ViewPager viewPager;

    private Unbinder unbinder;
    private GooglePayManager payManager;
    private final List<ProductDetails> coinDetails = new ArrayList<>();
    private final List<ProductDetails> memberDetails = new ArrayList<>();
    private final List<ArrayAdapter<String>> pageAdapters = new ArrayList<>();
    /** The pay server's order for the purchase under way, 0 when none. */
    private int orderId;

    /** @param tab 0 coins, 1 membership */
    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, GoogleRechargeActivity.class);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_recharge);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        User user = UserManager.getInstance().copyUser();
        if (user != null) {
            if (!TextUtils.isEmpty(user.getPhoto())) {
                userHead.setImageURI(Uri.parse(user.getPhoto()));
            }
            showCoins(user.getCash());
        }
        viewPager.setAdapter(new ProductPagerAdapter());
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(getIntent().getIntExtra("tab", 0));

        payManager = new GooglePayManager(this, this);
        payManager.queryProducts(COIN_PRODUCTS, BillingClient.ProductType.INAPP);
        payManager.queryProducts(MEMBER_PRODUCTS, BillingClient.ProductType.SUBS);
        // Purchases paid but not yet consumed (the app closed before the server answered).
        payManager.queryInAppPurchases();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void showCoins(long coins) {
        coinNum.setText(getString(R.string.coin_num, String.valueOf(coins)));
    }

    @Subscribe
    public void onEvent(EventLoginCash event) {
        if (event.getType() == 0 && coinNum != null) {
            showCoins(event.getCash());
        }
    }

    /** Makes the order on the pay server, then runs the Play purchase for it. */
    private void buy(ProductDetails details) {
        long userIdx = UserManager.getInstance().getUserId();
        UserApi.getInstance().createGooglePayOrder(userIdx, 0, PayChannel.GOOGLE, details.getProductId(),
                new ResponseCallback<String>() {
                    @Override
                    public void onResponse(int code, String data) {
                        if (code != 100 || data == null) {
                            ToastUtil.showToast(getMsg());
                            return;
                        }
                        try {
                            orderId = new JSONObject(data).optInt("orderid");
                        } catch (JSONException e) {
                            return;
                        }
                        payManager.launchBillingFlowWithParams(details, String.valueOf(userIdx), String.valueOf(orderId));
                    }
                });
    }

    /** The pay server checks the purchase against the order; a purchase it accepts is consumed. */
    private void verify(Purchase purchase) {
        if (orderId == 0 || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        PurchaseInfo info = new PurchaseInfo(String.valueOf(UserManager.getInstance().getUserId()),
                purchase.getOriginalJson(), orderId, purchase.getSignature(), purchase.getPurchaseToken(), "");
        UserApi.getInstance().notifyGooglePay(info, new ResponseCallback<String>() {
            @Override
            public void onResponse(int code, String data) {
                if (code == 100) {
                    orderId = 0;
                    payManager.acknowledgePurchase(purchase);
                    ToastUtil.showResToast(R.string.pay_success);
                    if (data != null && TextUtils.isDigitsOnly(data)) {
                        UserManager.getInstance().setCash(Long.parseLong(data));
                        showCoins(Long.parseLong(data));
                    }
                } else {
                    ToastUtil.showToast(getMsg());
                }
            }
        });
    }

    @Override
    public void onDetailsLoaded(List<ProductDetails> productDetails) {
        for (ProductDetails details : productDetails) {
            List<ProductDetails> list = COIN_PRODUCTS.contains(details.getProductId()) ? coinDetails : memberDetails;
            if (!list.contains(details)) {
                list.add(details);
            }
        }
        for (int i = 0; i < pageAdapters.size(); i++) {
            ArrayAdapter<String> adapter = pageAdapters.get(i);
            if (adapter == null) {
                continue;
            }
            adapter.clear();
            for (ProductDetails details : i == 0 ? coinDetails : memberDetails) {
                adapter.add(details.getProductId());
            }
        }
    }

    @Override
    public void onPurchase(Purchase purchase, boolean notAutoRenewing) {
        verify(purchase);
    }

    @Override
    public void onPurchasesQueried(List<Purchase> purchases, boolean isInApp) {
        for (Purchase purchase : purchases) {
            verify(purchase);
        }
    }

    @Override
    public void onError(BillingResult result) {
        orderId = 0;
        if (result.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED) {
            ToastUtil.showToast(result.getDebugMessage());
        }
    }

    @Override
    protected PageTitle createTitle() {
        return new PageTitle(R.string.recharge_title);
    }

    /** Page 0 lists the coin products, page 1 the membership products. */
    private class ProductPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.recharge_coins : R.string.vip_flag);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ListView listView = new ListView(GoogleRechargeActivity.this);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(GoogleRechargeActivity.this,
                    android.R.layout.simple_list_item_1);
            while (pageAdapters.size() <= position) {
                pageAdapters.add(null);
            }
            pageAdapters.set(position, adapter);
            List<ProductDetails> products = position == 0 ? coinDetails : memberDetails;
            for (ProductDetails details : products) {
                adapter.add(details.getProductId());
            }
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, view, index, id) -> buy(products.get(index)));
            container.addView(listView);
            return listView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
