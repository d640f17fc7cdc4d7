/*
 * Lets the user pick a start and an end time from a fixed list of evenly spaced times, shown in a
 * bottom dialog. The constructor builds that list from the Builder's range, then creates two
 * NumberPicker wheels that both index into it, with a top bar above them. The two change listeners
 * push the other wheel along so the start index stays below the end index whenever there are at
 * least two entries. On confirm, the dialog closes and the listener gets the two Dates the wheels
 * point at. Callers must call create() first and then show getPickerDialog() themselves.
 */
package com.evvibex.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.jaaksi.pickerview.topbar.DefaultTopBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 时间段选择器：在setRangDate给出的范围内选开始和结束两个时间，确定时交给OnTimeSelectListener。
 * type为TYPE_TIME时按“时:分”选（步长为setTimeMinuteOffset分钟，只看一天里的时刻），
 * TYPE_DATE时按天选。结束时间总在开始时间之后。
 * create()后用getPickerDialog()取得对话框自行show，标题在getTopBar()里设置。
 */
public class TimeSelectPicker {
    /**
     * Any type other than TYPE_TIME is handled like TYPE_DATE: one-day steps and yyyy-MM-dd
     * labels.
     */
    public static final int TYPE_DATE = 1;
    public static final int TYPE_TIME = 2;

    private final Builder builder;
    /**
     * Both wheels and the confirm handler share this list. A wheel value is an index into it, so
     * the label array must match it in length and order.
     */
    private final List<Date> candidates = new ArrayList<>();
    private Dialog pickerDialog;
    private DefaultTopBar topBar;
    private NumberPicker startPicker, endPicker;

    private TimeSelectPicker(Builder builder) {
        this.builder = builder;
        // The list must be built before the dialog, because initDialog sizes both wheels from it.
        initCandidates();
        initDialog();
    }

    public Dialog getPickerDialog() {
        return pickerDialog;
    }

    public DefaultTopBar getTopBar() {
        return topBar;
    }

    /**
     * 可选的时间点：从开始时间起按步长取到结束时间（setContainsEndDate(false)时不含结束时间本身）
     */
    private void initCandidates() {
        long start = builder.startTime;
        long end = builder.endTime;
        // A reversed range is swapped, so setRangDate(end, start) gives the same list.
        if (end < start) {
            long t = start;
            start = end;
            end = t;
        }
        // A step of zero or less becomes one minute. For example, an offset of 30 gives a step of
        // 1,800,000 ms, and TYPE_DATE always steps 86,400,000 ms.
        long step = builder.type == TYPE_TIME ? Math.max(builder.minuteOffset, 1) * 60000L : 24 * 3600000L;
        // Example: TYPE_TIME, offset 30, range 9:00 to 10:00 gives 9:00, 9:30 and 10:00; with
        // containsEndDate false it gives only 9:00 and 9:30.
        for (long t = start; t < end || (builder.containsEndDate && t == end); t += step) {
            candidates.add(new Date(t));
        }
        // If start equals end and the end is excluded, the start alone is kept, so index 0 is
        // always valid.
        if (candidates.isEmpty()) {
            candidates.add(new Date(start));
        }
        // Sorting by minute of the day puts every candidate in clock order, whatever its date.
        if (builder.type == TYPE_TIME) {
            // 只看时刻，按一天中的先后排好
            Collections.sort(candidates, new Comparator<Date>() {
                @Override
                public int compare(Date a, Date b) {
                    return minuteOfDay(a) - minuteOfDay(b);
                }
            });
        }
    }

