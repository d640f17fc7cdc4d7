/*
 * Shows a full-width bottom sheet with five grade choices, reports the tapped one to
 * OnCarSelectListener as a code from 1 to 5, then closes. Showing dims the host activity window to
 * half opacity; the dismiss listener sets it back to full. The layout is inflated anew on each
 * showPop, so listeners are attached to fresh views every time.
 */
package com.evvibex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvibex.R;
import com.evvibex.entity.CarType;

import java.util.List;

public class DialogSelectGrade extends PopupWindow {

    private Activity mActivity;
    private Context mContext;
    /**
     * Receives the chosen code; every option calls it directly, so setOnCarSelectListener must
     * come before the sheet is tapped.
     */
    OnCarSelectListener listener;

    public DialogSelectGrade(Context context, Activity activity) {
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
    public void showPop(View parent) {

        //获取弹出菜单的布局文件
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View contentView = inflater.inflate(R.layout.dialog_select_grade, null);
        this.setContentView(contentView);

        //显示PopupWindow
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The 0.5 alpha and FLAG_DIM_BEHIND apply to the activity window, not the popup, so the
        // content behind the sheet fades.
        mActivity.getWindow().setAttributes(lp);
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        TextView type1 = contentView.findViewById(R.id.type1);
        TextView type2 = contentView.findViewById(R.id.type2);
        TextView type3 = contentView.findViewById(R.id.type3);
        TextView type4 = contentView.findViewById(R.id.type4);
        TextView type5 = contentView.findViewById(R.id.type5);
        // Codes follow the view ids: type1 through type5 report 1 through 5, e.g. tapping type3
        // calls onCar(3) and then dismisses, which also lifts the dim.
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
        type3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCar(3);
                dismiss();
            }
        });
        type4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCar(4);
                dismiss();
            }
        });
        type5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCar(5);
                dismiss();
            }
        });
    }

    public void setData(List<CarType> list) {

    }

    /**
     * 选择数据接口
     */
    public interface OnCarSelectListener {
        /**
         * type is one of 1 to 5, matching the option tapped.
         */
        void onCar(int type);
    }
}
