// Stand-in for com.parkingwang.keyboard.view.InputView (vehicle plate keyboard library, not served):
// a row of eight character fields (the eighth for new-energy plates) that keeps the plate number;
// tapping a field selects it and tells the OnFieldViewSelectedListeners. The keyboard edits it
// through KeyboardInputController. Written from the app's calls only.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class InputView extends LinearLayout {

    public interface OnFieldViewSelectedListener {
        void onSelectedAt(int index);
    }

    public static final int FIELDS = 8;
    private final TextView[] fields = new TextView[FIELDS];
    private final List<OnFieldViewSelectedListener> listeners = new ArrayList<>();
    private final StringBuilder number = new StringBuilder();
    private int selected = -1;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int margin = (int) (2 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < FIELDS; i++) {
            TextView field = new TextView(context);
            field.setGravity(Gravity.CENTER);
            field.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            field.setTextColor(0xFF333333);
            field.setHintTextColor(0xFFBBBBBB);
            if (i == FIELDS - 1) {
                field.setHint("新");
            }
            final int index = i;
            field.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                    for (OnFieldViewSelectedListener l : new ArrayList<>(listeners)) {
                        l.onSelectedAt(selected);
                    }
                }
            });
            LayoutParams lp = new LayoutParams(0, (int) (44 * context.getResources().getDisplayMetrics().density), 1);
            lp.setMargins(margin, margin, margin, margin);
            fields[i] = field;
            addView(field, lp);
        }
        refresh();
    }

    public void addOnFieldViewSelectedListener(OnFieldViewSelectedListener listener) {
        listeners.add(listener);
    }

    /** The plate number typed so far. */
    public String getNumber() {
        return number.toString();
    }

    /** Shows the given number (cut to eight characters); no field is selected afterwards. */
    public void updateNumber(String text) {
        number.setLength(0);
        if (text != null) {
            number.append(text.length() > FIELDS ? text.substring(0, FIELDS) : text);
        }
        selected = -1;
        refresh();
    }

    /** The selected field, or -1. */
    public int getSelectedIndex() {
        return selected;
    }

    /** Selects a field; fields past the first empty one cannot be skipped to. */
    public void select(int index) {
        selected = Math.max(0, Math.min(index, Math.min(number.length(), FIELDS - 1)));
        refresh();
    }

    /** Puts the key's text in the selected field and moves to the next one. */
    public void input(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        if (selected < 0) {
            select(number.length());
        }
        if (selected < number.length()) {
            number.replace(selected, selected + 1, text.substring(0, 1));
        } else if (number.length() < FIELDS) {
            number.append(text.charAt(0));
        }
        select(selected + 1);
    }

    /** Clears the selected field, or the last filled one when the selected field is empty. */
    public void delete() {
        if (number.length() == 0) {
            select(0);
            return;
        }
        if (selected >= 0 && selected < number.length()) {
            number.deleteCharAt(selected);
            select(selected);
        } else {
            number.deleteCharAt(number.length() - 1);
            select(number.length());
        }
    }

    private void refresh() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < FIELDS; i++) {
            fields[i].setText(i < number.length() ? String.valueOf(number.charAt(i)) : "");
            GradientDrawable box = new GradientDrawable();
            box.setColor(0xFFFFFFFF);
            box.setCornerRadius(4 * density);
            box.setStroke((int) density, i == selected ? 0xFF0A73F0 : 0xFFCCCCCC);
            fields[i].setBackground(box);
        }
    }
}
