/*
 * Holds one kana with its romanization, explanation and two sound strings.
 */
package app.hiragana.quiz;

public final class KanaInfo {
    public String kana;
    public String romanization;
    public String explanation;

    public String soundA;
    public String soundB;
}
