/*
 * Uploads a local image file through S3Uploader, then asks "/v1/face/detect" for the gender and
 * ethnicity of the faces found at the uploaded object key. The FaceDetectCallback receives the key
 * and the parsed FaceResult on success. It receives (null, null) when the upload fails or the
 * detect request fails or errors. The file is deleted as soon as the upload finishes, whatever the
 * outcome. A single lazily created instance is shared through getInstance.
 */
package com.evvemex.scan.future.facescan;

import com.evvemex.scan.future.callback.CompletionCallback;
import com.evvemex.scan.future.model.face.FaceResult;
import com.evvemex.scan.future.network.ApiCallback;
import com.evvemex.scan.future.network.ApiClient;
import com.evvemex.scan.future.network.model.EBody;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FaceDetector {

    private static FaceDetector instance = null;

    public interface FaceDetectCallback {

        /**
         * url carries the object key that S3Uploader reports, not a full address; both arguments
         * are null on any failure.
         */
        void onFaceDetected(String url, FaceResult faceResult);
    }

    public static FaceDetector getInstance() {
        if (instance == null) {
            synchronized (FaceDetector.class) {
                if (instance == null) {
                    instance = new FaceDetector();
                }
            }
        }
        return instance;
    }

    public final void detectFace(final File file, final FaceDetectCallback callback) {
        S3Uploader.getInstance().upload(file, new CompletionCallback() {
            @Override
            public void onCompletion(final Object obj) {
                // Deletion happens before the result is checked, so a caller must not reuse the
                // file after detectFace, even when the upload failed.
                if (file.exists()) {
                    file.delete();
                }
                // A null result means the upload or its credential request failed, so detection is
                // skipped.
                if (obj != null) {
                    final String url = (String) obj;
                    ApiCallback onCallback = new ApiCallback() {
                        @Override
                        public final void onSuccess(Object obj) {
                            // The cast holds because the response callback below is created with
                            // FaceResult.class.
                            FaceResult result = (FaceResult) obj;
                            if (callback != null) {
                                callback.onFaceDetected(url, result);
                            }
                        }

                        @Override
                        public final void onFailure() {
                            if (callback != null) {
                                callback.onFaceDetected(null, null);
                            }
                        }

                        @Override
                        public final void onError(final int code, final String msg) {
                            if (callback != null) {
                                callback.onFaceDetected(null, null);
                            }
                        }
                    };
                    Map<String, String> params = new HashMap<>();
                    params.put("image_url", url);
                    // The attributes requested here are the gender and ethnicity data that
                    // BabyImages' callers work with.
                    params.put("return_attributes", "gender,ethnicity");
                    params.put("format", "0");
                    String path = "/v1/face/detect";
                    Map<String, String> headers = new HashMap<>();
                    headers.put("version", "1");
                    headers.put("minor_version", "1");
                    ApiClient api = ApiClient.getInstance();
                    EBody body = api.encryptBody(path, "POST", headers, params);
                    api.api.postEntry(ApiClient.getHeaders(), body)
                            .enqueue(api.newResponseCallback(path, onCallback, FaceResult.class));
                } else {
                    if (callback != null) {
                        callback.onFaceDetected(null, null);
                    }
                }
            }
        });
    }
}
