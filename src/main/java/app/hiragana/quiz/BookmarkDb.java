/*
 * Keeps the user's bookmarked kana in a SQLite table, through BookmarkDbHelper, with add, lookup,
 * listing and removal. The constructor stores itself in the static instance, which the bookmark
 * screen and its listeners read. OpenDatabase must run before anything else, because each method
 * checks for an open database and otherwise does nothing or returns -1, false or null.
 * removeBookmark calls isBookmarked, which calls findBookmarkId, so a removal always runs a lookup
 * query before its delete.
 */
package app.hiragana.quiz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class BookmarkDb {
    /**
     * Set by the constructor to the newest BookmarkDb; BookmarkFragment and ClearBookmarksListener
     * reach the database only through it, so it is null until one is built.
     */
    public static BookmarkDb instance;

    public BookmarkDbHelper helper = null;
    public SQLiteDatabase database = null;

    public BookmarkDb(Context context) {
        if (helper == null) {
            helper = new BookmarkDbHelper(context);
        }
        instance = this;
    }

    /**
     * Gets a writable handle; the helper runs onCreate the first time the file is opened. After
     * closeDatabase closes it through the helper, isOpen turns false and every other method
     * becomes a no-op.
     */
    public final void OpenDatabase() {
        database = helper.getWritableDatabase();
    }

    public final void closeDatabase() {
        helper.close();
    }

    /**
     * Stores the kana with its script flag; a kana already stored is left as it is (UNIQUE).
     */
    public final void addBookmark(String kana, boolean isHiragana) {
        if (database != null && true == database.isOpen() && kana != null && 0 != kana.length()) {
            ContentValues values = new ContentValues();
            values.put(BookmarkDbHelper.COLUMN_NAME_TEXT, kana);
            values.put(BookmarkDbHelper.COLUMN_NAME_ISHIRAGANA, isHiragana ? 1 : 0);
            // insert returns -1 on the UNIQUE conflict instead of throwing, so adding a stored
            // kana again keeps the old row and its old script flag.
            database.insert(BookmarkDbHelper.TABLE_NAME, null, values);
        }
    }

    /**
     * Returns the _id of the row whose kana equals the argument, bound as a query argument.
     * Returns -1 when no row matches, when the kana is null or empty, when the database is closed,
     * or when the query throws.
     */
    private long findBookmarkId(String kana) {

        long ret = -1;

        if (database != null && true == database.isOpen() && kana != null && 0 != kana.length()) {

            String[] args = {kana};
            String query = String.format("SELECT %s FROM %s WHERE %s = ?",
                    "_id",
                    BookmarkDbHelper.TABLE_NAME,
                    BookmarkDbHelper.COLUMN_NAME_TEXT);

            Cursor cursor = null;
            try {
                cursor = database.rawQuery(query, args);
                if (cursor.moveToFirst()) {
                    // _id is read with getInt and widened to the long result.
                    ret = cursor.getInt(0);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return ret;
    }

    /**
     * Reads every row into a new Bookmark in the order SQLite returns them (there is no ORDER BY),
     * and marked keeps its default 0. Rows with an empty kana are skipped. An empty list means an
     * empty table or a failed query; null means only that the database is not open.
     */
    public final ArrayList getBookmarks() {
        if (database != null && true == database.isOpen()) {

            String query = String.format("SELECT %s, %s FROM %s",
                    BookmarkDbHelper.COLUMN_NAME_TEXT,
                    BookmarkDbHelper.COLUMN_NAME_ISHIRAGANA,
                    BookmarkDbHelper.TABLE_NAME);

            ArrayList ret = new ArrayList();

            Cursor cursor = null;
            try {
                cursor = database.rawQuery(query, null);
                if (cursor.moveToFirst()) {

                    Bookmark item;
                    do {
                        item = new Bookmark();
                        item.kana = cursor.getString(0);
                        item.isHiragana = cursor.getInt(1);

                        if (item.kana != null && item.kana.length() > 0)
                        ret.add(item);
                    }
                    while (cursor.moveToNext());
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return ret;
        }
        return null;
    }

    /**
     * True exactly when findBookmarkId returns an id of 0 or more.
     */
    public final boolean isBookmarked(String kana) {
        if (database != null && true == database.isOpen() && kana != null && 0 != kana.length()) {

            long id = findBookmarkId(kana);
            return (id >= 0 ? true : false);
        }
        return false;
    }

    /**
     * Deletes by kana text, not by _id, and the isBookmarked check first means an absent kana
     * never reaches delete.
     */
    public final void removeBookmark(String kana) {
        if (database != null && true == database.isOpen() && kana != null && 0 != kana.length()) {

            if (true == isBookmarked(kana))
            {
                String[] args = {kana};

                String where = String.format("%s = ?", BookmarkDbHelper.COLUMN_NAME_TEXT);
                database.delete(BookmarkDbHelper.TABLE_NAME, where, args);
            }
        }
    }

}
