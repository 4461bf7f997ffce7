/*
 * Sends a purchase to the server, reports the outcome to an OrderCallback and records analytics
 * along the way. uploadOrder puts the sku, token, optional order id and any known tracking ids
 * into a map, has ApiClient encrypt and post it, and decodes the reply as an Order. The
 * ApiCallback methods run on the main thread. BatchCounter is an OrderCallback that adds each
 * outcome to the uploader's successes or failures list and reports through BatchCallback once
 * their total reaches the size of orders.
 */
package com.evvemex.scan.future.facescan;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.evvemex.scan.future.FaceScanApplication;
import com.evvemex.scan.future.billing.PurchaseOrder;
import com.facebook.appevents.AppEventsLogger;
import com.evvemex.scan.future.imageloader.Analytics;
import com.evvemex.scan.future.model.Property;
import com.evvemex.scan.future.model.user.Order;
import com.evvemex.scan.future.network.ApiCallback;
import com.evvemex.scan.future.network.ApiClient;
import com.evvemex.scan.future.network.model.EBody;
import com.evvemex.scan.future.network.model.EResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Uploads one purchase to the server; the three lists serve batch tracking through
 * BatchCounter.
 */
public final class OrderUploader {
    public interface OrderCallback {
        void onSuccess(PurchaseOrder order);
        void onError(PurchaseOrder order, int code, Exception e);
    }

    public interface BatchCallback {
        void onSuccess(List<PurchaseOrder> list);
        void onFailure();
    }

    Context context;
    /**
     * orders must hold every order of the batch before uploads start, because BatchCounter
     * compares against its size; successes and failures are filled by BatchCounter.
     */
    public List<PurchaseOrder> successes = new ArrayList<>();
    public List<PurchaseOrder> failures = new ArrayList<>();
    public List<PurchaseOrder> orders = new ArrayList<>();

    public OrderUploader(Context context) {
        this.context = context;
    }

    /**
     * A source of 0 skips the purchase-source and ad purchase events; any other value is logged as
     * the purchase source.
     */
    public final void uploadOrder(final int source, final PurchaseOrder order, final OrderCallback callback) {
        ApiClient client = ApiClient.getInstance();
        ApiCallback<Order> clientCallback = new ApiCallback<Order>() {
            @Override
            public final void onSuccess(Order result) {
                HashMap<String, String> params = new HashMap<>();
                params.put("result", "success");
                Analytics.logEvent(context, "iap_upload_order_result", params);
                if (callback != null) {
                    callback.onSuccess(order);
                }

                // Price and content type come from the sku's entry in the channel property. The
                // purchase event is sent in USD with one item.
                if (source != 0) {
                    Analytics.logEvent(context, "buy_vip_source", new HashMap<String, String>() {{
                        put("source", String.valueOf(source));
                    }});
                    ChannelProperty channelProperty = ChannelProperty.getInstance();
                    Property property = channelProperty.property;
                    String productId = order.sku;
                    float price = property.getPriceOfSku(context, productId);
                    Bundle parameters = new Bundle();
                    parameters.putString("fb_content_id", productId);
                    parameters.putInt("fb_num_items", 1);
                    String contentType = property.getTypeOfSku(context, productId);
                    parameters.putString("fb_content_type", contentType);
                    BigDecimal amount = new BigDecimal(price);
                    Currency currency = Currency.getInstance("USD");
                    AppEventsLogger.newLogger(context).logPurchase(amount, currency, parameters);
                }
            }

            @Override
            public final void onError(int code, String message) {
                HashMap<String, String> params = new HashMap<>();
                params.put("result", "code=" + code + ",message=" + message);
                Analytics.logEvent(context, "iap_upload_order_result", params);

                // Code 2001 is passed on as success, without the source and purchase events that a
                // normal success logs.
                if (2001 == code) {
                    if (callback != null) {
                        callback.onSuccess(order);
                    }
                } else {
                    if (callback != null) {
                        if (!TextUtils.isEmpty(message)) {
                            callback.onError(order, code, new Exception(message));
                        } else {
                            // An empty or null server message becomes the text "unknown".
                            callback.onError(order, code, new Exception("unknown"));
                        }
                    }
                }
            }

            @Override
            public final void onFailure() {
                HashMap<String, String> params = new HashMap<>();
                params.put("result", "failed");
                Analytics.logEvent(context, "iap_upload_order_result", params);
                if (callback != null) {
                    // Any failure without a server code is reported as code -1 with message
                    // "unknown".
                    callback.onError(order, -1, new Exception("unknown"));
                }

            }
        };

        String productId = order.sku;
        String purchaseToken = order.token;
        String orderId = order.orderId;
        HashMap<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("token", purchaseToken);
        if (!TextUtils.isEmpty(orderId)) {
            params.put("order_id", orderId);
        }

        FaceScanApplication application = FaceScanApplication.getInstance();
        // Each tracking id is added only when non-empty. advertising_id is whatever
        // DeviceIdManager holds at this moment, so it is absent if no id has been cached or
        // fetched yet.
        String gid = AppsFlyerLib.getInstance().getAppsFlyerUID(application);
        String gaid = DeviceIdManager.getInstance().gid;
        String did = FaceScanApplication.getInstance().getAppDeviceId();
        if (!TextUtils.isEmpty(gid)) {
            params.put("appsflyer_id", gid);
        }
        if (!TextUtils.isEmpty(did)) {
            params.put("device_id", did);
        }
        if (!TextUtils.isEmpty(gaid)) {
            params.put("advertising_id", gaid);
        }

        new StringBuilder("params=").append(params);
        String path = "/v1/android-orders";
        // The map goes to encryptBody as params with no headers. The encrypted body is posted to
        // the shared entry endpoint and the reply is decoded as Order.
        EBody body = client.encryptBody(path, "POST", null, params);
        Call<EResponse> call = client.api.postEntry(ApiClient.getHeaders(), body);
        call.enqueue(client.newResponseCallback(path, clientCallback, Order.class));
    }

    /**
     * One instance serves every order of a batch and is paired with an uploader whose orders list
     * already holds them. Example: with three orders, two successes and one error, the third
     * callback sees 3 >= 3 and calls onSuccess with a failures list holding the one failed order.
     * Three errors call onFailure instead. With an empty orders list, the first callback already
     * completes the batch.
     */
    public static final class BatchCounter implements OrderUploader.OrderCallback {
        final OrderUploader uploader;
        final OrderUploader.BatchCallback callback;

        public BatchCounter(OrderUploader uploader, OrderUploader.BatchCallback callback) {
            this.uploader = uploader;
            this.callback = callback;
        }

        @Override
        public final void onSuccess(PurchaseOrder order) {
            OrderUploader uploader = this.uploader;
            uploader.successes.add(order);
            // The count is checked after adding, so the callback that brings the total up to the
            // batch size triggers the report; BatchCallback receives the failures list.
            if (uploader.successes.size() + uploader.failures.size() >= uploader.orders.size()) {
                if (uploader.successes.size() > 0) {
                    callback.onSuccess(uploader.failures);
                } else {
                    callback.onFailure();
                }
            }
        }

        @Override
        public final void onError(PurchaseOrder order, int errorCode, Exception e) {
            OrderUploader uploader = this.uploader;
            uploader.failures.add(order);
            // Same completion rule as onSuccess, so an error still ends in BatchCallback.onSuccess
            // when any earlier order succeeded.
            if (uploader.successes.size() + uploader.failures.size() >= uploader.orders.size()) {
                if (uploader.successes.size() > 0) {
                    callback.onSuccess(uploader.failures);
                } else {
                    callback.onFailure();
                }
            }
        }
    }
}
