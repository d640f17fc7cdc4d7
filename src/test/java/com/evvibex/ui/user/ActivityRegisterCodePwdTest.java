/*
 * Covers the filing-code step for a new store in a province with electronic filing. The screen
 * starts with the identity and region extras the address picker would pass. A wrong password must
 * produce the error toast. The same code with the right password must finish the screen, open the
 * store form with those extras passed on, set the local create flag and record the code on the
 * account in the server's store. The help link then shows the province's filing help in a web
 * view. The field and typeCodeAndSubmit helpers are package-visible and public static, so they are
 * open to other tests.
 */
package com.evvibex.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.evvibex.JobTest;
import com.evvibex.R;
import com.evvibex.util.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new store in an e-filing province gives its filing code (the filing-code login is in ActivityLoginTest). */
@RunWith(RobolectricTestRunner.class)
public class ActivityRegisterCodePwdTest extends JobTest {

    /**
     * Reads the same preferences the app writes, so the create flag can be checked after
     * submission.
     */
    private final UserData user = new UserData(RuntimeEnvironment.getApplication());

    /**
     * Depth-first search from view through ViewGroup children for the first EditText whose hint
     * equals hint, returning null if none matches. String.valueOf maps a missing hint to "null",
     * which never equals the real hints passed in.
     */
    static EditText field(View view, String hint) {
        if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) {
            return (EditText) view;
        }
        // The loop condition repeats the instanceof check, so a plain View skips the loop and
        // returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void typeCodeAndSubmit(Activity activity, String code, String pwd) {
        TextView phone = activity.findViewById(R.id.phone);
        // Waiting for the support number to appear gives the screen's first data time to arrive
        // before the fields are filled and submitted.
        await(() -> phone.getText().toString().contains("400-800-1234"));
        View root = activity.getWindow().getDecorView();
        field(root, "企业编码").setText(code);
        field(root, "密码").setText(pwd);
        activity.findViewById(R.id.submit).performClick();
    }

    @Test
    public void filingCodeIsCheckedAndStoredThenTheStoreFormOpens() {
        ActivityRegisterCodePwd activity = start(ActivityRegisterCodePwd.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityRegisterCodePwd.class)
                        .putExtra("identification", "ID-0002").putExtra("registerRegionId", "440106")
                        .putExtra("provinceId", "440000").putExtra("cityId", "440100")
                        .putExtra("addressTxt", "广东省广州市天河区").putExtra("phone", "13800000012"));
        typeCodeAndSubmit(activity, "GD440106001", "wrong");
        // A wrong password leaves the activity open, so the second submit reuses the same screen
        // and fields.
        await(() -> "企业编码或密码错误".equals(lastToast()));

        typeCodeAndSubmit(activity, "GD440106001", "gd123456");
        // Success finishes the screen, and only after that is the started intent read.
        await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityEditStore.class.getName(), next.getComponent().getClassName());
        assertEquals("ID-0002", next.getStringExtra("identification"));
        assertEquals("440106", next.getStringExtra("registerRegionId"));
        assertEquals("广东省广州市天河区", next.getStringExtra("addressTxt"));
        assertTrue(user.getIsCreate());
        // Checks the server side: account ID-0002 now holds the submitted enterprise code.
        assertEquals("GD440106001", server.store().find("accounts", "identification", "ID-0002").optString("enterpriseCode"));

        // help shows the province's filing help
        activity.findViewById(R.id.help).performClick();
        ActivityArchivesHelpInfo help = start(ActivityArchivesHelpInfo.class, shadowOf(activity).getNextStartedActivity());
        WebView web = help.findViewById(R.id.webview);
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("电子备案系统发放"));
    }
}
