/*
 * Walks the level-2 and then the level-3 questionnaire of diagnostic record 504, one answer at a
 * time. answer clicks an option and waits for the expected next step title, or for the submit view
 * when no step follows. result submits, starts the result screen the questionnaire launched and
 * waits for it to load. The level-3 screen is started from the level-2 result's next intent, and
 * the level-3 result must lead back to the retest screen with the same record id.
 */
package com.evvibex.ui.support.activity.car.childTwo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evvibex.JobTest;
import com.evvibex.ui.support.activity.car.ActivityAgainDiagnosis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The level-2 questionnaire finds nothing and leads to level 3, which finds the fault. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTwoAgainDiagnosisTest extends JobTest {

    /** Picks an answer and waits for the next question (or, with null, for the submit button). */
    private static void answer(TextView step, RadioButton option, View submitView, String nextStep) {
        option.performClick();
        // A null nextStep switches the wait to the submit view becoming visible; otherwise the
        // step title must match, so each call checks which branch the chosen option led to.
        await(() -> nextStep == null ? submitView.getVisibility() == View.VISIBLE : nextStep.equals(step.getText().toString()));
    }

    private static ActivityTwoAgainResult result(android.app.Activity a, View submit) {
        submit.performClick();
        await(a::isFinishing);
        ActivityTwoAgainResult r = start(ActivityTwoAgainResult.class, shadowOf(a).getNextStartedActivity());
        // Non-empty toast text is taken as the sign that the result screen has filled its fields.
        await(() -> !r.toast.getText().toString().isEmpty());
        return r;
    }

    @Test
    public void levelTwoThenLevelThreeAnswerByAnswer() {
        loginApproved();
        ActivityTwoAgainDiagnosis two = start(ActivityTwoAgainDiagnosis.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityTwoAgainDiagnosis.class).putExtra("id", "504"));
        // Besides the first step title, the wait needs parentId to be non-empty before any answer
        // is given.
        await(() -> "读取发动机故障码".equals(two.step.getText().toString()) && !two.parentId.isEmpty());
        answer(two.step, two.optionTwo, two.submitView, "检查燃油修正");
        answer(two.step, two.optionTwo, two.submitView, "检查失火");
        answer(two.step, two.optionTwo, two.submitView, "检查前氧传感器");
        answer(two.step, two.optionOne, two.submitView, "检查进气量");
        answer(two.step, two.optionOne, two.submitView, "检查真空管路");
        answer(two.step, two.optionTwo, two.submitView, "检查进气歧管");
        // The seventh answer ends the level-2 questionnaire: the submit view appears instead of
        // another step.
        answer(two.step, two.optionTwo, two.submitView, null);
        // After the seven answers, the level-2 screen's resultList is expected to hold six
        // entries.
        assertEquals(6, two.resultList.size());
        ActivityTwoAgainResult twoResult = result(two, two.submit);
        assertEquals("二级诊断未发现故障，请进行三级诊断", twoResult.resultContent.getText().toString());
        twoResult.next.performClick();

        // Level 3 is entered only through the level-2 result's next button, and it starts again at
        // the same first step.
        ActivityThreeAgainDiagnosis three = start(ActivityThreeAgainDiagnosis.class, shadowOf(twoResult).getNextStartedActivity());
        await(() -> "读取发动机故障码".equals(three.step.getText().toString()) && !three.parentId.isEmpty());
        answer(three.step, three.optionTwo, three.submitView, "检查燃油修正");
        answer(three.step, three.optionOne, three.submitView, "判断混合气浓稀");
        answer(three.step, three.optionTwo, three.submitView, "检查进气量");
        answer(three.step, three.optionOne, three.submitView, "检查空气流量计");
        answer(three.step, three.optionOne, three.submitView, "检查进气系统积碳");
        answer(three.step, three.optionOne, three.submitView, null);
        ActivityTwoAgainResult threeResult = result(three, three.submit);
        assertEquals("进气系统积碳严重，请清洗节气门及进气道后复检", threeResult.resultContent.getText().toString());
        assertEquals("维修后复检", threeResult.nextTxt.getText().toString());
        threeResult.next.performClick();
        Intent retest = shadowOf(threeResult).getNextStartedActivity();
        assertEquals(ActivityAgainDiagnosis.class.getName(), retest.getComponent().getClassName());
        // Record 504 is carried through both levels unchanged, so the retest opens the record the
        // questionnaires began with.
        assertEquals("504", retest.getStringExtra("id"));
    }
}
