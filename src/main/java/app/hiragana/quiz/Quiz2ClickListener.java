/*
 * Handles clicks on the second quiz screen, dispatching on an index fixed at construction. Index 0
 * grades a tapped choice against correctIndex, updates the score and the tapped choice's mark, and
 * records the question in the shared error store under kind 2. It then either posts the next step
 * after one second or shows a result dialog. Index 1 closes the screen, and 2, 3, 4 or any other
 * index switch to hiragana, katakana, wrong-answer or bookmark mode, then reload questions and
 * call showQuestion.
 */
package app.hiragana.quiz;

import android.app.AlertDialog;
import android.view.View;

import tw.com.ralvotra.hiragana.Quiz2Activity;
import tw.com.ralvotra.hiraganafree.R;

public final class Quiz2ClickListener implements View.OnClickListener
{
    public final Quiz2Activity activity;
    public final int index;

    public Quiz2ClickListener(Quiz2Activity activity, int index)
	{
        this.index = index;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
	{
        Quiz2Activity activity = this.activity;
        switch (this.index) 
		{
			case 0 -> 
			{
				// Unboxing the tag needs every choice view to carry its position as an Integer;
				// that position indexes answerFeedbacks.
				int choice = (Integer) view.getTag();
				// Once answered is set, further taps on the same question are ignored.
				if (!activity.answered) 
				{
					activity.answered = true;
					if (activity.correctIndex == choice) 
					{
						++activity.correctCount;
						if (activity.correctCounter != null) 
						{
							String countText = String.format(activity.getString(R.string.quiz_correct_count), activity.correctCount);
							activity.correctCounter.setText(countText);
						}
					}
					if (activity.correctIndex == choice) 
						activity.answerFeedbacks[choice].setBackgroundResource(R.drawable.jic30_1);
					else
						activity.answerFeedbacks[choice].setBackgroundResource(R.drawable.jic31_1);
					ErrorKanaDb errorDb = ErrorKanaDb.instance;
					if (errorDb != null) 
					{
						// Under kind 2, a correct answer clears currentQuestion from the error
						// store and a wrong one adds it.
						if (activity.correctIndex == choice) 
							errorDb.removeError(activity.currentQuestion, 2);
						else 
							errorDb.addError(activity.currentQuestion, 2);
					}
					int next = activity.currentIndex + 1;
					// currentIndex + 1 below the list size means questions remain, so the next
					// step is posted with a one-second delay.
					if (next < activity.questionList.size()) 
						activity.handler.postDelayed(new DelayedRunnable(22, activity), 1000L);
					else 
					{
						String quizType;
						if (Quiz2Activity.MODE_HIRAGANA == activity.mode)
							quizType = activity.getString(R.string.quiz_type1);
						else if (Quiz2Activity.MODE_KATAKANA == activity.mode)
							quizType = activity.getString(R.string.quiz_type2);
						else if (Quiz2Activity.MODE_ANSWER_WRONG == activity.mode)
							quizType = activity.getString(R.string.quiz_type3);
						else if (Quiz2Activity.MODE_BOOKMARK == activity.mode)
							quizType = activity.getString(R.string.quiz_type4);
						else
							quizType = "";
						int total = activity.questionList.size();
						// The percentage is truncated by integer division: 2 correct of 3 gives
						// 200 / 3 = 66.
						String message = String.format(activity.getString(R.string.quiz_result_statistic), quizType, total, activity.correctCount, activity.correctCount * 100 / total);
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setTitle(R.string.quiz_result_title);
						builder.setMessage(message);
						// The dialog can't be dismissed by back or outside taps, only by its close
						// button.
						builder.setCancelable(false);
						builder.setPositiveButton(R.string.close, new ResultButtonListener(4, activity));
						AlertDialog resultDialog = builder.create();
						resultDialog.show();
					}
				}
			}
			case 1 -> activity.finish();
			case 2 -> 
			{
				// A mode button does nothing when its mode is already active; otherwise the mode
				// is set, the buttons are updated, the pressed one is highlighted and the
				// questions are reloaded.
				if (Quiz2Activity.MODE_HIRAGANA != activity.mode) 
				{
					activity.mode = Quiz2Activity.MODE_HIRAGANA;
					activity.updateModeButtons();
					activity.btnHiragana.setBackgroundResource(R.drawable.jic25_2);
					activity.loadQuestions();
					activity.showQuestion();
				}
			}
			case 3 -> 
			{
				if (Quiz2Activity.MODE_KATAKANA != activity.mode) 
				{
					activity.mode = Quiz2Activity.MODE_KATAKANA;
					activity.updateModeButtons();
					activity.btnKatakana.setBackgroundResource(R.drawable.jic26_2);
					activity.loadQuestions();
					activity.showQuestion();
				}
			}
			case 4 -> 
			{
				if (Quiz2Activity.MODE_ANSWER_WRONG != activity.mode) 
				{
					ErrorKanaDb errorDb = ErrorKanaDb.instance;
					// Switching to wrong-answer mode needs at least one kind 2 error; with none a
					// message is shown and the mode stays. A null store lets the switch proceed.
					if (errorDb != null && errorDb.countErrors(2) == 0) 
					{
						BitmapLoader.showMessage(activity, R.string.msg_no_error_kanas_for_quiz);
					} 
					else 
					{
						activity.mode = Quiz2Activity.MODE_ANSWER_WRONG;
						activity.updateModeButtons();
						activity.btnAnswerWrong.setBackgroundResource(R.drawable.jic27_2);
						activity.loadQuestions();
						activity.showQuestion();
					}
				}
			}
			// Any index above 4 selects bookmark mode.
			default -> 
			{
				if (Quiz2Activity.MODE_BOOKMARK != activity.mode) 
				{
					activity.mode = Quiz2Activity.MODE_BOOKMARK;
					activity.updateModeButtons();
					activity.btnBookmark.setBackgroundResource(R.drawable.jic28_2);
					activity.loadQuestions();
					activity.showQuestion();
				}
			}
		}
    }
}
