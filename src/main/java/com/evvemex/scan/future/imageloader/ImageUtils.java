/*
 * Turns views into bitmaps and writes bitmaps out as JPEG files. Upload copies go to the app cache
 * with a quality chosen to keep them near 100 KiB. Gallery copies are written at full quality to a
 * public folder, registered with MediaStore and announced to the media scanner.
 */
package com.evvemex.scan.future.imageloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {

    /**
     * Starts at quality 90 and steps down by 10 while the result exceeds 100 KiB, stopping at 10.
     * Example: sizes of 250, 180 and 90 KiB at 90, 80 and 70 return 70. Integer division lets
     * anything under 101 KiB pass.
     */
    private static int findJpegQuality(Bitmap bmp) {
        int quality = 90;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        int size = baos.toByteArray().length;
        while (size / 1024 > 100 && quality > 10) {
            // The stream is reset so each size measures only the latest attempt.
            baos.reset();
            quality -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            size = baos.toByteArray().length;
        }
        return quality;
    }

    /**
     * The drawing cache belongs to the view, so it is copied into a new bitmap before the cache is
     * turned off.
     */
    public static Bitmap captureViewCache(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap != null) {
            bitmap = Bitmap.createBitmap(bitmap);
            view.setDrawingCacheEnabled(false);
            return bitmap;
        }
        return null;
    }

    /**
     * A null bitmap gives null. The file name carries the current millisecond time, and null is
     * returned if writing fails.
     */
    public static File saveToCache(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int quality = findJpegQuality(bitmap);
        String fileName = String.format("tmp_upload_%d.jpg", System.currentTimeMillis());
        File cacheDir = context.getCacheDir();
        File file = new File(cacheDir, fileName);
        return writeJpeg(bitmap, file, quality) ? file : null;
    }

    /**
     * Saves at quality 100 under a "Face Magic" folder on external storage, then inserts the file
     * into MediaStore, then requests a media scan. Write and insert errors propagate to the
     * caller.
     */
    public static void saveToGallery(Activity activity, Bitmap bm) throws Exception {
        String name = System.currentTimeMillis() + ".jpg";
        File localFile = null;
        File dir = new File(Environment.getExternalStorageDirectory(), "Face Magic");

        if (dir.mkdirs() || dir.isDirectory()) {
            localFile = new File(dir, name);
        }

        try {
            FileOutputStream out = new FileOutputStream(localFile);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        }

        try {
            MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                    localFile.getAbsolutePath(), name, null);
        } catch (FileNotFoundException e) {
            throw e;
        }

        // From KitKat on, the single file is scanned and its URI is broadcast when the scan
        // completes. Older versions broadcast MEDIA_MOUNTED for the whole folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(activity, new String[]{localFile
                            .getAbsolutePath()}, null,
                    (path, uri) -> broadcastMediaScan(activity, path, uri));
        } else {
            String parentPath = localFile.getParent();
            File parentDir = new File(parentPath);
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.fromFile(parentDir.getAbsoluteFile())));
        }
    }

    private static void broadcastMediaScan(Activity activity, String path, Uri uri) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(uri);
        activity.sendBroadcast(mediaScanIntent);
    }

    /**
     * Returns false only when opening or flushing throws. An error while closing is ignored.
     */
    private static boolean writeJpeg(Bitmap bmp, File file, int qualityPercent) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, qualityPercent, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) { //ok
            }
        }
        return true;
    }

    /**
     * Draws at the view's current size. A view not yet laid out has zero width or height, and
     * Bitmap.createBitmap rejects that with IllegalArgumentException.
     */
    public static Bitmap drawViewToBitmap(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        v.draw(canvas);
        return returnedBitmap;
    }
}
