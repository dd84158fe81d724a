package payment;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Receives what GooglePayManager learns from Google Play billing.
 */
public interface PurchaseListener {
    void onDetailsLoaded(List<ProductDetails> productDetails);

    /** A purchase went through; notAutoRenewing is true when its JSON has no autoRenewing key. */
    void onPurchase(Purchase purchase, boolean notAutoRenewing);

    /** The purchases the account owns of the queried type; isInApp tells whether it was INAPP. */
    void onPurchasesQueried(List<Purchase> purchases, boolean isInApp);

    void onError(BillingResult result);
}
