/*
 * Shows a drop-down order filter where the user ticks two order-type boxes and picks start and end
 * dates on year, month and day wheels, then reports the result through OnOrderSelectListener. The
 * constructor builds the year, month and day label lists and today's positions in them before any
 * showing. showPop inflates the layout and wires every control. Tapping a date text records in
 * timeType which field the wheel panel fills, and the panel's confirm button writes the wheel date
 * into that field. The dismiss listener puts the host window's alpha back to 1.
 */
package com.evvibex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvibex.R;
import com.evvibex.widget.RippleView;
import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DialogPopOrderType extends PopupWindow {

    private Activity mActivity;
    private Context mContext;
    OnOrderSelectListener listener;
    /**
     * Which date text the wheel panel fills on confirm: 0 until a date text is tapped, 1 for the
     * start date, 2 for the end date.
     */
    int timeType = 0;
    /**
     * Label lists behind the year, month and day wheels; a wheel position indexes these lists, so
     * year 1970 sits at 0 and month or day n sits at n − 1.
     */
    List<String> yList = new ArrayList<>();
    List<String> mList = new ArrayList<>();
    List<String> dList = new ArrayList<>();
    /**
     * Positions the wheels open on; setData overwrites each with today's position, so one stays at
     * 1 only if today's value is missing from its list.
     */
    int yIndex = 1;
    int mIndex = 1;
    int dIndex = 1;

    public DialogPopOrderType(Context context, Activity activity) {
        super(context);
        mContext = context;
        mActivity=activity;
        setData();
        init(context);
    }

    public void setOnCarSelectListener(OnOrderSelectListener listener) {
        this.listener = listener;

    }

    private void init(Context context) {
        setPopupWindow();
    }

    /**
     * 设置窗体属性
     */
    private void setPopupWindow() {
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);    //宽度
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);   //高度
        this.setFocusable(true);    //设置popupwindow可获得焦点
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, so the host window returns to full opacity however the
                // popup closes.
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
        // A fresh view is inflated on every call, so the checkboxes and date texts start empty
        // each time. timeType carries over from the last showing.
        View contentView = inflater.inflate(R.layout.pop_order_type, null);
        this.setContentView(contentView);
        View bak = contentView.findViewById(R.id.bak);
        CheckBox type1 = contentView.findViewById(R.id.type1);
        CheckBox type2 = contentView.findViewById(R.id.type2);
        TextView startTime = contentView.findViewById(R.id.startTime);
        TextView endTime = contentView.findViewById(R.id.endTime);
        RippleView reset = contentView.findViewById(R.id.reset);
        RippleView resultConfrim = contentView.findViewById(R.id.resultConfrim);
        LinearLayout dialog = contentView.findViewById(R.id.dialog);
        WheelPicker wheelPickerY = contentView.findViewById(R.id.selectY);
        WheelPicker wheelPickerM = contentView.findViewById(R.id.selectM);
        WheelPicker wheelPickerD = contentView.findViewById(R.id.selectD);
        TextView confirm = contentView.findViewById(R.id.confirm);

        wheelPickerY.setData(yList);
        wheelPickerM.setData(mList);
        // dList is rebuilt by getdList to hold the length of the month the wheels open on.
        wheelPickerD.setData(getdList(yIndex, mIndex));
        wheelPickerY.setSelectedItemPosition(yIndex);
        wheelPickerM.setSelectedItemPosition(mIndex);
        wheelPickerD.setSelectedItemPosition(dIndex);
        // Moving the year or the month wheel rebuilds the day list for the pair now shown, so the
        // day wheel then offers 28 or 29 entries for February.
        wheelPickerY.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                wheelPickerD.setData(getdList(position, wheelPickerM.getCurrentItemPosition()));

            }
        });
        wheelPickerM.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                wheelPickerD.setData(getdList(wheelPickerY.getCurrentItemPosition(), position));

            }
        });

        bak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Either date text only opens the wheel panel and sets timeType; the text itself changes
        // when confirm is pressed.
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setVisibility(View.VISIBLE);
                timeType = 1;
            }
        });
        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setVisibility(View.VISIBLE);
                timeType = 2;
            }
        });
        reset.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Acts only when a listener is set: clears both dates and both boxes, tells the
                // listener, hides the wheel panel and closes the popup.
                if (listener != null) {
                    startTime.setText("");
                    endTime.setText("");
                    type1.setChecked(false);
                    type2.setChecked(false);
                    listener.onReset();
                    dialog.setVisibility(View.GONE);
                    dismiss();
                }
            }
        });
        resultConfrim.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (listener != null) {
                    // Folds the two boxes into one code: both ticked gives 3, only type1 gives 1,
                    // only type2 gives 2, neither gives 0.
                    int type = 0;
                    if (type1.isChecked() && type2.isChecked()) {
                        type = 3;
                    } else if (type1.isChecked()) {
                        type = 1;
                    } else if (type2.isChecked()) {
                        type = 2;
                    }
                    listener.onOrder(type, AppUtil.timeToLong(startTime.getText().toString(),"yyyy-MM-dd"), AppUtil.timeToLong(endTime.getText().toString(),"yyyy-MM-dd"));
                    dialog.setVisibility(View.GONE);
                    dismiss();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With timeType still 0 neither text is written and the panel is simply hidden.
                if (timeType == 1) {//开始时间
                    startTime.setText(getSelectTime(wheelPickerY.getCurrentItemPosition(),
                            wheelPickerM.getCurrentItemPosition(),
                            wheelPickerD.getCurrentItemPosition()));
                } else if (timeType == 2) {//结束时间
                    endTime.setText(getSelectTime(wheelPickerY.getCurrentItemPosition(),
                            wheelPickerM.getCurrentItemPosition(),
                            wheelPickerD.getCurrentItemPosition()));
                }
                dialog.setVisibility(View.GONE);
            }
        });


        //显示PopupWindow
        this.showAsDropDown(parent);
    }


    /**
     * Builds 130 year labels from 1970 up to 2099, 12 month labels and 31 day labels, each number
     * followed by its unit character, and records today's position in each. Date.getYear counts
     * from 1900 and getMonth from 0, hence the +1900 and +1.
     */
    public void setData() {
        Date value = new Date(System.currentTimeMillis());
        int y = value.getYear();
        LogUtil.d("TAG", "Y=" + (y + 1900) + ",M=" + (value.getMonth() + 1) + ",d=" + (value.getDate()));

        int Rea_y = y + 1900;
        int Rea_m = value.getMonth() + 1;
        int Rea_d = value.getDate();

        for (int i = 1970; i < 2100; i++) {
            yList.add(i + "年");
            if (i == Rea_y) {
                yIndex = yList.size() - 1;
            }
        }
        for (int i = 1; i < 13; i++) {
            mList.add(i + "月");
            if (i == Rea_m) {
                mIndex = mList.size() - 1;
            }
        }
        for (int i = 1; i < 32; i++) {
            dList.add(i + "日");
            if (i == Rea_d) {
                dIndex = dList.size() - 1;
            }
        }
    }

    /**
     * Parses the year and month labels back to numbers and asks Date for day 0 of the following
     * month. Date's month argument is 0-based, so the 1-based numberM already names the next
     * month: for February of a leap year, new Date(y − 1900, 2, 0) lands on 29 February, giving 29
     * labels.
     */
    private List<String> getdList(int y, int m) {
        int number = Integer.parseInt(yList.get(y).replace("年", ""));
        int numberM = Integer.parseInt(mList.get(m).replace("月", ""));
        // 下个月的第0天即本月最后一天
        Date value = new Date(number - 1900, numberM, 0);
        // Clears and refills the same dList object and returns it, so the day wheel and
        // getSelectTime read one shared list.
        dList.clear();
        for (int i = 1; i < value.getDate() + 1; i++) {
            dList.add(i + "日");
        }
        return dList;
    }

    /**
     * Turns wheel positions into a year-month-day string without zero padding, e.g. 1970, month 3,
     * day 5 gives "1970-3-5"; the day label comes from the current dList.
     */
    private String getSelectTime(int y, int m, int d) {
        int numberY = Integer.parseInt(yList.get(y).replace("年", ""));
        int numberM = Integer.parseInt(mList.get(m).replace("月", ""));
        int numberD = Integer.parseInt(dList.get(d).replace("日", ""));
        return numberY + "-" + numberM + "-" + numberD;
    }

    /**
     * 选择数据接口
     */
    public interface OnOrderSelectListener {
        void onOrder(int type, long start,long end);

        void onReset();
    }
}
