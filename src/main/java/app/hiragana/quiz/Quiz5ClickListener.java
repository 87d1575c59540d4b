/*
 * Handles taps in a Quiz5Activity, where each question is answered by choosing a side. Action 0
 * scores one answer per question and marks the tapped button, but it only opens the results
 * directly on the last question. Action 3 steps to the next question by hand. Action 1 replays the
 * current sound, action 2 shows the question's explanation, and any other action finishes the
 * activity.
 */
package app.hiragana.quiz;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.view.View;

import tw.com.ralvotra.hiragana.Quiz5Activity;
import tw.com.ralvotra.hiraganafree.R;

public final class Quiz5ClickListener implements View.OnClickListener {
    public final int action;
    public final Quiz5Activity activity;

    public Quiz5ClickListener(Quiz5Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Quiz5Activity quiz5Activity = this.activity;
        switch (this.action) {
            case 0 -> {
                int choice = (Integer) view.getTag();
                if (!quiz5Activity.answered) {
                    quiz5Activity.answered = true;
                    // correctSideIndex is the side whose sound is played, so a match with the
                    // tapped tag counts as correct.
                    if (quiz5Activity.correctSideIndex == choice) {
                        quiz5Activity.correctCount++;
                        if (quiz5Activity.correctCounterView != null) {
                            quiz5Activity.correctCounterView.setText(String.format(quiz5Activity.getString(R.string.quiz_correct_count), quiz5Activity.correctCount));
                        }
                    }
                    quiz5Activity.answerFeedbackImages[choice].setBackgroundResource(quiz5Activity.correctSideIndex == choice ? R.drawable.jic30_1 : R.drawable.jic31_1);
                    // Nothing advances automatically here. Earlier questions wait for the next
                    // button (action 3).
                    if (quiz5Activity.questionIndex + 1 == quiz5Activity.questions.size()) {
                        quiz5Activity.showResultDialog();
                    }
                }
            }
            case 1 -> {
                MediaPlayer mediaPlayer = quiz5Activity.mediaPlayer;
                // A sound that is already playing is not restarted; a null player counts as not
                // playing.
                if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                    quiz5Activity.quizState = 1;
                    KanaInfo kanaInfo = quiz5Activity.currentQuestion;
                    if (kanaInfo != null) {
                        // A correctSideIndex of 0 plays soundA; any other value plays soundB.
                        quiz5Activity.playSound(quiz5Activity.correctSideIndex == 0 ? kanaInfo.soundA : kanaInfo.soundB);
                    }
                }
            }
            case 2 -> {
                KanaInfo kanaInfo = quiz5Activity.currentQuestion;
                // No dialog is shown when there is no current question or it has no explanation.
                if (kanaInfo != null && kanaInfo.explanation != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(quiz5Activity);
                    builder.setTitle(R.string.quiz_explain);
                    builder.setMessage(quiz5Activity.currentQuestion.explanation);
                    builder.setCancelable(false);
                    // DismissClickListener only dismisses the dialog, whatever its code.
                    builder.setPositiveButton(R.string.close, new DismissClickListener(1));
                    builder.create().show();
                }
            }
            case 3 -> {
                // At the last index this shows the results instead of moving past the end of
                // questions.
                if (quiz5Activity.questionIndex + 1 < quiz5Activity.questions.size()) {
                    quiz5Activity.questionIndex++;
                    quiz5Activity.showQuestion();
                } else {
                    quiz5Activity.showResultDialog();
                }
            }
            default -> {
                quiz5Activity.finish();
            }
        }
    }
}
