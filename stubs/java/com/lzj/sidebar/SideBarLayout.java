// Stand-in for com.lzj.sidebar.SideBarLayout (index side bar library, not served): a column of letters
// A–Z and #; touching or sliding over a letter (or clicking it) reports it to the
// OnSideBarLayoutListener. Written from the app's calls only.
package com.lzj.sidebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SideBarLayout extends LinearLayout {

    public interface OnSideBarLayoutListener {
        void onSideBarScrollUpdateItem(String word);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnSideBarLayoutListener listener;
    private int touched = -1;

    public SideBarLayout(Context context) {
        this(context, null);
    }

    public SideBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            TextView letter = new TextView(context);
            letter.setText(LETTERS[i]);
            letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            letter.setTextColor(0xFF666666);
            letter.setGravity(Gravity.CENTER);
            final int index = i;
            letter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    report(index);
                }
            });
            addView(letter, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
        }
    }

    public void setSideBarLayout(OnSideBarLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = (int) (event.getY() / Math.max(1, getHeight()) * LETTERS.length);
        index = Math.max(0, Math.min(index, LETTERS.length - 1));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != touched) {
                    report(index);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = -1;
                mark(-1);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void report(int index) {
        touched = index;
        mark(index);
        if (listener != null) {
            listener.onSideBarScrollUpdateItem(LETTERS[index]);
        }
    }

    private void mark(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? Color.BLUE : 0xFF666666);
        }
    }
}
