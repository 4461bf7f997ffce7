// Stand-in for the image blur builder (imageblur.lib.core.BlurRequestBuilder; not served here). Blurs in plain
// Java: a copy downsampled by the sampling factor, a box blur of the radius (alpha kept), the colour laid over it.
package imageblur.lib.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public class BlurRequestBuilder {
    private final Context context;
    private int radius = 1;
    private int sampling = 1;
    private int color = Color.TRANSPARENT;
    private BlurTask.BlurReadyListener listener;
    private Bitmap source;

    private BlurRequestBuilder(Context context) {
        this.context = context;
    }

    public static BlurRequestBuilder with(Context context) {
        return new BlurRequestBuilder(context);
    }

    public BlurRequestBuilder radius(int radius) {
        this.radius = radius;
        return this;
    }

    public BlurRequestBuilder sampling(int sampling) {
        this.sampling = Math.max(1, sampling);
        return this;
    }

    /** The colour laid over the blurred picture. */
    public BlurRequestBuilder placeholder(int color) {
        this.color = color;
        return this;
    }

    public BlurRequestBuilder listener(BlurTask.BlurReadyListener listener) {
        this.listener = listener;
        return this;
    }

    public BlurRequestBuilder load(Bitmap source) {
        this.source = source;
        return this;
    }

    /** Blurs the loaded picture; the listener gets the result, else the view shows it. */
    public void into(ImageView view) {
        if (source == null) {
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BlurTask.blur(source, radius, sampling, color));
        if (listener != null) {
            listener.onImageReady(drawable);
        } else {
            view.setImageDrawable(drawable);
        }
    }

    public static class BlurTask {
        public interface BlurReadyListener {
            void onImageReady(BitmapDrawable drawable);
        }

        static Bitmap blur(Bitmap source, int radius, int sampling, int color) {
            int w = Math.max(1, source.getWidth() / sampling);
            int h = Math.max(1, source.getHeight() / sampling);
            int[] px = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    px[y * w + x] = source.getPixel(Math.min(x * sampling, source.getWidth() - 1),
                            Math.min(y * sampling, source.getHeight() - 1));
                }
            }
            px = boxPass(px, w, h, radius, 1, 0);
            px = boxPass(px, w, h, radius, 0, 1);
            int a = Color.alpha(color);
            for (int i = 0; i < px.length; i++) {
                int p = px[i];
                px[i] = Color.argb(Color.alpha(p), mix(Color.red(p), Color.red(color), a),
                        mix(Color.green(p), Color.green(color), a), mix(Color.blue(p), Color.blue(color), a));
            }
            return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
        }

        private static int mix(int under, int over, int alpha) {
            return (under * (255 - alpha) + over * alpha) / 255;
        }

        /** Averages each pixel with its neighbours up to radius away along (dx, dy). */
        private static int[] boxPass(int[] px, int w, int h, int radius, int dx, int dy) {
            int[] out = new int[px.length];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    for (int k = -radius; k <= radius; k++) {
                        int sx = x + k * dx, sy = y + k * dy;
                        if (sx >= 0 && sx < w && sy >= 0 && sy < h) {
                            int p = px[sy * w + sx];
                            // Colours weighed by their alpha, so clear pixels darken no edge.
                            a += Color.alpha(p);
                            r += Color.red(p) * Color.alpha(p);
                            g += Color.green(p) * Color.alpha(p);
                            b += Color.blue(p) * Color.alpha(p);
                            n++;
                        }
                    }
                    out[y * w + x] = a == 0 ? Color.TRANSPARENT : Color.argb(a / n, r / a, g / a, b / a);
                }
            }
            return out;
        }
    }
}
