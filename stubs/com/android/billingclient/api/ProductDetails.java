/*
 * Stand-in for Play Billing's com.android.billingclient.api.ProductDetails: a product of the
 * stand-in BillingClient's catalogue, with its one-time price.
 */
package com.android.billingclient.api;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    ProductDetails(String productId, String productType, long priceAmountMicros, String currencyCode) {
        this.productId = productId;
        this.productType = productType;
        this.oneTimePurchaseOfferDetails = "inapp".equals(productType)
                ? new OneTimePurchaseOfferDetails(priceAmountMicros, currencyCode) : null;
    }

    public String getProductId() {
        return productId;
    }

    String getProductType() {
        return productType;
    }

    /** Null for products that are not one-time ("inapp") products. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    /** The price of a one-time product, formatted for the device's locale. */
    public static final class OneTimePurchaseOfferDetails {
        private final long priceAmountMicros;
        private final String currencyCode;

        OneTimePurchaseOfferDetails(long priceAmountMicros, String currencyCode) {
            this.priceAmountMicros = priceAmountMicros;
            this.currencyCode = currencyCode;
        }

        public String getFormattedPrice() {
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
            format.setCurrency(Currency.getInstance(currencyCode));
            return format.format(priceAmountMicros / 1_000_000d);
        }
    }
}
