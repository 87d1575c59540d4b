/*
 * Builds a full-screen, portrait page whose one control is an image button. That button and the
 * Back key both call back(), which starts LearnJapan_5 with the page animation and then finishes
 * this screen.
 */
package com.example.learnjapan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import tw.com.ralvotra.hiraganafree.R;

//關於我們: 此頁只有版本說明與返回鈕, 返回鈕與返回鍵都回到 LearnJapan_5
public class LearnJapan_5_2 extends Activity{

	ImageButton btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title request has to come before setContentView, because Android throws once
		// content has been added to the window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.learnjapan_5_2);

		btnBack = (ImageButton) findViewById(R.id.btnBack);
		// The button's picture is set in code here, on top of whatever the layout gives it.
		btnBack.setBackgroundResource(R.drawable.backbtn);
		btnBack.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {
				back();
			}
		});
	}

	// The back button and the Back key both return to the More menu.
	public void back(){
		Intent i = new Intent(LearnJapan_5_2.this, LearnJapan_5.class);
		startActivity(i);
		// The animation pair applies to the transition that startActivity just began, so it must
		// follow that call and come before finish.
		overridePendingTransition(R.anim.pageout, R.anim.pagein);
		// Finishing keeps this page off the back stack, so returning later opens a fresh copy
		// rather than stacking another.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return super.onKeyDown(keyCode, event);
	}
}
