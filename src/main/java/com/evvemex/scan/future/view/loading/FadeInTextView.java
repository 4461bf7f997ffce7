/*
 * Shows a fixed base text followed by a suffix that types itself out one character at a time and
 * then starts over. setAnimatedText sets the base text and splits the suffix into single
 * characters. start() runs an endless integer animator over the character indexes; each new index
 * appends one character and redraws. stop() cancels the animator and clears the suffix.
 */
package com.evvemex.scan.future.view.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

public class FadeInTextView extends AppCompatTextView {
    StringBuffer shownText = new StringBuffer();
    String text;
    String[] chars; // 字数组
    int length; // 字数
    int lastIndex = -1; // 控制更新
    CycleListener listener;
    private ValueAnimator animator;
    private long charDuration = 700L;  // 单字时长
    private Paint paint;
    boolean running = false;
    public FadeInTextView(Context context,  AttributeSet attrs) {
        super(context,  attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,  heightMeasureSpec);
        // Width is measured from the base text plus "..." using a paint at the view's text size,
        // so it stays the same as the suffix grows; the paint gets that size only in
        // setAnimatedText.
        setWidth((int)this.paint.measureText(this.text + "..."));
    }

    /**
     * Does nothing until setAnimatedText has built the animator; otherwise it clears the suffix
     * and index so each run begins at the first character.
     */
    public final FadeInTextView start() {
        if (this.animator != null) {
            this.running = true;
            this.shownText.setLength(0);
            this.lastIndex = -1;
            this.animator.start();
        }

        return this;
    }

    public final FadeInTextView setAnimatedText(String baseText,  String animateText) {
        if (baseText != null) {
            paint.setTextSize(getTextSize());
            text = baseText;
            setText(text);
            // animateText must be non-null whenever baseText is.
            this.length = animateText.length();
             chars = new String[this.length];

            for(int i = 0; i < this.length; ++i) {
                chars[i] = animateText.substring(i,  i + 1);
            }

            // Only the first call builds the animator, so its range and duration follow the first
            // suffix's length; later calls replace only the text and the characters.
            if (this.animator == null) {
                this.animator = ValueAnimator.ofInt(0,  this.length);
                // One step per 700 ms. For "..." (length 3), the value runs from 0 to 3 over 1400
                // ms, showing base+"." and then base+"..". At index 2 the suffix is cleared,
                // leaving only the base text. The value 3 is reached only at the very end, and the
                // bounds check skips it.
                this.animator.setDuration((long)(this.length - 1) * this.charDuration);
                this.animator.setInterpolator(new LinearInterpolator());
                this.animator.setRepeatCount(ValueAnimator.INFINITE);
                this.animator.setRepeatMode(ValueAnimator.RESTART);
                this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public final void onAnimationUpdate(ValueAnimator animation) {
                        int current = (Integer)animation.getAnimatedValue();
                        // Several frames share one integer value, so comparing with lastIndex
                        // appends each character only once.
                        if (lastIndex != current) {
                            if (current < chars.length) {
                                shownText.append(chars[current]);
                                lastIndex = current;
                                if (lastIndex == length-1) {
                                    shownText.setLength(0);
                                }
                                setText(text + shownText.toString());
                            }
                        }
                    }
                });
            }
        }

        return this;
    }

    public final FadeInTextView stop() {
        if (this.animator != null) {
            this.running = false;
            this.shownText.setLength(0);
            this.animator.cancel();
        }

        return this;
    }

    public static interface  CycleListener {
    }
}
