/*
 * Serves as a full-screen, portrait-locked menu page whose seven image buttons each open another
 * screen. onCreate inflates the layout, looks up the buttons and then calls onClickEvent, which
 * needs those lookups done first. Every click handler builds an explicit Intent, starts the
 * target, finishes this activity and sets the page animation, so this page does not stay below its
 * target on the back stack. The back key is redirected to LearnJapan_main in the same way instead
 * of just closing the page.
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
import android.widget.Button;
import android.widget.ImageButton;

import tw.com.ralvotra.hiraganafree.R;

public class LearnJapan_5 extends Activity{
	/**
	 * All seven buttons stay null until onCreate assigns them, so onClickEvent would throw a
	 * NullPointerException if it ran earlier.
	 */
	ImageButton btn1;
	ImageButton btn2;
	ImageButton btn3;
	ImageButton btn4;
	ImageButton bookMaker;
	ImageButton aboutUs;
	ImageButton explainRule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The platform only accepts window features requested before setContentView, so this call
		// and the fullscreen flags come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
	            , WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.learnjapan_5);
		btn1=(ImageButton)findViewById(R.id.btn1);
		btn2=(ImageButton)findViewById(R.id.btn2);
		btn3=(ImageButton)findViewById(R.id.btn3);
		btn4=(ImageButton)findViewById(R.id.btn4);
		bookMaker=(ImageButton)findViewById(R.id.bookMaker);
		aboutUs=(ImageButton)findViewById(R.id.aboutUs);
		explainRule=(ImageButton)findViewById(R.id.explainRule);
		
		this.onClickEvent();
	}
	
	/**
	 * Attaches one listener per button; all follow the same start-then-finish pattern and differ
	 * only in the target class.
	 */
	public void onClickEvent(){
		btn1.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i=new Intent();
				i.setClass(LearnJapan_5.this,LearnJapan_main.class);
				LearnJapan_5.this.overridePendingTransition(R.anim.pageout, R.anim.pagein);
				LearnJapan_5.this.startActivity(i);
				// Finishing removes this page from the back stack, so reaching it again needs a
				// new start.
				LearnJapan_5.this.finish();
				// overridePendingTransition applies to the transition just started, so this call
				// after startActivity and finish sets the pageout/pagein animation for this
				// switch.
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
			}
		});
		btn2.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i=new Intent();
				i.setClass(LearnJapan_5.this,LearnJapan_2.class);
				LearnJapan_5.this.startActivity(i);
				LearnJapan_5.this.finish();
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
			}
		});
		btn3.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i=new Intent();
				i.setClass(LearnJapan_5.this,LearnJapan_3.class);
				LearnJapan_5.this.startActivity(i);
				LearnJapan_5.this.finish();
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
			}
		});
		btn4.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent i=new Intent();
				i.setClass(LearnJapan_5.this,LearnJapan_4.class);
				LearnJapan_5.this.startActivity(i);
				LearnJapan_5.this.finish();
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
			}
		});
		bookMaker.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent i=new Intent();
				i.setClass(LearnJapan_5.this,LearnJapan_5_1.class);				
				LearnJapan_5.this.overridePendingTransition(R.anim.pageout, R.anim.pagein);
				LearnJapan_5.this.startActivity(i);
				LearnJapan_5.this.finish();
				overridePendingTransition(R.anim.pageout, R.anim.pagein);				
			}
		});
		aboutUs.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i=new Intent();
				i.setClass(LearnJapan_5.this,LearnJapan_5_2.class);
				LearnJapan_5.this.startActivity(i);
				LearnJapan_5.this.finish();
				overridePendingTransition(R.anim.pageout, R.anim.pagein);				
			}
		});
		explainRule.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i=new Intent();
				i.setClass(LearnJapan_5.this,LearnJapan_5_3.class);
				LearnJapan_5.this.startActivity(i);
				LearnJapan_5.this.finish();
				overridePendingTransition(R.anim.pageout, R.anim.pagein);				
			}
		});

	}
	// 按返回鍵，回到主頁
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Only the back key is redirected; any other key falls straight through to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent backbtn = new Intent(LearnJapan_5.this,LearnJapan_main.class);
			LearnJapan_5.this.startActivity(backbtn);	
			LearnJapan_5.this.overridePendingTransition(R.anim.pageout, R.anim.pagein);	
			LearnJapan_5.this.finish();
			
		}
		// The superclass result is returned even after redirecting to the main page, so the back
		// key is not reported as consumed here.
		return super.onKeyDown(keyCode, event);
	}
	

}
