// Stand-in for the camera preview widget of com.google.android.cameraview (not served here; no camera
// device on this host). Its preview is a TextureView whose frame is the picture file named by the
// system property facescan.camera.picture, else a plain grey frame of the view's size.
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    private final Preview preview;
    private int facing = FACING_BACK;
    private boolean started;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new Preview(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void start() {
        // Only sets the flag that getBitmap reads, whereas the library's start opens a camera
        // device.
        started = true;
    }

    public void stop() {
        started = false;
    }

    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        // Only stored here, whereas the library's setFacing also switches the open camera.
        this.facing = facing;
    }

    public TextureView getPreView() {
        return preview;
    }

    /** The preview surface: getBitmap() gives the current frame, null while the camera is stopped. */
    private final class Preview extends TextureView {
        Preview(Context context) {
            super(context);
        }

        @Override
        public Bitmap getBitmap() {
            if (!started) {
                return null;
            }
            String picture = System.getProperty("facescan.camera.picture");
            Bitmap frame = picture == null ? null : BitmapFactory.decodeFile(picture);
            if (frame == null) {
                frame = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
                frame.eraseColor(Color.GRAY);
            }
            return frame;
        }
    }
}
