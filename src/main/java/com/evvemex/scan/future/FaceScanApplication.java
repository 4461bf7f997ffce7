/*
 * Sets up the app once per start of its main process and provides a lazily built device id.
 * onCreate stores the singleton, then, only when the current process name equals the package name,
 * starts the analytics SDKs, fetches the advertising id in the background if none is known yet,
 * configures the GalleryFinal picker with a Glide-backed loader, and starts attribution tracking
 * with a one-time completion callback. getAppDeviceId reads the id from memory, then from
 * preferences, and otherwise hashes a new one and stores it. onGidLoaded clears both copies so the
 * next call derives the id again.
 */
package com.evvemex.scan.future;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.appsflyer.AppsFlyerLib;
import com.evvemex.scan.future.prefs.PrefsHelper;
import com.evvemex.scan.future.facescan.AttributionTracker;
import com.evvemex.scan.future.facescan.ChannelProperty;
import com.evvemex.scan.future.facescan.DeviceIdManager;
import com.evvemex.scan.future.facescan.UserProManager;
import com.evvemex.scan.future.imageloader.AppUtils;
import com.evvemex.scan.future.imageloader.Analytics;
import com.evvemex.scan.future.imageloader.DigestUtils;
import com.evvemex.scan.future.imageloader.GlideImageLoader;
import com.evvemex.scan.future.model.event.AppsflyerInitFinishedMessage;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class FaceScanApplication extends MultiDexApplication {
    /**
     * Set at the start of onCreate, so it is null before the Application is created.
     */
    private static FaceScanApplication instance;
    private ExecutorService executor;
    /**
     * Becomes true once attribution has completed on some launch; it is loaded from a stored flag
     * in onCreate, so it stays true across restarts.
     */
    public boolean appsFlyerDone;

    public static FaceScanApplication getInstance() {
        return instance;
    }


    /**
     * Cleared by onGidLoaded together with deviceId.
     */
    public String userAgent;
    public boolean loaded;
    /**
     * In-memory cache for getAppDeviceId; null means it must be read from preferences or derived
     * again.
     */
    private String deviceId;

    /**
     * A String result clears the stored and in-memory device id, and the User-Agent, so the next
     * getDeviceId derives the id again. A null or non-String result changes nothing.
     */
    private void onGidLoaded(Object gid) {
        if (gid != null && gid instanceof String) {
            PrefsHelper.getInstance(this).database.delete("cache_table", "cache_key = ? ", new String[]{"facescan_device_id"});
            this.deviceId = null;
            this.userAgent = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String processName = AppUtils.getCurrentProcessName(this);
        // Other processes of the same app skip all of the SDK and picker setup below; only the
        // Application singleton is set in them.
        if (!TextUtils.isEmpty(processName) && processName.equals(getPackageName())) {
            //facebook
            AppEventsLogger.activateApp(this);
            //umeng
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            String gid = DeviceIdManager.getInstance().gid;
            if (TextUtils.isEmpty(gid)) {
                // The advertising id is fetched in the background only while gid is empty, and its
                // result goes to onGidLoaded.
                DeviceIdManager.AdvertisingIdTask task = DeviceIdManager.getInstance().new AdvertisingIdTask(o -> onGidLoaded(o));
                // The pool is created lazily, only when an advertising id task is actually needed.
                if (executor == null) {
                    executor = Executors.newCachedThreadPool();
                }
                task.executeOnExecutor(executor);
            }
            //GalleryFinal
            ThemeConfig theme = new ThemeConfig.Builder().build();
            // The picker allows the camera and preview but turns off editing, cropping and
            // rotating.
            FunctionConfig functionConfig = new FunctionConfig.Builder()
                    .setEnableCamera(true)
                    .setEnableEdit(false)
                    .setEnableCrop(false)
                    .setEnableRotate(false)
                    .setCropSquare(false)
                    .setEnablePreview(true)
                    .build();
            GlideImageLoader imgLoader = new GlideImageLoader();
            //配置imageloader、theme、functionConfig
            CoreConfig coreConfig = new CoreConfig.Builder(this, imgLoader, theme)
                    .setFunctionConfig(functionConfig)
                    .build();
            //配置GalleryFinal
            GalleryFinal.init(coreConfig);
            //appsflyer sdk
            appsFlyerDone = PrefsHelper.getInstance(this).hasFlag("facescan_appflyer_done");
            AttributionTracker tracker = AttributionTracker.getInstance();
            // The first call flips appsFlyerDone, persists the flag and posts an
            // AppsflyerInitFinishedMessage on the default EventBus. Any later call, or any call on
            // a launch where the flag was already stored, does nothing.
            tracker.callback = o -> {
                if (!appsFlyerDone) {
                    appsFlyerDone = true;
                    PrefsHelper.getInstance(FaceScanApplication.instance).putFlag("facescan_appflyer_done");
                    EventBus.getDefault().post(new AppsflyerInitFinishedMessage());
                }
            };
            AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", tracker, tracker.application);
            AppsFlyerLib.getInstance().startTracking(tracker.application);
            // With no attribution status yet, a Handler built on the tracker is sent message 0
            // with a 15000 ms delay, and the start time is recorded. When a status already exists,
            // the channel properties are refreshed at once with the same callback.
            if (TextUtils.isEmpty(tracker.afStatus)) {
                tracker.timeoutHandler = new Handler(tracker);
                tracker.timeoutHandler.sendEmptyMessageDelayed(0, 15000L);
                tracker.startTime = System.currentTimeMillis();
            } else {
                ChannelProperty.getInstance().refresh(tracker.callback);
            }
            //首次启动
            if (!PrefsHelper.getInstance(this).hasFlag("facescan_first_launch_app")) {
                // The three analytics SDKs each log first_launch_application, and then the flag is
                // stored, so these events fire only on the first launch that reaches this point.
                AppsFlyerLib.getInstance().trackEvent(getApplicationContext(), "first_launch_application", null);
                MobclickAgent.onEvent(this, "first_launch_application");
                AppEventsLogger.newLogger(this).logEvent("first_launch_application", null);
                PrefsHelper.getInstance(this).putFlag("facescan_first_launch_app");
            }
            //check google service
            Map<String, String> params = new HashMap<>();
            // "result" is "true" only for ConnectionResult.SUCCESS; "code" keeps the raw status so
            // other outcomes can be told apart.
            int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
            params.put("result", result == ConnectionResult.SUCCESS ? "true" : "false");
            params.put("code", String.valueOf(result));
            Analytics.logEvent(this, "google_service_available", params);
        }
    }

    /**
     * The stored id is tried first. Only when it is empty is a new one made from gid, or from a
     * random UUID plus Math.random() plus nanoTime if gid is empty. That value gets the suffix
     * appended, is MD5-hashed and persisted. For example, gid "abc" hashes "abc_1000008002". A
     * reused stored id also triggers UserProManager.refresh(null), which a fresh id does not.
     */
    public final String getAppDeviceId() {
        if (deviceId == null) {
            deviceId = PrefsHelper.getInstance(this).getString("facescan_device_id", null);
            if (TextUtils.isEmpty(deviceId)) {
                String gid = DeviceIdManager.getInstance().gid;
                String did = TextUtils.isEmpty(gid) ? UUID.randomUUID().toString() + Math.random() + System.nanoTime() : gid;
                deviceId = DigestUtils.hashString(did + "_1000008002", "md5");
                PrefsHelper.getInstance(this).putString("facescan_device_id", deviceId);
            } else {
                UserProManager.getInstance().refresh(null);
            }
        }
        return deviceId;
    }
}
