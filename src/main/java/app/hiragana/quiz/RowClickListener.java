/*
 * Routes a row click of four lists by index to a new screen, casting the fragment to its own type
 * where its fields are needed. Quiz rows pick from six activity classes; extension rows read the
 * topic text from the shared KanaDatabaseHelper and pass title, text and picture; bookmark rows
 * turn the bookmark into a hiragana slot for the kana page; other indexes open Help or About. In
 * every case position must lie within the arrays it indexes.
 */
package app.hiragana.quiz;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import tw.com.ralvotra.hiragana.AboutActivity;
import tw.com.ralvotra.hiragana.ExtensionContentActivity;
import tw.com.ralvotra.hiragana.HelpActivity;
import tw.com.ralvotra.hiragana.KanaContentActivity;
import tw.com.ralvotra.hiragana.Quiz1Activity;
import tw.com.ralvotra.hiragana.Quiz2Activity;
import tw.com.ralvotra.hiragana.Quiz3Activity;
import tw.com.ralvotra.hiragana.Quiz4Activity;
import tw.com.ralvotra.hiragana.Quiz5Activity;
import tw.com.ralvotra.hiragana.Quiz6Activity;

/**
 * A list row: 0 a quiz, 1 an extension topic, 2 a bookmark, 4 a More action.
 */
public final class RowClickListener implements AdapterView.OnItemClickListener
{
    public final int index;
    public final Fragment fragment;

    public RowClickListener(int index, Fragment fragment)
    {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        switch (index)
        {
            case 0 ->
            {
                // Positions 0 to 5 map in order; a seventh row would overflow the array.
                Class<?>[] quizzes = { Quiz1Activity.class, Quiz2Activity.class, Quiz3Activity.class,
                        Quiz4Activity.class, Quiz5Activity.class, Quiz6Activity.class };
                fragment.startActivity(new Intent(fragment.getContext(), quizzes[position]));
            }
            case 1 ->
            {
                // The topic's text is row 識別碼 = position + 1 of the table extra.
                String text = null;
                KanaDatabaseHelper helper = KanaDatabaseHelper.instance;
                // Without the database, text stays null and the page opens with a null
                // ExtensionText.
                if (helper != null && helper.database != null)
                {
                    Cursor cursor = helper.database.rawQuery("SELECT writing FROM extra WHERE 識別碼 = ?",
                            new String[]{ String.valueOf(position + 1) });
                    // Only the first matching row is read; no match leaves text null.
                    if (cursor.moveToFirst())
                        text = cursor.getString(0);
                    cursor.close();
                }
                Intent intent = new Intent(fragment.getContext(), ExtensionContentActivity.class);
                // Titles and pictures share the position, so both must keep the rows' order; for
                // example position 3 sends a null picture.
                intent.putExtra("TitleText", ((ExtensionFragment) fragment).titles[position]);
                intent.putExtra("ExtensionText", text);
                intent.putExtra("ExtensionPicture", ExtensionFragment.pictures[position]);
                fragment.startActivity(intent);
            }
            case 2 ->
            {
                // The kana page looks a kana up by its hiragana, so a katakana bookmark goes by
                // the hiragana in the same slot.
                Bookmark bookmark = (Bookmark) ((BookmarkFragment) fragment).bookmarks.get(position);
                // isHiragana is an int flag; nonzero looks the kana up in the hiragana table, zero
                // in the katakana one.
                int slot = (bookmark.isHiragana != 0) ? KanaFragment.hiraganaIndexOf(bookmark.kana)
                        : KanaFragment.katakanaIndexOf(bookmark.kana);
                Intent intent = new Intent(fragment.getContext(), KanaContentActivity.class);
                // A katakana bookmark found at slot s opens with hiraganaSeion[s], and IsHiragana
                // false tells the page which script to show.
                intent.putExtra("Hiragana", KanaFragment.hiraganaSeion[slot]);
                intent.putExtra("HiraganaPos", slot);
                intent.putExtra("IsHiragana", bookmark.isHiragana != 0);
                // On return, onActivityResult (request 101) reloads the list.
                fragment.startActivityForResult(intent, 101);
            }
            default ->
            {
                // The rows of array_more_actions: Help, then About.
                Class<?> screen = (0 == position) ? HelpActivity.class : AboutActivity.class;
                // Any position other than 0 opens About.
                fragment.startActivity(new Intent(fragment.getContext(), screen));
            }
        }
    }
}
