/*
 * Opens settings with an approved login, server store 1 set to auto=true and a 2048-byte file in
 * the cache. The auto switch must reflect the server's setting, and unchecking it must write false
 * back. The push switch binds the push account and unbinds it. Clearing the cache through its
 * dialog deletes the file, keeps the cache directory and resets the size label. The remaining rows
 * open the agreement (id "2"), the privacy page (id "1"), permissions, complaint and cancellation
 * screens.
 */
package com.evvibex.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.evvibex.ActivityWeb;
import com.evvibex.JobTest;
import com.evvibex.R;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings (with the user tab's auto switch): auto, push, clear cache, agreement and privacy pages. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySetTest extends JobTest {

    @Test
    public void settingsSwitchesClearCacheAndOpenPages() throws Exception {
        loginApproved();
        server.store().byId("stores", 1).put("auto", true);
        // The file sits in an img subdirectory of the cache, so clearing has to reach nested files
        // and not only the top level.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/a.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        ActivitySet set = start(ActivitySet.class);
        SwitchButton auto = set.findViewById(R.id.isOpen);
        await(auto::isChecked);
        // 2048 bytes / 1024 = 2.00 KB, shown with two decimals; after clearing, the label reads
        // 0.0MB in a different unit and precision.
        assertEquals("2.00KB", ((TextView) set.findViewById(R.id.appSize)).getText().toString());

        auto.setChecked(false);
        await(() -> !server.store().byId("stores", 1).optBoolean("auto"));

        ((SwitchButton) set.findViewById(R.id.msg_open)).setChecked(true);
        // idleFor moves the main looper's clock on by one second and runs the tasks due in that
        // window, so work the switch posts with a delay under a second is done before the bound
        // account is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(PushServiceFactory.getCloudPushService().getBoundAccount());
        ((SwitchButton) set.findViewById(R.id.msg_open)).setChecked(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(PushServiceFactory.getCloudPushService().getBoundAccount());

        set.findViewById(R.id.clean).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertFalse(cached.exists());
        // Clearing removes the contents but must leave the cache directory itself in place.
        assertTrue(RuntimeEnvironment.getApplication().getCacheDir().exists());
        assertEquals("0.0MB", ((TextView) set.findViewById(R.id.appSize)).getText().toString());

        set.findViewById(R.id.user).performClick();
        Intent agreement = shadowOf(set).getNextStartedActivity();
        assertEquals(ActivityWeb.class.getName(), agreement.getComponent().getClassName());
        // The agreement and privacy rows both open ActivityWeb and differ only in the String extra
        // id, "2" versus "1".
        assertEquals("2", agreement.getStringExtra("id"));
        set.findViewById(R.id.ySXY).performClick();
        assertEquals("1", shadowOf(set).getNextStartedActivity().getStringExtra("id"));
        set.findViewById(R.id.permission).performClick();
        assertEquals(ActivityPermissionsManage.class.getName(), nextStarted(set));
        set.findViewById(R.id.complaint).performClick();
        assertEquals(ActivityComplaint.class.getName(), nextStarted(set));
        set.findViewById(R.id.cancell).performClick();
        assertEquals(ActivityCancell.class.getName(), nextStarted(set));
    }
}
