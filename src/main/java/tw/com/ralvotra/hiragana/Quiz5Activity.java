/*
 * Runs a two-choice listening quiz: each question shows two pictures and plays the sound belonging
 * to one of them at random. onCreate loads every row of the special01 table into KanaInfo objects,
 * shuffles them into questions, resets the counters and calls showQuestion. showQuestion records
 * the random correctSideIndex, sets quizState to 1, stores currentQuestion and plays the matching
 * sound through playSound. playSound reuses one MediaPlayer, which onDestroy releases.
 * showResultDialog reports the total, the correct count and a percentage.
 */
package tw.com.ralvotra.hiragana;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import app.hiragana.quiz.BitmapLoader;
import app.hiragana.quiz.DismissListener;
import app.hiragana.quiz.KanaCompletionListener;
import app.hiragana.quiz.KanaDatabaseHelper;
import app.hiragana.quiz.KanaInfo;
import app.hiragana.quiz.Quiz5ClickListener;

import tw.com.ralvotra.hiraganafree.R;

public class Quiz5Activity extends AppCompatActivity {
    public TextView questionCounterView;   // 單元練習的題號
    public TextView correctCounterView;    // 單元練習的答對題數
    public ImageButton[] answerButtons;    // 單元練習的答案選項按鈕

    public KanaInfo currentQuestion;   // 目前題目
    public int correctSideIndex;   // (0或1)正確答案是第幾個圖片
    public int quizState;  // 測驗狀態(1:題目開始, 等待作答)
    public int questionIndex;  // 目前正在測試第幾題
    public int correctCount;   // 已答對幾題
    public boolean answered;   // 是否已作答

    public final ArrayList questions = new ArrayList();
    /**
     * Created lazily by the first playSound call, reset and reused by later calls, and released in
     * onDestroy.
     */
    public MediaPlayer mediaPlayer = null;
    public static final int initialTag = 0;

    // 答案按鈕事件處理(僅有1個事件處理, 因為提供給2個按鈕共同使用)
    public final Quiz5ClickListener answerClickListener = new Quiz5ClickListener(Quiz5Activity.this, 0);

    public ImageView[] answerPictures;     // 答案圖片
    public ImageView[] answerFeedbackImages;   // 勾叉圖片

    // 播放聲音提示
    public final boolean playSound(String fileName)
    {
        // Null or empty names return false without creating or resetting the player.
        if (null == fileName || 0 == fileName.length()) {
            return false;
        }
        boolean result = false;
        // 檔名需要增加副檔名
        fileName = String.format("%s%s", fileName, fileName.indexOf('.') > 0 ? "" : ".mp3");
        // reset returns a used player to its idle state so setDataSource can be called again; only
        // the first call creates one.
        if (null != mediaPlayer) {
            mediaPlayer.reset();
        } else {
            mediaPlayer = new MediaPlayer();
        }
        // 音訊串流類型設為音樂
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // 從assets目錄下指定mp3檔案並播放
        try {
            // openFd gives a descriptor into the packaged assets, and the start offset and length
            // select just this file's bytes.
            AssetFileDescriptor afd = getAssets().openFd(fileName);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The player keeps its own copy of the descriptor, so the asset's is closed here.
            afd.close();
            // 等待音效播放器就緒
            mediaPlayer.prepare();
            // 播放
            mediaPlayer.start();
            // Reached only when opening, preparing and starting all succeeded; an IOException
            // leaves result false.
            result = true;
        } catch (IOException e) {
            // 如果發生錯誤, 可能是檔名錯誤, 或者檔案不存在
            e.printStackTrace();
        }
        // 播放完成後, 設定反應
        mediaPlayer.setOnCompletionListener(new KanaCompletionListener(3, this));
        // The completion listener above is attached whether or not playback started; only the
        // return value tells the caller which happened.
        return result;
    }

