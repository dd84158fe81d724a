// Stand-in for Play Billing's com.android.billingclient.api.ProductDetails: a product's id and
// type (this stand-in knows no titles or prices).
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }
}
