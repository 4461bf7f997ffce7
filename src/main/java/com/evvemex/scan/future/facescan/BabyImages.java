/*
 * Produces a predicted baby image from a parent photo and serves bundled baby assets and a
 * localized string list. createBabyFace saves the bitmap to a cache file. FaceDetector uploads
 * that file and detects faces, and requestBabyFace then posts the uploaded key, the first face
 * rectangle, the ethnicity and the type to "/v1/face/baby" and decodes the Base64 reply into a
 * Bitmap. Every failure along that path ends in callback.onCompletion(null). babyGender and
 * loadBabyImage share the same 1-to-4 ethnicity numbering.
 */
package com.evvemex.scan.future.facescan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.evvemex.scan.future.FaceScanApplication;
import com.evvemex.scan.future.callback.CompletionCallback;
import com.evvemex.scan.future.imageloader.AssetImageLoader;
import com.evvemex.scan.future.imageloader.ImageUtils;
import com.evvemex.scan.future.model.face.FaceResult;
import com.evvemex.scan.future.network.ApiCallback;
import com.evvemex.scan.future.network.ApiClient;
import com.evvemex.scan.future.network.model.EBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static; the only state is the cached list below.
 */
public final class BabyImages {

    /**
     * Rows are indexed by babyGender's ethnicity minus one, and columns by type directly.
     */
    private static final int[][] babyGenderTable = {{2, 1, 1}, {1, 1, 2}, {2, 1, 1}, {2, 2, 1}};

    /**
     * ethnicity runs from 1 to 4 and type from 0 to 2. For example, babyGender(4, 1) reads
     * babyGenderTable[3][1], which is 2. Values outside those ranges throw
     * ArrayIndexOutOfBoundsException.
     */
    public static int babyGender(int ethnicity, int type) {
        return babyGenderTable[ethnicity - 1][type];
    }

    /**
     * ethnicity 1 to 4 selects the asset folder, and seq is zero-based. Ethnicity 2 with seq 0
     * loads "baby_image/Asian/1.jpg".
     */
    public static Bitmap loadBabyImage(final Context context, final int ethnicity, final int seq) {
        String folder = null;
        switch (ethnicity) {
            case 1:
                folder = "White/";
                break;
            case 2:
                folder = "Asian/";
                break;
            case 3:
                folder = "Black/";
                break;
            case 4:
                folder = "Latin/";
                break;
            default:
                folder = null;
                break;
        }
        String file = "baby_image/" + folder + (seq + 1) + ".jpg";
        return AssetImageLoader.loadBitmap(context, file);
    }

    /**
     * Filled on the first successful parse and then shared by every caller; it stays null when the
     * asset text is empty, so the next call reads the asset again.
     */
    private static List<String> babyList;

