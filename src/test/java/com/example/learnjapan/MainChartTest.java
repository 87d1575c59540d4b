/*
 * Robolectric tests of the kana chart on the main screen. They cover tapping a seion cell,
 * play-all, the hiragana and katakana toggles, and the voiced and contracted grids. Back should
 * ask before leaving. Time moves only through idle, and Screens.start gives every sound one second
 * of media, so each 1100 ms step lets a sound finish.
 */
package com.example.learnjapan;

import static com.example.learnjapan.Screens.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import tw.com.ralvotra.hiraganafree.R;

@RunWith(RobolectricTestRunner.class)
public class MainChartTest {
    @Test
    public void seionGridTapPlayAllAndToggles() {
        LearnJapan_main a = start(LearnJapan_main.class);
        // Cell 5 is か, the sixth kana, so its sound at 320 is id006.
        assertEquals("かカka", text(a.textPin[5]) + text(a.textPan[5]) + text(a.textRome[5]));
        // A tap highlights the cell, plays its sound and holds the other cells until it ends.
        a.relative[5].performClick();
        // While the sound plays, the tapped cell's background changes from j_f01_01 to j_f01_02.
        assertEquals(R.drawable.j_f01_02, drawn(a.relative[5].getBackground()));
        // A single tap plays through mp1; play-all at 328 uses mp.
        plays(a.mp1, "id006");
        assertFalse(a.relative[0].isEnabled());
        // 1100 ms is just past the one-second sound, so playback has completed and the held cells
        // are enabled again.
        idle(1100);
        assertEquals(R.drawable.j_f01_01, drawn(a.relative[5].getBackground()));
        assertTrue(a.relative[0].isEnabled());
        // Play-all goes through the cells in order; a second press stops it.
        a.btnPlay.performClick();
        assertEquals(R.drawable.stopbtn, drawn(a.btnPlay.getBackground()));
        plays(a.mp, "id001");
        idle(1100);
        plays(a.mp, "id002");
        // Once id001 ends, the highlight moves from cell 0 to cell 1 while id002 plays.
        assertEquals(R.drawable.j_f01_02, drawn(a.relative[1].getBackground()));
        assertEquals(R.drawable.j_f01_01, drawn(a.relative[0].getBackground()));
        a.btnPlay.performClick();
        assertEquals(R.drawable.playbtn, drawn(a.btnPlay.getBackground()));
        // Stopping play-all also restores the playing cell's normal background.
        assertEquals(R.drawable.j_f01_01, drawn(a.relative[1].getBackground()));
        // Hiragana off: katakana on top; both off: romaji only.
        a.btnPin.performClick();
        // With hiragana off, textPin carries the katakana カ and textPan hides.
        assertEquals("カ", text(a.textPin[5]));
        assertEquals(View.GONE, a.textPan[5].getVisibility());
        a.btnPan.performClick();
        assertEquals(View.GONE, a.textPin[5].getVisibility());
        // With both scripts off, the romaji moves to textonly, and textPin and textPan are gone.
        assertEquals(View.VISIBLE, a.textonly[5].getVisibility());
        assertEquals("ka", text(a.textonly[5]));
    }

    @Test
    public void voicedAndContractedGridsAndBackAsks() {
        LearnJapan_main a = start(LearnJapan_main.class);
        // btnChon shows the voiced grid; textChon is visible only there.
        a.btnChon.performClick();
        assertEquals(View.VISIBLE, a.textChon.getVisibility());
        // ぎ, ぢ, づ and ぶ, with their katakana and romaji.
        assertEquals("ぎギgi", text(a.textPin[1]) + text(a.textPan[1]) + text(a.textRome[1]));
        assertEquals("ヂヅ", text(a.textPan[11]) + text(a.textPan[12]));
        assertEquals("ぶブbu", text(a.textPin[17]) + text(a.textPan[17]) + text(a.textRome[17]));
        assertEquals("ぱ", text(a.textPin[20]));
        a.relative[17].performClick();
        // Cell 17 (ぶ) plays id064.
        plays(a.mp1, "id064");
        idle(1100);
        a.btnChun.performClick();
        // btnChun shows the contracted grid, where textChon hides; cell 32 plays id104.
        assertEquals(View.GONE, a.textChon.getVisibility());
        assertEquals("りゅリュryu", text(a.textPin[19]) + text(a.textPan[19]) + text(a.textRome[19]));
        a.relative[32].performClick();
        plays(a.mp1, "id104");
        idle(1100);
        // Back asks before leaving, and the screen stays until the dialog's buttons decide;
        // cancel keeps the chart.
        back(a);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(a.isFinishing());
        assertEquals("確定離開?", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        // In this dialog the positive button keeps the chart: the dialog closes and the activity
        // does not finish.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());
    }
}
