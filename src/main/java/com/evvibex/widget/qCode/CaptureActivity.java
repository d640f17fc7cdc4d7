/*
 * Opens the camera in onResume and releases it in onPause, and shows its preview on a SurfaceView
 * once the surface exists. Frames are read one at a time through a one-shot preview callback that
 * is set again after each frame where nothing is found. Each frame's luminance goes to a
 * MultiFormatReader limited to the formats set in setView. The first decoded text is returned to
 * the caller as the CODED_CONTENT extra with RESULT_OK, and the activity finishes. decodeBitmap
 * uses the same reader for a still picture.
 */
package com.evvibex.widget.qCode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.evvibex.R;
import com.evvibex.base.BaseActivty;
import com.evvibex.util.LogUtil;
import com.evvibex.util.ToastUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫一扫：相机预览，逐帧识别二维码/条形码，识别成功后把内容放在extra "codedContent"里
 * 以RESULT_OK返回给调用界面（startActivityForResult）。
 */
public class CaptureActivity extends BaseActivty implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * 返回结果的extra名
     */
    public static final String CODED_CONTENT = "codedContent";

    SurfaceView previewView;
    TextView tip;

    private Camera camera;
    /**
     * The surface can outlive a pause, in which case surfaceCreated does not fire again. onResume
     * uses this flag to restart the preview on the existing surface.
     */
    private boolean hasSurface = false;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        initView();
        setView();
    }

    @Override
    protected void initView() {
        titleTxt = "扫一扫";
        previewView = findViewById(R.id.preview_view);
        tip = findViewById(R.id.tip);
    }

    @Override
    protected void setView() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                BarcodeFormat.UPC_A, BarcodeFormat.UPC_E));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // decodeWithState reuses these hints on every call, so they only need setting once.
        multiFormatReader.setHints(hints);
        previewView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
        // If the surface is not ready yet, surfaceCreated starts the preview later.
        if (hasSurface) {
            startPreview(previewView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        // The camera is released before super.onPause so other apps can open it while this screen
        // is hidden.
        closeCamera();
        super.onPause();
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() returns null when the device has no back-facing camera. It throws a
            // RuntimeException when the camera is busy or permission is denied, and the catch
            // below handles that.
            camera = Camera.open();
            if (camera == null) {
                ToastUtil.show(this, "没有可用的相机");
                return;
            }
            // Only the on-screen preview is turned to portrait; the frame bytes still arrive in
            // sensor orientation.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            if (camera != null) {
                camera.release();
            }
            camera = null;
            ToastUtil.show(this, "无法打开相机，请检查相机权限");
        }
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // A one-shot callback delivers a single frame, so at most one decode is in flight at a
            // time.
            camera.setOneShotPreviewCallback(this);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            ToastUtil.show(this, "无法启动相机预览");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame arrives for a camera that is
            // being released.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * 相机的一帧（NV21）：识别到就返回结果，否则等下一帧
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The callback is set again only while this activity still holds an open camera, so frames
        // stop once closeCamera has run.
        Camera.Size size = camera.getParameters().getPreviewSize();
        Result result = decodeFrame(data, size.width, size.height);
        if (result != null) {
            handleDecode(result);
        } else if (this.camera != null) {
            this.camera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * 识别一帧YUV（NV21/YUV420的亮度部分），识别不到时返回null
     */
    public Result decodeFrame(byte[] data, int width, int height) {
        // The frame must at least hold the Y plane: 640 x 480 needs 307,200 bytes, out of a full
        // 460,800-byte NV21 frame.
        if (data == null || data.length < width * height) {
            return null;
        }
        // Only the first width * height bytes, the luminance, are read. The whole frame is used as
        // the crop and is not reversed horizontally.
        return decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
    }

    /**
     * 识别一张图片，识别不到时返回null
     */
    public Result decodeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, so a 1000 x 1000 bitmap needs a 4 MB array.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    private Result decode(LuminanceSource source) {
        try {
            return multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            // 这一帧里没有码
            return null;
        } catch (ReaderException e) {
            LogUtil.d("TAG", "识别失败=" + e);
            return null;
        } finally {
            // Resetting after every attempt, whether it succeeds or fails, clears reader state
            // before the next frame.
            multiFormatReader.reset();
        }
    }

    /**
     * 把识别结果交回调用界面并关闭
     */
    public void handleDecode(Result result) {
        LogUtil.d("TAG", "扫描结果=" + result.getText());
        Intent data = new Intent();
        data.putExtra(CODED_CONTENT, result.getText());
        // finish() follows setResult, so the result reaches the caller through onActivityResult.
        setResult(RESULT_OK, data);
        finish();
    }
}
