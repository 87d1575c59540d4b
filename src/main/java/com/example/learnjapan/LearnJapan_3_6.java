/*
 * Runs a two-choice listening quiz. setGuess picks a random pair of look-alike kana and which of
 * the two is the answer, playMusic plays that kana's sound, and the player taps the card whose
 * kana matches. Cards, buttons and the two counters live in shared fields, and textNum and
 * textRight hold the question number and score as text that is parsed back whenever it is needed.
 * Every answer and every Next tap go through showResult, which ends the round with a score dialog
 * once the question number exceeds the score by five. Closing that dialog resets both counters and
 * draws a new question.
 */
package com.example.learnjapan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import tw.com.ralvotra.hiraganafree.R;

//此頁主要為小遊戲, 考使用者是否理解日文中五十音的相似字型發音

public class LearnJapan_3_6 extends Activity {

	/**
	 * Kept so the anonymous listeners and the media calls can pass the activity as a Context.
	 */
	Context context = this;
	DBhelper mg;
	Cursor cursor;
	MediaPlayer mp,mp1;
	String PACKAGE_NAME;
	private AdView adView;
	AlertDialog.Builder builder;

	RelativeLayout reOne, reTwo;
	ImageButton btn1, btn2, btn4, btn5, btnMusic, ansExplain, nextTest , btnBack;
	TextView textNum, textRight, ansOneRe, ansTwoRe;
	
	/**
	 * count tracks how many times playMusic ran for the current prompt. randomSp is 0 or 1 and
	 * marks which card, reOne or reTwo, is the answer. randomIndex picks the pair, from 0 to 21.
	 */
	int count = 0,correct=0,numTest = 0,randomSp, randomIndex;
	/**
	 * Built up by judgeDBexplain as comma-terminated values and then split into DBexplain.
	 */
	String explain = "";
	
	// 下列方陣主要記錄”清音”的資料, 此方陣內的字必須與穿插”清音”的相似字型在順序上相同, 例如index = 0,方陣A[0]與B[0]為フ與ヌ
	String[] specialOne = { "フ", "ユ", "レ", "ワ", "ワ", "ン", "ヲ", "ヲ", "ね", "ね", "れ", "シ", "シ", "ツ", "ラ", "ら", "り", "る", "ケ", "タ", "ニ", "ヌ" };
	/**
	 * This array has the same length, 22, as specialOne. setGuess draws one index below 22 for
	 * both arrays, so adding a pair means growing every array here and the 22 in setGuess.
	 */
	String[] specialTwo = { "ヌ", "コ", "し", "ウ", "ク", "ソ", "ヨ", "ヌ", "れ", "わ", "わ" ,"ツ", "ミ", "ミ", "う", "う", "い", "ろ", "ク", "ク", "こ", "ス" };
	
	// 這部分只有音檔名稱, 沒有到資料庫, 方陣對應上方陣的內容
	String[] soundSpecialOne = { "028", "037", "042", "044", "044", "046","045", "045", "024", "024", "042", "012", "012", "018","039", "039", "040", "041", "009", "016", "022", "023" };
	/**
	 * These are raw resource names, and playMusic prefixes each with "id" before loading it.
	 */
	String[] soundSpecialTwo = { "023", "010", "012", "003", "008", "015","038", "023", "042", "044", "044", "018", "032", "032","003", "003", "002", "043", "008", "008", "010", "013" };
	/**
	 * Explanation texts split from the special02 query. Entry i is shown for pair i, so the
	 * table's row order must follow the arrays above.
	 */
	String DBexplain[];

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so the title and fullscreen
		// setup comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.learnjapan_3_6);

		PACKAGE_NAME = getApplicationContext().getPackageName();
		
		btn1 = (ImageButton) findViewById(R.id.btn1);
		btn2 = (ImageButton) findViewById(R.id.btn2);
		btn4 = (ImageButton) findViewById(R.id.btn4);
		btn5 = (ImageButton) findViewById(R.id.btn5);
		
