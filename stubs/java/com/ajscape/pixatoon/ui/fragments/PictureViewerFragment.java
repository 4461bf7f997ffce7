// Stand-in for PixaToon's PictureViewerFragment (cartoon filters, not served here). It shows the input
// picture (inputBitmap) through the manager's current filter, processed after the call returns (posted to
// the main thread): unfilteredBitmap is the unfiltered picture, filteredBitmap the filtered one,
// pictureView the preview view, listener hears of each processed picture.
// Each filter is a small effect computed here in plain Java. Pictures are never turned, so inputRotated
// stays false.
package com.ajscape.pixatoon.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ajscape.pixatoon.lib.FilterManager;
import com.ajscape.pixatoon.lib.FilterType;

public class PictureViewerFragment extends Fragment {
    public Bitmap inputBitmap;
    public OnProcessedListener listener;
    public FilterManager filterManager = FilterManager.getInstance();
    public ImageView pictureView;
    public Bitmap filteredBitmap;
    public boolean inputRotated;
    public Bitmap unfilteredBitmap;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Told the filter each time a picture has been processed with one. */
    public interface OnProcessedListener {
        void onProcessed(FilterType filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pictureView = new ImageView(inflater.getContext());
        updatePicture();
        return pictureView;
    }

    /** Processes the input again with the current filter and shows the result, later on the main thread. */
    public void updatePicture() {
        handler.post(this::process);
    }

    private void process() {
        FilterType filter = filterManager.getCurrentFilter();
        unfilteredBitmap = inputBitmap;
        filteredBitmap = filter == null || inputBitmap == null ? null : filter(filter, inputBitmap);
        if (pictureView != null) {
            pictureView.setImageBitmap(filteredBitmap != null ? filteredBitmap : unfilteredBitmap);
        }
        if (filteredBitmap != null && listener != null) {
            listener.onProcessed(filter);
        }
    }

    private static Bitmap filter(FilterType filter, Bitmap in) {
        int w = in.getWidth(), h = in.getHeight();
        int[] px = new int[w * h];
        in.getPixels(px, 0, w, 0, 0, w, h);
        int[] out = new int[px.length];
        int block = Math.max(2, Math.min(w, h) / 48);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = px[y * w + x];
                int edge = Math.min(255, Math.abs(gray(px, w, h, x + 1, y) - gray(px, w, h, x - 1, y))
                        + Math.abs(gray(px, w, h, x, y + 1) - gray(px, w, h, x, y - 1)));
                int g = gray(px, w, h, x, y);
                switch (filter) {
                    case OIL_PAINT:
                        p = posterize(p, 6);
                        break;
                    case COLOR_CARTOON:
                        p = edge > 60 ? Color.BLACK : posterize(p, 4);
                        break;
                    case GRAY_CARTOON:
                        g = edge > 60 ? 0 : level(g, 4);
                        p = Color.rgb(g, g, g);
                        break;
                    case COLOR_SKETCH:
                        p = Color.rgb(255 - (255 - Color.red(p)) * edge / 255,
                                255 - (255 - Color.green(p)) * edge / 255, 255 - (255 - Color.blue(p)) * edge / 255);
                        break;
                    case PENCIL_SKETCH:
                        p = Color.rgb(255 - edge, 255 - edge, 255 - edge);
                        break;
                    case PIXEL_ART:
                        p = posterize(px[(y - y % block) * w + (x - x % block)], 6);
                        break;
                }
                out[y * w + x] = p;
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Luminance of the pixel at (x, y), the nearest edge pixel outside the picture. */
    private static int gray(int[] px, int w, int h, int x, int y) {
        int p = px[Math.max(0, Math.min(h - 1, y)) * w + Math.max(0, Math.min(w - 1, x))];
        return (Color.red(p) * 30 + Color.green(p) * 59 + Color.blue(p) * 11) / 100;
    }

    private static int posterize(int p, int levels) {
        return Color.rgb(level(Color.red(p), levels), level(Color.green(p), levels), level(Color.blue(p), levels));
    }

    private static int level(int c, int levels) {
        int step = 255 / (levels - 1);
        return (c + step / 2) / step * step;
    }
}
