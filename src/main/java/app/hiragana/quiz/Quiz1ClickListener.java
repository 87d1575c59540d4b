/*
 * Handles clicks on the first quiz screen, dispatching on an index fixed at construction. Index 0
 * grades a tapped answer, updates the score and the tapped choice's mark, and records the kana in
 * the shared error store under kind 1. It then either posts the next step or shows the result
 * dialog. Index 1 replays the answer's sound, 2 closes the screen, and 3, 4, 5 or any other index
 * switch to quiz modes 1 to 4, reloading questions and calling nextQuestion.
 */
package app.hiragana.quiz;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.view.View;

import tw.com.ralvotra.hiragana.Quiz1Activity;
import tw.com.ralvotra.hiraganafree.R;

public final class Quiz1ClickListener implements View.OnClickListener
{
    public final Quiz1Activity activity;
    public final int index;

    public Quiz1ClickListener(Quiz1Activity activity, int index)
	{
        this.index = index;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
	{
        Quiz1Activity activity = this.activity;
        switch (this.index) 
		{
			case 0 -> 
			{
				// The tapped view's tag must hold the choice position as an Integer; the same
				// number indexes feedbackImages.
				int choice = (Integer) view.getTag();
				// Only the first tap on a question counts; further taps do nothing while answered
				// stays true.
				if (!activity.answered) 
				{
					activity.answered = true;
					if (activity.correctChoice == choice) 
					{
						++activity.correctCount;
						if (activity.correctCounter != null) 
						{
							String countText = String.format(activity.getString(R.string.quiz_correct_count), activity.correctCount);
							activity.correctCounter.setText(countText);
						}
					}
					// Only the tapped choice gets a mark, either the correct or the wrong image.
					if (activity.correctChoice == choice) 
						activity.feedbackImages[choice].setBackgroundResource(R.drawable.jic30_1);
					else
						activity.feedbackImages[choice].setBackgroundResource(R.drawable.jic31_1);
					ErrorKanaDb errorDb = ErrorKanaDb.instance;
					if (errorDb != null) 
					{
						// Under kind 1, a correct answer removes the kana from the error store and
						// a wrong one adds it.
						if (activity.correctChoice == choice) 
							errorDb.removeError(activity.currentAnswer, 1);
						else 
							errorDb.addError(activity.currentAnswer, 1);
					}
					int next = activity.questionIndex + 1;
					// With questions left, the next step runs from a runnable posted one second
					// later; after the last question the result dialog opens instead.
					if (next < activity.questionList.size()) 
						activity.handler.postDelayed(new DelayedRunnable(21, activity), 1000L);
					else 
					{
						String quizType;
						if (1 == activity.quizMode)
							quizType = activity.getString(R.string.quiz_type1);
						else if (2 == activity.quizMode)
							quizType = activity.getString(R.string.quiz_type2);
						else if (3 == activity.quizMode)
							quizType = activity.getString(R.string.quiz_type3);
						else if (4 == activity.quizMode)
							quizType = activity.getString(R.string.quiz_type4);
						else
							quizType = "";
						int total = activity.questionList.size();
						// The percentage uses integer division and truncates: 7 correct of 9 gives
						// 700 / 9 = 77.
						String message = String.format(activity.getString(R.string.quiz_result_statistic), quizType, total, activity.correctCount, activity.correctCount * 100 / total);
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setTitle(R.string.quiz_result_title);
						builder.setMessage(message);
						// Not cancelable, so only the close button dismisses the dialog.
						builder.setCancelable(false);
						builder.setPositiveButton(R.string.close, new ResultButtonListener(3, activity));
						AlertDialog resultDialog = builder.create();
						resultDialog.show();
					}
				}
			}
			case 1 -> 
			{
				final MediaPlayer mp = activity.player;
				// Replays only when no sound is playing, so repeated taps don't restart it.
				if (mp == null || !mp.isPlaying())
				{
					activity.answerState = 1;
					activity.playSound(activity.currentAnswer);
				}
			}
			case 2 -> activity.finish();
			case 3 -> 
			{
				// Each mode switch is skipped when that mode is already active.
				if (1 != activity.quizMode) 
				{
					activity.quizMode = 1;
					activity.updateModeIcons();
					activity.hiraganaButton.setBackgroundResource(R.drawable.jic25_2);
					activity.loadQuestions();
					activity.nextQuestion();
				}
			}
			case 4 -> 
			{
				if (2 != activity.quizMode) 
				{
					activity.quizMode = 2;
					activity.updateModeIcons();
					activity.katakanaButton.setBackgroundResource(R.drawable.jic26_2);
					activity.loadQuestions();
					activity.nextQuestion();
				}
			}
			case 5 -> 
			{
				if (3 != activity.quizMode) 
				{
					ErrorKanaDb errorDb = ErrorKanaDb.instance;
					// Wrong-answer mode is refused with a message when the store holds no kind 1
					// errors; if the store instance is null, the switch goes ahead.
					if (errorDb != null && errorDb.countErrors(1) == 0) 
					{
						BitmapLoader.showMessage(activity, R.string.msg_no_error_kanas_for_quiz);
					} 
					else 
					{
						activity.quizMode = 3;
						activity.updateModeIcons();
						activity.wrongAnswerButton.setBackgroundResource(R.drawable.jic27_2);
						activity.loadQuestions();
						activity.nextQuestion();
					}
				}
			}
			default -> 
			{
				if (4 != activity.quizMode) 
				{
					activity.quizMode = 4;
					activity.updateModeIcons();
					activity.bookmarkButton.setBackgroundResource(R.drawable.jic28_2);
					activity.loadQuestions();
					activity.nextQuestion();
				}
			}
		}
    }
}
