package app.hiragana.quiz;

/**
 * One bookmark row; isHiragana mirrors the stored int flag.
 */
public final class Bookmark {
    public String kana;
    public int isHiragana;

    /**
     * Nonzero means checked.
     */
    public int marked;	// checkbox state shown in the bookmark list
}
