/*
 * Opens each of the two video courses from the college tab's video list. Each
 * ActivityCollegeVideoInfo is launched with the intent its row produced, and the address given to
 * the player is read back. Every course has to play its own address and leave the player started.
 * The viewVolume of course 6 in the server store is checked after its visit. Course 7 only shows
 * the withdrawn toast and leaves the player without a source.
 */
package com.evvibex.ui.college.activity;

import static com.evvibex.Views.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.evvibex.JobTest;
import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.ui.college.CollegeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A video course opened from the college tab plays its own address; a withdrawn one says so. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCollegeVideoInfoTest extends JobTest {

    @Test
    public void eachVideoCoursePlaysItsOwnAddress() {
        loginApproved();
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_3).performClick();
        // Both the fragment's view and the two-row video adapter must be ready before the list is
        // switched to and tapped.
        await(() -> college(main) && videos(main).getAdapter().getItemCount() == 2);
        main.findViewById(R.id.type_2).performClick();
        String[] played = new String[2];
        for (int row = 0; row < 2; row++) {
            clickRow(videos(main), row, R.id.item);
            // Robolectric only records the start, so the recorded intent is launched here by hand
            // to get the real course screen.
            AliyunVodPlayerView player = start(ActivityCollegeVideoInfo.class, shadowOf(main).getNextStartedActivity())
                    .findViewById(R.id.aliyunVodPlayerView);
            // The source is set only after the course details load, so it is polled for.
            await(() -> player.getLocalSource() != null);
            played[row] = player.getLocalSource().getUri();
            assertEquals(IPlayer.started, player.getPlayerState());
        }
        assertEquals("https://video.example/course/2.mp4", played[0]);
        assertEquals("https://video.example/course/6.mp4", played[1]);
        // The server store is read back to confirm that the visit counted against course 6.
        assertEquals(61, server.store().byId("courses", 6).optInt("viewVolume"));

        AliyunVodPlayerView withdrawn = start(ActivityCollegeVideoInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityCollegeVideoInfo.class).putExtra("id", "7"))
                .findViewById(R.id.aliyunVodPlayerView);
        await(() -> "该教程已下架".equals(lastToast()));
        // No source is ever set for the withdrawn course.
        assertNull(withdrawn.getLocalSource());
    }

    private static boolean college(MainActivity activity) {
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        return f instanceof CollegeFragment && f.getView() != null;
    }

    private static RecyclerView videos(MainActivity activity) {
        return activity.findViewById(R.id.recyVideo);
    }
}
