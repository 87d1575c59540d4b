/*
 * Creates and versions the bookmarks SQLite file at version 1, and gives BookmarkDb the table and
 * column names it builds its queries from.
 */
package app.hiragana.quiz;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class BookmarkDbHelper extends SQLiteOpenHelper {

    static final String TABLE_NAME = "bookmarks";
    static final String COLUMN_NAME_TEXT = "kana";
    static final String COLUMN_NAME_ISHIRAGANA = "ishiragana";

    public BookmarkDbHelper(Context context) {
        super(context, "bookmarks.sqlite", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // The UNIQUE on kana is what turns a second addBookmark of the same kana into a no-op.
        database.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT, kana TEXT UNIQUE NOT NULL, ishiragana INTEGER ) ");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // An upgrade drops the table and creates it again, so every stored bookmark is lost when
        // the version changes.
        database.execSQL("DROP TABLE IF EXISTS bookmarks");

        database.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT, kana TEXT UNIQUE NOT NULL, ishiragana INTEGER ) ");
    }
}
