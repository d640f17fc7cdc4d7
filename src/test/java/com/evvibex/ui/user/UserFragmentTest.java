/*
 * Opens MainActivity and switches to tab_4 to reach UserFragment under several local login states.
 * An approved main account sees the profile fields, a five-item grid, the accounts entry, settings
 * and a service call. Pending (ID-0002) and rejected (ID-0003) identifications show the audit
 * panel and a three-item grid. An identification approved meanwhile (ID-0001) makes the tab store
 * a token and clear the identification. A staff account loses the accounts entry. The auto switch
 * writes back to the server, and logging out clears local state, unbinds push and opens the login
 * screen.
 */
package com.evvibex.ui.user;

import static com.evvibex.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.evvibex.JobTest;
import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.ui.user.login.ActivityLogin;
import com.evvibex.util.UserData;
import com.suke.widget.SwitchButton;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The store profile and grid, the auto switch and log out, from the "我的" tab. */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest extends JobTest {

    /**
     * Holds the latest MainActivity so nextStarted and shadowOf can read the intents it started;
     * each openUserTab call replaces it.
     */
    private MainActivity main;

    /**
     * Starts a fresh MainActivity on every call, so one test can reopen the tab after changing
     * local data. It waits until the content fragment is a UserFragment before returning that
     * fragment's root view.
     */
    private View openUserTab() {
        main = start(MainActivity.class);
        main.findViewById(R.id.tab_4).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof UserFragment);
        return main.getSupportFragmentManager().findFragmentById(R.id.content).getView();
    }

    @Test
    public void approvedMainAccountSeesProfileFullGridAndAccountsEntry() {
        loginApproved();
        View v = openUserTab();
        await(() -> text(v, R.id.name).equals("示例汽修门店"));

        assertEquals("汽油车 | 柴油车", text(v, R.id.governments));
        assertEquals("湖南省长沙市岳麓区麓山南路88号B座一层", text(v, R.id.address));
        assertEquals("周一至周五 09:00-18:00", text(v, R.id.weekData));
        assertEquals("13800000001", text(v, R.id.userPhone));
        assertEquals("300㎡", text(v, R.id.area));
        // The score is shown with one decimal and a per-point suffix.
        assertEquals("4.3/分", text(v, R.id.scoreNumTxt));
        assertEquals(View.VISIBLE, v.findViewById(R.id.yesInfo).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.menu_7).getVisibility());
        RecyclerView grid = v.findViewById(R.id.recy);
        // An approved store gets five grid items, against three for a store still under audit at
        // 672.
        assertEquals(5, grid.getAdapter().getItemCount());

        v.findViewById(R.id.menu_7).performClick();
        assertEquals(ActivityAccountList.class.getName(), nextStarted(main));
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 600);
        // The second grid item opens settings.
        grid.getChildAt(1).performClick();
        assertEquals(ActivitySet.class.getName(), nextStarted(main));

        // CALL_PHONE is granted so that, after the confirm, the call goes out directly as a tel:
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        UserFragment tab = (UserFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        // The tab's phone field must hold the service number before menu_6 is tapped, because the
        // dialog's confirm dials that value.
        await(() -> tab.phone.equals("400-800-1234"));
        v.findViewById(R.id.menu_6).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals("tel:400-800-1234", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void unapprovedStoreShowsAuditPanelAndShortGridUntilApproved() {
        UserData user = new UserData(RuntimeEnvironment.getApplication());
        // No token is set, only the login flag and an identification, so the tab shows the audit
        // state for that identification.
        user.setIsLogin(true);
        user.storeData("identification", "ID-0002");
        View v = openUserTab();
        await(() -> text(v, R.id.noName).equals("待审汽修店"));
        assertEquals("提交时间：2026-12-01 10:00:00", text(v, R.id.toast));
        assertEquals(View.GONE, v.findViewById(R.id.yesInfo).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.again_submit).getVisibility());
        assertEquals(3, ((RecyclerView) v.findViewById(R.id.recy)).getAdapter().getItemCount());

        // Changing the identification and reopening the tab in a new MainActivity shows the
        // rejected audit instead.
        user.storeData("identification", "ID-0003");
        View rejected = openUserTab();
        await(() -> text(rejected, R.id.noName).equals("驳回汽修店"));
        assertEquals("未通过原因：门店照片不清晰", text(rejected, R.id.toast));
        rejected.findViewById(R.id.again_submit).performClick();
        android.content.Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityEditStore.class.getName(), again.getComponent().getClassName());
        assertEquals("ID-0003", again.getStringExtra("id"));

        // Approved meanwhile: the tab fetches the token, forgets the identification, shows the profile.
        user.storeData("identification", "ID-0001");
        View approved = openUserTab();
        await(() -> text(approved, R.id.name).equals("示例汽修门店"));
        // Once approved, the tab has stored the account's token and reset the identification to an
        // empty string, and the grid grows to five items.
        assertEquals("token-store-1", user.getToken());
        assertEquals("", user.getStoreData("identification"));
        assertEquals(5, ((RecyclerView) approved.findViewById(R.id.recy)).getAdapter().getItemCount());
    }

    @Test
    public void staffAccountHasNoAccountsEntry() throws Exception {
        // The staff account is given a token directly in the server store, and the local data gets
        // the login flag and that token, so no login screen is involved.
        server.store().find("accounts", "account", "13800000002").put("token", "token-staff-2");
        new UserData(RuntimeEnvironment.getApplication()).setIsLogin(true);
        new UserData(RuntimeEnvironment.getApplication()).setToken("token-staff-2");
        View v = openUserTab();
        await(() -> text(v, R.id.name).equals("示例汽修门店"));

        // menu_7 is INVISIBLE rather than GONE for staff, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, v.findViewById(R.id.menu_7).getVisibility());
    }

    @Test
    public void autoSwitchShowsAndStoresTheServersSetting() throws Exception {
        loginApproved();
        server.store().byId("stores", 1).put("auto", true);
        View v = openUserTab();
        SwitchButton sw = v.findViewById(R.id.switch_button);
        await(sw::isChecked);

        sw.setChecked(false);
        // Unchecking the switch must write auto=false back to store 1 on the server.
        await(() -> !server.store().byId("stores", 1).optBoolean("auto"));
    }

    @Test
    public void logOutClearsLoginUnbindsPushAndOpensLogin() {
        loginApproved();
        UserData user = new UserData(RuntimeEnvironment.getApplication());
        // The create flag, identification and push binding are all set beforehand, so the logout
        // has each of them to clear.
        user.setIsCreate(true);
        user.storeData("identification", "ID-0001");
        PushServiceFactory.getCloudPushService().bindAccount("1", null);
        View v = openUserTab();
        await(() -> text(v, R.id.name).equals("示例汽修门店"));

        v.findViewById(R.id.exitLogin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        assertFalse(user.getIsLogin());
        assertEquals("", user.getToken());
        assertFalse(user.getIsCreate());
        assertEquals("", user.getStoreData("identification"));
        assertNull(PushServiceFactory.getCloudPushService().getBoundAccount());
        // After logout the tab's activity starts ActivityLogin.
        assertEquals(ActivityLogin.class.getName(), nextStarted(main));
    }
}
