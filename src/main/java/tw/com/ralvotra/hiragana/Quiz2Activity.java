/*
 * Runs a three-choice kana quiz where each question is shown in one script and the answer buttons
 * offer kana in the other script. onCreate binds the views, sets the mode and calls loadQuestions
 * and then showQuestion. loadQuestions fills questionList in random order from the source for the
 * current mode and resets the counters. showQuestion draws the kana at currentIndex with two
 * random wrong answers. The public fields currentIndex, correctIndex, correctCount and answered
 * are shared with the Quiz2ClickListener instances, which receive this activity.
 */
package tw.com.ralvotra.hiragana;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.Random;

import app.hiragana.quiz.Bookmark;
import app.hiragana.quiz.BookmarkDb;
import app.hiragana.quiz.ErrorKanaDb;
import app.hiragana.quiz.KanaFragment;
import app.hiragana.quiz.Quiz2ClickListener;

import tw.com.ralvotra.hiraganafree.R;

public class Quiz2Activity extends AppCompatActivity {

    /**
     * MODE_NORMAL and MODE_HIRAGANA share the value 1, so the default mode set in onCreate picks
     * the hiragana list in loadQuestions.
     */
    static public final int MODE_NORMAL = 1;
    static public final int MODE_HIRAGANA = 1;
    static public final int MODE_KATAKANA = 2;
    static public final int MODE_ANSWER_WRONG = 3;
    static public final int MODE_BOOKMARK = 4;

    /**
     * Sets the number of answer choices and sizes answerButtons, answerFeedbacks and the answers
     * array in showQuestion, which fills three slots by hand.
     */
    static public final int QUESTION_COUNT = 3;

    /**
     * One listener serves all three answer buttons, while the mode buttons and the back button
     * each get their own Quiz2ClickListener with a different code.
     */
    public final Quiz2ClickListener clickListener = new Quiz2ClickListener(this, 0);

    public TextView questionText;
    public TextView correctCounter;
    public TextView questionCounter;
    public ImageButton btnHiragana;
    public ImageButton btnKatakana;
    public ImageButton btnAnswerWrong;
    public ImageButton btnBookmark;
    public Button[] answerButtons;
    public ImageView[] answerFeedbacks;

    public int mode = MODE_NORMAL;

    /**
     * Holds the kana of the current round in shuffled order, and currentIndex points at the one on
     * screen.
     */
    public final ArrayList questionList = new ArrayList<>();
    public int currentIndex;

    public String currentQuestion;

    /**
     * Holds the slot (0 to 2) of the correct answer on the current screen, which matches the tags
     * set on the answer buttons.
     */
    public int correctIndex;
    public int correctCount;
    /**
     * Set back to false each time showQuestion draws a new question.
     */
    public boolean answered;

    public final Handler handler = new Handler();
    /**
     * Replaced in onCreate when BookmarkDb.instance exists; otherwise it stays empty, which
     * disables the bookmark button.
     */
    public ArrayList bookmarks = new ArrayList<>();

