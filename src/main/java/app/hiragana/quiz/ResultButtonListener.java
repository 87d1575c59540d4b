package app.hiragana.quiz;

import android.content.DialogInterface;

import tw.com.ralvotra.hiragana.Quiz1Activity;
import tw.com.ralvotra.hiragana.Quiz2Activity;
import tw.com.ralvotra.hiragana.Quiz3Activity;
import tw.com.ralvotra.hiragana.Quiz4Activity;

/**
 * Closes the result dialog of Quiz1 (3), Quiz2 (4), Quiz3 (5) or Quiz4 (6) and starts a new round
 * in the same mode.
 */
public final class ResultButtonListener implements DialogInterface.OnClickListener
{
    public final int index;
    public final Object activity;

    public ResultButtonListener(int index, Object activity)
    {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        dialogInterface.dismiss();
        switch (index)
        {
            case 3 ->
            {
                ((Quiz1Activity) activity).loadQuestions();
                ((Quiz1Activity) activity).nextQuestion();
            }
            case 4 ->
            {
                ((Quiz2Activity) activity).loadQuestions();
                ((Quiz2Activity) activity).showQuestion();
            }
            case 5 ->
            {
                ((Quiz3Activity) activity).loadQuestions();
                ((Quiz3Activity) activity).showQuestion();
            }
            default ->
            {
                ((Quiz4Activity) activity).startQuiz();
                ((Quiz4Activity) activity).loadQuestion();
            }
        }
    }
}
