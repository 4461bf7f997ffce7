/*
 * Keeps one process-wide advertising id. The singleton reads it from preferences key facescan_gid
 * when it is built, and AdvertisingIdTask replaces it. The task fetches the id off the main thread
 * and substitutes a random hash on any exception. Back on the main thread it stores a non-empty
 * result in both the gid field and preferences, then notifies its listener.
 */
package com.evvemex.scan.future.facescan;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evvemex.scan.future.FaceScanApplication;
import com.evvemex.scan.future.callback.CompletionCallback;
import com.evvemex.scan.future.imageloader.DigestUtils;
import com.evvemex.scan.future.prefs.PrefsHelper;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.UUID;

public class DeviceIdManager {

    private Context context = FaceScanApplication.getInstance();
    /**
     * Read once at construction and null until some task stores an id. The order upload reads this
     * field directly at request time.
     */
    public String gid = PrefsHelper.getInstance(context).getString("facescan_gid", null);

    private static DeviceIdManager instance;

    private DeviceIdManager() {

    }

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * An inner class, so onPostExecute can write the outer singleton's gid.
     */
    public final class AdvertisingIdTask extends AsyncTask<Object, Object, String> {
        CompletionCallback listener;

        public AdvertisingIdTask(CompletionCallback listener) {
            super();
            this.listener = listener;
        }

        @Override
        protected final String doInBackground(Object... objects) {
            return fetchAdvertisingId();
        }

        // Falls back to a random MD5 id when the advertising id is unavailable.
        private String fetchAdvertisingId() {
            String gid = null;
            try {
                gid = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            } catch (Exception e) {
                e.printStackTrace();
                gid = DigestUtils.hashString(UUID.randomUUID().toString() + Math.random() + System.nanoTime(), "md5");
            }
            return gid;
        }

        @Override
        protected final void onPostExecute(String gid) {
            super.onPostExecute(gid);
            // The listener is called even with an empty id, but only a non-empty id replaces the
            // cached one.
            if (!TextUtils.isEmpty(gid)) {
                DeviceIdManager.this.gid = gid;
                PrefsHelper.getInstance(context).putString("facescan_gid", gid);
            }
            if (this.listener != null) {
                this.listener.onCompletion(gid);
            }
        }
    }
}
