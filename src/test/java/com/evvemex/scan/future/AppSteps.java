/*
 * Static helpers for the screen tests that drive Robolectric's main looper and restore the
 * singletons that outlive each test's application. runUntil calls frame() and then sleeps, so work
 * finished on other threads can post its result. click and animationsAfterClosing build on
 * frame(). settleStart, setPro and reset write the ChannelProperty and UserProManager state that
 * tests share; settleStart is used before a test and reset after it.
 */
package com.evvemex.scan.future;

import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimationHandler;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.evvemex.scan.future.config.ApiConfig;
import com.evvemex.scan.future.facescan.ChannelProperty;
import com.evvemex.scan.future.facescan.UserProManager;
import com.evvemex.scan.future.model.Property;
import com.evvemex.scan.future.network.ApiService;
import com.evvemex.scan.future.prefs.PrefsHelper;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Steps the screen tests share: app time and real time interleaved (for work that ends on other
 * threads: backend, billing), taps, the started screen, the cached user and channel property.
 */
public final class AppSteps {
    private AppSteps() {
    }

    /** Runs the main looper in 100 ms steps, 50 ms apart, until done holds (at most 400 steps). */
    public static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 100 ms app time and 50 ms real time, about 40 s of app clock and 20
        // s of wall clock; the condition is tested before each round, so one already true costs
        // nothing.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            frame();
            Thread.sleep(50);
        }
        // Tested once more after the last round, so the caller can assert on the result instead of
        // the helper throwing.
        return done.getAsBoolean();
    }

    /** 100 ms of app time: vsync comes, views are laid out and ButterKnife's tap debounce resets. */
    public static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static void click(View view) {
        // performClick runs the listener at once; the frame afterwards runs anything it posted for
        // the next 100 ms before the caller checks the outcome.
        view.performClick();
        frame();
    }

    /** The simple class name of the next screen started, or null. */
    public static String next(Activity activity) {
        // Removes the intent from the shadow's queue, so a second call returns the following
        // screen or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The regex drops everything up to the last dot: a short name such as .ui.PlusActivity
        // becomes PlusActivity.
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /**
     * Vsync no longer moves the clock by itself (an endless animation such as the paywall's
     * shimmer would keep idle() running), then waits until the app's own start has settled its
     * attribution and channel property, and starts from a default property.
     */
    public static void settleStart() throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        // Bounded by runUntil's 400 rounds, and the result is not checked, so the test goes on
        // after that even if the flag is still false.
        runUntil(() -> FaceScanApplication.getInstance().appsFlyerDone);
        // Replaces whatever property the start loaded, so every test begins from the same values.
        ChannelProperty.getInstance().property = new Property();
    }

    /** The cached user, stored and loaded as UserProManager.refresh does with the server's reply. */
    public static void setPro(boolean pro) {
        PrefsHelper.getInstance(FaceScanApplication.getInstance()).putString("facescan_user_is_pro", pro ? "{\"is_vip\":true}" : "{}");
        // Reads the key just written, so the in-memory user matches what is stored.
        UserProManager.getInstance().loadFromPreferences();
    }

    /**
     * Closes the screen, runs the app's clock for millis (a frame each 100 ms) and counts the
     * animations still running.
     * On a device another screen comes to the front, so endless animations are not paused as for
     * an app gone to the background.
     */
    public static int animationsAfterClosing(ActivityController<?> screen, long millis) {
        // The first call makes the app-set flag win over the system property, and the second turns
        // pausing off, so animations keep counting after the screen is gone.
        AnimationHandler.setOverrideAnimatorPausingSystemProperty(true);
        AnimationHandler.setAnimatorPausingEnabled(false);
        try {
            screen.destroy();
            // One frame per started 100 ms: millis 250 gives frames at t = 0, 100 and 200.
            for (long t = 0; t < millis; t += 100) {
                frame();
            }
            return AnimationHandler.getAnimationCount();
        } finally {
            // Restored in finally, so a failing destroy or frame does not leave pausing off for
            // later tests.
            AnimationHandler.setAnimatorPausingEnabled(true);
            AnimationHandler.setOverrideAnimatorPausingSystemProperty(false);
        }
    }

    /** ApiClient's service with the given interceptor before the stand-in. */
    public static ApiService service(Interceptor interceptor) {
        // The interceptor sees each request first; the callback executor posts onto the main
        // looper, so replies arrive only when a test idles that looper.
        return new Retrofit.Builder().baseUrl(ApiConfig.baseUrl)
                .client(new OkHttpClient.Builder().addInterceptor(interceptor).build())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
    }

    /** Puts back what outlives a test: the channel property and a user who is not pro. */
    public static void reset() {
        ChannelProperty.getInstance().property = new Property();
        setPro(false);
    }
}
