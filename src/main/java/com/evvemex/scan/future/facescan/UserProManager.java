/*
 * Tracks whether the current user has the VIP flag and caches the user as a string in preferences
 * key facescan_user_is_pro. The constructor loads that cache and isPro reads the in-memory copy.
 * refresh fetches the user, rewrites the cache and reloads it, then posts a BecomePlusMessage on
 * the event bus when the flag turns on.
 */
package com.evvemex.scan.future.facescan;

import android.text.TextUtils;

import com.evvemex.scan.future.FaceScanApplication;
import com.evvemex.scan.future.callback.CompletionCallback;
import com.evvemex.scan.future.model.event.BecomePlusMessage;
import com.evvemex.scan.future.model.user.User;
import com.evvemex.scan.future.network.ApiCallback;
import com.evvemex.scan.future.network.ApiClient;
import com.evvemex.scan.future.prefs.PrefsHelper;
import com.google.gson.Gson;

public class UserProManager {
    private static volatile UserProManager instance;
    private User user;

    private UserProManager() {
        loadFromPreferences();
    }

    public static UserProManager getInstance() {
        if (instance == null) {
            synchronized (UserProManager.class) {
                if (instance == null) {
                    instance = new UserProManager();
                }
            }
        }
        return instance;
    }

    /**
     * False until a cached or fetched user exists.
     */
    public final boolean isPro() {
        return user != null && user.isVip;
    }

    public final void refresh(final CompletionCallback callback) {
        ApiClient.getInstance().fetchUser(new ApiCallback<User>() {
            @Override
            public final void onSuccess(User result) {
                new StringBuilder("result = ").append(result);
                if (result != null) {
                    // The stored string is result.toString(), which loadFromPreferences parses
                    // back with Gson into a User, so the in-memory user is whatever that string
                    // yields.
                    PrefsHelper.getInstance(FaceScanApplication.getInstance()).putString("facescan_user_is_pro", result.toString());
                    // wasPro is read before reloading, so only a change from not VIP to VIP posts
                    // the event; a user who was already VIP posts nothing.
                    boolean wasPro = isPro();
                    loadFromPreferences();
                    boolean isPro = isPro();
                    if (!wasPro && isPro) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new BecomePlusMessage());
                    }
                }
                // The callback gets the fetched user, or null on a server error or failure.
                if (callback != null) {
                    callback.onCompletion(result);
                }
            }

            @Override
            public final void onError(int code, String message) {
                if (callback != null) {
                    callback.onCompletion(null);
                }
            }

            @Override
            public final void onFailure() {
                if (callback != null) {
                    callback.onCompletion(null);
                }
            }
        });
    }

    public final void loadFromPreferences() {
        String cachedData = PrefsHelper.getInstance(FaceScanApplication.getInstance()).getString("facescan_user_is_pro", null);
        // A missing or empty cache leaves the current user unchanged rather than clearing it.
        if (!TextUtils.isEmpty(cachedData)) {
            user = new Gson().fromJson(cachedData, User.class);
        }
    }
}
