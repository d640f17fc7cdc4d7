/*
 * Checks the screen listing the store's own course comments. The first tab shows one comment
 * marked as awaiting audit. The second tab, once reloaded with the EGR comment, shows one marked
 * audited, and tapping that row opens the picture-text course with id 4.
 */
package com.evvibex.ui.user.college.activity;

import static com.evvibex.Views.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.JobTest;
import com.evvibex.R;
import com.evvibex.ui.college.activity.ActivityImageTextInfo;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The store's own course comments by type, with their audit state, opening the course. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCommentTooTest extends JobTest {

    @Test
    public void ownCommentsShowTheirAuditStateAndOpenTheCourse() {
        loginApproved();
        ActivityCommentToo activity = start(ActivityCommentToo.class);
        RecyclerView recy = activity.findViewById(R.id.recy);
        await(() -> activity.mList.size() == 1);
        assertEquals("待审核", ((TextView) row(recy, 0).findViewById(R.id.state)).getText().toString());

        ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(1).select();
        // Both tabs hold one comment, so the size alone can't show the reload happened. Matching
        // the content waits for the second tab's data.
        await(() -> activity.mList.size() == 1 && activity.mList.get(0).getContent().equals("EGR讲得透彻"));
        assertEquals("已审核", ((TextView) row(recy, 0).findViewById(R.id.state)).getText().toString());
        // The audited comment belongs to course 4, so the click must start that course's info
        // screen with id 4.
        row(recy, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityImageTextInfo.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("id"));
    }
}
