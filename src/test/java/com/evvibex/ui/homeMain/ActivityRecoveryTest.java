/*
 * Tests the web-based recycling system: the home page opens it with a signed login URL, and the
 * page asks the app for scans, photos and a Bluetooth printer. Each request is a method call on
 * ActivityRecovery, and the answer comes back as a JavaScript call on the WebView. The helpers
 * scan a generated QR code through CaptureActivity, return picked files, and fetch the URLs the
 * app hands the page. The printer test captures the raw bytes sent to the printer and reads the
 * label back with ZXing.
 */
package com.evvibex.ui.homeMain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

import com.donkingliang.imageselector.utils.ImageUtil;
import com.evvibex.JobTest;
import com.evvibex.MainActivity;
import com.evvibex.R;
import com.evvibex.widget.qCode.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** The recycling system, opened signed from the home page, and what its page asks the app for. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRecoveryTest extends JobTest {

    /**
     * The signed link must start with this prefix; the token follows "sign=".
     */
    private static final String LOGIN = "http://203.0.113.10:8062/#/pages/login/login?sign=";

    /** The argument of the page function the app called last (decoded as the page would). */
    static String lastCall(WebView web, String function) {
        // Replies have the form javascript:fn("arg"). The head and the closing two characters are
        // stripped, and the argument is URI-decoded; for example,
        // javascript:onQRCodeResult("RB-2026-0042") yields RB-2026-0042.
        String js = shadowOf(web).getLastEvaluatedJavascript();
        String head = "javascript:" + function + "(\"";
        assertTrue(js, js != null && js.startsWith(head));
        return Uri.decode(js.substring(head.length(), js.length() - 2));
    }

    /** A QR code holding the text, as a camera would see it, scanned by CaptureActivity. */
    public static Intent scan(Activity page, String text) throws Exception {
        // The page must have just started CaptureActivity, or the scan has nothing to answer.
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), open.getComponent().getClassName());
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        // Pixels are row-major: index i is column i % 240 and row i / 240, so i = 481 is column 1
        // of row 2. Set modules are opaque black and the rest white.
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = qr.get(i % 240, i / 240) ? 0xFF000000 : 0xFFFFFFFF;
        }
        CaptureActivity capture = start(CaptureActivity.class, open);
        // Decoding is fed a bitmap directly instead of the camera. The capture's result intent is
        // then passed back to the page as the answer to its request.
        capture.handleDecode(capture.decodeBitmap(Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888)));
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        shadowOf(page).receiveResult(open, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        return open;
    }

    private static File photo(String name, byte[] bytes) throws Exception {
        // Photos are written to the image selector's crop directory, as real picks would be.
        File f = new File(ImageUtil.getCropDir(RuntimeEnvironment.getApplication()), name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    private static byte[] fetch(String url) throws Exception {
        // Reading a returned URL proves the app uploaded the file and gives back where its bytes
        // are served.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static void picked(Activity page, File... files) {
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) {
            paths.add(f.getPath());
        }
        // The result goes to the last started activity, which is the picker the page just opened.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths));
    }

    @Test
    public void signedPageOpensAndGetsScanAndUploadedPhotos() throws Exception {
        loginApproved();
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.huishou).performClick();
        // The recycling link is built asynchronously after the click, so the test waits until an
        // activity start is recorded.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityRecovery.class.getName(), open.getComponent().getClassName());
        String url = open.getStringExtra("url");
        assertTrue(url, url.startsWith(LOGIN));
        // The token is two base64url parts split by ".": the user JSON, and an SHA256withRSA
        // signature over those exact bytes. It is checked with the public key the store keeps
        // under "detection".
        String[] sign = url.substring(LOGIN.length()).split("\\.");
        byte[] content = Base64.getUrlDecoder().decode(sign[0]);
        JSONObject user = new JSONObject(new String(content, StandardCharsets.UTF_8));
        assertEquals("示例汽修门店", user.getString("uName"));
        assertEquals("1_13800000001", user.getString("rname"));
        assertEquals("长沙市", user.getString("city"));
        Signature check = Signature.getInstance("SHA256withRSA");
        check.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(
                Base64.getDecoder().decode(server.store().object("detection").getString("publicKey")))));
        check.update(content);
        assertTrue(check.verify(Base64.getUrlDecoder().decode(sign[1])));

        ActivityRecovery page = start(ActivityRecovery.class, open);
        WebView web = page.findViewById(R.id.webview);
        // The page loads the signed URL unchanged.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Camera permission is granted first; onQRCode then starts CaptureActivity, which scan
        // picks up.
        page.onQRCode();
        scan(page, "RB-2026-0042");
        assertEquals("javascript:onQRCodeResult(\"RB-2026-0042\")", shadowOf(web).getLastEvaluatedJavascript());

        page.onOpenPhoto();
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        picked(page, photo("bin.jpg", jpeg));
        await(() -> shadowOf(web).getLastEvaluatedJavascript().startsWith("javascript:onCameraResult"));
        // A single photo is uploaded, and the URL sent to onCameraResult serves exactly the bytes
        // written.
        assertArrayEquals(jpeg, fetch(lastCall(web, "onCameraResult")));

        page.onOpenPhotos();
        picked(page, photo("a.jpg", new byte[]{1}), photo("b.jpg", new byte[]{2}));
        await(() -> shadowOf(web).getLastEvaluatedJavascript().startsWith("javascript:onImageListResult"));
        JSONArray urls = new JSONArray(lastCall(web, "onImageListResult"));
        assertEquals(2, urls.length());
        // The two photos hold single bytes 1 and 2, so a sum of 3 shows both were uploaded, in
        // either order.
        assertEquals(3, fetch(urls.getString(0))[0] + fetch(urls.getString(1))[0]);
    }

    @Test
    public void printerStateSearchConnectAndPrint() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        ActivityRecovery page = start(ActivityRecovery.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityRecovery.class).putExtra("url", LOGIN + "x"));
        WebView web = page.findViewById(R.id.webview);
        page.onBluetoothConnectState();
        await(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        // Before any printer is connected, the reported state is "-1".
        assertEquals("-1", new JSONObject(lastCall(web, "onBluetoothConnectStateResult")).getString("state"));

        BluetoothAdapter.getDefaultAdapter().enable();
        page.onSearchBluetooth();
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("标签打印机");
        // Discovery results are simulated by sending the found and finished broadcasts by hand;
        // the reply lists the printer by its name.
        page.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        page.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        await(() -> shadowOf(web).getLastEvaluatedJavascript().startsWith("javascript:onSearchBluetoothResult"));
        JSONObject found = new JSONArray(lastCall(web, "onSearchBluetoothResult")).getJSONObject(0);
        assertEquals("标签打印机", found.getString("name"));

        page.onConnectBluetooth(found.getString("address"));
        // Connecting by the reported address ends with state "1" sent to the page.
        await(() -> "javascript:onConnectBluetoothState(\"1\")".equals(shadowOf(web).getLastEvaluatedJavascript()));
        // The sink collects the bytes the app writes to the printer's socket.
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        page.findViewById(R.id.daying).performClick();              // the test print of a record's label
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        await(() -> {
            try {
                while (sink.available() > 0) {
                    printed.write(sink.read());
                }
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            // The sink is drained on each poll until the stream ends with the print command.
            // ISO-8859-1 maps each byte to one character, so string lengths match byte counts.
            return printed.toString(StandardCharsets.ISO_8859_1).endsWith("PRINT 1,1\r\n");
        });
        String head = "SIZE 58 mm,35 mm\r\nGAP 2 mm,0 mm\r\nCLS\r\nBITMAP 70,10,25,200,0,";
        assertTrue(printed.toString(StandardCharsets.ISO_8859_1).startsWith(head));
        // The bitmap is 200 rows of 25 bytes (200 dots / 8), between the header and the print
        // command.
        assertEquals(head.length() + 25 * 200 + "\r\nPRINT 1,1\r\n".length(), printed.size());
        byte[] dots = new byte[200 * 200];                          // the label's dots: bit 0 prints black
        for (int i = 0; i < dots.length; i++) {
            // Dot i lies in row i / 200 and column i % 200, in byte row × 25 + column / 8, under
            // mask 0x80 >> (column % 8); i % 8 equals column % 8 because 200 is a multiple of 8.
            // For i = 403 that is byte 50, mask 0x10.
            int bits = printed.toByteArray()[head.length() + i / 200 * 25 + i % 200 / 8];
            dots[i] = (bits & (0x80 >> (i % 8))) == 0 ? 0 : (byte) 255;
        }
        // The dots are read as a grayscale image, and ZXing must decode from it the record code
        // printed on the label.
        assertEquals("00101.01120036.00003.200825.b71f15de184448b381d3aefa6b47d5e4", new MultiFormatReader().decode(
                new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(dots, 200, 200, 0, 0, 200, 200, false)))).getText());
    }
}
