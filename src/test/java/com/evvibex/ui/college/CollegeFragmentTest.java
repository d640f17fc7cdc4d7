/*
 * Opens the college tab from MainActivity after login and reads CollegeFragment's exposed lists
 * once the courses from the fake server arrive. The test waits until the series, video, image-text
 * and banner lists all have their expected sizes. It then switches to the image-text type and taps
 * a row to check the course id handed to ActivityImageTextInfo.
 */
package com.evvibex.ui.college;

import static com.evvibex.Views.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evvibex.JobTest;
import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.ui.college.activity.ActivityImageTextInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The college tab's banners, type tabs and course lists. */
@RunWith(RobolectricTestRunner.class)
public class CollegeFragmentTest extends JobTest {

    @Test
    public void collegeTabListsOnlineCoursesByTypeAndOpensOne() {
        loginApproved();
        MainActivity activity = start(MainActivity.class);
        activity.findViewById(R.id.tab_3).performClick();
        // The helper returns null until the college fragment sits in R.id.content and has a view,
        // because its lists and views are read only after that.
        await(() -> college(activity) != null);
        CollegeFragment college = college(activity);
        await(() -> college.mList.size() == 1 && college.videoList.size() == 2
                && college.imageTextList.size() == 2 && college.bannerList.size() == 1);
        assertEquals("排放治理入门系列", college.mList.get(0).getTitle());
        assertEquals(4.5, college.videoList.get(0).getScore(), 0.001);
        // The store holds three image-text entries, and only the two online ones reach the list.
        assertEquals("氧传感器原理图文", college.imageTextList.get(0).getTitle());   // the offline course is not listed

        // type_3 makes the image-text list visible and hides the series list.
        activity.findViewById(R.id.type_3).performClick();
        assertEquals(View.VISIBLE, college.recyImageText.getVisibility());
        assertEquals(View.GONE, college.recy.getVisibility());
        // Row 1 is the second image-text course, whose id is "4".
        row(college.recyImageText, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityImageTextInfo.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("id"));
    }

    private static CollegeFragment college(MainActivity activity) {
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        return f instanceof CollegeFragment && f.getView() != null ? (CollegeFragment) f : null;
    }
}
