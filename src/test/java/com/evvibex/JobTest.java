package com.evvibex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evvibex.util.UserData;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the job tests: each test runs the app against a fresh backend stand-in (stubs/server),
 * with the JVM's proxy setting pointing every request at it.
 */
public abstract class JobTest {
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system choose a free port, so the tests never clash on a fixed one.
        server = new BackendServer(0).start();
        server.pointJvmAtThis();
    }

    @After
    public void stopBackend() {
        server.stop();
        BackendServer.clearJvmSetting();
    }

    /** Runs the main looper until the condition holds (replies arrive from xUtils' threads). */
    protected static void await(BooleanSupplier condition) {
        // Polls for up to 15 seconds, running the main looper and then sleeping 20 ms so
        // background threads can post their replies.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs whatever the reply that satisfied the condition posted after it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create and resume, so its views
        // and first requests exist when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static String nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so each started activity is
        // reported once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Writes a PNG picture holding a QR code of the text (a licence's fields for the OCR stand-in). */
    protected static File qrPicture(File file, String text) throws Exception {
        // A 400 x 400 module matrix; each set module is painted black and every other pixel white.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ImageIO.write(image, "png", file);
        return file;
    }

    /** A logged-in, approved store (seed/account.json). */
    protected static void loginApproved() {
        UserData user = new UserData(RuntimeEnvironment.getApplication());
        user.setIsLogin(true);
        user.setToken("token-store-1");
    }
}
