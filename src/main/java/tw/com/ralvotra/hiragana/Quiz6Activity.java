/*
 * Runs a two-choice listening quiz. onCreate reads every row of the special02 table through the
 * shared KanaDatabaseHelper and shuffles the rows into questions. It wires two answer buttons and
 * four control buttons to QuizClickListener instances that receive this activity, then shows the
 * first question. showQuestion puts a row's two texts on the buttons, picks at random which one is
 * correct, and plays the matching sound. playAudio reuses one MediaPlayer until onDestroy releases
 * it. The quiz state (currentIndex, correctCount, answered, quizState) is in public fields shared
 * with those listeners.
 */
package tw.com.ralvotra.hiragana;

import android.app.AlertDialog;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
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

import app.hiragana.quiz.QuizClickListener;
import app.hiragana.quiz.DismissListener;
import app.hiragana.quiz.QuizQuestion;
import app.hiragana.quiz.KanaCompletionListener;
import app.hiragana.quiz.KanaDatabaseHelper;

import tw.com.ralvotra.hiraganafree.R;

/**
 * 二択クイズ画面 (special02)
 */
public class Quiz6Activity extends AppCompatActivity {
    public static final int START_INDEX = 0;

    /**
     * 問題たち
     */
    public final ArrayList questions = new ArrayList();

    /**
     * 現状の index
     */
    public int currentIndex;

    /**
     * 現状の問題
     */
    public QuizQuestion currentQuestion;

    /**
     * 解答番号　(0 or 1)
     */
    public int correctAnswerIndex;

    /**
     * 現状の状態
     *   1: 問題見たばかり
     */
    public int quizState;

    /**
     * 解答 Button
     */
    public Button[] answerButtons;

    /**
     * 解答結果イメージ
     */
    public ImageView[] feedbackImages;

    /**
     * 問題数カウンター
     */
    public TextView questionCounter;

    /**
     * 正解数カウンター
     */
    public TextView correctCounter;

    /**
     * 正解数
     */
    public int correctCount;

    /**
     * 解答済みかどうか
     */
    public boolean answered;

    /**
     * 音声再生用
     */
    public MediaPlayer mediaPlayer = null;

    /**
     * One listener serves both answer buttons, which are told apart by the tags 0 and 1 set below.
     */
    public final QuizClickListener clickListener = new QuizClickListener(this, 0);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Drawing goes edge to edge, so the insets listener below pads the root layout to keep
        // content out from under the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false);

        // The status bar colour is set only up to API 34; later versions skip this call.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        setContentView(R.layout.activity_quiz6);

