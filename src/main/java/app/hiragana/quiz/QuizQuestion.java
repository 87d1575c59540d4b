/*
 * One quiz item: kana, romanization, explanation and two sound strings.
 */
package app.hiragana.quiz;

public final class QuizQuestion {
    public String kana;
    public String romanization;
    public String explanation;

    public String soundA;
    public String soundB;
}
