/*
 * Checks the case list screen against the test server. The tab titles carry per-status counts. A
 * review posted straight to the server's admin path changes those counts once the first page is
 * pulled to refresh. The upload button's popup passes the chosen car type to the form. A case's
 * detail screen shows its bottom edit bar for a refused case and hides it for a passed one. The
 * helpers read a tab's text, lay out the current page's list so its rows exist as views, and send
 * the admin POST that stands in for the staff's review.
 */
package com.evvibex.ui.user;

import static com.evvibex.Views.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvibex.JobTest;
import com.evvibex.R;
import com.evvibex.Views;
import com.evvibex.ui.support.ActivityCaseInfo;
import com.google.android.material.tabs.TabLayout;
import com.xiaosu.pulllayout.PullLayout;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My cases by status with their counts; a refused case offers "edit", a passed one does not. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMyCaseTest extends JobTest {

    /**
     * Returns the visible text of tab i, a status label followed by its count in parentheses.
     * String.valueOf turns a null text into "null" rather than throwing, so a comparison made
     * before the counts arrive is simply false.
     */
    private static String tab(ActivityMyCase a, int i) {
        return String.valueOf(((TabLayout) a.findViewById(R.id.tab)).getTabAt(i).getText());
    }

    /** The list of the page on screen, laid out. */
    private static RecyclerView page(ActivityMyCase a) {
        ViewPager pager = a.findViewById(R.id.view_pager);
        // The fragment is picked by the pager's current index, so this follows whichever tab was
        // selected last; fragments is read here as indexed by pager position.
        Fragment f = a.fragments.get(pager.getCurrentItem());
        RecyclerView list = f.getView().findViewById(R.id.recy);
        // RecyclerView creates row views only during layout, so the list is measured and laid out
        // in a fixed 1080 by 4000 box before findViewHolderForAdapterPosition can return a holder.
        // measure(0, 0) passes UNSPECIFIED specs.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private void admin(String path) throws Exception {
        // Sends the POST to the test server on the loopback address at its port. Any response
        // other than 200 fails here, so a rejected admin path shows up at once rather than as a
        // count that never changes.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void countsFollowTheStaffsReviewAndUploadStartsTheForm() throws Exception {
        loginApproved();
        ActivityMyCase a = start(ActivityMyCase.class);
        // The first tab totals the other three: 1 pending + 2 passed + 1 refused = 4, which
        // matches the four rows expected on the first page.
        await(() -> tab(a, 0).equals("全部(4)"));
        assertEquals("审核中(1)", tab(a, 1));
        assertEquals("审核通过(2)", tab(a, 2));
        assertEquals("审核未通过(1)", tab(a, 3));
        await(() -> page(a).getAdapter().getItemCount() == 4);

        admin("/admin/case/303?status=2");                 // the staff pass the pending case
        long t = SystemClock.uptimeMillis();
        PullLayout pull = a.fragments.get(0).getView().findViewById(R.id.pull);
        // A synthetic down at y=300 and an up at y=1500, 100 ms later, drag the pull layout 1200
        // px downward to trigger its refresh. Both events share t as their downTime, so they form
        // one gesture.
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 1500, 0));
        // After the refresh, case 303 has moved from pending to passed: passed goes from 2 to 3
        // and pending from 1 to 0, while the total stays 4.
        await(() -> tab(a, 2).equals("审核通过(3)"));
        assertEquals("审核中(0)", tab(a, 1));

        a.findViewById(R.id.updataCase).performClick();
        Views.popup().getContentView().findViewById(R.id.type2).performClick();      // 柴油车
        Intent form = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityAddCase.class.getName(), form.getComponent().getClassName());
        // The type2 option must put carType 2 in the form's extras; the fallback 0 given to
        // getIntExtra would show up if the extra were missing.
        assertEquals(2, form.getIntExtra("carType", 0));
    }

    @Test
    public void aRefusedCaseOffersEditAndAPassedOneDoesNot() {
        loginApproved();
        ActivityMyCase a = start(ActivityMyCase.class);
        ((TabLayout) a.findViewById(R.id.tab)).getTabAt(3).select();
        // Tab 3 is the refused status, which holds exactly one case, so position 0 is that case.
        await(() -> page(a).getAdapter().getItemCount() == 1);
        page(a).findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityCaseInfo refused = start(ActivityCaseInfo.class, shadowOf(a).getNextStartedActivity());
        await(() -> !text(refused, R.id.caseNum).isEmpty());
        assertEquals("审核未通过", text(refused, R.id.stateTxt));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.bottomView).getVisibility());
        refused.findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(refused).getNextStartedActivity();
        assertEquals(ActivityAddCase.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries the refused case's id, 304, as a String extra and keeps its car
        // type 2.
        assertEquals("304", edit.getStringExtra("id"));
        assertEquals(2, edit.getIntExtra("carType", 0));

        ((TabLayout) a.findViewById(R.id.tab)).getTabAt(2).select();
        // Tab 2 lists the two passed cases; the first of them must open with its bottom edit bar
        // GONE.
        await(() -> page(a).getAdapter().getItemCount() == 2);
        page(a).findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityCaseInfo passed = start(ActivityCaseInfo.class, shadowOf(a).getNextStartedActivity());
        await(() -> !text(passed, R.id.caseNum).isEmpty());
        assertEquals("审核通过", text(passed, R.id.stateTxt));
        assertEquals(View.GONE, passed.findViewById(R.id.bottomView).getVisibility());
    }
}
