/*
 * Handles taps on the tab buttons of a KanaFragment, choosing the action by tabIndex. Indexes 0
 * and 1 switch between hiragana and katakana; 2, 3 and 4 select kanaType 1, 2 and 3; any other
 * index toggles play-all. Each switch acts only when the state really changes. It writes the new
 * state into the fragment, gives the selected button its _1 drawable and the others their _2
 * drawable, then refreshes the grid. Type switches stop play-all first and rebuild the grid with 5
 * columns for types 1 and 2 and 3 columns for type 3.
 */
package app.hiragana.quiz;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;

import tw.com.ralvotra.hiraganafree.R;

public final class TabClickListener implements View.OnClickListener {
    public final int tabIndex;
    public final KanaFragment fragment;

    public TabClickListener(KanaFragment fragment, int tabIndex) {
        this.tabIndex = tabIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // tabIndex is fixed at construction, so each button gets its own listener instance.
        switch (tabIndex) {
            case 0:
                // Tapping the already-selected tab falls through with no redraw.
                if (!fragment.hiraganaShown) {

                    fragment.hiraganaShown = true;

                    // 平/片假名显示切换
                    fragment.hiraganaButton.setBackgroundResource(R.drawable.jic12_1);

                    View katakanaButton = fragment.katakanaButton;
                    if (null != katakanaButton) {
                        katakanaButton.setBackgroundResource(R.drawable.jic13_2);
                    }

                    BaseAdapter adapter = fragment.adapter;
                    if (null != adapter) {
                        // Redraws the cells; KanaItemClickListener also reads hiraganaShown at tap
                        // time, so it passes the new choice on.
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1:
                // Mirror of case 0: selects katakana and swaps the two drawables the other way.
                if (fragment.hiraganaShown) {

                    fragment.hiraganaShown = false;

                    // 平/片假名显示切换
                    fragment.katakanaButton.setBackgroundResource(R.drawable.jic13_1);

                    View hiraganaButton = fragment.hiraganaButton;
                    if (null != hiraganaButton) {
                        hiraganaButton.setBackgroundResource(R.drawable.jic12_2);
                    }

                    BaseAdapter adapter = fragment.adapter;
                    if (null != adapter) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 2:
                if (1 != fragment.kanaType) {
                    // Play-all is stopped before the type changes, the same order
                    // KanaItemClickListener uses before acting on a tap.
                    if (fragment.playingAll) fragment.togglePlayAll();
                    fragment.kanaType = 1;

                    fragment.kanaType1Button.setBackgroundResource(R.drawable.jic09_1);

                    View kanaType2Button = fragment.kanaType2Button;
                    if (null != kanaType2Button) {
                        kanaType2Button.setBackgroundResource(R.drawable.jic10_2);
                    }

                    View kanaType3Button = fragment.kanaType3Button;
                    if (null != kanaType3Button) {
                        kanaType3Button.setBackgroundResource(R.drawable.jic11_2);
                    }

                    GridView gridView = fragment.gridView;
                    if (null != gridView) {
                        // 显示清單
                        gridView.setAdapter(null);
                        fragment.gridView.setNumColumns(5);
                        fragment.gridView.setAdapter(fragment.adapter);
                    }
                }
                break;
            case 3:
                if (2 != fragment.kanaType) {
                    if (fragment.playingAll) fragment.togglePlayAll();
                    fragment.kanaType = 2;

                    fragment.kanaType2Button.setBackgroundResource(R.drawable.jic10_1);

                    View kanaType1Button = fragment.kanaType1Button;
                    if (null != kanaType1Button) {
                        kanaType1Button.setBackgroundResource(R.drawable.jic09_2);
                    }

                    View kanaType3Button = fragment.kanaType3Button;
                    if (null != kanaType3Button) {
                        kanaType3Button.setBackgroundResource(R.drawable.jic11_2);
                    }

                    GridView gridView = fragment.gridView;
                    if (null != gridView) {
                        // 显示清單
                        gridView.setAdapter(null);
                        // Type 2 keeps the same 5-column layout as type 1.
                        fragment.gridView.setNumColumns(5);
                        fragment.gridView.setAdapter(fragment.adapter);
                    }
                }
                break;
            case 4:
                if (3 != fragment.kanaType) {
                    if (fragment.playingAll) fragment.togglePlayAll();
                    fragment.kanaType = 3;

                    fragment.kanaType3Button.setBackgroundResource(R.drawable.jic11_1);

                    View kanaType1Button = fragment.kanaType1Button;
                    if (null != kanaType1Button) {
                        kanaType1Button.setBackgroundResource(R.drawable.jic09_2);
                    }

                    View kanaType2Button = fragment.kanaType2Button;
                    if (null != kanaType2Button) {
                        kanaType2Button.setBackgroundResource(R.drawable.jic10_2);
                    }

                    GridView gridView = fragment.gridView;
                    if (null != gridView) {
                        // 显示清單
                        gridView.setAdapter(null);
                        // Type 3 is the only layout with 3 columns.
                        fragment.gridView.setNumColumns(3);
                        fragment.gridView.setAdapter(fragment.adapter);
                    }
                }
                break;
            default:
                // Any tabIndex outside 0–4 lands here and calls togglePlayAll with no check of
                // playingAll, unlike the type cases, which call it only while playing.
                fragment.togglePlayAll();
                break;
        }
    }

}
