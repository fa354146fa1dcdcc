/*
 * Stand-in for Play Billing's com.android.billingclient.api.BillingFlowParams: what a purchase
 * flow is started for.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    private final boolean offerPersonalized;
    private final List<ProductDetailsParams> productDetailsParamsList;

    private BillingFlowParams(boolean offerPersonalized, List<ProductDetailsParams> productDetailsParamsList) {
        this.offerPersonalized = offerPersonalized;
        this.productDetailsParamsList = productDetailsParamsList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Only BillingClient's log reads this flag, where the library uses it to show a
     * personalized-price notice.
     */
    boolean isOfferPersonalized() {
        return offerPersonalized;
    }

    List<ProductDetailsParams> getProductDetailsParamsList() {
        return productDetailsParamsList;
    }

    public static final class Builder {
        private boolean offerPersonalized;
        private List<ProductDetailsParams> productDetailsParamsList;

        private Builder() {
        }

        public Builder setIsOfferPersonalized(boolean offerPersonalized) {
            this.offerPersonalized = offerPersonalized;
            return this;
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            this.productDetailsParamsList = new ArrayList<>(productDetailsParamsList);
            return this;
        }

        public BillingFlowParams build() {
            if (productDetailsParamsList == null || productDetailsParamsList.isEmpty()) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            return new BillingFlowParams(offerPersonalized, productDetailsParamsList);
        }
    }

    /** One product of the flow. */
    public static final class ProductDetailsParams {
        private final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        ProductDetails getProductDetails() {
            return productDetails;
        }

        /**
         * The library's builder also takes an offer token and requires one for subscriptions; this
         * one has no offer token.
         */
        public static final class Builder {
            private ProductDetails productDetails;

            private Builder() {
            }

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public ProductDetailsParams build() {
                if (productDetails == null) {
                    throw new IllegalArgumentException("ProductDetails is required for constructing ProductDetailsParams.");
                }
                return new ProductDetailsParams(productDetails);
            }
        }
    }
}
