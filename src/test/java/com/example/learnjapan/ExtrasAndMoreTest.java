/*
 * Robolectric tests that walk from the main chart into the extra-reading list and the More tab.
 * They press buttons, list rows and dialog buttons, then check three things: which screen was sent
 * for, the text and pictures shown, and values in the app's own SQLite database. Two tests cover
 * the extra topics and the bookmarks; the third covers the about and rule pages.
 */
package com.example.learnjapan;

import static com.example.learnjapan.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import tw.com.ralvotra.hiraganafree.R;

@RunWith(RobolectricTestRunner.class)
public class ExtrasAndMoreTest {
    @Test
    public void extrasListTopicsAndOpenOneWithItsTextAndPicture() {
        // click presses btn4 on a freshly started main chart, asserts that the intent it sent
        // targets LearnJapan_4, and starts that screen from the same intent.
        LearnJapan_4 menu = click(start(LearnJapan_main.class), R.id.btn4, LearnJapan_4.class);
        // Robolectric lays out no list rows by itself; populateItems creates them so getChildAt
        // returns a view instead of null.
        shadowOf(menu.listExtra).populateItems();
        assertEquals(5, menu.listExtra.getCount());
        assertEquals("促音", text(menu.listExtra.getChildAt(4)));
        // Row 2 is 拗音. LearnJapan_4 sends its position as ID, and the topic reads row ID+1, so ID
        // 2 leads to row 3 below and to picture ex03_1.
        menu.listExtra.performItemClick(menu.listExtra.getChildAt(2), 2, 0);
        // The intent that the row click sent is started as-is, so the topic sees the same ID and
        // KIND extras.
        LearnJapan_4_1 topic = start(LearnJapan_4_1.class, sent(menu, LearnJapan_4_1.class));
        assertEquals("拗音", text(topic.textTitle));
        assertEquals(db("SELECT writing FROM extra WHERE 識別碼 = ?", "3"), text(topic.WordExplain));
        assertEquals(R.drawable.ex03_1, drawn(topic.WordPic.getDrawable()));
        topic.btnBack.performClick();
        // sent fails unless the topic's own back button asked for LearnJapan_4.
        sent(topic, LearnJapan_4.class);
    }

    @Test
    public void bookmarksOpenDeleteAndClear() {
        LearnJapan_5 more = click(start(LearnJapan_main.class), R.id.btn5, LearnJapan_5.class);
        LearnJapan_5_1 marks = click(more, R.id.bookMaker, LearnJapan_5_1.class);
        // With no bookmarks yet, makerRec shows and btnClear is disabled.
        assertEquals(View.VISIBLE, marks.makerRec.getVisibility());
        assertFalse(marks.btnClear.isEnabled());
        // Bookmark あ and イ on their writing pages.
        for (int id : new int[] {1, 52}) {
            start(LearnJapan_2_2.class, new Intent(more, LearnJapan_2_2.class).putExtra("ID", id)).btnAdd.performClick();
        }
        // The bookmark page is opened again so that its list is built after the two marks were
        // added.
        marks = click(more, R.id.bookMaker, LearnJapan_5_1.class);
        ListView list = marks.myMaker;
        shadowOf(list).populateItems();
        // The test expects あ (ID 1) in the first row and イ (ID 52) in the second.
        assertEquals("あイ", text(list.getChildAt(0)) + text(list.getChildAt(1)));
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent open = sent(marks, LearnJapan_2_2.class);
        assertEquals(52, open.getIntExtra("ID", 0));
        // judgeIntent true marks the writing page as opened from bookmarks; NavigationTest shows
        // that Back then returns to LearnJapan_5_1.
        assertTrue(open.getBooleanExtra("judgeIntent", false));
        marks.btnDelete.performClick();
        shadowOf(list).populateItems();
        // Delete mode gives each row a delMaker button; removing row 0 (あ) sets r_ping of id001 to
        // 0 and leaves one row.
        list.getChildAt(0).findViewById(R.id.delMaker).performClick();
        assertEquals("0", db("SELECT r_ping FROM Japan WHERE id = ?", "id001"));
        assertEquals(1, list.getCount());
        marks.btnClear.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // idle runs the work that the dialog button posted before the database and the view are
        // read.
        idle(10);
        assertEquals("0", db("SELECT r_pan FROM Japan WHERE id = ?", "id002"));
        // After the clear, the empty-list view shows again.
        assertEquals(View.VISIBLE, marks.makerRec.getVisibility());
    }

    @Test
    public void aboutAndRulePages() {
        LearnJapan_5 more = click(start(LearnJapan_main.class), R.id.btn5, LearnJapan_5.class);
        LearnJapan_5_2 about = click(more, R.id.aboutUs, LearnJapan_5_2.class);
        about.btnBack.performClick();
        sent(about, LearnJapan_5.class);
        LearnJapan_5_3 rules = click(more, R.id.explainRule, LearnJapan_5_3.class);
        androidx.viewpager.widget.ViewPager pager = rules.findViewById(R.id.viewpager);
        // The rules pager has four pages. Selecting page 2 should mark only the third dot with
        // iconthree and leave the rest as iconfive.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        int[] dots = {R.drawable.iconfive, R.drawable.iconfive, R.drawable.iconthree, R.drawable.iconfive};
        for (int i = 0; i < 4; i++) {
            assertEquals(dots[i], drawn(((android.view.ViewGroup) rules.findViewById(R.id.pageChange2)).getChildAt(i).getBackground()));
        }
    }
}
