package com.example.learnjapan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import tw.com.ralvotra.hiraganafree.R;

/**
 * Test 1: a seion kana is spoken (raw/id001 to id046) and the user picks it among three hiragana.
 * Built like LearnJapan_3_3: a tap plays the right or wrong sound and marks the choices, the next
 * question comes after 2 s, and the fifth miss shows the result dialog. LearnJapan_3_2 is test 2
 * on the same screen with another question.
 */
public class LearnJapan_3_1 extends Activity
{
	Context context = this;
	ImageButton btn1,btn2,btn4,btn5,btnBack,btnMusic;
	TextView textNum,textRight,textQuestion;
	TextView[] ans = new TextView[3];
	MediaPlayer mp,mp1;
	CountDownTimer timer;
	AlertDialog.Builder builder;
	/**
	 * Shown as the test's name in the result dialog.
	 */
	String range = "聽音辨字";
	/**
	 * correct and numTest are reparsed from textRight and textNum before each increment, so they
	 * stay equal to the shown counts.
	 */
	int correct = 0;
	int numTest = 0;
	/**
	 * random is the kana of the question (0 to 45, sound id001 to id046) and random2 the slot (0
	 * to 2) that holds it; choice holds the kana shown in each slot.
	 */
	int random,random2;
	int[] choice = new int[3];
	// 46 個清音, 順序與音檔 id001~id046 相同
	String pin = "あいうえおかきくけこさしすせそたちつてとなにぬねのはひふへほまみむめもやゆよらりるれろわをん";
	String pan = "アイウエオカキクケコサシスセソタチツテトナニヌネノハヒフヘホマミムメモヤユヨラリルレロワヲン";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.learnjapan_3_1);

		btn1 = (ImageButton) findViewById(R.id.btn1);
		btn2 = (ImageButton) findViewById(R.id.btn2);
		btn4 = (ImageButton) findViewById(R.id.btn4);
		btn5 = (ImageButton) findViewById(R.id.btn5);
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnMusic = (ImageButton) findViewById(R.id.btnMusic);
		textNum = (TextView) findViewById(R.id.textNum);
		textRight = (TextView) findViewById(R.id.textRight);
		textQuestion = (TextView) findViewById(R.id.textQuestion);
		ans[0] = (TextView) findViewById(R.id.ans1);
		ans[1] = (TextView) findViewById(R.id.ans2);
		ans[2] = (TextView) findViewById(R.id.ans3);
		builder = new AlertDialog.Builder(this);
		// Both players exist from the start, so the first release() in the play methods has a
		// player to release.
		mp = new MediaPlayer();
		mp1 = new MediaPlayer();

		// textNum must hold an integer in the layout; the first question is one past it.
		numTest = Integer.parseInt(textNum.getText().toString())+1;//初始值1
		textNum.setText(String.valueOf(numTest));
		btnBack.setBackgroundResource(R.drawable.backbtn);

		// setGuess runs before the listeners are set, so the first question and its sound come
		// with the screen.
		setGuess();
		onClickEvent();
	}

	public void onClickEvent()
	{
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				go(LearnJapan_3.class);
			}
		});
		// Each bottom button leaves the test for another screen through go.
		btn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				go(LearnJapan_main.class);
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				go(LearnJapan_2.class);
			}
		});
		btn4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				go(LearnJapan_4.class);
			}
		});
		btn5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				go(LearnJapan_5.class);
			}
		});
		// Replays the current question's sound.
		btnMusic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playMusic();
			}
		});
		for(int i = 0;i < 3;i++)
		{
			// slot is a final copy so each listener keeps its own choice.
			final int slot = i;
			ans[slot].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// All three choices are disabled at once, so only one answer counts per
					// question. nextPage's timer enables them again.
					ans[0].setEnabled(false);
					ans[1].setEnabled(false);
					ans[2].setEnabled(false);
					// jic29_3 marks the right choice and jic29_4 the wrong pick.
					if(slot == random2)
					{
						rightMusic();
						ans[slot].setBackgroundResource(R.drawable.jic29_3);
						// Read back from textRight, so the shown count and correct stay equal.
						correct = Integer.parseInt(textRight.getText().toString())+1;
						textRight.setText(String.valueOf(correct));
					}
					else
					{
						wrongMusic();
						ans[slot].setBackgroundResource(R.drawable.jic29_4);
						// The right choice is marked too, so the answer shows after a miss.
						ans[random2].setBackgroundResource(R.drawable.jic29_3);
					}
					nextPage();
				}
			});
		}
	}

	// Starts a top-level screen and finishes this one, as every button of these screens does.
	public void go(Class<?> target)
	{
		// Releasing mp stops the question sound before leaving.
		mp.release();
		Intent i = new Intent(LearnJapan_3_1.this, target);
		startActivity(i);
		overridePendingTransition(R.anim.pageout,R.anim.pagein);
		finish();
	}

	/**
	 * Picks the question kana and plays it; the choices are hiragana.
	 */
	public void setGuess()
	{
		random = ((int)(Math.random()*46));//0~45
		setChoice(pin);
		playMusic();
	}

	/**
	 * Puts the question kana in slot random2 and two other, different kana in the other slots,
	 * all written with the given table, and clears the marks.
	 */
	public void setChoice(String kana)
	{
		random2 = ((int)(Math.random()*3));//0~2
		choice[random2] = random;
		for(int i = 0;i < 3;i++)
		{
			if(i != random2)
			{
				// Slots are filled in order, and choice[random2] is set before the loop, so the
				// slots compared against are already filled.
				do
				{
					// Retries until this kana differs from the answer and the slots before it, so
					// the three choices are always different.
					choice[i] = ((int)(Math.random()*46));
				}while(choice[i] == random || (i > 0 && choice[i] == choice[i-1]) || (i == 2 && choice[2] == choice[0]));
			}
			ans[i].setText(String.valueOf(kana.charAt(choice[i])));
			// testbtn2 clears the jic29 marks of the last question.
			ans[i].setBackgroundResource(R.drawable.testbtn2);
		}
	}

	public void playMusic()
	{
		// The question kana's sound, for example random 5 plays raw/id006 (か).
		Uri musId = Uri.parse("android.resource://" + getPackageName() + "/raw/id" + String.format("%03d", random+1));
		// The old player is released first, so only one question sound plays.
		mp.release();
		mp = MediaPlayer.create(context, musId);
		mp.start();
	}

	public void wrongMusic()
	{
		// mp1 is apart from mp, so a feedback sound doesn't stop the question sound.
		mp1.release();
		mp1 = MediaPlayer.create(context, R.raw.w);
		mp1.start();
	}

	public void rightMusic()
	{
		mp1.release();
		mp1 = MediaPlayer.create(context, R.raw.r);
		mp1.start();
	}

	/**
	 * The fifth wrong answer (numTest minus correct) shows the result; its close starts a new
	 * round from question 1.
	 */
	public boolean showResult()
	{
		// Exactly 5: misses grow by at most one per question, so the count can't skip past it.
		if(numTest-correct != 5)
		{
			return false;
		}
		final AlertDialog dialog = builder.create();
		dialog.show();
		// A tap outside leaves the dialog up; btnClose starts the next round.
		dialog.setCanceledOnTouchOutside(false);
		// Set after show(): an AlertDialog installs its own layout when first shown, which would
		// replace an earlier one.
		dialog.setContentView(R.layout.learnjapan_testresult);
		ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
		btnClose.setBackgroundResource(R.drawable.btnclose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
				// Back to question 1 directly, as nextPage doesn't run after the close.
				numTest = 1;
				correct = 0;
				textNum.setText(String.valueOf(numTest));
				textRight.setText(String.valueOf(correct));
				setGuess();
			}
		});
		((TextView) dialog.findViewById(R.id.textRange)).setText(range);
		((TextView) dialog.findViewById(R.id.textNumber)).setText(String.valueOf(numTest));
		((TextView) dialog.findViewById(R.id.textCorrect)).setText(String.valueOf(correct));
		// Truncated to two decimals, for example 2 of 7 gives 28.57%.
		double percent = (double)((int)((double)correct/(double)numTest*10000))/100;
		((TextView) dialog.findViewById(R.id.textPercent)).setText(percent+"%");
		return true;
	}

	public void nextPage()
	{
		// The marked answer stays 2000 ms before the next question or the result.
		timer = new CountDownTimer(2000, 1000)
		{
			public void onTick(long millisUntilFinished)
			{
			}

			public void onFinish()
			{
				// The choices come back on before either the result or the next question.
				ans[0].setEnabled(true);
				ans[1].setEnabled(true);
				ans[2].setEnabled(true);
				// When the result shows, its close starts the next round, so no question comes
				// here.
				if(!showResult())
				{
					// Reparsed from textNum, as correct is from textRight.
					numTest = Integer.parseInt(textNum.getText().toString())+1;
					textNum.setText(String.valueOf(numTest));
					setGuess();
				}
			}
		}.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes to LearnJapan_3, as btnBack does.
			go(LearnJapan_3.class);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// A pending next question would play its sound over the screen that follows.
		if(timer != null)
		{
			timer.cancel();
		}
		mp.release();
		mp1.release();
	}
}