    private void initDialog() {
        Context context = builder.context;
        SimpleDateFormat format = new SimpleDateFormat(builder.type == TYPE_TIME ? "HH:mm" : "yyyy-MM-dd");
        String[] labels = new String[candidates.size()];
        for (int i = 0; i < candidates.size(); i++) {
            labels[i] = format.format(candidates.get(i));
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        topBar = new DefaultTopBar(context);
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        startPicker = wheel(context, labels);
        endPicker = wheel(context, labels);
        // The end wheel starts on the last candidate, so the first pair offered spans the whole
        // range.
        endPicker.setValue(labels.length - 1);
        TextView to = new TextView(context);
        to.setText("至");
        to.setTextColor(0xFF333333);
        wheels.addView(startPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(to);
        wheels.addView(endPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);

        // Example with five entries (max 4): moving start to 4 pulls it back to 3, and if end is
        // at or below 3 it is moved to 4. A programmatic setValue does not fire these listeners,
        // so the two wheels never call each other in a loop.
        startPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (newVal >= endPicker.getMaxValue() && newVal > 0) {
                    newVal = newVal - 1;
                    picker.setValue(newVal);
                }
                if (endPicker.getValue() <= newVal) {
                    endPicker.setValue(Math.min(newVal + 1, endPicker.getMaxValue()));
                }
            }
        });
        // The mirror rule: end cannot rest on index 0, and a start at or after the new end is
        // moved to end - 1. With a single candidate, both wheels stay at 0.
        endPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (newVal <= 0 && picker.getMaxValue() > 0) {
                    newVal = 1;
                    picker.setValue(newVal);
                }
                if (newVal <= startPicker.getValue()) {
                    startPicker.setValue(Math.max(newVal - 1, 0));
                }
            }
        });

        pickerDialog = new Dialog(context);
        // The window feature has to be requested before setContentView, or Dialog throws.
        pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pickerDialog.setContentView(root);
        Window window = pickerDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        // The width is set again once the dialog is shown, so the dialog spans the screen width.
        pickerDialog.setOnShowListener(new android.content.DialogInterface.OnShowListener() {
            @Override
            public void onShow(android.content.DialogInterface dialog) {
                Window w = pickerDialog.getWindow();
                if (w != null) {
                    w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        });
        topBar.getBtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerDialog.dismiss();
            }
        });
        topBar.getBtnConfirm().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so a listener that opens another dialog is not
                // covered by this one.
                pickerDialog.dismiss();
                if (builder.listener != null) {
                    builder.listener.onTimeSelect(TimeSelectPicker.this,
                            candidates.get(startPicker.getValue()), candidates.get(endPicker.getValue()));
                }
            }
        });
    }

    private NumberPicker wheel(Context context, String[] labels) {
        NumberPicker picker = new NumberPicker(context);
        // This keeps the wheel's inner text field from taking focus, so values are only scrolled,
        // not typed.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        // With wrapping off, scrolling stops at the first and last entries, so the ordering
        // listeners never see a jump from the last index back to 0.
        picker.setWrapSelectorWheel(false);
        picker.setValue(0);
        return picker;
    }

    /**
     * Uses the default time zone. For example, 13:45 gives 13 * 60 + 45 = 825.
     */
    private static int minuteOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(TimeSelectPicker picker, Date start, Date end);
    }

    public static class Builder {
        private final Context context;
        private final int type;
        private final OnTimeSelectListener listener;
        /**
         * Defaults: end included, one-minute step, and the range start = end = now, which gives
         * exactly one candidate.
         */
        private boolean containsEndDate = true;
        private int minuteOffset = 1;
        private long startTime;
        private long endTime;

        /**
         * @param type TYPE_DATE 按天，TYPE_TIME 按时分
         */
        public Builder(Context context, int type, OnTimeSelectListener listener) {
            this.context = context;
            this.type = type;
            this.listener = listener;
            this.startTime = System.currentTimeMillis();
            this.endTime = startTime;
        }

        /**
         * 结束时间本身是否可选
         */
        public Builder setContainsEndDate(boolean containsEndDate) {
            this.containsEndDate = containsEndDate;
            return this;
        }

        /**
         * 分钟步长
         */
        public Builder setTimeMinuteOffset(int minuteOffset) {
            this.minuteOffset = minuteOffset;
            return this;
        }

        /**
         * 可选范围（毫秒）
         */
        public Builder setRangDate(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
            return this;
        }

        public TimeSelectPicker create() {
            return new TimeSelectPicker(this);
        }
    }
}
