/*
 * Tests the six quizzes, each started from its row on the quiz tab. Before each test every sound
 * is given a 1000 ms length and the quiz tab is opened. quiz clicks a row, checks which activity
 * the intent names and builds it. answer presses a choice and idles one second so the delayed next
 * question appears, result reads the latest dialog's message, and close confirms it. The bookmark
 * and error stores are shared singletons, and errors are kept by quiz number, so a test can seed
 * them before or check them after a quiz.
 */
package tw.com.ralvotra.hiragana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileDescriptor;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.hiragana.quiz.BookmarkDb;
import app.hiragana.quiz.ErrorKanaDb;
import app.hiragana.quiz.KanaDatabaseHelper;
import app.hiragana.quiz.KanaFragment;
import tw.com.ralvotra.hiraganafree.R;

/** The six quizzes, each started from its row of the quiz tab. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    MainActivity main;

    @Before
    public void start() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_tab_quiz).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Activity> T quiz(Class<T> screen, int row) {
        ListView list = main.findViewById(R.id.listview1);
        list.performItemClick(list.getChildAt(row), row, row);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Checking the target before building the activity makes a wrong row mapping fail here,
        // not later on a missing view.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int mark(Activity a, int id) {
        return MainActivityTest.background(a.findViewById(id));
    }

    static final int[] ANSWERS = {R.id.btn_answer1, R.id.btn_answer2, R.id.btn_answer3};
    static final int[] MARKS = {R.id.image_answer1_feedback, R.id.image_answer2_feedback, R.id.image_answer3_feedback};

    /** Answers, then lets the next question come after its second. */
    static void answer(Activity a, int choice) {
        a.findViewById(ANSWERS[choice]).performClick();
        // One second is the pause after an answer before the next question is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    static String result() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void close() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void quiz1ListensKeepsWrongAnswersAndAsksBookmarks() {
        BookmarkDb.instance.addBookmark("か", true);
        List<FileDescriptor> sounds = MainActivityTest.soundFiles();
        Quiz1Activity q = quiz(Quiz1Activity.class, 0);
        assertTrue(q.player.isPlaying());
        // The sound's asset is closed once the player has it.
        assertFalse(sounds.get(0).valid());
        assertEquals("Question 1", text(q, R.id.textview_question_counter));
        // Answers start in hiragana.
        assertTrue(KanaFragment.isHiragana(text(q, R.id.btn_answer1)));

        // With no errors stored for quiz 1, the wrong-answer mode shows a toast and the quiz stays
        // as it was.
        q.findViewById(R.id.btn_answer_wrong).performClick();
        assertEquals(q.getString(R.string.msg_no_error_kanas_for_quiz), ShadowToast.getTextOfLatestToast());

        String missed = q.currentAnswer;
        // With three choices, (correctChoice + 1) % 3 always names a wrong button, which gets the
        // wrong mark; the missed kana is stored under quiz 1.
        q.findViewById(ANSWERS[(q.correctChoice + 1) % 3]).performClick();
        assertEquals(R.drawable.jic31_1, mark(q, MARKS[(q.correctChoice + 1) % 3]));
        assertEquals(Arrays.asList(missed), ErrorKanaDb.instance.getErrorKanas(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("Question 2", text(q, R.id.textview_question_counter));
        answer(q, q.correctChoice);
        assertEquals("Correct 1", text(q, R.id.textview_correct_counter));

        // The last sound has ended, so only the katakana question's own sound can play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        q.findViewById(R.id.btn_katakana).performClick();
        assertFalse(KanaFragment.isHiragana(q.currentAnswer));
        assertTrue(q.player.isPlaying());

        // The wrong-answer mode asks the missed kana; right this time, it leaves the store.
        q.findViewById(R.id.btn_answer_wrong).performClick();
        assertEquals(Arrays.asList(missed), q.questionList);
        answer(q, q.correctChoice);
        assertEquals("Wrong answers: 1 questions, 1 correct (100%)", result());
        assertEquals(0, ErrorKanaDb.instance.countErrors(1));
        // Nothing is left to ask again: the new round replays the last list from the start.
        close();
        assertEquals("Question 1", text(q, R.id.textview_question_counter));
        assertEquals("Correct 0", text(q, R.id.textview_correct_counter));
        answer(q, q.correctChoice);
        assertEquals("Wrong answers: 1 questions, 1 correct (100%)", result());
        close();

        // Bookmark mode asks the bookmarked か added at the start.
        q.findViewById(R.id.btn_bookmark).performClick();
        assertEquals(Arrays.asList("か"), q.questionList);
    }

    @Test
    public void quiz2MatchesTheOtherScriptAndKeepsItsOwnErrors() {
        Quiz2Activity q = quiz(Quiz2Activity.class, 1);
        String question = text(q, R.id.textview_question);
        // The correct answer is the katakana in the same slot as the hiragana question.
        int slot = KanaFragment.hiraganaIndexOf(question);
        assertEquals(KanaFragment.katakanaSeion[slot], text(q, ANSWERS[q.correctIndex]));
        answer(q, (q.correctIndex + 1) % 3);
        assertEquals(Arrays.asList(question), ErrorKanaDb.instance.getErrorKanas(2));
        // The wrong answer is stored under quiz 2 only; quiz 1's count stays 0.
        assertEquals(0, ErrorKanaDb.instance.countErrors(1));

        q.findViewById(R.id.btn_answer_wrong).performClick();
        assertEquals(question, text(q, R.id.textview_question));
        answer(q, q.correctIndex);
        assertEquals("Wrong answers: 1 questions, 1 correct (100%)", result());
        close();
        q.findViewById(R.id.btn_katakana).performClick();
        assertFalse(KanaFragment.isHiragana(text(q, R.id.textview_question)));
    }

    /** Errors are kept per quiz: the same kana missed in both is stored for each. */
    @Test
    public void aKanaMissedInBothQuizzesIsKeptForEach() {
        ErrorKanaDb.instance.addError("あ", 1);
        ErrorKanaDb.instance.addError("あ", 2);
        // Adding the same kana twice for quiz 2 still lists it once, and quiz 1 keeps its own
        // entry.
        ErrorKanaDb.instance.addError("あ", 2);
        assertEquals(Arrays.asList("あ"), ErrorKanaDb.instance.getErrorKanas(1));
        assertEquals(Arrays.asList("あ"), ErrorKanaDb.instance.getErrorKanas(2));
    }

    /** A device that writes the quiz number in its own digits still finds the kept errors. */
    @Test
    @Config(qualifiers = "fa")
    public void quiz2AsksItsErrorsAgainWhereDigitsAreNotAscii() {
        Quiz2Activity q = quiz(Quiz2Activity.class, 1);
        String question = text(q, R.id.textview_question);
        answer(q, (q.correctIndex + 1) % 3);
        assertEquals(1, ErrorKanaDb.instance.countErrors(2));
        q.findViewById(R.id.btn_answer_wrong).performClick();
        assertEquals(question, text(q, R.id.textview_question));
        answer(q, q.correctIndex);
        assertEquals(0, ErrorKanaDb.instance.countErrors(2));
    }

    @Test
    public void quiz3And4ScoreEveryModeToTheResult() {
        Quiz3Activity q3 = quiz(Quiz3Activity.class, 2);
        assertNotNull(((ImageView) q3.findViewById(R.id.image_question_photo)).getDrawable());
        assertNotNull(((ImageView) q3.findViewById(R.id.image_answer1_picture)).getDrawable());
        q3.findViewById(R.id.btn_katakana).performClick();
        // Katakana mode has 45 questions; one wrong answer and 44 right ones give 44/45 = 97.8%,
        // shown as 97%, so the percentage is cut off, not rounded.
        assertEquals(45, q3.questionList.size());
        answer(q3, (q3.correctIndex + 1) % 3);
        while (q3.currentIndex < 44) answer(q3, q3.correctIndex);
        answer(q3, q3.correctIndex);
        assertEquals("Katakana: 45 questions, 44 correct (97%)", result());
        q3.findViewById(R.id.btn_hybrid).performClick();
        // Mixed mode has 91 questions, the 46 hiragana and the 45 katakana.
        assertEquals(91, q3.questionList.size());

        // Quiz4's buttons show meanings; the marks go on the feedback images.
        Quiz4Activity q4 = quiz(Quiz4Activity.class, 3);
        Button right = q4.findViewById(ANSWERS[q4.correctAnswerIndex]);
        String word = (String) q4.questions.get(0);
        // Quiz4's right button shows the translation stored for the question word.
        assertEquals(KanaDatabaseHelper.instance.queryByPing(word).pingTranslate, right.getText().toString());
        right.performClick();
        assertEquals(R.drawable.jic30_1, mark(q4, MARKS[q4.correctAnswerIndex]));
        // The correct mark goes on the feedback image; the button's own background stays as it
        // was.
        assertNotEquals(R.drawable.jic30_1, MainActivityTest.background(right));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        while (q4.questionIndex < q4.questions.size() - 1) answer(q4, q4.correctAnswerIndex);
        answer(q4, q4.correctAnswerIndex);
        // Only the start of the message is compared, so any text after the score is allowed.
        assertTrue(result().startsWith("Hiragana: 46 questions, 46 correct (100%)"));
        close();
        q4.findViewById(R.id.btn_katakana).performClick();
        assertEquals(45, q4.questions.size());
        // Katakana mode has 45 questions, starting with a katakana one; mixed mode has 91.
        assertFalse(KanaFragment.isHiragana((String) q4.questions.get(0)));
        q4.findViewById(R.id.btn_hybrid).performClick();
        assertEquals(91, q4.questions.size());
    }

    @Test
    public void quiz5And6ListenPickExplainAndFinish() {
        Quiz5Activity q5 = quiz(Quiz5Activity.class, 4);
        assertTrue(q5.mediaPlayer.isPlaying());
        assertNotNull(((ImageView) q5.findViewById(R.id.image_answer1_picture)).getDrawable());
        // Quiz5 marks the chosen correct side, and the explain dialog shows the question's
        // explanation.
        q5.findViewById(ANSWERS[q5.correctSideIndex]).performClick();
        assertEquals(R.drawable.jic30_1, mark(q5, MARKS[q5.correctSideIndex]));
        q5.findViewById(R.id.btn_explain).performClick();
        assertEquals(q5.currentQuestion.explanation, result());
        close();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        q5.findViewById(R.id.btn_quiz_speaker).performClick();
        assertTrue(q5.mediaPlayer.isPlaying());
        while (q5.questionIndex < q5.questions.size() - 1) q5.findViewById(R.id.btn_next).performClick();
        q5.findViewById(R.id.btn_next).performClick();
        assertTrue(result().contains(q5.questions.size() + " questions, 1 correct"));

        Quiz6Activity q6 = quiz(Quiz6Activity.class, 5);
        assertTrue(q6.mediaPlayer.isPlaying());
        assertEquals(q6.currentQuestion.kana, text(q6, R.id.btn_answer1));
        // Quiz6 has two choices, so 1 - correctAnswerIndex is always the wrong one, and it gets
        // the wrong mark.
        q6.findViewById(ANSWERS[1 - q6.correctAnswerIndex]).performClick();
        assertEquals(R.drawable.jic31_1, mark(q6, MARKS[1 - q6.correctAnswerIndex]));
        q6.findViewById(R.id.btn_explain).performClick();
        assertEquals(q6.currentQuestion.explanation, result());
        close();
        q6.findViewById(R.id.btn_next).performClick();
        assertEquals("Question 2", text(q6, R.id.textview_question_counter));
        while (q6.currentIndex < q6.questions.size() - 1) q6.findViewById(R.id.btn_next).performClick();
        q6.findViewById(ANSWERS[q6.correctAnswerIndex]).performClick();
        assertTrue(result().contains(q6.questions.size() + " questions, 1 correct"));
    }
}
