/*
 * Shows the subscription offer screen and drives in-app billing for it. initData reads the launch
 * source, starts billing setup, and picks the price text and control styling from the channel
 * property. Clicks reach onClick, which opens the policy or terms page, restores purchases through
 * a background inventory query, or starts a purchase. A loading dialog is shown before each
 * billing request and is hidden by its callback or by a BecomePlusMessage from the EventBus, which
 * closes the screen once the user is pro. The billing helper is created in initData and torn down
 * in onDestroy, which also unregisters from the bus.
 */
package com.evvemex.scan.future.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.billing.BillingHelper;
import com.evvemex.scan.future.billing.BillingManager;
import com.evvemex.scan.future.billing.IabHelper;
import com.evvemex.scan.future.billing.IabResult;
import com.evvemex.scan.future.facescan.ChannelProperty;
import com.evvemex.scan.future.facescan.UserProManager;
import com.evvemex.scan.future.model.Property;
import com.evvemex.scan.future.model.event.BecomePlusMessage;
import com.evvemex.scan.future.network.EncryptionLog;
import com.evvemex.scan.future.ui.main.MainActivity;
import com.evvemex.scan.future.ui.url.UrlActivity;
import com.evvemex.scan.future.view.BlinkButton;
import com.evvemex.scan.future.view.PlusOfferDialog;
import com.evvemex.scan.future.view.VideoPlayer;
import com.evvemex.scan.future.view.loading.TipLoadDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlusActivity extends BaseActivity {
   @BindView(R.id.vip_button_close)
   Button vip_button_close;
   @BindView(R.id.plus_terms)
   TextView mTextTerms;
   @BindView(R.id.plus_policy)
   TextView mTextPolicy;
   @BindView(R.id.vip_video)
   VideoPlayer vip_video;
   @BindView(R.id.tips1)
   TextView tips1;
   @BindView(R.id.tips3)
   TextView tips3;
   @BindView(R.id.tips2)
   TextView tips2;
   @BindView(R.id.vip_price_text)
   TextView vip_price_text;
   @BindView(R.id.vip_price)
   TextView vip_price;
   @BindView(R.id.vip_button)
   BlinkButton vip_button;
   @BindView(R.id.restore)
   TextView restore;
   @BindView(R.id.vip_text_bottom)
   TextView vip_text_bottom;
   @BindView(R.id.tipLoadDialog)
   TipLoadDialog mTipLoadDialog;
   /**
    * Created in initData; its manager's IabHelper is disposed and cleared in onDestroy, and the
    * null checks elsewhere cover use before initData has run.
    */
   private BillingHelper billingHelper;
   /**
    * Launch source from the "source" extra, 2 when it is absent; the value 2 turns on the fading
    * close button, the offer dialog on back or close, and the switch to MainActivity after
    * becoming pro.
    */
   private int source;
   /**
    * Built lazily on the first showPlusOfferDialog call and reused after that.
    */
   private PlusOfferDialog offerDialog;

   @Override
   public final int getLayoutId() {
      return R.layout.activity_plus;
   }

   @Override
   public final void initData() {
      this.source = this.getIntent().getIntExtra("source", 2);
      this.vip_video.setVideoUri(Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.plus_video));
      this.billingHelper = new BillingHelper(this);
      // Start the in-app billing setup; the result is only logged
      BillingManager.SetupListener setupListener = (result) -> {
         logIabSetupResult(result);
      };
      // Setup is driven here directly on the manager's IabHelper: a binding to the Play billing
      // service is started, and the adapter forwards its outcome to setupListener.
      BillingManager manager = this.billingHelper.manager;
      IabHelper iabHelper = manager.iabHelper;
      IabHelper.OnSetupFinishedListener setupFinishedListener = new BillingManager.SetupListenerAdapter(manager, setupListener);
      // Setup may run only once per IabHelper. Calling initData a second time on the same helper
      // throws here.
      iabHelper.checkNotDisposed();
      if (iabHelper.setupDone) {
         throw new IllegalStateException("IAB helper is already set up.");
      }
      iabHelper.logDebug("Starting in-app billing setup.");
      // The connection keeps the setup listener so the outcome can be reported once the service
      // binds.
      iabHelper.serviceConnection = new IabHelper.BillingServiceConnection(iabHelper, setupFinishedListener);
      Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
      serviceIntent.setPackage("com.android.vending");
      // If no service answers the bind intent, setup fails at once through the same listener
      // instead of binding.
      List<ResolveInfo> services = iabHelper.context.getPackageManager().queryIntentServices(serviceIntent, 0);
      if (services != null && !services.isEmpty()) {
         iabHelper.context.bindService(serviceIntent, iabHelper.serviceConnection, Context.BIND_AUTO_CREATE);
      } else {
         setupFinishedListener.onSetupFinished(new IabResult(3, "Billing service unavailable on device."));
      }
      // With fp above zero the close button is removed; otherwise, for non-organic channels, it
      // starts invisible and after a 3 s delay fades over 2 s up to 0.1 alpha, so the 0.3 set just
      // before stays only for organic channels.
      if (this.source == 2) {
         this.vip_button_close.setAlpha(0.3F);
         if (ChannelProperty.getInstance().property.fp > 0) {
            this.vip_button_close.setVisibility(View.GONE);
         } else if (!ChannelProperty.getInstance().isOrganic()) {
            this.vip_button_close.setAlpha(0.0F);
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.vip_button_close, "alpha", 0.0F, 0.1F);
            animator.setDuration(2000L);
            animator.setStartDelay(3000L);
            animator.start();
         }
      }

      Property property = ChannelProperty.getInstance().property;
      // The product id from the property decides the price and period shown: the weekly id gives
      // the week price, the monthly id the month price, and any other id falls through to the year
      // price.
      String currentPid = property.getIapVipAqPid(this);
      String price;
      String period;
      if (currentPid.equals(property.getIapVipPid(this))) {
         price = property.vWeekPrice;
         period = this.getString(R.string.plus_week);
      } else if (currentPid.equals(property.getIapVipMonthPid(this))) {
         price = property.vMonthPrice;
         period = this.getString(R.string.plus_month);
      } else {
         price = property.vYearPrice;
         period = this.getString(R.string.plus_year);
      }

      period = period + ", " + this.getString(R.string.cancel_anytime);
      // The text is the "then" string, a space, the price, a slash and the period with the
      // cancel-anytime suffix, so a weekly id shows the week price followed by "/", the week
      // string and the cancel-anytime string.
      this.vip_price.setText(this.getResources().getString(R.string.plus_then) + " " + price + "/" + period);
      // Organic channels show the price lines and the subscribe label and raise the secondary
      // links to 0.7 alpha; other channels hide the price, show the free label and keep the links
      // at 0.4.
      float alpha = 0.4F;
      if (ChannelProperty.getInstance().isOrganic()) {
         this.vip_price_text.setVisibility(View.VISIBLE);
         this.vip_price.setVisibility(View.VISIBLE);
         this.vip_price.setAlpha(0.4F);
         this.vip_button.setText(this.getResources().getString(R.string.subscribe_now));
         this.vip_text_bottom.setAlpha(0.7F);
         alpha = 0.7F;
      } else {
         this.vip_price_text.setVisibility(View.GONE);
         this.vip_price.setVisibility(View.GONE);
         this.vip_button.setText(this.getResources().getString(R.string.free_for_free));
         this.vip_text_bottom.setAlpha(alpha);
      }

      this.restore.setAlpha(alpha);
      this.mTextTerms.setAlpha(alpha);
      this.mTextPolicy.setAlpha(alpha);
      // setFlags replaces every other paint flag rather than adding to them.
      this.mTextTerms.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      this.mTextPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      // Registering last means onBecomePlusMessage can only run once the views are set up;
      // onDestroy unregisters.
      EventBus.getDefault().register(this);
   }

   /**
    * Stores from in the "source" extra that initData reads back.
    */
   public static void start(Activity activity, int from) {
      Intent intent = new Intent(activity, PlusActivity.class);
      intent.putExtra("source", from);
      activity.startActivity(intent);
   }

   private static void logIabSetupResult(IabResult result) {
      if (result.isSuccess()) {
         EncryptionLog.logDebug("onIabSetupFinished:success");
      } else {
         EncryptionLog.logDebug("onIabSetupFinished:failed");
      }

   }

   /**
    * Does nothing when the bound dialog has been cleared.
    */
   private void showLoading() {
      if (this.mTipLoadDialog != null) {
         this.mTipLoadDialog.setMsgAndType(this.getResources().getString(R.string.loading), 5).show();
      }

   }

   void hideLoading() {
      if (this.mTipLoadDialog != null) {
         this.mTipLoadDialog.dismiss();
      }

   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Only request code 1010 is handed to the IabHelper, and only once initData has created the
      // helper; other codes go to the superclass alone.
      super.onActivityResult(requestCode, resultCode, data);
      BillingHelper helper = this.billingHelper;
      if (helper != null) {
         BillingManager manager = helper.manager;
         if (requestCode == 1010 && manager.iabHelper != null) {
            manager.iabHelper.handleActivityResult(requestCode, resultCode, data);
         }
      }

   }

   @Override
   public void onBackPressed() {
      if (this.source == 2) {
         if (ChannelProperty.getInstance().isOrganic()) {
            this.showPlusOfferDialog();
         }
      } else {
         super.onBackPressed();
      }

   }

   private void showPlusOfferDialog() {
      // The first call only builds the dialog and its callbacks; later calls restart its countdown
      // before showing the same instance again.
      if (this.offerDialog == null) {
         this.offerDialog = new PlusOfferDialog(this);
         this.offerDialog.listener = new PlusOfferDialog.OfferCallback() {
            @Override
            public final void onSubscribe() {
               PlusActivity.this.purchaseVip();
            }

            @Override
            public final void onSkip() {
               // Skipping opens MainActivity and closes this screen.
               PlusActivity.this.startActivity(new Intent(PlusActivity.this, MainActivity.class));
               PlusActivity.this.finish();
            }
         };
      } else {
         this.offerDialog.startCountdown();
      }

      this.offerDialog.show();
   }

   @OnClick({R.id.vip_button_close, R.id.plus_terms, R.id.plus_policy, R.id.restore, R.id.vip_button})
   public void onClick(View v) {
      switch(v.getId()) {
      case R.id.plus_policy:
         UrlActivity.start(this, this.getResources().getString(R.string.settings_privacy), "https://docs.example/privacy-policy");
         return;
      case R.id.plus_terms:
         UrlActivity.start(this, this.getResources().getString(R.string.settings_terms), "https://docs.example/terms-of-service");
         return;
      case R.id.restore: {
         // The loading dialog shown here is hidden by restoreListener on the not-ready path and
         // whenever the listener is called with a result.
         this.showLoading();
         BillingHelper helper = this.billingHelper;
         int restoreSource = this.source;
         // Always hides the loading dialog before the toast.
         BillingHelper.ResultListener restoreListener = (success) -> {
            this.hideLoading();
            String message = success ? "Your purchases were restored." : "Your restore was failed.";
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
         };
         // When the helper is not ready the restore reports failure at once without a query.
         if (!helper.isReady()) {
            restoreListener.onResult(false);
            return;
         }
         BillingManager manager = helper.manager;
         BillingManager.QueryInventoryListener inventoryListener = new BillingHelper.RestoreListener(helper, restoreListener, restoreSource);
         try {
            // Query the inventory on a background thread
            IabHelper iabHelper = manager.iabHelper;
            BillingManager.QueryInventoryListenerAdapter inventoryCallback = new BillingManager.QueryInventoryListenerAdapter(manager, inventoryListener);
            // new Handler() binds to the looper of the thread running onClick, the UI thread, and
            // is passed to the task together with the callback.
            Handler handler = new Handler();
            // Any exception from these checks or from starting the task is caught below and
            // reported as inventoryListener.onFailure.
            iabHelper.checkNotDisposed();
            iabHelper.checkSetupDone("queryInventory");
            iabHelper.flagStartAsync("refresh inventory");
            new Thread(new IabHelper.QueryInventoryTask(iabHelper, inventoryCallback, handler)).start();
            return;
         } catch (Exception e) {
            e.printStackTrace();
            inventoryListener.onFailure();
            return;
         }
      }
      case R.id.vip_button:
         this.purchaseVip();
         return;
      case R.id.vip_button_close:
         // Close from source 2 opens the offer dialog instead of finishing, for organic and
         // non-organic channels alike.
         if (this.source == 2) {
            this.showPlusOfferDialog();
         } else {
            this.finish();
         }
         return;
      default:
      }
   }

   private void purchaseVip() {
      // Pro users only get a toast, and no purchase flow starts.
      if (UserProManager.getInstance().isPro()) {
         Toast.makeText(this, this.getResources().getString(R.string.already_vip), Toast.LENGTH_SHORT).show();
      } else {
         // Without a helper, before initData, the click does nothing and no loading dialog is
         // shown.
         if (this.billingHelper == null) {
            return;
         }

         String iapVipPid = ChannelProperty.getInstance().property.getIapVipAqPid(this);
         this.showLoading();
         // The callback only hides the loading dialog, whatever the outcome; the screen closes
         // only when onBecomePlusMessage sees a pro user.
         this.billingHelper.purchase(this.source, iapVipPid, (success) -> {
            this.hideLoading();
         });
      }

   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onBecomePlusMessage(BecomePlusMessage message) {
      // Runs on the main thread because of ThreadMode.MAIN; the loading dialog is hidden even when
      // the user is not yet pro, and the screen then stays open.
      this.hideLoading();
      if (UserProManager.getInstance().isPro()) {
         if (this.source == 2) {
            this.startActivity(new Intent(this, MainActivity.class));
         }

         Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
         this.finish();
      }

   }

   @Override
   public void onDestroy() {
      EventBus.getDefault().unregister(this);
      BillingHelper helper = this.billingHelper;
      if (helper != null) {
         BillingManager manager = helper.manager;
         // The manager's listener is dropped before its helper is disposed.
         manager.listener = null;
         if (manager.iabHelper != null) {
            try {
               // dispose is only tried after a successful setup and its exceptions are printed;
               // the finally clears iabHelper in every case, so onActivityResult afterwards skips
               // the handoff.
               if (manager.setupSuccessful) {
                  try {
                     manager.iabHelper.dispose();
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            } finally {
               manager.iabHelper = null;
            }
         }
      }

      // super.onDestroy runs last, after the bus and billing teardown.
      super.onDestroy();
   }
}
