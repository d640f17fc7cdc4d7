/*
 * Steps StartActivity's launch timer on Robolectric's paused main looper, advancing the clock in
 * chunks to see what exists before and after the two-second mark. On a first run the privacy
 * dialog appears, and its yes button records consent and starts the guide screen. After setIsFirst
 * the guide starts directly. Destroying the activity before the timer fires leaves nothing shown
 * or started.
 */
package com.evvibex;

import static com.evvibex.JobTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.evvibex.util.DialogPrivacy;
import com.evvibex.util.UserData;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Launch, first-run privacy consent, then the splash advert. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void firstRunAsksConsentAfterTwoSecondsThenOpensGuide() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // 1500 ms is short of the timer, so no dialog exists yet. The next 600 ms brings the total
        // to 2100 ms, past two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogPrivacy);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.yes).performClick();
        // The first-run flag turns false once yes is tapped. The later-run case shows that with
        // this flag set, no dialog comes up.
        assertFalse(new UserData(activity).getIsFirst());
        assertFalse(dialog.isShowing());
        assertEquals(GuideActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterRunGoesStraightToGuide() {
        // Marks the first run as done before launch, so the privacy dialog is skipped.
        new UserData(RuntimeEnvironment.getApplication()).setIsFirst();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(GuideActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void leavingBeforeTheTimerEndsOpensNothing() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Leaving at 1000 ms and then idling 1500 ms more (2500 ms in all, past the timer) checks
        // that destroying the activity drops the pending step.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextStarted(controller.get()));
    }
}
