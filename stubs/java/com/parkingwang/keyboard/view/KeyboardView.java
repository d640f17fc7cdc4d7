// Stand-in for com.parkingwang.keyboard.view.KeyboardView (vehicle plate keyboard library, not
// served): rows of keys fitting the plate field being typed (province names first, then letters,
// then letters and digits), plus 删除 and 确定; each press goes to the OnKeyboardChangedListeners.
// Written from the app's calls only.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.parkingwang.keyboard.engine.KeyboardEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KeyboardView extends LinearLayout {

    private static final String PROVINCES = "京津晋冀蒙辽吉黑沪苏浙皖闽赣鲁豫鄂湘粤桂琼渝川贵云藏陕甘青宁新";
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String DIGITS = "1234567890";
    private static final String TAILS = "学警港澳挂领";
    private static final int PER_ROW = 10;
    private final List<OnKeyboardChangedListener> listeners = new ArrayList<>();

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFD8DCE1);
        update("", 0);
    }

    public void addKeyboardChangedListener(OnKeyboardChangedListener listener) {
        listeners.add(listener);
    }

    /** Shows the keys for field index of the number and tells the listeners. */
    public void update(String number, int index) {
        List<String> keys = keysFor(index);
        removeAllViews();
        List<String> all = new ArrayList<>(keys);
        all.add("删除");
        all.add("确定");
        LinearLayout row = null;
        for (int i = 0; i < all.size(); i++) {
            if (i % PER_ROW == 0 || i == keys.size()) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setGravity(Gravity.CENTER);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            row.addView(key(all.get(i)), keyParams());
        }
        KeyboardEntry entry = new KeyboardEntry(index, number == null ? "" : number, keys);
        for (OnKeyboardChangedListener l : new ArrayList<>(listeners)) {
            l.onKeyboardChanged(entry);
        }
    }

    /**
     * Only the field index picks the keys here; the library's keyboard engine also looks at the
     * number typed so far and the plate type when it chooses a layout.
     */
    private static List<String> keysFor(int index) {
        String chars;
        if (index <= 0) {
            chars = PROVINCES;
        } else if (index == 1) {
            chars = LETTERS;
        } else if (index == 6) {
            chars = DIGITS + LETTERS + TAILS;
        } else {
            chars = DIGITS + LETTERS;
        }
        return new ArrayList<>(Arrays.asList(chars.split("(?!^)")));
    }

    private LayoutParams keyParams() {
        int m = (int) (3 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(0, (int) (42 * getResources().getDisplayMetrics().density), 1);
        lp.setMargins(m, m, m, m);
        return lp;
    }

    private TextView key(final String text) {
        TextView key = new TextView(getContext());
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, text.length() > 1 ? 14 : 17);
        key.setTextColor(text.equals("确定") ? 0xFFFFFFFF : 0xFF333333);
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        shape.setColor(text.equals("确定") ? 0xFF0A73F0 : 0xFFFFFFFF);
        key.setBackground(shape);
        key.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (OnKeyboardChangedListener l : new ArrayList<>(listeners)) {
                    if (text.equals("删除")) {
                        l.onDeleteKey();
                    } else if (text.equals("确定")) {
                        l.onConfirmKey();
                    } else {
                        l.onTextKey(text);
                    }
                }
            }
        });
        return key;
    }
}
