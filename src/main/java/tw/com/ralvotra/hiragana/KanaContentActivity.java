/*
 * Shows one kana in detail: its writing and development images, romanization, memo text and
 * bookmark state, plus an example word with picture, spelling, translation and optional audio.
 * onCreate reads the kana string, its browse position and the script flag from the intent, and
 * looks the entry up through KanaDatabaseHelper. It then binds every view and click listener and
 * calls updateViews once to fill them. updateViews takes each field from the ping or pan side of
 * the KanaEntry according to isHiragana, and reads the bookmark state from BookmarkDb. playAudio
 * reuses one MediaPlayer, which onDestroy stops and releases.
 */
package tw.com.ralvotra.hiragana;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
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
import java.util.Locale;

import app.hiragana.quiz.BitmapLoader;
import app.hiragana.quiz.BookmarkDb;
import app.hiragana.quiz.ButtonClickListener;
import app.hiragana.quiz.DelayedRunnable;
import app.hiragana.quiz.KanaClickListener;
import app.hiragana.quiz.KanaCompletionListener;
import app.hiragana.quiz.KanaDatabaseHelper;
import app.hiragana.quiz.KanaEntry;

import tw.com.ralvotra.hiraganafree.R;

public class KanaContentActivity extends AppCompatActivity
{
    /**
     * Position used when the intent carries no position.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * These view references stay null when the layout lacks the view, and each use in this class
     * checks for null first.
     */
    public ImageButton kanaButton;
    public ImageButton exampleButton;
    public RelativeLayout kanaArea;
    public ImageView writingImage;
    public ImageView developingImage;
    public ImageView symbolImage;
    public TextView romeSpelling;
    public TextView memoText;
    public ImageButton bookmarkButton;
    public ImageButton nextButton;
    public ImageButton prevButton;
    /**
     * Tracks whether the example area is showing; it starts false to match the area being set
     * INVISIBLE in onCreate.
     */
    public boolean exampleShown;
    public RelativeLayout exampleArea;
    public ImageView wordPicture;
    public ImageView exampleImage;
    public TextView exampleRomeSpelling;
    public TextView exampleTranslation;
    public ImageButton exampleSpeakButton;

    /**
     * Entry being shown; it stays null when the database instance or the kana extra is absent, and
     * updateViews then changes nothing.
     */
    public KanaEntry kana;
    /**
     * True selects the ping-named fields of the entry and false the pan-named ones.
     */
    public boolean isHiragana;
    /**
     * position indexes the browsable kana; next is enabled only while position is below kanaCount
     * - 1.
     */
    public int kanaCount, position = 0;
    public int unusedIndex;
    /**
     * Set by updateViews from BookmarkDb; false when no BookmarkDb instance exists.
     */
    public boolean bookmarked;
    public boolean autoPlay = false;
    /**
     * Created on the first playAudio call and reused afterwards; null again after onDestroy.
     */
    public MediaPlayer mediaPlayer = null;
    /**
     * Bound to the looper of the thread that constructs the activity.
     */
    public final Handler handler = new Handler();
    public final DelayedRunnable playbackCompletion = new DelayedRunnable(20, this);

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Window window = getWindow();

        WindowCompat.setDecorFitsSystemWindows(window, false);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        {
            window.setStatusBarColor(ContextCompat.getColor(
                    KanaContentActivity.this,
                    R.color.colorPrimaryDark));
        }

        setContentView(R.layout.activity_kana_content);

        RelativeLayout rootLayout = findViewById(R.id.root_layout);

