/*
 * Sends every API call as an encrypted body to a single Retrofit endpoint and turns the encrypted
 * reply into a typed result. Each request method builds its parameter maps, and encryptBody hands
 * them with random secrets to the native encoder. getHeaders supplies the User-Agent.
 * newResponseCallback unwraps the reply in layers: the outer EResponse envelope, its Base64 data
 * decrypted natively, a code check, and a Gson parse into Result of the requested type. Each
 * outcome is logged to analytics with a numeric code before the ApiCallback runs on the main
 * thread.
 */
package com.evvemex.scan.future.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.evvemex.scan.future.FaceScanApplication;
import com.evvemex.scan.future.config.ApiConfig;
import com.evvemex.scan.future.imageloader.AppUtils;
import com.evvemex.scan.future.imageloader.Analytics;
import com.evvemex.scan.future.model.Property;
import com.evvemex.scan.future.model.user.User;
import com.evvemex.scan.future.network.model.EBody;
import com.evvemex.scan.future.network.model.EResponse;
import com.evvemex.scan.future.network.model.EResponseCheck;
import com.evvemex.scan.future.network.model.ParameterizedTypeImpl;
import com.evvemex.scan.future.network.model.Result;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static ApiClient instance;
    private Context context = null;
    /**
     * The Retrofit proxy for ApiService, used by the request methods here and by callers such as
     * the order upload.
     */
    public ApiService api;
    private ApiClient() {
        context = FaceScanApplication.getInstance();

        //设置超时时间.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        api = new Retrofit.Builder()
                .baseUrl(ApiConfig.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                // Replies reach the callbacks on the main thread, as Retrofit does on Android.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiService.class);
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a new map on each call. The cached User-Agent joins the system http.agent property,
     * a fixed label and build number, the version name and the device id.
     */
    public static Map<String, String> getHeaders(){
        Map<String, String> headers = new HashMap<>();
            FaceScanApplication application = FaceScanApplication.getInstance();
            // The User-Agent is built once and cached on the application, so later version or
            // device id changes are not seen until restart.
            if (application.userAgent == null) {
                String version = AppUtils.getVersionName(application);
                String deviceId = application.getAppDeviceId();
                application.userAgent = String.format("%s android/%s/%s/%s/%s",
                        System.getProperty("http.agent"),
                        "FaceMagic", "1000008002", version, deviceId);
            }

        String userAgent = application.userAgent;
        // With an empty User-Agent none is set here and OkHttp adds its own default.
        if (!TextUtils.isEmpty(userAgent)) {
            headers.put("User-Agent", userAgent);
        }
        return headers;
    }

    // Flattens the map into alternating key/value entries for the native encoder.
    private static String[] flattenMap(Map<String, String> map) {
        // Null or empty maps give an empty array. Example: {a=1, b=2} gives [a, 1, b, 2] or [b, 2,
        // a, 1], since pairs follow the map's iteration order; offset counts pairs, so each key
        // lands at 2*offset with its value right after.
        if (map == null || map.size() == 0) {
            return new String[0];
        }
        String[] params = new String[map.size() * 2];
        int offset = 0;
        for (String key : map.keySet()) {
            params[2 * offset]     = key;
            params[2 * offset + 1] = map.get(key);
            offset++;
        }
        return params;
    }

    public final EBody encryptBody(String path, String method,
                                   Map<String, String> headers,
                                   Map<String, String> params) {
        // Each request draws 32 fresh secrets from SecureRandom, each between 0 and 99. They go to
        // the encoder with the method, path and flattened maps.
        Random random = new SecureRandom();
        int[] secrets = new int[32];
        for (int i = 0; i < secrets.length; i++) {
            secrets[i] = random.nextInt(100);
        }

        String result = null;
        // An exception from the encoder is only printed, and the body is then sent with data left
        // null.
        try {
            result = JNIUtils.startEncript(context, secrets,
                    "",
                    method, path,
                    flattenMap(headers),
                    flattenMap(params),
                    new String[0],
                    new int[0],
                    0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Always returns a body, never null; data is set only when the encoder produced a
        // non-empty string.
        EBody body = new EBody();
        if (!TextUtils.isEmpty(result)) {
            body.data = result;
        }

        return body;
    }

    /**
     * type is the class of the expected data, wrapped below into Result<type> for Gson. Logged
     * outcome codes: 0 success, -1 code 0 with null data, -2 unparsable result, -3 empty HTTP
     * body, -4 non-2xx status, -5 transport failure, -6 failed check parse. Server codes are
     * offset by 200000 for the envelope, 300000 for the check and 100000 for the result.
     */
    public final <T> Callback<EResponse> newResponseCallback(
            final String path, final ApiCallback<T> callback, final Type type) {
        return new Callback<EResponse>() {
            @Override
            public final void onResponse(Call<EResponse> call, Response<EResponse> response) {
                if (response.isSuccessful()) {
                    EResponse result = response.body();
                    if (result == null) {
                        Analytics.logApiResult(path, -3);
                        callback.onFailure();
                    } else {
                        // An envelope with code 0 but empty data is still an error. Example: code
                        // 0 with data "" logs 200000 and calls onError(0, message), while code 12
                        // logs 200012.
                        if (result.code != 0 || TextUtils.isEmpty(result.data)) {
                            Analytics.logApiResult(path, 200000 + result.code);
                            callback.onError(result.code, result.message);
                        } else {
                            // Decode the Base64 payload and let the native layer decrypt it.
                            String decryptedJson = "";
                            byte[] encryptedBytes = Base64.decode(result.data, Base64.DEFAULT);
                            // An empty payload leaves decryptedJson as "", which Gson parses to
                            // null, ending in -6.
                            if (encryptedBytes != null && encryptedBytes.length != 0) {
                                byte[] decryptedBytes = JNIUtils.decodeServerData(context, encryptedBytes, encryptedBytes.length);
                                // new String uses the platform default charset, which is UTF-8 on
                                // Android.
                                decryptedJson = new String(decryptedBytes);
                            }

                            EResponseCheck check = null;
                            try {
                                // The check reads only the code field of the decrypted JSON; a
                                // parse exception leaves check null.
                                check = EResponseCheck.fromJSON(decryptedJson);
                            } catch (Exception ignored) {}

                            if (check == null) {
                                Analytics.logApiResult(path, -6);
                                callback.onFailure();
                            } else if (check.code != 0) {
                                Analytics.logApiResult(path, 300000 + check.code);
                                // The message comes from the outer envelope, since the check model
                                // has no message; an empty one becomes "empty".
                                callback.onError(check.code, TextUtils.isEmpty(result.message) ? "empty" : result.message);
                            } else {
                                Gson gson = new Gson();
                                // Example: type User.class gives the type Result<User>, so Gson
                                // fills data as a User rather than a map.
                                Type jsonType = new ParameterizedTypeImpl(Result.class, new Type[]{type});
                                Result<T> entryResult = null;

                                try {
                                    entryResult = gson.fromJson(decryptedJson, jsonType);
                                } catch (Exception ignored) {}

                                if (entryResult != null) {
                                    // Code 0 counts as success only with non-null data; code 0
                                    // with null data falls to the last branch and logs -1.
                                    if (entryResult.code == 0 && entryResult.data != null) {
                                        Analytics.logApiResult(path, 0);
                                        callback.onSuccess(entryResult.data);
                                    } else if (entryResult.code != 0) {
                                        Analytics.logApiResult(path, 100000 + entryResult.code);
                                        callback.onError(entryResult.code, TextUtils.isEmpty(entryResult.message) ? "empty" : entryResult.message);
                                    } else {
                                        Analytics.logApiResult(path, -1);
                                        callback.onFailure();
                                    }
                                } else {
                                    Analytics.logApiResult(path, -2);
                                    callback.onFailure();
                                }
                            }
                        }
                    }
                } else {
                    Analytics.logApiResult(path, -4);
                    callback.onFailure();
                }
            }

            @Override
            public final void onFailure(Call<EResponse> call, Throwable t) {
                Analytics.logApiResult(path, -5);
                callback.onFailure();
            }
        };
    }

    /**
     * When known, the device id is given to encryptBody as the headers map, with no params, for a
     * GET sent through the shared POST endpoint.
     */
    public final void fetchUser(ApiCallback<User> callback) {
        String path = "/v1/users/0";
        Map<String, String> params = new HashMap<>();
        String deviceId = FaceScanApplication.getInstance().getAppDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            params.put("device_id", deviceId);
        }

        EBody encryptedBody = encryptBody(path, "GET", params, null);
        Call<EResponse> call = api.postEntry(ApiClient.getHeaders(), encryptedBody);
        call.enqueue(newResponseCallback(path, callback, User.class));
    }

    /**
     * Every argument goes into the body params as a string, with type converted by String.valueOf;
     * version and minor_version travel as encoded headers, not HTTP headers.
     */
    public final void detectAge(String url, String gender, String rectangle,
                                String ethnicity, int type, ApiCallback<String> callback) {
        String path = "/v1/face/age";
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("url", url);
        bodyParams.put("rectangle", rectangle);
        bodyParams.put("gender", gender);
        bodyParams.put("type", String.valueOf(type));
        bodyParams.put("ethnicity", ethnicity);
        Map<String, String> headers = new HashMap<>();
        headers.put("version", "1");
        headers.put("minor_version", "1");
        EBody encryptedBody = encryptBody(path, "POST", headers, bodyParams);
        Call<EResponse> call = api.postEntry(ApiClient.getHeaders(), encryptedBody);
        call.enqueue(newResponseCallback(path, callback, String.class));
    }

    /**
     * The caller's map is passed as the encoded headers, and the reply is decoded as Property.
     */
    public final void fetchProperty(Map<String, String> params, ApiCallback<Property> callback) {
        String path = "/v1/zhipei/juquan";
        EBody encryptedBody = encryptBody(path, "GET", params, null);
        Call<EResponse> call = api.postEntry(ApiClient.getHeaders(), encryptedBody);
        call.enqueue(newResponseCallback(path, callback, Property.class));
    }
}
