/*
 * Robolectric tests for the six quizzes opened from LearnJapan_3. Each test checks how its
 * question is set up, then hands its answer slots to play for a full round. A round is one right
 * answer and five misses, then the result dialog, closing it, and answering the first question of
 * the next round. Tests 5 and 6 also compare their explanation dialog with the database. Two more
 * tests cover leaving test 3 before its result shows and test 3 reaching its last entries.
 */
package com.example.learnjapan;

import static com.example.learnjapan.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.util.function.IntSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tw.com.ralvotra.hiraganafree.R;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    private static <T extends Activity> T open(int test, Class<T> type) {
        // open starts the quiz menu, presses the given test's button, and starts the screen that
        // it sent for.
        return click(start(LearnJapan_3.class), test, type);
    }

    /**
     * One right answer, then misses (the first one marked wrong) until the result dialog: 6
     * questions, 1 right. Its close
     * starts a round whose first question can be answered. next moves on after an answer.
     */
    private static void play(View[] slots, IntSupplier right, int mark, Runnable next, TextView num, TextView score) {
        // right is read again at each use, because every new question moves the correct answer.
        slots[right.getAsInt()].performClick();
        assertEquals(mark, drawn(slots[right.getAsInt()].getBackground()));
        assertEquals("1", text(score));
        // The miss mark matches the set of the right mark: jic29_3 goes with jic29_4, and the
        // two-choice tests' jic24_3 goes with jic24_4.
        int wrong = (mark == R.drawable.jic29_3) ? R.drawable.jic29_4 : R.drawable.jic24_4;
        for (int miss = 0; miss < 5; miss++) {
            next.run();
            // (right + 1) % length is never the right slot; with three slots and right = 2 it
            // picks slot 0.
            View pick = slots[(right.getAsInt() + 1) % slots.length];
            pick.performClick();
            assertEquals(wrong, drawn(pick.getBackground()));
        }
        // 2100 ms passes the delay after the sixth answer, so the result dialog is open.
        idle(2100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // One right answer in six is 16.666…%; the expected text 16.66% cuts off the digits
        // instead of rounding them.
        assertEquals("6 1 16.66%", text(dialog.findViewById(R.id.textNumber)) + " "
                + text(dialog.findViewById(R.id.textCorrect)) + " " + text(dialog.findViewById(R.id.textPercent)));
        dialog.findViewById(R.id.btnClose).performClick();
        // Closing the result resets the question number to 1 and the score to 0, and every slot
        // takes answers again.
        assertEquals("1 0", text(num) + " " + text(score));
        for (View slot : slots) {
            assertTrue(slot.isEnabled());
        }
        slots[right.getAsInt()].performClick();
        assertEquals("1", text(score));
    }

    @Test
    public void test1PlaysAKanaAndOffersThree() {
        LearnJapan_3_1 a = open(R.id.test1, LearnJapan_3_1.class);
        // The sound name is random + 1, zero-padded to three digits: random 0 plays id001.
        plays(a.mp, String.format("id%03d", a.random + 1));
        // random2 is the slot that holds the matching hiragana.
        assertEquals(String.valueOf(a.pin.charAt(a.random)), text(a.ans[a.random2]));
        play(a.ans, () -> a.random2, R.drawable.jic29_3, () -> idle(2100), a.textNum, a.textRight);
    }

    @Test
    public void test2ShowsAKanaAndOffersTheOtherScript() {
        LearnJapan_3_2 a = open(R.id.test2, LearnJapan_3_2.class);
        String pair = text(a.textQuestion) + text(a.ans[a.random2]);
        // Test 2 may show either script, so the pair must be hiragana then katakana, or the
        // reverse, for the same index.
        assertTrue(pair, pair.equals("" + a.pin.charAt(a.random) + a.pan.charAt(a.random))
                || pair.equals("" + a.pan.charAt(a.random) + a.pin.charAt(a.random)));
        play(a.ans, () -> a.random2, R.drawable.jic29_3, () -> idle(2100), a.textNum, a.textRight);
    }

    @Test
    public void test3PictureToWord() {
        LearnJapan_3_3 a = open(R.id.test3, LearnJapan_3_3.class);
        View[] slots = {a.LinearLayoutAns1, a.LinearLayoutAns2, a.LinearLayoutAns3};
        play(slots, () -> a.random2, R.drawable.jic29_3, () -> idle(2100), a.textNum, a.textRight);
    }

    /** Back within two seconds of the fifth miss: the result opens on no screen that is gone. */
    @Test
    public void test3LeftBeforeTheResultOpensNoDialog() {
        LearnJapan_3 menu = start(LearnJapan_3.class);
        menu.findViewById(R.id.test3).performClick();
        // A controller is kept so the test can pause, stop and destroy this screen itself.
        ActivityController<LearnJapan_3_3> screen = Robolectric.buildActivity(LearnJapan_3_3.class, sent(menu, LearnJapan_3_3.class)).setup();
        LearnJapan_3_3 a = screen.get();
        View[] slots = {a.LinearLayoutAns1, a.LinearLayoutAns2, a.LinearLayoutAns3};
        for (int miss = 1; miss <= 5; miss++) {
            slots[(a.random2 + 1) % slots.length].performClick();
            // After the fifth miss only 1000 ms pass, so the result dialog is still waiting when
            // Back is pressed.
            idle(miss < 5 ? 2100 : 1000);
        }
        back(a);
        screen.pause().stop().destroy();
        idle(2100);
        // Once the screen is destroyed and the delay has passed, no dialog has been shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void test4WordToMeaning() {
        LearnJapan_3_4 a = open(R.id.test4, LearnJapan_3_4.class);
        View[] slots = {a.ansOne, a.ansTwo, a.ansThree};
        // The right slot is the one whose guessAll entry equals guessNumber: 0, 1, or else 2.
        IntSupplier right = () -> a.guessAll[0] == a.guessNumber ? 0 : a.guessAll[1] == a.guessNumber ? 1 : 2;
        play(slots, right, R.drawable.jic29_3, () -> idle(2100), a.count, a.countNow);
    }

    @Test
    public void test5PronunciationWithExplanation() {
        LearnJapan_3_5 a = open(R.id.test5, LearnJapan_3_5.class);
        a.ansExplain.performClick();
        // OFFSET randomIndex reads the same special01 row that the quiz picked.
        assertEquals(db("SELECT explain FROM special01 LIMIT 1 OFFSET ?", String.valueOf(a.randomIndex)),
                text(ShadowDialog.getLatestDialog().findViewById(R.id.txtExplain)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
        View[] slots = {a.LinearLayoutAns1, a.LinearLayoutAns2};
        // Tests 5 and 6 move on only when nextTest is pressed, not after a delay.
        play(slots, () -> a.correctSide, R.drawable.jic24_3, a.nextTest::performClick, a.textNum, a.textRight);
    }

    @Test
    public void test6LookAlikeKanaWithExplanation() {
        LearnJapan_3_6 a = open(R.id.test6, LearnJapan_3_6.class);
        a.ansExplain.performClick();
        assertEquals(db("SELECT explain FROM special02 LIMIT 1 OFFSET ?", String.valueOf(a.randomIndex)),
                text(ShadowDialog.getLatestDialog().findViewById(R.id.txtExplain)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
        View[] slots = {a.reOne, a.reTwo};
        play(slots, () -> a.randomSp, R.drawable.jic24_3, a.nextTest::performClick, a.textNum, a.textRight);
    }

    /** Test 3 asks every word: ん (hiragana entry 45) and ン (katakana entry 44) too. */
    @Test
    public void test3DrawsTheLastEntries() {
        LearnJapan_3_3 a = open(R.id.test3, LearnJapan_3_3.class);
        boolean pin = false, pan = false;
        // 600 draws make a miss unlikely: an entry drawn once in 46 tries is absent from all of
        // them with chance (45/46)^600, about 2 in a million.
        for (int i = 0; i < 600; i++) {
            a.random();
            pin |= a.random == 45;
        }
        a.btnPan.performClick();
        for (int i = 0; i < 600; i++) {
            a.random();
            pan |= a.random == 44;
            a.ansPan();
        }
        assertTrue(pin && pan);
    }
}
