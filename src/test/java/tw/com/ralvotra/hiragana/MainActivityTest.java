/*
 * Tests the main activity's tabs, the quiz, extension and More lists, and the banner ad. Each test
 * sets up the main activity and idles the looper. The static helpers serve the other test classes
 * too: background gives the resource id a view's background was made from, and soundFiles records
 * the file descriptors handed to media players. tab clicks a tab and returns the list that the
 * quiz, extension and More fragments share, and row clicks a list row and returns the intent the
 * app started.
 */
package tw.com.ralvotra.hiragana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.util.DataSource;

import app.hiragana.quiz.BookmarkFragment;
import app.hiragana.quiz.ExtensionFragment;
import app.hiragana.quiz.KanaFragment;
import app.hiragana.quiz.MoreFragment;
import app.hiragana.quiz.QuizFragment;
import tw.com.ralvotra.hiraganafree.R;

/** The shell: tabs, quiz list, extension topics, More, the banner. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity main;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int background(View view) {
        // Comparing the resource id the drawable was created from lets tests check which icon a
        // view shows without comparing pixels.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The descriptors that the players are given from now on, to see that each sound's asset is closed. */
    static List<FileDescriptor> soundFiles() {
        List<FileDescriptor> given = new ArrayList<>();
        // The transform turns each (descriptor, offset) pair into a key for the player's data
        // source; recording the descriptor on the way lets a test check afterwards that it was
        // closed.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            given.add(fd);
            return fd.toString() + offset;
        });
        // The list starts empty and fills as players are given sounds, so callers read it after
        // the playback they trigger.
        return given;
    }

    ListView tab(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The quiz, extension and More tabs all show their rows in the view with this id.
        return main.findViewById(R.id.listview1);
    }

    /** Opens a list row and returns the intent the app sent. */
    Intent row(ListView list, int position) {
        // The position is passed as both position and row id.
        list.performItemClick(list.getChildAt(position), position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void tabsSwapTheFragmentAndTheIcons() {
        int[] tabs = {R.id.btn_tab_kana, R.id.btn_tab_quiz, R.id.btn_tab_extrainfo, R.id.btn_tab_bookmark, R.id.btn_tab_more};
        int[] selected = {R.drawable.jic01_1, R.drawable.jic02_1, R.drawable.jic03_1, R.drawable.jic04_1, R.drawable.jic05_1};
        int[] unselected = {R.drawable.jic01_2, R.drawable.jic02_2, R.drawable.jic03_2, R.drawable.jic04_2, R.drawable.jic05_2};
        Class<?>[] fragments = {KanaFragment.class, QuizFragment.class, ExtensionFragment.class, BookmarkFragment.class, MoreFragment.class};
        // Visiting tabs 1 to 4 and ending on 0 checks that returning to the kana tab restores both
        // its fragment and its selected icon; in every step exactly the chosen tab has its
        // selected drawable.
        for (int t : new int[]{1, 2, 3, 4, 0}) {
            tab(tabs[t]);
            assertEquals(fragments[t], main.getSupportFragmentManager().findFragmentById(R.id.layout_content).getClass());
            for (int i = 0; i < 5; i++)
                assertEquals(i == t ? selected[i] : unselected[i], background(main.findViewById(tabs[i])));
        }
    }

    @Test
    public void quizTabListsSixQuizzesAndEachRowStartsItsQuiz() {
        ListView list = tab(R.id.btn_tab_quiz);
        // Row i starts quiz i + 1, checked by the started component's class name.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Listen and pick the kana", ((TextView) list.getChildAt(0).findViewById(R.id.textview_title)).getText());
        assertEquals(R.drawable.quiz_icon1, background(list.getChildAt(0).findViewById(R.id.image_icon)));
        Class<?>[] quizzes = {Quiz1Activity.class, Quiz2Activity.class, Quiz3Activity.class, Quiz4Activity.class, Quiz5Activity.class, Quiz6Activity.class};
        for (int i = 0; i < 6; i++)
            assertEquals(quizzes[i].getName(), row(list, i).getComponent().getClassName());
    }

    @Test
    public void extensionTopicOpensItsPageWithTextAndPicture() {
        ListView list = tab(R.id.btn_tab_extrainfo);
        assertEquals(5, list.getAdapter().getCount());
        // Topic row 1 is voiced sounds; its text mentions ば and its picture is shown.
        ExtensionContentActivity page = Robolectric.buildActivity(ExtensionContentActivity.class, row(list, 1)).setup().get();
        assertEquals("Voiced sounds", ((TextView) page.findViewById(R.id.textview_title)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.textview_extension_text)).getText().toString().contains("ば"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.image_photo).getVisibility());
        assertTrue(((ImageView) page.findViewById(R.id.image_photo)).getDrawable() != null);
        page.findViewById(R.id.btn_back).performClick();
        assertTrue(page.isFinishing());

        // Topic 4 has no picture: the view is hidden.
        page = Robolectric.buildActivity(ExtensionContentActivity.class, row(list, 3)).setup().get();
        assertEquals("Long vowels", ((TextView) page.findViewById(R.id.textview_title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.image_photo).getVisibility());
    }

    @Test
    public void moreTabOpensHelpPagesAndAbout() {
        ListView list = tab(R.id.btn_tab_more);
        assertEquals("Help", ((TextView) list.getChildAt(0)).getText().toString());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, row(list, 0)).setup().get();
        ViewPager pager = help.findViewById(R.id.viewpager);
        // The help pager has one page for each entry of the help string array, and the first page
        // shows the first entry.
        assertEquals(main.getResources().getStringArray(R.array.array_help_pages).length, pager.getAdapter().getCount());
        assertEquals(main.getResources().getStringArray(R.array.array_help_pages)[0], ((TextView) pager.getChildAt(0)).getText().toString());
        help.findViewById(R.id.btn_back).performClick();
        assertTrue(help.isFinishing());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, row(list, 1)).setup().get();
        assertEquals("Version 1.0 (Build 1)", ((TextView) about.findViewById(R.id.textview_version_name)).getText().toString());
        about.findViewById(R.id.btn_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void bannerLoadFailsToAdLoadListener() {
        // During setup the banner ad does not load in the test environment, and the ad listener's
        // failure callback logs this message under this tag.
        assertTrue(ShadowLog.getLogsForTag("hiraganafree : ").stream().anyMatch(l -> l.msg.equals("Fail to lod Ad.")));
    }
}
