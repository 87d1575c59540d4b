/*
 * Runs a three-choice kana quiz. loadQuestions fills questionList in random order from the source
 * chosen by quizMode. nextQuestion shows the current question with two distractors on the answer
 * buttons and speaks it through playSound. The mode, speaker and back buttons each pass their own
 * code to Quiz1ClickListener, and the three answer buttons share one listener and differ only by
 * their tag. One MediaPlayer is reused for every sound and released in onDestroy.
 */
package tw.com.ralvotra.hiragana;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import app.hiragana.quiz.BookmarkDb;
import app.hiragana.quiz.Bookmark;
import app.hiragana.quiz.ErrorKanaDb;
import app.hiragana.quiz.KanaCompletionListener;
import app.hiragana.quiz.KanaDatabaseHelper;
import app.hiragana.quiz.KanaEntry;
import app.hiragana.quiz.KanaFragment;
import app.hiragana.quiz.Quiz1ClickListener;

import tw.com.ralvotra.hiraganafree.R;

public class Quiz1Activity extends AppCompatActivity {
    // 1 = hiragana, 2 = katakana, 3 = wrong answers, 4 = bookmarks
    public int quizMode = 1;

    public ImageButton hiraganaButton;
    public ImageButton katakanaButton;
    public ImageButton wrongAnswerButton;
    public ImageButton bookmarkButton;

    public TextView questionCounter;
    public TextView correctCounter;
    public Button[] answerButtons;

    public ImageView[] feedbackImages;

    // The question/answer model
    public final ArrayList questionList = new ArrayList();
    /**
     * answerState becomes 1 when a question is shown. currentAnswer holds the correct kana and
     * correctChoice its button position, 0 to 2. questionIndex points into questionList, and
     * answered is cleared for each new question.
     */
    public int answerState;
    public String currentAnswer;
    public int correctChoice;
    public int questionIndex;
    public int correctCount;
    public boolean answered;

    /**
     * Code passed to the listener shared by the three answer buttons.
     */
    public static final int DEFAULT_VALUE = 0;

    // Playing sound
    public MediaPlayer player = null;
    public final Handler handler = new Handler();

