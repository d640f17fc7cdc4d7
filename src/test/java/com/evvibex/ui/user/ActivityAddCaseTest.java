/*
 * Exercises the case-upload form against the test server's store. One test opens it from order
 * 103's info screen, where it is filled from the order's diagnosis record. The test then adds
 * after-treatment values and a gallery photo, submits, and checks the stored case and the order's
 * link to it. Another test loads refused case 304 with car type 2, changes its plan and resubmits
 * it. The third test submits a blank car-type-1 form over and over, filling one field after each
 * toast, which fixes the order in which required fields are checked. It also confirms nothing is
 * stored until the form is complete.
 */
package com.evvibex.ui.user;

import static com.evvibex.Views.byHint;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.utils.ImageUtil;
import com.evvibex.JobTest;
import com.evvibex.R;
import com.evvibex.Views;
import com.evvibex.ui.home.activity.ActivityOrderInfo;
import com.evvibex.ui.user.adapter.AdapterSubmitValue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Upload a case from an order, with its diagnosis record and a photo; edit a refused one; the form's
 * required fields.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityAddCaseTest extends JobTest {

    /** Waits for the form's lists: car tree, after-treatment rows and the methods of its car type. */
    private static void loaded(ActivityAddCase a) {
        // Rows can be typed into and the car picked only once all three lists are non-empty; while
        // any one is still empty, the wait goes on.
        await(() -> !a.carTypes.isEmpty() && !a.afterValueList.isEmpty() && !a.mList.isEmpty());
    }

    /** Types into the rows of a value list, by each row's key. */
    private static void values(RecyclerView list, Map<String, String> byKey) {
        // Measuring and laying out at a fixed tall size makes the RecyclerView bind its rows; an
        // unbound position gives a null view holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows are matched by the key in the adapter's data, not by position. Map keys with no
            // row are ignored, and rows whose key is missing from the map keep their text.
            String key = ((AdapterSubmitValue) list.getAdapter()).getData().get(i).getKey();
            if (byKey.containsKey(key)) {
                ((EditText) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.value)).setText(byKey.get(key));
            }
        }
    }

    /**
     * The car popup holds three lists, brand, series and model, and each index is the row position
     * clicked through the given view id, in that order.
     */
    private static void pickCar(ActivityAddCase a, int brand, int series, int model) {
        a.findViewById(R.id.selectCar).performClick();
        View cars = Views.popup().getContentView();
        Views.clickRow(cars.findViewById(R.id.recy), brand, R.id.ripple);
        Views.clickRow(cars.findViewById(R.id.recyTwo), series, R.id.ripp);
        Views.clickRow(cars.findViewById(R.id.recyThree), model, R.id.ripp);
    }

    private static void pickYear(ActivityAddCase a) {
        a.findViewById(R.id.selectTime).performClick();
        // The year dialog's confirm control is found by its hint text and accepts whatever year
        // the picker shows.
        byHint(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    @Test
    public void uploadACaseFromAnOrderWithItsDiagnosisAndAPhoto() throws Exception {
        loginApproved();
        // Order 103 loads asynchronously, so the test waits for the upload button's label before
        // clicking it.
        ActivityOrderInfo order = start(ActivityOrderInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityOrderInfo.class).putExtra("id", "103"));
        await(() -> "上传案例".equals(((TextView) order.findViewById(R.id.updataCaseTxt)).getText().toString()));
        order.findViewById(R.id.updataCase).performClick();
        // The intent recorded by the order screen is replayed to start the form, so the form
        // receives the order's extras.
        ActivityAddCase a = start(ActivityAddCase.class, shadowOf(order).getNextStartedActivity());
        loaded(a);
        await(() -> a.method != null);                                         // filled from the order's diagnosis record
        assertEquals("大众>朗逸>朗逸 1.4T 自动豪华版", a.carName.getText().toString());
        assertEquals("2015", a.selectTime.getText().toString());
        assertEquals("1.4", a.displacement.getText().toString());
        assertEquals("双怠速法", a.method.getName());
        // Only after-treatment values are typed here; the before values checked later (1.02, 85.0,
        // 0.9) are never typed and come from the prefill.
        values(a.recyAfter, Map.of("lambda", "1.0", "hc", "45", "co", "0.3", "nox", "260"));
        a.content.setText("更换三元催化器，清洗进气道");

        // Laying out the image list creates its first child, the add tile, whose addImage view
        // opens the source popup.
        a.imageRecy.measure(0, 0);
        a.imageRecy.layout(0, 0, 1080, 400);
        a.imageRecy.getChildAt(0).findViewById(R.id.addImage).performClick();
        Views.popup().getContentView().findViewById(R.id.type1).performClick();   // the gallery
        // A few bytes are written to a file under ImageUtil's crop dir and handed back as the
        // gallery's result in the "select_result" list extra.
        File photo = new File(ImageUtil.getCropDir(a), "after.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // receiveResult delivers the result for the intent the form started, as the gallery screen
        // would.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths));
        // Two items means the picked photo plus the add tile.
        await(() -> a.caseImages.size() == 2);

        a.submit.performClick();
        await(a::isFinishing);
        // After finishing, the form starts the result screen with the new case's id, which is used
        // to fetch the case from the store.
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityAddCaseResult.class.getName(), result.getComponent().getClassName());
        JSONObject c = server.store().byId("cases", result.getStringExtra("id"));
        assertEquals(1, c.getInt("status"));                                  // pending until the staff review it
        assertEquals("103", c.getString("orderId"));
        assertEquals("朗逸 1.4T 自动豪华版", c.getString("modelName"));
        // Mileage 83000 and the T unit were not typed either, so they also come from the order's
        // record; the unit is stored apart from the number.
        assertEquals("2015/83000/1.4T", c.getString("exFactory") + "/" + c.getString("kilometers") + "/"
                + c.getString("displacement") + c.getString("displacementUnit"));
        // The prefilled method 双怠速法 is stored as "4".
        assertEquals("4", c.getString("diagnosticMethod"));
        assertEquals("1.02/85.0/0.9/1.0/260", c.getString("lambdaBefore") + "/" + c.getString("hcBefore") + "/"
                + c.getString("coBefore") + "/" + c.getString("lambdaAfter") + "/" + c.getString("noxAfter"));
        assertEquals("更换三元催化器，清洗进气道", c.getString("governancePlan"));
        // The image URL comes back from the upload, so only its prefix is fixed.
        assertTrue(c.getJSONArray("imgUrls").getString(0).startsWith("http://oss.example/oss/"));
        // Submitting also links order 103 to the new case through its caseId.
        assertEquals(c.getString("id"), server.store().byId("orders", "103").getString("caseId"));
    }

    @Test
    public void editARefusedCaseSendsItForReviewAgain() throws Exception {
        loginApproved();
        ActivityAddCase a = start(ActivityAddCase.class, new Intent(RuntimeEnvironment.getApplication(), ActivityAddCase.class)
                .putExtra("id", "304").putExtra("carType", 2));
        loaded(a);
        // The content field is filled only once the case loads, so its text marks that the load is
        // done.
        await(() -> "清洗EGR阀".equals(a.content.getText().toString()));
        assertEquals("江铃>顺达>顺达 2.8T 柴油货车", a.carName.getText().toString());
        assertEquals(2, a.caseImages.size());                                  // its photo and the add tile
        // If the method is not restored from the loaded case, checking type1 keeps the submit from
        // stopping at the method check.
        if (a.method == null) {
            a.type1.setChecked(true);
        }
        a.content.setText("清洗EGR阀，更换DPF");
        a.submit.performClick();
        await(a::isFinishing);
        JSONObject c = server.store().byId("cases", "304");
        // Resubmitting sets status back to 1 and clears the refusal message; untouched values such
        // as noxBefore and smokePmAfter keep what was stored.
        assertEquals(1, c.getInt("status"));
        assertEquals("", c.getString("message"));
        assertEquals("清洗EGR阀，更换DPF", c.getString("governancePlan"));
        assertEquals("950/30", c.getString("noxBefore") + "/" + c.getString("smokePmAfter"));
        // Only the existing photo is sent; the add tile is not an image.
        assertEquals(1, c.getJSONArray("imgUrls").length());
    }

    @Test
    public void requiredFieldsAreAskedForInTurnAndTheCaseIsSentOnlyWhenComplete() throws Exception {
        loginApproved();
        // The stored case count before the test is also the index at which the new case will
        // appear.
        int before = server.store().list("cases").length();
        ActivityAddCase a = start(ActivityAddCase.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityAddCase.class).putExtra("carType", 1));
        loaded(a);
        // Each submit toasts only the first missing field, so the sequence fixes the check order:
        // year, mileage, car, displacement, plan, method, then values.
        a.submit.performClick();
        assertEquals("请选择出厂日期", lastToast());
        pickYear(a);
        a.submit.performClick();
        assertEquals("请输入公里数", lastToast());
        a.mileage.setText("80000");
        a.submit.performClick();
        assertEquals("请选择车型", lastToast());
        pickCar(a, 1, 0, 0);                                                   // 丰田>卡罗拉>卡罗拉 1.2T 先锋版
        a.submit.performClick();
        assertEquals("请输入排量", lastToast());
        a.displacement.setText("1.2");
        a.submit.performClick();
        assertEquals("请输入治理方案", lastToast());
        a.content.setText("清洗积碳");
        a.submit.performClick();
        assertEquals("请选择诊断方法", lastToast());
        a.type1.setChecked(true);                                              // 双怠速法: λ, HC, CO before
        a.submit.performClick();
        assertEquals("请输入λ值", lastToast());
        // Before values go into recy, typed by key. With the after list still empty, its first
        // toast names HC, not λ.
        values(a.recy, Map.of("lambda", "1.1", "hc", "120", "co", "0.7"));
        a.submit.performClick();
        assertEquals("请输入治理后HC值", lastToast());
        values(a.recyAfter, Map.of("hc", "60", "co", "0.3", "nox", "150"));
        a.submit.performClick();
        // With HC, CO and NOx filled, λ is the only after value left. No case has been stored yet,
        // as the unchanged count shows.
        assertEquals("请输入治理后λ值值", lastToast());
        assertEquals(before, server.store().list("cases").length());
        values(a.recyAfter, Map.of("lambda", "1.0"));
        a.submit.performClick();
        await(a::isFinishing);
        JSONObject c = server.store().list("cases").getJSONObject(before);
        // Displacement and its unit are stored apart: 1.2 and L here, against 1.4 and T for the
        // order's case.
        assertEquals("80000/卡罗拉 1.2T 先锋版/1.2L", c.getString("kilometers") + "/" + c.getString("modelName") + "/"
                + c.getString("displacement") + c.getString("displacementUnit"));

        ActivityAddCase diesel = start(ActivityAddCase.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityAddCase.class).putExtra("carType", 2));
        loaded(diesel);
        // A blank car-type-2 form goes straight to the car check, skipping the first three checks
        // seen above.
        diesel.submit.performClick();
        assertEquals("请选择车型", lastToast());                               // no year, mileage or displacement for diesel
    }
}
