/*
 * Tests the kana tab's grid and the kana page a cell opens. Before each test the media shadow
 * gives every sound a 1000 ms length, so players report playing and then finish on the faked
 * clock, and the main activity is set up with its kana fragment and grid. The helpers click a view
 * and idle the looper, read a cell's large kana, wait out one sound, test a cell's highlight, and
 * open a cell's page by building the activity from the intent the app sent. Native graphics mode
 * lets the stroke view's path record real geometry.
 */
package tw.com.ralvotra.hiragana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileDescriptor;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.hiragana.quiz.BookmarkDb;
import app.hiragana.quiz.KanaFragment;
import tw.com.ralvotra.hiraganafree.R;

/** The kana tab and the kana page it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KanaTest {
    MainActivity main;
    KanaFragment fragment;
    GridView grid;

    @Before
    public void start() {
        // MediaInfo(1000, 0) is a 1000 ms duration with no preparation delay, so playback starts
        // at once and ends after one faked second.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // At startup the fragment shown in layout_content is the kana fragment, which holds the
        // player and the play-all state.
        fragment = (KanaFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        grid = main.findViewById(R.id.gridview);
    }

    void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String large(int cell) {
        return ((TextView) grid.getChildAt(cell).findViewById(R.id.textview_large_kana)).getText().toString();
    }

    void waitSound() {
        // 1100 ms is past the 1000 ms sound length, so the current sound completes and whatever
        // follows it, such as play all's next cell, starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    boolean highlighted(int cell) {
        return grid.getChildAt(cell).findViewById(R.id.view_highlight_kana).getVisibility() == View.VISIBLE;
    }

    /** Opens the kana page from the grid cell, as the app does. */
    KanaContentActivity open(int cell) {
        // getView with a null convertView inflates a fresh cell, so cells the grid has not laid
        // out, such as 35 or 45, can still be opened.
        grid.getAdapter().getView(cell, null, grid).findViewById(R.id.btn_large_kana).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(KanaContentActivity.class, intent).setup().get();
    }

    @Test
    public void gridsScriptsCellsAndPlayAll() {
        // Of the 51 cells, 46 show a kana button and the other 5 are empty places in the table.
        assertEquals(51, grid.getAdapter().getCount());
        int withKana = 0;
        for (int i = 0; i < 51; i++)
            withKana += grid.getAdapter().getView(i, null, grid).findViewById(R.id.btn_large_kana).getVisibility() == View.VISIBLE ? 1 : 0;
        assertEquals(46, withKana);
        assertEquals("あ", large(0));
        click(R.id.btn_katakano);
        assertEquals("ア", large(0));
        // The katakana button's background changes when it is selected.
        assertEquals(R.drawable.jic13_1, MainActivityTest.background(main.findViewById(R.id.btn_katakano)));
        click(R.id.btn_hiragana);

        // Cell speaker and play all: in order, the current cell highlighted; a second press stops.
        grid.getChildAt(1).findViewById(R.id.btn_speaker).performClick();
        assertEquals("い", fragment.currentKana);
        assertTrue(fragment.mediaPlayer.isPlaying());
        waitSound();
        // Play all starts at cell 0 and highlights it; after one sound it moves to cell 1 and
        // clears cell 0's highlight.
        click(R.id.btn_play_all);
        assertTrue(fragment.playingAll);
        assertTrue(highlighted(0));
        waitSound();
        assertEquals("い", fragment.currentKana);
        assertTrue(highlighted(1) && !highlighted(0));
        // A second press stops play all, clears the highlight and restores the button's
        // background.
        click(R.id.btn_play_all);
        assertFalse(fragment.playingAll);
        assertFalse(highlighted(1));
        assertEquals(R.drawable.btn_play_all, MainActivityTest.background(main.findViewById(R.id.btn_play_all)));

        // Dakuon and youon: a cell plays its sound and opens no page.
        click(R.id.btn_kana_type2);
        assertEquals(25, grid.getAdapter().getCount());
        grid.getChildAt(0).findViewById(R.id.btn_large_kana).performClick();
        assertEquals("が", fragment.currentKana);
        assertTrue(fragment.mediaPlayer.isPlaying());
        click(R.id.btn_kana_type3);
        assertEquals(33, grid.getAdapter().getCount());
        // Combined sounds have 33 cells in 3 columns, and no page is started from these cells.
        assertEquals(3, grid.getNumColumns());
        grid.getChildAt(0).findViewById(R.id.btn_large_kana).performClick();
        assertEquals("きゃ", fragment.currentKana);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void kanaPageShowsTheKanaAndItsExample() {
        // Cell 5 is か, whose page shows "ka", a memo with the kana, and all four images.
        KanaContentActivity page = open(5);
        assertEquals("ka", ((TextView) page.findViewById(R.id.textview_rome_spelling)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.textview_kana_memo)).getText().toString().contains("か"));
        for (int image : new int[]{R.id.image_kana_writing, R.id.image_kana_developing, R.id.image_word_picture, R.id.image_example_word})
            assertNotNull(((ImageView) page.findViewById(image)).getDrawable());
        // The example area starts hidden; the example button shows it and hides the kana area, and
        // the kana button swaps them back.
        assertEquals(View.INVISIBLE, page.exampleArea.getVisibility());
        page.findViewById(R.id.btn_example).performClick();
        assertEquals(View.VISIBLE, page.exampleArea.getVisibility());
        assertEquals(View.INVISIBLE, page.kanaArea.getVisibility());
        assertEquals(page.kana.pingRome, ((TextView) page.findViewById(R.id.textview_example_rome_spelling)).getText().toString());
        page.findViewById(R.id.btn_example_speak).performClick();
        assertTrue(page.mediaPlayer.isPlaying());
        page.findViewById(R.id.btn_kana).performClick();
        assertEquals(View.VISIBLE, page.kanaArea.getVisibility());
        // The sound's asset is closed once the player has it.
        List<FileDescriptor> sounds = MainActivityTest.soundFiles();
        page.findViewById(R.id.btn_kana_speak).performClick();
        assertTrue(page.mediaPlayer.isPlaying());
        assertFalse(sounds.get(0).valid());

        // The script switch shows the katakana side of the same entry.
        page.findViewById(R.id.btn_switch_kana).performClick();
        assertTrue(((TextView) page.findViewById(R.id.textview_kana_memo)).getText().toString().contains("カ"));
        assertEquals(R.drawable.btn_katakana2hiragana, MainActivityTest.background(page.findViewById(R.id.btn_switch_kana)));

        // Drawing on the canvas, then the eraser.
        StrokeView stroke = page.findViewById(R.id.stroke_view);
        // Down at (10, 10) then a move to (50, 60) adds a segment to the path; the eraser empties
        // it again.
        long t = SystemClock.uptimeMillis();
        stroke.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        stroke.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 60, 0));
        assertFalse(stroke.path.isEmpty());
        page.findViewById(R.id.btn_eraser).performClick();
        assertTrue(stroke.path.isEmpty());
    }

    @Test
    public void nextAndPrevStepOverTheGapsAndStopAtTheEnds() {
        // Cell 35 is や; next reaches ゆ and then よ even though the grid has empty cells between
        // them, and prev returns to ゆ with its romaji.
        KanaContentActivity page = open(35);   // や
        page.findViewById(R.id.btn_kana_next).performClick();
        assertEquals("ゆ", page.kana.ping);
        page.findViewById(R.id.btn_kana_next).performClick();
        assertEquals("よ", page.kana.ping);
        page.findViewById(R.id.btn_kana_prev).performClick();
        assertEquals("ゆ", page.kana.ping);
        assertEquals("yu", ((TextView) page.findViewById(R.id.textview_rome_spelling)).getText().toString());

        // Cell 45 is わ; two steps reach ん, the last kana, where next is disabled.
        page = open(45);   // わ
        page.findViewById(R.id.btn_kana_next).performClick();
        assertEquals("を", page.kana.ping);
        page.findViewById(R.id.btn_kana_next).performClick();
        assertEquals("ん", page.kana.ping);
        assertFalse(page.nextButton.isEnabled());

        // On the first kana prev is disabled, and one step forward enables it.
        page = open(0);
        assertFalse(page.prevButton.isEnabled());
        page.findViewById(R.id.btn_kana_next).performClick();
        assertTrue(page.prevButton.isEnabled());
    }

    @Test
    public void bookmarkToggleIsStoredAndShownOnReturn() {
        // Bookmarking in katakana stores イ and not い.
        KanaContentActivity page = open(1);
        page.findViewById(R.id.btn_switch_kana).performClick();
        page.findViewById(R.id.btn_kana_bookmark).performClick();
        assertTrue(BookmarkDb.instance.isBookmarked("イ"));
        assertFalse(BookmarkDb.instance.isBookmarked("い"));

        // Reopened, the page starts in hiragana and shows the add icon; after switching, the
        // stored イ shows the remove icon, and a press removes it.
        page = open(1);
        assertEquals(R.drawable.btn_kana_add_bookmark, MainActivityTest.background(page.bookmarkButton));
        page.findViewById(R.id.btn_switch_kana).performClick();
        assertEquals(R.drawable.btn_kana_remove_bookmark, MainActivityTest.background(page.bookmarkButton));
        page.findViewById(R.id.btn_kana_bookmark).performClick();
        assertFalse(BookmarkDb.instance.isBookmarked("イ"));
    }
}
