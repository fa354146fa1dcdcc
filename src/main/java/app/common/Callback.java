package app.common;

/** A two-value result callback: BillingManager hands it a result and an error, one of them null. */
public interface Callback<A, B> {
    void onComplete(A result, B error);
}
