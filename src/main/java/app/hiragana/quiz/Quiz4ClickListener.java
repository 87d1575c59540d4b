/*
 * Handles taps in a Quiz4Activity and dispatches on the action code fixed at construction. Action
 * 0 scores a single answer per question and updates the counter view and the tapped button's mark.
 * It then posts DelayedRunnable code 24 to show the next question after one second, or builds the
 * results dialog once the last question is answered. Action 1 finishes the activity. Actions 2 and
 * 3 set quizMode to 1 (hiragana) and 2 (katakana), and any other action sets it to 3 (hybrid);
 * startQuiz and loadQuestion run only on an actual change.
 */
package app.hiragana.quiz;

import android.app.AlertDialog;
import android.view.View;

import tw.com.ralvotra.hiragana.Quiz4Activity;
import tw.com.ralvotra.hiraganafree.R;

public final class Quiz4ClickListener implements View.OnClickListener {
    public final int action;
    public final Quiz4Activity activity;

    public Quiz4ClickListener(Quiz4Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Quiz4Activity quiz4Activity = this.activity;
        switch (this.action) {
            case 0 -> {
                // The view tag must be an Integer holding the answer index, which also indexes
                // answerFeedbackImages.
                int choice = (Integer) view.getTag();
                // The answered flag blocks repeated taps from scoring or marking the same question
                // twice.
                if (!quiz4Activity.answered) {
                    quiz4Activity.answered = true;
                    if (quiz4Activity.correctAnswerIndex == choice) {
                        quiz4Activity.correctCount++;
                        if (quiz4Activity.correctCounterView != null) {
                            quiz4Activity.correctCounterView.setText(String.format(quiz4Activity.getString(R.string.quiz_correct_count), quiz4Activity.correctCount));
                        }
                    }
                    // The tapped button's feedback image gets the correct or wrong mark, depending
                    // on whether its index matches correctAnswerIndex.
                    quiz4Activity.answerFeedbackImages[choice].setBackgroundResource(quiz4Activity.correctAnswerIndex == choice ? R.drawable.jic30_1 : R.drawable.jic31_1);
                    // With 5 questions, questionIndex 0 to 3 advances after 1000 ms, and index 4
                    // shows the result dialog at once.
                    if (quiz4Activity.questionIndex + 1 < quiz4Activity.questions.size()) {
                        quiz4Activity.handler.postDelayed(new DelayedRunnable(24, quiz4Activity), 1000L);
                    } else {
                        String quizType = "";
                        // A quizMode outside 1 to 3 leaves quizType as an empty string in the
                        // message.
                        if (1 == quiz4Activity.quizMode) {
                            quizType = quiz4Activity.getString(R.string.quiz_type1);
                        } else if (2 == quiz4Activity.quizMode) {
                            quizType = quiz4Activity.getString(R.string.quiz_type2);
                        } else if (3 == quiz4Activity.quizMode) {
                            quizType = quiz4Activity.getString(R.string.quiz_type_hybrid);
                        }
                        int size = quiz4Activity.questions.size();
                        // The arguments are mode name, question count, correct count and truncated
                        // percentage; for example, 3 correct out of 4 gives 300 / 4 = 75.
                        String message = String.format(quiz4Activity.getString(R.string.quiz_result_statistic), quizType, size, quiz4Activity.correctCount, (quiz4Activity.correctCount * 100) / size);
                        AlertDialog.Builder builder = new AlertDialog.Builder(quiz4Activity);
                        builder.setTitle(R.string.quiz_result_title);
                        builder.setMessage(message);
                        // Not cancelable, so the dialog is closed only through its button, handled
                        // by ResultButtonListener with code 6.
                        builder.setCancelable(false);
                        builder.setPositiveButton(R.string.close, new ResultButtonListener(6, quiz4Activity));
                        builder.create().show();
                    }
                }
            }
            case 1 -> quiz4Activity.finish();
            case 2 -> {
                if (1 != quiz4Activity.quizMode) {
                    quiz4Activity.quizMode = 1;
                    quiz4Activity.resetModeButtons();
                    quiz4Activity.btnHiragana.setBackgroundResource(R.drawable.jic38_2);
                    // startQuiz runs before loadQuestion, so the first question shown belongs to
                    // the newly chosen mode.
                    quiz4Activity.startQuiz();
                    quiz4Activity.loadQuestion();
                }
            }
            case 3 -> {
                if (2 != quiz4Activity.quizMode) {
                    quiz4Activity.quizMode = 2;
                    quiz4Activity.resetModeButtons();
                    quiz4Activity.btnKatakana.setBackgroundResource(R.drawable.jic39_2);
                    quiz4Activity.startQuiz();
                    quiz4Activity.loadQuestion();
                }
            }
            // Every action code other than 0 to 3 lands here and selects hybrid mode 3.
            default -> {
                if (3 != quiz4Activity.quizMode) {
                    quiz4Activity.quizMode = 3;
                    quiz4Activity.resetModeButtons();
                    quiz4Activity.btnHybrid.setBackgroundResource(R.drawable.jic40_2);
                    quiz4Activity.startQuiz();
                    quiz4Activity.loadQuestion();
                }
            }
        }
    }
}
