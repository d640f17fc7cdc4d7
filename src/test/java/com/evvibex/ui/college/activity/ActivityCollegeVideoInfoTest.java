package com.evvibex.ui.college.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.evvibex.JobTest;
import com.evvibex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** I4: a video course starts playing its video in the player. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCollegeVideoInfoTest extends JobTest {

    @Test
    public void videoCourseStartsPlaying() {
        loginApproved();
        ActivityCollegeVideoInfo activity = start(ActivityCollegeVideoInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityCollegeVideoInfo.class).putExtra("id", "2"));
        AliyunVodPlayerView player = activity.findViewById(R.id.aliyunVodPlayerView);
        assertTrue(player.getLocalSource().getUri().startsWith("https://video.example/"));
        assertEquals(IPlayer.started, player.getPlayerState());
    }
}
