/*
 * Checks the evaluation list. It covers a first page of 10, a pull-up that loads 2 more, and a
 * row's photo preview opening at the tapped photo. It also covers the row's order link and a
 * pull-down that reloads only the first page.
 */
package com.evvibex.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvibex.JobTest;
import com.evvibex.R;
import com.evvibex.ui.home.activity.ActivityOrderInfo;
import com.xiaosu.pulllayout.PullLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Car owners' evaluations, a page at a time; a row's photos and its order. */
@RunWith(RobolectricTestRunner.class)
public class ActivityEvaluateTest extends JobTest {

    private static View row(RecyclerView list, int i) {
        // Laying out at a tall height creates a child for every row so getChildAt can reach it; it
        // is called again before each read because the list changes.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list.getChildAt(i);
    }

    /**
     * Sends down, move and up at x 10. A toY below fromY drags up to load more, and a toY above it
     * drags down to refresh.
     */
    private static void pull(PullLayout pull, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void pagesOfEvaluationsThenPhotosAndOrder() {
        loginApproved();
        ActivityEvaluate evaluate = start(ActivityEvaluate.class);
        RecyclerView list = evaluate.findViewById(R.id.recy);
        await(() -> list.getAdapter().getItemCount() == 10);
        View first = row(list, 0);
        assertEquals("王先生", ((TextView) first.findViewById(R.id.phone)).getText().toString());
        assertEquals("服务很好，尾气治理后复检一次通过。", ((TextView) first.findViewById(R.id.content)).getText().toString());
        // Row 1 has no photos, so its photo list is hidden.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.recy).getVisibility());

        pull(evaluate.findViewById(R.id.pull), 1500, 300);
        await(() -> list.getAdapter().getItemCount() == 12);
        // Row 11, the last one, comes from the second page.
        assertEquals("蒋先生", ((TextView) row(list, 11).findViewById(R.id.phone)).getText().toString());

        RecyclerView photos = row(list, 0).findViewById(R.id.recy);
        photos.measure(0, 0);
        photos.layout(0, 0, 1080, 400);
        assertEquals(2, photos.getAdapter().getItemCount());
        // Tapping the second photo opens a dialog whose ViewPager holds both photos and starts at
        // index 1.
        photos.getChildAt(1).performClick();
        ViewPager preview = (ViewPager) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, preview.getAdapter().getCount());
        assertEquals(1, preview.getCurrentItem());

        row(list, 0).findViewById(R.id.orderInfo).performClick();
        Intent order = shadowOf(evaluate).getNextStartedActivity();
        assertEquals(ActivityOrderInfo.class.getName(), order.getComponent().getClassName());
        // The order link starts the order screen with the row's order id, 101.
        assertEquals("101", order.getStringExtra("id"));

        // Pulling down refreshes the list, replacing the 12 rows with the first page of 10.
        pull(evaluate.findViewById(R.id.pull), 300, 1500);
        await(() -> list.getAdapter().getItemCount() == 10);
    }
}
