// Stand-in for com.donkingliang.imageselector.ImageSelectorActivity (ImageSelector library, not
// served): instead of its own gallery it asks the system, ACTION_GET_CONTENT for images (several
// when allowed) or ACTION_IMAGE_CAPTURE when only a photo is wanted; crops to the ratio when asked;
// and returns the file paths under ImageSelector.SELECT_RESULT. Must be declared in the manifest.
// Written from the app's calls only.
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.donkingliang.imageselector.utils.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectorActivity extends Activity {

    public static final String EXTRA_MAX_COUNT = "max_select_count";
    public static final String EXTRA_CROP = "is_crop";
    public static final String EXTRA_CROP_RATIO = "crop_ratio";
    public static final String EXTRA_ONLY_TAKE_PHOTO = "only_take_photo";

    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final String STATE_CAMERA_URI = "camera_uri";

    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
            return;
        }
        try {
            if (getIntent().getBooleanExtra(EXTRA_ONLY_TAKE_PHOTO, false)) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (cameraUri != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                }
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_COUNT, 9) > 1);
                startActivityForResult(intent, REQUEST_PICK);
            }
        } catch (ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAMERA_URI, cameraUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            if (cameraUri != null) {
                getContentResolver().delete(cameraUri, null, null);
            }
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        boolean camera = requestCode == REQUEST_CAMERA;
        ArrayList<String> paths = new ArrayList<>();
        if (camera) {
            String path = null;
            if (cameraUri != null) {
                path = toPath(cameraUri);
            }
            // A camera that ignored EXTRA_OUTPUT hands back a small bitmap instead.
            if (path == null && data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                path = save((Bitmap) data.getExtras().get("data"), newFile(new File(getCacheDir(), "imageselector")));
            }
            if (path != null) {
                paths.add(path);
            }
        } else {
            int max = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_COUNT, 9));
            for (Uri uri : picked(data)) {
                // The system picker sets no upper count, so picks past the limit are dropped here,
                // unlike the library's gallery, which stops the user at the maximum.
                if (paths.size() >= max) {
                    break;
                }
                String path = toPath(uri);
                if (path != null) {
                    paths.add(path);
                }
            }
        }
        if (getIntent().getBooleanExtra(EXTRA_CROP, false)) {
            float ratio = getIntent().getFloatExtra(EXTRA_CROP_RATIO, 1f);
            for (int i = 0; i < paths.size(); i++) {
                String cropped = crop(paths.get(i), ratio);
                if (cropped != null) {
                    paths.set(i, cropped);
                }
            }
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths);
        result.putExtra(ImageSelector.IS_CAMERA_IMAGE, camera);
        setResult(paths.isEmpty() ? RESULT_CANCELED : RESULT_OK, result);
        finish();
    }

    private static List<Uri> picked(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** The file behind the Uri when it can be read, else a copy of its bytes in the cache. */
    private String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                File file = new File(cursor.getString(0));
                if (file.canRead() && file.length() > 0) {
                    return file.getAbsolutePath();
                }
            }
        } catch (RuntimeException e) {
            // Not a media-store Uri: copy it below.
        }
        File copy = newFile(new File(getCacheDir(), "imageselector"));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                copy.delete();
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            copy.delete();
            return null;
        }
    }

    /** Cuts the middle of the image to width / height = ratio into the crop folder. */
    private String crop(String path, float ratio) {
        // The centre is cut with no user input, unlike the library, which opens its own clip
        // screen where the user places the frame.
        Bitmap source = ImageUtil.getBitmapFromUri(this, Uri.fromFile(new File(path)));
        if (source == null || ratio <= 0) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int cw = w;
        int ch = Math.round(w / ratio);
        if (ch > h) {
            ch = h;
            cw = Math.round(h * ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
        return save(cropped, newFile(ImageUtil.getCropDir(this)));
    }

    private static String save(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File newFile(File dir) {
        dir.mkdirs();
        return new File(dir, "IMG_" + System.nanoTime() + ".jpg");
    }
}
