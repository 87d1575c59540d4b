/*
 * Handles taps in a Quiz3Activity and dispatches on the action code given at construction. Action
 * 0 grades an answer button once per question, updates the score and marks the tapped button. It
 * then either schedules the next question after one second or, on the last question, shows a
 * results dialog. Action 1 closes the activity. Action 2 switches to hiragana mode, action 3 to
 * katakana, and any other action to hybrid mode; questions are reloaded only when the mode
 * actually changes.
 */
package app.hiragana.quiz;

import android.app.AlertDialog;
import android.view.View;

import tw.com.ralvotra.hiragana.Quiz3Activity;
import tw.com.ralvotra.hiraganafree.R;

public final class Quiz3ClickListener implements View.OnClickListener {
    public final int action;
    public final Quiz3Activity activity;

    public Quiz3ClickListener(Quiz3Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Quiz3Activity quiz3Activity = this.activity;
        switch (this.action) {
            case 0 -> {
                // The tag must be an Integer answer index. It also indexes answerFeedbacks, so a
                // tag outside that array throws.
                int choice = (Integer) view.getTag();
                // Once answered is true, further taps do nothing, so a question can be scored only
                // once.
                if (!quiz3Activity.answered) {
                    quiz3Activity.answered = true;
                    if (quiz3Activity.correctIndex == choice) {
                        quiz3Activity.correctCount++;
                        if (quiz3Activity.correctCounter != null) {
                            quiz3Activity.correctCounter.setText(String.format(quiz3Activity.getString(R.string.quiz_correct_count), quiz3Activity.correctCount));
                        }
                    }
                    // Only the tapped button gets a mark, either correct or wrong; the right
                    // answer is not highlighted when the choice is wrong.
                    quiz3Activity.answerFeedbacks[choice].setBackgroundResource(quiz3Activity.correctIndex == choice ? R.drawable.jic30_1 : R.drawable.jic31_1);
                    // With 10 questions, indexes 0 to 8 schedule the next question and index 9
                    // shows the results.
                    if (quiz3Activity.currentIndex + 1 < quiz3Activity.questionList.size()) {
                        quiz3Activity.handler.postDelayed(new DelayedRunnable(23, quiz3Activity), 1000L);
                    } else {
                        String quizType = "";
                        if (Quiz3Activity.MODE_HIRAGANA == quiz3Activity.mode) {
                            quizType = quiz3Activity.getString(R.string.quiz_type1);
                        } else if (Quiz3Activity.MODE_KATAKANA == quiz3Activity.mode) {
                            quizType = quiz3Activity.getString(R.string.quiz_type2);
                        } else if (Quiz3Activity.MODE_HYBRID == quiz3Activity.mode) {
                            quizType = quiz3Activity.getString(R.string.quiz_type_hybrid);
                        }
                        int size = quiz3Activity.questionList.size();
                        // The percentage uses integer division and truncates: 7 correct out of 9
                        // gives 700 / 9 = 77.
                        String message = String.format(quiz3Activity.getString(R.string.quiz_result_statistic), quizType, size, quiz3Activity.correctCount, (quiz3Activity.correctCount * 100) / size);
                        AlertDialog.Builder builder = new AlertDialog.Builder(quiz3Activity);
                        builder.setTitle(R.string.quiz_result_title);
                        builder.setMessage(message);
                        // Because the dialog cannot be cancelled, it closes only through its
                        // button, handled by ResultButtonListener with code 5.
                        builder.setCancelable(false);
                        builder.setPositiveButton(R.string.close, new ResultButtonListener(5, quiz3Activity));
                        builder.create().show();
                    }
                }
            }
            case 1 -> quiz3Activity.finish();
            case 2 -> {
                // Tapping the mode that is already active does nothing. Otherwise the mode is
                // stored first, the buttons are updated, the chosen button is highlighted, and
                // questions are reloaded and shown.
                if (Quiz3Activity.MODE_HIRAGANA != quiz3Activity.mode) {
                    quiz3Activity.mode = Quiz3Activity.MODE_HIRAGANA;
                    quiz3Activity.updateModeButtons();
                    quiz3Activity.btnHiragana.setBackgroundResource(R.drawable.jic38_2);
                    quiz3Activity.loadQuestions();
                    quiz3Activity.showQuestion();
                }
            }
            case 3 -> {
                if (Quiz3Activity.MODE_KATAKANA != quiz3Activity.mode) {
                    quiz3Activity.mode = Quiz3Activity.MODE_KATAKANA;
                    quiz3Activity.updateModeButtons();
                    quiz3Activity.btnKatakana.setBackgroundResource(R.drawable.jic39_2);
                    quiz3Activity.loadQuestions();
                    quiz3Activity.showQuestion();
                }
            }
            // Any action other than 0 to 3 selects hybrid mode.
            default -> {
                if (Quiz3Activity.MODE_HYBRID != quiz3Activity.mode) {
                    quiz3Activity.mode = Quiz3Activity.MODE_HYBRID;
                    quiz3Activity.updateModeButtons();
                    quiz3Activity.btnHybrid.setBackgroundResource(R.drawable.jic40_2);
                    quiz3Activity.loadQuestions();
                    quiz3Activity.showQuestion();
                }
            }
        }
    }
}
