/*
 * Draws its image center-cropped and clipped to a rounded rectangle with two round bites taken
 * from the top-left corner. One bite is a circle as large as the corner rounding, sitting in the
 * corner; the other is a larger circle shifted up and left so that part of it lies outside the
 * view. The clip path is rebuilt on every layout from the current size and applied on every draw.
 */
package com.evvemex.scan.future.ui.palmistry.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.evvemex.scan.future.R;

public class InnerCircleImageView extends AppCompatImageView {
    private float circleOffsetX;
    private float circleOffsetY;
    private float cornerRadius;
    private float innerCircleRadius;
    private Path clipPath;

    public InnerCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The superclass setter is called directly, fixing the scale type to CENTER_CROP whatever
        // the layout sets.
        super.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cornerRadius = context.getResources().getDimensionPixelOffset(R.dimen.dp_6);
        innerCircleRadius = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
        // Negated so the larger circle starts above and left of the view's origin and only part of
        // it cuts into the image.
        circleOffsetX = -context.getResources().getDimensionPixelOffset(R.dimen.dp_1);
        circleOffsetY = -context.getResources().getDimensionPixelOffset(R.dimen.dp_8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Null before the first layout, so any draw before then is unclipped.
        if (this.clipPath != null) {
            canvas.clipPath(this.clipPath);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();

        // A new path is built on every layout, even an unchanged one, so the clip always matches
        // the current size.
        clipPath = new Path();
        // The eight radii are x,y pairs for the four corners, all equal here.
        clipPath.addRoundRect(new RectF(0, 0, w, h),
                new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius},
                Path.Direction.CW);

        Path innerCircle = new Path();
        // A round rect whose corner radius is half its side is a circle; for example, radius 20
        // with offsets -1 and -8 gives a box from (-1,-8) to (39,32) and a centre at (19,12).
        innerCircle.addRoundRect(
                new RectF(circleOffsetX, circleOffsetY, circleOffsetX + innerCircleRadius * 2, circleOffsetY + innerCircleRadius * 2),
                new float[]{innerCircleRadius, innerCircleRadius, innerCircleRadius, innerCircleRadius, innerCircleRadius, innerCircleRadius, innerCircleRadius, innerCircleRadius},
                Path.Direction.CW);

        Path leftTopCircle = new Path();
        leftTopCircle.addRoundRect(new RectF(0, 0, cornerRadius * 2, cornerRadius * 2),
                new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius},
                Path.Direction.CW);

        // DIFFERENCE removes each circle's area from the clip, so those parts of the image are
        // never drawn.
        clipPath.op(leftTopCircle, Path.Op.DIFFERENCE);
        clipPath.op(innerCircle, Path.Op.DIFFERENCE);
    }
}
