package com.evvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.ui.news.ActivityNewsInfo;
import com.evvibex.ui.support.ActivityCaseInfo;
import com.evvibex.ui.support.fragment.CaseFragment;
import com.youth.banner.Banner;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The splash advert, its 5 s countdown, skip, a failed request, and banner taps by linkType. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest extends JobTest {

    private GuideActivity open() {
        GuideActivity activity = start(GuideActivity.class);
        Banner banner = activity.findViewById(R.id.banner);
        // The adapter is set only once the advert reply has arrived, so the banner and countdown
        // are running when open returns.
        await(() -> banner.getAdapter() != null);
        return activity;
    }

    @Test
    public void advertCountsDownFiveSecondsThenOpensMain() {
        GuideActivity activity = open();
        TextView time = activity.findViewById(R.id.time);
        assertEquals(2, ((Banner) activity.findViewById(R.id.banner)).getRealCount());
        assertEquals("跳过  4", time.getText().toString());

        // 3000 ms later it shows 1 and nothing has started yet. The next 2100 ms pass the fifth
        // second, which opens MainActivity and finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("跳过  1", time.getText().toString());
        assertNull(nextStarted(activity));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipOpensMainOnceAndFailureOpensMainToo() {
        GuideActivity activity = open();
        activity.findViewById(R.id.time).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        // After the skip, six more seconds pass with no new start, so the countdown does not open
        // MainActivity a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(nextStarted(activity));

        server.stop();
        GuideActivity offline = start(GuideActivity.class);
        await(() -> offline.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(offline));
    }

    @Test
    public void bannerTapsFollowTheirLinkType() throws Exception {
        // These two entries are added after the two default adverts, so the banner holds four
        // pages, indexed 0 to 3.
        server.store().list("advertising")
                .put(new JSONObject("{imgLink:'http://img.example/ad-3.png',linkType:3,link:''}"))
                .put(new JSONObject("{imgLink:'http://img.example/ad-4.png',linkType:4,link:'7'}"));
        GuideActivity activity = open();

        tap(activity, 0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityWeb.class.getName(), web.getComponent().getClassName());
        // A link tap starts its target first and then MainActivity, so the two intents are taken
        // off the queue in that order.
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        ActivityWeb page = start(ActivityWeb.class, web);
        assertEquals("示例平台", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("http://www.vendor.example/activity.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        tap(activity, 1);
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityNewsInfo.class.getName(), news.getComponent().getClassName());
        assertEquals("1", news.getStringExtra("id"));
        assertEquals(MainActivity.class.getName(), nextStarted(activity));

        tap(activity, 2);                                    // linkType 3: the case tab, for a logged-in store
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // For linkType 3 only MainActivity is started; its intent must make the case tab open once
        // a store is logged in.
        assertNull(nextStarted(activity));
        loginApproved();
        MainActivity home = start(MainActivity.class, main);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CaseFragment);

        tap(activity, 3);
        Intent caseInfo = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityCaseInfo.class.getName(), caseInfo.getComponent().getClassName());
        assertEquals("7", caseInfo.getStringExtra("id"));
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
    }

    /** Shows the banner's page of the given advert and taps it. */
    private static void tap(GuideActivity activity, int advert) {
        Banner banner = activity.findViewById(R.id.banner);
        // The adapter position is one ahead of the advert index. The 50 ms idle lets ViewPager2
        // lay out the page before its view holder is looked up.
        banner.setCurrentItem(advert + 1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // ViewPager2's only child is its internal RecyclerView, which holds the page views.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
    }
}
