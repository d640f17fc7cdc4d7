/*
 * Opens image-text course 3 through open, which waits for at least two comments and the like
 * count. It then uses the page against the fake server's store. Collect is switched on and off,
 * like is counted, and a rating and comment are sent through the popup and saved with a storeName.
 * Share wraps a text intent, and destroying the activity reports the scroll position. A second
 * open reads the same state back from the store and offers to return to the saved position.
 */
package com.evvibex.ui.college.activity;

import static com.evvibex.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.evvibex.JobTest;
import com.evvibex.R;
import com.evvibex.Views;
import com.evvibex.util.TotalDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** An image-text course: content, comments, collect, like, share and the reading position. */
@RunWith(RobolectricTestRunner.class)
public class ActivityImageTextInfoTest extends JobTest {

    @Test
    public void readCollectLikeCommentShareAndComeBackToTheSamePlace() throws Exception {
        loginApproved();
        ActivityController<ActivityImageTextInfo> controller = open();
        ActivityImageTextInfo activity = controller.get();
        WebView web = activity.findViewById(R.id.webview);
        // The course body is handed to the WebView as data with a base URL, so its text is found
        // in the last loadDataWithBaseURL call.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("氧传感器位于排气管上"));
        assertEquals("共2条评论", text(activity, R.id.scoreNum));
        assertEquals("城西汽修", activity.mList.get(0).getName());

        activity.findViewById(R.id.collections).performClick();
        await(() -> text(activity, R.id.collections).equals("1"));
        assertEquals("已添加至我的收藏", lastToast());
        // The second click on collect removes it again, so the count falls back to "0".
        activity.findViewById(R.id.collections).performClick();   // un-collect
        await(() -> text(activity, R.id.collections).equals("0"));
        activity.findViewById(R.id.likes).performClick();
        await(() -> text(activity, R.id.likes).equals("1"));

        activity.findViewById(R.id.editEvaluate).performClick();
        // The rating form is a PopupWindow, not a dialog, so it is fetched as the app's latest
        // popup.
        View pop = Views.popup().getContentView();
        ((RatingBar) pop.findViewById(R.id.score)).setRating(5);
        ((EditText) pop.findViewById(R.id.content)).setText("步骤清楚，很实用");
        pop.findViewById(R.id.submit).performClick();
        await(() -> "感谢您的评价！".equals(lastToast()));
        JSONObject mine = server.store().find("courseComments", "comment", "步骤清楚，很实用");
        assertEquals("示例汽修门店", mine.getString("storeName"));
        assertEquals(5, mine.getInt("score"));

        activity.findViewById(R.id.share).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started intent is a wrapper, as from Intent.createChooser. The actual share intent
        // sits in EXTRA_INTENT, and its text is the title and a link joined by a newline.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("氧传感器原理图文\nhttp://share.example/course/3", share.getStringExtra(Intent.EXTRA_TEXT));

        // The scroll offset at the moment of leaving is what destroy sends to the server.
        activity.scoll.scrollTo(0, 240);
        controller.pause().stop().destroy();                    // leaving reports the position
        // The position report arrives after destroy, so the store is polled for the record of
        // course 3.
        await(() -> server.store().find("coursePositions", "courseId", "3") != null);
        assertEquals(240, server.store().find("coursePositions", "courseId", "3").getInt("position"));

        // A new instance shows only what the store kept: collect 0, like 1, and 3 comments, with
        // the new one first.
        ActivityImageTextInfo again = open().get();             // the store's own state comes back
        assertEquals("0", text(again, R.id.collections));
        assertEquals("1", text(again, R.id.likes));
        assertEquals("共3条评论", text(again, R.id.scoreNum));
        assertEquals(View.VISIBLE, again.findViewById(R.id.seeEvaluate).getVisibility());
        // Because a position was saved, reopening shows a TotalDialog. Its confirm scrolls scoll
        // back to 240. The wait also covers the third comment loading.
        await(() -> ShadowDialog.getLatestDialog() instanceof TotalDialog && again.mList.size() == 3);
        assertEquals("步骤清楚，很实用", again.mList.get(0).getContent());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals(240, again.scoll.getScrollY());
    }

    private static ActivityController<ActivityImageTextInfo> open() {
        ActivityController<ActivityImageTextInfo> controller = Robolectric.buildActivity(ActivityImageTextInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityImageTextInfo.class).putExtra("id", "3")).setup();
        // Both the comments and a non-empty like count must be in before the caller reads the
        // page.
        await(() -> controller.get().mList.size() >= 2 && !text(controller.get(), R.id.likes).isEmpty());
        return controller;
    }
}