        if (rootLayout != null)
        {
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (view, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
        }

        // Stays null without extras, which leaves kana null and the screen unfilled.
        String newKana = null;

        Intent startIntent = getIntent();
        Bundle myIntentExtras = startIntent.getExtras();

        // Missing keys fall back, position to DEFAULT_INDEX and isHiragana to true; with no extras
        // at all, isHiragana keeps its field default of false.
        if (myIntentExtras != null)
        {
            newKana = myIntentExtras.getString(
                    "Hiragana", null);
            position = myIntentExtras.getInt(
                    "HiraganaPos", DEFAULT_INDEX);
            isHiragana = myIntentExtras.getBoolean(
                    "IsHiragana", true);
        }

        // Number of kana that can be browsed with prev / next.
        kanaCount = 51;

        // The helper is a shared static instance; when it is null the lookup is skipped and kana
        // stays null.
        final KanaDatabaseHelper database = KanaDatabaseHelper.instance;

        if (database != null &&
            newKana != null)
        {
            // Looks the entry up by the intent's kana string through queryByPing.
            kana = database.queryByPing(newKana);
        }

        kanaArea = findViewById(R.id.layout_kana_area);
        writingImage = findViewById(R.id.image_kana_writing);
        developingImage = findViewById(R.id.image_kana_developing);
        symbolImage = findViewById(R.id.image_kana_symbol);
        romeSpelling = findViewById(R.id.textview_rome_spelling);
        memoText = findViewById(R.id.textview_kana_memo);

        if (memoText != null)
        {
            // ScrollingMovementMethod lets a memo longer than its view be scrolled inside the text
            // view.
            memoText.setMovementMethod(new ScrollingMovementMethod());
        }

        exampleShown = false;
        exampleArea = findViewById(R.id.layout_example_area);

        if (exampleArea != null)
        {
            // INVISIBLE hides the example area while keeping its space in the layout.
            exampleArea.setVisibility(View.INVISIBLE);
        }

        wordPicture = findViewById(R.id.image_word_picture);
        exampleImage = findViewById(R.id.image_example_word);
        exampleRomeSpelling = findViewById(R.id.textview_example_rome_spelling);
        exampleTranslation = findViewById(R.id.textview_example_translation);
        kanaButton = findViewById(R.id.btn_kana);

        if (kanaButton != null)
        {
            kanaButton.setOnClickListener(new KanaClickListener(
                    KanaContentActivity.this, 5));
        }

        exampleButton = findViewById(R.id.btn_example);

        if (exampleButton != null)
        {
            exampleButton.setOnClickListener(new KanaClickListener(
                    KanaContentActivity.this, 6));
        }

        final ImageButton kanaSwitchButton = findViewById(R.id.btn_switch_kana);

        if (kanaSwitchButton != null)
        {
            // The drawable reflects the current script: the hiragana-to-katakana one when
            // isHiragana is true.
            kanaSwitchButton.setBackgroundResource(isHiragana ? R.drawable.btn_hiragana2katakana : R.drawable.btn_katakana2hiragana);
            kanaSwitchButton.setOnClickListener(new ButtonClickListener(KanaContentActivity.this, 4, kanaSwitchButton));
        }

        final ImageButton eraserButton = findViewById(R.id.btn_eraser);

        if (eraserButton != null)
        {
            eraserButton.setOnClickListener(new KanaClickListener(
                    KanaContentActivity.this, 7));
        }

        final ImageButton playButton = findViewById(R.id.btn_kana_speak);

        if (playButton != null)
        {
            playButton.setOnClickListener(new KanaClickListener(
                    KanaContentActivity.this, 8));
        }

        final ImageButton strokeButton = findViewById(R.id.btn_kana_stroke);

        if (strokeButton != null)
        {
            strokeButton.setOnClickListener(new KanaClickListener(
                    KanaContentActivity.this, 9));
        }

        bookmarkButton = findViewById(R.id.btn_kana_bookmark);

        if (bookmarkButton != null)
        {
            bookmarkButton.setOnClickListener(new KanaClickListener(
                    KanaContentActivity.this, 0));
        }

        nextButton = findViewById(R.id.btn_kana_next);

        if (nextButton != null)
        {
            // Example: with kanaCount 51, position 50 disables next and position 49 enables it.
            nextButton.setEnabled(position < kanaCount - 1);
            nextButton.setOnClickListener(new KanaClickListener(
                    KanaContentActivity.this, 1));
        }

        prevButton = findViewById(R.id.btn_kana_prev);

        if (prevButton != null)
        {
            // Prev is enabled for any position above 0, so the first kana has no previous entry.
            prevButton.setEnabled(position > 0 ? true : false);
            prevButton.setOnClickListener(new KanaClickListener(
                    KanaContentActivity.this, 2));
        }

        if (exampleArea != null)
        {
            // Searched inside the example area, so the speak button is bound only when that area
            // exists.
            exampleSpeakButton = exampleArea.findViewById(R.id.btn_example_speak);

            if (exampleSpeakButton != null)
            {
                exampleSpeakButton.setOnClickListener(new KanaClickListener(
                        KanaContentActivity.this, 3));
            }
        }

        // Runs only after all view fields are bound, since updateViews writes through them.
        updateViews();

        final ImageButton backButton = findViewById(R.id.btn_back);

        if (backButton != null)
        {
            backButton.setOnClickListener(new KanaClickListener(
                    KanaContentActivity.this, 4));
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        if (mediaPlayer != null)
        {
            // A playing player is stopped before release, and nulling the field makes a later
            // playAudio build a fresh player.
            if (mediaPlayer.isPlaying())
            {
                mediaPlayer.stop();
            }

            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Plays an asset audio file by path. Returns true only when openFd, setDataSource, prepare and
     * start all finish without an IOException.
     */
    public final boolean playAudio(String audio)
    {
        if (mediaPlayer != null)
        {
            // reset returns an existing player to its idle state so a new data source can be set
            // on it.
            mediaPlayer.reset();
        }
        else
        {
            mediaPlayer = new MediaPlayer();
        }

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        boolean success = false;

        try
        {
            AssetFileDescriptor afd = getAssets().openFd(audio);

            mediaPlayer.setDataSource(
                    afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getLength());
            // The player keeps its own copy of the descriptor, so the asset's is closed here.
            afd.close();
            // prepare is synchronous and blocks until the asset is ready; start runs only if
            // prepare succeeded.
            mediaPlayer.prepare();
            mediaPlayer.start();

            success = true;
        }
        catch (IOException e)
        {
            // On failure the player is left unstarted and false is returned; the completion
            // listener below is attached even so.
            e.printStackTrace();
        }

        mediaPlayer.setOnCompletionListener(
                new KanaCompletionListener(0, this));

        return success;
    }

    /**
     * Refills every view from kana and isHiragana; when kana is null it returns at once and the
     * views keep whatever they showed.
     */
    public final void updateViews()
    {
        if (kana == null)
        {
            return;
        }

        // The asset name is the chosen writing field plus .png, so a field value x gives x.png and
        // a null field gives null.png.
        final String kanaAssetFile = String.format(
                Locale.getDefault(),
                "%s.png",
                isHiragana ? kana.pingWrite : kana.panWrite);

        Bitmap kanaWriting = BitmapLoader.loadBitmap(
                KanaContentActivity.this, kanaAssetFile);

        // A missing writing bitmap leaves the previous image in place here and in symbolImage,
        // whereas the other images are cleared.
        if (writingImage != null &&
            kanaWriting != null)
        {
            writingImage.setImageBitmap(kanaWriting);
        }

        if (developingImage != null)
        {
            final String kanaDevelopingAssetFile = String.format(
                    Locale.getDefault(),
                    "%s.png",
                    isHiragana ? kana.pingDevelop : kana.panDevelop);

            Bitmap kanaDeveloping = BitmapLoader.loadBitmap(
                    KanaContentActivity.this, kanaDevelopingAssetFile);

            if (kanaDeveloping != null)
            {
                developingImage.setImageBitmap(kanaDeveloping);
            }
            else
            {
                developingImage.setImageBitmap(null);
            }
        }

        if (symbolImage != null &&
            kanaWriting != null)
        {
            // The symbol view reuses the writing bitmap instead of loading a second file.
            symbolImage.setImageBitmap(kanaWriting);
        }

        if (romeSpelling != null)
        {
            romeSpelling.setText(kana.rome);
        }

        if (memoText != null)
        {
            memoText.setText(isHiragana ? kana.formulaPing : kana.formulaPan);
        }

        StrokeView strokeView = findViewById(R.id.stroke_view);

        if (strokeView != null)
        {
            // Resets the stroke view's path and invalidates the view so it redraws after each
            // change of kana.
            strokeView.path.reset();
            strokeView.invalidate();
        }

        // Cleared first so a missing BookmarkDb counts as not bookmarked; in that case the button
        // background is left unchanged.
        bookmarked = false;

        final BookmarkDb bookmarkDb = BookmarkDb.instance;

        if (bookmarkDb != null)
        {
            // Looked up by the ping or pan string that matches the current script.
            bookmarked = bookmarkDb.isBookmarked(
                    isHiragana ? kana.ping : kana.pan);

            if (bookmarkButton != null)
            {
                bookmarkButton.setBackgroundResource(bookmarked ?
                        R.drawable.btn_kana_remove_bookmark :
                        R.drawable.btn_kana_add_bookmark);
            }
        }

        if (exampleSpeakButton != null)
        {
            final boolean showSpeakButton;

            final String soundAudio = isHiragana ?
                    kana.pingWMp3 : kana.panWMp3;

            // Shown only for a non-empty audio name; both null and "" hide it, and INVISIBLE keeps
            // its space.
            showSpeakButton = (soundAudio != null && soundAudio.length() > 0);

            exampleSpeakButton.setVisibility(showSpeakButton ? View.VISIBLE : View.INVISIBLE);
        }

        // Unlike the writing image, a failed load here clears the view, so no picture from the
        // previous kana remains.
        if (wordPicture != null)
        {
            final String wordPictureAssetFile = String.format(
                    Locale.getDefault(),
                    "%s.png",
                    isHiragana ? kana.pingWPhoto : kana.panWPhoto);

            Bitmap kanaWordPicture = BitmapLoader.loadBitmap(
                    KanaContentActivity.this, wordPictureAssetFile);

            if (kanaWordPicture != null)
            {
                wordPicture.setImageBitmap(kanaWordPicture);
            }
            else
            {
                wordPicture.setImageBitmap(null);
            }
        }

        if (exampleImage != null)
        {
            final String exampleImageAssetFile = String.format(
                    Locale.getDefault(),
                    "%s.png",
                    isHiragana ? kana.pingWords : kana.panWords);

            Bitmap kanaExampleImage = BitmapLoader.loadBitmap(
                    KanaContentActivity.this, exampleImageAssetFile);

            if (kanaExampleImage != null)
            {
                exampleImage.setImageBitmap(kanaExampleImage);
            }
            else
            {
                exampleImage.setImageBitmap(null);
            }
        }

        if (exampleRomeSpelling != null)
        {
            final String exampleSpelling = isHiragana ?
                    kana.pingRome : kana.panRome;

            exampleRomeSpelling.setText(exampleSpelling);
        }

        if (exampleTranslation != null)
        {
            final String translation = isHiragana ?
                    kana.pingTranslate : kana.panTranslate;

            exampleTranslation.setText(translation);
        }
    }
}
