// Stand-in for com.itheima.wheelpicker.WheelPicker (wheel picker library, not served): shows a list
// with the selected item in the middle; dragging or tapping an item above/below moves the selection,
// which is reported to the OnItemSelectedListener. Written from the app's calls only.
package com.itheima.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /**
     * The row count is fixed at five here, whereas the library's WheelPicker lets it be set with
     * setVisibleItemCount.
     */
    private static final int VISIBLE = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private List<?> data = new ArrayList<>();
    private int position;
    private float downY;
    private float offset;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(density);
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        if (position > this.data.size() - 1) {
            position = Math.max(0, this.data.size() - 1);
        }
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        this.position = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public int getCurrentItemPosition() {
        return position;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return paint.getTextSize() * 2.4f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight() * VISIBLE), heightMeasureSpec);
        int width = resolveSize((int) (paint.getTextSize() * 6), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - position) * h + offset;
            if (y < -h || y > getHeight() + h) {
                continue;
            }
            paint.setColor(i == position && offset == 0 ? 0xFF333333 : 0xFFAAAAAA);
            canvas.drawText(String.valueOf(data.get(i)), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                offset = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                float h = itemHeight();
                int moved;
                if (Math.abs(offset) < h / 4) {
                    // A tap: the tapped row becomes the selection.
                    moved = Math.round((event.getY() - getHeight() / 2f) / h);
                } else {
                    // A drag is rounded to whole rows when the finger lifts, with no fling; the
                    // library's picker keeps scrolling with the release velocity and then settles
                    // on a row.
                    moved = -Math.round(offset / h);
                }
                offset = 0;
                select(position + moved);
                return true;
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void select(int newPosition) {
        if (data.isEmpty()) {
            return;
        }
        int p = Math.max(0, Math.min(newPosition, data.size() - 1));
        boolean changed = p != position;
        position = p;
        invalidate();
        if (changed && listener != null) {
            listener.onItemSelected(this, data.get(p), p);
        }
    }
}
