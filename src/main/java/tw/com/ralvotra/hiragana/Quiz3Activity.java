/*
 * Runs a three-choice picture quiz: a question image stands for one kana, and three answer images
 * show that kana and two others from the same script. onCreate binds the views and calls
 * loadQuestions and then showQuestion. loadQuestions shuffles the kana for the current mode into
 * questionList and resets the counters. showQuestion looks up entries through
 * KanaDatabaseHelper.instance and loads images with BitmapLoader, naming each file from a database
 * column plus ".png". The public fields currentIndex, correctIndex, correctCount and answered are
 * shared with the Quiz3ClickListener instances attached to the buttons.
 */
package tw.com.ralvotra.hiragana;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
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
import java.util.Locale;
import java.util.Random;

import app.hiragana.quiz.BitmapLoader;
import app.hiragana.quiz.KanaDatabaseHelper;
import app.hiragana.quiz.KanaEntry;
import app.hiragana.quiz.KanaFragment;
import app.hiragana.quiz.Quiz3ClickListener;

import tw.com.ralvotra.hiraganafree.R;

public class Quiz3Activity extends AppCompatActivity {

    /**
     * MODE_NORMAL equals MODE_HIRAGANA, so the default round asks hiragana only; MODE_HYBRID mixes
     * both scripts in one round.
     */
    static public final int MODE_NORMAL = 1;
    static public final int MODE_HIRAGANA = 1;
    static public final int MODE_KATAKANA = 2;
    static public final int MODE_HYBRID = 3;

    static private final int QUESTION_COUNT = 3;

    /**
     * One listener serves the three answer buttons, while the mode and back buttons get separate
     * Quiz3ClickListener instances with their own codes.
     */
    public final Quiz3ClickListener clickListener = new Quiz3ClickListener(this, 0);

    public TextView correctCounter;
    public TextView questionCounter;
    public ImageButton btnHiragana;
    public ImageButton btnKatakana;
    public ImageButton btnHybrid;
    public ImageButton[] answerButtons;
    public ImageView questionPhoto;
    public ImageView[] answerPictures;
    public ImageView[] answerFeedbacks;

    public int mode = MODE_NORMAL;

    /**
     * Holds the kana of the current round in shuffled order; showQuestion removes entries whose
     * question image fails to load, which shortens the round.
     */
    public final ArrayList questionList = new ArrayList<>();
    public int currentIndex;

    public int correctIndex;
    public int correctCount;
    public boolean answered;

    public final Handler handler = new Handler();

