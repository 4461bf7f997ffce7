/*
 * Reads the EXIF orientation tag of a picture file as a count of degrees, and rotates a bitmap by
 * such a count. A caller reads the degree from the file path, then passes it with the decoded
 * bitmap to rotateBitmap.
 */
package com.evvemex.scan.future.imageloader;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Turns pictures upright by the rotation their EXIF data records.
 */
public final class BitmapRotation {

    /**
     * 0, 90, 180 or 270; 0 when the file has no orientation or cannot be read.
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Flipped and transposed orientations also land here and give 0.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * A new bitmap turned clockwise by degree.
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The filter flag smooths the resampling. For 90 or 270 the width and height of the result
        // swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
