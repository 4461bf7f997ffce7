package com.evvemex.scan.future.facescan;

import android.content.Context;

import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.evvemex.scan.future.FaceScanApplication;
import com.evvemex.scan.future.callback.CompletionCallback;
import com.evvemex.scan.future.imageloader.DigestUtils;
import com.evvemex.scan.future.logging.LogTag;
import com.evvemex.scan.future.model.AWSCredential;
import com.evvemex.scan.future.network.ApiCallback;
import com.evvemex.scan.future.network.ApiClient;
import com.evvemex.scan.future.network.model.EBody;

import java.io.File;

/**
 * Uploads in two stages. First it fetches session credentials from /v1/user/credential, then it
 * uploads to S3 with them. The callback gets the object key, or null if either stage fails.
 */
public class S3Uploader {

    LogTag logger = LogTag.forClass(getClass());
    private Context context;

    private static S3Uploader instance = null;

    public static S3Uploader getInstance() {
        if (instance == null) {
            synchronized (S3Uploader.class) {
                if (instance == null) {
                    instance = new S3Uploader();
                }
            }
        }
        return instance;
    }

    private S3Uploader() {
        context = FaceScanApplication.getInstance();
    }

    /**
     * Each call fetches fresh credentials and builds its own S3 client and TransferUtility.
     * Nothing is shared between uploads.
     */
    public final void upload(final File file, final CompletionCallback callback) {
        final CompletionCallback completionCallback = new CompletionCallback() {
            @Override
            public final void onCompletion(final Object o) {
                if (o != null) {
                    final AWSCredential credential = (AWSCredential) o;
                    if (file != null) {
                        BasicSessionCredentials credentials = new BasicSessionCredentials(credential.key, credential.secret, credential.token);
                        AmazonS3Client s3Client = new AmazonS3Client(credentials);
                        TransferUtility transferUtility = TransferUtility.builder().context(context).s3Client(s3Client).defaultBucket("example-bucket").build();
                        final String md5 = DigestUtils.hashFile(file, "md5");
                        // The key is derived from the content. Prefix "up/" and digest "9b1c" give
                        // "up/9b1c.jpg", so uploading the same bytes twice under one prefix yields
                        // the same key.
                        final String key = String.format("%s%s.%s", credential.pathPrefix, md5, "jpg");
                        transferUtility.upload(key, file).setTransferListener(new TransferListener() {
                            @Override
                            public final void onStateChanged(int id, TransferState state) {
                                // Only COMPLETED and FAILED call back here. Other states, such as
                                // WAITING or IN_PROGRESS, are ignored.
                                if (TransferState.COMPLETED == state) {
                                    if (callback != null) {
                                        callback.onCompletion(key);
                                    }
                                } else if (TransferState.FAILED == state) {
                                    if (callback != null) {
                                        callback.onCompletion(null);
                                    }
                                }
                            }

                            @Override
                            public final void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                            }

                            // An error reported through onError completes with null, the same as
                            // FAILED.
                            @Override
                            public final void onError(int id, Exception ex) {
                                ex.printStackTrace();
                                if (callback != null) {
                                    callback.onCompletion(null);
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onCompletion(null);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onCompletion(null);
                    }
                }
            }
        };

        // Adapts the API reply to completionCallback. Both failure and error pass null, which that
        // callback treats as having no credentials and completes with null.
        ApiCallback onCallback = new ApiCallback() {
            @Override
            public final void onSuccess(Object obj) {
                AWSCredential credential = (AWSCredential) obj;
                if (completionCallback != null) {
                    completionCallback.onCompletion(credential);
                }
            }

            @Override
            public final void onFailure() {
                if (completionCallback != null) {
                    completionCallback.onCompletion(null);
                }
            }

            @Override
            public final void onError(final int code, final String msg) {
                if (completionCallback != null) {
                    completionCallback.onCompletion(null);
                }
            }
        };
        String path = "/v1/user/credential";
        ApiClient api = ApiClient.getInstance();

        // A GET with no extra headers or parameters; only the common headers from getHeaders are
        // sent.
        EBody body = api.encryptBody(path, "GET", null, null);
        api.api.postEntry(ApiClient.getHeaders(), body)
                .enqueue(api.newResponseCallback(path, onCallback, AWSCredential.class));
    }
}
