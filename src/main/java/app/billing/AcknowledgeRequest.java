package app.billing;

/** Asks the billing client to acknowledge the purchase with the given token. */
public final class AcknowledgeRequest {
    private final String purchaseToken;

    private AcknowledgeRequest(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class Builder {
        private String purchaseToken;

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /** A request needs a token, as the billing client cannot acknowledge without one. */
        public AcknowledgeRequest build() {
            if (purchaseToken == null || purchaseToken.isEmpty()) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            return new AcknowledgeRequest(purchaseToken);
        }
    }
}
