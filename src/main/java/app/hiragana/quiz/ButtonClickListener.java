/*
 * Handles four kinds of click in one listener, chosen by index, with owner and target cast to the
 * types that case needs: 2 and 3 work on a BookmarkFragment's bookmarks list and its delete and
 * clear buttons, 4 flips the kana page between scripts, and the rest play a grid cell's sound. The
 * row toggle (3) and the deletion (2) keep the delete button in step with whether any row is
 * marked. An index paired with owners of the wrong type fails with a ClassCastException.
 */
package app.hiragana.quiz;

import android.view.View;
import android.widget.ImageButton;

import tw.com.ralvotra.hiragana.KanaContentActivity;
import tw.com.ralvotra.hiraganafree.R;

/**
 * 2 deletes the marked bookmarks, 3 is a bookmark row's checkbox, 4 the kana page's script
 * switch, 5 a grid cell's speaker.
 */
public final class ButtonClickListener implements View.OnClickListener
{
    public final Object owner;
    public final int index;
    public final Object target;

    public ButtonClickListener(Object owner, int index, Object target)
    {
        this.owner = owner;
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view)
    {
        switch (index)
        {
            case 2 ->
            {
                BookmarkFragment fragment = (BookmarkFragment) owner;
                BookmarkDb bookmarkDb = (BookmarkDb) target;
                // Walks from the end so that remove(i) never shifts a row still to be visited; for
                // [a, b, c] with b and c marked, it removes c at 2, then b at 1, leaving [a].
                for (int i = fragment.bookmarks.size() - 1; i >= 0; i--)
                {
                    Bookmark bookmark = (Bookmark) fragment.bookmarks.get(i);
                    if (bookmark.marked != 0)
                    {
                        // With no database, only the shown list loses the rows.
                        if (bookmarkDb != null)
                            bookmarkDb.removeBookmark(bookmark.kana);
                        fragment.bookmarks.remove(i);
                    }
                }
                fragment.adapter.notifyDataSetChanged();
                // Nothing is marked after the deletion, and clear stays usable only while rows
                // remain.
                fragment.deleteButton.setEnabled(false);
                if (fragment.clearButton != null)
                    fragment.clearButton.setEnabled(fragment.bookmarks.size() > 0);
            }
            case 3 ->
            {
                ContentAdapter adapter = (ContentAdapter) owner;
                ImageButton button = (ImageButton) target;
                // The button's Integer tag picks the bookmark through the adapter.
                Bookmark bookmark = adapter.getBookmark((Integer) button.getTag());
                bookmark.marked = (bookmark.marked != 0) ? 0 : 1;
                button.setBackgroundResource(bookmark.marked != 0 ? R.drawable.mark_bt01_1a : R.drawable.mark_bt01_1);

                // Delete is enabled while some row is marked.
                BookmarkFragment fragment = (BookmarkFragment) adapter.host;
                boolean marked = false;
                // Scans every row, not just this one, because another row may still be marked;
                // unmarking one of two marked rows leaves delete enabled.
                for (Object item : fragment.bookmarks)
                    marked |= ((Bookmark) item).marked != 0;
                if (fragment.deleteButton != null)
                    fragment.deleteButton.setEnabled(marked);
            }
            case 4 ->
            {
                // The entry holds both scripts, so the page only redraws.
                KanaContentActivity activity = (KanaContentActivity) owner;
                activity.isHiragana = !activity.isHiragana;
                ((ImageButton) target).setBackgroundResource(activity.isHiragana ?
                        R.drawable.btn_hiragana2katakana : R.drawable.btn_katakana2hiragana);
                activity.updateViews();
            }
            default ->
            {
                // Covers index 5 and any other value; the owner must be the grid's ContentAdapter,
                // hosted by a KanaFragment.
                KanaFragment fragment = (KanaFragment) ((ContentAdapter) owner).host;
                fragment.playSound(((KanaGridItem) target).kana);
            }
        }
    }
}
