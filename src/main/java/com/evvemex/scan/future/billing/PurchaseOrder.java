/*
 * Parses a purchase's JSON once, at construction, and keeps the raw JSON and its signature beside
 * the extracted fields.
 */
package com.evvemex.scan.future.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the billing service reports it: its JSON and the signature of that JSON.
 */
public class PurchaseOrder {
    public final String itemType;
    public final String orderId;
    public final String sku;
    public final String token;
    public final String originalJson;
    public final String signature;

    public PurchaseOrder(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        // Only invalid JSON throws here; missing keys do not.
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        this.itemType = itemType;
        this.orderId = o.optString("orderId");
        this.sku = o.optString("productId");
        // Prefers a token key and falls back to purchaseToken. A missing key gives an empty
        // string, never null, here and for orderId and sku.
        this.token = o.optString("token", o.optString("purchaseToken"));
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
    }
}