    /**
     * Returns true only when a sound file was found and started. It returns false for null or
     * empty text, when KanaDatabaseHelper has no instance, when no entry or sound name is found,
     * or when the asset fails to open or prepare.
     */
    public final boolean playSound(String text) {
        boolean result = false;

        if (null == text || text.length() == 0) {
            return result;
        }

        KanaDatabaseHelper instance = KanaDatabaseHelper.instance;
        if (null == instance) {
            return result;
        }

        KanaEntry entry;
        // A katakana character is mapped by its index in the katakana list to the hiragana at the
        // same index before the lookup, so both scripts use the same query.
        int pingKataIndex = KanaFragment.katakanaIndexOf(text);
        if (pingKataIndex >= 0) {
            entry = instance.queryByPing(KanaFragment.hiraganaAt(pingKataIndex));
        }
        else {
            entry = instance.queryByPing(text);
        }
        if (null != entry) {
            if (null != entry.sounds && entry.sounds.length() != 0) {
                // Append ".mp3" when the file name has no extension.
                int index = entry.sounds.indexOf('.');
                // For example, a sound name "a" becomes "a.mp3" while "a.ogg" is kept. A name that
                // starts with a dot also gets ".mp3", because index must be above 0.
                String file =
                        String.format("%s%s", entry.sounds, (index > 0) ? "" : ".mp3");

                // An existing player is reset to its idle state so it can take a new data source;
                // otherwise a new one is created and kept for later calls.
                if (null != player) {
                    player.reset();
                } else {
                    player = new MediaPlayer();
                }
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    AssetFileDescriptor afd = this.getAssets().openFd(file);
                    player.setDataSource(
                            afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    // The player keeps its own copy of the descriptor, so the asset's is closed here.
                    afd.close();
                    player.prepare();
                    player.start();
                    result = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The completion listener is attached even when loading failed, and it is replaced
                // on every call.
                player.setOnCompletionListener(new KanaCompletionListener(2, this));
            }
        }
        return result;
    }

    /**
     * Filled from BookmarkDb in onCreate. Its size decides whether the bookmark mode button is
     * enabled and which drawable it shows, and mode 4 builds its questions from it.
     */
    public ArrayList bookmarks = new ArrayList();

    /**
     * Shows the entry at questionIndex and does nothing once the index reaches the end of
     * questionList. It does not advance questionIndex itself.
     */
    public final void nextQuestion() {
        if (questionIndex >= questionList.size()) { return; }

        answered = false;

        String currentQuestion = (String) questionList.get(questionIndex);
        boolean isHiragana = KanaFragment.isHiragana(currentQuestion);

        final Random rng = new Random();

        String wrongAnswer1;
        String wrongAnswer2;

        ArrayList wrongAnswers = new ArrayList();
        final ArrayList kanaList;
        // Distractors are drawn from the same script as the question, so a katakana question only
        // gets katakana choices.
        if (isHiragana) {
            kanaList = KanaFragment.listHiragana();
        }
        else {
            kanaList = KanaFragment.listKatakana();
        }
        final int kanaCount = kanaList.size();

        // Never offer お and を together.
        while (true) {
            // Redraws until the pick differs from the question and is not the other half of the
            // お/を pair with it.
            wrongAnswer1 = (String) kanaList.get( rng.nextInt(kanaCount) );
            if (wrongAnswer1.compareTo(currentQuestion) == 0) { continue; }

            if (currentQuestion.compareTo("お") == 0 &&
                wrongAnswer1.compareTo("を") == 0) { continue; }

            if (currentQuestion.compareTo("を") == 0 &&
                    wrongAnswer1.compareTo("お") == 0) { continue; }
            break;
        }

        // The second distractor must differ from both the question and the first distractor, and
        // the お/を rule is checked against both. Each loop keeps drawing until a pick passes, so it
        // relies on the list holding enough other kana to pass these checks.
        while (true) {
            wrongAnswer2 = (String) kanaList.get( rng.nextInt(kanaCount) );
            if (wrongAnswer2.compareTo(currentQuestion) == 0) { continue; }
            if (wrongAnswer2.compareTo(wrongAnswer1) == 0) { continue; }

            if (currentQuestion.compareTo("お") == 0 &&
                    wrongAnswer2.compareTo("を") == 0) { continue; }

            if (currentQuestion.compareTo("を") == 0 &&
                    wrongAnswer2.compareTo("お") == 0) { continue; }

            if (wrongAnswer1.compareTo("お") == 0 &&
                    wrongAnswer2.compareTo("を") == 0) { continue; }

            if (wrongAnswer1.compareTo("を") == 0 &&
                    wrongAnswer2.compareTo("お") == 0) { continue; }
            break;
        }

        String[] answers = {currentQuestion, wrongAnswer1, wrongAnswer2};
        // Move the correct answer to a random position.
        correctChoice = rng.nextInt(answers.length);
        // The correct kana starts at index 0 and swaps with the drawn slot. For correctChoice 2,
        // {Q, w1, w2} becomes {w2, w1, Q}; for 0 nothing moves.
        if (correctChoice != 0) {
            String temp = answers[correctChoice];
            answers[correctChoice] = answers[0];
            answers[0] = temp;
        }

        for (int i = 0; i < answers.length; i++) {
            if (answerButtons[i] != null) {
                answerButtons[i].setText(answers[i]);
            }
        }

        // Resource 0 removes the feedback image left by the previous answer.
        for (int i = 0; i < feedbackImages.length; i++) {
            if (feedbackImages[i] != null) {
                feedbackImages[i].setBackgroundResource(0);
            }
        }

        if (questionCounter != null) {
            String counterText = getString(R.string.quiz_question_count);
            // The counter is one-based: questionIndex 0 shows as question 1.
            String formatted = String.format(counterText, questionIndex + 1);

            questionCounter.setText(formatted);
        }

        answerState = 1;
        // After the swap this is always the question itself, which is then spoken.
        currentAnswer = answers[correctChoice];
        this.playSound(currentAnswer);
    }

    /**
     * Builds the question list for quizMode and resets the counters. If the mode yields no words,
     * it returns before clearing anything, so questionList, questionIndex and both counters keep
     * their earlier values.
     */
    public final void loadQuestions()
    {
        ArrayList wordList = null;

        if (1 == quizMode) {
            // All the hiragana symbols will be loaded.
            wordList = KanaFragment.listHiragana();
        }
        else if (2 == quizMode) {
            wordList = KanaFragment.listKatakana();
        }
        else if (3 == quizMode) {
            ErrorKanaDb errorKanaDb = ErrorKanaDb.instance;
            if (null != errorKanaDb) {
                wordList = errorKanaDb.getErrorKanas(1);
            }
        }
        else if (4 == quizMode) {
            // All the bookmarked symbols will be loaded.
            wordList = new ArrayList();

            for (Object obj : bookmarks) {
                Bookmark bookmark = (Bookmark) obj;
                wordList.add(bookmark.kana);
            }
        }

        if (null == wordList || wordList.size() == 0) {
            return;
        }

        this.questionList.clear();

        // Shuffle the words into the question list.
        Random rnGen = new Random();
        // Each pass moves one random word from wordList into questionList, so every word appears
        // exactly once. For [a, b, c], drawing index 1 takes b and leaves [a, c]. The loop leaves
        // wordList empty.
        while (wordList.size() > 0) {
            int index = rnGen.nextInt(wordList.size());
            questionList.add( (String) wordList.get(index) );
            wordList.remove(index);
        }

        questionIndex = 0;
        correctCount = 0;

        if (null != questionCounter) {
            String counterText = getString(R.string.quiz_question_count);
            // Both counters start at 0, and nextQuestion then shows the first question as 1.
            String formatted = String.format(counterText, 0);

            questionCounter.setText(formatted);
        }

        if (null != correctCounter) {
            String counterText = getString(R.string.quiz_correct_count);
            String formatted = String.format(counterText, 0);

            correctCounter.setText(formatted);
        }
    }

    /**
     * Created with the activity itself and shared by all three answer buttons.
     */
    public final Quiz1ClickListener answerClickListener = new Quiz1ClickListener(this, DEFAULT_VALUE);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window= getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        setContentView(R.layout.activity_quiz1);

        RelativeLayout layout = this.findViewById(R.id.root_layout);
        if (null != layout) {
            ViewCompat.setOnApplyWindowInsetsListener(layout, (view, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
        }

        // Bookmarks are read before the mode buttons are set up, so the bookmark button's enabled
        // state and drawable reflect them.
        BookmarkDb dbHolder = BookmarkDb.instance;
        if (null != dbHolder) {
            bookmarks = dbHolder.getBookmarks();
        }

        // Forced to 1, so only the hiragana branch below passes its quizMode check and gives its
        // button the selected _2 drawable.
        quizMode = 1;

        hiraganaButton = findViewById(R.id.btn_hiragana);
        if (null != hiraganaButton) {
            if (1 == quizMode) {
                this.updateModeIcons();
                hiraganaButton.setBackgroundResource(R.drawable.jic25_2);
            }
            hiraganaButton.setOnClickListener(
                    new Quiz1ClickListener(this, 3) );
        }

        katakanaButton = findViewById(R.id.btn_katakana);
        if (null != katakanaButton) {
            if (2 == quizMode) {
                this.updateModeIcons();
                katakanaButton.setBackgroundResource(R.drawable.jic26_2);
            }
            katakanaButton.setOnClickListener(
                    new Quiz1ClickListener(this, 4) );
        }

        wrongAnswerButton = findViewById(R.id.btn_answer_wrong);
        if (null != wrongAnswerButton) {
            if (3 == quizMode) {
                this.updateModeIcons();
                wrongAnswerButton.setBackgroundResource(R.drawable.jic27_2);
            }
            wrongAnswerButton.setOnClickListener(
                    new Quiz1ClickListener(this, 5) );
        }

        bookmarkButton = findViewById(R.id.btn_bookmark);
        if (null != bookmarkButton) {
            int resId;
            // With no bookmarks the button is disabled and drawn with its _3 drawable.
            boolean nonEmpty = (bookmarks.size() > 0);
            bookmarkButton.setEnabled(nonEmpty);
            resId = nonEmpty ? R.drawable.jic28_1 : R.drawable.jic28_3;
            bookmarkButton.setBackgroundResource(resId);

            if (4 == quizMode) {
                this.updateModeIcons();
                bookmarkButton.setBackgroundResource(R.drawable.jic28_2);
            }
            bookmarkButton.setOnClickListener(
                    new Quiz1ClickListener(this, 6) );
        }

        questionCounter = findViewById(R.id.textview_question_counter);
        correctCounter = findViewById(R.id.textview_correct_counter);

        answerButtons = new Button[3];
        answerButtons[0] = findViewById(R.id.btn_answer1);
        if (null != answerButtons[0]) {
            // Each tag equals the button's position in answerButtons, the same index nextQuestion
            // uses for answers and correctChoice.
            answerButtons[0].setTag(0);
            answerButtons[0].setOnClickListener(answerClickListener);
        }
        answerButtons[1] = findViewById(R.id.btn_answer2);
        if (null != answerButtons[1]) {
            answerButtons[1].setTag(1);
            answerButtons[1].setOnClickListener(answerClickListener);
        }
        answerButtons[2] = findViewById(R.id.btn_answer3);
        if (null != answerButtons[2]) {
            answerButtons[2].setTag(2);
            answerButtons[2].setOnClickListener(answerClickListener);
        }

        feedbackImages = new ImageView[3];
        feedbackImages[0] = findViewById(R.id.image_answer1_feedback);
        feedbackImages[1] = findViewById(R.id.image_answer2_feedback);
        feedbackImages[2] = findViewById(R.id.image_answer3_feedback);

        // Must run after answerButtons and feedbackImages are filled, because nextQuestion writes
        // through both arrays.
        loadQuestions();
        nextQuestion();

        ImageButton speakerButton = findViewById(R.id.btn_quiz_speaker);
        if (null != speakerButton) {
            speakerButton.setOnClickListener(
                    new Quiz1ClickListener(this, 1) );
        }

        ImageButton btnBack = findViewById(R.id.btn_back);
        if (null != btnBack) {
            btnBack.setOnClickListener(
                    new Quiz1ClickListener(this, 2) );
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Stops playback if it is running, then releases the player and clears the field.
        if (null != player) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }

    /**
     * Resets every mode button to its unselected _1 drawable. The bookmark button gets _3 instead
     * when there are no bookmarks, matching the disabled look it is given in onCreate.
     */
    public final void updateModeIcons()
    {
        if (null != hiraganaButton) {
            hiraganaButton.setBackgroundResource(R.drawable.jic25_1);
        }
        if (null != katakanaButton) {
            katakanaButton.setBackgroundResource(R.drawable.jic26_1);
        }
        if (null != wrongAnswerButton) {
            wrongAnswerButton.setBackgroundResource(R.drawable.jic27_1);
        }
        if (null != bookmarkButton) {
            int resId = (bookmarks.size() > 0) ? R.drawable.jic28_1 : R.drawable.jic28_3;
            bookmarkButton.setBackgroundResource(resId);
        }
    }
}
