package app.hiragana.quiz;

/**
 * One cell of the kana grid; kana is always the hiragana, the key for clicks, sound and highlight.
 */
public final class KanaGridItem {
    public int kanaType;
    /**
     * Passed to KanaFragment.playSound by a cell's speaker button.
     */
    public String kana;
    public String largeKana;
    public String smallKana;
    public String romaji;
}
