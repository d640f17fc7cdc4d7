/*
 * Drives the phone and SMS-code login against the test backend and checks where each kind of
 * account ends up. An approved store gets its token saved and the screen closes. An unknown phone
 * gets a new account and goes to the region pick. A rejected store goes to the audit result. An
 * approved store with no filing region picks one and enters its filing code first. All tests share
 * the login helper, and UserData reads back what the screen saved.
 */
package com.evvibex.ui.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.evvibex.ui.user.ActivityRegisterCodePwdTest.typeCodeAndSubmit;
import static com.evvibex.ui.user.ActivitySelectEntetpriseAddressTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.JobTest;
import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.ui.user.ActivityInputCodePwd;
import com.evvibex.ui.user.ActivitySelectEntetpriseAddress;
import com.evvibex.ui.user.ActivitySubmitStoreResult;
import com.evvibex.util.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log in with phone and SMS code; the reply's shape follows the account's store. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLoginTest extends JobTest {

    /**
     * Reads the same saved user data the app writes, so tests can check the token, login flag and
     * store fields, and reset them between logins.
     */
    private final UserData user = new UserData(RuntimeEnvironment.getApplication());

    /** Types the phone, asks for a code, types the code the backend issued (or a given one) and logs in. */
    private ActivityLogin login(String phone, String typedCode) {
        // Grants the location, phone-state and storage permissions before the screen starts, so it
        // runs as if the user had allowed them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityLogin activity = start(ActivityLogin.class);
        TextView hotLine = activity.findViewById(R.id.phone);
        // Waits for both the hotline text and mIp to be filled, so the screen's start-up data is
        // in place before anything is typed.
        await(() -> hotLine.getText().toString().equals("客服热线：400-800-1234") && activity.mIp != null);
        ((EditText) activity.findViewById(R.id.code_phone)).setText(phone);
        TextView getCode = activity.findViewById(R.id.get_code);
        getCode.performClick();
        // The code button turns unclickable once the request is under way. Reading authCodes
        // before that could give optString's empty default instead of the issued code.
        await(() -> !getCode.isClickable());
        String issued = server.store().object("authCodes").optString(phone);
        ((EditText) activity.findViewById(R.id.code)).setText(typedCode == null ? issued : typedCode);
        activity.findViewById(R.id.code_login_confrim).performClick();
        return activity;
    }

    @Test
    public void loginAnswersByTheStoresState() {
        // approved store: token stored, screen closes
        ActivityLogin approved = login("13800000001", null);
        // Phone 13800000001 is the approved store of account 1. Finishing the screen marks
        // success, and the token, login flag, userId and the IP fetched at start must all be
        // saved.
        await(approved::isFinishing);
        assertEquals("token-store-1", user.getToken());
        assertTrue(user.getIsLogin());
        assertEquals("1", user.getStoreData("userId"));
        assertEquals("127.0.0.1", approved.mIp);

        // new phone: a new account, on to the region pick
        user.setToken("");
        // Together with the token cleared above, this resets the saved login, so the next case
        // shows only its own writes.
        user.setIsLogin(false);
        ActivityLogin fresh = login("13900000009", null);
        // A new phone does not finish the screen. It starts the region pick, passing the new
        // account's identification and phone, and no login flag is saved yet.
        await(() -> shadowOf(fresh).peekNextStartedActivity() != null);
        Intent next = shadowOf(fresh).getNextStartedActivity();
        assertEquals(ActivitySelectEntetpriseAddress.class.getName(), next.getComponent().getClassName());
        String id = server.store().find("accounts", "phone", "13900000009").optString("identification");
        assertEquals(id, next.getStringExtra("id"));
        assertEquals("13900000009", next.getStringExtra("phone"));
        assertFalse(user.getIsLogin());

        // rejected store: audit result with the reason, identification kept
        ActivityLogin rejected = login("13800000013", null);
        // Phone 13800000013 is a rejected store: the result screen gets type 2 and the audit
        // reason. The identification and login flag are saved, while the token stays empty as
        // cleared above.
        await(() -> shadowOf(rejected).peekNextStartedActivity() != null);
        next = shadowOf(rejected).getNextStartedActivity();
        assertEquals(ActivitySubmitStoreResult.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals("门店照片不清晰", next.getStringExtra("auditReason"));
        assertEquals("ID-0003", user.getStoreData("identification"));
        assertTrue(user.getIsLogin());
        assertEquals("", user.getToken());
    }

    /** An approved store without a filing region picks it, then logs in with its filing code. */
    @Test
    public void approvedStoreWithoutRegionPicksItAndLogsInByFilingCode() {
        // Phone 13800000014 is approved but has no filing region, so login leads to the region
        // pick instead of finishing.
        ActivityLogin activity = login("13800000014", null);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The region screen is started from the intent the login screen sent, so it gets the same
        // extras; the filing screen below is started the same way.
        ActivitySelectEntetpriseAddress region = start(ActivitySelectEntetpriseAddress.class,
                shadowOf(activity).getNextStartedActivity());
        RecyclerView list = region.findViewById(R.id.recy);
        tap(list, "广东省");
        tap(list, "广州市");
        tap(list, "天河区");
        region.findViewById(R.id.next).performClick();
        await(() -> shadowOf(region).peekNextStartedActivity() != null);
        ActivityInputCodePwd filing = start(ActivityInputCodePwd.class, shadowOf(region).getNextStartedActivity());
        // An empty enterprise code is refused with a toast. The next try, with code GD440106003,
        // finishes the filing screen and opens MainActivity.
        typeCodeAndSubmit(filing, "", "gd123456");
        assertEquals("请输入您的企业编码", lastToast());
        typeCodeAndSubmit(filing, "GD440106003", "gd654321");
        await(filing::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(filing));
        String token = user.getToken();
        assertFalse(token.isEmpty());
        assertTrue(user.getIsLogin());
        assertEquals("14", user.getStoreData("userId"));
        // The picked district, Tianhe (440106), is saved on account 14 as its register region.
        assertEquals("440106", server.store().byId("accounts", 14).optString("registerRegionId"));

        // the region is kept: the next login gets the token directly
        user.setToken("");
        ActivityLogin again = login("13800000014", null);
        await(again::isFinishing);
        // The token must equal the one from the filing-code login, so the backend hands back the
        // same token without another region pick.
        assertEquals(token, user.getToken());
    }

    @Test
    public void wrongCodeIsRefusedAndNoTokenStored() {
        // A seven-character code that differs from the issued one must be refused: a toast,
        // nothing saved, and the screen stays open and starts nothing.
        ActivityLogin activity = login("13800000001", "000000x");
        await(() -> "验证码错误".equals(lastToast()));
        assertEquals("", user.getToken());
        assertFalse(user.getIsLogin());
        assertFalse(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