    public final void showQuestion() {

        // Past the end of the list nothing is redrawn, so the previous question stays on screen.
        if (currentIndex >= this.questionList.size())
            return;

        String correctAnswer;
        answered = false;

        String current = (String) questionList.get(currentIndex);
        boolean isHiragana = KanaFragment.isHiragana(current);

        if (this.questionText != null)
            this.questionText.setText(current);

        if (isHiragana) {
            int i = KanaFragment.hiraganaIndexOf(current);
            // The katakana at the same table position as the hiragana is the answer; a negative
            // position, or one of 51 or more, gives no match.
            correctAnswer = (i < 0 || (i >= 51)) ? null : KanaFragment.katakanaSeion[i];
        } else {
            int i = KanaFragment.katakanaIndexOf(current);
            correctAnswer = (i < 0) ? null : KanaFragment.hiraganaAt(i);
        }
        // When no counterpart is found, the question text itself becomes the correct answer.
        if (correctAnswer == null)
            correctAnswer = current;

        Random random = new Random();
        String wrongAnswer1;
        String wrongAnswer2;

        ArrayList array;

        // The answers are written in the other script than the question
        if (isHiragana) {
            array = KanaFragment.listKatakana();
        } else {
            array = KanaFragment.listHiragana();
        }

        int count = array.size();

        // Redraws until the pick differs from the correct answer.
        do {
            wrongAnswer1 = (String) array.get(random.nextInt(count));
        } while (wrongAnswer1.compareTo(correctAnswer) == 0);

        // The second pick must differ from both the correct answer and the first wrong one, which
        // gives three distinct choices.
        do {
            wrongAnswer2 = (String) array.get(random.nextInt(count));
        } while ((wrongAnswer2.compareTo(correctAnswer) == 0) || (wrongAnswer2.compareTo(wrongAnswer1) == 0));

        String[] answers = new String[Quiz2Activity.QUESTION_COUNT];
        answers[0] = correctAnswer;
        answers[1] = wrongAnswer1;
        answers[2] = wrongAnswer2;

        // Move the correct answer to a random slot
        correctIndex = random.nextInt(Quiz2Activity.QUESTION_COUNT);
        // Swapping with slot 0 keeps all three strings; with correctIndex 2, the order correct,
        // wrong1, wrong2 becomes wrong2, wrong1, correct.
        if (correctIndex != 0) {
            String temporary = answers[correctIndex];
            answers[correctIndex] = answers[0];
            answers[0] = temporary;
        }

        for (int i = 0; i < QUESTION_COUNT; ++i) {
            if (answerButtons[i] != null)
                answerButtons[i].setText(answers[i]);
        }

        // Background resource 0 clears the feedback marks left from the previous answer.
        for (int i = 0; i < QUESTION_COUNT; ++i) {
            if (this.answerFeedbacks[i] != null)
                this.answerFeedbacks[i].setBackgroundResource(0);
        }

        if (this.questionCounter != null) {
            // The counter is shown one-based, so currentIndex 0 displays as question 1.
            String text = String.format(getString(R.string.quiz_question_count), currentIndex + 1);
            questionCounter.setText(text);
        }

        currentQuestion = current;
    }

