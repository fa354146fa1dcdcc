/*
 * Stand-in for Play Billing's com.android.billingclient.api.Purchase: one owned purchase, kept by
 * the stand-in BillingClient as a JSON object like the library's "original JSON".
 */
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Purchase {
    /** getPurchaseState value of a paid purchase (the library's PurchaseState.PURCHASED). */
    static final int PURCHASED = 1;

    private final JSONObject json;

    Purchase(JSONObject json) {
        this.json = json;
    }

    JSONObject toJson() {
        return json;
    }

    String getProductType() {
        return json.optString("type");
    }

    void setAcknowledged(boolean acknowledged) throws JSONException {
        json.put("acknowledged", acknowledged);
    }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        }
        return products;
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged");
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + json;
    }
}
