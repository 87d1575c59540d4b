/*
 * Dialog button handler for clearing bookmarks. Type 0 only dismisses the dialog. Any other type
 * also empties the fragment's list, deletes every row of the bookmarks table when the database is
 * open, refreshes the adapter and disables both buttons.
 */
package app.hiragana.quiz;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

public final class ClearBookmarksListener implements DialogInterface.OnClickListener {
    public final BookmarkFragment fragment;
    public final int type;

    public ClearBookmarksListener(BookmarkFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (type) {
            case 0:
                dialogInterface.dismiss();
                break;
            default:
                dialogInterface.dismiss();

                fragment.bookmarks.clear();

                BookmarkDb bookmarkdb = BookmarkDb.instance;
                if (bookmarkdb != null) {
                    SQLiteDatabase database = bookmarkdb.database;

                    if (database != null && true == database.isOpen()) {
                        // A null where clause makes delete remove every row of the table.
                        bookmarkdb.database.delete(BookmarkDbHelper.TABLE_NAME, null, null);
                    }
                }

                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }

                fragment.deleteButton.setEnabled(false);
                fragment.clearButton.setEnabled(false);

                break;
        }
    }
}
