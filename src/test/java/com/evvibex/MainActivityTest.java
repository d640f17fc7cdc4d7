/*
 * Drives MainActivity through Robolectric using JobTest's helpers. start launches the activity,
 * server.store() seeds the data the app fetches, and UserData or loginApproved set the login state
 * before launch. The private helpers idle the main looper before reading the fragment in
 * R.id.content, poll the shown dialogs for the update dialog, and turn System.exit into an
 * exception that can be checked. The tab tests differ only in what login state exists when start
 * is called: none, the bare login flag, or loginApproved.
 */
package com.evvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvibex.ui.college.CollegeFragment;
import com.evvibex.ui.home.OrderFragment;
import com.evvibex.ui.homeMain.HomeMainFragment;
import com.evvibex.ui.support.fragment.CaseFragment;
import com.evvibex.ui.user.UserFragment;
import com.evvibex.ui.user.login.ActivityLogin;
import com.evvibex.util.DialogUpData;
import com.evvibex.util.UserData;

import java.security.Permission;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** MainActivity's tabs, its hand-offs, back twice to exit, and the update check on start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends JobTest {

    @Test
    public void updateDialogShowsTheNewestVersionAndConfirmOpensItsDownload() {
        MainActivity activity = start(MainActivity.class);
        // The update dialog may appear only after the version check answers, so it is polled for
        // instead of being read right after start.
        DialogUpData dialog = awaitUpdateDialog();
        assertEquals("V1.1.0", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("1.新增维修档案导出\n2.修复已知问题", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.close).getVisibility());

        // Confirm hands the download address to an ACTION_VIEW intent, which goes to whatever
        // handles the address rather than staying inside the app, and it also dismisses the
        // dialog.
        dialog.findViewById(R.id.confirm).performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // No version is seeded in this test, so the title, text and address asserted here are
        // those of the version the fake server already holds.
        assertEquals(Uri.parse("http://download.vendor.example/app-1.1.0.apk"), download.getData());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateHidesCloseAndBackExits() throws Exception {
        // This record is marked forceUpdate, and the dialog is expected to offer it in place of
        // the version the server already holds.
        server.store().list("versions").put(new JSONObject(
                "{versionCode:3,versionNumber:'V2.0.0',content:'必须更新',downloadUrl:'http://download.vendor.example/app-2.0.0.apk',forceUpdate:true}"));
        start(MainActivity.class);
        DialogUpData dialog = awaitUpdateDialog();
        assertEquals("V2.0.0", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.close).getVisibility());
        // On a forced update, back pressed on the dialog ends the process instead of dismissing
        // it; assertExits requires exit status 0.
        assertExits(() -> dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void withoutLoginOnlyHomeShowsAndTheOtherTabsOpenLogin() {
        MainActivity activity = start(MainActivity.class);
        assertTrue(shown(activity) instanceof HomeMainFragment);
        // The four tabs other than home are checked in turn. Each click starts the login screen
        // and leaves home in place, so a refused tab never switches the fragment.
        for (int tab : new int[]{R.id.order, R.id.tab_2, R.id.tab_3, R.id.tab_4}) {
            activity.findViewById(tab).performClick();
            assertEquals(ActivityLogin.class.getName(), nextStarted(activity));
            assertTrue(shown(activity) instanceof HomeMainFragment);
        }
    }

    @Test
    public void loggedInTabsOpenTheirPagesAndUserTabNeedsOnlyTheLoginFlag() {
        // Only the login flag is set here, and it is enough for the user tab. The other tabs are
        // tried only after loginApproved.
        new UserData(RuntimeEnvironment.getApplication()).setIsLogin(true);
        MainActivity activity = start(MainActivity.class);
        activity.findViewById(R.id.tab_4).performClick();
        assertTrue(shown(activity) instanceof UserFragment);
        assertEquals("我的", ((TextView) activity.findViewById(R.id.tab_4_text)).getText().toString());

        loginApproved();
        activity.findViewById(R.id.order).performClick();
        assertTrue(shown(activity) instanceof OrderFragment);
        activity.findViewById(R.id.tab_2).performClick();
        assertTrue(shown(activity) instanceof CaseFragment);
        activity.findViewById(R.id.tab_3).performClick();
        assertTrue(shown(activity) instanceof CollegeFragment);
        activity.findViewById(R.id.home).performClick();
        assertTrue(shown(activity) instanceof HomeMainFragment);
        // Null means none of the clicks above started another screen, such as the login page.
        assertNull(nextStarted(activity));
    }

    @Test
    public void handOffsOpenTheCaseAndUserTabs() {
        UserData user = new UserData(RuntimeEnvironment.getApplication());
        loginApproved();
        // menuType "case", stored before launch, makes MainActivity open on the case tab.
        user.storeData("menuType", "case");
        assertTrue(shown(start(MainActivity.class)) instanceof CaseFragment);

        // Cleared so that the next launch is steered only by the push extra.
        user.storeData("menuType", "");
        // A push launch reaches StartActivity with an extraMap whose key is "user". The intent
        // StartActivity starts carries that key on, and launching MainActivity with it opens the
        // user tab. The stored "key" is empty afterwards.
        StartActivity push = start(StartActivity.class, new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)
                .putExtra("extraMap", "{\"key\":\"user\"}"));
        Intent main = shadowOf(push).getNextStartedActivity();
        assertTrue(shown(start(MainActivity.class, main)) instanceof UserFragment);
        assertEquals("", user.getStoreData("key"));

        // The same extraMap sent straight to MainActivity also opens the user tab, without going
        // through StartActivity.
        assertTrue(shown(start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("extraMap", "{\"key\":\"user\"}"))) instanceof UserFragment);
    }

    @Test
    public void backOnceWarnsAndTwiceExits() {
        MainActivity activity = start(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only shows the warning toast and keeps the activity. The same event sent
        // again right away exits with status 0.
        activity.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(activity.isFinishing());
        assertExits(() -> activity.dispatchKeyEvent(back));
    }

    private static Fragment shown(MainActivity activity) {
        // Fragment transactions run on the main looper, so it is idled first. Otherwise the
        // fragment from before the click could still be returned.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static DialogUpData awaitUpdateDialog() {
        // A one-element array, because the lambda may only capture effectively final locals but
        // has to hand the dialog back.
        DialogUpData[] found = new DialogUpData[1];
        await(() -> {
            // getShownDialogs also keeps dialogs that have since closed, so only a DialogUpData
            // that is still showing counts. The last such match wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof DialogUpData && d.isShowing()) {
                    found[0] = (DialogUpData) d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the action with System.exit turned into an exception, and checks that it was called. */
    @SuppressWarnings("removal")
    private static void assertExits(Runnable action) {
        // checkExit throws a SecurityException carrying the status, so System.exit returns control
        // here. checkPermission is emptied so that every other check passes and the action is not
        // blocked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // Reached only if the action returned without calling System.exit.
            fail("the app did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Removed in finally so that later code and the runner can exit normally.
            System.setSecurityManager(null);
        }
    }
}
