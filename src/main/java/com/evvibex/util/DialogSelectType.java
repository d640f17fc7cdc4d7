/*
 * Bottom-anchored, full-width popup that offers three choices and reports the tapped one to an
 * OnCarSelectListener as key 0, 1 or 2. The constructor sets size, focus and a dismiss hook once.
 * Each showPop inflates a fresh layout, dims the host activity's window, shows the popup and wires
 * the three views. A tap calls the listener first and then dismisses, and the dismiss hook puts
 * the window alpha back to 1.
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

public class DialogSelectType extends PopupWindow {
    /**
     * Package-private and never null-checked: it must be set through setOnCarSelectListener before
     * any option is tapped, or the click handlers hit a null reference.
     */
    OnCarSelectListener listener;
    private Context mContext;
    /**
     * The activity whose window is dimmed on show and restored on dismiss; mContext is used only
     * to inflate the layout.
     */
    private Activity mActivity;

    public DialogSelectType(Context context, Activity activity) {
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

                // Runs on every dismissal, whether from an option tap or a touch outside, so alpha
                // returns to 1 on each path.
                WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
                params.alpha = 1f;
                mActivity.getWindow().setAttributes(params);
            }
        });
    }

    public void setData(List<CarType> data) {

    }

    /**
     * Inflating here rather than in the constructor builds new views on each call, so the three
     * click handlers are bound again every time the popup is shown.
     */
    public void showPop(View parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_car_leixing, null);
        setContentView(view);
        //背景变暗
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        // A window alpha of 0.5 on the activity is what darkens the screen behind the popup;
        // onDismiss restores it to 1.
        params.alpha = 0.5f;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(params);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        TextView type = view.findViewById(R.id.type);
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

    public interface OnCarSelectListener {
        public void onCar(int key);
    }
}
