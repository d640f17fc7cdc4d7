/*
 * Checks the home screen after it loads banners, a news preview and college courses from the test
 * server's store, and where each tap leads. The test adds one banner to the store, starts
 * MainActivity, and waits until all three lists have their items. It then taps pages and rows and
 * reads each started intent. Taps first go to links that need no login and to the login gate.
 * After loginApproved the same taps reach their screens. The last steps check fragment switches,
 * which need the main looper idled, and an activity pause and resume. The three helpers reach
 * banner pages through the pager's adapter, so the banners need no layout.
 */
package com.evvibex.ui.homeMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvibex.ActivityWeb;
import com.evvibex.JobTest;
import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.ui.college.CollegeFragment;
import com.evvibex.ui.college.activity.ActivityImageTextInfo;
import com.evvibex.ui.home.activity.ActivityCurrencyQuery;
import com.evvibex.ui.news.ActivityNews;
import com.evvibex.ui.news.ActivityNewsInfo;
import com.evvibex.ui.support.ActivityCaseList;
import com.evvibex.ui.support.fragment.CaseFragment;
import com.evvibex.ui.support.activity.car.ActivityInputCarInfo;
import com.evvibex.ui.support.activity.diseselEngined.ActivityDieselEnginedCar;
import com.evvibex.ui.user.login.ActivityLogin;
import com.zhouwei.mzbanner.MZBannerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** The home page's banners, news preview, college carousel (with its login gate) and links. */
@RunWith(RobolectricTestRunner.class)
public class HomeMainFragmentTest extends JobTest {

    @Test
    public void homeShowsStoredContentAndOpensWhatIsTapped() throws Exception {
        server.store().list("homeBanners").put(new JSONObject().put("linkType", 3).put("link", "").put("imgLink", "http://img.example/b.png"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        MZBannerView banner = activity.findViewById(R.id.banner);
        MZBannerView college = activity.findViewById(R.id.college);
        RecyclerView news = activity.findViewById(R.id.recy);
        // pages returns 0 until a banner's adapter is set, so this condition can be polled before
        // the loads finish without a null pointer.
        await(() -> pages(banner) == 4 && pages(college) == 3 && news.getAdapter().getItemCount() == 2);
        // The RecyclerView makes no child views until it is measured and laid out, so getChildAt
        // would return null without these two calls.
        news.measure(0, 0);
        news.layout(0, 0, 1000, 2000);
        assertEquals("机动车排放检验新规下月起施行",
                ((TextView) news.getChildAt(0).findViewById(R.id.title)).getText().toString());

        page(banner, 0).performClick();                      // linkType 2: a news article
        // Each getNextStartedActivity call takes one started intent, so every tap below is checked
        // against its own intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityNewsInfo.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
        page(banner, 1).performClick();                      // linkType 1: a web page
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityWeb.class.getName(), next.getComponent().getClassName());
        assertEquals("http://www.example.com/emission", next.getStringExtra("url"));
        news.getChildAt(1).performClick();
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
        // After the reload, page 0 is taken again from the adapter and still opens the article
        // screen.
        controller.pause().resume();                         // the banners reload; a tap meanwhile still opens its page
        page(banner, 0).performClick();
        assertEquals(ActivityNewsInfo.class.getName(), nextStarted(activity));

        page(college, 2).performClick();                     // a course needs login first
        assertEquals(ActivityLogin.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.car_1).performClick();
        assertEquals(ActivityLogin.class.getName(), nextStarted(activity));
        // With the login approved, the same course and car links reach their real screens, and the
        // course intent carries id "3".
        loginApproved();
        activity.findViewById(R.id.car_1).performClick();
        assertEquals(ActivityInputCarInfo.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.car_2).performClick();
        assertEquals(ActivityDieselEnginedCar.class.getName(), nextStarted(activity));
        page(college, 2).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityImageTextInfo.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("id"));

        activity.findViewById(R.id.news).performClick();
        assertEquals(ActivityNews.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.query_case).performClick();
        assertEquals(ActivityCurrencyQuery.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.case_list).performClick();
        assertEquals(ActivityCaseList.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.moreCollege).performClick();
        // The fragment switch is committed through the main looper, so the looper is idled before
        // findFragmentById can see CollegeFragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CollegeFragment);

        // The tap alone does not switch tabs. The CaseFragment shows only after the pause and
        // resume, and after the looper is idled.
        page(banner, 3).performClick();                      // linkType 3: the case tab, when the screen shows again
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CaseFragment);
    }

    /**
     * Relies on the banner view holding its ViewPager as child 0. The cast fails if that layout
     * changes.
     */
    private static ViewPager pager(MZBannerView banner) {
        return (ViewPager) banner.getChildAt(0);
    }

    private static int pages(MZBannerView banner) {
        return pager(banner).getAdapter() == null ? 0 : pager(banner).getAdapter().getCount();
    }

    /**
     * instantiateItem builds the page view for position i straight from the adapter, so it can be
     * clicked without scrolling the pager to it.
     */
    private static View page(MZBannerView banner, int i) {
        return (View) pager(banner).getAdapter().instantiateItem(pager(banner), i);
    }
}
