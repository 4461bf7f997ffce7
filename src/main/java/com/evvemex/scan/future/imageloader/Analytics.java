/*
 * Sends every event with the same string properties to three analytics services: Umeng, AppsFlyer
 * and Facebook App Events. logApiResult always logs a generic api_result event. For a known API
 * path it also logs a second, per-endpoint event carrying the code.
 */
package com.evvemex.scan.future.imageloader;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.evvemex.scan.future.FaceScanApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {

    /**
     * Each SDK takes its own container, so the props are copied into an AppsFlyer map and a
     * Facebook Bundle. props must not be null.
     */
    public static void logEvent(Context context, String eventName, Map<String, String> props) {
        MobclickAgent.onEvent(context, eventName, props);

        //AppsFlyer
        Map<String, Object> afMap = new HashMap<>();

        //Facebook
        Bundle fbBundle = new Bundle();
        for (String key:props.keySet()) {
            String value = props.get(key);
            afMap.put(key, value);
            fbBundle.putString(key, value);
        }
        AppsFlyerLib.getInstance().trackEvent(context.getApplicationContext(), eventName, afMap);
        com.facebook.appevents.AppEventsLogger.newLogger(context).logEvent(eventName, fbBundle);
    }

    public static void logApiResult(String api, int errCode) {
        Map<String, String> props = new HashMap<>();
        // Only for the user endpoint, -2 is reported as "0". Example: api "/v1/users/0" with
        // errCode -2 gives code "0" here, but the api_user event below still carries -2.
        props.put("code", errCode == -2 && "/v1/users/0".equals(api) ? "0" : String.valueOf(errCode));
        logEvent(FaceScanApplication.getInstance(), "api_result", props);

        String eventName = "";
        // api must not be null, because a switch on a null String throws NullPointerException.
        switch (api) {
            case "/v1/users/0":
                eventName = "api_user";
                break;
            case "/v1/zhipei/juquan":
                eventName = "api_zhipei";
                break;
            case "/v1/android-orders":
                eventName = "api_orders";
                break;
            case "/v1/face/detect":
                eventName = "api_face_detect";
                break;
            case "/v1/user/credential":
                eventName = "api_photo_credential";
                break;
            case "/v1/face/age":
                eventName = "api_face_aging";
                break;
            case "/v1/face/baby":
                eventName = "api_face_baby";
                break;
            // Unknown paths get only the api_result event.
            default:
                return;
        }
        logCodeEvent(eventName, errCode);
    }

    private static void logCodeEvent(String event, int code) {
        Map<String, String> props = new HashMap<>();
        props.put("code", String.valueOf(code));
        logEvent(FaceScanApplication.getInstance(), event, props);
    }
}
