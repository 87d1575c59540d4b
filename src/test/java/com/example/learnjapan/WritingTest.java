/*
 * Robolectric tests for the kana writing screens: a list of kana rows, a page for each kana, and
 * an example-word page opened from it. Each test opens the list from the main screen's second
 * button and fills the list through its shadow before touching rows. A row click sends an intent
 * whose "ID" extra is used to start the writing page. The page is then stepped, drawn, played,
 * switched between scripts and bookmarked, and the word page's back button must lead to the same
 * kana.
 */
package com.example.learnjapan;

import static com.example.learnjapan.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.com.ralvotra.hiragana.MainActivity;
import tw.com.ralvotra.hiraganafree.R;

@RunWith(RobolectricTestRunner.class)
public class WritingTest {
    @Test
    public void listShowsRowsInEitherScriptAndOpensTheFirstKana() {
        LearnJapan_2 list = click(start(LearnJapan_main.class), R.id.btn2, LearnJapan_2.class);
        // The list has no child views until the shadow lays them out, so getChildAt would find
        // nothing before this call.
        shadowOf(list.listJapanese).populateItems();
        assertEquals(10, list.listJapanese.getCount());
        assertEquals("や、ゆ、よ", text(list.listJapanese.getChildAt(7)));
        // The script button rebuilds the rows in katakana, so the list is filled again before row
        // 7 is read.
        list.btnPan.performClick();
        shadowOf(list.listJapanese).populateItems();
        assertEquals("ヤ、ユ、ヨ", text(list.listJapanese.getChildAt(7)));
        list.listJapanese.performItemClick(list.listJapanese.getChildAt(8), 8, 0);
        // The default of 0 makes a missing "ID" extra fail the comparison rather than pass
        // silently.
        assertEquals(89, sent(list, LearnJapan_2_2.class).getIntExtra("ID", 0));
    }

    @Test
    public void writingPageOpensTheDatabaseThatTheAppCopied() {
        // The main activity's full lifecycle runs first, so the database it prepares at startup
        // exists before the writing page reads it.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        LearnJapan_2 list = click(start(LearnJapan_main.class), R.id.btn2, LearnJapan_2.class);
        shadowOf(list.listJapanese).populateItems();
        list.listJapanese.performItemClick(list.listJapanese.getChildAt(0), 0, 0);
        assertEquals("a", text(start(LearnJapan_2_2.class, sent(list, LearnJapan_2_2.class)).txtRome));
    }

    @Test
    public void writingPageStepsDrawsPlaysSwapsBookmarksAndShowsTheWord() {
        LearnJapan_2 list = click(start(LearnJapan_main.class), R.id.btn2, LearnJapan_2.class);
        shadowOf(list.listJapanese).populateItems();
        list.listJapanese.performItemClick(list.listJapanese.getChildAt(2), 2, 0);
        LearnJapan_2_2 a = start(LearnJapan_2_2.class, sent(list, LearnJapan_2_2.class));
        assertEquals("さ、し、す、せ、そ", text(a.textWord));
        // On the first kana of a row the back button is disabled; four steps reach the fifth and
        // last kana, where next is disabled.
        assertFalse(a.btnLast.isEnabled());
        for (int i = 0; i < 4; i++) {
            a.btnNext.performClick();
        }
        assertEquals("so", text(a.txtRome));
        assertFalse(a.btnNext.isEnabled());
        a.btnLast.performClick();
        assertEquals("se", text(a.txtRome));
        a.btnNext.performClick();
        // After one step back and one step forward the page is on そ again.
        assertEquals(R.drawable.d_id015a, drawn(a.picBecome.getDrawable()));
        a.btnPlayMusic.performClick();
        plays(a.mp, "id015");
        a.btnPlayVideo.performClick();
        assertEquals(19, ((AnimationDrawable) a.videoWord.getDrawable()).getNumberOfFrames());
        // The old canvas is kept so the check after delete shows it was replaced by a new child
        // view, not only cleared.
        View canvas = a.drawFrame.getChildAt(0);
        a.btnDel.performClick();
        assertNotSame(canvas, a.drawFrame.getChildAt(0));
        // Katakana ソ: its own stroke picture.
        a.btnPinPan.performClick();
        assertEquals("サ、シ、ス、セ、ソ", text(a.textWord));
        assertEquals(R.drawable.d_id015b, drawn(a.picBecome.getDrawable()));
        // In katakana the bookmark button writes 1 to r_pan for the entry and changes its
        // background; a second press writes 0.
        a.btnAdd.performClick();
        assertEquals("1", db("SELECT r_pan FROM Japan WHERE id = ?", "id015"));
        assertEquals(R.drawable.jic18_3, drawn(a.btnAdd.getBackground()));
        a.btnAdd.performClick();
        assertEquals("0", db("SELECT r_pan FROM Japan WHERE id = ?", "id015"));
        // The word button opens the example word; its back button returns to the same kana.
        LearnJapan_2_3 word = click(a, R.id.btnPic, LearnJapan_2_3.class);
        assertEquals("醬汁（西餐的）", text(word.textMean));
        assertEquals(R.drawable.w_p_id015b, drawn(word.wordPic.getDrawable()));
        assertEquals(R.drawable.w_id015b, drawn(word.wordImage.getDrawable()));
        word.btnBack.performClick();
        Intent back = sent(word, LearnJapan_2_2.class);
        assertEquals("so", text(start(LearnJapan_2_2.class, back).txtRome));
        // The back intent carries the entry ID 65 and reopens the page on "so".
        assertEquals(65, back.getIntExtra("ID", 0));
    }
}
