/*
 * Gson model of an order with JSON keys order_id, product_id and transaction_id. Keep stops code
 * shrinking from removing or renaming the class.
 */
package com.evvemex.scan.future.model.user;

import androidx.annotation.Keep;

import com.evvemex.scan.future.model.Model;
import com.google.gson.annotations.SerializedName;

@Keep
public class Order extends Model {
    @SerializedName("order_id")
    public String orderId;

    @SerializedName("product_id")
    public String productId;

    @SerializedName("transaction_id")
    public String transactionId;
}
