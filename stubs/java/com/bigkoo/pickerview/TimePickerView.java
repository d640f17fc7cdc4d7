// Stand-in for com.bigkoo.pickerview.TimePickerView (Android-PickerView library, not served): show(v)
// opens a dialog with one number wheel per field switched on by setType (year, month, day, hour,
// minute, second), starting at setDate and kept within setRangDate; "确定" hands the picked date and
// v to the OnTimeSelectListener. Written from the app's calls only.
package com.bigkoo.pickerview;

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

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Builder builder;
    private Dialog dialog;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    /** Opens the picker; v comes back with the picked date. */
    public void show(final View v) {
        final Context context = builder.context;
        final Calendar picked = Calendar.getInstance();
        if (builder.date != null) {
            picked.setTimeInMillis(builder.date.getTimeInMillis());
        }
        clamp(picked);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setTextColor(0xFF0A73F0);
        confirm.setPadding(pad, pad, pad, pad);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type != null && (i >= builder.type.length || !builder.type[i])) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setWrapSelectorWheel(false);
            int field = FIELDS[i];
            // Each wheel's range is fixed once from the starting date, so the day wheel keeps the
            // length of that month and no wheel follows another, unlike the library, which redraws
            // the days when the year or month changes.
            int min = field == Calendar.YEAR ? yearOf(builder.startDate, 1900) : picked.getActualMinimum(field);
            int max = field == Calendar.YEAR ? yearOf(builder.endDate, 2100) : picked.getActualMaximum(field);
            int offset = field == Calendar.MONTH ? 1 : 0;
            picker.setMinValue(min + offset);
            picker.setMaxValue(max + offset);
            picker.setValue(picked.get(field) + offset);
            pickers[i] = picker;
            wheels.addView(picker);
            TextView label = new TextView(context);
            label.setText(builder.labels != null && i < builder.labels.length ? builder.labels[i] : LABELS[i]);
            wheels.addView(label);
        }
        root.addView(wheels);

        // A separate Dialog is used here, unlike the library, which lays the picker over the decor
        // view, the one given to setDecorView or else the activity's.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar result = (Calendar) picked.clone();
                for (int i = 0; i < FIELDS.length; i++) {
                    if (pickers[i] != null) {
                        int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
                        result.set(FIELDS[i], pickers[i].getValue() - offset);
                    }
                }
                // An out-of-range pick is pulled back to the nearest bound only on confirm, while
                // the library's wheels never reach a date outside setRangDate.
                clamp(result);
                dialog.dismiss();
                if (builder.listener != null) {
                    builder.listener.onTimeSelect(result.getTime(), v);
                }
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void clamp(Calendar calendar) {
        if (builder.startDate != null && calendar.before(builder.startDate)) {
            calendar.setTimeInMillis(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null && calendar.after(builder.endDate)) {
            calendar.setTimeInMillis(builder.endDate.getTimeInMillis());
        }
    }

    private static int yearOf(Calendar calendar, int fallback) {
        return calendar == null ? fallback : calendar.get(Calendar.YEAR);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type;
        private String[] labels;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hour, String minute, String second) {
            labels = new String[]{year, month, day, hour, minute, second};
            return this;
        }

        /** Look only; the stand-in always puts labels beside the wheels. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** Look only; the stand-in keeps the platform divider. */
        public Builder setDividerColor(int color) {
            // The color is ignored, unlike the library, where it colors the lines around the
            // selected row.
            return this;
        }

        /** Look only; the stand-in keeps the platform text size. */
        public Builder setContentSize(int size) {
            // The size is ignored, unlike the library, where it sets the text size of the wheel
            // items.
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** The dialog always sits on the activity's own window. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
