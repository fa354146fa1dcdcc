package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Receives the purchases the billing client reports after a purchase flow (or a purchase made
 * elsewhere); purchases is null when the result is not OK.
 */
public interface PurchasesListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
