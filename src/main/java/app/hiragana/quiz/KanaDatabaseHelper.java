/*
 * Copies a prebuilt SQLite database bundled in the app's assets into the app data directory, then
 * opens that copy read-only to look up kana rows in its Japan table. The constructor records the
 * data directory in a static field and stores itself in instance. ensureDatabaseCopied checks any
 * existing copy by opening it and copies from assets when it is missing or unopenable.
 * openDatabase then fills the database field, which both query methods read. Until it does, they
 * return null. close shuts that database as well as the helper's own connection.
 */
package app.hiragana.quiz;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public final class KanaDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Static reference replaced by every constructor call, so it holds the most recently built
     * helper.
     */
    public static KanaDatabaseHelper instance;
    /**
     * Static and rewritten by every constructor; the copied file's path is always dbDirectory +
     * DB_NAME.
     */
    public static String dbDirectory;
    /**
     * The same name is used for the asset, for the copied file in dbDirectory, and for the
     * helper's own file under databases/.
     */
    private static final String DB_NAME = "japanFinalDB2.sqlite";

    /**
     * Stays null until openDatabase runs; the query methods check for null and return null rather
     * than failing.
     */
    public SQLiteDatabase database;
    public final Context context;

    public KanaDatabaseHelper(Context context) {
        // Version 1 with no cursor factory; onCreate and onUpgrade are empty, so the helper's own
        // file never gets a schema.
        super(context, DB_NAME, null, 1);
        this.context = context;
        dbDirectory = this.context.getApplicationInfo().dataDir + "/";

        instance = this;
    }

    /**
     * Empty because the tables come from the copied asset, not from SQL run here.
     */
    @Override
    public final void onCreate(
            SQLiteDatabase db) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 將assets中的資料庫檔複製到應用資料目錄
     */
    public final boolean copyDatabaseFromAssets() throws IOException {
        // Holds the asset stream, not a database.
        InputStream db = null;
        OutputStream os;

        try {
            // If the asset cannot be opened the method returns false before any output file is
            // created.
            db = context.getAssets().open(DB_NAME);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // Only open failures are caught here; an IOException thrown while reading or writing below
        // reaches the caller, with both streams closed.
        try {
            os = new FileOutputStream(dbDirectory + DB_NAME);
        } catch (FileNotFoundException | SecurityException e) {
            e.printStackTrace();
            if (db != null) {
                db.close();
            }
            return false;
        }

        // Copies in 1024-byte chunks until read returns -1 at end of stream; for example, a
        // 2500-byte asset is written as 1024, 1024 and 452 bytes.
        byte[] buffer = new byte[1024];
        int length;
        try {
            while ((length = db.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }

            os.flush();
        } finally {
            os.close();
            db.close();
        }

        // Reached only after every chunk was written and both streams were closed.
        return true;
    }

    /**
     * 如果資料庫不存在或無法開啟，則複製
     *
     * @throws IOException 當資料庫無法被複製時
     */
    public final void ensureDatabaseCopied() throws IOException {
        boolean exists = new File(dbDirectory + DB_NAME).exists();
        /*尝试以唯讀方式打开已存在的数据庫，無法打开則視為不存在*/
        if (exists) {
            SQLiteDatabase check_db = null;
            try {
                String path = dbDirectory + DB_NAME;
                // A read-only open tests that the file is a usable SQLite database; a corrupt or
                // truncated file throws SQLiteException and is then treated as absent.
                check_db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            } catch (SQLiteException ignored) {
            }
            if (check_db != null) {
                check_db.close();
            }
            // exists stays true only when the open succeeded.
            exists = check_db != null;
        }

        /*若資料庫并不存在則进行复制*/
        if (!exists) {
            // Opening through the helper first makes SQLiteOpenHelper create its own, empty file
            // under databases/; the copy goes to dbDirectory, where openDatabase opens it.
            this.getReadableDatabase();
            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                // A partial copy is removed, so the next start copies again. The original exception
                // is dropped here, so callers only see this message and not the cause.
                new File(dbDirectory + DB_NAME).delete();
                throw new IOException("Error occurs when copying database to system folder");
            }
        }
    }

    /**
     * Opens the copy at dbDirectory, read-only: getReadableDatabase would open the helper's own,
     * empty file instead.
     */
    public final void openDatabase() {
        // Fails with SQLiteException if the file is missing or unreadable, so ensureDatabaseCopied
        // must run first.
        database = SQLiteDatabase.openDatabase(dbDirectory + DB_NAME, null,
                SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    @Override
    public final synchronized void close() {
        // The copied database is closed first, then super.close closes the helper's own
        // connection, if it has one.
        if (database != null)
            database.close();

        super.close();
    }

    /**
     * 查询Japan資料表中ping字段为@param的第一條記錄返回成KanaEntry结构
     * 如果查询不到，或@param为null,或数据库连接为null,则返回@return null;
     */
    public final KanaEntry queryByPing(String ping) {
        if (ping == null)
            return null;
        // A local copy of the field, so the null check and the query use the same reference.
        SQLiteDatabase _db = database; //获取数据库连接
        if (_db == null)
            return null;
        Cursor result = null;
        String sql = "SELECT id, ping, pan, rome, type, sounds, "
                + "ping_write, ping_develop, ping_words, ping_w_photo, ping_translate, ping_rome, ping_w_mp3, Formula_ping, "
                + "pan_write, pan_develop, pan_words, pan_w_photo, pan_translate, pan_rome, pan_w_mp3, Formula_pan "
                + "FROM %s WHERE ping = ? ";
        String[] args = new String[]{ping};
        // Only the fixed table name is formatted into the SQL; the caller's value is passed
        // through the ? placeholder, never pasted into the text.
        sql = String.format(Locale.getDefault(), sql, "Japan");
        KanaEntry kanaDataEntry = null;
        try {
            result = _db.rawQuery(sql, args); //执行查询
            // Only the first matching row is used; further rows with the same ping are ignored.
            if (result.moveToFirst()) {
                kanaDataEntry = new KanaEntry();
                //查询结果集处理
                result.getString(0);
                kanaDataEntry.ping = result.getString(1);
                kanaDataEntry.pan = result.getString(2);
                kanaDataEntry.rome = result.getString(3);
                result.getInt(4);
                kanaDataEntry.sounds = result.getString(5);
                kanaDataEntry.pingWrite = result.getString(6);
                kanaDataEntry.pingDevelop = result.getString(7);
                kanaDataEntry.pingWords = result.getString(8);
                kanaDataEntry.pingWPhoto = result.getString(9);
                kanaDataEntry.pingTranslate = result.getString(10);
                kanaDataEntry.pingRome = result.getString(11);
                kanaDataEntry.pingWMp3 = result.getString(12);
                kanaDataEntry.formulaPing = result.getString(13);
                kanaDataEntry.panWrite = result.getString(14);
                kanaDataEntry.panDevelop = result.getString(15);
                kanaDataEntry.panWords = result.getString(16);
                kanaDataEntry.panWPhoto = result.getString(17);
                kanaDataEntry.panTranslate = result.getString(18);
                kanaDataEntry.panRome = result.getString(19);
                kanaDataEntry.panWMp3 = result.getString(20);
                kanaDataEntry.formulaPan = result.getString(21);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (result != null) result.close(); //释放游标
        }
        return kanaDataEntry;
    }

    /**
     * 查询Japan資料表中ping或pan字段为@param value的第一條記錄返回成KanaEntry结构
     * 如果查询不到，或@param为null,或数据库连接为null,则返回@return null;
     */
    public final KanaEntry queryByColumn(String value, boolean isPing) {
        if (value == null)
            return null;
        SQLiteDatabase _db = database; //获取数据库连接
        if (_db == null)
            return null;
        Cursor result = null;
        // Only one of two fixed column names ever reaches String.format, so the caller's value is
        // always bound, never concatenated.
        String columnName = isPing ? "ping" : "pan";
        String sql = "SELECT id, ping, pan, rome, type, sounds, "
                + "ping_write, ping_develop, ping_words, ping_w_photo, ping_translate, ping_rome, ping_w_mp3, Formula_ping, "
                + "pan_write, pan_develop, pan_words, pan_w_photo, pan_translate, pan_rome, pan_w_mp3, Formula_pan "
                + "FROM %s WHERE %s = ? ";
        String[] whereArgs = new String[]{value};
        // For example, with isPing false the statement becomes "... FROM Japan WHERE pan = ? "
        // with value bound to the placeholder.
        sql = String.format(Locale.getDefault(), sql, "Japan", columnName);
        KanaEntry k = null;
        try {
            result = _db.rawQuery(sql, whereArgs); //执行查询
            if (result.moveToFirst()) {

                k = new KanaEntry();

                //查询结果集处理
                result.getString(0);
                k.ping = result.getString(1);
                k.pan = result.getString(2);
                k.rome = result.getString(3);
                result.getInt(4);
                k.sounds = result.getString(5);
                k.pingWrite = result.getString(6);
                k.pingDevelop = result.getString(7);
                k.pingWords = result.getString(8);
                k.pingWPhoto = result.getString(9);
                k.pingTranslate = result.getString(10);
                k.pingRome = result.getString(11);
                k.pingWMp3 = result.getString(12);
                k.formulaPing = result.getString(13);
                k.panWrite = result.getString(14);
                k.panDevelop = result.getString(15);
                k.panWords = result.getString(16);
                k.panWPhoto = result.getString(17);
                k.panTranslate = result.getString(18);
                k.panRome = result.getString(19);
                k.panWMp3 = result.getString(20);
                k.formulaPan = result.getString(21);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (result != null) result.close(); //释放游标
        }
        return k;
    }
}
