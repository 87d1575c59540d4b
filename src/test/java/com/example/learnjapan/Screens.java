package com.example.learnjapan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Test helper: starts the screens as their callers do and reads what the user sees. */
final class Screens {
    private Screens() {
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // A device decodes the sounds; here every source gets one second of media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup() takes the screen through create, start and resume, so views and listeners exist.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The intent that the screen sent last, checked to be for the given screen. */
    static Intent sent(Activity from, Class<?> to) {
        // Each call takes the intent off the queue, so a second call gives the one after it or
        // null; null fails here on getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks a view and starts the screen that the click sends for. */
    static <T extends Activity> T click(Activity from, int id, Class<T> to) {
        from.findViewById(id).performClick();
        // The started screen is a new instance built from the sent intent, not the sender.
        return start(to, sent(from, to));
    }

    /** A whole press of Back, down and up, as a user gives it. */
    static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    static void idle(long millis) {
        // Moves the main looper's clock forward and runs the posted and delayed work that falls
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static int drawn(Drawable drawable) {
        // Drawables are compared by the resource id they were made from.
        return shadowOf(drawable).getCreatedFromResId();
    }

    static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    /** Checks that the player holds the named raw sound. */
    static void plays(MediaPlayer player, String raw) {
        Uri uri = Uri.parse("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/raw/" + raw);
        // This holds only if the player was given a source naming the same raw resource of this
        // package.
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri), shadowOf(player).getDataSource());
    }

    /** One value from the app's own database. */
    static String db(String sql, String... args) {
        // initManager must come before getManager; the test reads the app's own database file.
        DBhelper.initManager(RuntimeEnvironment.getApplication());
        try (Cursor cursor = DBhelper.getManager().getDatabase("japanFinalDB2.sqlite").rawQuery(sql, args)) {
            // With no matching row, getString throws and the test fails.
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }
}