    public final void showQuestion() {

        // Past the end of the list nothing is drawn.
        if (this.currentIndex >= this.questionList.size())
            return;

        String current;
        String wrongAnswer1;
        String wrongAnswer2;

        KanaEntry entry;

        KanaDatabaseHelper databaseHelper = KanaDatabaseHelper.instance;
        // Without the database helper no images can be looked up, so the method returns before
        // resetting answered.
        if (databaseHelper == null)
            return;

        answered = false;

        current = (String) this.questionList.get(currentIndex);
        boolean isHiragana = KanaFragment.isHiragana(current);

        // The question's script decides which column is queried here and which image column names
        // the files later.
        entry = databaseHelper.queryByColumn(current, isHiragana);

        // If the entry is missing or the photo view is absent, the photo step is skipped and the
        // view keeps what it showed before.
        if (entry != null && this.questionPhoto != null) {

            // The file name is the column value plus ".png", formatted with the default locale.
            String filename = String.format(Locale.getDefault(), "%s.png",
                    isHiragana ? entry.pingWPhoto : entry.panWPhoto);
            Bitmap bitmap = BitmapLoader.loadBitmap(this, filename);
            if (bitmap != null)
                this.questionPhoto.setImageBitmap(bitmap);
            else {
                // No photo for this kana: drop it and show the next one instead
                this.questionPhoto.setImageBitmap(null);
                // Removing the entry instead of advancing leaves currentIndex on the following
                // question; only that one replacement is tried, and if its image fails too the
                // photo stays empty.
                this.questionList.remove(currentIndex);
                // If the removed question was the last one, the method returns with the photo
                // cleared and the answer slots unchanged.
                if (currentIndex < this.questionList.size()) {
                    current = (String) this.questionList.get(currentIndex);
                    isHiragana = KanaFragment.isHiragana(current);
                    entry = databaseHelper.queryByColumn(current, isHiragana);
                    if (entry != null) {
                        filename = String.format(Locale.getDefault(), "%s.png",
                                isHiragana ? entry.pingWPhoto : entry.panWPhoto);
                        Bitmap bmp = BitmapLoader.loadBitmap(this, filename);
                        if (bmp != null)
                            this.questionPhoto.setImageBitmap(bmp);
                    }
                } else
                    return;
            }
        }

        Random random = new Random();
        ArrayList array;

        // Wrong answers come from the question's own script, because the answer images are looked
        // up with the same isHiragana flag.
        if (isHiragana) {
            array = KanaFragment.listHiragana();
        } else {
            array = KanaFragment.listKatakana();
        }

        int count = array.size();

        // Redraws until the pick differs from the question kana; the next loop also rules out the
        // first pick, which gives three distinct answers.
        do {
            wrongAnswer1 = (String) array.get(random.nextInt(count));
        } while (wrongAnswer1.compareTo(current) == 0);

        do {
            wrongAnswer2 = (String) array.get(random.nextInt(count));
        } while ((wrongAnswer2.compareTo(current) == 0) || (wrongAnswer2.compareTo(wrongAnswer1) == 0));

        String[] answers = new String[QUESTION_COUNT];
        answers[0] = current;
        answers[1] = wrongAnswer1;
        answers[2] = wrongAnswer2;

        // Move the correct answer to a random slot
        correctIndex = random.nextInt(QUESTION_COUNT);
        // Swapping with slot 0 keeps all three strings; with correctIndex 1, the order current,
        // wrong1, wrong2 becomes wrong1, current, wrong2.
        if (correctIndex != 0) {
            String temporary = answers[correctIndex];
            answers[correctIndex] = answers[0];
            answers[0] = temporary;
        }

        for (int i = 0; i < QUESTION_COUNT; ++i) {
            if (this.answerPictures[i] != null) {
                // Each slot's image comes from its own answer kana; when no entry or bitmap is
                // found, that slot keeps its previous image.
                entry = databaseHelper.queryByColumn(answers[i], isHiragana);
                if (entry != null) {
                    String filename = String.format(Locale.getDefault(), "%s.png",
                            isHiragana ? entry.pingWords : entry.panWords);
                    Bitmap bitmap = BitmapLoader.loadBitmap(this, filename);
                    if (bitmap != null)
                        this.answerPictures[i].setImageBitmap(bitmap);
                }
            }
        }

        // Background resource 0 clears the feedback marks from the previous answer.
        for (int i = 0; i < QUESTION_COUNT; ++i) {
            if (this.answerFeedbacks[i] != null)
                this.answerFeedbacks[i].setBackgroundResource(0);
        }

        if (this.questionCounter != null) {
            // The counter is shown one-based, so currentIndex 0 displays as question 1.
            String text = String.format(getString(R.string.quiz_question_count), currentIndex + 1);
            questionCounter.setText(text);
        }
    }

