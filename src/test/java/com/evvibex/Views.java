package com.evvibex;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

/** Finds views as a user sees them: by hint or text, the popup on screen, a list's row. */
public final class Views {
    private Views() {
    }

    /** The first TextView (or EditText) under root whose hint, else whose text, is the given one. */
    public static TextView byHint(View root, String hint) {
        if (root instanceof TextView && (hint.equals(String.valueOf(((TextView) root).getHint()))
                || hint.equals(((TextView) root).getText().toString()))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = byHint(((ViewGroup) root).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the next frames run (data binding writes bound views on a frame). */
    public static void frames() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    public static PopupWindow popup() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The text shown by the TextView of the given id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text shown by the TextView of the given id on the screen. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lays a list out in 1000x3000 and returns the view of the row at the given adapter position. */
    public static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays a list out in 1080x2000 and returns its i-th child view. */
    public static View child(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list.getChildAt(i);
    }

    /** Lays out a list (in a popup or a screen) and taps the view of the given id in its row. */
    public static void clickRow(RecyclerView list, int row, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
    }
}
