/*
 * Checks the repair archive page for a finished repair, from the order extras through the
 * certificate it opens. The test types the archive fields and one repair item. It shows that a
 * missing labour fee blocks the confirm, then adds a part in a popup whose subtotal follows
 * quantity times unit price. A photo is added through the picker, then the confirm is run. It then
 * checks the stored order with its nested items, parts and photo URLs, and the certificate web
 * page the activity opens next.
 */
package com.evvibex.ui.mvvm.view;

import static com.evvibex.Views.byHint;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.evvibex.JobTest;
import com.evvibex.R;
import com.evvibex.Views;
import com.evvibex.ui.home.activity.ActivityWebImage;
import com.donkingliang.imageselector.utils.ImageUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The repair archive when the repair is finished, with items, parts, a photo, then the certificate. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRepairArchivesTest extends JobTest {

    @Test
    public void repairArchiveFinishesTheOrderAndOpensItsCertificate() throws Exception {
        loginApproved();
        ActivityRepairArchives a = start(ActivityRepairArchives.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityRepairArchives.class).putExtra("carNum", "沪C33333").putExtra("carKm", "83000公里")
                .putExtra("appointmentDate", "2026-12-12").putExtra("carVcode", "LSVAB4BR1EN000103").putExtra("id", "103"));
        View root = a.getWindow().getDecorView();
        byHint(root, "故障原因").setText("CO超标");
        byHint(root, "检测员").setText("吴工");
        byHint(root, "接车人").setText("李先生");
        byHint(root, "出厂里程").setText("83010");
        // The item list's first row is only reachable with getChildAt after pending frames have
        // run.
        Views.frames();
        View item = a.activityRepairArchivesBinding.recy.getChildAt(0);
        byHint(item, "项目名称").setText("清洗三元催化器");
        byHint(item, "工时").setText("2");
        a.activityRepairArchivesBinding.confirm.performClick();
        assertEquals("请完善维修项目数据", lastToast());
        byHint(item, "工时费").setText("80");

        item.findViewById(R.id.state).performClick();
        Views.frames();
        a.activityRepairArchivesBinding.recy.getChildAt(0).findViewById(R.id.add_parts).performClick();
        Views.frames();
        View pop = Views.popup().getContentView();
        byHint(pop, "配件名称").setText("氧传感器");
        // The quantity starts at 1, and two add taps make it 3, so the subtotal is 3 × 1.1 = 3.3.
        // One reduce tap makes it 2, and at 150.5 the subtotal is 301.0. That quantity 2 is stored
        // as num.
        byHint(pop, "配件单价").setText("1.1");
        pop.findViewById(R.id.add).performClick();
        pop.findViewById(R.id.add).performClick();
        Views.frames();
        assertEquals("3.3", byHint(pop, "小计").getText().toString());
        pop.findViewById(R.id.reduce).performClick();
        byHint(pop, "配件单价").setText("150.5");
        Views.frames();
        assertEquals("301.0", byHint(pop, "小计").getText().toString());
        pop.findViewById(R.id.confirm).performClick();

        // The photo is written inside the crop folder, so the picker result can hand over its path
        // as it stands.
        File photo = new File(ImageUtil.getCropDir(a), "repair-1.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        a.activityRepairArchivesBinding.imageList.getChildAt(0).findViewById(R.id.addImage).performClick();
        Views.popup().getContentView().findViewById(R.id.type1).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        // The image list grows to two entries after one photo. Entry 1 is still an add tile,
        // tapped next.
        await(() -> a.mImageList.size() == 2);
        Views.clickRow(a.activityRepairArchivesBinding.imageList, 1, R.id.addImage);
        Views.popup().getContentView().findViewById(R.id.type1).performClick();
        // With one photo already in place, the picker is asked for at most 8 more.
        assertEquals(8, shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("max_select_count", 0));

        a.activityRepairArchivesBinding.confirm.performClick();
        await(a::isFinishing);
        JSONObject order = server.store().byId("orders", "103");
        // Status 4 is what the confirm leaves on order 103. The stored photo URL starts with http,
        // not with the local file path.
        assertEquals(4, order.optInt("status"));
        JSONObject files = order.optJSONObject("maintenanceFiles");
        assertEquals("83000", files.optString("mileage"));
        assertEquals("83010", files.optString("factoryMileage"));
        JSONObject repair = files.optJSONArray("itemList").optJSONObject(0);
        assertEquals("80", repair.optString("manHourFee"));
        JSONObject part = repair.optJSONArray("partsList").optJSONObject(0);
        assertEquals("氧传感器", part.optString("name"));
        assertEquals(2, part.optInt("num"));
        assertTrue(files.optJSONArray("imgUrls").optJSONObject(0).optString("pictureUrl").startsWith("http"));

        // The certificate intent is started as the archive finishes. Starting ActivityWebImage
        // with it loads a page for id 103 and type 1.
        Intent certificate = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityWebImage.class.getName(), certificate.getComponent().getClassName());
        ActivityWebImage web = start(ActivityWebImage.class, certificate);
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl()
                .endsWith("/#/pages/order/certificate/index?id=103&type=1"));
    }
}
