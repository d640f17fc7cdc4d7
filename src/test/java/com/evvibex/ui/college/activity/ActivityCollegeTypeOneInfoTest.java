/*
 * Launches course series 1 and waits for its two courses to load from the fake server. Tapping
 * each row starts the screen for that course's type: the first row opens the video course page,
 * and the second opens the image-text page with id "3".
 */
package com.evvibex.ui.college.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.JobTest;
import com.evvibex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A course series, whose rows open each course by its type. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCollegeTypeOneInfoTest extends JobTest {

    @Test
    public void seriesListsItsCoursesAndOpensEachByType() {
        loginApproved();
        ActivityCollegeTypeOneInfo activity = start(ActivityCollegeTypeOneInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityCollegeTypeOneInfo.class).putExtra("id", "1"));
        // The view count text is checked only after the courses arrive, so the series details are
        // loaded by then as well.
        await(() -> activity.mList.size() == 2);
        assertEquals("300人看过", ((TextView) activity.findViewById(R.id.viewVolume)).getText().toString());

        RecyclerView recy = activity.findViewById(R.id.recy);
        // The list is measured and laid out in a 1000x3000 frame so that view holders exist for
        // positions 0 and 1 before they are looked up.
        recy.measure(0, 0);
        recy.layout(0, 0, 1000, 3000);
        recy.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ActivityCollegeVideoInfo.class.getName(), nextStarted(activity));
        // Row 1 is the image-text course, so the intent names that screen and passes the course id
        // as a string.
        recy.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityImageTextInfo.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("id"));
    }
}
