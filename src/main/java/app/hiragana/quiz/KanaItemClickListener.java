/*
 * Handles a tap on one kana cell of the grid, using the host fragment's state at the moment of the
 * tap. It stops play-all. For kana type 1 it opens KanaContentActivity with the kana, its position
 * and the hiragana flag; for types 2 and 3 it plays the kana's sound. A cell with a null or empty
 * kana does nothing.
 */
package app.hiragana.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tw.com.ralvotra.hiragana.KanaContentActivity;

public final class KanaItemClickListener implements View.OnClickListener {
    public final ContentAdapter adapter;
    public final KanaGridItem item;
    public final int position;

    public KanaItemClickListener(ContentAdapter adapter, KanaGridItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Casts the adapter's host, so the adapter must be hosted by a KanaFragment or this throws
        // ClassCastException.
        KanaFragment fragment = (KanaFragment) adapter.host;
        String kana = item.kana;
        boolean isHiragana = fragment.hiraganaShown;
        if (kana != null && kana.length() != 0) {
            // Play-all is stopped before either opening the page or playing a single sound.
            if (fragment.playingAll) {
                fragment.togglePlayAll();
            }
            int kanaType = fragment.kanaType;
            if (1 == kanaType) {
                // 開啟假名內容頁
                Intent intent = new Intent(fragment.getContext(), KanaContentActivity.class);
                // CLEAR_TOP removes activities above an existing KanaContentActivity in the task
                // instead of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = new Bundle();
                bundle.putString("Hiragana", kana);
                bundle.putInt("HiraganaPos", position);
                bundle.putBoolean("IsHiragana", isHiragana);
                intent.putExtras(bundle);
                fragment.startActivity(intent);
            } else if (2 == kanaType || 3 == kanaType) {
                fragment.playSound(kana);
            }
        }
    }
}
