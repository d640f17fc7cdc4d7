/*
 * A clickable RelativeLayout that draws a fading circle over its children on each click, growing
 * from the last touch-down point to the farthest corner in 250 ms. onTouchEvent records where the
 * finger went down, and performClick starts the animation. performClick also tells the completion
 * listener at once, before the ripple ends. Each animator frame writes the shared radius and
 * alpha, then asks for a redraw, and dispatchDraw paints the circle from those fields.
 */
package com.evvibex.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 带水波纹点击效果的容器（按钮）。点击时从按下位置画一圈扩散的水波纹，
 * 并通知OnRippleCompleteListener；也可以像普通View一样设置OnClickListener。
 */
public class RippleView extends RelativeLayout {
    private static final int DURATION = 250;
    private static final int RIPPLE_ALPHA = 90;

    private OnRippleCompleteListener onCompletionListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no touch was recorded; animateRipple then starts from the centre, and the last
     * frame resets both coordinates to -1.
     */
    private float touchX = -1;
    private float touchY = -1;
    private float radius = 0;
    private ValueAnimator animator;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // Clears the no-draw flag a ViewGroup gets by default, so the view takes part in drawing.
        setWillNotDraw(false);
        // This lets touches reach performClick even when no OnClickListener is set.
        setClickable(true);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.onCompletionListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        // Only the down position is taken here; super still handles the event and turns a release
        // into a click.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        animateRipple();
        // The listener is called as the ripple starts, not when it finishes.
        if (onCompletionListener != null) {
            onCompletionListener.onComplete(this);
        }
        return true;
    }

    /**
     * 从按下位置（没有按下位置时从中心）开始扩散
     */
    private void animateRipple() {
        if (touchX < 0 || touchY < 0) {
            touchX = getWidth() / 2f;
            touchY = getHeight() / 2f;
        }
        // The radius reaches the farthest corner: in a 200x100 view touched at (50,20),
        // hypot(150,80) is 170, the distance to (200,100).
        float maxRadius = (float) Math.hypot(Math.max(touchX, getWidth() - touchX), Math.max(touchY, getHeight() - touchY));
        if (animator != null) {
            // A new click restarts the ripple, so two animators never write the same radius.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, maxRadius);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (float) animation.getAnimatedValue();
                float fraction = animation.getAnimatedFraction();
                // Alpha falls from 90 at the start to 0 at the end, for example 45 halfway.
                paint.setAlpha((int) (RIPPLE_ALPHA * (1 - fraction)));
                // On the last frame the state is reset, so the circle disappears and the next
                // click without a touch starts from the centre.
                if (fraction >= 1f) {
                    radius = 0;
                    touchX = -1;
                    touchY = -1;
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // A radius of 0 means no ripple is running.
        if (radius > 0) {
            canvas.drawCircle(touchX, touchY, radius, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 点击（水波纹开始）时回调
     */
    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }
}
