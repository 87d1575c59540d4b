/*
 * Shows the explanation text and picture for an item chosen on the previous page, which passes its
 * zero-based position as the int extra "ID" and its title as the string "KIND". setDraw uses these
 * to fill the title, look up the text in the extra table and set the picture. onClickEvent wires
 * the back and navigation buttons.
 */
package com.example.learnjapan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.ralvotra.hiraganafree.R;

//此頁顯示上頁所選項目的說明文字與圖片
public class LearnJapan_4_1 extends Activity{

	DBhelper mg;
	Cursor cursor;
	Intent intent;
	/**
	 * Picture for each item position. Only positions 1, 2 and 4 are filled, and these are the
	 * positions setDraw gives a picture.
	 */
	int[] Pic = new int[5];
	int ID;
	String KIND;

	ImageButton btnBack, btn1, btn2, btn3, btn5;
	TextView WordExplain, textTitle;
	ImageView WordPic;
	
	/**
	 * Resource ids are constants, so the array can be filled before onCreate runs.
	 */
	public LearnJapan_4_1(){
		
		Pic[1] = R.drawable.ex02_1;
		Pic[2] = R.drawable.ex03_1;
		Pic[4] = R.drawable.ex05_1;
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.learnjapan_4_1);

		btn1 = (ImageButton) findViewById(R.id.btn1);
		btn2 = (ImageButton) findViewById(R.id.btn2);
		btn3 = (ImageButton) findViewById(R.id.btn3);
		btn5 = (ImageButton) findViewById(R.id.btn5);
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setBackgroundResource(R.drawable.backbtn);

		WordExplain = (TextView) findViewById(R.id.WorldExplian);
		textTitle = (TextView) findViewById(R.id.textTitle);
		WordPic = (ImageView) findViewById(R.id.WordPic);
		
		// The extras bundle from the starting intent supplies the item to show.
		setDraw(this.getIntent().getExtras());
		onClickEvent();

	}
	
	//設定功能鍵的監聽
	public void onClickEvent(){
			
		btnBack.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(LearnJapan_4_1.this,LearnJapan_4.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout,R.anim.pagein);
				finish();
			}
		});
		
		btn1.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(LearnJapan_4_1.this,LearnJapan_main.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout,R.anim.pagein);
				finish();

			}
		});

		btn2.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(LearnJapan_4_1.this,LearnJapan_2.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout,R.anim.pagein);
				finish();

			}
		});

		btn3.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(LearnJapan_4_1.this,LearnJapan_3.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout,R.anim.pagein);
				finish();

			}
		});

		btn5.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(LearnJapan_4_1.this,LearnJapan_5.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout,R.anim.pagein);
				finish();

			}
		});

	}
	
	//將在上頁點選的節目對應的相關資訊放上
	public void setDraw(Bundle bundle){

		ID = bundle.getInt("ID");
		KIND = bundle.getString("KIND");
		textTitle.setText(KIND);
		// Rows in extra are numbered from 1 while ID counts from 0, so ID 2 looks up row '3'.
		String ID2 = String.valueOf(ID+1);
		
	    String query;
		query = "SELECT writing FROM extra WHERE 識別碼='" + ID2 +"'";

		DBhelper.initManager(getApplication());
	    mg = DBhelper.getManager();
	    cursor = mg.getDatabase("japanFinalDB2.sqlite").rawQuery(query, null);
		
	    try {
	    
	    	if(cursor.moveToFirst()){       
	           do{
	        	   // If several rows match, the last row's text stays on screen.
	        	   WordExplain.setText(cursor.getString(0));        	   
	           }while(cursor.moveToNext());
	        }
	    }
	           finally
	           {
	        	   cursor.close();
	           }
	         
	    // Positions 0 and 3 have no picture in Pic, so for them the image view keeps whatever the
	    // layout gives it.
	    if(!((ID==0) || (ID==3))){
			 
		     WordPic.setImageResource(Pic[ID]);
		
		}
	    
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back opens LearnJapan_4 with the page transition and finishes this page. super is
			// still called afterwards.
			Intent i = new Intent(LearnJapan_4_1.this,LearnJapan_4.class);
			startActivity(i);
			overridePendingTransition(R.anim.pageout,R.anim.pagein);
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}
	
}
