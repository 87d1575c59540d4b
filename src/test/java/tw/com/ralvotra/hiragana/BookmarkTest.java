/*
 * Tests the bookmarks tab from end to end in one scenario. Three bookmarks are added to the shared
 * BookmarkDb before the tab opens, so the list reads them when it loads. Marking a row enables
 * delete, which removes the row from both the store and the list. A row click starts the kana
 * page; the test builds that page from the captured intent and hands a result back to the main
 * activity, which must read the list again. Clearing goes through a confirmation dialog and leaves
 * the empty view showing.
 */
package tw.com.ralvotra.hiragana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.hiragana.quiz.BookmarkDb;
import tw.com.ralvotra.hiraganafree.R;

/** The bookmarks tab: list, marks, delete, clear, a row to its kana page and back. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {
    @Test
    public void bookmarksAreListedMarkedDeletedOpenedAndCleared() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second argument is true for the two hiragana and false for the katakana カ.
        BookmarkDb.instance.addBookmark("あ", true);
        BookmarkDb.instance.addBookmark("カ", false);
        BookmarkDb.instance.addBookmark("さ", true);
        main.findViewById(R.id.btn_tab_bookmark).performClick();
        // Idling the main looper lets the tab switch and the list load finish before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.listview_bookmark);
        View delete = main.findViewById(R.id.btn_delete_bookmark);
        assertEquals(3, list.getAdapter().getCount());
        // With no row marked, delete stays disabled.
        assertFalse(delete.isEnabled());

        // Mark the first row and delete it.
        list.getChildAt(0).findViewById(R.id.btn_checkbox).performClick();
        assertEquals(R.drawable.mark_bt01_1a, MainActivityTest.background(list.getChildAt(0).findViewById(R.id.btn_checkbox)));
        assertTrue(delete.isEnabled());
        delete.performClick();
        assertFalse(BookmarkDb.instance.isBookmarked("あ"));
        assertEquals(2, list.getAdapter().getCount());

        // A katakana row opens the kana page on its hiragana slot, in katakana; on return the
        // list is read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("カ", ((TextView) list.getChildAt(0).findViewById(R.id.textview_bookmark)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        KanaContentActivity page = Robolectric.buildActivity(KanaContentActivity.class, intent).setup().get();
        assertEquals("ka", ((TextView) page.findViewById(R.id.textview_rome_spelling)).getText().toString());
        // The katakana bookmark opens the page on "ka" with isHiragana false, that is, in
        // katakana.
        assertFalse(page.isHiragana);
        page.findViewById(R.id.btn_kana_bookmark).performClick();
        // Delivering RESULT_OK to the main activity makes the list reload; the page's bookmark
        // press removed カ, so one row (さ) remains.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(1, list.getAdapter().getCount());

        // Clear asks first; confirmed, the list is empty and shows its empty view.
        main.findViewById(R.id.btn_clear_bookmark).performClick();
        // The positive button confirms the clear; without it nothing is removed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BookmarkDb.instance.isBookmarked("さ"));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyElement).getVisibility());
    }
}