        RelativeLayout rootLayout = findViewById(R.id.root_layout);
        if (rootLayout != null) {
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (view, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                // The insets are returned unconsumed, so children still receive them.
                return insets;
            });
        }
        this.questionCounter = findViewById(R.id.textview_question_counter);
        this.correctCounter = findViewById(R.id.textview_correct_counter);

        this.answerButtons = new Button[2];
        this.answerButtons[0] = findViewById(R.id.btn_answer1);
        if (this.answerButtons[0] != null) {
            // Tags 0 and 1 use the same range as correctAnswerIndex.
            this.answerButtons[0].setTag(0);
            this.answerButtons[0].setOnClickListener(this.clickListener);
        }
        this.answerButtons[1] = findViewById(R.id.btn_answer2);
        if (this.answerButtons[1] != null) {
            this.answerButtons[1].setTag(1);
            this.answerButtons[1].setOnClickListener(this.clickListener);
        }

        this.feedbackImages = new ImageView[2];
        this.feedbackImages[0] = findViewById(R.id.image_answer1_feedback);
        this.feedbackImages[1] = findViewById(R.id.image_answer2_feedback);

        // If the helper or its database is missing, questions stays empty and showQuestion returns
        // at once, leaving the counters untouched.
        KanaDatabaseHelper helper = KanaDatabaseHelper.instance;
        if (helper != null) {
            SQLiteDatabase database = helper.database;
            Cursor cursor = null;
            ArrayList quizQuestionList = null;
            if (database != null) {
                quizQuestionList = new ArrayList();
                try {
                    // Columns 0 to 4 fill kana, soundA, romanization, soundB and explanation. If
                    // the query throws, the error is printed and the rows read so far are kept.
                    cursor = helper.database.rawQuery("SELECT sq1, sq1mp3, sq2, sq2mp3, [explain] FROM special02", null);
                    if (cursor.moveToFirst()) {
                        do {
                            QuizQuestion question = new QuizQuestion();
                            question.kana = cursor.getString(0);
                            question.soundA = cursor.getString(1);
                            question.romanization = cursor.getString(2);
                            question.soundB = cursor.getString(3);
                            question.explanation = cursor.getString(4);
                            quizQuestionList.add(question);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            // An empty result leaves any earlier questions and counters as they were.
            if (quizQuestionList != null && !quizQuestionList.isEmpty()) {
                this.questions.clear();

                Random random = new Random();
                // This shuffles by drawing a random remaining row each time. For example, rows
                // [A,B,C] with draws 1 then 0 become [B,A,C].
                while (!quizQuestionList.isEmpty()) {
                    int i = random.nextInt(quizQuestionList.size());

                    this.questions.add(quizQuestionList.get(i));
                    quizQuestionList.remove(i);
                }
                this.currentIndex = START_INDEX;
                this.correctCount = 0;

                if (this.questionCounter != null) {
                    // Both counters start at 0. showQuestion then overwrites the question counter
                    // with currentIndex + 1, which is 1.
                    String text = String.format(getString(R.string.quiz_question_count), 0);
                    this.questionCounter.setText(text);
                }
                if (this.correctCounter != null) {
                    String text = String.format(getString(R.string.quiz_correct_count), 0);
                    this.correctCounter.setText(text);
                }
            }
        }
        // showQuestion is called even when nothing loaded; its index guard returns when questions
        // is empty.
        showQuestion();

        ImageButton soundButton = findViewById(R.id.btn_quiz_speaker);
        if (soundButton != null) {
            soundButton.setOnClickListener(new QuizClickListener(this, 1));
        }
        ImageButton explnButton = findViewById(R.id.btn_explain);
        if (explnButton != null) {
            explnButton.setOnClickListener(new QuizClickListener(this, 2));
        }
        ImageButton nextButton = findViewById(R.id.btn_next);
        if (nextButton != null) {
            nextButton.setOnClickListener(new QuizClickListener(this, 3));
        }
        ImageButton returnButton = findViewById(R.id.btn_back);
        if (returnButton != null) {
            returnButton.setOnClickListener(new QuizClickListener(this, 4));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (this.mediaPlayer != null) {
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
            // After release the field is nulled, so a later playAudio builds a new player instead
            // of touching a released one.
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    /**
     * 現状の問題を表示
     */
    public final void showQuestion() {
        // An index past the end changes nothing on screen.
        if (this.currentIndex >= this.questions.size()) {
            return;
        }
        this.answered = false;

        QuizQuestion quizQuestion = (QuizQuestion) this.questions.get(this.currentIndex);
        if (quizQuestion == null) {
            return;
        }
        // The buttons always show kana on 0 and romanization on 1, so this random 0 or 1 only
        // chooses which sound plays. For example, 1 plays soundB, making button 1 the correct
        // answer.
        this.correctAnswerIndex = new Random().nextInt(2);

        if (this.answerButtons[0] != null) {
            this.answerButtons[0].setText(quizQuestion.kana);
        }
        if (this.answerButtons[1] != null) {
            this.answerButtons[1].setText(quizQuestion.romanization);
        }

        for (int i = 0; i < 2; i++) {
            if (this.feedbackImages[i] != null) {
                // Resource 0 clears the feedback image left by the previous answer.
                this.feedbackImages[i].setBackgroundResource(0);
            }
        }
        if (this.questionCounter != null) {
            // The counter is 1-based, so index 0 shows 1.
            String text = String.format(
                    getString(R.string.quiz_question_count),
                    this.currentIndex + 1
            );
            this.questionCounter.setText(text);
        }
        // State 1 marks a question that has just been shown.
        this.quizState = 1;
        this.currentQuestion = quizQuestion;

        String audio = (this.correctAnswerIndex == 0)
                ? quizQuestion.soundA : quizQuestion.soundB;
        // The boolean from playAudio is ignored here, so a missing sound still leaves the question
        // shown.
        playAudio(audio);
    }

    /**
     * 結果表示
     */
    public final void showResult() {
        int total = this.questions.size();
        // The percentage uses integer division and truncates. For example, 7 correct of 9 gives
        // 700 / 9 = 77.
        String message = String.format(
                getString(R.string.quiz_result_statistic),
                getString(R.string.quiz_type_quiz6),
                total,
                this.correctCount,
                this.correctCount * 100 / total
        );
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.quiz_result_title);
        builder.setMessage(message);
        // The dialog cannot be cancelled, so it closes only through its button.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.close, new DismissListener(0));
        builder.create().show();
    }

    public final boolean playAudio(String fname) {
        boolean status = false;

        if (fname != null && !fname.isEmpty()) {
            // ".mp3" is appended only when the name has no dot after its first character. For
            // example, "a01" becomes "a01.mp3" and "a01.ogg" stays as it is.
            String fileName = String.format("%s%s", fname, (fname.indexOf('.') > 0) ? "" : ".mp3");

            if (this.mediaPlayer != null) {
                // reset returns an existing player to its idle state so that setDataSource may be
                // called again.
                this.mediaPlayer.reset();
            } else {
                this.mediaPlayer = new MediaPlayer();
            }

            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                // openFd works only for assets stored uncompressed. Otherwise it throws, the error
                // is printed, and status stays false.
                AssetFileDescriptor descriptor = getAssets().openFd(fileName);

                this.mediaPlayer.setDataSource(
                        descriptor.getFileDescriptor(),
                        descriptor.getStartOffset(),
                        descriptor.getLength()
                );
                // The player keeps its own copy of the descriptor, so the asset's is closed here.
                descriptor.close();
                // prepare is synchronous, so start runs only once the data is ready.
                this.mediaPlayer.prepare();
                this.mediaPlayer.start();
                status = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The completion listener is attached even when loading failed.
            this.mediaPlayer.setOnCompletionListener(new KanaCompletionListener(4, this));
        }
        return status;
    }
}
