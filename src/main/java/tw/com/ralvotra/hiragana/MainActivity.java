/*
 * Sets up the main screen. It draws edge to edge with the root layout padded by the system bar
 * insets, wires the five bottom tab buttons to MainNavClickListener, opens the kana, bookmark and
 * wrong-answer databases, and loads a banner ad. The value of currentTab decides which fragment
 * showFragment places into layout_content. onPostCreate calls showFragment once, so the first tab
 * appears after onCreate has built the views. Each fragment receives this activity through its
 * context field, and onDestroy closes the databases that onCreate opened.
 */
package tw.com.ralvotra.hiragana;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.io.IOException;

import app.hiragana.quiz.AdInitListener;
import app.hiragana.quiz.AdLoadListener;
import app.hiragana.quiz.BookmarkDb;
import app.hiragana.quiz.BookmarkFragment;
import app.hiragana.quiz.ErrorKanaDb;
import app.hiragana.quiz.ExtensionFragment;
import app.hiragana.quiz.KanaDatabaseHelper;
import app.hiragana.quiz.KanaFragment;
import app.hiragana.quiz.MainNavClickListener;
import app.hiragana.quiz.MoreFragment;
import app.hiragana.quiz.QuizFragment;

import tw.com.ralvotra.hiraganafree.R;

