/*
 * Drives the favourites screen as an approved user. It waits for the first tab's list, switches to
 * the second tab, then turns on manage mode. Delete with nothing checked must only toast. Deleting
 * one checked row must remove just that course's favourite from the backend store.
 */
package com.evvibex.ui.user.college.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.JobTest;
import com.evvibex.R;
import com.evvibex.util.TotalDialog;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Favourites by type, and deleting the selected ones. */
@RunWith(RobolectricTestRunner.class)
public class AcitivtyCollectionRecordTest extends JobTest {

    @Test
    public void manageSelectAndDeleteOnlyTheChosenFavourite() {
        loginApproved();
        AcitivtyCollectionRecord activity = start(AcitivtyCollectionRecord.class);
        // The first tab holds one favourite, and selecting tab 1 reloads mList with the two
        // favourites of the other type. Waiting for exactly 2 shows the list was replaced, since
        // appending would give 3.
        await(() -> activity.mList.size() == 1);
        ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(1).select();
        await(() -> activity.mList.size() == 2);
        assertEquals("EGR系统图文讲解", activity.mList.get(0).getName());

        activity.findViewById(R.id.message).performClick();           // 管理
        // Manage mode is on now, but no checkbox is ticked, so delete must show the no-selection
        // toast and open no TotalDialog.
        activity.findViewById(R.id.delete).performClick();
        assertEquals("无选中数据！", lastToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof TotalDialog);

        RecyclerView recy = activity.findViewById(R.id.recy);
        // Measuring and laying out the RecyclerView makes it create its view holders, without
        // which findViewHolderForAdapterPosition gives null here.
        recy.measure(0, 0);
        recy.layout(0, 0, 1000, 3000);
        recy.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox).performClick();
        activity.findViewById(R.id.delete).performClick();
        TotalDialog confirm = (TotalDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm).performClick();
        // Row 0 was the EGR course (courseId 4). After the confirm only the other row stays,
        // course 4 has no favourite in the store, and two favourites remain, so other entries are
        // kept.
        await(() -> activity.mList.size() == 1 && activity.mList.get(0).getName().equals("已下架的旧版图文"));
        assertNull(server.store().find("courseCollections", "courseId", "4"));
        assertEquals(2, server.store().list("courseCollections").length());
    }
}
