/*
 * Runs a three-choice quiz that shows a picture for one kana and asks the user to pick its
 * matching text from three buttons. onCreate binds the views and attaches Quiz4ClickListener
 * instances, each told its role by an integer. It then calls startQuiz and loadQuestion in that
 * order, because loadQuestion reads the shuffled questions list at questionIndex. startQuiz builds
 * and shuffles that list for the current quizMode and zeroes the counters. loadQuestion shows the
 * picture, builds the answers and records the correct slot in correctAnswerIndex. Quiz progress
 * lives in public fields: questions, questionIndex, correctCount, answered and correctAnswerIndex.
 */
package tw.com.ralvotra.hiragana;

import android.graphics.Bitmap;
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
import java.util.Locale;
import java.util.Random;

import app.hiragana.quiz.BitmapLoader;
import app.hiragana.quiz.KanaDatabaseHelper;
import app.hiragana.quiz.KanaEntry;
import app.hiragana.quiz.KanaFragment;
import app.hiragana.quiz.Quiz4ClickListener;

import tw.com.ralvotra.hiraganafree.R;

public class Quiz4Activity extends AppCompatActivity {
    public int quizMode = 1;    // 測驗模式(1:平假名, 2:片假名, 3:混合)
    public ImageButton btnHiragana;
    public ImageButton btnKatakana;
    public ImageButton btnHybrid;
    public TextView questionCounterView;
    public TextView correctCounterView;
    public ImageView questionImage;
    public Button[] answerButtons;
    public ImageView[] answerFeedbackImages;

    public int questionIndex;  // 目前題目的順序
    public int correctCount;   // 已答對題目數量
    public boolean answered;   // 是否已作答(還沒顯示下一題)
    public int correctAnswerIndex; // 目前題目的答案索引
    /**
     * Holds kana strings in shuffled order; loadQuestion removes entries whose picture cannot be
     * shown, so the size can shrink while a quiz runs.
     */
    public final ArrayList questions = new ArrayList();
    public final Handler handler = new Handler();

    // 答案按鈕事件處理(僅有1個事件處理, 因為提供給3個按鈕共同使用)
    public final Quiz4ClickListener answerClickListener = new Quiz4ClickListener(this, 0);

    // 重置學習模式按鈕
    public final void resetModeButtons() {
        // Each null check lets this run when the layout lacks a button; onCreate then switches the
        // selected mode's button to its second drawable.
        if (null != btnHiragana) {
            btnHiragana.setBackgroundResource(R.drawable.jic38_1);
        }
        if (null != btnKatakana) {
            btnKatakana.setBackgroundResource(R.drawable.jic39_1);
        }
        if (null != btnHybrid) {
            btnHybrid.setBackgroundResource(R.drawable.jic40_1);
        }
    }

    // 開始測驗
    public final void startQuiz() {
        ArrayList list = null;

        // Any quizMode other than 1, 2 or 3 leaves list null, so the method returns without
        // touching the current questions or counters.
        if (1 == quizMode) {
            list = KanaFragment.listHiragana();
        } else if (2 == quizMode) {
            list = KanaFragment.listKatakanaWithoutWo();
        } else if (3 == quizMode) {
            // Mode 3 appends the katakana list to the hiragana list, so both sets are mixed into
            // one shuffled order.
            list = KanaFragment.listHiragana();
            list.addAll(KanaFragment.listKatakanaWithoutWo());
        }
        // An empty or missing list keeps the previous questions, questionIndex and counters
        // unchanged.
        if (null == list || 0 == list.size()) {
            return;
        }

        questions.clear();
        final Random ran = new Random();
        // Moves one randomly chosen element per pass from list into questions, so a list of 46
        // kana takes 46 passes and ends empty, giving a random permutation.
        while (list.size() > 0) {
            final int index = ran.nextInt(list.size());
            questions.add(list.get(index));
            list.remove(index);
        }
        // Counters restart at zero and the counter views are filled through the format strings
        // with 0.
        questionIndex = 0;
        correctCount = 0;
        if (null != questionCounterView) {
            questionCounterView.setText(String.format(getString(R.string.quiz_question_count), 0));
        }
        if (null != correctCounterView) {
            correctCounterView.setText(String.format(getString(R.string.quiz_correct_count), 0));
        }
    }