    public final void loadQuestions() {
        ArrayList copies = null;

        // The katakana and hybrid modes use listKatakanaWithoutWo, and hybrid appends that list to
        // the hiragana list, so each question's script is decided per kana in showQuestion.
        if (MODE_HIRAGANA == mode)
            copies = KanaFragment.listHiragana();
        else if (MODE_KATAKANA == mode)
            copies = KanaFragment.listKatakanaWithoutWo();
        else if (MODE_HYBRID == mode) {
            copies = KanaFragment.listHiragana();
            copies.addAll(KanaFragment.listKatakanaWithoutWo());
        }

        // An empty source returns early, so the previous round, index and counters stay as they
        // were.
        if (copies == null || (copies.size() == 0))
            return;

        this.questionList.clear();

        // Each pass moves one randomly chosen kana out of copies into questionList, so every item
        // is asked once in random order and a list of n items takes n passes.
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
            this.questionCounter.setText(text);
        }

        if (this.correctCounter != null) {
            String text = String.format(getString(R.string.quiz_correct_count), 0);
            this.correctCounter.setText(text);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Content is drawn behind the system bars; the status bar colour is set only on API levels
        // up to UPSIDE_DOWN_CAKE.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        setContentView(R.layout.activity_quiz3);

        RelativeLayout rootLayout = findViewById(R.id.root_layout);
        if (rootLayout != null) {
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (view, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                // Padding the root by the system bar insets keeps content clear of them, and
                // returning the insets passes them on to child views.
                return insets;
            });
        }

        // Because MODE_NORMAL is MODE_HIRAGANA, only the hiragana button starts as selected.
        mode = MODE_NORMAL;

        btnHiragana = findViewById(R.id.btn_hiragana);
        if (btnHiragana != null) {
            // Resets all three mode buttons and then gives this one the jic38_2 background.
            if (MODE_HIRAGANA == mode) {
                updateModeButtons();
                btnHiragana.setBackgroundResource(R.drawable.jic38_2);
            }
            btnHiragana.setOnClickListener(new Quiz3ClickListener(this, 2));
        }

        btnKatakana = findViewById(R.id.btn_katakana);
        if (btnKatakana != null) {
            if (MODE_KATAKANA == this.mode) {
                updateModeButtons();
                btnKatakana.setBackgroundResource(R.drawable.jic39_2);
            }
            btnKatakana.setOnClickListener(new Quiz3ClickListener(this, 3));
        }

        btnHybrid = findViewById(R.id.btn_hybrid);
        if (btnHybrid != null) {
            if (MODE_HYBRID == this.mode) {
                updateModeButtons();
                btnHybrid.setBackgroundResource(R.drawable.jic40_2);
            }
            btnHybrid.setOnClickListener(new Quiz3ClickListener(this, 4));
        }

        questionCounter = findViewById(R.id.textview_question_counter);
        correctCounter = findViewById(R.id.textview_correct_counter);

        questionPhoto = findViewById(R.id.image_question_photo);

        // showQuestion indexes answerPictures and answerFeedbacks directly, so the arrays built
        // here must exist before it runs.
        answerButtons = new ImageButton[QUESTION_COUNT];

        answerButtons[0] = findViewById(R.id.btn_answer1);
        if (answerButtons[0] != null) {
            // The tag gives each button its slot number, which is the same index used for answers,
            // answerPictures and correctIndex.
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

        // The buttons take the click while these views show the image for the same slot.
        answerPictures = new ImageView[QUESTION_COUNT];

        answerPictures[0] = findViewById(R.id.image_answer1_picture);
        answerPictures[1] = findViewById(R.id.image_answer2_picture);
        answerPictures[2] = findViewById(R.id.image_answer3_picture);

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
            button.setOnClickListener(new Quiz3ClickListener(this, 1));
    }

    /**
     * Puts each mode button back on its _1 background; callers then set the active mode's button
     * to its _2 background.
     */
    public final void updateModeButtons() {
        if (this.btnHiragana != null)
            this.btnHiragana.setBackgroundResource(R.drawable.jic38_1);
        if (btnKatakana != null)
            this.btnKatakana.setBackgroundResource(R.drawable.jic39_1);
        if (this.btnHybrid != null)
            this.btnHybrid.setBackgroundResource(R.drawable.jic40_1);
    }
}
