/*
 * Checks the paging of the diagnosis record list and a record's detail screen. The test stores
 * eight copies of record 502 with new create times. The first fragment's list then shows a first
 * page of 10 rows, and a pull-up loads the last 2 of 12. It then opens row 0's details and checks
 * its two rounds. Finally it follows the first round's next button to the second-stage diagnosis
 * screen with id 504.
 */
package com.evvibex.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.JobTest;
import com.evvibex.R;
import com.evvibex.ui.support.activity.car.childTwo.ActivityTwoAgainDiagnosis;
import com.evvibex.ui.user.fragments.FragmentDiagnosisRecord;
import com.xiaosu.pulllayout.PullLayout;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Petrol diagnosis records page by page, a record's rounds, and continuing it from the last round's button. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDiagnosisRecordTest extends JobTest {

    private static View row(RecyclerView list, int position) {
        // An exact 1080 width and an AT_MOST height, followed by layout at the measured height,
        // bind the rows so findViewHolderForAdapterPosition finds the one asked for.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void recordsPageAndAnUnfinishedOneContinues() throws Exception {
        loginApproved();
        for (int i = 0; i < 8; i++) {
            // Re-parsing the record's JSON text makes a separate copy, so the edits below leave
            // record 502 unchanged; the copy's id is dropped.
            JSONObject older = new JSONObject(server.store().byId("diagnostics", "502").toString());
            older.remove("id");
            // Each copy gets a different day from i + 1, so the eight copies have distinct create
            // times.
            older.put("createTime", "2026-11-0" + (i + 1) + " 10:00:00");
            server.store().add("diagnostics", older);
        }
        ActivityDiagnosisRecord a = start(ActivityDiagnosisRecord.class);
        FragmentDiagnosisRecord petrol = (FragmentDiagnosisRecord) a.fragments.get(0);
        await(() -> petrol.getView() != null);
        RecyclerView list = petrol.getView().findViewById(R.id.recy);
        PullLayout pull = petrol.getView().findViewById(R.id.pull);
        await(() -> list.getAdapter().getItemCount() == 10);
        ((ScrollView) pull.getChildAt(0)).scrollTo(0, 100000);
        long t = SystemClock.uptimeMillis();
        // A down at y 600 and an up at y 100, with no move between them, is a 500-pixel upward
        // drag.
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 600, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 100, 0));
        await(() -> list.getAdapter().getItemCount() == 12);
        // Advancing the main looper by 300 ms runs pending delayed main-thread tasks before rows
        // are clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        row(list, 0).performClick();
        Intent toInfo = shadowOf(a).getNextStartedActivity();
        ActivityRecordInfo info = start(ActivityRecordInfo.class, toInfo);
        // The detail screen loads the record's rounds; two are expected.
        await(() -> info.mList.size() == 2);
        assertEquals("大众>朗逸>朗逸 1.5L 自动舒适版", info.carName.getText().toString());
        View retest = row(info.recy, 0);
        // The first round shows the failure text and the failed state view, and only it keeps the
        // next button; the second round's next button is gone.
        assertEquals("复检HC超标，请进行二级故障诊断", ((TextView) retest.findViewById(R.id.result)).getText().toString());
        assertEquals(View.VISIBLE, retest.findViewById(R.id.stateNo).getVisibility());
        assertEquals(View.GONE, row(info.recy, 1).findViewById(R.id.next).getVisibility());
        retest.findViewById(R.id.next).performClick();
        // The start happens asynchronously; peek checks for it without taking it, so
        // getNextStartedActivity can still read it.
        await(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(ActivityTwoAgainDiagnosis.class.getName(), next.getComponent().getClassName());
        assertEquals("504", next.getStringExtra("id"));
    }
}
