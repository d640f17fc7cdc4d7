// Stand-in for com.donkingliang.imageselector.utils.ImageSelector (ImageSelector library, not served):
// a builder whose start() opens ImageSelectorActivity for a result; the chosen paths come back in
// the result's extras under SELECT_RESULT, and IS_CAMERA_IMAGE says whether they were just taken.
// Written from the app's calls only.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class ImageSelector {

    /** Result extra: ArrayList<String> of the chosen image paths. */
    public static final String SELECT_RESULT = "select_result";
    /** Result extra: true when the image was taken with the camera. */
    public static final String IS_CAMERA_IMAGE = "is_camera_image";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int maxSelectCount = 9;
        private boolean single;
        private boolean crop;
        private float cropRatio = 1f;
        private boolean onlyTakePhoto;

        public Builder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        /** The stand-in's gallery pick has no camera tile; onlyTakePhoto opens the camera. */
        public Builder useCamera(boolean useCamera) {
            return this;
        }

        public Builder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        /** The system picker shows its own preview. */
        public Builder canPreview(boolean canPreview) {
            return this;
        }

        public Builder setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        /** Width divided by height of the cropped image. */
        public Builder setCropRatio(float cropRatio) {
            this.cropRatio = cropRatio;
            return this;
        }

        public Builder onlyTakePhoto(boolean onlyTakePhoto) {
            this.onlyTakePhoto = onlyTakePhoto;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putExtra(ImageSelectorActivity.EXTRA_MAX_COUNT, single ? 1 : maxSelectCount);
            intent.putExtra(ImageSelectorActivity.EXTRA_CROP, crop);
            intent.putExtra(ImageSelectorActivity.EXTRA_CROP_RATIO, cropRatio);
            intent.putExtra(ImageSelectorActivity.EXTRA_ONLY_TAKE_PHOTO, onlyTakePhoto);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
