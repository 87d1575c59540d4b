package app.hiragana.quiz;

import android.media.MediaPlayer;

import tw.com.ralvotra.hiraganafree.R;

/**
 * Set on every player when a sound starts: 0 kana page, 1 kana tab, 2 Quiz1, 3 Quiz5, 4 Quiz6.
 */
public final class KanaCompletionListener implements MediaPlayer.OnCompletionListener
{
    public final int type;
    public final Object owner;

    public KanaCompletionListener(int type, Object owner)
    {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer)
    {
        // Only type 1 acts on a finished sound; owner must then be a KanaFragment.
        switch (type)
        {
            case 1 ->
            {
                // Play all goes on with the next kana of the grid; after the last one (or a sound
                // that fails) it stops and the highlight goes. A single cell's sound ends here.
                KanaFragment fragment = (KanaFragment) owner;
                if (fragment.playingAll)
                {
                    // playIndex moves first, so playKanaAt gets the next cell; its false return
                    // ends the run.
                    fragment.playIndex++;
                    if (!fragment.playKanaAt(fragment.playIndex))
                    {
                        fragment.playingAll = false;
                        if (fragment.playAllButton != null)
                            fragment.playAllButton.setBackgroundResource(R.drawable.btn_play_all);
                        // Redrawing the grid drops the last played cell's highlight.
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
            }
            default ->
            {
                // The quizzes mark the start of a sound (state 1) and read the state nowhere, and
                // the kana page keeps none (its autoPlay is off and nothing turns it on), so a
                // finished sound needs nothing more.
            }
        }
    }
}
