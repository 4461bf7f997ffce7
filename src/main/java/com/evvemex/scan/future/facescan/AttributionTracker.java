/*
 * Records a one-time install attribution status from the AppsFlyer conversion listener callbacks,
 * or "Timeout" when a Handler message arrives first, and saves it and the media source in
 * preferences. The first of the conversion-data, failure or timeout paths to reach reportStatus
 * sets the status. Every later path returns early because afStatus is already non-empty, and this
 * still holds after a restart because the constructor reloads it. Recording a status logs an
 * analytics event and then asks ChannelProperty to refresh, which reads afStatus and mediaSource
 * back from this singleton.
 */
package com.evvemex.scan.future.facescan;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.evvemex.scan.future.FaceScanApplication;
import com.evvemex.scan.future.callback.CompletionCallback;
import com.evvemex.scan.future.imageloader.Analytics;
import com.evvemex.scan.future.logging.LogTag;
import com.evvemex.scan.future.prefs.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

public class AttributionTracker implements Handler.Callback, AppsFlyerConversionListener {

    /**
     * Milliseconds compared with System.currentTimeMillis() on the first conversion-data load; a
     * difference of 12500 ms is logged as "12", because the integer division drops the remainder.
     */
    public long startTime;
    public Handler timeoutHandler;
    /**
     * Passed to ChannelProperty.refresh when a status is first recorded, so whatever is assigned
     * here at that moment receives the new Property or null.
     */
    public CompletionCallback callback;
    private LogTag logger = LogTag.forClass(getClass());

    private static AttributionTracker instance = null;

    public static AttributionTracker getInstance() {
        if (instance == null) {
            synchronized (AttributionTracker.class) {
                if (instance == null) {
                    instance = new AttributionTracker();
                }
            }
        }
        return instance;
    }

    public FaceScanApplication application;
    public String afStatus;
    String mediaSource;

    private AttributionTracker() {
        application = FaceScanApplication.getInstance();
        afStatus = PrefsHelper.getInstance(application).getString("facescan_af_status", null);
        mediaSource = PrefsHelper.getInstance(application).getString("facescan_af_media", null);
    }

    private void reportStatus(String status) {
        if (!TextUtils.isEmpty(afStatus)) {
            return;
        }
        afStatus = status;
        PrefsHelper.getInstance(application).putString("facescan_af_status", status);
        Map<String, String> event = new HashMap<>();
        event.put("af_status", status);
        Analytics.logEvent(application, "appsflyer_track_status", event);
        // The refresh runs after afStatus is assigned, so its "aq" parameter already reflects this
        // status; "Non-organic" sends "fou".
        ChannelProperty.getInstance().refresh(callback);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any message delivered here counts as the timeout, and it takes effect only if no status
        // has been recorded yet.
        reportStatus("Timeout");
        return false;
    }

    @Override
    public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
        // This check comes before the afStatus early return, so the timing event is logged once
        // per install even when a status was already stored.
        if (!PrefsHelper.getInstance(application).hasFlag("facescan_af_f_time")) {
            PrefsHelper.getInstance(application).putFlag("facescan_af_f_time");
            long now = System.currentTimeMillis();
            Map<String, String> event = new HashMap<>();
            event.put("af_status_time", String.valueOf((int) ((now - startTime) / 1000)));
            Analytics.logEvent(application, "appsflyer_track_time", event);
        }

        if (!TextUtils.isEmpty(afStatus)) {
            return;
        }
        // Null or empty data leaves the status unset, so a later failure or timeout can still
        // record one.
        if (conversionData != null && !conversionData.isEmpty()) {
            String status = conversionData.get("af_status");
            if (TextUtils.isEmpty(status)) {
                status = "Empty";
            }
            reportStatus(status);
            String mediaSource = conversionData.get("media_source");
            if (!TextUtils.isEmpty(mediaSource)) {
                // Kept in memory and in preferences so later ChannelProperty.refresh calls send it
                // as "media".
                this.mediaSource = mediaSource;
                PrefsHelper.getInstance(application).putString("facescan_af_media", mediaSource);
            }
        }
    }

    @Override
    public void onInstallConversionFailure(String errorMessage) {
        if (!TextUtils.isEmpty(afStatus)) {
            return;
        }
        Map<String, String> event = new HashMap<>();
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "empty";
        }
        event.put("failure_status", String.valueOf(errorMessage));
        Analytics.logEvent(application, "appsflyer_track_failure", event);
        reportStatus("Failure");
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> conversionData) {
    }

    @Override
    public void onAttributionFailure(String errorMessage) {
    }
}
