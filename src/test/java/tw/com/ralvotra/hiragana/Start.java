package tw.com.ralvotra.hiragana;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's start command, not a test (surefire only runs it when asked by name):
 *   mvn -q -B test -Dtest=Start [-Dactivity=com.example.learnjapan.Front] [-Dseconds=3]
 * Starts the launcher activity of the manifest (or the one named) under Robolectric as the system
 * would (create, start, resume, post-create), runs the main looper for the given seconds, follows
 * each activity that the screen itself starts, then prints the texts on the screen and writes
 * target/screenshot.png. A device decodes sounds; here the host gives every media source its info.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // Without a provider, a shadow media player fails on any data source it has no info for.
        // Here every source reports 1000 ms of duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        // With no name given, the manifest must declare a launcher activity, or no launch intent
        // is found.
        Intent intent = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name);
        Activity activity = launch(intent);
        // Each step idles this many seconds; 3 if the property is not set.
        long seconds = Long.getLong("seconds", 3);
        // Ten hops at most, so screens that keep starting one another still end the run.
        for (int step = 0; step < 10; step++) {
            // Moving the clock runs delayed posts too, such as timers and the ad callbacks of the
            // stubs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only explicit intents can be built here; an implicit one ends the chain.
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = launch(next);
        }
        System.out.println("Screen of " + activity.getClass().getName() + ":");
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // A class that is not an Activity fails here with a ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Starting " + type.getName());
        // setup() drives create, start, post-create, resume and visible, as the system would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