    // 顯示題目
    public final void showQuestion() {
        // Past the last question the method returns and leaves answered, quizState and
        // currentQuestion as they were.
        if (questionIndex >= questions.size()) {
            return;
        }
        answered = false;

        // 取得要測驗的題目資訊
        KanaInfo kana = (KanaInfo)questions.get(questionIndex);
        if (null == kana) {
            return;
        }
        final Random ran = new Random();
        // Pictures always sit in fixed slots (kana in 0, romanization in 1); only the sound
        // varies, soundA for 0 and soundB for 1, and it is played at the end of this method.
        correctSideIndex = ran.nextInt(2);
        // 顯示圖片
        if (null != answerPictures[0]) {
            // The picture file is "<kana>.png"; if loading fails the slot keeps the previous
            // question's image.
            Bitmap bm = BitmapLoader.loadBitmap(this, String.format(Locale.getDefault(),
                    "%s.png", kana.kana));
            if (null != bm) {
                answerPictures[0].setImageBitmap(bm);
            }
        }
        if (null != answerPictures[1]) {
            Bitmap bm = BitmapLoader.loadBitmap(this, String.format(Locale.getDefault(),
                    "%s.png", kana.romanization));
            if (null != bm) {
                answerPictures[1].setImageBitmap(bm);
            }
        }
        // 重置勾叉圖片
        for (int i = 0; i < 2; i++) {
            // Resource id 0 clears the check or cross left from the previous answer.
            if (null != answerFeedbackImages[i]) {
                answerFeedbackImages[i].setBackgroundResource(0);
            }
        }
        // 顯示本題編號
        if (null != questionCounterView) {
            // Shown 1-based, so questionIndex 0 is displayed as question 1.
            questionCounterView.setText(
                    String.format(getString(R.string.quiz_question_count), questionIndex + 1));
        }
        // 測驗狀態設定為題目開始, 稍後要等使用者作答
        quizState = 1;
        // 儲存本次測驗假名資訊
        currentQuestion = kana;
        // 自動播放測驗聲音
        playSound(correctSideIndex == 0 ? kana.soundA : kana.soundB);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        // The status bar color is only set up to API level 34, with the insets listener below
        // padding the edge-to-edge layout.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        setContentView(R.layout.activity_quiz5);
        // 處理系統列的內距
        RelativeLayout rootLayout = findViewById(R.id.root_layout);
        if (null != rootLayout) {
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (view, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
        }
        // 測驗進度控制項
        questionCounterView = findViewById(R.id.textview_question_counter);
        correctCounterView = findViewById(R.id.textview_correct_counter);
        // 答案選項按鈕
        answerButtons = new ImageButton[2];
        // Tags 0 and 1 match the two values correctSideIndex can take.
        answerButtons[0] = findViewById(R.id.btn_answer1);
        if (null != answerButtons[0]) {
            answerButtons[0].setTag(0);
            answerButtons[0].setOnClickListener(answerClickListener);
        }
        answerButtons[1] = findViewById(R.id.btn_answer2);
        if (null != answerButtons[1]) {
            answerButtons[1].setTag(1);
            answerButtons[1].setOnClickListener(answerClickListener);
        }
        // 題目圖片
        answerPictures = new ImageView[2];
        answerPictures[0] = findViewById(R.id.image_answer1_picture);
        answerPictures[1] = findViewById(R.id.image_answer2_picture);
        // 勾叉圖片
        answerFeedbackImages = new ImageView[2];
        answerFeedbackImages[0] = findViewById(R.id.image_answer1_feedback);
        answerFeedbackImages[1] = findViewById(R.id.image_answer2_feedback);

        // 開始測驗
        KanaDatabaseHelper db = KanaDatabaseHelper.instance;
        ArrayList list = null;

        if (null != db) {
            // Columns are read by position 0 to 4, so this SELECT order must match the getString
            // indexes below; explain is bracket-quoted because EXPLAIN is an SQLite keyword.
            String sql = "SELECT q1, q1mp3, q2, q2mp3, [explain] FROM special01";
            SQLiteDatabase database = db.database;

            // list is created only when a database is open, so no database leaves it null and no
            // questions are built.
            if (null != database) {
                list = new ArrayList();
                Cursor cursor = null;
                try {
                    cursor = database.rawQuery(sql, null);
                    // moveToFirst returns false for an empty result, leaving list empty.
                    if (cursor.moveToFirst()) {
                        do {
                            KanaInfo entry = new KanaInfo();
                            entry.kana = cursor.getString(0);
                            entry.soundA = cursor.getString(1);
                            entry.romanization = cursor.getString(2);
                            entry.soundB = cursor.getString(3);
                            entry.explanation = cursor.getString(4);
                            list.add(entry);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    // Any failure is printed, and rows already read stay in list and are still
                    // used.
                    e.printStackTrace();
                } finally {
                    if (null != cursor) {
                        // The cursor is closed in finally so it is released whether the loop
                        // finished or threw.
                        cursor.close();
                    }
                }
            }
        }
        // With no rows, questions stays empty and the showQuestion call below returns at once.
        if (null != list && 0 != list.size()) {
            // 產生試題
            questions.clear();
            final Random ran = new Random();
            // Removes a random element per pass, so every row lands in questions exactly once in
            // random order.
            while (list.size() > 0) {
                final int index = ran.nextInt(list.size());
                questions.add((KanaInfo)list.get(index));
                list.remove(index);
            }
            questionIndex = 0;
            correctCount = 0;
            if (null != questionCounterView) {
                questionCounterView.setText(
                        String.format(getString(R.string.quiz_question_count), 0));
            }
            if (null != correctCounterView) {
                correctCounterView.setText(String.format(getString(R.string.quiz_correct_count), 0));
            }
        }
        // 顯示第一個題目
        showQuestion();

        // 播放聲音按鈕
        ImageButton button = findViewById(R.id.btn_quiz_speaker);
        // Listener roles 1 to 4 mark the speaker, explain, next and back buttons; 0 is kept for
        // the two answer buttons.
        if (null != button) {
            Quiz5ClickListener quiz5ClickListener = new Quiz5ClickListener(Quiz5Activity.this, 1);
            button.setOnClickListener(quiz5ClickListener);
        }
        // 說明按鈕
        button = findViewById(R.id.btn_explain);
        if (null != button) {
            Quiz5ClickListener quiz5ClickListener = new Quiz5ClickListener(Quiz5Activity.this, 2);
            button.setOnClickListener(quiz5ClickListener);
        }
        // 下一題按鈕
        button = findViewById(R.id.btn_next);
        if (null != button) {
            Quiz5ClickListener quiz5ClickListener = new Quiz5ClickListener(Quiz5Activity.this, 3);
            button.setOnClickListener(quiz5ClickListener);
        }
        // 返回按鈕
        button = findViewById(R.id.btn_back);
        if (null != button) {
            Quiz5ClickListener quiz5ClickListener = new Quiz5ClickListener(Quiz5Activity.this, 4);
            button.setOnClickListener(quiz5ClickListener);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (null != mediaPlayer) {
            // stop is called only while playing; release frees the player and the null keeps a
            // released instance from being reused.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    // 顯示測驗結果
    public final void showResultDialog() {
        int total = questions.size();
        String srcResult = getString(R.string.quiz_result_statistic);
        // Arguments follow the format string's order: quiz name, total, correct count, percentage.
        String message = String.format(srcResult,
                getString(R.string.quiz_type_quiz5),
                total,
                correctCount,
                correctCount * 100 / total);
        DialogInterface.OnClickListener listener = new DismissListener(0);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.quiz_result_title);
        builder.setMessage(message);
        // Not cancelable, so back presses and outside touches do not close it; only the close
        // button does.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.close, listener);
        builder.create().show();
    }
}
