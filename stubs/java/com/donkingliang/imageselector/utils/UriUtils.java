// Stand-in for com.donkingliang.imageselector.utils.UriUtils (ImageSelector library, not served): the
// media-store Uri of an image file, or a file Uri when the media store does not know it.
// Written from the app's calls only.
package com.donkingliang.imageselector.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class UriUtils {

    public static Uri getImageContentUri(Context context, String path) {
        if (path == null) {
            return null;
        }
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = context.getContentResolver().query(images, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(images, cursor.getLong(0));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        File file = new File(path);
        return file.exists() ? Uri.fromFile(file) : null;
    }
}
