/*
 * Shows a full-screen overlay: a rounded dark box holding either a spinner or a result icon, with
 * a message below it. setMsgAndType sets up the child views and stores the type. show() reads that
 * stored type to decide whether to post dismissRunnable. dismiss() cancels any posted run before
 * it hides the view and notifies the listener. The view starts GONE, so nothing appears until
 * show() is called, normally after setMsgAndType.
 */
package com.evvemex.scan.future.view.loading;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.imageloader.DensityUtils;

/**
 * A tip laid over the screen: a spinner while loading, or a success or failure icon, above a
 * message. Loading stays until dismiss(); the other tips dismiss themselves after dismissDelay ms.
 */
public class TipLoadDialog extends FrameLayout {
    private static final int TYPE_SUCCESS = 2;
    private static final int TYPE_FAIL = 3;
    private static final int TYPE_LOADING = 5;

    /**
     * Read by each show() when it posts the timer, so a new value affects only later calls, not a
     * dismissal already posted.
     */
    public int dismissDelay = 1500;

    public DismissListener dismissListener;

    private ProgressBar progressBar;
    private ImageView iconView;
    private TextView msgView;
    private int type;

    /**
     * One shared instance, so removeCallbacks in show() and dismiss() cancels exactly the
     * auto-dismiss that postDelayed scheduled.
     */
    private final Runnable dismissRunnable = () -> dismiss();

    public TipLoadDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dpToPx(20);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth(DensityUtils.dpToPx(120));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(DensityUtils.dpToPx(8));
        box.setBackground(background);

        int iconSize = DensityUtils.dpToPx(40);
        progressBar = new ProgressBar(context);
        box.addView(progressBar, new LinearLayout.LayoutParams(iconSize, iconSize));
        iconView = new ImageView(context);
        box.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        msgView = new TextView(context);
        msgView.setTextColor(Color.WHITE);
        msgView.setPadding(0, DensityUtils.dpToPx(10), 0, 0);
        box.addView(msgView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Only the box is centred; this view itself is what the setClickable below makes take the
        // touches.
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Takes the touches meant for the screen below while a tip is up.
        setClickable(true);
        // Hidden at start, so a dismiss() before any show() returns early and never calls the
        // listener.
        setVisibility(GONE);
    }

    /**
     * Sets the message and the type (2 success, 3 failure, 5 loading); show() puts it on screen.
     */
    public final TipLoadDialog setMsgAndType(String msg, int type) {
        this.type = type;
        msgView.setText(msg);
        // Exactly one of spinner and icon is visible: any type other than 5, an unknown value
        // included, shows the icon.
        progressBar.setVisibility(type == TYPE_LOADING ? VISIBLE : GONE);
        iconView.setVisibility(type == TYPE_LOADING ? GONE : VISIBLE);
        // Types other than 2 and 3 keep whatever image the icon already had; setMsgAndType("a", 2)
        // followed by setMsgAndType("b", 4) shows the success icon beside "b".
        if (type == TYPE_SUCCESS) {
            iconView.setImageResource(R.drawable.ic_tip_success);
        } else if (type == TYPE_FAIL) {
            iconView.setImageResource(R.drawable.ic_tip_fail);
        }
        return this;
    }

    public final void show() {
        // Cancels a timer left by an earlier show(), so showing again restarts the full delay
        // instead of the view being hidden early by the older timer.
        removeCallbacks(dismissRunnable);
        setVisibility(VISIBLE);
        // type is 0 if setMsgAndType was never called, which counts as non-loading, so that tip
        // also dismisses itself after dismissDelay.
        if (type != TYPE_LOADING) {
            postDelayed(dismissRunnable, dismissDelay);
        }
    }

    /**
     * Hides the tip and tells dismissListener; does nothing when no tip is showing.
     */
    public final void dismiss() {
        // Removed before the visibility check so a manual dismiss also stops a pending timer; a
        // second call finds GONE, so the listener fires at most once per showing.
        removeCallbacks(dismissRunnable);
        if (getVisibility() != VISIBLE) {
            return;
        }
        setVisibility(GONE);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public interface DismissListener {
        void onDismiss();
    }
}