    public static List<String> getBabyList() {
        if (babyList == null) {
            String json = null;
            String lang;
            // From API 24 the first entry of the LocaleList is used, and older releases fall back
            // to the single Configuration.locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                lang = FaceScanApplication.getInstance().getResources().getConfiguration().getLocales().get(0).getLanguage().toLowerCase();
            } else {
                lang = FaceScanApplication.getInstance().getResources().getConfiguration().locale.getLanguage().toLowerCase();
            }
            // Each branch matches the lowercase language code as a prefix, so "zh" covers every
            // Chinese variant, and any language not listed falls back to baby_en.json.
            if (lang.startsWith("es")) {
                json = AssetImageLoader.readString(FaceScanApplication.getInstance(), "baby_json/baby_es.json");
            } else if (lang.startsWith("fr")) {
                json = AssetImageLoader.readString(FaceScanApplication.getInstance(), "baby_json/baby_fr.json");
            } else if (lang.startsWith("ja")) {
                json = AssetImageLoader.readString(FaceScanApplication.getInstance(), "baby_json/baby_ja.json");
            } else if (lang.startsWith("ko")) {
                json = AssetImageLoader.readString(FaceScanApplication.getInstance(), "baby_json/baby_ko.json");
            } else if (lang.startsWith("pt")) {
                json = AssetImageLoader.readString(FaceScanApplication.getInstance(), "baby_json/baby_pt.json");
            } else if (lang.startsWith("th")) {
                json = AssetImageLoader.readString(FaceScanApplication.getInstance(), "baby_json/baby_th.json");
            } else if (lang.startsWith("zh")) {
                json = AssetImageLoader.readString(FaceScanApplication.getInstance(), "baby_json/baby_zh.json");
            } else if (lang.startsWith("ar")) {
                json = AssetImageLoader.readString(FaceScanApplication.getInstance(), "baby_json/baby_ar.json");
            } else if (lang.startsWith("da")) {
                json = AssetImageLoader.readString(FaceScanApplication.getInstance(), "baby_json/baby_da.json");
            } else if (lang.startsWith("de")) {
                json = AssetImageLoader.readString(FaceScanApplication.getInstance(), "baby_json/baby_de.json");
            } else if (lang.startsWith("ms")) {
                json = AssetImageLoader.readString(FaceScanApplication.getInstance(), "baby_json/baby_ms.json");
            } else if (lang.startsWith("it")) {
                json = AssetImageLoader.readString(FaceScanApplication.getInstance(), "baby_json/baby_it.json");
            } else if (lang.startsWith("nl")) {
                json = AssetImageLoader.readString(FaceScanApplication.getInstance(), "baby_json/baby_nl.json");
            } else if (lang.startsWith("no")) {
                json = AssetImageLoader.readString(FaceScanApplication.getInstance(), "baby_json/baby_no.json");
            } else if (lang.startsWith("sv")) {
                json = AssetImageLoader.readString(FaceScanApplication.getInstance(), "baby_json/baby_sv.json");
            } else {
                json = AssetImageLoader.readString(FaceScanApplication.getInstance(), "baby_json/baby_en.json");
            }
            // Empty or missing text leaves the cache null instead of caching a failed read.
            if (TextUtils.isEmpty(json)) {
                babyList = null;
            } else {
                Type listType = new TypeToken<ArrayList<String>>() {
                }.getType();
                // Gson needs the TypeToken to keep the element type, so a JSON array of strings
                // becomes an ArrayList of String.
                babyList = new Gson().fromJson(json, listType);
            }
        }
        return babyList;
    }

    /**
     * Reached only through createBabyFace's detection callback; source is the ethnicity number
     * sent as text, and type is sent as "type".
     */
    private static void requestBabyFace(int source, int type, final CompletionCallback callback, String uploadedUrl, FaceResult faceResult) {
        String ethnicity = String.valueOf(source);
        // A missing upload key or a result without faces reports null at once, with no request
        // made.
        if (TextUtils.isEmpty(uploadedUrl)
                || faceResult == null
                || faceResult.faces == null
                || faceResult.faces.length <= 0) {
            if (callback != null) {
                callback.onCompletion(null);
            }
        } else {
            String idx = String.valueOf(type);
            ApiClient api = ApiClient.getInstance();
            // Only the first detected face is used, sent in its rectangle's toString() form.
            String rect = faceResult.faces[0].faceRect.toString();
            ApiCallback onCallback = new ApiCallback() {
                @Override
                public void onSuccess(Object o) {
                    // The response callback is built with String.class, so the payload is Base64
                    // image text; BitmapFactory returns null for bytes it cannot decode, and that
                    // null reaches the callback.
                    String base64 = (String) o;
                    byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (callback != null) {
                        callback.onCompletion(bitmap);
                    }
                }

                @Override
                public void onFailure() {
                    if (callback != null) {
                        callback.onCompletion(null);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (callback != null) {
                        callback.onCompletion(null);
                    }
                }
            };
            Map<String, String> params = new HashMap<>();
            params.put("url", uploadedUrl);
            params.put("rectangle", rect);
            params.put("ethnicity", ethnicity);
            params.put("type", idx);
            String path = "/v1/face/baby";
            Map<String, String> headers = new HashMap<>();
            headers.put("version", "1");
            headers.put("minor_version", "1");
            // The path, method, version headers and parameters are packed into an EBody, which is
            // posted through postEntry with the shared client headers.
            EBody body = api.encryptBody(path, "POST", headers, params);
            api.api.postEntry(ApiClient.getHeaders(), body)
                    .enqueue(api.newResponseCallback(path, onCallback, String.class));
        }
    }

    public static void createBabyFace(final Context context, final Bitmap image, final int ethnicity, final int type, final CompletionCallback callback) {
        // FaceDetector works on a File and deletes it after the upload, so each call writes a
        // fresh cache file.
        final File compressed = ImageUtils.saveToCache(context, image);
        // The lambda carries ethnicity and type through the asynchronous upload and detection
        // until requestBabyFace runs.
        FaceDetector.getInstance().detectFace(compressed, ((uploadedUrl, faceResult) -> BabyImages.requestBabyFace(ethnicity, type, callback, uploadedUrl, faceResult)));
    }
}
