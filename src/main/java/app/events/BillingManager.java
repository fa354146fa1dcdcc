/*
 * Wraps a Play Billing client for the one in-app product listed in PRODUCT_IDS, "remove_ads": it
 * loads that product's details, starts purchase flows, restores existing purchases and records
 * whether ads are removed. Every operation first goes through connectBillingClient and only goes
 * on when the connection result it passes is non-null. Purchase updates from the client and
 * results of restore queries both end in onPurchaseResult. That method acknowledges new purchases,
 * stores the "remove_ads" flag in the app repository and then hands the set of owned product ids
 * to the one registered callback on the activity's UI thread. Product details and errors are
 * delivered on that thread too.
 */
package app.events;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.bratavio.taskagenda.Activities.ApplicationImpl;

import app.billing.AcknowledgeListener;
import app.billing.AcknowledgeRequest;
import app.billing.PurchaseStateListener;
import app.billing.PurchasesListener;
import app.billing.QueryRequest;
import app.common.Callback;
import app.util.Listener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingManager {
    /**
     * Each id is requested as an "inapp" product by loadProducts; onPurchaseResult and
     * isAdsRemoved test "remove_ads" directly rather than going through this array.
     */
    private static final String[] PRODUCT_IDS = new String[]{
            "remove_ads"
    };

    /**
     * Serves as the billing client's context and the repository's context in storeAdsFlag, and its
     * UI thread runs every callback.
     */
    private final Activity activity;
    private final BillingClient billingClient;

    //recebe os produtos comprados
    private Listener<Set<String>> purchasesCallback;

    /**
     * Registered on the client in the constructor, so the outcome of launchPurchaseFlow arrives
     * here rather than from the launch call.
     */
    private final PurchasesListener purchaseListener = (result, purchases) -> {
        onPurchaseResult(result, purchases);
    };

    public BillingManager(Activity activity) {
        this.activity = activity;
        // Pending purchases are enabled, but onPurchaseResult skips any purchase whose state is
        // not 1, so they add no product id.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchaseListener)
                .enablePendingPurchases()
                .build();
    }

    /**
     * Only one callback is kept: a later call replaces the earlier one, and null stops
     * notifications.
     */
    public void setPurchasesCallback(Listener<Set<String>> callback) {
        purchasesCallback = callback;
    }

    /**
     * A null billingResult means the connection failed; then nothing is queried, no callback is
     * notified and the error text is dropped.
     */
    private void queryInAppPurchases(com.android.billingclient.api.BillingResult billingResult, String error) {
        if (billingResult != null) {
            billingClient.queryPurchasesAsync(
                    QueryRequest.newBuilder().setType("inapp").build(),
                    (result, purchases) -> {
                        onPurchaseResult(result, purchases);
                    }
            );
        }
    }

    /**
     * Owned purchases come back through onPurchaseResult, the same path as new purchases, so the
     * stored flag is rewritten from what the store reports.
     */
    public void restorePurchases() {
        connectBillingClient((result, error) -> {
            queryInAppPurchases(result, error);
        });
    }

    /**
     * Each id becomes one product request; the callback gets the details list, or null with an
     * error message, on the UI thread.
     */
    public void loadProducts(Callback<List<ProductDetails>, String> callback) {
        //primeiro carregar a lista de produtos (skus)
        List<QueryProductDetailsParams.Product> skuList = new ArrayList<>();
        for (String productId : PRODUCT_IDS) {
            skuList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType("inapp").build());
        }

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(skuList)
                .build();

        connectBillingClient((result, error) -> querySkuDetails(params, callback, result, error));
    }

    /**
     * Reports once per connect. A result whose getResponseCode() is 0 is passed on with a null
     * error. Otherwise the result is null and the error is getDebugMessage() or "ERRO". Callers
     * test the result for null, not the error.
     */
    private void connectBillingClient(Callback<com.android.billingclient.api.BillingResult, String> callback) {
        billingClient.startConnection(new PurchaseStateListener() {
            @Override
            public void onResult(com.android.billingclient.api.BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    callback.onComplete(billingResult, null);
                } else {
                    callback.onComplete(null, billingResult.getDebugMessage());
                }
            }

            @Override
            public void onError() {
                callback.onComplete(null, "ERRO");
            }
        });
    }

    /**
     * The error branch is also posted to the UI thread, so the callback runs there whether the
     * connection succeeded or not.
     */
    private void querySkuDetails(QueryProductDetailsParams params, Callback<List<ProductDetails>, String> callback, com.android.billingclient.api.BillingResult result, String string) {
        if (result != null) {
            billingClient.queryProductDetailsAsync(params, (billingResult, skuDetailsList) -> {
                deliverSkuDetails(callback, billingResult, skuDetailsList);
            });
        } else {
            runOnMain(() -> deliverError(callback, string));
        }
    }

    private static void deliverError(Callback<List<ProductDetails>, String> callback, String string) {
        callback.onComplete(null, string);
    }

    private void deliverSkuDetails(Callback<List<ProductDetails>, String> callback, com.android.billingclient.api.BillingResult billingResult, List<ProductDetails> skuDetailsList) {
        runOnMain(() -> deliverPurchases(billingResult, callback, skuDetailsList));
    }

    private void runOnMain(Runnable r) {
        activity.runOnUiThread(r);
    }

    private static void deliverPurchases(com.android.billingclient.api.BillingResult billingResult, Callback<List<ProductDetails>, String> callback, List<ProductDetails> skuDetailsList) {
        // A connection can succeed while the details query fails; a non-zero code then gives a
        // null list with the debug message.
        if (billingResult.getResponseCode() == 0) {
            callback.onComplete(skuDetailsList, null);
        } else {
            callback.onComplete(null, billingResult.getDebugMessage());
        }
    }

    /**
     * Nothing is returned here; the result of the flow reaches onPurchaseResult through
     * purchaseListener.
     */
    public void launchPurchaseFlow(Activity activity, ProductDetails skuDetails) {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setIsOfferPersonalized(true)
                .setProductDetailsParamsList(Arrays.asList(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(skuDetails)
                        .build()))
                .build();

        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    /**
     * Reads the stored flag, which is false until a successful purchase result has written it;
     * needs no billing connection.
     */
    public static boolean isAdsRemoved(Context context) {
        return ApplicationImpl.getInstance().getRepository().getValue(context,
                "remove_ads",
                false,
                Boolean.class);
    }

    private void storeAdsFlag(String flag, boolean adRemoved) {
        ApplicationImpl.getInstance().getRepository().putValue(activity,
                flag,
                adRemoved,
                Boolean.class);
    }

    private void acknowledgePurchase(Purchase purchase) {
        // The acknowledged state is checked here as well, so this can be called on any purchase.
        if (!purchase.isAcknowledged()) {
            AcknowledgeRequest acknowledgePurchaseParams =
                    AcknowledgeRequest.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgeListener() {
                @Override
                public void onAcknowledged(com.android.billingclient.api.BillingResult billingResult) {

                }
            });
        }

    }

    public void endConnection() {
        billingClient.endConnection();
    }

    /**
     * Only purchases whose getPurchaseState() is 1 are counted. Those with isAcknowledged() false
     * are sent for acknowledgement before their ids are collected. Duplicate ids across
     * purchases collapse in the set.
     */
    private void onPurchaseResult(com.android.billingclient.api.BillingResult billingResult, List<Purchase> purchases) {
        // The set stays empty when the result is not 0 or purchases is null, yet
        // notifyPurchasedSkus still runs, so the callback gets an empty set after a cancelled or
        // failed flow while the flag is left alone. Example: purchase A in state 1 with products
        // [remove_ads] and B in state 2 give {remove_ads}, so the flag becomes true.
        Set<String> purchasedSkus = new HashSet<>();
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() != 1) {
                    continue;
                }

                if (!purchase.isAcknowledged()) {
                    acknowledgePurchase(purchase);
                }

                List<String> skus = purchase.getProducts();
                if (skus != null) {
                    for (String sku : skus) {
                        purchasedSkus.add(sku);
                    }
                }
            }
        }
        // The flag is written before listeners are told, so isAdsRemoved already matches when the
        // callback runs.
        // Only a successful result changes the flag: a cancelled or failed flow keeps it as it is.
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            storeAdsFlag("remove_ads", purchasedSkus.contains("remove_ads"));
        }
        notifyPurchasedSkus(purchasedSkus);
    }

    private void notifyPurchasedSkus(Set<String> purchasedSkus) {
        // With no callback set, nothing is posted to the UI thread.
        if (purchasesCallback != null) {
            runOnMain(() -> notifyListener(purchasedSkus));
        }
    }

    private void notifyListener(Set purchasedSkus) {
        purchasesCallback.onResult(purchasedSkus);
    }

    /**
     * Example: counters 0, 6 and 12 trigger a restore while 1 to 5 do not; a negative multiple
     * such as -6 also triggers, since its Java remainder is 0.
     */
    public void refreshPeriodically(int relogio) {
        //consulta as compras apenas quando o contador for múltiplo de 6
        if (relogio % 6 == 0) {
            restorePurchases();
        }
    }
}
