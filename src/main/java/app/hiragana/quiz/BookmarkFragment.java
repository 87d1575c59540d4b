/*
 * Shows the stored bookmarks in a single-choice list backed by a mode-0 ContentAdapter, which
 * reads this fragment's public bookmarks field on every call. onCreateView loads the list from
 * BookmarkDb.instance and wires the buttons: delete starts disabled, and clear is enabled only
 * when bookmarks exist. onActivityResult with request code 101 reloads the list from the database,
 * notifies the adapter created in onCreateView and resets both buttons.
 */
package app.hiragana.quiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import tw.com.ralvotra.hiraganafree.R;

public class BookmarkFragment extends Fragment {
    public Context context;
    public View rootView;
    public ImageButton deleteButton;
    public ImageButton clearButton;

    /**
     * ContentAdapter reads this field and ClearBookmarksListener clears it. A load from the
     * database replaces the list object instead of refilling it, so other code must read the field
     * again rather than keep the old list.
     */
    public ArrayList bookmarks = new ArrayList();
    public ContentAdapter adapter;

    public BookmarkFragment() {
    }

    @Override
    public final void onActivityResult(int requestCode, int responseCode, Intent intent) {

        super.onActivityResult(requestCode, responseCode, intent);

        if (101 == requestCode) {
            // Cleared first, so that when no BookmarkDb exists the list shows empty rather than
            // stale entries.
            bookmarks.clear();

            BookmarkDb bookmarkdb = BookmarkDb.instance;
            if (bookmarkdb != null) {
                // getBookmarks returns null on a closed database; the cleared list stays then, so
                // the size check below and the adapter still have a list.
                ArrayList stored = bookmarkdb.getBookmarks();
                if (stored != null) {
                    bookmarks = stored;
                }
            }

            // The adapter fetches bookmarks through the fragment on each call, so notifying it is
            // enough to show the newly assigned list.
            adapter.notifyDataSetChanged();

            if (deleteButton != null) {
                // Reloaded Bookmark objects all have marked 0, so nothing is checked and delete
                // starts disabled.
                deleteButton.setEnabled(false);
            }
            if (clearButton != null) {
                clearButton.setEnabled(bookmarks.size() > 0 ? true : false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bookmark, container, false);

        BookmarkDb bookmarkdb = BookmarkDb.instance;
        if (bookmarkdb != null) {
            bookmarks = bookmarkdb.getBookmarks();
        }

        deleteButton = rootView.findViewById(R.id.btn_delete_bookmark);
        if (deleteButton != null) {
            deleteButton.setEnabled(false);
            deleteButton.setOnClickListener(new ButtonClickListener(this, 2, bookmarkdb));
        }

        clearButton = rootView.findViewById(R.id.btn_clear_bookmark);
        if (clearButton != null) {
            clearButton.setEnabled(bookmarks.size() > 0 ? true : false);
            clearButton.setOnClickListener(new ClearConfirmListener(8, this));
        }

        // Mode 0 makes the adapter count, fetch and draw rows from bookmarks.
        adapter = new ContentAdapter(this, this.context, 0);

        ListView listview = rootView.findViewById(R.id.listview_bookmark);
        if (listview != null) {
            listview.setAdapter(adapter);
            listview.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            listview.setEmptyView(rootView.findViewById(R.id.emptyElement));

            listview.setOnItemClickListener(new RowClickListener(2, this));
        }
        return rootView;
    }
}