		btnMusic = (ImageButton) findViewById(R.id.btnMusic);
		ansExplain = (ImageButton) findViewById(R.id.ansExplain);
		nextTest = (ImageButton) findViewById(R.id.nextTest);
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		
		textNum = (TextView) findViewById(R.id.textNum);
		textRight = (TextView) findViewById(R.id.textRight);
		ansOneRe = (TextView) findViewById(R.id.ansOneRe);
		ansTwoRe = (TextView) findViewById(R.id.ansTwoRe);
		reOne = (RelativeLayout) findViewById(R.id.reOne);
		reTwo = (RelativeLayout) findViewById(R.id.reTwo);

		builder = new AlertDialog.Builder(this); 
		
		// 先建立Mediaplayer的物件, mp播放題目聲音, mp1播放對錯音效
		mp = new MediaPlayer();
		mp1 = new MediaPlayer();
		
		count = 0;
		// The question counter starts from the number the layout puts in textNum, plus one, and is
		// written back as text.
		numTest = Integer.parseInt(textNum.getText().toString()) + 1;
		textNum.setText(String.valueOf(numTest));
		btnBack.setBackgroundResource(R.drawable.backbtn);

		// With count at 0 here, the first question's sound plays twice.
		setGuess();
		onClickEvent();
		
		//admob
		adView = new AdView(this, AdSize.SMART_BANNER, "YOUR_AD_UNIT_ID");
		LinearLayout layout = (LinearLayout) findViewById(R.id.ad);
		layout.addView(adView);
		adView.loadAd(new AdRequest());
		
		
	}
	
	//設定按鈕的監聽
	public void onClickEvent() {
		// Each navigation button releases the question player before opening its page and
		// finishing this one.
		btn1.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {

				mp.release();
				
				Intent i = new Intent(LearnJapan_3_6.this,LearnJapan_main.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout,R.anim.pagein);
				finish();

			}
		});

		btn2.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {

				mp.release();
				
				Intent i = new Intent(LearnJapan_3_6.this,LearnJapan_2.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout,R.anim.pagein);
				finish();

			}
		});

		btn4.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {

				mp.release();
				
				Intent i = new Intent(LearnJapan_3_6.this,LearnJapan_4.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout,R.anim.pagein);
				finish();

			}
		});

		btn5.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {

				mp.release();
				
				Intent i = new Intent(LearnJapan_3_6.this,LearnJapan_5.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout,R.anim.pagein);
				finish();

			}
		});

		btnBack.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {

				mp.release();
				
				Intent i = new Intent(LearnJapan_3_6.this,LearnJapan_3.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout,R.anim.pagein);
				finish();

			}
		});
			
		btnMusic.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {
				// count is set to 1 so that playMusic raises it to 2 and plays the sound once,
				// without chaining a repeat.
				count = 1;
				playMusic();
			}
		});

		reOne.setOnClickListener(new RelativeLayout.OnClickListener() {

			public void onClick(View arg0) {
				
				// Both cards are disabled after the first tap, so one question cannot be scored
				// twice. nextTest and the result dialog's close enable them again.
				reOne.setEnabled(false);
				reTwo.setEnabled(false);
				
				// randomSp 0 means the played sound belongs to the top card's kana. The score is
				// read back from textRight, incremented and rewritten.
				if(randomSp == 0){
					
					rightMusic();
					reOne.setBackgroundResource(R.drawable.jic24_3);
					correct = Integer.parseInt(textRight.getText().toString()) + 1;
					textRight.setText(String.valueOf(correct));
										
				}else{
					
					wrongMusic();
					reOne.setBackgroundResource(R.drawable.jic24_4);
					// On a miss, the tapped card gets the miss background and the other card is
					// marked as the answer.
					reTwo.setBackgroundResource(R.drawable.jic24_3);
				}
				
				// Checked after every answer, so the round can end right after the answer that
				// makes the question number exceed the score by five.
				showResult();

			}
		});

		reTwo.setOnClickListener(new RelativeLayout.OnClickListener() {

			public void onClick(View arg0) {
				
				reOne.setEnabled(false);
				reTwo.setEnabled(false);
			
				// Mirror of reOne: here randomSp 1 makes the bottom card right.
				if(randomSp == 1){
					rightMusic();
					reTwo.setBackgroundResource(R.drawable.jic24_3);
					correct = Integer.parseInt(textRight.getText().toString()) + 1;
					textRight.setText(String.valueOf(correct));
										
				}else{
					
					wrongMusic();
					reOne.setBackgroundResource(R.drawable.jic24_3);
					reTwo.setBackgroundResource(R.drawable.jic24_4);
				}
				
				showResult();

			}
		});

		ansExplain.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View arg0) {
			
				// The explanations are reloaded from the database on every tap, before the text is
				// looked up by randomIndex.
				judgeDBexplain();
				final AlertDialog dialog = builder.create();
				dialog.show();
				// The explanation layout replaces the dialog's content after show, and its views
				// are looked up from the dialog, not the activity.
				dialog.setContentView(R.layout.learnjapan_3_5_explain);

				ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
				TextView txtExplain = (TextView) dialog.findViewById(R.id.txtExplain);
				
				txtExplain.setGravity(Gravity.CENTER);
				txtExplain.setText(DBexplain[randomIndex]);
				btnClose.setBackgroundResource(R.drawable.btnclose);
				btnClose.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.cancel();
					}
				});

			}
		});

		nextTest.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View arg0) {

				// count is reset so the next question's sound plays twice. If showResult opens the
				// score dialog, no new question is drawn here, and the dialog's close button does
				// that instead.
				count = 0;
				reOne.setEnabled(true);
				reTwo.setEnabled(true);
				
				if(!showResult()){
					numTest = Integer.parseInt(textNum.getText().toString()) + 1;
					textNum.setText(String.valueOf(numTest));
					setGuess();
					// Listeners are set again each time a question is drawn, and each set call
					// replaces the previous listener.
					onClickEvent();
					
				}
				
			}
		});

	}

	//隨機產生題目
	public void setGuess() {

		// The text pair is always shown in array order, so only randomSp decides which card is
		// right.
		randomSp = (int) (Math.random() * 2);
		randomIndex = (int) (Math.random() * 22);

		reOne.setBackgroundResource(R.drawable.testbtn);
		reTwo.setBackgroundResource(R.drawable.testbtn);
		ansOneRe.setText(specialOne[randomIndex]);
		ansTwoRe.setText(specialTwo[randomIndex]);

		playMusic();
		
	}

	//播放錯誤音
	public void wrongMusic(){
		// The previous effect player is released before a new one is created from the raw
		// resource. On the first call this is the empty player made in onCreate.
		mp1.release();
		mp1=null;
		mp1 = MediaPlayer .create(context, R.raw.w);
		mp1.start();
	}
	
	//播放正確音
	public void rightMusic(){
		mp1.release();
		mp1=null;
		mp1 = MediaPlayer .create(context, R.raw.r);
		mp1.start();
	}
	
	//播放題目聲音
	public void playMusic() {
		
		// count drives the repeat. A call that leaves count at 1 attaches a completion listener
		// that calls playMusic again, which raises count to 2 and attaches none, so the prompt
		// plays twice. Entering with count 1 from btnMusic gives a single play.
		count++;
		
		if (randomSp == 0) {
			
			Uri musId = Uri.parse("android.resource://"+ PACKAGE_NAME + "/" + "raw"+ "/id" + soundSpecialOne[randomIndex]);
			mp.release();
			mp = null;
			mp = MediaPlayer.create(context, musId);
			mp.start();
			
			if(count != 2){
				mp.setOnCompletionListener(new OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						playMusic();
						System.gc();
					}
				});
			}
			
		} else {
			
			// Same as above, using the sound of the bottom card's kana.
			Uri musId = Uri.parse("android.resource://"+ PACKAGE_NAME + "/" + "raw"+ "/id" + soundSpecialTwo[randomIndex]);
			mp.release();
			mp = null;
			mp = MediaPlayer.create(context, musId);
			mp.start();
			
			if(count != 2){
				mp.setOnCompletionListener(new OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						playMusic();
						mp.release();
					}
				});
			}
			
			
		}
		
	}
	
	//顯示回答結果
	public boolean showResult(){
		
		//題數與答對數相差五題時顯示測驗結果
		if(Integer.parseInt(textNum.getText().toString()) - Integer.parseInt(textRight.getText().toString()) == 5){
			
			// The question player is released while the score dialog is shown.
			mp.release();
			final AlertDialog dialog = builder.create();
			dialog.show();
			// Touching outside cannot dismiss the result. Only btnClose closes it, and that also
			// restarts the round.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.learnjapan_testresult);

			ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
			btnClose.setBackgroundResource(R.drawable.btnclose);
			btnClose.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					dialog.cancel();
										
					// The restart sets question number 1 and score 0, enables the cards, and draws
					// a new question that plays twice.
					textNum.setText("1");
					textRight.setText("0");
					count = 0;
					reOne.setEnabled(true);
					reTwo.setEnabled(true);
					
					setGuess();
					onClickEvent();
				}
			});
			
			TextView textRange = (TextView) dialog.findViewById(R.id.textRange);
			TextView textNumber = (TextView) dialog.findViewById(R.id.textNumber);
			TextView textCorrect = (TextView) dialog.findViewById(R.id.textCorrect);
			TextView textPercent = (TextView) dialog.findViewById(R.id.textPercent);
			
			textRange.setText("相似字型辨認");
			textNumber.setText(textNum.getText().toString());
			textCorrect.setText(textRight.getText().toString());
			// The score is a percentage truncated to two decimals. For 2 right of 7: 2/7*10000 =
			// 2857.14, cut to 2857, then divided by 100 gives 28.57.
			double percent =(double)(int)((double)Integer.parseInt(textRight.getText().toString())/Integer.parseInt(textNum.getText().toString())*10000)/100;
			textPercent.setText(percent+"%");
			// true tells nextTest that the round ended, so no new question is drawn.
			return true;
		}
		
		return false;
	}
	
	//讀取資料庫,取出相似字型的說明
	public void judgeDBexplain(){
			
		String sqlsetGuiss = "SELECT explain FROM special02";
		DBhelper.initManager(getApplication());
	    mg = DBhelper.getManager();
	    // Reads the explain column of every row. The cursor is closed in finally even if reading
	    // throws.
	    cursor = mg.getDatabase("japanFinalDB2.sqlite").rawQuery(sqlsetGuiss, null);
	  		    
	    try {
	    
	    	if(cursor.moveToFirst()){       
	           do{
	        	   for(int i = 0;i<cursor.getColumnCount();i++){
	        		   // Each value is followed by a comma, so the split below yields one entry
	        		   // per value, and split drops the trailing empty piece.
	        		   explain = explain + cursor.getString(i) + ",";
	        	   }
	           }while(cursor.moveToNext());
	        }
	    }
	           finally
	           {
	        	   cursor.close();
	           }
	    
	    DBexplain = explain.split(",");
	    
		}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back releases the question player and opens LearnJapan_3, like btnBack. super is
			// still called afterwards.
			mp.release();
			
			Intent i = new Intent(LearnJapan_3_6.this,LearnJapan_3.class);
			startActivity(i);
			overridePendingTransition(R.anim.pageout, R.anim.pagein);
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// The question player is freed when the page is hidden, and onRestart creates a new one
		// through playMusic.
		mp.release();
		
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		count = 0;
		// count 0 makes the current question's sound play twice again on return.
		playMusic();
		onClickEvent();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The effect player (mp1) is freed with the page.
		mp1.release();
	}
	
}
