package com.evvemex.scan.future.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as the billing service describes it.
 */
public final class SkuDetails {
    public final String sku;

    public SkuDetails(String json) throws JSONException {
        this.sku = new JSONObject(json).optString("productId");
    }
}
