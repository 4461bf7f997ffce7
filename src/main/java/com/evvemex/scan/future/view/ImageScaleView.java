/*
 * Shows one bitmap, lets the user drag and pinch-zoom it, and returns the part under the view as a
 * new bitmap. While mode is MODE_INIT, each onDraw fits the bitmap to the view width, centres it
 * vertically and marks it ready; only then does onTouchEvent react. A move switches to MODE_ZOOM,
 * onTouchEvent adds the drag to deltaX and deltaY, and ScaleListener multiplies scale within its
 * limits. The next onDraw turns these into a clamped translation and records the image edges.
 * getCropBitmap maps cropRect back through those edges and scale into bitmap pixels.
 */
package com.evvemex.scan.future.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class ImageScaleView extends View {
    private static final int MODE_NONE = 0;
    private static final int MODE_INIT = 1;
    /**
     * mode starts at MODE_NONE, the constructor sets MODE_INIT and the first ACTION_MOVE sets
     * MODE_ZOOM; nothing in this class sets it back to MODE_INIT.
     */
    private static final int MODE_ZOOM = 2;

    protected int viewWidth;
    protected int viewHeight;
    private int mode = MODE_NONE;
    /**
     * Midpoint of the two fingers, updated only on moves with exactly two pointers; it is the
     * pivot onDraw holds still while zooming.
     */
    private float touchCenterX;
    private float touchCenterY;

    /**
     * Drag since the last draw in view pixels; onTouchEvent adds to it and onDraw applies and
     * clears it.
     */
    private float deltaX = 0;
    private float deltaY = 0;

    private RectF cropRect = new RectF();

    private ScaleGestureDetector scaleDetector;

    /**
     * Set by the initial fit in onDraw; touch input is ignored until then.
     */
    protected boolean bitmapReady = false;
    protected int lastPointerCount;
    protected float lastFocusX;
    protected float lastFocusY;

    protected Bitmap bitmap;

    /**
     * 缩放矩阵，初始化时赋值;
     */
    protected Matrix matrix = new Matrix();

    protected float scale; //缩放倍数
    private float minScale; //最小缩放倍数
    private float maxScale; //最大缩放倍数
    protected float imageLeft;
    protected float imageTop;
    protected float imageRight;
    protected float imageBottom;
    /**
     * Ratio from the latest onScale call, or 1 after the initial fit or when scale reaches
     * maxScale; onDraw uses it to keep the pinch centre in place.
     */
    private float scaleFactor;
    private float scaledWidth;
    private float scaledHeight;
    /**
     * scale as of the last zoom draw; starting at 0 means the first zoom draw always takes the
     * pinch formula.
     */
    float previousScale = 0;
    /**
     * On-screen top-left of the image as last applied; each zoom draw starts from it.
     */
    private float translateX;
    private float translateY;

    /**
     * 图片移动范围
     */
    protected int moveLimitLeft;
    protected int moveLimitTop;
    protected int moveLimitRight;
    protected int moveLimitBottom;

    public ImageScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mode = MODE_INIT;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    /**
     * Converts rect from view pixels to bitmap pixels by subtracting the image's on-screen
     * top-left and dividing by scale, then clamps the origin to 0 and trims the size at the bitmap
     * edge. For example, after fitting a 540x720 bitmap in a 1080x1920 view (imageTop 240, scale
     * 2), the full-view rect gives y = -120, clamped to 0, and h = 960, trimmed to 720, so the
     * whole bitmap comes back. A null source gives null, and if createBitmap throws, for example
     * on a non-positive size or out of memory, the source itself is returned.
     */
    private Bitmap cropBitmap(final Bitmap source, RectF rect) {
        if (source == null) {
            return null;
        }
        int x = (int) ((rect.left - imageLeft) / scale);
        int y = (int) ((rect.top - imageTop) / scale);

        int w = (int) (rect.width() / scale);
        int h = (int) (rect.height() / scale);
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        if (x + w > source.getWidth()) {
            w = source.getWidth() - x;
        }
        if (y + h > source.getHeight()) {
            h = source.getHeight() - y;
        }
        Bitmap bmp;
        try {
            bmp = Bitmap.createBitmap(source, x, y, w, h);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            bmp = source;
        } catch (Exception e) {
            e.printStackTrace();
            bmp = source;
        }
        return bmp;
    }

    /**
     * Stores the on-screen edges of the whole bitmap under imageMatrix; cropBitmap depends on
     * imageLeft and imageTop. bitmap must be non-null.
     */
    private void updateBounds(Matrix imageMatrix) {
        RectF imageRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(imageRect);
        imageLeft = imageRect.left;
        imageTop = imageRect.top;
        imageRight = imageRect.right;
        imageBottom = imageRect.bottom;
    }

    /**
     * Meaningful only after a draw, since cropRect, imageLeft, imageTop and scale are set in
     * onDraw.
     */
    public Bitmap getCropBitmap() {
        return cropBitmap(bitmap, cropRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping with DIFFERENCE limits the dimming to what lies outside cropRect, and the white
        // 4 px stroke marks its border; the inner save and restore drop that clip, so the bitmap
        // is drawn unclipped.
        canvas.save();
        //设置裁剪框
        Paint paint = new Paint();
        Path path = new Path();

        canvas.save();
        // Reset to the whole view on every draw, so the crop is always what the view shows.
        cropRect.set(0, 0, viewWidth, viewHeight);
        path.addRect(cropRect, Path.Direction.CCW);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setAntiAlias(true);
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawColor(Color.parseColor("#8C000000"));
        canvas.drawPath(path, paint);
        canvas.restore();

        //这里裁剪框的结束位置即为图片的移动范围
        setMoveLimitLeft(0);
        setMoveLimitTop(0);
        setMoveLimitRight(viewWidth);
        setMoveLimitBottom(viewHeight);

        float offsetX;
        float offsetY;

        switch (mode) {
            case MODE_INIT:
                //设置图片位置;
                if (bitmap != null) {
                    // This branch runs on every draw while mode stays MODE_INIT, so the fit is
                    // redone until the first move; with no bitmap nothing is drawn and bitmapReady
                    // stays false.
                    matrix.reset();
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    // Fits the width and centres vertically. For example, a 540x720 bitmap in a
                    // 1080x1920 view gives fitScale = 2, a 1440-high image and topOffset =
                    // (1920 - 1440) / 2 = 240. That fitted scale is the zoom-out limit, and 4 times
                    // it is the zoom-in limit.
                    float fitScale = viewWidth / (w * 1.0f);
                    matrix.postScale(fitScale, fitScale);
                    float topOffset = (viewHeight - h * fitScale) / 2;
                    matrix.postTranslate(0, topOffset);

                    // Resets the zoom state to match the fit, so the first zoom draw starts from
                    // this placement.
                    scaleFactor = 1.0f;
                    translateX = 0.0f;
                    translateY = topOffset;
                    minScale = fitScale;
                    scale = minScale;
                    maxScale = minScale * 4.0f;
                    scaledWidth = w * scale;
                    scaledHeight = h * scale;

                    canvas.drawBitmap(bitmap, matrix, null);
                    // 记录图片当前边界;
                    updateBounds(matrix);
                    bitmapReady = true;
                }
                break;
            case MODE_ZOOM:
                // The matrix is rebuilt from the current scale and an offset computed from the
                // stored translation, not composed onto the previous matrix.
                matrix.reset();
                matrix.postScale(scale, scale);
                scaledWidth = bitmap.getWidth() * scale;
                scaledHeight = bitmap.getHeight() * scale;

                //验证水平方向上偏移的合法性,不要越界(左右极限)
                if (scaledWidth < moveLimitRight - moveLimitLeft) {
                    offsetX = (viewWidth - scaledWidth) / 2;
                } else {
                    // Keeps the screen point under touchCenterX fixed: a point at x lies at (x -
                    // translateX) / oldScale in the bitmap, and solving for the new offset gives x
                    // * (1 - factor) + translateX * factor. For example, with scale going from 2
                    // to 3 (factor 1.5), translateX 0 and centre 540, offsetX = -270, and bitmap x
                    // 270 still lands at -270 + 270 * 3 = 540.
                    offsetX = touchCenterX * (1.0f - scaleFactor) + translateX * scaleFactor + deltaX;
                    // With scale unchanged since the last draw only the drag applies; otherwise
                    // the scaleFactor left over from an earlier pinch would shift the image again
                    // on every frame.
                    if (previousScale == scale) {
                        offsetX = translateX + deltaX;
                    }
                    // Clamped to the range from moveLimitRight - scaledWidth to moveLimitLeft so
                    // no gap opens at either edge; for a 1620-wide image in a 1080 view that range
                    // is -540 to 0.
                    if (offsetX > moveLimitLeft) {//居中时左滑
                        offsetX = moveLimitLeft;
                    } else if (offsetX < moveLimitRight - scaledWidth) {
                        offsetX = moveLimitRight - scaledWidth;//居中时右滑
                    }
                }
                //验证垂直方向上偏移的合法性,不要越界(上下极限)
                if (scaledHeight < moveLimitBottom - moveLimitTop) {
                    offsetY = (viewHeight - scaledHeight) / 2;
                } else {
                    // Same pivot, drag and clamp rules as the horizontal case, using the vertical
                    // limits.
                    offsetY = touchCenterY * (1.0f - scaleFactor) + translateY * scaleFactor + deltaY;
                    if (previousScale == scale) {
                        offsetY = translateY + deltaY;
                    }
                    if (offsetY > moveLimitTop) {
                        offsetY = moveLimitTop;  //超过上极限
                    } else if (offsetY < moveLimitBottom - scaledHeight) {
                        offsetY = moveLimitBottom - scaledHeight;//超过下极限
                    }
                }
                matrix.postTranslate(offsetX, offsetY);
                // Stored so the next draw starts from this placement; the deltas are cleared
                // because they have now been applied.
                translateX = offsetX;
                translateY = offsetY;
                this.deltaX = 0;
                this.deltaY = 0;
                previousScale = scale;

                canvas.drawBitmap(bitmap, matrix, null);
                // 记录图片当前边界;
                updateBounds(matrix);
                break;
        }
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Records the view size, which the initial fit and the clamping read.
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            moveLimitRight = viewWidth;
            moveLimitBottom = viewHeight;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are consumed even before the image is ready, so the rest of the gesture still
        // comes to this view.
        if (!bitmapReady) {
            return true;
        }
        // Fed first, so onScale updates scale before this event is handled; onScale acts only once
        // an earlier move has set MODE_ZOOM, so the first move of a gesture never scales.
        scaleDetector.onTouchEvent(event);
        int pointerCount = event.getPointerCount();
        float focusX = 0F;
        float focusY = 0F;
        for (int i = 0; i < pointerCount; i++) {
            focusX += event.getX(i);
            focusY += event.getY(i);
        }
        focusX /= (float) pointerCount;
        focusY /= (float) pointerCount;
        // Adding or lifting a finger makes the average jump; resetting the last focus keeps that
        // jump out of the drag. For example, one finger at x 100 and a second landing at 300 move
        // the focus to 200, which would otherwise count as a 100 px drag.
        if (pointerCount != lastPointerCount) {
            lastFocusX = focusX;
            lastFocusY = focusY;
        }

        lastPointerCount = pointerCount;
        float stepX = 0F;
        float stepY = 0F;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE: {
                mode = MODE_ZOOM;
                if (event.getPointerCount() == 2) {
                    float x1 = event.getX(0);
                    float y1 = event.getY(0);
                    float x2 = event.getX(1);
                    float y2 = event.getY(1);
                    touchCenterX = (x1 + x2) / 2;
                    touchCenterY = (y1 + y2) / 2;
                }

                stepX = focusX - lastFocusX;
                stepY = focusY - lastFocusY;
                // Summed for onDraw, which adds the drag since the last draw to the stored offset
                // and clears it.
                deltaX += stepX;
                deltaY += stepY;
                lastFocusX = focusX;
                lastFocusY = focusY;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Zeroed so the first event of the next gesture resets the last focus.
                lastPointerCount = 0;
                break;
        }
        // Every event triggers a draw, which applies the accumulated drag and any new scale.
        invalidate();
        return true;
    }

    /**
     * Stores the bitmap and requests a draw that fits it only while mode is MODE_INIT; throws on
     * null.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (this.bitmap == null) {
            throw new RuntimeException("bitmap is null");
        }
        invalidate();
    }

    protected void setMoveLimitLeft(int moveLimitLeft) {
        this.moveLimitLeft = moveLimitLeft;
    }

    protected void setMoveLimitTop(int moveLimitTop) {
        this.moveLimitTop = moveLimitTop;
    }

    protected void setMoveLimitRight(int moveLimitRight) {
        this.moveLimitRight = moveLimitRight;
    }

    protected void setMoveLimitBottom(int moveLimitBottom) {
        this.moveLimitBottom = moveLimitBottom;
    }

    final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override//触摸屏双指操作===带有一个系数操作
        public boolean onScale(ScaleGestureDetector detector) {
            if (mode == MODE_ZOOM) {
                //放大缩小
                scaleFactor = detector.getScaleFactor();
                scale *= scaleFactor;
                scale = Math.max(minScale, Math.min(scale, maxScale));
                if (scale == maxScale) {
                    scaleFactor = 1.0f;
                }
            }
            return true;
        }
    }
}
