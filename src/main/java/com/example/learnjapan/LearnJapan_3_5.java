/*
 * Runs a two-choice listening quiz. Each question picks one of ten pairs, one of two audio
 * variants and the panel that holds the matching picture. It plays that clip and shows both
 * pictures of the pair. Tapping a panel scores the answer and locks both panels until nextTest or
 * the result dialog unlocks them. The counters live in textNum and textRight, and a result dialog
 * ends the round. random() must run before playMusic(), ans() and the answer handlers, because
 * they all read variant, randomIndex and correctSide.
 */
package com.example.learnjapan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import tw.com.ralvotra.hiraganafree.R;

public class LearnJapan_3_5 extends Activity
{
	ImageButton btn1,btn2,btn4,btn5,btnMusic,ansExplain,nextTest,btnBack;
	LinearLayout LinearLayoutAns1,LinearLayoutAns2;
	ImageView ans1,ans2;
	MediaPlayer player;
	TextView textNum,textRight;
	/**
	 * The initializer copies the still-null ans1 and ans2 values, so both slots stay null until
	 * onCreate fills them from the layout.
	 */
	ImageView[] picAns = {ans1,ans2};
	int randomIndex;
	/**
	 * Counts plays of the current clip; playMusic chains a second play only while the count after
	 * its increment is not 2.
	 */
	int playCount=0;
	int correct=0;
	int numTest=0;
	/**
	 * 0 selects the "a" clip of the pair and 1 the "b" clip; ans() shows the picture from the same
	 * set on the correct panel.
	 */
	int variant;
	/**
	 * Index into picAns of the panel showing the picture that matches the clip.
	 */
	int correctSide;
	
	String PACKAGE_NAME;
	/**
	 * Raw audio resource names, parallel by index with imageWordA and imageWordB, so randomIndex
	 * picks the same pair in all four arrays.
	 */
	String[]	musicA={"q01a","q02a","q03a","q04a","q05a","q06a","q07a","q08a","q09a","q10a"};
	String[]	musicB={"q01b","q02b","q03b","q04b","q05b","q06b","q07b","q08b","q09b","q10b"};
	int[]	imageWordA={R.drawable.q01a,R.drawable.q02a,R.drawable.q03a,R.drawable.q04a,R.drawable.q05a,
						R.drawable.q06a,R.drawable.q07a,R.drawable.q08a,R.drawable.q09a,R.drawable.q10a};
	int[]	imageWordB={R.drawable.q01b,R.drawable.q02b,R.drawable.q03b,R.drawable.q04b,R.drawable.q05b,
						R.drawable.q06b,R.drawable.q07b,R.drawable.q08b,R.drawable.q09b,R.drawable.q10b};
	/**
	 * One explanation per question, indexed by randomIndex, built by judgeDBexplain.
	 */
	String[] DBexplain;
	String explain="";
	MediaPlayer sfxPlayer;
	Context context=this;
	DBhelper dbManager;
	Cursor cursor;
	AlertDialog.Builder builder;
	AlertDialog.Builder builder2;
	private AdView adView;
	
