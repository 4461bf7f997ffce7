/*
 * Measures a row of 14dp stars. On each draw it rebuilds a star path for the current cell size,
 * paints five empty stars, then paints the filled part over them by clipping each cell to its
 * share of the rating. setStar stores the rating and asks for a redraw. Nothing clamps the rating,
 * so a value above five fills all stars and a value below zero fills none.
 */
package com.evvemex.scan.future.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.evvemex.scan.future.imageloader.DensityUtils;

/**
 * Five stars in a row, filled from the left up to the rating; a fraction fills part of a star.
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Grey for the empty stars, amber for the filled part.
        emptyPaint.setColor(0xFFDDDDDD);
        fullPaint.setColor(0xFFFFC107);
    }

    public final void setStar(float rating) {
        this.rating = rating;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gives five 14dp stars.
        int size = DensityUtils.dpToPx(14);
        setMeasuredDimension(resolveSize(size * STAR_COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each star takes a square cell as tall as the view, or a fifth of its width if that is less.
        float size = Math.min(getHeight(), getWidth() / (float) STAR_COUNT);
        buildStar(size);
        for (int i = 0; i < STAR_COUNT; i++) {
            canvas.save();
            canvas.translate(i * size, 0);
            canvas.drawPath(star, emptyPaint);
            // The share of star i that is filled, capped at 1. With rating 3.5, stars 0 to 2 get
            // 1, star 3 gets 0.5, and star 4 gets -0.5 and stays empty.
            float fill = Math.min(1, rating - i);
            if (fill > 0) {
                // The clip keeps the left share of the cell. For example, a 20px cell at 0.5 shows
                // the left 10px of the filled star; restore removes the clip before the next star.
                canvas.clipRect(0, 0, size * fill, size);
                canvas.drawPath(star, fullPaint);
            }
            canvas.restore();
        }
    }

    /**
     * A five-pointed star inside a size x size cell, with a small margin.
     */
    private void buildStar(float size) {
        star.reset();
        float center = size / 2;
        float outer = size * 0.45f;
        // The inner points sit at 0.4 of the outer radius, which sets how sharp the points are.
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            float radius = i % 2 == 0 ? outer : inner;
            // Ten vertices alternate between outer and inner points, 36 degrees apart. The offset
            // of minus pi/2 puts vertex 0, an outer point, straight up.
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float x = center + (float) (radius * Math.cos(angle));
            float y = center + (float) (radius * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
