/*
 * Serves as a menu that routes to other screens: four buttons switch to the main menu and the
 * other numbered sections, and six test buttons open LearnJapan_3_1 through LearnJapan_3_6.
 * onCreate sets up a titleless, full-screen, portrait window before inflating the layout, binds
 * every button, then calls onClickEvent to attach the listeners. Each listener starts its target,
 * applies the pageout/pagein transition and finishes this activity, so the back stack keeps only
 * the screen just opened. The back key leads to the main menu the same way.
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

public class LearnJapan_3 extends Activity{

	/**
	 * The four section buttons lead to the main menu and to sections 2, 4 and 5, and none of them
	 * opens this activity.
	 */
	ImageButton btn1, btn2, btn4, btn5;
	/**
	 * test1 to test6 map in order to LearnJapan_3_1 to LearnJapan_3_6.
	 */
	ImageButton test1, test2, test3, test4, test5, test6;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView below, or the framework throws when the title feature is
		// requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.learnjapan_3);
		
		btn1 = (ImageButton) findViewById(R.id.btn1);
		btn2 = (ImageButton) findViewById(R.id.btn2);
		btn4 = (ImageButton) findViewById(R.id.btn4);
		btn5 = (ImageButton) findViewById(R.id.btn5);	
		test1 = (ImageButton) findViewById(R.id.test1);
		test2 = (ImageButton) findViewById(R.id.test2);
		test3 = (ImageButton) findViewById(R.id.test3);
		test4 = (ImageButton) findViewById(R.id.test4);
		test5 = (ImageButton) findViewById(R.id.test5);
		test6 = (ImageButton) findViewById(R.id.test6);
		
		// Called after all the findViewById lookups, because it calls setOnClickListener on each
		// field and a null field would throw.
		onClickEvent();
	}
	
	public void onClickEvent(){
		
		
		btn1.setOnClickListener(new View.OnClickListener() {

			// Calling finish() after startActivity removes this screen, so back from the main menu
			// does not return here.
			public void onClick(View v) {
				Intent i = new Intent(LearnJapan_3.this, LearnJapan_main.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
				finish();
				}});
		
		    btn2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
				Intent i = new Intent(LearnJapan_3.this, LearnJapan_2.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
				finish();
			}
		});
		    
     	btn4.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
				Intent i = new Intent(LearnJapan_3.this, LearnJapan_4.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
				finish();
			}
		});
     	
     btn5.setOnClickListener(new View.OnClickListener() {

         public void onClick(View v) {
				Intent i = new Intent(LearnJapan_3.this, LearnJapan_5.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
				finish();
			}
		});
        
    test1.setOnClickListener(new View.OnClickListener() {

       // overridePendingTransition comes right after startActivity, where it sets the animation
       // for that launch.
       public void onClick(View v) {
				Intent i = new Intent(LearnJapan_3.this, LearnJapan_3_1.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
				finish();
				}});
    
    test2.setOnClickListener(new View.OnClickListener() {

       public void onClick(View v) {
				Intent i = new Intent(LearnJapan_3.this, LearnJapan_3_2.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
				finish();
				}});
    
    test3.setOnClickListener(new View.OnClickListener() {

       public void onClick(View v) {
				Intent i = new Intent(LearnJapan_3.this, LearnJapan_3_3.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
				finish();
				}});
    
    test4.setOnClickListener(new View.OnClickListener() {

       public void onClick(View v) {
				Intent i = new Intent(LearnJapan_3.this, LearnJapan_3_4.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
				finish();
				}});
    
    test5.setOnClickListener(new View.OnClickListener() {

      public void onClick(View v) {
				Intent i = new Intent(LearnJapan_3.this, LearnJapan_3_5.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
				finish();
				}});
    
    test6.setOnClickListener(new View.OnClickListener() {

      public void onClick(View v) {
				Intent i = new Intent(LearnJapan_3.this, LearnJapan_3_6.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
				finish();
				}});}
	
	public boolean onKeyDown(int keyCode, KeyEvent event){
		
		// Only KEYCODE_BACK is intercepted, and its case returns before reaching the default call.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			
			// Only the first press leaves, so a held key's repeats start no further main menu, and
			// the key is consumed, so the default back handling does not run as well.
			if(event.getRepeatCount() == 0){
				Intent i = new Intent(LearnJapan_3.this, LearnJapan_main.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
				finish();
			}
			return true;
		}
		
			// Keys other than back get the default handling.
			return super.onKeyDown(keyCode, event);
	}
}
