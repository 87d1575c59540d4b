package com.example.learnjapan;

import android.view.View;

/**
 * Test 2: shows one kana in hiragana or katakana, and the user picks the same kana in the other
 * script. Everything else (counters, sounds, marks, result dialog, buttons) is test 1's.
 */
public class LearnJapan_3_2 extends LearnJapan_3_1
{
	public LearnJapan_3_2()
	{
		range = "平假名與片假名";
	}

	@Override
	public void setGuess()
	{
		// No sound in this test: the question is the kana on the screen.
		btnMusic.setVisibility(View.GONE);
		// Math.random() is below 1, so random stays in the range; pin and pan must have at least
		// 46 characters each.
		random = ((int)(Math.random()*46));//0~45
		// Each script is shown about half the time, and the choices always come from the other
		// script at the same index, so pin and pan must line up.
		if(Math.random() < 0.5)
		{
			textQuestion.setText(String.valueOf(pin.charAt(random)));
			setChoice(pan);
		}
		else
		{
			textQuestion.setText(String.valueOf(pan.charAt(random)));
			setChoice(pin);
		}
	}
}
