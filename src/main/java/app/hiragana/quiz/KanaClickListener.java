package app.hiragana.quiz;

import android.view.View;

import tw.com.ralvotra.hiragana.KanaContentActivity;
import tw.com.ralvotra.hiragana.StrokeView;
import tw.com.ralvotra.hiraganafree.R;

/**
 * The kana page's buttons: 0 bookmark, 1 next, 2 prev, 3 example sound, 4 back, 5 kana tab,
 * 6 example tab, 7 eraser, 8 kana sound, 9 stroke.
 */
public final class KanaClickListener implements View.OnClickListener
{
    public final KanaContentActivity activity;
    public final int index;

    public KanaClickListener(KanaContentActivity activity, int index)
    {
        this.index = index;
        this.activity = activity;
    }

    /**
     * playAudio opens the name as it is given; like the other players, ".mp3" is added when the
     * name has no extension.
     */
    private static String withExtension(String name)
    {
        // Only a dot after the first character counts, for example "ka" gives "ka.mp3" and
        // "ka.ogg" stays as it is.
        return String.format("%s%s", name, name.indexOf('.') > 0 ? "" : ".mp3");
    }

    @Override
    public final void onClick(View view)
    {
        // Read once, before case 1 or 2 replaces activity.kana.
        KanaEntry kana = activity.kana;
        switch (this.index)
        {
            case 0 ->
            {
                BookmarkDb bookmarkDb = BookmarkDb.instance;
                // Without the database or an entry the tap does nothing.
                if (bookmarkDb != null && kana != null)
                {
                    // Bookmarks are kept per script, as updateViews reads them.
                    String text = activity.isHiragana ? kana.ping : kana.pan;
                    if (activity.bookmarked)
                        bookmarkDb.removeBookmark(text);
                    else
                        bookmarkDb.addBookmark(text, activity.isHiragana);
                    // The flag and the button flip only after the database call.
                    activity.bookmarked = !activity.bookmarked;
                    activity.bookmarkButton.setBackgroundResource(activity.bookmarked ?
                            R.drawable.btn_kana_remove_bookmark : R.drawable.btn_kana_add_bookmark);
                }
            }
            case 1, 2 ->
            {
                // Steps through the 51 slots, over the empty ones of the ya and wa rows; the
                // buttons are disabled at the ends, so a step never leaves the table.
                int step = (1 == index) ? 1 : -1;
                // do-while moves at least one slot before testing, so the current slot is never
                // reread.
                do {
                    activity.position += step;
                } while (KanaFragment.hiraganaSeion[activity.position].length() == 0);

                KanaDatabaseHelper database = KanaDatabaseHelper.instance;
                if (database != null)
                    activity.kana = database.queryByPing(KanaFragment.hiraganaSeion[activity.position]);
                // next goes off on the last slot (kanaCount - 1), prev on the first.
                if (activity.nextButton != null)
                    activity.nextButton.setEnabled(activity.position < activity.kanaCount - 1);
                if (activity.prevButton != null)
                    activity.prevButton.setEnabled(activity.position > 0);
                activity.updateViews();
            }
            case 3 ->
            {
                if (kana != null)
                    activity.playAudio(withExtension(activity.isHiragana ? kana.pingWMp3 : kana.panWMp3));
            }
            case 4 -> activity.finish();
            case 5 ->
            {
                // exampleShown tracks the visible tab; the two areas are always swapped together.
                activity.exampleShown = false;
                activity.kanaArea.setVisibility(View.VISIBLE);
                activity.exampleArea.setVisibility(View.INVISIBLE);
            }
            case 6 ->
            {
                activity.exampleShown = true;
                activity.exampleArea.setVisibility(View.VISIBLE);
                activity.kanaArea.setVisibility(View.INVISIBLE);
            }
            case 7 ->
            {
                StrokeView strokeView = activity.findViewById(R.id.stroke_view);
                if (strokeView != null)
                {
                    // Clearing the path and redrawing erases the practice strokes.
                    strokeView.path.reset();
                    strokeView.invalidate();
                }
            }
            case 8 ->
            {
                // sounds may be null in a KanaEntry, so the tap then plays nothing.
                if (kana != null && kana.sounds != null)
                    activity.playAudio(withExtension(kana.sounds));
            }
            default ->
            {
                // The stroke button, next to the practice canvas and its eraser, shows or hides
                // the canvas.
                StrokeView strokeView = activity.findViewById(R.id.stroke_view);
                if (strokeView != null)
                    strokeView.setVisibility(strokeView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }
}
