package com.evvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evvibex.ui.home.OrderFragment;
import com.evvibex.ui.user.ActivitySubmitStoreResult;
import com.evvibex.ui.user.login.ActivityLogin;
import com.evvibex.util.UserData;

import java.net.HttpURLConnection;
import java.net.URL;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login and audit gate of the order, case and college tabs, and Model's 401 handling. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityGateTest extends JobTest {

    private final UserData user = new UserData(RuntimeEnvironment.getApplication());


    private static Intent awaitStarted(MainActivity activity) {
        // Peeking leaves the intent queued, so the get below returns that same intent.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void auditGateFollowsTheStoresState() throws Exception {
        user.setIsLogin(true);
        user.storeData("identification", "ID-0002");
        MainActivity activity = start(MainActivity.class);

        activity.findViewById(R.id.tab_2).performClick();
        Intent pending = awaitStarted(activity);
        assertEquals(ActivitySubmitStoreResult.class.getName(), pending.getComponent().getClassName());
        assertEquals(1, pending.getIntExtra("type", 0));
        assertEquals("2026-12-01 10:00:00", pending.getStringExtra("time"));

        user.storeData("identification", "ID-0003");
        activity.findViewById(R.id.tab_3).performClick();
        Intent rejected = awaitStarted(activity);
        assertEquals(2, rejected.getIntExtra("type", 0));
        assertEquals("门店照片不清晰", rejected.getStringExtra("auditReason"));

        // staff approve the pending store through the stand-in's admin path
        HttpURLConnection admin = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/admin/audit/ID-0002?status=1").openConnection();
        admin.setRequestMethod("POST");
        assertEquals(200, admin.getResponseCode());
        user.storeData("identification", "ID-0002");
        activity.findViewById(R.id.order).performClick();
        // The token is written only after the reply, so the test waits until it is no longer
        // empty.
        await(() -> !user.getToken().isEmpty());
        assertEquals(server.store().find("accounts", "identification", "ID-0002").getString("token"), user.getToken());
        // Once the token is stored, the identification is cleared, so later taps use the token.
        assertEquals("", user.getStoreData("identification"));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof OrderFragment);
    }

    @Test
    public void expiredTokenIsClearedAndLoginOpens() {
        user.setIsLogin(true);
        user.setToken("token-expired");
        MainActivity activity = start(MainActivity.class);
        activity.findViewById(R.id.order).performClick();
        Intent next = awaitStarted(activity);
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
        assertEquals("", user.getToken());
        assertFalse(user.getIsLogin());
    }
}
