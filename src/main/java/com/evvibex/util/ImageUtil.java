/*
 * Two bitmap helpers: one decodes an image from a content Uri, the other writes a bitmap as a JPEG
 * into the app's external pictures folder and returns that file.
 */
package com.evvibex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;

public class ImageUtil {
    /**
     * Opens the Uri read-only through the content resolver and decodes it whole; any exception is
     * printed and becomes null, and try-with-resources closes the descriptor on both paths.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        try (ParcelFileDescriptor parcelFileDescriptor =
                    context.getContentResolver().openFileDescriptor(uri, "r")) {
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            return image;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static File getFile(Bitmap bitmap, Context context) {
        File file;
        // Named by the current time in milliseconds, so two calls within the same millisecond
        // target the same path.
        String name = "/" + System.currentTimeMillis() + ".jpg";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 50 of 100 gives a smaller file, and the whole JPEG is held in memory before any
        // disk write.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        file = new File(context.getExternalFilesDir(
                Environment.DIRECTORY_PICTURES) + name);
        try {
            file.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
                int len = 0;
                byte buffer[] = new byte[100 * 1024];
                while ((len = isBm.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
            // Failures are only printed and the File is still returned, so the result alone does
            // not show whether it was written.
            e.printStackTrace();
        }
        return file;
    }
}
