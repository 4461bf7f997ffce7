package com.evvemex.scan.future.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents an inventory of SKU details and purchases.
 */
public final class Inventory {
    /**
     * Keyed by SKU, so adding details for a SKU already present replaces the earlier entry.
     */
    Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();
    /**
     * Keyed by SKU: a second purchase of the same SKU overwrites the first, so one order per SKU
     * is kept.
     */
    Map<String, PurchaseOrder> purchases = new HashMap<String, PurchaseOrder>();

    Inventory() {
    }

    /**
     * Returns the product IDs of all purchases of the given item type.
     */
    final List<String> getSkusByType(String itemType) {
        // Always a new list, empty when nothing matches. Order follows the HashMap and is
        // unspecified.
        List<String> skus = new ArrayList<String>();
        for (PurchaseOrder p : purchases.values()) {
            // Each stored purchase must have a non-null itemType.
            if (p.itemType.equals(itemType)) skus.add(p.sku);
        }
        return skus;
    }

    final void addPurchase(PurchaseOrder p) {
        purchases.put(p.sku, p);
    }

    final void addSkuDetails(SkuDetails s) {
        skuDetails.put(s.sku, s);
    }

}
