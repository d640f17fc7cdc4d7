/*
 * Shows a full-width bottom sheet holding one wheel of caller-supplied SelectData items and hands
 * the item under the wheel to OnSelectListener when confirm is pressed. While it is open the host
 * activity window is dimmed to half opacity, and the dismiss listener restores full opacity.
 */
package com.evvibex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvibex.R;
import com.evvibex.entity.SelectData;
import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class DialogSelectDate extends PopupWindow {

    private Activity mActivity;
    private Context mContext;
    OnSelectListener listener;
    int timeType = 0;
    /**
     * Replaced in the constructor by the caller's own list object, so changes the caller makes
     * before showPop appear in the wheel.
     */
    List<SelectData> mList = new ArrayList<>();

    public DialogSelectDate(Context context, Activity activity,List<SelectData> list) {
        super(context);
        mContext = context;
        mActivity=activity;
        mList=list;
        init(context);
    }

    public void setOnSelectListener(OnSelectListener listener) {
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
        View contentView = inflater.inflate(R.layout.dialog_time_select, null);
        this.setContentView(contentView);

        //显示PopupWindow
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // Alpha 0.5 with FLAG_DIM_BEHIND darkens the activity behind the popup until onDismiss
        // sets alpha back to 1.
        lp.alpha = 0.5f;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        TextView colse = contentView.findViewById(R.id.colse);
        TextView confirm = contentView.findViewById(R.id.confirm);
        LinearLayout dialog = contentView.findViewById(R.id.dialog);
        WheelPicker select = contentView.findViewById(R.id.select);
        select.setData(mList);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel position indexes straight into mList, the same list given to setData,
                // so position n returns the nth SelectData; a listener must be set before confirm
                // is tapped.
                listener.onSelectItem(mList.get(select.getCurrentItemPosition()));
                dismiss();
            }
        });
        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.showAsDropDown(parent);
    }

    /**
     * 选择数据接口
     */
    public interface OnSelectListener {
        void onSelectItem(SelectData data);
    }
}
