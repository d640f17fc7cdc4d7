/*
 * Same bottom popup as DialogSelectType over the same layout, but with the first option hidden, so
 * only keys 1 and 2 can reach the listener. The constructor configures size, focus and a dismiss
 * hook that restores the activity window's alpha. showPop inflates, dims, shows and wires the
 * views in that order. Its listener type is its own nested interface.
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

public class DialogSelectTypeTwo extends PopupWindow {
    /**
     * Must be set with setOnCarSelectListener before a tap, because the handlers call it without a
     * null check.
     */
    OnCarSelectListener listener;
    private Context mContext;
    private Activity mActivity;

    public DialogSelectTypeTwo(Context context, Activity activity) {
        super(context);
        mContext = context;
        mActivity = activity;
        init(mContext);
    }

    public void setOnCarSelectListener(OnCarSelectListener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        setPopupWindow();
    }

    private void setPopupWindow() {
        //设置PopupWindow的宽高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置背景，使点击外部可关闭
        this.setBackgroundDrawable(new BitmapDrawable());
        //监听关闭窗体，恢复背景
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

                // Fires on both option taps and outside touches, so the dimming from showPop is
                // always undone here.
                WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
                params.alpha = 1f;
                mActivity.getWindow().setAttributes(params);
            }
        });
    }

    public void setData(List<CarType> data) {

    }

    public void showPop(View parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_car_leixing, null);
        setContentView(view);
        //背景变暗
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        // Halving the activity window's alpha darkens everything behind the popup until the
        // dismiss hook sets it back to 1.
        params.alpha = 0.5f;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(params);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        TextView type = view.findViewById(R.id.type);
        // The click handler below is still attached, but a GONE view cannot be tapped, so key 0 is
        // never sent from this popup.
        type.setVisibility(View.GONE);
        TextView type1 = view.findViewById(R.id.type1);
        TextView type2 = view.findViewById(R.id.type2);

        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCar(0);
                dismiss();
            }
        });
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

    /**
     * Distinct from DialogSelectType.OnCarSelectListener: a listener written for one type does not
     * satisfy the other, even though both declare onCar(int).
     */
    public interface OnCarSelectListener {
        public void onCar(int key);
    }
}
