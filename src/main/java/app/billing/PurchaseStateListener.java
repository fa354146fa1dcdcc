package app.billing;

import com.android.billingclient.api.BillingResult;

/** Told how a billing client connection ended: onResult once set up, onError when the service is lost. */
public interface PurchaseStateListener {
    void onResult(BillingResult billingResult);

    void onError();
}
