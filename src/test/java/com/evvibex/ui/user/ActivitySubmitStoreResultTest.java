/*
 * Starts the audit result screen twice from intent extras. Type 1, pending, shows the submission
 * time, hides again_submit, and its ok button returns to MainActivity. Type 2, rejected, shows the
 * audit reason, and again_submit opens the store form carrying the same id.
 */
package com.evvibex.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evvibex.JobTest;
import com.evvibex.MainActivity;
import com.evvibex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The audit result, pending or rejected with its reason and "submit again". */
@RunWith(RobolectricTestRunner.class)
public class ActivitySubmitStoreResultTest extends JobTest {

    private static ActivitySubmitStoreResult open(Intent extras) {
        // setClass sets the target component on the caller's intent and returns that intent, so
        // the extras already put on it go along.
        return start(ActivitySubmitStoreResult.class,
                extras.setClass(RuntimeEnvironment.getApplication(), ActivitySubmitStoreResult.class));
    }

    @Test
    public void pendingShowsTheTimeAndRejectedOffersResubmission() {
        ActivitySubmitStoreResult pending = open(new Intent().putExtra("type", 1).putExtra("id", "ID-0002")
                .putExtra("time", "2026-12-01 10:00:00"));
        // The toast view prefixes the submission time for a pending audit, and the audit reason
        // for a rejected one at 579.
        assertEquals("提交时间：2026-12-01 10:00:00", ((TextView) pending.findViewById(R.id.toast)).getText().toString());
        assertEquals(View.GONE, pending.findViewById(R.id.again_submit).getVisibility());
        pending.findViewById(R.id.ok).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(pending));

        ActivitySubmitStoreResult rejected = open(new Intent().putExtra("type", 2).putExtra("id", "ID-0003")
                .putExtra("auditReason", "门店照片不清晰"));
        assertEquals("未通过原因：门店照片不清晰", ((TextView) rejected.findViewById(R.id.toast)).getText().toString());
        rejected.findViewById(R.id.again_submit).performClick();
        Intent again = shadowOf(rejected).getNextStartedActivity();
        assertEquals(ActivityEditStore.class.getName(), again.getComponent().getClassName());
        // The resubmission passes the rejected store's identification under the extra name id.
        assertEquals("ID-0003", again.getStringExtra("id"));
    }
}