	 @Override
	protected void onCreate(Bundle savedInstanceState) 
	 {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除程式標題列
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//去除整個應用程式標題列 
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//鎖定螢幕橫向或縱向
		setContentView(R.layout.learnjapan_3_5);		
		PACKAGE_NAME = getApplicationContext().getPackageName();

		btn1=(ImageButton)findViewById(R.id.btn1);
		btn2=(ImageButton)findViewById(R.id.btn2);
		btn4=(ImageButton)findViewById(R.id.btn4);
		btn5=(ImageButton)findViewById(R.id.btn5);
		btnMusic=(ImageButton)findViewById(R.id.btnMusic);
		ansExplain=(ImageButton)findViewById(R.id.ansExplain);
		nextTest=(ImageButton)findViewById(R.id.nextTest);
		btnBack=(ImageButton)findViewById(R.id.btnBack);	
		picAns[0]=(ImageView)findViewById(R.id.ans1);
		picAns[1]=(ImageView)findViewById(R.id.ans2);	
		textNum=(TextView)findViewById(R.id.textNum);
		textRight=(TextView)findViewById(R.id.textRight);
		LinearLayoutAns1=(LinearLayout)findViewById(R.id.LinearLayoutAns1);
		LinearLayoutAns2=(LinearLayout)findViewById(R.id.LinearLayoutAns2);
		
		builder = new AlertDialog.Builder(this);
		player=new MediaPlayer();
		sfxPlayer=new MediaPlayer();
		
		playCount=0;
		// The question number is kept in textNum's text, so the layout's initial text must parse
		// as an integer; an initial "0" makes this question 1.
		numTest=Integer.parseInt(textNum.getText().toString())+1;
		textNum.setText(String.valueOf(numTest));
		
		btnBack.setBackgroundResource(R.drawable.backbtn);
		builder2 = new AlertDialog.Builder(this);
		
		// The order matters: random() sets the question state that playMusic() and ans() then
		// read.
		random();
		playMusic();
		ans();
		onClickEvent();
		
		/** Create an ad. */
    	adView = new AdView(this, AdSize.SMART_BANNER, "YOUR_AD_UNIT_ID");

    	/** Add the ad to the view. */
    	LinearLayout layout = (LinearLayout)findViewById(R.id.ad);
    	layout.addView(adView);

    	/** Initiate a generic request to load it with an ad. */
    	adView.loadAd(new AdRequest());
	 }
	 
