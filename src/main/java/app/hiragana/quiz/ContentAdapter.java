/*
 * One BaseAdapter serves several fragments, and mode decides what host is and where rows come
 * from: 0 the bookmark list, 1 and 3 title lists from the Extension and More fragments, 2 a kana
 * grid, and any other value the quiz list with icons. Each method casts host to the fragment type
 * that mode implies, so a mode that does not match the host throws ClassCastException. Counts and
 * rows are read from the host's fields on every call, so the host updates its own data and then
 * calls notifyDataSetChanged.
 */
package app.hiragana.quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import tw.com.ralvotra.hiraganafree.R;

public final class ContentAdapter extends BaseAdapter {
    public final Context context;
    public final int mode;
    public final Fragment host;

    public ContentAdapter(Fragment hostFragment, Context ctx, int mode) {
        this.mode = mode;
        this.host = hostFragment;
        this.context = ctx;
    }

    /**
     * Builds a grid cell from the host KanaFragment's current table: kanaType 1 reads the seion
     * arrays, 2 the dakuon arrays and 3 the youon arrays. The index stays below the count getCount
     * gives for that type (51, 25 or 33). Any other kanaType returns null, and getView then
     * returns a null view. kana always holds the hiragana, whichever script is shown large.
     */
    public final KanaGridItem getKanaItem(int index) {

        KanaGridItem item;

        final KanaFragment k = ((KanaFragment) host);

        if (1 == k.kanaType) {
            item = new KanaGridItem();

            item.kanaType = k.kanaType;

            item.kana = KanaFragment.hiraganaSeion[index];
            // When hiraganaShown is set, hiragana is shown large and katakana small; otherwise the
            // two swap.
            item.largeKana = (k.hiraganaShown ? item.kana : KanaFragment.katakanaSeion[index]);
            item.smallKana = (k.hiraganaShown ? KanaFragment.katakanaSeion[index] : item.kana);

            item.romaji = KanaFragment.romajiSeion[index];
        } else if (2 == k.kanaType) {
            item = new KanaGridItem();

            item.kanaType = k.kanaType;

            item.kana = KanaFragment.hiraganaDakuon[index];
            item.largeKana = (k.hiraganaShown ? item.kana : KanaFragment.katakanaDakuon[index]);
            item.smallKana = (k.hiraganaShown ? KanaFragment.katakanaDakuon[index] : item.kana);

            item.romaji = KanaFragment.romajiDakuon[index];
        } else if (3 == k.kanaType) {
            item = new KanaGridItem();

            item.kanaType = k.kanaType;

            item.kana = KanaFragment.hiraganaYouon[index];
            item.largeKana = (k.hiraganaShown ? item.kana : KanaFragment.katakanaYouon[index]);
            item.smallKana = (k.hiraganaShown ? KanaFragment.katakanaYouon[index] : item.kana);

            item.romaji = KanaFragment.romajiYouon[index];
        }
        else {
            return null;
        }

        return item;
    }

    /**
     * Modes 1 and 3 read titles from the Extension or More fragment, and every other mode from
     * QuizFragment. A null titles array gives a null title.
     */
    public final String getTitle(int index) {
        switch (mode) {
            case 1:
                ExtensionFragment f = ((ExtensionFragment)host);
                return (f.titles != null ? f.titles[index] : null);

            case 3:
                MoreFragment m = ((MoreFragment)host);
                return (m.titles != null ? m.titles[index] : null);

            default:
                QuizFragment q = ((QuizFragment)host);
                return (q.titles != null ? q.titles[index] : null);
        }
    }

    /**
     * For modes 1 and 3 and the default, a null titles array counts as zero rows; mode 0 returns
     * the size of the bookmark list.
     */
    @Override
    public final int getCount() {
        switch (mode) {
            case 0:
                BookmarkFragment b = ((BookmarkFragment)host);
                return b.bookmarks.size();

            case 1:
                ExtensionFragment e = ((ExtensionFragment)host);
                return (e.titles != null ? e.titles.length : 0);

            case 3:
                MoreFragment m = ((MoreFragment)host);
                return (m.titles != null ? m.titles.length : 0);

            case 2:
                // fixed number of grid cells for each kana table
                KanaFragment k = ((KanaFragment)host);
                int ret = 0;

                if (1 == k.kanaType) {
                    ret = 51;
                }
                else if (2 == k.kanaType) {
                    ret = 25;
                }
                else if (3 == k.kanaType) {
                    ret = 33;
                }
                // A kanaType other than 1, 2 or 3 gives 0 cells, so getView is never asked for a
                // cell it cannot build.
                return ret;

            default:
                QuizFragment q = ((QuizFragment)host);
                return (q.titles != null ? q.titles.length : 0);
        }
    }

    @Override
    public final Object getItem(int index) {
        switch (mode) {
            case 0:
                return getBookmark(index);
            case 1:
                return getTitle(index);
            case 2:
                return getKanaItem(index);
            case 3:
                return getTitle(index);
            default:
                return getTitle(index);
        }
    }

    @Override
    public final long getItemId(int index) {
        switch (mode) {
            case 0:
                return index;
            case 1:
                return index;
            case 2:
                return 0;
            case 3:
                return index;
            default:
                return index;
        }
    }

