package com.zalveren.miaolive.googleRecharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.zalveren.miaolive.model.User;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.manager.UserManager;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class GoogleRechargeActivityTest {
    private Backend backend;

    @After
    public void stop() {
        backend.stop();
        System.clearProperty("app.server");
    }

    /** Buys the first coin product; answers the coins the app then holds for the user. */
    private long coinsAfterBuyingFirstCoinProduct() throws Exception {
        GoogleRechargeActivity activity = Robolectric.buildActivity(GoogleRechargeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView coins = (ListView) activity.viewPager.getChildAt(0);
        coins.performItemClick(coins, 0, 0);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return UserManager.getInstance().copyUser().getCash();
    }

    /** Coins come from the pay server only for a purchase it verified; unpaid billing adds none. */
    @Test
    public void onlyVerifiedPurchaseAddsCoins() throws Exception {
        backend = Backend.start();
        User user = new User();
        user.setIdx(10003);
        Method setUser = UserManager.class.getDeclaredMethod("setUser", User.class);
        setUser.setAccessible(true);
        setUser.invoke(UserManager.getInstance(), user);

        assertEquals(0, coinsAfterBuyingFirstCoinProduct());
        // The purchase names the pay server's second order (the first was left unpaid above).
        BillingClient.setTestPurchase(new Purchase("{\"productId\":\"coins_100\",\"purchaseToken\":\"t1\","
                + "\"purchaseState\":0,\"obfuscatedProfileId\":\"900002\"}", "sig"));
        // User 10003 starts with 1000 coins on the server.
        assertEquals(1100, coinsAfterBuyingFirstCoinProduct());
    }
}
