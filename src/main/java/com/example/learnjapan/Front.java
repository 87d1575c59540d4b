/*
 * Shows a full-screen, portrait splash layout for two seconds, then opens the main menu and
 * finishes itself so that back does not return to the splash.
 */
package com.example.learnjapan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;

import tw.com.ralvotra.hiraganafree.R;

public class Front extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		               
		setContentView(R.layout.front);
		// Only onFinish acts, because the 1000 ms interval ticks into an empty onTick.
		new CountDownTimer(2000, 1000){

			public void onTick(long millisUntilFinished) {
				
			}
			public void onFinish() {
				Intent i = new Intent (Front.this, LearnJapan_main.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
				finish();		
			}
		}.start();
		
	}
}