	 public void onClickEvent()
	 {			 
		 btn1.setOnClickListener(new Button.OnClickListener() 
		 {
				public void onClick(View v) 
				{
				  // The question clip is released before leaving so it does not keep playing after
				  // the screen changes.
				  player.release();
		    		
				  Intent i= new Intent(LearnJapan_3_5.this,LearnJapan_main.class); //此方法第一个参数为当前Activity类，第二个参数为需要打开的Activity类
				  startActivity(i);//跳出多久的动画秒数美化
				  overridePendingTransition(R.anim.pageout, R.anim.pagein);
				  finish();
				}
		});		
		 btn2.setOnClickListener(new Button.OnClickListener() 
		 {
				public void onClick(View v) 
				{
				  player.release();
		    		
				  Intent i= new Intent(LearnJapan_3_5.this,LearnJapan_2.class); //此方法第一个参数为当前Activity类，第二个参数为需要打开的Activity类
				  startActivity(i);//跳出多久的动画秒数美化
				  overridePendingTransition(R.anim.pageout, R.anim.pagein);
				  finish();
				}
		});		
		 btn4.setOnClickListener(new Button.OnClickListener() 
		 {
				public void onClick(View v) 
				{
				  player.release();
		    		
				  Intent i= new Intent(LearnJapan_3_5.this,LearnJapan_4.class); //此方法第一个参数为当前Activity类，第二个参数为需要打开的Activity类
				  startActivity(i);//跳出多久的动画秒数美化
				  overridePendingTransition(R.anim.pageout, R.anim.pagein);
				  finish();
				}
		});		
		 btn5.setOnClickListener(new Button.OnClickListener() 
		 {
				public void onClick(View v) 
				{
				  player.release();
		    		
				  Intent i= new Intent(LearnJapan_3_5.this,LearnJapan_5.class); //此方法第一个参数为当前Activity类，第二个参数为需要打开的Activity类
				  startActivity(i);//跳出多久的动画秒数美化
				  overridePendingTransition(R.anim.pageout, R.anim.pagein);
				  finish();
				}
		});
		 btnBack.setOnClickListener(new Button.OnClickListener() 
		 {
				public void onClick(View v) 
				{
				  player.release();
		    		
				  Intent i= new Intent(LearnJapan_3_5.this,LearnJapan_3.class); //此方法第一个参数为当前Activity类，第二个参数为需要打开的Activity类
				  startActivity(i);//跳出多久的动画秒数美化
				  overridePendingTransition(R.anim.pageout, R.anim.pagein);
				  finish();
				}
		});
		 btnMusic.setOnClickListener(new Button.OnClickListener() 
		 {
				public void onClick(View v) 
				{
					// Starting at 1 makes playMusic's increment reach 2, so a replay request plays
					// the clip once with no chained repeat.
					playCount=1;
					playMusic();
				}
		});
		 LinearLayoutAns1.setOnClickListener(new LinearLayout.OnClickListener() 
		 {
				public void onClick(View v) 
				{
					LinearLayoutAns1.setBackgroundResource(R.drawable.testbtn);
					// Both panels are disabled so only one answer counts per question. nextTest
					// and the result dialog's close re-enable them.
					LinearLayoutAns1.setEnabled(false);
					LinearLayoutAns2.setEnabled(false);
					
					if(correctSide==0)
					{
						rightMusic();
						// A right answer marks the tapped panel and adds one to the count parsed
						// from textRight, which doubles as the score store.
						LinearLayoutAns1.setBackgroundResource(R.drawable.jic24_3);
						correct=Integer.parseInt(textRight.getText().toString())+1;
						textRight.setText(String.valueOf(correct));
					}
					else
					{
						wrongMusic();
						// A wrong answer marks the tapped panel and highlights the other one,
						// which is then the correct one.
						LinearLayoutAns1.setBackgroundResource(R.drawable.jic24_4);
						LinearLayoutAns2.setBackgroundResource(R.drawable.jic24_3);
					}
					showResult();
				}
		});
		 LinearLayoutAns2.setOnClickListener(new LinearLayout.OnClickListener() 
		 {
				public void onClick(View v) 
				{
					// Both panels are locked here as in the first panel's handler, so a second tap
					// cannot score twice.
					LinearLayoutAns1.setBackgroundResource(R.drawable.testbtn);
					LinearLayoutAns1.setEnabled(false);
					LinearLayoutAns2.setEnabled(false);
					
					if(correctSide==1)
					{
						rightMusic();
						LinearLayoutAns2.setBackgroundResource(R.drawable.jic24_3);
						correct=Integer.parseInt(textRight.getText().toString())+1;
						textRight.setText(String.valueOf(correct));
					}
					else
					{
						wrongMusic();
						LinearLayoutAns1.setBackgroundResource(R.drawable.jic24_3);
						LinearLayoutAns2.setBackgroundResource(R.drawable.jic24_4);
					}
					showResult();
				}
		});
		 ansExplain.setOnClickListener(new ImageButton.OnClickListener()
		 { 
				public void onClick(View view) 
				{  
					// The explanation list is rebuilt from the database each time the dialog
					// opens.
					judgeDBexplain(); 
					final AlertDialog dialog = builder.create();
	                dialog.show();
	                // setContentView is called after show() so the custom layout replaces the
	                // dialog's content; the views below are looked up in the dialog, not the
	                // activity.
	                dialog.setContentView(R.layout.learnjapan_3_5_explain);
					
					ImageButton btnClose=(ImageButton)dialog.findViewById(R.id.btnClose);
					TextView txtExplain=(TextView)dialog.findViewById(R.id.txtExplain);		
					txtExplain.setText(DBexplain[randomIndex]);
					btnClose.setBackgroundResource(R.drawable.btnclose);
					btnClose.setOnClickListener(new Button.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.cancel();
						}
					});
				}
			      
		});
		 nextTest.setOnClickListener(new ImageButton.OnClickListener()
		 { 
				public void onClick(View view) 
				{	
					playCount=0;
					LinearLayoutAns1.setEnabled(true);
					LinearLayoutAns2.setEnabled(true);
					
					// A new question is drawn only while the round is not over; otherwise
					// showResult shows the result dialog and its close button starts the next
					// round.
					if(!showResult())
					{
						numTest=Integer.parseInt(textNum.getText().toString())+1;
						textNum.setText(String.valueOf(numTest));
						random();
						
						playMusic();
						ans();			
						onClickEvent();
					}
				}
		});
	 }
	    
	public void wrongMusic() 
	{
		sfxPlayer.release();
		sfxPlayer=null;
		// A fresh player is created for each effect, so the previous one is released first to free
		// its resources.
		sfxPlayer=MediaPlayer.create(context,R.raw.w);
		sfxPlayer.start();
	}
	 
	public void rightMusic() 
	{
		sfxPlayer.release();
		sfxPlayer=null;
		sfxPlayer=MediaPlayer.create(context,R.raw.r);
		sfxPlayer.start();
	}
	 
	public void random()
	{
		//0~1
		variant=(int)(Math.random()*2);
		//0~9
		randomIndex=(int)(Math.random()*10);
		// The same method decides the matching panel, so ans() and the tap handlers agree on which
		// side is right.
		correctSide=(int)(Math.random()*2);
	}	
	public void playMusic()
	{
		// Trace for a new question: playCount goes from 0 to 1, a completion listener is added,
		// and the clip's end calls playMusic again. That call makes the count 2 and adds no
		// listener, so the clip plays twice in total.
		playCount+=1;
        if(variant==0)
        {
    		// The android.resource URI with "/raw/" and the resource name loads the raw clip by
    		// name, using the package name read in onCreate.
    		Uri musId=Uri.parse("android.resource://"+ PACKAGE_NAME+"/raw/"+musicA[randomIndex]);
            player.release();
            player=null;
        	player=MediaPlayer.create(context,musId);  
        	player.start();
        	
        	// The listener is added only when this is not the second play, which caps the
        	// automatic repeat at one.
        	if(playCount!=2)
        	{
        		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer arg0) {
						LearnJapan_3_5.this.playMusic();
						arg0.release();
					}
				});
        	}
        }
        else
        {
        	// The same chaining as variant 0, using the "b" clip of the pair.
        	Uri musId=Uri.parse("android.resource://"+ PACKAGE_NAME+"/raw/"+musicB[randomIndex]);    
            player.release();
            player=null;
        	player=MediaPlayer.create(context,musId);  
        	player.start(); 
        	
        	if(playCount!=2)
        	{
        		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
 					
 					@Override
					public void onCompletion(MediaPlayer arg0) {
 						LearnJapan_3_5.this.playMusic();
 						System.gc();
 					}
 				});
        	}
        }
	}
	public void ans()
	{
		// Both panels are reset to the neutral background before the new pictures are shown.
		LinearLayoutAns1.setBackgroundResource(R.drawable.testbtn);
		LinearLayoutAns2.setBackgroundResource(R.drawable.testbtn);
		if(variant==0)
		{
			// Worked case for variant 0: with correctSide 1 and randomIndex 3, picAns[1] shows
			// q04a and picAns[0] shows q04b.
			picAns[correctSide].setImageResource(imageWordA[randomIndex]);
			
			if(correctSide==0)
				picAns[1].setImageResource(imageWordB[randomIndex]);
			else
				picAns[0].setImageResource(imageWordB[randomIndex]);
		}
		else
		{
			// In variant 1 the matching picture comes from set B. With correctSide 0 and
			// randomIndex 3, picAns[0] shows q04b and picAns[1] shows q04a.
			picAns[correctSide].setImageResource(imageWordB[randomIndex]);
			
			if(correctSide==0)
				picAns[1].setImageResource(imageWordA[randomIndex]);
			else
				picAns[0].setImageResource(imageWordA[randomIndex]);
		}
	}
	public void judgeDBexplain()
	{
		String sql = "SELECT explain FROM special01";
		
		DBhelper.initManager(getApplication());
		dbManager = DBhelper.getManager();
		// The database is reached through DBhelper's shared manager after it has been initialized
		// with the application context.
		cursor = dbManager.getDatabase("japanFinalDB2.sqlite").rawQuery(sql, null);
		
		try
		{
			 if (cursor.moveToFirst())
			 {
			    do
			    {
			    	// Every column of every row is appended with a trailing comma, so the split
			    	// below gives one entry per value. Row order must match question order, and an
			    	// explanation that contains a comma would shift every later index.
			    	for(int i=0;i<cursor.getColumnCount();i++)
			    	{
			    		explain+=cursor.getString(i)+",";
			    	}   	
			    }while (cursor.moveToNext());  
			 }
		}
		 finally
		 {
		    // The finally block closes the cursor even if reading a row throws.
		    cursor.close();
		 }
		DBexplain =explain.split(",");
	}
	
	public boolean showResult()
	{
		boolean result=false;
		// Each wrong answer widens the gap between questions shown and answers right, so the
		// dialog appears once that gap reaches 5, which is after the fifth miss.
		if((numTest-correct)==5)
		{
			player.release();
			final AlertDialog dialog = builder2.create();
            dialog.show();
            // The dialog cannot be dismissed by an outside touch, so the round can only be
            // restarted through btnClose.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.learnjapan_testresult);
                
            ImageButton btnClose=(ImageButton)dialog.findViewById(R.id.btnClose);
            btnClose.setBackgroundResource(R.drawable.btnclose);
            btnClose.setOnClickListener(new Button.OnClickListener() {
                             
                @Override
                public void onClick(View v) {
                   dialog.cancel();
                   
            		// Closing the dialog resets both counters and their texts to question 1 with
            		// no right answers. It unlocks both panels and then draws and plays a new
            		// question in the same order as onCreate.
            		numTest=1;
            		correct=0;
            		textNum.setText(String.valueOf(numTest));
            		textRight.setText(String.valueOf(correct));
            		playCount=0;
            		LinearLayoutAns1.setBackgroundResource(R.drawable.testbtn);
            		LinearLayoutAns2.setBackgroundResource(R.drawable.testbtn);
            		LinearLayoutAns1.setEnabled(true);
            		LinearLayoutAns2.setEnabled(true);
            		random();
            		
            		playMusic();
            		ans();			
            		onClickEvent();
                }
            });
            
            TextView textRange=(TextView)dialog.findViewById(R.id.textRange);
            TextView textNumber=(TextView)dialog.findViewById(R.id.textNumber);
            TextView textCorrect=(TextView)dialog.findViewById(R.id.textCorrect);
            TextView textPercent=(TextView)dialog.findViewById(R.id.textPercent);
            double percent;
            textRange.setText("發音練習");
            textNumber.setText(String.valueOf(numTest));
            textCorrect.setText(String.valueOf(correct));
            // The ratio is truncated to two decimals. With 3 right out of 8, 0.375 × 10000 = 3750,
            // and 3750 / 100.0 gives 37.5%. With 2 out of 3, 6666.6 truncates to 6666, which gives
            // 66.66%.
            percent=((int)(((double)correct/numTest)*10000))/100.0;
            textPercent.setText(percent+"%");
            // Returning true tells nextTest not to draw another question, because the dialog's
            // close handler does that.
            result=true;
		}
		return result;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		 // The hardware Back key goes to LearnJapan_3, the same screen as btnBack, after the clip
		 // is released.
		 if (keyCode == KeyEvent.KEYCODE_BACK) 
		 {
			 player.release();
			 
			 Intent i= new Intent(LearnJapan_3_5.this,LearnJapan_3.class);
			 startActivity(i);//跳出多久的动画秒数美化
			 overridePendingTransition(R.anim.pageout, R.anim.pagein);
			 finish();
		 }
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
		// The question clip is released whenever the screen leaves view; onRestart creates a new
		// player.
		player.release();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The last sound effect's player is freed with the screen.
		sfxPlayer.release();
	}
	@Override
	protected void onRestart()
	{
		super.onRestart();
		// The current question is kept, since random() is not called. Resetting playCount replays
		// its clip twice and redraws the same two pictures.
		playCount=0;
		playMusic();
		ans();			
		onClickEvent();
	}

}
