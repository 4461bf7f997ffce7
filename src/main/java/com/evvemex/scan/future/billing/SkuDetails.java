/*
 * Holds only the product's sku, as a plain field with no parsing.
 */
package com.evvemex.scan.future.billing;

/**
 * A product as the billing service describes it; the inventory keys it by sku.
 */
public final class SkuDetails {
    public String sku;
}
