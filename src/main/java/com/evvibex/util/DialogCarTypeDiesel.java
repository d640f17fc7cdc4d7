/*
 * Shows a bottom popup with two choices that dims the host activity while it is open and restores
 * the window alpha on dismiss. showPop inflates the layout on each call and binds the two options,
 * so a tap reports 1 or 2 to the listener and closes the popup. The taps call the listener
 * directly, so setOnCarSelectListener must be called before the options are used.
 */
package com.evvibex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvibex.R;
import com.evvibex.entity.CarType;

import java.util.List;

public class DialogCarTypeDiesel extends PopupWindow {

    private Context mContext;
    private Activity mActivity;

    public DialogCarTypeDiesel(Context context, Activity activity){
        super(context);
        mContext = context;
        mActivity = activity;
        init(context);
    }


    OnCarSelectListener listener;

    public void setOnCarSelectListener(OnCarSelectListener l){
        listener = l;
    }

    private void init(Context context){
        setPopupWindow();
    }

    private void setPopupWindow() {
        // Full width and content height; focusable so the popup takes input focus. The dismiss
        // handler undoes the 0.5 alpha set in showPop.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                mActivity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 显示popupWindow
     *
     */
    public void showPop(View parent) {
        View rootView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_car_type, null);
        this.setContentView(rootView);
        // 设置背景颜色变暗
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        TextView type1 = rootView.findViewById(R.id.type1);
        TextView type2 = rootView.findViewById(R.id.type2);

        // Each option passes its fixed code, 1 for type1 and 2 for type2, and then dismisses the
        // popup.
        type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCar(1);
                dismiss();
            }
        });

        type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCar(2);
                dismiss();
            }
        });

    }

    public interface OnCarSelectListener{
        void onCar(int one);

    }

    public void setData(List<CarType> carTypes){

    }

}
