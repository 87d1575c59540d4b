/*
 * Opens a confirmation dialog on the fragment's context; OK and Cancel each get a
 * ClearBookmarksListener for the same fragment, with flag 1 or 0, so the clearing is decided there
 * by the flag.
 */
package app.hiragana.quiz;

import android.app.AlertDialog;
import android.view.View;

import tw.com.ralvotra.hiraganafree.R;

/**
 * The bookmark list's clear button (8): asks first; ClearBookmarksListener does the rest.
 */
public final class ClearConfirmListener implements View.OnClickListener
{
    public final int index;
    public final BookmarkFragment fragment;

    public ClearConfirmListener(int index, BookmarkFragment fragment)
    {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        // fragment.context must be set before the first click, as the dialog is built on it.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
        builder.setMessage(R.string.msg_clear_bookmarks);
        builder.setPositiveButton(android.R.string.ok, new ClearBookmarksListener(fragment, 1));
        builder.setNegativeButton(android.R.string.cancel, new ClearBookmarksListener(fragment, 0));
        builder.create().show();
    }
}
