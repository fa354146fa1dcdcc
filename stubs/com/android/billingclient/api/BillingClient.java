/*
 * Stand-in for Play Billing's com.android.billingclient.api.BillingClient. There is no Play Store
 * here: the client connects locally, its catalogue lists the one-time product "remove_ads" with a
 * price, and the owned purchases are kept in the app's SharedPreferences file
 * "billing_stand_in" (empty at first, so the app answers unpaid). A purchase flow cannot be paid
 * (there is no store screen): it ends with BILLING_UNAVAILABLE. Only a test's own call to
 * recordPurchase adds a purchase.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.billing.AcknowledgeListener;
import app.billing.AcknowledgeRequest;
import app.billing.PurchaseStateListener;
import app.billing.PurchasesListener;
import app.billing.QueryRequest;

public final class BillingClient {
    // Response codes of the library's BillingResponseCode.
    private static final int SERVICE_DISCONNECTED = -1;
    private static final int OK = 0;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int DEVELOPER_ERROR = 5;
    private static final int ITEM_ALREADY_OWNED = 7;
    private static final int ITEM_NOT_OWNED = 8;

    private static final String TAG = "BillingClient";
    private static final String STORE_FILE = "billing_stand_in";
    private static final String STORE_KEY = "purchases";
    private static final Object STORE_LOCK = new Object();

    /** The catalogue: product id -> details. */
    private static final Map<String, ProductDetails> CATALOGUE = new LinkedHashMap<>();

    static {
        // The price is fixed here rather than fetched from Play: 4_990_000 micros is 4.99 in BRL,
        // as getFormattedPrice divides by 1_000_000.
        CATALOGUE.put("remove_ads", new ProductDetails("remove_ads", "inapp", 4_990_000L, "BRL"));
    }

    private enum State { DISCONNECTED, CONNECTED, CLOSED }

    private final Context context;
    private final PurchasesListener purchasesListener;
    private State state = State.DISCONNECTED;

    private BillingClient(Context context, PurchasesListener purchasesListener) {
        this.context = context.getApplicationContext();
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(context, listener);
        }
    }

    /** Connects at once; a client that was ended cannot be reused. */
    public void startConnection(PurchaseStateListener listener) {
        // Unlike the library, which reports setup asynchronously, the listener is called on the
        // calling thread before this method returns.
        if (state == State.CLOSED) {
            listener.onResult(result(SERVICE_DISCONNECTED, "Client was already closed and can't be reused."));
            return;
        }
        state = State.CONNECTED;
        listener.onResult(result(OK, ""));
    }

    public void endConnection() {
        state = State.CLOSED;
    }

    /** Answers with the catalogue's details of the asked products that it lists. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (state != State.CONNECTED) {
            listener.onProductDetailsResponse(result(SERVICE_DISCONNECTED, "Service disconnected."), new ArrayList<>());
            return;
        }
        // Products missing from the fixed catalogue, or asked for with another type, are dropped
        // without an error, and the answer comes before the method returns rather than later as in
        // the library.
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            ProductDetails listed = CATALOGUE.get(product.getProductId());
            if (listed != null && listed.getProductType().equals(product.getProductType())) {
                details.add(listed);
            }
        }
        listener.onProductDetailsResponse(result(OK, ""), details);
    }

    /** Answers with the owned purchases of the asked product type. */
    public void queryPurchasesAsync(QueryRequest params, PurchasesResponseListener listener) {
        if (state != State.CONNECTED) {
            listener.onQueryPurchasesResponse(result(SERVICE_DISCONNECTED, "Service disconnected."), new ArrayList<>());
            return;
        }
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : loadPurchases()) {
            if (purchase.getProductType().equals(params.getType())) {
                owned.add(purchase);
            }
        }
        listener.onQueryPurchasesResponse(result(OK, ""), owned);
    }

    /**
     * There is no store screen to pay in, so the flow ends unpaid: the result (also given to the
     * purchases listener, with no purchases) is BILLING_UNAVAILABLE, or ITEM_ALREADY_OWNED for a
     * product already owned.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult flowResult;
        if (state != State.CONNECTED) {
            flowResult = result(SERVICE_DISCONNECTED, "Service disconnected.");
        } else if (ownsAny(params)) {
            flowResult = result(ITEM_ALREADY_OWNED, "Item is already owned.");
        } else {
            flowResult = result(BILLING_UNAVAILABLE, "No store to pay in (billing stand-in).");
        }
        Log.d(TAG, "launchBillingFlow from " + activity.getLocalClassName()
                + " (personalized offer " + params.isOfferPersonalized() + "): " + flowResult);
        // The library shows Play's purchase screen; here the listener hears the unpaid result
        // synchronously, with null purchases.
        purchasesListener.onPurchasesUpdated(flowResult, null);
        return flowResult;
    }

    /** Marks the owned purchase with the request's token as acknowledged. */
    public void acknowledgePurchase(AcknowledgeRequest params, AcknowledgeListener listener) {
        if (state != State.CONNECTED) {
            listener.onAcknowledged(result(SERVICE_DISCONNECTED, "Service disconnected."));
            return;
        }
        BillingResult acknowledgeResult = result(ITEM_NOT_OWNED, "No purchase with this token.");
        // The acknowledgement only rewrites the local store, where the library sends it to Play;
        // holding STORE_LOCK across load and save keeps a concurrent recordPurchase from being
        // lost.
        synchronized (STORE_LOCK) {
            List<Purchase> purchases = loadPurchases();
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    try {
                        purchase.setAcknowledged(true);
                        savePurchases(purchases);
                        acknowledgeResult = result(OK, "");
                    } catch (JSONException e) {
                        acknowledgeResult = result(DEVELOPER_ERROR, e.getMessage());
                    }
                }
            }
        }
        listener.onAcknowledged(acknowledgeResult);
    }

    /**
     * For tests only: records a paid, not yet acknowledged purchase of a catalogue product, as a
     * finished purchase flow of this client would, and tells this client's purchases listener.
     */
    public Purchase recordPurchase(String productId) {
        // The library has no such method; this one neither needs nor checks a connection, and its
        // token is a random UUID.
        ProductDetails product = CATALOGUE.get(productId);
        if (product == null) {
            throw new IllegalArgumentException("Not in the catalogue: " + productId);
        }
        Purchase purchase;
        synchronized (STORE_LOCK) {
            try {
                JSONObject json = new JSONObject();
                json.put("productIds", new JSONArray(Collections.singletonList(productId)));
                json.put("type", product.getProductType());
                json.put("purchaseToken", UUID.randomUUID().toString());
                json.put("purchaseState", Purchase.PURCHASED);
                json.put("acknowledged", false);
                purchase = new Purchase(json);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            List<Purchase> purchases = loadPurchases();
            purchases.add(purchase);
            savePurchases(purchases);
        }
        purchasesListener.onPurchasesUpdated(result(OK, ""), Collections.singletonList(purchase));
        return purchase;
    }

    private boolean ownsAny(BillingFlowParams params) {
        List<Purchase> owned = loadPurchases();
        for (BillingFlowParams.ProductDetailsParams item : params.getProductDetailsParamsList()) {
            for (Purchase purchase : owned) {
                if (purchase.getProducts().contains(item.getProductDetails().getProductId())) {
                    return true;
                }
            }
        }
        return false;
    }

    private SharedPreferences store() {
        return context.getSharedPreferences(STORE_FILE, Context.MODE_PRIVATE);
    }

    private List<Purchase> loadPurchases() {
        List<Purchase> purchases = new ArrayList<>();
        synchronized (STORE_LOCK) {
            try {
                JSONArray array = new JSONArray(store().getString(STORE_KEY, "[]"));
                for (int i = 0; i < array.length(); i++) {
                    purchases.add(new Purchase(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
                // An unreadable store is logged and read as holding only the purchases parsed
                // before the error, often none.
                Log.w(TAG, "Unreadable purchase store", e);
            }
        }
        return purchases;
    }

    private void savePurchases(List<Purchase> purchases) {
        JSONArray array = new JSONArray();
        for (Purchase purchase : purchases) {
            array.put(purchase.toJson());
        }
        store().edit().putString(STORE_KEY, array.toString()).commit();
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }
}
