package app.hiragana.quiz;

import android.content.DialogInterface;

import tw.com.ralvotra.hiragana.Quiz1Activity;
import tw.com.ralvotra.hiragana.Quiz2Activity;
import tw.com.ralvotra.hiragana.Quiz3Activity;
import tw.com.ralvotra.hiragana.Quiz4Activity;
import tw.com.ralvotra.hiraganafree.R;

/**
 * Closes the result dialog of Quiz1 (3), Quiz2 (4), Quiz3 (5) or Quiz4 (6) and starts a new round
 * in the same mode. Quiz1 and Quiz2 start it from question 1 with no points themselves: once every
 * wrong answer is answered right, loadQuestions finds none and keeps the last list as it was.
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
        // Dismissed first, so the dialog is gone before the new round shows.
        dialogInterface.dismiss();
        switch (index)
        {
            case 3 ->
            {
                Quiz1Activity quiz = (Quiz1Activity) activity;
                // Counters are reset before loadQuestions, so the new round counts from zero.
                quiz.questionIndex = 0;
                quiz.correctCount = 0;
                if (quiz.correctCounter != null)
                    quiz.correctCounter.setText(String.format(quiz.getString(R.string.quiz_correct_count), 0));
                quiz.loadQuestions();
                quiz.nextQuestion();
            }
            case 4 ->
            {
                Quiz2Activity quiz = (Quiz2Activity) activity;
                quiz.currentIndex = 0;
                quiz.correctCount = 0;
                if (quiz.correctCounter != null)
                    quiz.correctCounter.setText(String.format(quiz.getString(R.string.quiz_correct_count), 0));
                quiz.loadQuestions();
                quiz.showQuestion();
            }
            // For Quiz3 and Quiz4 this listener touches no counter; loadQuestions or startQuiz
            // starts the round.
            case 5 ->
            {
                ((Quiz3Activity) activity).loadQuestions();
                ((Quiz3Activity) activity).showQuestion();
            }
            // Every index other than 3 to 5, 6 in use, is Quiz4.
            default ->
            {
                ((Quiz4Activity) activity).startQuiz();
                ((Quiz4Activity) activity).loadQuestion();
            }
        }
    }
}
