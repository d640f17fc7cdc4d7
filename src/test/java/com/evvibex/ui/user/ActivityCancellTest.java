/*
 * Checks that confirming the warning dialog stores one cancellation request with the typed cause
 * and the logged-in account's id. It also checks that a second request from a new screen is
 * refused while the first is pending, so only one request stays stored.
 */
package com.evvibex.ui.user;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.evvibex.JobTest;
import com.evvibex.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Ask to cancel the account, once; a second request waits for the first. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCancellTest extends JobTest {

    @Test
    public void cancellationIsRequestedOnceAfterTheWarning() {
        loginApproved();
        ActivityCancell cancell = start(ActivityCancell.class);
        ((EditText) cancell.findViewById(R.id.content)).setText("门店停业");
        cancell.findViewById(R.id.apply).performClick();
        // The apply click only opens a confirm dialog; the request is sent from that dialog's
        // confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        await(cancell::isFinishing);
        assertEquals("申请成功，同意后我们将短信告知", lastToast());
        JSONObject request = server.store().list("cancellations").optJSONObject(0);
        assertEquals("门店停业", request.optString("cause"));
        assertEquals(1, request.optInt("accountId"));

        // The second screen sends no cause. The refusal comes back as a toast, and the stored
        // count stays at 1.
        ActivityCancell again = start(ActivityCancell.class);
        again.findViewById(R.id.apply).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        await(() -> "注销申请正在审核中".equals(lastToast()));
        assertEquals(1, server.store().list("cancellations").length());
    }
}
