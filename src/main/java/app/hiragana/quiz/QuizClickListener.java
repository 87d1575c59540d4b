/*
 * Click handler for the quiz screen that works on the Quiz6Activity's public state, with type
 * choosing the action. Type 0 answers, 1 replays the question sound, 2 shows the explanation, 3
 * moves to the next question, and any other value finishes the activity. An answer counts once per
 * question through the activity's answered flag, which this handler only sets; a right answer
 * raises the count, and the tapped feedback image changes. The last question leads to showResult,
 * both after answering and when moving on.
 */
package app.hiragana.quiz;

import android.app.AlertDialog;
import android.view.View;

import tw.com.ralvotra.hiragana.Quiz6Activity;
import tw.com.ralvotra.hiraganafree.R;

public final class QuizClickListener implements View.OnClickListener {
    public final Quiz6Activity quizActivity;
    public final int type;

    public QuizClickListener(Quiz6Activity activity, int type) {
        this.type = type;
        quizActivity = activity;
    }

    @Override
    public void onClick(View view) {
        switch(type) {
            case 0:
                // The answer view's tag must hold its int index into feedbackImages, or the cast
                // fails.
                int index = (int)view.getTag();

                Quiz6Activity activity = this.quizActivity;
                // Once answered is set, further taps on the same question do nothing.
                if (false == activity.answered)
                {
                    activity.answered = true;

                    if (activity.correctAnswerIndex == index)
                    {
                        activity.correctCount++;
                        if (activity.correctCounter != null)
                        {
                            String text = String.format(activity.getString(R.string.quiz_correct_count), activity.correctCount);
                            activity.correctCounter.setText(text);
                        }
                    }
                    // Only the tapped image changes: jic30_1 when it is the correct answer,
                    // jic31_1 otherwise.
                    activity.feedbackImages[index].setBackgroundResource(activity.correctAnswerIndex == index ? R.drawable.jic30_1 : R.drawable.jic31_1);

                    // For example, with 5 questions, answering the one at currentIndex 4 shows the
                    // result at once, because 4 + 1 == 5.
                    if (activity.currentIndex + 1 == activity.questions.size()) {
                        activity.showResult();
                    }
                }

                break;
            case 1:
                activity = this.quizActivity;

                // Plays only when nothing is playing, so a tap during playback does not restart
                // the sound. soundA goes with correct answer index 0, and soundB with any other
                // index.
                if (activity.mediaPlayer == null || !activity.mediaPlayer.isPlaying()) {
                    activity.quizState = 1;

                    if (activity.currentQuestion != null) {
                        activity.playAudio(activity.correctAnswerIndex == 0 ? activity.currentQuestion.soundA : activity.currentQuestion.soundB);
                    }
                }
                break;
            case 2:
                QuizQuestion question = this.quizActivity.currentQuestion;
                if (question != null && question.explanation != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.quizActivity);

                    builder.setTitle(R.string.quiz_explain);
                    builder.setMessage(this.quizActivity.currentQuestion.explanation);

                    // Not cancelable, so back and outside taps are ignored and only the close
                    // button, a DismissListener, ends the dialog.
                    builder.setCancelable(false);
                    builder.setPositiveButton(R.string.close, new DismissListener(1));

                    AlertDialog dlg = builder.create();
                    dlg.show();
                }
                break;
            case 3:
                activity = this.quizActivity;

                // Advances while another question remains. For example, with 5 questions, index 3
                // moves to 4, and index 4 shows the result instead.
                if (activity.currentIndex + 1 < activity.questions.size()) {
                    activity.currentIndex++;
                    activity.showQuestion();
                }
                else {
                    activity.showResult();
                }
                break;
            default:
                this.quizActivity.finish();
                break;
        }
    }
}
