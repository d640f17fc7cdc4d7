/*
 * Lists archive records by upload state and uploads the checked ones; updateStatus reads a
 * record's updateStatus from the store, so the test sees the upload's effect in the store as well
 * as in the list.
 */
package com.evvibex.ui.user;

import static org.junit.Assert.assertEquals;

import com.evvibex.JobTest;
import com.evvibex.R;
import com.evvibex.Views;
import com.evvibex.ui.home.activity.ActivityCarArchives;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Archive records by upload state, select and bulk-upload. */
@RunWith(RobolectricTestRunner.class)
public class AcitivtyArchivesRecordTest extends JobTest {

    private int updateStatus(int id) {
        return server.store().byId("archives", id).optInt("updateStatus");
    }

    @Test
    public void uploadsTheSelectedRecordsAndListsThemAsUploaded() {
        loginApproved();
        AcitivtyArchivesRecord a = start(AcitivtyArchivesRecord.class);
        await(() -> a.mList.size() == 2);
        assertEquals("303", a.mList.get(0).getId());

        a.all.performClick();
        a.upData.performClick();
        // Even after pressing all, upload reports that nothing is selected and sends nothing.
        assertEquals("无选中数据！", lastToast());

        Views.clickRow(a.recy, 0, R.id.checkbox);
        a.upData.performClick();
        // Only the checked record 303 moves to status 2; the list drops to one row, and 301 keeps
        // status 1.
        await(() -> updateStatus(303) == 2);
        await(() -> a.mList.size() == 1);
        assertEquals(1, updateStatus(301));
        assertEquals("301", a.mList.get(0).getId());

        // The second tab holds two rows, and its first row's info button opens the car archives
        // screen.
        a.tabLayout.getTabAt(1).select();
        await(() -> a.mList.size() == 2);
        Views.clickRow(a.recy, 0, R.id.info);
        assertEquals(ActivityCarArchives.class.getName(), nextStarted(a));
    }
}
