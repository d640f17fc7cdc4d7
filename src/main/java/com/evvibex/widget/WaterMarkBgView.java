/*
 * A Drawable that tiles the app name across its bounds as faint text, rotated by a given angle
 * around the centre. The constructor fixes the text, angle and colour, and each draw lays out
 * staggered rows of the name over a square as wide as the bounds' diagonal, so the rotated tiling
 * has no bare corners.
 */
package com.evvibex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvibex.R;

/**
 * 水印背景：把应用名按给定角度、字号铺满整个区域，用作课程内容的背景
 */
public class WaterMarkBgView extends Drawable {
    private static final int TEXT_ALPHA = 0x1A;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int degress;

    /**
     * @param degress  文字旋转角度
     * @param fontSize 字号（sp）
     */
    public WaterMarkBgView(Context context, int degress, int fontSize) {
        this.text = context.getString(R.string.app_name);
        this.degress = degress;
        // setColor also sets alpha, and 0x000000 has alpha 0, so setAlpha must follow it. 0x1A is
        // 26 out of 255, about 10% opaque.
        paint.setColor(0x000000);
        paint.setAlpha(TEXT_ALPHA);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSize,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        if (width <= 0 || height <= 0) {
            return;
        }
        float textWidth = paint.measureText(text);
        float textHeight = paint.getTextSize();
        // Each copy is followed by a gap as wide as the text, and rows are five text heights
        // apart.
        float stepX = textWidth * 2;
        float stepY = textHeight * 5;
        canvas.save();
        canvas.rotate(degress, bounds.centerX(), bounds.centerY());
        // 旋转后四角也要铺到，所以按对角线长度铺
        int diagonal = (int) Math.hypot(width, height);
        int row = 0;
        for (float y = bounds.centerY() - diagonal / 2f; y <= bounds.centerY() + diagonal / 2f; y += stepY) {
            // Odd rows shift right by half a step, so the copies sit in a staggered pattern.
            // Example: 300 x 400 bounds give a 500 px diagonal, so rows run from centreY - 250 to
            // centreY + 250.
            float start = bounds.centerX() - diagonal / 2f + (row % 2 == 0 ? 0 : stepX / 2);
            for (float x = start; x <= bounds.centerX() + diagonal / 2f; x += stepX) {
                canvas.drawText(text, x, y, paint);
            }
            row++;
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        // The caller's alpha scales the fixed base rather than replacing it. For example, 128
        // gives 26 * 128 / 255 = 13.
        paint.setAlpha(TEXT_ALPHA * alpha / 255);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
