package app.hiragana.quiz;

/**
 * One row of the Japan table, as KanaDatabaseHelper reads it; the ping fields are the hiragana
 * side, the pan fields the katakana side. Every field may be null.
 */
public final class KanaEntry {
    public String ping;
    public String pan;
    public String rome;
    /**
     * sounds names the kana's own sound; pingWMp3 and panWMp3 name the example word's, played by
     * the kana page.
     */
    public String sounds;

    public String pingWrite;
    public String pingDevelop;
    public String pingWords;	// word image
    public String pingWPhoto;	// word photo
    public String pingTranslate;
    public String pingRome;
    public String pingWMp3;
    public String formulaPing;	// memo

    public String panWrite;
    public String panDevelop;
    public String panWords;
    public String panWPhoto;
    public String panTranslate;
    public String panRome;
    public String panWMp3;
    public String formulaPan;
}
