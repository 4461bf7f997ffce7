/*
 * Both readers open the asset with try-with-resources, so the stream closes on every path, and
 * both turn an IOException into null.
 */
package com.evvemex.scan.future.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files shipped in the app's assets. A missing or unreadable file gives null.
 */
public class AssetImageLoader {

    public static String readString(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read returns -1 at the end of the stream, so the whole
            // file ends up in memory.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Bytes are decoded only after the whole file is read, so a UTF-8 character split
            // across two buffers stays intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap loadBitmap(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            // decodeStream returns null for data that is not an image.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
