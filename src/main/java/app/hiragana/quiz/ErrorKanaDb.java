/*
 * Records which kana the user got wrong, kept separately for each quiz number in the errorkanas
 * SQLite file, with lookup, listing, adding, removal and counting by quiz. The constructor stores
 * itself in the static instance, and OpenDatabase must run first, because each method checks for
 * an open database and otherwise returns -1, null or 0, or does nothing. addError and removeError
 * both start with findErrorId, so every change runs a lookup query first.
 */
package app.hiragana.quiz;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Locale;

public final class ErrorKanaDb {
    /**
     * Set by the constructor to the newest ErrorKanaDb, so the database can be reached without
     * holding a reference.
     */
    public static ErrorKanaDb instance;

    public ErrorKanaDbHelper helper = null;
    public SQLiteDatabase database = null;

    public ErrorKanaDb(androidx.fragment.app.FragmentActivity context) {
        if (helper == null) {
            helper = new ErrorKanaDbHelper(context);
        }
        instance = this;
    }

    /**
     * The helper runs onCreate the first time the file is opened; the handle stays in database
     * until closeDatabase closes it through the helper.
     */
    public final void OpenDatabase() {
        database = helper.getWritableDatabase();
    }

    public final void closeDatabase() {
        helper.close();
    }

    /**
     * Returns the _id of the row for this kana in quiz quizNo. It returns -1 when no row matches,
     * when the kana is null or empty, when the database is closed, or when the query throws. For
     * example, a kana recorded for quiz 2 but looked up with quiz 3 gives -1.
     */
    public final long findErrorId(String kana, int quizNo) {
        long ret = -1;

        if (database != null && true == database.isOpen() && kana != null && 0 != kana.length()) {

            String[] args = {kana};
            // The quiz number goes into the SQL as a formatted int in ASCII digits, whatever the
            // device's locale, while the kana is bound as an argument.
            String query = String.format(Locale.US, "SELECT %s FROM %s WHERE %s = ? AND %s = %d",
                    ErrorKanaDbHelper.KanaEntry._ID,
                    ErrorKanaDbHelper.KanaEntry.TABLE_NAME,
                    ErrorKanaDbHelper.KanaEntry.COLUMN_NAME_TEXT,
                    ErrorKanaDbHelper.KanaEntry.COLUMN_NAME_QUIZNO, quizNo);

            Cursor cursor = null;
            try {
                cursor = database.rawQuery(query, args);
                if (cursor.moveToFirst()) {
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
     * Lists the kana recorded for quiz quizNo in SQLite's return order and skips empty rows. An
     * empty list means no errors or a failed query; null means only that the database is not open.
     */
    public final ArrayList getErrorKanas(int quizNo) {
        if (database != null && true == database.isOpen()) {

            String query = String.format(Locale.US, "SELECT %s FROM %s WHERE %s = %d",
                    ErrorKanaDbHelper.KanaEntry.COLUMN_NAME_TEXT,
                    ErrorKanaDbHelper.KanaEntry.TABLE_NAME,
                    ErrorKanaDbHelper.KanaEntry.COLUMN_NAME_QUIZNO, quizNo);

            ArrayList stringlist = new ArrayList();

            Cursor cursor = null;
            try {
                cursor = database.rawQuery(query, null);
                if (cursor.moveToFirst()) {

                    do {
                        String kana = cursor.getString(0);

                        if (kana != null && kana.length() > 0)
                            stringlist.add(kana);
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
            return stringlist;
        }
        return null;
    }

    /**
     * Deletes only the one row whose _id was found for this kana and quiz, and returns before
     * delete when nothing matches. For example, with a kana recorded for quizzes 1 and 2,
     * removeError(kana, 1) leaves the quiz-2 row.
     */
    public final void removeError(String kana, int quizNo) {
        if (database != null && true == database.isOpen() && kana != null && 0 != kana.length()) {

            long id = findErrorId(kana, quizNo);
            if (id < 0)
            {
                return;
            }

            String where = ErrorKanaDbHelper.KanaEntry._ID + "=" + id;
            database.delete(ErrorKanaDbHelper.KanaEntry.TABLE_NAME, where, null);
        }
    }

    /**
     * Returns early when findErrorId already finds this kana for quizNo, so insert is never tried
     * for a pair that the UNIQUE constraint would reject.
     */
    public final void addError(String kana, int quizNo) {

        if (database != null && true == database.isOpen() && kana != null && 0 != kana.length()) {

            long id = findErrorId(kana, quizNo);
            if (id >= 0)
            {
                return;
            }

            ContentValues values = new ContentValues();

            values.put(ErrorKanaDbHelper.KanaEntry.COLUMN_NAME_TEXT, kana);
            values.put(ErrorKanaDbHelper.KanaEntry.COLUMN_NAME_QUIZNO, quizNo);

            // The pair (kana, quizno) is unique, so the same kana is kept once per quiz.
            database.insert(ErrorKanaDbHelper.KanaEntry.TABLE_NAME, null, values);
        }
    }

    /**
     * COUNT(*) always yields exactly one row, and moveToNext on the fresh cursor moves onto it.
     * Returns 0 for no errors, for a failed query and for a closed database.
     */
    public final int countErrors(int quizNo) {
        if (database != null && true == database.isOpen()) {

            String query = String.format(Locale.US, "SELECT COUNT(*) FROM %s WHERE %s = %d",
                    ErrorKanaDbHelper.KanaEntry.TABLE_NAME,
                    ErrorKanaDbHelper.KanaEntry.COLUMN_NAME_QUIZNO, quizNo);

            int c = 0;
            Cursor cursor = null;
            try {
                cursor = database.rawQuery(query, null);
                if (cursor.moveToNext()) {
                    c = cursor.getInt(0);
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
            return c;
        }
        return 0;
    }

}
