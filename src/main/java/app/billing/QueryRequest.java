package app.billing;

/** Asks the billing client for the owned purchases of one product type ("inapp" or "subs"). */
public final class QueryRequest {
    private final String type;

    private QueryRequest(String type) {
        this.type = type;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getType() {
        return type;
    }

    public static final class Builder {
        private String type;

        private Builder() {
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        /** A request needs a product type, as purchases are kept per type. */
        public QueryRequest build() {
            if (type == null || type.isEmpty()) {
                throw new IllegalArgumentException("Product type must be set");
            }
            return new QueryRequest(type);
        }
    }
}
