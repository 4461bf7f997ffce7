/*
 * Shows a spinning loading view at launch, then leaves for the main screen or the upgrade screen.
 * initData registers with EventBus. If the application's loaded flag is already set, it navigates
 * at once; otherwise it starts the spinner and posts a 3-second message to LaunchHandler.
 * Navigation then runs through goToNextScreen, from either the AppsFlyer-finished event or that
 * delayed message once appsFlyerDone is set. The register in initData must stay balanced by the
 * unregister in onDestroy.
 */
package com.evvemex.scan.future.ui.launch;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import butterknife.BindView;

import com.evvemex.scan.future.FaceScanApplication;
import com.evvemex.scan.future.R;
import com.evvemex.scan.future.facescan.ChannelProperty;
import com.evvemex.scan.future.facescan.UserProManager;
import com.evvemex.scan.future.model.event.AppsflyerInitFinishedMessage;
import com.evvemex.scan.future.ui.BaseActivity;
import com.evvemex.scan.future.ui.PlusActivity;
import com.evvemex.scan.future.ui.main.MainActivity;
import com.evvemex.scan.future.ui.palmistry.view.loading.RotateImageView;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LaunchActivity extends BaseActivity {

    @BindView(R.id.loading_view)
    RotateImageView mRotateView;

    private LaunchHandler handler;

    /**
     * Set by onBackPressed so that the timer or a late event does not open another screen after
     * the user has backed out.
     */
    private boolean navigated;

    private void goToNextScreen() {
        if (!navigated) {
            mRotateView.stopRotation();
            // Marks the app as loaded, so a later start of this activity skips the spinner and
            // navigates immediately.
            FaceScanApplication.getInstance().loaded = true;
            // MainActivity opens when the channel flag is on or the user is pro; otherwise the
            // upgrade screen opens with argument 2.
            if (ChannelProperty.getInstance().isShEnabled() || UserProManager.getInstance().isPro()) {
                startActivity(new Intent(LaunchActivity.this, MainActivity.class));
            } else {
                PlusActivity.start(LaunchActivity.this, 2);
            }

            if (null != handler) {
                // Drops the pending timeout message so it cannot call back into an activity that
                // is finishing.
                handler.removeCallbacksAndMessages(null);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        navigated = true;
        if (handler != null) {
            // Only message what 0 is ever posted, so removing it cancels the timeout.
            handler.removeMessages(0);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with register in initData; without it EventBus keeps a reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the view calls inside goToNextScreen run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppsflyerInitFinishedMessage(AppsflyerInitFinishedMessage msg) {
        goToNextScreen();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    public final void initData() {
        EventBus.getDefault().register(this);
        handler = new LaunchHandler(this);
        if (FaceScanApplication.getInstance().loaded) {
            goToNextScreen();
        } else {
            mRotateView.startRotation(true);
            // If appsFlyerDone is still false when this message arrives, the handler does nothing
            // and navigation waits for the EventBus event.
            handler.sendEmptyMessageDelayed(0, 3000L);
        }
    }

    /**
     * Holds the activity only through a WeakReference, so the delayed message does not keep a
     * destroyed activity alive. The no-argument Handler constructor binds it to the looper of the
     * calling thread, which is the main thread because initData runs there.
     */
    static final class LaunchHandler extends Handler {
        public WeakReference<LaunchActivity> activityRef;

        public LaunchHandler(LaunchActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            LaunchActivity activity = this.activityRef.get();
            if (activity != null && FaceScanApplication.getInstance().appsFlyerDone) {
                activity.goToNextScreen();
            }
        }
    }
}
