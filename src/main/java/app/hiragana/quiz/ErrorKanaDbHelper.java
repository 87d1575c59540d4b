/*
 * Creates and versions the errorkanas SQLite file at version 1, and names the table and columns
 * that ErrorKanaDb builds its queries from.
 */
package app.hiragana.quiz;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public final class ErrorKanaDbHelper extends SQLiteOpenHelper {

    /**
     * Implementing BaseColumns provides _ID, which ErrorKanaDb uses to find and delete single
     * rows.
     */
    static class KanaEntry implements BaseColumns {
        static final String TABLE_NAME = "kanas";
        static final String COLUMN_NAME_TEXT = "kana";
        static final String COLUMN_NAME_QUIZNO = "quizno";
    }

    public ErrorKanaDbHelper(androidx.fragment.app.FragmentActivity context) {
        super(context, "errorkanas.sqlite", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // Errors are kept per quiz, so the pair (kana, quizno) is unique, not the kana alone.
        database.execSQL("CREATE TABLE kanas (_id INTEGER PRIMARY KEY AUTOINCREMENT, kana TEXT NOT NULL, quizno INTEGER, UNIQUE (kana, quizno) ) ");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // An upgrade drops the table and creates it again empty, discarding every recorded error.
        database.execSQL("DROP TABLE IF EXISTS kanas");

        database.execSQL("CREATE TABLE kanas (_id INTEGER PRIMARY KEY AUTOINCREMENT, kana TEXT NOT NULL, quizno INTEGER, UNIQUE (kana, quizno) ) ");
    }
}