    // 顯示題目
    public final void loadQuestion() {
        // Past the last question nothing is redrawn and answered keeps its value.
        if (questionIndex >= questions.size()) {
            return;
        }
        final KanaDatabaseHelper db = KanaDatabaseHelper.instance;
        if (null == db) {
            return;
        }
        // Cleared before any view changes, so the new question counts as unanswered even if a
        // later step returns early.
        answered = false;

        // 取得要測驗的文字和圖片資訊
        String kanaText;
        String answerImage;
        boolean isHiragana;

        kanaText = (String)questions.get(questionIndex);
        // The script of the question decides both which entry column names the picture (pingWords
        // for hiragana, panWords otherwise) and which list supplies wrong answers.
        isHiragana = KanaFragment.isHiragana(kanaText);
        KanaEntry entry = db.queryByColumn(kanaText, isHiragana);
        if (null != entry) {
            answerImage = isHiragana ? entry.pingWords : entry.panWords;
            // A missing or empty picture name sends the question to the else branch, where it is
            // dropped from the list.
            if (null != answerImage && answerImage.length() != 0) {
                // 顯示要測驗的圖片
                if (null != questionImage) {
                    // 先清除原圖片(先將null給imageview)
                    questionImage.setImageBitmap(null);
                    // The picture is looked up by name as "<name>.png"; the view was cleared first
                    // so a failed load does not leave the previous question's picture.
                    Bitmap bm = BitmapLoader.loadBitmap(this, String.format(Locale.getDefault(),
                            "%s.png", answerImage));
                    if (null != bm) {
                        questionImage.setImageBitmap(bm);
                    } else {
                        // 無法載入圖片的話, 移除此題
                        questions.remove(questionIndex);
                        // After remove, the same index already points at the next question; if the
                        // removal emptied the tail, the method stops before filling the buttons.
                        if (questionIndex >= questions.size()) {
                            return;
                        }
                        // 此時questionIndex的題目才是應該要測驗的文字
                        kanaText = (String)questions.get(questionIndex);
                        isHiragana = KanaFragment.isHiragana(kanaText);
                        entry = db.queryByColumn(kanaText, isHiragana);
                        // Only one replacement is attempted per call; if its entry is missing the
                        // method returns, and if its picture fails to load the view stays empty.
                        if (null == entry) {
                            return;
                        }
                        answerImage = isHiragana ? entry.pingWords : entry.panWords;
                        bm = BitmapLoader.loadBitmap(this, String.format(Locale.getDefault(),
                                "%s.png", answerImage));
                        if (null != bm) {
                            questionImage.setImageBitmap(bm);
                        }
                    }
                }
            } else {
                // 無答案圖片, 所以直接移除
                questions.remove(questionIndex);
                // Same as above: removing at questionIndex shifts the next question into place,
                // and running off the end stops the method.
                if (questionIndex >= questions.size()) {
                    return;
                }
                // 此時questionIndex的題目才是應該要測驗的文字
                kanaText = (String)questions.get(questionIndex);
                isHiragana = KanaFragment.isHiragana(kanaText);
                entry = db.queryByColumn(kanaText, isHiragana);
                if (null == entry) {
                    return;
                }
                answerImage = isHiragana ? entry.pingWords : entry.panWords;
                // 顯示要測驗的圖片
                if (null != questionImage) {
                    // 先清除原圖片(先將null給imageview)
                    questionImage.setImageBitmap(null);
                    Bitmap bm = BitmapLoader.loadBitmap(this, String.format(Locale.getDefault(),
                            "%s.png", answerImage));
                    if (null != bm) {
                        questionImage.setImageBitmap(bm);
                    } else {
                        // 無法載入圖片的話, 移除此題
                        questions.remove(questionIndex);
                        if (questionIndex >= questions.size()) {
                            return;
                        }
                        // 此時questionIndex的題目才是應該要測驗的文字
                        kanaText = (String)questions.get(questionIndex);
                        isHiragana = KanaFragment.isHiragana(kanaText);
                        entry = db.queryByColumn(kanaText, isHiragana);
                        if (null == entry) {
                            return;
                        }
                        answerImage = isHiragana ? entry.pingWords : entry.panWords;
                        bm = BitmapLoader.loadBitmap(this, String.format(Locale.getDefault(),
                                "%s.png", answerImage));
                        if (null != bm) {
                            questionImage.setImageBitmap(bm);
                        }
                    }
                }
            }
        }
        // 從假名清單中亂數抽出錯誤答案, 並將正確答案放到亂數位置
        final Random ran = new Random();
        // If the first entry lookup returned null, kanaText and isHiragana still hold the original
        // question, so answers are built without a picture change.
        String correctAnswer = kanaText;
        String wrongAnswer1;
        String wrongAnswer2;
        ArrayList list = new ArrayList();
        int listSize;

        // Wrong answers come from the same script as the question; katakana questions draw them
        // from listKatakana, not the listKatakanaWithoutWo used to build questions.
        if (isHiragana) {
            list = KanaFragment.listHiragana();
        } else {
            list = KanaFragment.listKatakana();
        }
        // 亂數取得錯誤答案
        listSize = list.size();
        // Resamples until the pick differs from the correct kana; compareTo returns 0 only for
        // equal strings.
        do {
            wrongAnswer1 = (String)list.get(ran.nextInt(listSize));
        } while (0 == wrongAnswer1.compareTo(correctAnswer));
        // The second pick must differ from both others, so the list needs at least three distinct
        // kana for this loop to end.
        do {
            wrongAnswer2 = (String)list.get(ran.nextInt(listSize));
        } while (0 == wrongAnswer2.compareTo(correctAnswer) || 0 == wrongAnswer2.compareTo(wrongAnswer1));
        String[] answers = new String[]{ correctAnswer, wrongAnswer1, wrongAnswer2 };
        // 將正確答案放到亂數的位置中
        correctAnswerIndex = ran.nextInt(3);
        // 如果亂數產生的是0, 就不需要移動正確答案的位置
        if (0 != correctAnswerIndex) {
            String temp = answers[correctAnswerIndex];
            answers[correctAnswerIndex] = answers[0];
            answers[0] = temp;
        }

        // 顯示各個按鈕的文字
        for (int i = 0; i < 3; i++) {
            // A missing button is skipped, and its slot index still matches the tag set in
            // onCreate.
            if (null == answerButtons[i]) {
                continue;
            }
            // 根据文本获取假名条目
            entry = db.queryByColumn(answers[i], isHiragana);
            if (null != entry) {
                // 优先显示片假名，如果没有才显示平假名
                String displayText = isHiragana ? entry.pingTranslate :
                        (null != entry.panTranslate && entry.panTranslate.length() != 0 ?
                                entry.panTranslate : entry.pingTranslate);
                // When the entry lookup fails, the button keeps the previous question's text.
                answerButtons[i].setText(displayText);
            }
        }
        // 重置勾叉的显示
        for (int i = 0; i < 3; i++) {
            if (null != answerFeedbackImages[i]) {
                // Resource id 0 removes the background, clearing any check or cross left from the
                // previous answer.
                answerFeedbackImages[i].setBackgroundResource(0);
            }
        }
        // 顯示本題編號
        if (null != questionCounterView) {
            // The counter is 1-based, so questionIndex 0 is shown as question 1.
            questionCounterView.setText(
                    String.format(getString(R.string.quiz_question_count), questionIndex + 1));
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // The window draws under the system bars, and the insets listener below pads the root so
        // content stays clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        // The status bar color is only set up to API level 34; newer versions skip this call.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        setContentView(R.layout.activity_quiz4);
        // 處理系統列的內距
        RelativeLayout rootLayout = findViewById(R.id.root_layout);
        if (null != rootLayout) {
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (view, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Padding equals the system-bar insets on each side; the insets are returned
                // unconsumed for child views.
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
        }
        // 測驗模式
        quizMode = 1;
        btnHiragana = findViewById(R.id.btn_hiragana);
        if (null != btnHiragana) {
            if (1 == quizMode) {
                resetModeButtons();
                btnHiragana.setBackgroundResource(R.drawable.jic38_2);
            }
            // Each listener gets a distinct integer (2, 3, 4 for modes, 1 for back, 0 for answers)
            // that tells it which button it serves.
            Quiz4ClickListener clickListener = new Quiz4ClickListener(this, 2);
            btnHiragana.setOnClickListener(clickListener);
        }
        btnKatakana = findViewById(R.id.btn_katakana);
        if (null != btnKatakana) {
            if (2 == quizMode) {
                resetModeButtons();
                btnKatakana.setBackgroundResource(R.drawable.jic39_2);
            }
            Quiz4ClickListener clickListener = new Quiz4ClickListener(this, 3);
            btnKatakana.setOnClickListener(clickListener);
        }
        btnHybrid = findViewById(R.id.btn_hybrid);
        if (null != btnHybrid) {
            if (3 == quizMode) {
                resetModeButtons();
                btnHybrid.setBackgroundResource(R.drawable.jic40_2);
            }
            Quiz4ClickListener clickListener = new Quiz4ClickListener(this, 4);
            btnHybrid.setOnClickListener(clickListener);
        }
        // 本題編號和對幾題文字
        questionCounterView = findViewById(R.id.textview_question_counter);
        correctCounterView = findViewById(R.id.textview_correct_counter);
        // 圖片
        questionImage = findViewById(R.id.image_question_photo);
        // 答案
        answerButtons = new Button[3];
        answerButtons[0] = findViewById(R.id.btn_answer1);
        if (null != answerButtons[0]) {
            // Tags 0 to 2 equal the slot index, the same range that correctAnswerIndex and
            // answerFeedbackImages use.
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
        // Feedback views are stored without null checks; loadQuestion checks each before use.
        answerFeedbackImages = new ImageView[3];
        answerFeedbackImages[0] = findViewById(R.id.image_answer1_feedback);
        answerFeedbackImages[1] = findViewById(R.id.image_answer2_feedback);
        answerFeedbackImages[2] = findViewById(R.id.image_answer3_feedback);
        // 開始測驗
        startQuiz();
        // 顯示第一個題目
        loadQuestion();

        // The back button is wired after the first question is shown, with its own listener role
        // 1.
        ImageButton backButton = findViewById(R.id.btn_back);
        if (null != backButton) {
            Quiz4ClickListener clickListener = new Quiz4ClickListener(Quiz4Activity.this, 1);
            backButton.setOnClickListener(clickListener);
        }
    }
}
