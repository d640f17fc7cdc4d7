/*
 * Checks the news screen: categories as tabs, each with its own paged list, pulls that page and
 * refresh, and an article opened from a row. The first test waits for both tabs and the first
 * category's ten items, loads the second category, then opens and reads an article. The second
 * test drives PullLayout with real touch events through the pull helper. A pull up adds the next
 * page, a pull past the last page adds nothing, a pull down refreshes to page one, and a pause and
 * resume starts over.
 */
package com.evvibex.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvibex.JobTest;
import com.evvibex.R;
import com.google.android.material.tabs.TabLayout;
import com.xiaosu.pulllayout.PullLayout;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** News by category with paging, and an article. */
@RunWith(RobolectricTestRunner.class)
public class ActivityNewsTest extends JobTest {

    @Test
    public void categoriesListAPagePerPullAndOpenAnArticle() {
        ActivityNews activity = start(ActivityNews.class);
        TabLayout tabs = activity.findViewById(R.id.tab);
        // The first category's list fills in the background, so the wait covers both the tab count
        // and its first page of 10.
        await(() -> tabs.getTabCount() == 2 && ((NewsListFragment) activity.fragments.get(0)).mList.size() == 10);
        assertEquals("行业动态", tabs.getTabAt(0).getText().toString());
        tabs.getTabAt(1).select();
        NewsListFragment second = (NewsListFragment) activity.fragments.get(1);
        // Selecting the second tab loads that category, which holds a single article.
        await(() -> second.mList.size() == 1);
        assertEquals("维修站点备案管理办法", second.mList.get(0).getTitle());

        NewsListFragment first = (NewsListFragment) activity.fragments.get(0);
        first.recyLeft.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityNewsInfo.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));

        ActivityNewsInfo info = start(ActivityNewsInfo.class, next);
        WebView web = info.findViewById(R.id.webview);
        // The article body reaches the WebView through loadDataWithBaseURL, so its data is
        // searched for the body text.
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("机动车排放检验新规下月起施行", ((TextView) info.findViewById(R.id.titleContent)).getText().toString());
        assertEquals("121人浏览", ((TextView) info.findViewById(R.id.num)).getText().toString());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("新规要求维修站点对超标车辆出具治理记录"));
    }

    @Test
    public void pullUpLoadsTheNextPageAndRefreshOrComingBackStartsOver() {
        ActivityController<ActivityNews> controller = Robolectric.buildActivity(ActivityNews.class).setup();
        ActivityNews activity = controller.get();
        await(() -> activity.fragments.size() == 2 && ((NewsListFragment) activity.fragments.get(0)).mList.size() == 10);
        NewsListFragment list = (NewsListFragment) activity.fragments.get(0);

        pull(list.pull, -500);
        // Page one holds 10 and page two adds 2, so a pull up gives 12.
        assertEquals(12, list.mList.size());
        pull(list.pull, -500);                               // past the last page: nothing more
        assertEquals(12, list.mList.size());
        pull(list.pull, 500);                                // refresh, then the second page again
        // A pull down refreshes back to the first page's 10 items. The next pull up must reach
        // page two again, not page three.
        assertEquals(10, list.mList.size());
        pull(list.pull, -500);
        assertEquals(12, list.mList.size());
        Set<String> ids = new HashSet<>();
        list.mList.forEach(n -> ids.add(n.getId()));
        // Twelve distinct ids show the refresh and reload added no duplicates.
        assertEquals(12, ids.size());

        // The controller lets the activity be paused and resumed, and the list reloads from page
        // one.
        controller.pause().resume();                         // back from an article
        await(() -> list.mList.size() == 10);
        assertEquals("1", list.mList.get(0).getId());
    }

    private static void pull(PullLayout pull, float dy) {
        ScrollView scroll = (ScrollView) pull.getChildAt(0);
        // A pull up (dy < 0) starts with the list scrolled to its bottom, and a refresh with it at
        // the top.
        scroll.scrollTo(0, dy < 0 ? 100000 : 0);             // to the end the pull starts from
        long t = SystemClock.uptimeMillis();
        // Down at y 600 and up at 600 + dy. For dy -500 that is a 500-pixel drag upward ending at
        // y 100.
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 600, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 600 + dy, 0));
        // The main looper is advanced 300 ms per poll so the pull animation can run until the
        // content's translation returns to 0.
        await(() -> {                                        // the reply puts the content back
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return pull.getChildAt(0).getTranslationY() == 0;
        });
    }
}
