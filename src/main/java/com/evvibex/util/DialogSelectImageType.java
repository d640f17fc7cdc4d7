/*
 * Shows a bottom sheet offering two ways to add pictures, then starts the ImageSelector library
 * for the chosen one with REQUEST_CODE as the request code. The first option opens a multi-select
 * gallery capped so the total stays at nine. The second takes a single square-cropped photo once
 * camera permission is held. Showing dims the host window and dismissing restores it.
 */
package com.evvibex.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.evvibex.R;
import com.evvibex.entity.CarType;

import java.util.List;

public class DialogSelectImageType extends PopupWindow {

    private Activity mActivity;
    private Context mContext;
    OnCarSelectListener listener;
    /**
     * Request code handed to ImageSelector's start for both gallery and camera, so results from
     * either path arrive under this one value.
     */
    public static int REQUEST_CODE=12356;

    public DialogSelectImageType(Context context, Activity activity) {
        super(context);
        mContext = context;
        mActivity=activity;
        init(context);
    }

    public void setOnCarSelectListener(OnCarSelectListener listener) {
        this.listener = listener;

    }

    private void init(Context context) {
        setPopupWindow();
    }

    /**
     * 设置窗体属性
     */
    private void setPopupWindow() {
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);    //宽度
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);   //高度
        this.setFocusable(true);    //设置popupwindow可获得焦点
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                mActivity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 显示弹出菜单
     *
     * @param parent 依附的父控件
     */
    public void showPop(View parent, int size) {

        //获取弹出菜单的布局文件
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // size is how many images are already chosen; both options pass it on to selectImage,
        // where it caps the gallery selection.
        View contentView = inflater.inflate(R.layout.dialog_select_image_type, null);
        this.setContentView(contentView);

        //显示PopupWindow
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        TextView type1 = contentView.findViewById(R.id.type1);
        TextView type2 = contentView.findViewById(R.id.type2);
        type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage(true,mContext,mActivity,size);
                dismiss();
            }
        });
        type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage(false,mContext,mActivity,size);
                dismiss();
            }
        });
    }

    public void setData(List<CarType> list) {

    }

    /**
     * type true opens the gallery, false the camera. The gallery allows at most 9 − size picks,
     * e.g. size 3 allows 6, and offers a camera entry and previews inside it.
     */
    public static void selectImage(boolean type, Context context, Activity activity, int size) {//true 相册 false 拍照
        if (type) {
            ImageSelector.
                    builder().
                    setMaxSelectCount(9 - size).
                    useCamera(true).
                    setSingle(false).
                    canPreview(true).
                    start(activity, REQUEST_CODE);
        } else {
            String[] permissions = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // From API 23 camera permission is granted at run time; only CAMERA, permissions[0],
            // is checked, and if it is missing both permissions are requested under code 321 and
            // the method returns without opening the camera, so a later call is needed once
            // permission is held.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(context, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, permissions, 321);
                    return;
                }
            }
            // Camera-only capture cropped at ratio 1, giving a square image.
            ImageSelector.
                    builder().
                    setCrop(true).
                    setCropRatio(1).
                    onlyTakePhoto(true).
                    start(activity, REQUEST_CODE);
        }
    }

    /**
     * 选择数据接口
     */
    public interface OnCarSelectListener {
        void onType(int type);
    }
}
