/*
 * Draws a face mesh over an image: selected landmark points become dots, joined by a closed
 * outline and by lines linking nose, eyebrow, mouth and contour points. A caller sets landmark,
 * imageWidth and imageHeight, whose coordinates are in the image's pixel space. onDraw scales and
 * centres that space so the image covers the view, then draws in image coordinates. Once a draw
 * runs with data present it requests the next frame itself, so the mesh keeps redrawing.
 * animatorListener passes the end of any animator it is added to on to finishListener.
 */
package com.evvemex.scan.future.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.model.face.Landmark;
import com.evvemex.scan.future.model.face.Point;
import com.evvemex.scan.future.imageloader.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class FaceDotsView extends View {
    /**
     * Called by animatorListener when an animation ends; while it is null the end is ignored.
     */
    public OnFinishListener finishListener;
    public ValueAnimator animator;
    private Paint linePaint;
    private Paint dotPaint;
    /**
     * Points of the two polylines, rebuilt in every onDraw that has data.
     */
    private List<Point> outlinePoints = new ArrayList<>();
    private List<Point> innerPoints = new ArrayList<>();
    /**
     * Coordinates are in the image's pixel space given by imageWidth and imageHeight, not in view
     * pixels; onDraw draws nothing until all three are set with nonzero sizes.
     */
    public Landmark landmark ;
    public int imageHeight;
    public int imageWidth;

    public Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (finishListener != null) {
                finishListener.onFinished();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public FaceDotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    /**
     * The line paint is stroke-only so paths draw as lines, while the dot paint keeps the default
     * fill style, so dots are solid discs.
     */
    private void setupViews(Context context) {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(getResources().getColor(R.color.transparentWhite));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DensityUtils.dpToPxFloat(2));

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(Color.WHITE);
    }

    private void drawSmallDot(Canvas canvas, Point point) {
        canvas.drawCircle(point.x, point.y, DensityUtils.dpToPxFloat(3), dotPaint);
    }

    /**
     * Moves to the first point and draws straight segments through the rest in order without
     * closing the path, so a closed shape must repeat its first point at the end; an empty list
     * gives an empty path and nothing is drawn.
     */
    private void drawPolyline(Canvas canvas, List<Point> points) {
        boolean first = true;
        Path path = new Path();
        for (Point point : points) {
            if (first) {
                path.moveTo(point.x, point.y);
                first = false;
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        canvas.drawPath(path, linePaint);
    }

    /**
     * Radius 4 dp against 3 dp in drawSmallDot; onDraw uses it for the six contour points and the
     * small dot for the eyebrow, nose and mouth points.
     */
    private void drawLargeDot(Canvas canvas, Point point) {
        canvas.drawCircle(point.x, point.y, DensityUtils.dpToPxFloat(4), dotPaint);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning here also skips the invalidate at the end, so no redraw loop runs; after
        // setting the data a caller has to trigger a draw to start it.
        if (landmark == null || imageWidth == 0 || imageHeight == 0) {
            return;
        }

        final int width = getWidth();
        final int height = getHeight();

        float scale;
        // Picks the larger of width / imageWidth and height / imageHeight, so the image covers the
        // view and any overflow is cropped. For example, a 1000x1000 image in a 1080x1920 view
        // gives scale = 1.92, making the image 1920 wide.
        if (imageHeight * width > imageWidth * height) {
            scale = (float) width / imageWidth;
        } else {
            scale = (float) height / imageHeight;
        }

        canvas.scale(scale, scale);
        // The translation comes after the scale, so it is in image units. In the example, (1080 /
        // 1.92 - 1000) / 2 = -218.75 centres the image. Dot radii and the stroke width drawn below
        // are multiplied by scale too.
        canvas.translate((width / scale - imageWidth) / 2, (height / scale - imageHeight) / 2);

        drawLargeDot(canvas, landmark.contour_left1);
        drawLargeDot(canvas, landmark.contour_right1);
        drawLargeDot(canvas, landmark.contour_left7);
        drawLargeDot(canvas, landmark.contour_right7);
        drawLargeDot(canvas, landmark.contour_left14);
        drawLargeDot(canvas, landmark.contour_right14);
        drawSmallDot(canvas, landmark.left_eyebrow_lower_right_corner);
        drawSmallDot(canvas, landmark.right_eyebrow_lower_left_corner);
        drawSmallDot(canvas, landmark.nose_left_contour3);
        drawSmallDot(canvas, landmark.nose_right_contour3);
        drawSmallDot(canvas, landmark.nose_tip);
        drawSmallDot(canvas, landmark.mouth_left_corner);
        drawSmallDot(canvas, landmark.mouth_right_corner);

        // The lists are fields reused across frames; without the clear each frame would append
        // another copy of every point and the paths would keep growing.
        outlinePoints.clear();
        innerPoints.clear();
        // Walks down the left contour, through the chin and up the right contour, across the two
        // inner eyebrow corners and back; adding contour_left1 twice closes the loop.
        outlinePoints.add(landmark.contour_left1);
        outlinePoints.add(landmark.contour_left7);
        outlinePoints.add(landmark.contour_left14);
        outlinePoints.add(landmark.contour_chin);
        outlinePoints.add(landmark.contour_right14);
        outlinePoints.add(landmark.contour_right7);
        outlinePoints.add(landmark.contour_right1);
        outlinePoints.add(landmark.right_eyebrow_lower_left_corner);
        outlinePoints.add(landmark.left_eyebrow_lower_right_corner);
        outlinePoints.add(landmark.contour_left1);

        // One continuous polyline that retraces shared points, nose_right_contour3 and
        // nose_left_contour3 three times each, so spokes from the nose contours to the eyebrow
        // corners, upper contour points and mouth corners come out as a single path; the order of
        // these adds is the stroke order.
        innerPoints.add(landmark.right_eyebrow_lower_left_corner);
        innerPoints.add(landmark.nose_right_contour3);
        innerPoints.add(landmark.contour_right1);
        innerPoints.add(landmark.nose_right_contour3);
        innerPoints.add(landmark.mouth_right_corner);
        innerPoints.add(landmark.contour_right14);
        innerPoints.add(landmark.mouth_right_corner);
        innerPoints.add(landmark.nose_right_contour3);
        innerPoints.add(landmark.nose_tip);
        innerPoints.add(landmark.nose_left_contour3);
        innerPoints.add(landmark.left_eyebrow_lower_right_corner);
        innerPoints.add(landmark.nose_left_contour3);
        innerPoints.add(landmark.contour_left1);
        innerPoints.add(landmark.nose_left_contour3);
        innerPoints.add(landmark.mouth_left_corner);
        innerPoints.add(landmark.contour_left14);

        // Lines are drawn after the dots, so they lie on top of them.
        drawPolyline(canvas, outlinePoints);
        drawPolyline(canvas, innerPoints);

        // Requests another frame on every draw that has data, so the mesh is redrawn continuously
        // while the view is shown.
        invalidate();
    }

    /**
     * Implemented by the caller to learn when the animator carrying animatorListener ends.
     */
    public interface OnFinishListener {
        void onFinished();
    }
}
