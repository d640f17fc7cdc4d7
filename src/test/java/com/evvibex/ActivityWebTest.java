package com.evvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The platform agreement and the privacy policy, and a banner's link. */
@RunWith(RobolectricTestRunner.class)
public class ActivityWebTest extends JobTest {

    @Test
    public void privacyPolicyShowsTheServersText() {
        ActivityWeb activity = start(ActivityWeb.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityWeb.class).putExtra("id", "1"));
        WebView web = activity.findViewById(R.id.webview);
        // The text is loaded with loadDataWithBaseURL only after the reply arrives, so the test
        // polls until that call has happened.
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);

        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("本应用仅在提供服务所需范围内收集门店信息"));
    }
}