    public final void loadQuestions() {

        // Each mode has its own source: the wrong-answer mode needs ErrorKanaDb.instance, and the
        // bookmark mode copies the kana of each loaded bookmark.
        ArrayList copies = null;
        if (MODE_HIRAGANA == mode)
            copies = KanaFragment.listHiragana();
        else if (MODE_KATAKANA == mode)
            copies = KanaFragment.listKatakana();
        else if (MODE_ANSWER_WRONG == mode) {
            if (ErrorKanaDb.instance != null)
                copies = ErrorKanaDb.instance.getErrorKanas(2);
        } else if (MODE_BOOKMARK == mode) {
            copies = new ArrayList();
            for (Bookmark bookmark: (ArrayList<Bookmark>) this.bookmarks)
                copies.add(bookmark.kana);
        }

        // With nothing to ask, the method returns before clearing, so the previous questionList,
        // index and counters stay as they were.
        if (copies == null || (copies.size() == 0))
            return;

        this.questionList.clear();

        // Draws without replacement: each pass moves one random element from copies into
        // questionList, so every kana appears once; with 3 items the draws pick from 3, then 2,
        // then 1.
        Random random = new Random();
        while (copies.size() > 0) {
            int index = random.nextInt(copies.size());
            this.questionList.add((String) copies.get(index));
            copies.remove(index);
        }

        // A new round starts at the first question with no correct answers counted.
        this.currentIndex = 0;
        this.correctCount = 0;

        if (this.questionCounter != null) {
            String text = String.format(getString(R.string.quiz_question_count), 0);
            questionCounter.setText(text);
        }

        if (this.correctCounter != null) {
            String text = String.format(getString(R.string.quiz_correct_count), 0);
            correctCounter.setText(text);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Content is drawn behind the system bars, and the insets listener below pads the root so
        // nothing is covered.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        // The status bar colour is set only on API levels up to UPSIDE_DOWN_CAKE.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        setContentView(R.layout.activity_quiz2);

        RelativeLayout rootLayout = findViewById(R.id.root_layout);
        if (rootLayout != null) {
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (view, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                // The insets are returned unconsumed, so child views still receive them.
                return insets;
            });
        }

        if (BookmarkDb.instance != null)
            bookmarks = BookmarkDb.instance.getBookmarks();

        // Because MODE_NORMAL equals MODE_HIRAGANA, only the hiragana branch below runs at start.
        mode = MODE_NORMAL;

        btnHiragana = findViewById(R.id.btn_hiragana);
        if (btnHiragana != null) {
            // Resets every mode button first and then gives this one the jic25_2 background to
            // mark it as active.
            if (MODE_HIRAGANA == mode) {
                updateModeButtons();
                btnHiragana.setBackgroundResource(R.drawable.jic25_2);
            }
            btnHiragana.setOnClickListener(new Quiz2ClickListener(this, 2));
        }

        btnKatakana = findViewById(R.id.btn_katakana);
        if (btnKatakana != null) {
            if (MODE_KATAKANA == mode) {
                updateModeButtons();
                btnKatakana.setBackgroundResource(R.drawable.jic26_2);
            }
            btnKatakana.setOnClickListener(new Quiz2ClickListener(this, 3));
        }

        btnAnswerWrong = findViewById(R.id.btn_answer_wrong);
        if (btnAnswerWrong != null) {
            if (MODE_ANSWER_WRONG == mode) {
                updateModeButtons();
                btnAnswerWrong.setBackgroundResource(R.drawable.jic27_2);
            }
            btnAnswerWrong.setOnClickListener(new Quiz2ClickListener(this, 4));
        }

        btnBookmark = findViewById(R.id.btn_bookmark);
        if (btnBookmark != null) {
            // With no bookmarks, the button is disabled and gets the jic28_3 background instead of
            // jic28_1.
            boolean enabled = (bookmarks.size() > 0);
            btnBookmark.setEnabled(enabled);
            btnBookmark.setBackgroundResource(enabled ? R.drawable.jic28_1 : R.drawable.jic28_3);

            if (MODE_BOOKMARK == mode) {
                updateModeButtons();
                btnBookmark.setBackgroundResource(R.drawable.jic28_2);
            }
            btnBookmark.setOnClickListener(new Quiz2ClickListener(this, 5));
        }

        questionCounter = findViewById(R.id.textview_question_counter);
        correctCounter = findViewById(R.id.textview_correct_counter);

        questionText = findViewById(R.id.textview_question);

        // showQuestion indexes answerButtons and answerFeedbacks directly, so both arrays must
        // exist before it runs.
        answerButtons = new Button[QUESTION_COUNT];

        answerButtons[0] = findViewById(R.id.btn_answer1);
        if (answerButtons[0] != null) {
            // The tag gives each button its slot number, which is the same index used for answers
            // and correctIndex.
            answerButtons[0].setTag(0);
            answerButtons[0].setOnClickListener(clickListener);
        }

        answerButtons[1] = findViewById(R.id.btn_answer2);
        if (answerButtons[1] != null) {
            answerButtons[1].setTag(1);
            answerButtons[1].setOnClickListener(clickListener);
        }

        answerButtons[2] = findViewById(R.id.btn_answer3);
        if (answerButtons[2] != null) {
            answerButtons[2].setTag(2);
            answerButtons[2].setOnClickListener(clickListener);
        }

        answerFeedbacks = new ImageView[QUESTION_COUNT];

        answerFeedbacks[0] = findViewById(R.id.image_answer1_feedback);
        answerFeedbacks[1] = findViewById(R.id.image_answer2_feedback);
        answerFeedbacks[2] = findViewById(R.id.image_answer3_feedback);

        // loadQuestions must run first because it fills questionList and resets currentIndex, and
        // showQuestion reads both.
        loadQuestions();
        showQuestion();

        ImageButton button = findViewById(R.id.btn_back);
        if (button != null)
            button.setOnClickListener(new Quiz2ClickListener(this, 1));
    }

    /**
     * Puts each mode button back on its _1 background; callers then mark the active one, and the
     * bookmark button returns to _1 or _3 depending on whether any bookmarks exist.
     */
    public final void updateModeButtons() {
        if (this.btnHiragana != null)
            this.btnHiragana.setBackgroundResource(R.drawable.jic25_1);
        if (btnKatakana != null)
            this.btnKatakana.setBackgroundResource(R.drawable.jic26_1);
        if (this.btnAnswerWrong != null)
            this.btnAnswerWrong.setBackgroundResource(R.drawable.jic27_1);
        if (this.btnBookmark != null)
            this.btnBookmark.setBackgroundResource((bookmarks.size() > 0) ? R.drawable.jic28_1 : R.drawable.jic28_3);
    }
}