/**
 * Hosts the five bottom tabs, swaps one fragment into layout_content for the tab in currentTab,
 * and owns the kana, bookmark and wrong-answer databases for the activity's lifetime.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Tab buttons stay null when the layout lacks the matching id, and every use of them here
     * checks for null first.
     */
    public ImageButton kanaTab;
    public ImageButton quizTab;
    public ImageButton extraInfoTab;
    public ImageButton bookmarkTab;
    public ImageButton moreTab;
    /**
     * Created and opened in onCreate, then closed and set to null in onDestroy.
     */
    public KanaDatabaseHelper dbHelper;

    // 1 = kana, 2 = quiz, 3 = extension, 4 = bookmark, 5 = more
    public int currentTab = 1;
    /**
     * Both are created and opened in onCreate and closed in onDestroy when they exist.
     */
    public BookmarkDb bookmarkDb = null;
    public ErrorKanaDb errorKanaDb = null;

    /**
     * Resets every tab button to its _2 drawable; callers then give the selected tab its _1
     * drawable, so only that one looks selected.
     */
    public final void updateTabIcons()
    {
        if (null != kanaTab) {
            kanaTab.setBackgroundResource(R.drawable.jic01_2);
        }
        if (null != quizTab) {
            quizTab.setBackgroundResource(R.drawable.jic02_2);
        }
        if (null != extraInfoTab) {
            extraInfoTab.setBackgroundResource(R.drawable.jic03_2);
        }
        if (null != bookmarkTab) {
            bookmarkTab.setBackgroundResource(R.drawable.jic04_2);
        }
        if (null != moreTab) {
            moreTab.setBackgroundResource(R.drawable.jic05_2);
        }
    }

    /**
     * Builds a new fragment for currentTab on each call rather than reusing one, hands it this
     * activity, and replaces whatever is in layout_content, tagging it with the class name. A
     * currentTab outside 1 to 5 leaves fragment null and the container unchanged. commit only
     * schedules the transaction, so the fragment shows up on a later pass of the main thread.
     */
    public final void showFragment() {
        Fragment fragment = null;
        String fragmentName = "";

        if (1 == currentTab) {
            KanaFragment kanaFragment = new KanaFragment();
            kanaFragment.context = this;
            fragment = kanaFragment;
            fragmentName = "KanaFragment";
        } else if (2 == currentTab) {
            QuizFragment quizFragment = new QuizFragment();
            quizFragment.context = this;
            fragment = quizFragment;
            fragmentName = "QuizFragment";
        } else if (3 == currentTab) {
            ExtensionFragment extensionFragment = new ExtensionFragment();
            extensionFragment.context = this;
            fragment = extensionFragment;
            fragmentName = "ExtensionFragment";
        } else if (4 == currentTab) {
            BookmarkFragment bookmarkFragment = new BookmarkFragment();
            bookmarkFragment.context = this;
            fragment = bookmarkFragment;
            fragmentName = "BookmarkFragment";
        }
        else if (5 == currentTab) {
            MoreFragment moreFragment = new MoreFragment();
            moreFragment.context = this;
            fragment = moreFragment;
            fragmentName = "MoreFragment";
        }

        if (null != fragment) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout_content, fragment, fragmentName);
            fragmentTransaction.commit();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Window window= getWindow();
        // Lets content draw under the status and navigation bars; the insets listener below
        // restores the room they take.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        // The status bar colour is set only on API levels up to 34.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        setContentView(R.layout.activity_main);

        RelativeLayout layout = this.findViewById(R.id.root_layout);
        if (null != layout) {
            // Pads the root by the system bar insets, so a 24-pixel status bar gives a top padding
            // of 24. The insets are returned unchanged for the children.
            ViewCompat.setOnApplyWindowInsetsListener(layout, (view, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
        }

        // Forced to 1, so only the kana branch below passes its currentTab check and only the kana
        // button gets its selected _1 drawable.
        currentTab = 1;

        kanaTab = findViewById(R.id.btn_tab_kana);
        if (null != kanaTab) {
            if (1 == currentTab) {
                this.updateTabIcons();
                kanaTab.setBackgroundResource(R.drawable.jic01_1);
            }
            // Each listener's index is one less than its tab's currentTab value: 0 for kana
            // through 4 for more.
            kanaTab.setOnClickListener(
                    new MainNavClickListener(this, 0) );
        }

        quizTab = findViewById(R.id.btn_tab_quiz);
        if (null != quizTab) {
            if (2 == currentTab) {
                this.updateTabIcons();
                quizTab.setBackgroundResource(R.drawable.jic02_1);
            }
            quizTab.setOnClickListener(
                    new MainNavClickListener(this, 1) );
        }

        extraInfoTab = findViewById(R.id.btn_tab_extrainfo);
        if (null != extraInfoTab) {
            if (3 == currentTab) {
                this.updateTabIcons();
                extraInfoTab.setBackgroundResource(R.drawable.jic03_1);
            }
            extraInfoTab.setOnClickListener(
                    new MainNavClickListener(this, 2) );
        }

        bookmarkTab = findViewById(R.id.btn_tab_bookmark);
        if (null != bookmarkTab) {
            if (4 == currentTab) {
                this.updateTabIcons();
                bookmarkTab.setBackgroundResource(R.drawable.jic04_1);
            }
            bookmarkTab.setOnClickListener(
                    new MainNavClickListener(this, 3) );
        }

        moreTab = findViewById(R.id.btn_tab_more);
        if (null != moreTab) {
            if (5 == currentTab) {
                this.updateTabIcons();
                moreTab.setBackgroundResource(R.drawable.jic05_1);
            }
            moreTab.setOnClickListener(
                    new MainNavClickListener(this, 4) );
        }

        this.dbHelper = new KanaDatabaseHelper(this);
        // An IOException is only printed. dbHelper stays non-null and the activity carries on, so
        // later reads depend on whether the copy and open succeeded.
        try {
            // Try to create required db for reading data.
            this.dbHelper.ensureDatabaseCopied();
            this.dbHelper.openDatabase();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        bookmarkDb = new BookmarkDb(this);
        bookmarkDb.OpenDatabase();

        // The wrong answers of Quiz1 and Quiz2 are kept the same way.
        errorKanaDb = new ErrorKanaDb(this);
        errorKanaDb.OpenDatabase();

        // Initialize the ads SDK
        MobileAds.initialize(this, new AdInitListener());

        AdManagerAdView adView = findViewById(R.id.adView);
        // The ad request is built and sent only when the layout contains an adView.
        if (null != adView) {
            // Set an AdListener to listen for Ad events
            adView.setAdListener(new AdLoadListener());

            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Each database is closed only if onCreate got far enough to create it.
        if (null != this.dbHelper) {
            this.dbHelper.close();
            this.dbHelper = null;
        }

        if (null != bookmarkDb) {
            bookmarkDb.closeDatabase();
        }

        if (null != errorKanaDb) {
            errorKanaDb.closeDatabase();
        }
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Do this straight away when the activity is created.
        showFragment();
    }
}
