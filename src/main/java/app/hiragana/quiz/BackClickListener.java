package app.hiragana.quiz;

import android.app.Activity;
import android.view.View;

/**
 * The back buttons of About (7), the extension page (9) and Help (10): each closes its screen.
 */
public final class BackClickListener implements View.OnClickListener
{
    public final int index;
    public final Activity activity;

    public BackClickListener(int index, Activity activity)
    {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // Finishing pops this screen, so the screen that started it shows again.
        activity.finish();
    }
}
