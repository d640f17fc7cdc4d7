/*
 * Opens a picture-text course (id 4) and a video course (id 6) so the backend records learning
 * history for both. It then checks the study-record screen: the video tab lists the watched course
 * first under today's group. The picture-text tab puts the read course before an older seeded
 * entry. An offline row only toasts, and an online row starts the course screen with its id.
 */
package com.evvibex.ui.user.college.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.JobTest;
import com.evvibex.R;
import com.evvibex.ui.college.activity.ActivityCollegeVideoInfo;
import com.evvibex.ui.college.activity.ActivityImageTextInfo;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Study history by type under its time groups; opening or watching a course puts it first; an offline
 * course does not open.
 */
@RunWith(RobolectricTestRunner.class)
public class AcitivtyStudyRecordTest extends JobTest {

    @Test
    public void anOpenedCourseShowsFirstAndAnOfflineOneStaysShut() {
        loginApproved();
        start(ActivityImageTextInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityImageTextInfo.class).putExtra("id", "4"));
        // Waiting for each history record before going on makes sure both writes exist before the
        // record screen fetches its list. Otherwise the list could load without them.
        await(() -> server.store().find("learningHistory", "courseId", "4") != null);
        start(ActivityCollegeVideoInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityCollegeVideoInfo.class).putExtra("id", "6"));
        await(() -> server.store().find("learningHistory", "courseId", "6") != null);

        AcitivtyStudyRecord activity = start(AcitivtyStudyRecord.class);
        // The video tab loads first: two entries, the one watched a moment ago at the top.
        await(() -> activity.mList.size() == 2);
        // getUpdateTime holds the group label shown for the entry, not a raw time, so these checks
        // compare labels.
        assertEquals("尾气分析仪操作视频", activity.mList.get(0).getName());
        assertEquals("今天", activity.mList.get(0).getUpdateTime());     // watched now: today's group
        assertEquals("三元催化器检测视频", activity.mList.get(1).getName());
        ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(1).select();
        await(() -> activity.mList.size() == 2);
        assertEquals("EGR系统图文讲解", activity.mList.get(0).getName());
        assertEquals("今天", activity.mList.get(0).getUpdateTime());     // read now: today's group
        assertEquals("更早", activity.mList.get(1).getUpdateTime());     // seeded in November: earlier

        RecyclerView recy = activity.findViewById(R.id.recy);
        recy.measure(0, 0);
        recy.layout(0, 0, 1000, 3000);
        // Row 1 is the older, offline course, so clicking it only shows the taken-down toast.
        recy.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("该教程已下架", lastToast());
        recy.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity takes the oldest started intent not yet read. Finding the course
        // screen here therefore also shows that the offline row started nothing before it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityImageTextInfo.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("id"));
    }
}