    @Override
    public final View getView(int index, View view, ViewGroup parent) {
        switch (mode) {
            case 0:
                Bookmark item = getBookmark(index);

                if (item != null) {
                    // A recycled row is reused as it is, and the text, background, tag and
                    // listener below are all set again, so nothing from the previous row survives.
                    if (view == null)
                    {
                        view = LayoutInflater.from(context).inflate(R.layout.list_cell_bookmark, parent, false);
                    }
                    TextView tv = view.findViewById(R.id.textview_bookmark);
                    if (tv != null) {
                        tv.setText(item.kana);
                    }

                    ImageButton btn = view.findViewById(R.id.btn_checkbox);
                    if (btn != null) {
                        // A non-zero marked value draws the checked image. The position goes into
                        // the tag, and a new ButtonClickListener of type 3 replaces any listener
                        // the recycled button had.
                        btn.setBackgroundResource((0 != item.marked ? R.drawable.mark_bt01_1a : R.drawable.mark_bt01_1));

                        btn.setTag(index);
                        btn.setOnClickListener(new ButtonClickListener(this, 3, btn));
                    }
                    return view;
                }
                return null;

            case 1:
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.list_cell_extension, parent, false);
                }
                TextView tview = view.findViewById(R.id.textview_title);
                if (tview != null) {
                    tview.setText(getTitle(index));
                }
                return view;

            case 3:
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.list_cell_extension, parent, false);
                }
                tview = view.findViewById(R.id.textview_title);
                if (tview != null) {
                    tview.setText(getTitle(index));
                }
                return view;

            case 2:
                KanaGridItem kana = getKanaItem(index);

                if (kana != null) {
                    if (view == null) {
                        // Types 1 and 2 inflate layout_kana_grid_item and other types the second
                        // grid layout; this choice is made only when a new view is inflated.
                        if (1 == ((KanaFragment) this.host).kanaType || 2 == ((KanaFragment) this.host).kanaType) {
                            view = LayoutInflater.from(this.context).inflate(R.layout.layout_kana_grid_item, parent, false);
                        }
                        else
                        {
                            view = LayoutInflater.from(this.context).inflate(R.layout.layout_kana_grid_item2, parent, false);
                        }
                    }
                    TextView tv = view.findViewById(R.id.textview_large_kana);
                    if (tv != null)
                    {
                        tv.setText(kana.largeKana);
                    }

                    tv = view.findViewById(R.id.textview_small_kana);
                    if (tv != null)
                    {
                        tv.setText(kana.smallKana);
                    }

                    tv = view.findViewById(R.id.textview_roman_spelling);
                    if (tv != null)
                    {
                        tv.setText(kana.romaji);
                    }

                    String kanaText = kana.kana;
                    // A cell whose kana is null or empty keeps its large-kana button INVISIBLE,
                    // still taking its space, and its speaker is hidden.
                    boolean hasKana = (null != kanaText && 0 < kanaText.length() ? true : false);

                    ImageButton btn = view.findViewById(R.id.btn_large_kana);
                    if (btn != null) {
                        if (hasKana) {
                            btn.setVisibility(View.VISIBLE);

                            final KanaFragment k = (KanaFragment) this.host;
                            // Picks the button image by table: j_f01 for type 1, j_f02 for type 2,
                            // j_f03 otherwise.
                            btn.setBackgroundResource(1 == k.kanaType ? R.drawable.j_f01 : 2 == k.kanaType ? R.drawable.j_f02 : R.drawable.j_f03);
                        }
                        else {
                            btn.setVisibility(View.INVISIBLE);
                        }

                        btn.setOnClickListener(new KanaItemClickListener(this, kana, index));
                    }

                    KanaFragment k = (KanaFragment) this.host;

                    // Only types 1 and 2 look for a speaker button, and only type 1 shows it. A
                    // type-2 cell gets GONE, which removes its space from the layout.
                    if (1 == k.kanaType || 2 == k.kanaType) {
                        btn = view.findViewById(R.id.btn_speaker);
                        if (btn != null) {
                            btn.setVisibility(1 == k.kanaType && hasKana ? View.VISIBLE : View.GONE);

                            btn.setOnClickListener(new ButtonClickListener(this, 5, kana));
                        }
                    }

                    View vv = view.findViewById(R.id.view_highlight_kana);
                    if (vv != null) {
                        // Marks the cell being played during play-all by comparing currentKana
                        // with the cell's hiragana. Any other cell is set invisible explicitly, so
                        // a recycled view loses an old highlight.
                        if (k.playingAll && k.currentKana != null && k.currentKana.compareTo(kana.kana) == 0) {
                            vv.setVisibility(View.VISIBLE);
                        } else {
                            vv.setVisibility(View.INVISIBLE);
                        }
                    }
                    return view;
                }
                return null;
            default:
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.list_cell_quiz_name, parent, false);
                }

                tview = view.findViewById(R.id.textview_title);
                if (tview != null) {
                    tview.setText(getTitle(index));
                }

                ImageView im = view.findViewById(R.id.image_icon);
                if (im != null) {
                    QuizFragment q = (QuizFragment)host;
                    // Rows at or past the end of icons get no icon background set.
                    if (index < q.icons.length) {
                        im.setBackgroundResource(q.icons[index]);
                    }
                }
                break;
        }
        return view;
    }

    /**
     * Casts host to BookmarkFragment without checking, so only mode-0 code may call this, with an
     * index inside bookmarks.
     */
    public final Bookmark getBookmark(int index) {
        return (Bookmark) ((BookmarkFragment)host).bookmarks.get(index);
    }

}
