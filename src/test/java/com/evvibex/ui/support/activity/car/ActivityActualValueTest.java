/*
 * Checks the λ actual value screen reached from the submit-value flow. Entering a value completes
 * the diagnosis, and saving a draft leaves a record to continue later. lambdaScreen builds the
 * screen through ActivitySubmitValueTest's helpers, and confirm submits a value and opens the
 * result screen from the started intent. The second half saves a draft, opens the record, follows
 * its row back to this screen, and checks that the record store keeps one round.
 */
package com.evvibex.ui.support.activity.car;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.JobTest;
import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.ui.user.ActivityRecordInfo;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The λ actual value completes the diagnosis, or a draft is saved and continued from its record (a diagnosis
 * record, process 0).
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityActualValueTest extends JobTest {

    /**
     * Runs the submit-value screen with method 双怠速法 and λ 1.08, and casts the screen it leads to
     * as the λ actual value screen.
     */
    private static ActivityActualValue lambdaScreen() {
        return (ActivityActualValue) ActivitySubmitValueTest.submit(ActivitySubmitValueTest.enter("4", "双怠速法", "1.08", "70", "0.4"));
    }

    /**
     * Sets the actual value, submits, waits for the screen to finish, then starts the result
     * screen from the intent it queued.
     */
    private static ActivityCarResult confirm(ActivityActualValue a, String actual) {
        a.value.setText(actual);
        a.submit.performClick();
        await(a::isFinishing);
        return start(ActivityCarResult.class, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void actualValueCompletesOrADraftIsContinuedFromItsRecord() {
        loginApproved();
        ActivityActualValue a = lambdaScreen();
        a.submit.performClick();
        assertEquals("请输入λ实测值", lastToast());
        assertEquals("诊断结果正常", confirm(a, "1.01").stateTitle.getText().toString());

        ActivityActualValue draft = lambdaScreen();
        draft.sava.performClick();
        await(draft::isFinishing);
        Intent toRecord = shadowOf(draft).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), nextStarted(draft));
        String id = toRecord.getStringExtra("id");
        ActivityRecordInfo record = start(ActivityRecordInfo.class, toRecord);
        RecyclerView rounds = record.findViewById(R.id.recy);
        await(() -> rounds.getAdapter().getItemCount() == 1);
        // An exact width and a bounded height let the record's list bind its row, so
        // findViewHolderForAdapterPosition(0) is not null.
        rounds.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        rounds.layout(0, 0, 1080, rounds.getMeasuredHeight());
        View row = rounds.findViewHolderForAdapterPosition(0).itemView;
        // noValue is visible because the draft was saved without a λ actual value.
        assertEquals(View.VISIBLE, row.findViewById(R.id.noValue).getVisibility());
        row.findViewById(R.id.next).performClick();
        await(() -> shadowOf(record).peekNextStartedActivity() != null);

        ActivityActualValue again = start(ActivityActualValue.class, shadowOf(record).getNextStartedActivity());
        await(() -> "测量方法：双怠速法".equals(again.method.getText().toString()));
        ActivityCarResult result = confirm(again, "1.12");
        // An actual value of 1.12 gives this over-the-limit advice, where 1.01 gave a normal
        // result.
        assertEquals("λ超标，建议检查进气及燃油系统", result.resultContent.getText().toString());
        JSONArray stored = server.store().byId("diagnostics", id).optJSONArray("rounds");
        // The continued draft completes its round rather than adding one, so the record still
        // holds one round, now with the λ actual 1.12.
        assertEquals(1, stored.length());
        assertEquals("1.12", stored.optJSONObject(0).optString("lambdaActual"));
    }
}
