/*
 * Drives the help centre with an approved login. It waits for the type list to hold two entries
 * and checks the first one's title. It taps that entry to expand its nested article list and taps
 * the second article. It then starts the article screen from the intent that tap emitted, and
 * checks the article's title and the HTML handed to the web view. Each screen is started from the
 * intent the previous one emitted, so the chain holds only while that intent carries what the
 * article screen reads.
 */
package com.evvibex.ui.user;

import static com.evvibex.Views.child;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.JobTest;
import com.evvibex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The help centre's types and articles, then an article. */
@RunWith(RobolectricTestRunner.class)
public class ActivityHelpTest extends JobTest {

    @Test
    public void openATypeThenReadAnArticle() {
        loginApproved();
        ActivityHelp help = start(ActivityHelp.class);
        RecyclerView types = help.findViewById(R.id.recy);
        await(() -> types.getAdapter().getItemCount() == 2);
        View first = child(types, 0);
        assertEquals("账号与门店", ((TextView) first.findViewById(R.id.title)).getText().toString());

        first.findViewById(R.id.item).performClick();
        // The article list is looked up inside the first row of types rather than in the activity,
        // because the same id recy names both lists and help.findViewById(R.id.recy) returns the
        // outer one.
        RecyclerView articles = child(types, 0).findViewById(R.id.recy);
        assertEquals(View.VISIBLE, articles.getVisibility());
        // The expanded type holds exactly two articles, and index 1 below is the second of them.
        assertEquals(2, articles.getAdapter().getItemCount());
        child(articles, 1).performClick();
        Intent open = shadowOf(help).getNextStartedActivity();
        assertEquals(ActivityHelpInfo.class.getName(), open.getComponent().getClassName());

        ActivityHelpInfo info = start(ActivityHelpInfo.class, open);
        WebView web = info.findViewById(R.id.webview);
        // The article body goes through loadDataWithBaseURL, so the shadow's record of that call
        // must be non-null before its title and data are checked.
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("如何修改门店资料", ((TextView) info.findViewById(R.id.titleContent)).getText().toString());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("审核通过后，在“我的”页点击编辑门店即可修改"));
    }
}
