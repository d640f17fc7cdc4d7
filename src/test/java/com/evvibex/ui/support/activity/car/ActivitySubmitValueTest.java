/*
 * Checks how the readings screen refuses incomplete input and judges readings against a method.
 * car builds the launch intent from a fixed vehicle plus a method id and name. enter starts the
 * screen and types readings into its rows, and submit presses the button and opens whichever
 * screen was started. Chaining them lets one set of readings be judged under two methods, with the
 * store's diagnostic count checked before and after.
 */
package com.evvibex.ui.support.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evvibex.JobTest;
import com.evvibex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules for entering readings: the method's readings are required, and the verdict follows the method's limits. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySubmitValueTest extends JobTest {

    static Intent car(Class<?> screen, String methodId, String methodName) {
        // The vehicle extras are the same on every call; only methodId and methodName vary, so any
        // verdict difference between calls comes from the method and the readings.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("time", "2016").putExtra("km", "98000")
                .putExtra("displacementValue", "1.5").putExtra("unit", "L").putExtra("pinPaiId", "1").putExtra("pinParTxt", "大众")
                .putExtra("cheXiId", "11").putExtra("cheXiTxt", "朗逸").putExtra("cheXingId", "111")
                .putExtra("cheXingTxt", "朗逸 1.5L 自动舒适版").putExtra("methodId", methodId).putExtra("methodName", methodName);
    }

    /** Opens the readings screen for a method and types the readings into its rows, in row order. */
    static ActivitySubmitValue enter(String methodId, String methodName, String... readings) {
        ActivitySubmitValue a = start(ActivitySubmitValue.class, car(ActivitySubmitValue.class, methodId, methodName));
        await(() -> a.mList.size() == 3);
        // The list is measured at exactly 1080 wide and at most 4000 high, then laid out so its
        // view holders exist; without the layout, findViewHolderForAdapterPosition would return
        // null and the typing loop would throw.
        a.recy.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        a.recy.layout(0, 0, 1080, a.recy.getMeasuredHeight());
        // Passing fewer readings than the three rows leaves the remaining rows empty, which is how
        // the missing-reading case is built.
        for (int i = 0; i < readings.length; i++) {
            ((TextView) a.recy.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.value)).setText(readings[i]);
        }
        return a;
    }

    /** Submits and opens the screen the reply leads to. */
    static Activity submit(ActivitySubmitValue a) {
        a.submit.performClick();
        await(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        // Any next screen other than the result screen is opened as the actual-value screen, so
        // only these two outcomes are handled.
        Class<? extends Activity> screen = next.getComponent().getClassName().equals(ActivityCarResult.class.getName())
                ? ActivityCarResult.class : ActivityActualValue.class;
        return start(screen, next);
    }

    @Test
    public void missingReadingIsRefusedAndLimitsDecideTheVerdict() {
        loginApproved();
        int records = server.store().list("diagnostics").length();
        // Only two of the three readings are given; the empty third row is the one the refusal
        // names.
        ActivitySubmitValue missing = enter("5", "稳态工况法", "60", "0.3");
        missing.submit.performClick();
        assertEquals("请输入NOx值", lastToast());
        // The refusal must start no screen and add no diagnostic record compared with the count
        // taken before.
        assertNull(shadowOf(missing).getNextStartedActivity());
        assertEquals(records, server.store().list("diagnostics").length());

        ActivityCarResult within = (ActivityCarResult) submit(enter("5", "稳态工况法", "60", "0.3", "420"));
        assertEquals("诊断结果正常", within.stateTitle.getText().toString());
        assertEquals(View.GONE, within.next.getVisibility());

        // Raising the first reading from 60 to 120 and the third from 420 to 800 turns the verdict
        // to abnormal, with both HC and NOx named in the advice.
        ActivityCarResult beyond = (ActivityCarResult) submit(enter("5", "稳态工况法", "120", "0.3", "800"));
        assertEquals("诊断结果异常", beyond.stateTitle.getText().toString());
        assertEquals("HC、NOx超标，建议检查点火及喷油系统；建议检查EGR阀及三元催化器", beyond.resultContent.getText().toString());
        // the same readings are within the remote-sensing method's own limits
        ActivityCarResult remote = (ActivityCarResult) submit(enter("11", "遥感检测法", "120", "0.3", "800"));
        assertEquals("诊断结果正常", remote.stateTitle.getText().toString());
        // Each of the three accepted submissions adds one record and the refused one adds none, so
        // the count rises by exactly three.
        assertEquals(records + 3, server.store().list("diagnostics").length());
    }

    @Test
    public void lambdaOutsideItsRangeAsksForTheActualValue() {
        loginApproved();
        // Under method "4", a first reading of 1.08 leads to the actual-value screen, which
        // receives it unchanged as the lambda extra; 1.01 with the same other readings gives a
        // normal result instead.
        ActivityActualValue actual = (ActivityActualValue) submit(enter("4", "双怠速法", "1.08", "70", "0.4"));
        assertEquals("测量方法：双怠速法", actual.method.getText().toString());
        assertEquals("1.08", actual.getIntent().getStringExtra("lambda"));

        ActivityCarResult inRange = (ActivityCarResult) submit(enter("4", "双怠速法", "1.01", "70", "0.4"));
        assertEquals("诊断结果正常", inRange.stateTitle.getText().toString());
    }
}
