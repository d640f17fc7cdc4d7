// Stand-in for com.donkingliang.imageselector.utils.ImageUtil (ImageSelector library, not served):
// tells a cropped image (written by ImageSelectorActivity into its crop folder) from others, and
// reads a Bitmap from a Uri. Written from the app's calls only.
package com.donkingliang.imageselector.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

    private static final int MAX_SIDE = 2048;

    /** Where ImageSelectorActivity writes cropped images. */
    public static File getCropDir(Context context) {
        File dir = new File(context.getCacheDir(), "imageselector/crop");
        dir.mkdirs();
        return dir;
    }

    /** True for an image the selector cropped, which is ready to upload as it is. */
    public static boolean isCutImage(Context context, String path) {
        return path != null && new File(path).getAbsolutePath().startsWith(getCropDir(context).getAbsolutePath());
    }

    /** Decodes the image, scaled down by powers of two until its longer side is at most 2048. */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
