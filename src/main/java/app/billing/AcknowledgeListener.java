package app.billing;

import com.android.billingclient.api.BillingResult;

/** Receives the billing client's answer to acknowledging a purchase. */
public interface AcknowledgeListener {
    void onAcknowledged(BillingResult billingResult);
}
