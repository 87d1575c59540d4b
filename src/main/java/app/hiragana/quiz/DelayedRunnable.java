package app.hiragana.quiz;

import tw.com.ralvotra.hiragana.Quiz1Activity;
import tw.com.ralvotra.hiragana.Quiz2Activity;
import tw.com.ralvotra.hiragana.Quiz3Activity;
import tw.com.ralvotra.hiragana.Quiz4Activity;

/**
 * Posted a second after an answer: 21 to 24 show the next question of Quiz1 to Quiz4. 20 is the
 * kana page's playbackCompletion.
 */
public final class DelayedRunnable implements Runnable
{
    public final int index;
    public final Object activity;

    public DelayedRunnable(int index, Object activity)
    {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        // Each case moves the index before showing, so the question shown is the one after the
        // answered one.
        switch (index)
        {
            // Quiz1 and Quiz4 count with questionIndex, Quiz2 and Quiz3 with currentIndex;
            // activity must be the matching quiz.
            case 21 ->
            {
                Quiz1Activity quiz = (Quiz1Activity) activity;
                quiz.questionIndex++;
                quiz.nextQuestion();
            }
            case 22 ->
            {
                Quiz2Activity quiz = (Quiz2Activity) activity;
                quiz.currentIndex++;
                quiz.showQuestion();
            }
            case 23 ->
            {
                Quiz3Activity quiz = (Quiz3Activity) activity;
                quiz.currentIndex++;
                quiz.showQuestion();
            }
            case 24 ->
            {
                Quiz4Activity quiz = (Quiz4Activity) activity;
                quiz.questionIndex++;
                quiz.loadQuestion();
            }
            default ->
            {
                // 20: never posted, as the page's autoPlay is off; nothing follows a finished
                // sound on the kana page.
            }
        }
    }
}
