// Stand-in for com.xiaosu.pulllayout.base.BasePullLayout (the pull-to-refresh library, not served):
// a layout holding one scrolling child; pulling down at its top calls onRefresh, pulling up at its
// bottom calls onLoad, and finishPull() puts the child back. Written from the app's calls only.
package com.xiaosu.pulllayout.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Touches are taken from the child only once the finger has moved past the touch slop toward an
 * edge the child cannot scroll past. The child then follows at half the finger's distance. A
 * release at a half-distance of at least trigger (60 dp, e.g. 120 px at density 2, so 240 px of
 * finger travel) pins the child at trigger and sets pulling, which blocks every later pull until
 * finishPull clears it. A shorter release snaps the child back.
 */
public class BasePullLayout extends FrameLayout {

    /** What the app registers: onRefresh for a pull down, onLoad for a pull up. */
    public interface OnPullCallBackListener {
        void onRefresh();

        void onLoad();
    }

    private OnPullCallBackListener listener;
    private boolean pullDownEnable = true;
    private boolean pullUpEnable = true;
    private boolean pulling;
    private final int touchSlop;
    private final int trigger;
    private float downY;
    private float lastDy;

    public BasePullLayout(Context context) {
        this(context, null);
    }

    public BasePullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnPullListener(OnPullCallBackListener listener) {
        this.listener = listener;
    }

    public void setPullDownEnable(boolean enable) {
        pullDownEnable = enable;
    }

    public void setPullUpEnable(boolean enable) {
        pullUpEnable = enable;
    }

    /** Ends a refresh or a load: the content slides back into place. */
    public void finishPull() {
        pulling = false;
        View child = getContent();
        if (child != null) {
            child.animate().translationY(0).setDuration(200).start();
        }
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPullDown() {
        View child = getContent();
        return pullDownEnable && !pulling && child != null && !child.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View child = getContent();
        return pullUpEnable && !pulling && child != null && !child.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getContent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                lastDy = ev.getY() - downY;
                if (child != null && ((lastDy > 0 && canPullDown()) || (lastDy < 0 && canPullUp()))) {
                    child.setTranslationY(lastDy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                lastDy = ev.getY() - downY;
                release(lastDy);
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (child != null) {
                    child.setTranslationY(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void release(float dy) {
        View child = getContent();
        if (dy / 2 >= trigger && canPullDown()) {
            pulling = true;
            if (child != null) {
                child.setTranslationY(trigger);
            }
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (-dy / 2 >= trigger && canPullUp()) {
            pulling = true;
            if (child != null) {
                child.setTranslationY(-trigger);
            }
            if (listener != null) {
                listener.onLoad();
            }
        } else if (child != null) {
            child.setTranslationY(0);
        }
    }
}
