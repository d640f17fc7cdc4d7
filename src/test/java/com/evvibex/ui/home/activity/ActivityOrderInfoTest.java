/*
 * Walks a customer order's detail screen through each status and checks the actions offered at
 * each stage. A helper sets the e-filing flag, opens an order by id and waits for it to load. Each
 * action needs a dialog confirm, and its effect is read back from the order's status in the server
 * store. Separate tests cover an edited order refused as stale, an expired token that sends the
 * user to login, and a push notice whose order id sits inside a JSON extra.
 */
package com.evvibex.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.JobTest;
import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.ui.mvvm.view.ActivityRepairArchives;
import com.evvibex.ui.user.ActivityEvaluateInfo;
import com.evvibex.ui.user.ActivityRecordInfo;
import com.evvibex.ui.user.login.ActivityLogin;
import com.evvibex.util.DialogCallPhone;
import com.evvibex.util.TotalDialog;
import com.evvibex.util.UserData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A customer order's detail and its actions by status, and an order opened from a push notice. */
@RunWith(RobolectricTestRunner.class)
public class ActivityOrderInfoTest extends JobTest {

    private ActivityOrderInfo open(String id, boolean eFiling) {
        loginApproved();
        // The e-filing flag is stored before the screen starts, because the receive and finish
        // steps differ with it.
        new UserData(RuntimeEnvironment.getApplication()).setIsCreate(eFiling);
        ActivityOrderInfo a = start(ActivityOrderInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityOrderInfo.class).putExtra("id", id));
        await(() -> !a.code.getText().toString().isEmpty());
        return a;
    }

    private int status(String id) {
        // Status is read from the server store, so each step is checked beyond what the screen
        // shows.
        return server.store().byId("orders", id).optInt("status");
    }

    private static void confirmDialog() {
        // Every status-changing action raises a dialog, and only its confirm button sends the
        // change.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
    }

    @Test
    public void acceptReceiveFinishWithoutEFiling() {
        // Without e-filing, order 101 moves 1 → 2 → 3 → 4 as accept, receive and finish are each
        // confirmed.
        ActivityOrderInfo a = open("101", false);
        assertEquals("京A12345", a.carNum.getText().toString());
        assertEquals("确定接单", a.confrimTxt.getText().toString());
        // A new order shows a deadline text starting with 订单将在.
        assertTrue(a.endTime.getText().toString().startsWith("订单将在"));

        a.confrim.performClick();
        confirmDialog();
        // After acceptance, the same button is relabelled for receiving the car, and the
        // accepted-order row appears.
        await(() -> "确定接车".equals(a.confrimTxt.getText().toString()));
        assertEquals(2, status("101"));
        assertEquals(View.VISIBLE, a.jieOrder.getVisibility());

        a.confrim.performClick();
        confirmDialog();
        await(() -> a.state3.getVisibility() == View.VISIBLE);
        assertEquals(3, status("101"));
        // Once the car is received, the main button is hidden and the state3 actions take over.
        assertEquals(View.GONE, a.confrim.getVisibility());

        a.success.performClick();
        confirmDialog();
        await(() -> a.state4.getVisibility() == View.VISIBLE);
        assertEquals(4, status("101"));
        // The finish time shown is the server's own successTime string, not a time taken on the
        // device.
        assertEquals(server.store().byId("orders", "101").optString("successTime"), a.successTimeValue.getText().toString());
        a.evaluate.performClick();
        // Before the customer evaluates, the evaluate button only toasts, and no certificate is
        // offered.
        assertEquals("用户暂未评价", lastToast());
        assertEquals(View.GONE, a.certificate.getVisibility());
    }

    @Test
    public void eFilingStoreReceivesWithAnArchiveAndFinishesOnlyWithAVin() {
        ActivityOrderInfo a = open("102", true);
        // With e-filing, receiving opens the archive input with the order id and plate, instead of
        // a confirm dialog.
        a.confrim.performClick();
        Intent archive = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityInputCarArchives.class.getName(), archive.getComponent().getClassName());
        assertEquals("102", archive.getStringExtra("id"));
        assertEquals("京B22222", archive.getStringExtra("carNum"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof TotalDialog);

        ActivityOrderInfo noVin = open("108", true);
        noVin.success.performClick();
        // Order 108 has no vehicle code in its archive, so finishing is refused with a toast and
        // nothing is started.
        assertEquals("该订单不存在车辆档案", lastToast());
        assertNull(nextStarted(noVin));

        ActivityOrderInfo withVin = open("103", true);
        withVin.success.performClick();
        // Order 103 has a vehicle code, so finishing opens the repair archive with mileage, code
        // and appointment date. The status stays 3, so opening it does not finish the order.
        Intent repair = shadowOf(withVin).getNextStartedActivity();
        assertEquals(ActivityRepairArchives.class.getName(), repair.getComponent().getClassName());
        assertEquals("83000公里", repair.getStringExtra("carKm"));
        assertEquals("LSVAB4BR1EN000103", repair.getStringExtra("carVcode"));
        assertEquals("2026-12-12", repair.getStringExtra("appointmentDate"));
        assertEquals(3, status("103"));
    }

    @Test
    public void underRepairOffersDiagnosisArchiveCasesCallsAndClose() {
        ActivityOrderInfo a = open("103", false);
        JSONObject diagnosis = server.store().byId("diagnostics", "501");
        assertEquals(diagnosis.optString("diagnosticResult"), a.resultData.getText().toString());
        assertEquals("1.02", a.lambda.getText().toString());          // sent as 1.02
        // Units are appended after formatting: ppm for HC and % for CO.
        assertEquals("85ppm", a.hc.getText().toString());             // sent as 85.0: only a trailing ".0" goes
        assertEquals("0.9%", a.co.getText().toString());
        assertEquals(View.VISIBLE, a.closeOrder.getVisibility());
        a.dieselEngined.performClick();
        Intent record = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityRecordInfo.class.getName(), record.getComponent().getClassName());
        assertEquals("501", record.getStringExtra("id"));
        a.carArchives.performClick();
        assertEquals(ActivityCarArchives.class.getName(), nextStarted(a));

        a.support.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogCallPhone);
        // CALL_PHONE is granted before the phone click, which shows the customer's number in a
        // dialog. Confirming starts ACTION_CALL with a tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        a.phone.performClick();
        assertEquals("13900000003", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        confirmDialog();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000003", call.getDataString());

        a.closeOrder.performClick();
        confirmDialog();
        await(() -> a.close.getVisibility() == View.VISIBLE);
        // Closing an order under repair sets status 6 and hides the repair actions.
        assertEquals(6, status("103"));
        assertEquals(View.GONE, a.state3.getVisibility());

        a.myCase.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(a));
        UserData user = new UserData(a);
        // Before switching to MainActivity, the case menu choice and the order's model and car
        // type are stored in UserData.
        assertEquals("case", user.getStoreData("menuType"));
        assertEquals("112", user.getStoreData("modelId"));
        assertEquals("1", user.getStoreData("carType"));
    }

    @Test
    public void finishedOrderOpensCertificateCostListArchiveAndEvaluation() {
        ActivityOrderInfo a = open("104", false);
        assertEquals(View.VISIBLE, a.certificate.getVisibility());
        a.certificate.performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityWebImage.class.getName(), web.getComponent().getClassName());
        assertEquals("合格证", web.getStringExtra("title"));
        // The certificate and cost-list pages are web pages addressed by the order id in the URL's
        // query.
        assertTrue(web.getStringExtra("url").endsWith("/#/pages/order/certificate/index?id=104"));
        a.costDetailedList.performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").endsWith("costDetailedList?id=104"));
        a.carArchives2.performClick();
        assertEquals(ActivityCarArchives.class.getName(), nextStarted(a));

        ActivityOrderInfo evaluated = open("105", false);
        assertEquals(View.VISIBLE, evaluated.evaluateTime.getVisibility());
        evaluated.evaluate.performClick();
        Intent detail = shadowOf(evaluated).getNextStartedActivity();
        assertEquals(ActivityEvaluateInfo.class.getName(), detail.getComponent().getClassName());
        // The evaluation detail is started from the recorded intent; it has a 5-star rating and
        // one item in its list.
        ActivityEvaluateInfo info = start(ActivityEvaluateInfo.class, detail);           // the evaluation's detail
        TextView content = info.findViewById(R.id.content);
        await(() -> content.getText().length() > 0);
        assertEquals("师傅很专业，尾气一次复检通过。", content.getText().toString());
        assertEquals(5f, ((RatingBar) info.findViewById(R.id.rating)).getRating(), 0.01f);
        assertEquals(1, ((RecyclerView) info.findViewById(R.id.recy)).getAdapter().getItemCount());
    }

    @Test
    public void staleActionIsRefusedAndAnExpiredTokenOpensLogin() throws Exception {
        ActivityOrderInfo a = open("101", false);
        // The order is changed on the server behind the screen, so accepting it is refused with
        // 订单状态已变更. The screen then reloads and shows the server's state 2.
        server.store().byId("orders", "101").put("status", 2);
        a.confrim.performClick();
        confirmDialog();
        await(() -> "确定接车".equals(a.confrimTxt.getText().toString()));
        assertEquals("订单状态已变更", lastToast());

        // An unknown token makes the load clear the stored token and start the login screen from
        // the application context.
        new UserData(RuntimeEnvironment.getApplication()).setToken("token-gone");
        start(ActivityOrderInfo.class, new Intent(RuntimeEnvironment.getApplication(), ActivityOrderInfo.class).putExtra("id", "101"));
        await(() -> new UserData(RuntimeEnvironment.getApplication()).getToken().isEmpty());
        assertEquals(ActivityLogin.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushNoticeOpensItsOrder() {
        loginApproved();
        // A push notice carries no "id" extra, only JSON in "extraMap". The screen reads the id
        // from it, writes it back into its own intent and loads that order.
        ActivityOrderInfo a = start(ActivityOrderInfo.class, new Intent(RuntimeEnvironment.getApplication(), ActivityOrderInfo.class)
                .putExtra("title", "新订单").putExtra("extraMap", "{\"id\":\"104\"}"));
        await(() -> !a.code.getText().toString().isEmpty());
        assertEquals("粤D44444", a.carNum.getText().toString());
        assertEquals("104", a.getIntent().getStringExtra("id"));
    }
}
