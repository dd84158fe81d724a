/*
 * Drives GooglePayManager through a product query, a billing flow and an in-app purchase query
 * under Robolectric, recording each listener callback as a string so the test can check their
 * order. Each call is followed by idling the main looper, which runs whatever was queued there
 * before the next step reads its result.
 */
package ccom.shejiao.googlepay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import payment.PurchaseListener;

@RunWith(RobolectricTestRunner.class)
public class GooglePayManagerTest {
    /** Without a purchase set by the test, billing answers unpaid: the flow is cancelled and nothing is owned. */
    @Test
    public void billingAnswersUnpaid() {
        // setup() takes the activity through create, start and resume before the manager is built
        // on it.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        List<ProductDetails> details = new ArrayList<>();
        GooglePayManager manager = new GooglePayManager(activity, new PurchaseListener() {
            @Override
            public void onDetailsLoaded(List<ProductDetails> productDetails) {
                // Details are kept rather than recorded as events, because the billing flow below
                // needs the first loaded product.
                details.addAll(productDetails);
            }

            @Override
            public void onPurchase(Purchase purchase, boolean notAutoRenewing) {
                events.add("paid");
            }

            @Override
            public void onPurchasesQueried(List<Purchase> purchases, boolean isInApp) {
                events.add("owned " + purchases.size());
            }

            @Override
            public void onError(BillingResult result) {
                events.add("error " + result.getResponseCode());
            }
        });
        manager.queryProducts(Collections.singletonList("coins_100"), BillingClient.ProductType.INAPP);
        // Idling runs the callbacks queued on the main looper, so the loaded details are in place
        // before details.get(0) reads them.
        shadowOf(Looper.getMainLooper()).idle();
        manager.launchBillingFlow(details.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        manager.queryInAppPurchases();
        shadowOf(Looper.getMainLooper()).idle();

        // Expected order: the flow reports USER_CANCELED through onError, then the query reports
        // an empty owned list; onPurchase never runs, so no "paid" entry appears.
        assertEquals(List.of("error " + BillingClient.BillingResponseCode.USER_CANCELED, "owned 0"), events);
    }
}
