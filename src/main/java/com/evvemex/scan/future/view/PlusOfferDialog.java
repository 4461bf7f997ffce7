/*
 * Shows a fixed-size subscription offer whose button text is built from the current product's
 * price and period, and which closes itself after a one-minute countdown. The constructor inflates
 * and binds the layout, sizes the window, composes a two-part styled label and starts a Timer. The
 * Timer's ticks run on a background thread and post each new time to the time view. The subscribe
 * button hands off to OfferCallback without closing, while skip and the countdown's end both
 * dismiss, and dismissal cancels the timer.
 */
package com.evvemex.scan.future.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.model.Property;
import com.evvemex.scan.future.facescan.ChannelProperty;
import com.evvemex.scan.future.imageloader.DensityUtils;

import java.util.Timer;
import java.util.TimerTask;

public class PlusOfferDialog extends Dialog {
    @BindView(R.id.dialog_time)
    TextView dialog_time;
    @BindView(R.id.dialog_subscribe_btn)
    Button dialog_subscribe_btn;
    @BindView(R.id.skip_offer)
    TextView skip_offer;

    private String title;

    /**
     * Set by the caller after construction; both click paths check it for null, so with none set,
     * subscribe does nothing and skip only dismisses.
     */
    public OfferCallback listener;
    private Timer countdownTimer;
    /**
     * Seconds left, decremented on the Timer thread and read on the main thread when a posted
     * update runs; 60 one-second ticks take it to zero.
     */
    public int remainingSeconds = 60;

    public PlusOfferDialog(Context context) {
        super(context, R.style.dialog_style);
        View view = View.inflate(context, R.layout.dialog_plus_offer, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        Window window = getWindow();
        // A transparent window background lets only the layout's own drawing show around the
        // content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDimensionPixelOffset(R.dimen.dp_315);
        lp.height = context.getResources().getDimensionPixelOffset(R.dimen.dp_600);
        window.setAttributes(lp);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    // Resets the count and label to 00:60, but a cancelled java.util.Timer cannot
                    // schedule again, so a new countdown needs startCountdown to make a new Timer.
                    remainingSeconds = 60;
                    dialog_time.setText("00:" + remainingSeconds);
                }
            }
        });

        title = context.getString(R.string.get_it_now);

        String freeForDays = context.getString(R.string.free_for_3days);
        String thenLabel = context.getString(R.string.plus_then).toLowerCase();

        String priceWithCurrency;
        String periodLabel;
        Property property = ChannelProperty.getInstance().property;
        String productId = property.getIapVipAqPid(context);

        // Picks the price and period that match the product id: the weekly id gives the week
        // price, the monthly id the month price, and any other id falls back to the year price.
        if (productId.equals(property.getIapVipPid(context))) {
            priceWithCurrency = property.vWeekPrice;
            periodLabel = context.getString(R.string.plus_week);

        } else if (productId.equals(property.getIapVipMonthPid(context))) {
            priceWithCurrency = property.vMonthPrice;
            periodLabel = context.getString(R.string.plus_month);

        } else {
            priceWithCurrency = property.vYearPrice;
            periodLabel = context.getString(R.string.plus_year);

        }
        // Free-days text, lowercased "then" label, price, a slash, then period; toLowerCase here
        // uses the device's default locale.
        String description = freeForDays + " " + thenLabel + " " + priceWithCurrency + "/" + periodLabel;

        String contentText = title + "\n" + description;
        SpannableString text = new SpannableString(contentText);

        // The title covers [0, title.length()) and the description starts at title.length() + 1,
        // so the newline between them carries neither set of spans.
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(22.0F)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        text.setSpan(new StyleSpan(Typeface.NORMAL), title.length() + 1, contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(12.0F)), title.length() + 1, contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.alphaWhiteLight)), title.length() + 1, contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        dialog_subscribe_btn.setText(text);

        // Started from the constructor, so the clock runs from creation, not from show().
        startCountdown();
    }

    @OnClick({R.id.dialog_subscribe_btn, R.id.skip_offer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_subscribe_btn:
                if (listener != null) {
                    listener.onSubscribe();
                }
                break;

            case R.id.skip_offer:
                dismiss();
                if (listener != null) {
                    listener.onSkip();
                }
                break;
        }
    }

    public final void startCountdown() {
        // The first tick comes one second after this call and then every second, on the Timer's
        // own thread.
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                remainingSeconds--;

                // Views may only be touched on the main thread, so the text update is posted
                // there; it reads remainingSeconds when it runs, not when posted.
                dialog_time.post(new Runnable() {
                    @Override
                    public void run() {
                        // Pads to two digits: 9 shows as 00:09, while 10 shows as 00:10.
                        if (remainingSeconds < 10) {
                            dialog_time.setText("00:0" + remainingSeconds);
                        } else {
                            dialog_time.setText("00:" + remainingSeconds);
                        }
                    }
                });

                // After the sixtieth tick the count is 0, so the timer stops and the dialog
                // dismisses itself without calling onSkip.
                if (remainingSeconds == 0) {
                    countdownTimer.cancel();
                    dismiss();
                }
            }
        }, 1000, 1000);
    }

    public interface OfferCallback {
        void onSubscribe();
        void onSkip();
    }
}
