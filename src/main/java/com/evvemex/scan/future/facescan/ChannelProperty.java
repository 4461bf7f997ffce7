/*
 * Holds the server-supplied channel Property, loaded from preferences when the singleton is
 * created and replaced by refresh(). refresh sends an organic flag derived from
 * AttributionTracker's afStatus, plus its media source and the held property's version. On success
 * it stores the returned Property's toString() text, which the constructor later parses with Gson,
 * and it swaps in the new model. AttributionTracker triggers refresh once a status has been
 * recorded.
 */
package com.evvemex.scan.future.facescan;

import android.text.TextUtils;

import com.evvemex.scan.future.FaceScanApplication;
import com.evvemex.scan.future.callback.CompletionCallback;
import com.evvemex.scan.future.model.Property;
import com.evvemex.scan.future.network.ApiCallback;
import com.evvemex.scan.future.network.ApiClient;
import com.evvemex.scan.future.prefs.PrefsHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ChannelProperty {

    private static ChannelProperty instance = null;

    public static ChannelProperty getInstance() {
        if (instance == null) {
            synchronized (ChannelProperty.class) {
                if (instance == null) {
                    instance = new ChannelProperty();
                }
            }
        }
        return instance;
    }

    /**
     * Not null after construction, because a default Property is used when nothing is stored.
     */
    public Property property;

    private ChannelProperty() {
        String json = PrefsHelper.getInstance(FaceScanApplication.getInstance()).getString("facescan_channel_model", null);
        if (!TextUtils.isEmpty(json)) {
            property = new Gson().fromJson(json, Property.class);
        } else {
            property = new Property();
        }
    }

    public final boolean isOrganic() {
        // Only an exact "fou" counts as non-organic; any other value is treated as organic.
        return !property.aq.equals("fou");
    }

    public final boolean isShEnabled() {
        return !property.sh.equals("fou");
    }

    public final void refresh(final CompletionCallback callback) {
        Map<String, String> param = new HashMap<>();
        //fou  非organic用户
        //shi   organic用户
        String aq = "Non-organic".equals(AttributionTracker.getInstance().afStatus) ? "fou" : "shi";
        param.put("aq", aq);
        String mediaSource = AttributionTracker.getInstance().mediaSource;
        if (!TextUtils.isEmpty(mediaSource)) {
            param.put("media", mediaSource);
        }
        // The version is sent only when the held property has one.
        if (!TextUtils.isEmpty(property.version)) {
            param.put("version", property.version);
        }
        ApiClient.getInstance().fetchProperty(param, new ApiCallback() {
            @Override
            public final void onSuccess(Object o) {
                Property property = (Property) o;
                // A null result keeps the current property but still reaches the callback as null.
                if (property != null) {
                    PrefsHelper.getInstance(FaceScanApplication.getInstance()).putString("facescan_channel_model", property.toString());
                    ChannelProperty.this.property = property;
                    // checkProperty runs only after the new model has replaced the old one and
                    // been saved.
                    ChannelProperty.this.property.checkProperty(FaceScanApplication.getInstance());
                }
                if (callback != null) {
                    callback.onCompletion(property);
                }
            }

            @Override
            public final void onFailure() {
                if (callback != null) {
                    callback.onCompletion(null);
                }
            }

            @Override
            public final void onError(final int code, final String msg) {
                if (callback != null) {
                    callback.onCompletion(null);
                }
            }
        });
    }
}
