/*
 * Runs a multiple-choice vocabulary quiz. setGuess picks a word, shows its hiragana or katakana
 * picture (either one in the mixed mode) and fills three answer slots with its meaning plus two
 * different random meanings. judgeState then writes the slot texts and counts the question. A tap
 * on a slot goes to judgeAns, which plays a sound, colours the slots and counts correct answers,
 * then either opens the score dialog from showResult or blocks input for two seconds before the
 * next question. The mode flags, guessAll, guessNumber and guessNumberTwo are the state these
 * methods share, and the count and countNow views double as score counters.
 */
package com.example.learnjapan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import tw.com.ralvotra.hiraganafree.R;

public class LearnJapan_3_4 extends Activity {
	
	Context context = this;
	
	ImageButton btn1, btn2, btn4, btn5;
	private AdView adView;
	AlertDialog.Builder builder;
	
	/**
	 * count holds the number of questions shown and countNow the number answered correctly. Both
	 * live only as view text and are read back with Integer.parseInt, so they must always hold
	 * plain digits.
	 */
	TextView count, countNow;
	RelativeLayout ansOne, ansTwo, ansThree;
	TextView ansOneTv, ansTwoTv, ansThreeTv;

	/**
	 * Indices into a translation array for the three answer slots, in slot order; judgeAns
	 * compares a tapped slot's entry with the answer's index.
	 */
	int[] guessAll = new int[3];
	/**
	 * guessNumber is the drawn number: 0 to 45, or 0 to 91 in the mixed mode, where 46 and up
	 * means katakana. guessNumberTwo is the same word as an index 0 to 45 into either array.
	 */
	int guessNumber, guessNumberTwo;
	
	ImageButton btnPin_4, btnPan_4, btnAll_4, btnBack_4;
	ImageView guessPic;
	
	MediaPlayer mp;
	
	/**
	 * Exactly one of the three mode flags is true, because each mode button sets all three
	 * together; the screen starts in the hiragana mode.
	 */
	boolean boolPin = true;
	boolean boolPan = false;
	boolean boolAll = false;

	// Shared with the example-word page LearnJapan_2_3, which shows the same meanings.
	static String[] ping_translate = {"愛;愛慕", "椅子", "上面", "車站", "藍色的", "臉", "樹木", "9", "水池", "戀愛", "酒；日本酒",
			"牛", "西瓜", "位子", "謊言；說謊", "下面", "嘴巴；口", "鞋子", "手", "時鐘", "7", "2", "狗", "貓", "香菇",
			"8", "火", "船", "肚臍", "星星", "馬", "大海", "蟲子", "眼睛", "桃子", "山峰", "冬天", "太陽", "櫻", "鳥",
			"車子", "他（男性第三人稱）", "6", "河川", "吃橘子", "橘子"};
	
	static String[] pan_translate = {"冰塊", "耶穌", "奇異果", "空調", "油", "車子", "滑雪", "一週", "蛋糕", "可可亞", "簽名",
			"海洋", "親吻", "毛衣", "醬汁（西餐的）", "計程車", "教練", "西裝（男士)", "窗簾", "烤土司", "刀子", "網球", "裸體",
			"領帶", "筆記", "房子", "咖啡", "圍巾", "直升機", "飯店", "番茄", "牛奶", "火腿", "哈蜜瓜", "筆記；記錄", "輪胎",
			"制服", "瑜珈", "相機", "聖誕節", "(電子)郵件", "廁所", "吸管", "葡萄酒；洋酒", "", "拉麵"};
	
	int[] imageWordPin = {R.drawable.w_id001a, R.drawable.w_id002a, R.drawable.w_id003a, R.drawable.w_id004a,
			R.drawable.w_id005a, R.drawable.w_id006a, R.drawable.w_id007a, R.drawable.w_id008a,
			R.drawable.w_id009a, R.drawable.w_id010a, R.drawable.w_id011a, R.drawable.w_id012a,
			R.drawable.w_id013a, R.drawable.w_id014a, R.drawable.w_id015a, R.drawable.w_id016a,
			R.drawable.w_id017a, R.drawable.w_id018a, R.drawable.w_id019a, R.drawable.w_id020a,
			R.drawable.w_id021a, R.drawable.w_id022a, R.drawable.w_id023a, R.drawable.w_id024a,
			R.drawable.w_id025a, R.drawable.w_id026a, R.drawable.w_id027a, R.drawable.w_id028a,
			R.drawable.w_id029a, R.drawable.w_id030a, R.drawable.w_id031a, R.drawable.w_id032a,
			R.drawable.w_id033a, R.drawable.w_id034a, R.drawable.w_id035a, R.drawable.w_id036a,
			R.drawable.w_id037a, R.drawable.w_id038a, R.drawable.w_id039a, R.drawable.w_id040a,
			R.drawable.w_id041a, R.drawable.w_id042a, R.drawable.w_id043a, R.drawable.w_id044a,
			R.drawable.w_id045a, R.drawable.w_id046a};
	
	// index 44 has no katakana image; that entry is never asked
	int[] imageWordPan = { R.drawable.w_id001b, R.drawable.w_id002b, R.drawable.w_id003b,
			R.drawable.w_id004b, R.drawable.w_id005b, R.drawable.w_id006b,
			R.drawable.w_id007b, R.drawable.w_id008b, R.drawable.w_id009b,
			R.drawable.w_id010b, R.drawable.w_id011b, R.drawable.w_id012b,
			R.drawable.w_id013b, R.drawable.w_id014b, R.drawable.w_id015b,
			R.drawable.w_id016b, R.drawable.w_id017b, R.drawable.w_id018b,
			R.drawable.w_id019b, R.drawable.w_id020b, R.drawable.w_id021b,
			R.drawable.w_id022b, R.drawable.w_id023b, R.drawable.w_id024b,
			R.drawable.w_id025b, R.drawable.w_id026b, R.drawable.w_id027b,
			R.drawable.w_id028b, R.drawable.w_id029b, R.drawable.w_id030b,
			R.drawable.w_id031b, R.drawable.w_id032b, R.drawable.w_id033b,
			R.drawable.w_id034b, R.drawable.w_id035b, R.drawable.w_id036b,
			R.drawable.w_id037b, R.drawable.w_id038b, R.drawable.w_id039b,
			R.drawable.w_id040b, R.drawable.w_id041b, R.drawable.w_id042b,
			R.drawable.w_id043b, R.drawable.w_id044b, 0,
			R.drawable.w_id046b};
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, because Android throws if a
		// window feature is requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	        	WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		setContentView(R.layout.learnjapan_3_4);
		
		btn1 = (ImageButton)findViewById(R.id.btn1);
		btn2 = (ImageButton)findViewById(R.id.btn2);
		btn4 = (ImageButton)findViewById(R.id.btn4);
		btn5 = (ImageButton)findViewById(R.id.btn5);
		
		ansOne = (RelativeLayout)findViewById(R.id.ansOne);
		ansTwo = (RelativeLayout)findViewById(R.id.ansTwo);
		ansThree = (RelativeLayout)findViewById(R.id.ansThree);
		ansOneTv = (TextView)findViewById(R.id.ansOneTv);
		ansTwoTv = (TextView)findViewById(R.id.ansTwoTv);
		ansThreeTv = (TextView)findViewById(R.id.ansThreeTv);
		
		btnPin_4 = (ImageButton)findViewById(R.id.btnPin_4);
		btnPan_4 = (ImageButton)findViewById(R.id.btnPan_4);
		btnAll_4 = (ImageButton)findViewById(R.id.btnAll_4);
		btnBack_4 = (ImageButton)findViewById(R.id.btnBack_4);
		
		count = (TextView)findViewById(R.id.count);
		countNow = (TextView)findViewById(R.id.countNow);
		builder = new AlertDialog.Builder(this);
		
		guessPic = (ImageView)findViewById(R.id.guessPic);
		
		mp = new MediaPlayer();
		
		btnBack_4.setBackgroundResource(R.drawable.backbtn);
		
		setGuess();
		onClickEvent();
		
	    // The banner is placed in the R.id.ad container and destroyed in onDestroy.
	    adView = new AdView(this, AdSize.SMART_BANNER, "YOUR_AD_UNIT_ID");
        LinearLayout layout = (LinearLayout)findViewById(R.id.ad);
        layout.addView(adView);
        adView.loadAd(new AdRequest());
	}
	
	
	public void onClickEvent(){
		
		// The back button returns to LearnJapan_3, and btn1, btn2, btn4 and btn5 open other
		// sections. Each one finishes this activity, so it is not left on the back stack.
		btnBack_4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent i = new Intent(LearnJapan_3_4.this, LearnJapan_3.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
				finish();
			}
		});
		
		btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent i = new Intent(LearnJapan_3_4.this, LearnJapan_main.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
				finish();
			}
		});
		
		btn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent i = new Intent(LearnJapan_3_4.this, LearnJapan_2.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
				finish();
			}
		});
		
		btn4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent i = new Intent(LearnJapan_3_4.this, LearnJapan_4.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
				finish();
			}
		});
		
		btn5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent i = new Intent(LearnJapan_3_4.this, LearnJapan_5.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
				finish();
			}
		});
		
		// Each slot passes its stored word index and its own position, so judgeAns can both judge
		// the answer and colour the tapped slot.
		ansOne.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				judgeAns(guessAll[0], 0);
			}
		});
		
		ansTwo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				judgeAns(guessAll[1], 1);
			}
		});
		
		ansThree.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				judgeAns(guessAll[2], 2);
			}
		});
		
		
		// Switching mode resets both counters to 0, marks the chosen mode button with its _2 image
		// and the others with _1, and clears the slot colours. It then draws a new question, whose
		// judgeState call makes count 1; the other two mode buttons follow the same pattern.
		btnPin_4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolPin = true;
				boolPan = false;
				boolAll = false;
				
				count.setText("0");
				countNow.setText("0");
				
				btnPin_4.setBackgroundResource(R.drawable.jic38_2);
				btnPan_4.setBackgroundResource(R.drawable.jic39_1);
				btnAll_4.setBackgroundResource(R.drawable.jic40_1);
				
				ansOne.setBackgroundResource(R.drawable.testbtn2);
				ansTwo.setBackgroundResource(R.drawable.testbtn2);
				ansThree.setBackgroundResource(R.drawable.testbtn2);
				
				setGuess();
			}
		});
		

		btnPan_4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolPin = false;
				boolPan = true;
				boolAll = false;
				
				count.setText("0");
				countNow.setText("0");
				
				btnPin_4.setBackgroundResource(R.drawable.jic38_1);
				btnPan_4.setBackgroundResource(R.drawable.jic39_2);
				btnAll_4.setBackgroundResource(R.drawable.jic40_1);
				
				ansOne.setBackgroundResource(R.drawable.testbtn2);
				ansTwo.setBackgroundResource(R.drawable.testbtn2);
				ansThree.setBackgroundResource(R.drawable.testbtn2);
				
				setGuess();
			}
		});
		
		btnAll_4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolPin = false;
				boolPan = false;
				boolAll = true;
				
				count.setText("0");
				countNow.setText("0");
				
				btnPin_4.setBackgroundResource(R.drawable.jic38_1);
				btnPan_4.setBackgroundResource(R.drawable.jic39_1);
				btnAll_4.setBackgroundResource(R.drawable.jic40_2);
				
				ansOne.setBackgroundResource(R.drawable.testbtn2);
				ansTwo.setBackgroundResource(R.drawable.testbtn2);
				ansThree.setBackgroundResource(R.drawable.testbtn2);
				
				setGuess();
			}
		});
	}
	
	
	/**
	 * Releasing the previous player before creating the next keeps at most one MediaPlayer alive.
	 * The empty player made in onCreate gives the first call something to release.
	 */
	public void wrongMusic(){
		
		mp.release();
    	mp = MediaPlayer.create(context, R.raw.w);
    	mp.start();
	}
	
	
	public void rightMusic(){
		
		mp.release();
    	mp = MediaPlayer.create(context, R.raw.r);
    	mp.start();
	}
	
	
	public void setGuess(){
		
		
		// 100 lies outside every valid index 0 to 45, so it marks a slot as still empty and can
		// never match a drawn word in the duplicate checks below.
		for(int i=0; i<3; i++){
			guessAll[i] = 100;
		}
		
		if(!boolAll){
			// In the katakana mode index 44 is drawn again, since that word has no katakana image.
			do{
				guessNumber =(int)(Math.random()*46);
			}while(guessNumber ==44 && boolPan);
				
			if(boolPin){
				guessPic.setImageResource(imageWordPin[guessNumber]);
			}else{
				guessPic.setImageResource(imageWordPan[guessNumber]);
			}
			
			// The answer goes into a random slot, and the loop below fills only the slots that do
			// not hold it.
			guessAll[(int)(Math.random()*3)] = guessNumber;
			
			for(int i=0; i<3; i++){
	
				if(guessAll[i]!=guessNumber){
					int ran;
					do{
						ran = (int)(Math.random()*46);
					}while(ran==44 && boolPan);
	
					// After a clash the scan starts over, so the value finally kept differs from
					// the answer and from every distractor already placed. Example: guessAll is
					// {100, 7, 100} and ran draws 7, so it is redrawn to 12, and the fresh scan
					// finds no clash.
					for(int j=0; j<3; j++){
						if(ran == guessAll[j]){
							do{
								ran = (int)(Math.random()*46);
							}while(ran==44 && boolPan);
							// restart the check from the first answer
							j=-1;
						}				
					}
					guessAll[i] = ran;
				}
			}
			
		}else{
			// The mixed mode draws from 92 numbers: 0 to 45 are hiragana words and 46 to 91 are
			// katakana ones. 90 is katakana index 44, which has no image. Example: 50 shows
			// imageWordPan[4] and sets guessNumberTwo to 4.
			do{
				guessNumber =(int)(Math.random()*92);
			}while(guessNumber ==90);
			
			guessNumberTwo = guessNumber;
			
			if(guessNumber<46){
				guessPic.setImageResource(imageWordPin[guessNumber]);		
			}else{
				guessPic.setImageResource(imageWordPan[guessNumber-46]);
				guessNumberTwo = guessNumberTwo -46;
			}
			
			guessAll[(int)(Math.random()*3)] = guessNumberTwo;
			
			for(int i=0; i<3; i++){
				
				if(guessAll[i]!=guessNumberTwo){
					int ran;
					// Distractors here are plain 0 to 45 indices that skip 44 in both scripts;
					// judgeState later chooses the array from guessNumber.
					do{
						ran = (int)(Math.random()*46);
					}while(ran==44);
		
					for(int j=0; j<3; j++){
						if(ran == guessAll[j]){
							do{
								ran = (int)(Math.random()*46);
							}while(ran==44);
							// restart the check from the first answer
							j=-1;
						}				
					}
					
					guessAll[i] = ran;
				}
			}
			
		}	
		judgeState();
	}
	
	
	/**
	 * Writes the three slot texts from the current script's array and adds one to count, so count
	 * includes the question now on screen.
	 */
	public void judgeState(){

		if(boolPin){
			ansOneTv.setText(ping_translate[guessAll[0]]);
			ansTwoTv.setText(ping_translate[guessAll[1]]);
			ansThreeTv.setText(ping_translate[guessAll[2]]);
		}else if(boolPan){
			ansOneTv.setText(pan_translate[guessAll[0]]);
			ansTwoTv.setText(pan_translate[guessAll[1]]);
			ansThreeTv.setText(pan_translate[guessAll[2]]);	
		}else if(boolAll){
			// In the mixed mode the drawn number picks the array, so the answer and both
			// distractors come from the same array as the picture's word.
			if(guessNumber<46){
				ansOneTv.setText(ping_translate[guessAll[0]]);
				ansTwoTv.setText(ping_translate[guessAll[1]]);
				ansThreeTv.setText(ping_translate[guessAll[2]]);
			}else{
				ansOneTv.setText(pan_translate[guessAll[0]]);
				ansTwoTv.setText(pan_translate[guessAll[1]]);
				ansThreeTv.setText(pan_translate[guessAll[2]]);	
			}
		}
		count.setText(""+(Integer.parseInt(count.getText().toString())+ 1));
	}
	
	public void judgeAns(int judgeans, int index){
		
		int ansIndex = 0;
		
		// Outside the mixed mode setGuess leaves guessNumberTwo unset, so it is copied here; the
		// comparison below then always uses an index 0 to 45.
		if(!boolAll){
			guessNumberTwo = guessNumber;
		}
		
		if(guessNumberTwo!=judgeans){
			
			wrongMusic();
			
			// Finds the slot holding the right answer so it can be marked. Because the three
			// entries are distinct, only one slot matches.
			for(int i=0; i<3; i++){
				if(guessAll[i]==guessNumberTwo){
					ansIndex = i;
				}
			}
			
			// jic29_4 marks the wrong pick and jic29_3 marks the right answer.
			switch(index){
			
			case 0:
				ansOne.setBackgroundResource(R.drawable.jic29_4);
				break;
				
			case 1:
				ansTwo.setBackgroundResource(R.drawable.jic29_4);
				break;
			case 2:
				ansThree.setBackgroundResource(R.drawable.jic29_4);
				break;
			}
			
			switch(ansIndex){
			
			case 0:
				ansOne.setBackgroundResource(R.drawable.jic29_3);
				break;
			case 1:
				ansTwo.setBackgroundResource(R.drawable.jic29_3);
				break;
			case 2:
				ansThree.setBackgroundResource(R.drawable.jic29_3);
				break;
			}
		}else{
			
			rightMusic();
			// Only correct answers raise countNow, so count minus countNow is the number of wrong
			// answers so far.
			countNow.setText(""+(Integer.parseInt(countNow.getText().toString())+ 1));
			
			switch(index){
			
			case 0:
				ansOne.setBackgroundResource(R.drawable.jic29_3);
				break;
				
			case 1:
				ansTwo.setBackgroundResource(R.drawable.jic29_3);
				break;
			case 2:
				ansThree.setBackgroundResource(R.drawable.jic29_3);
				break;
			}
		}
		
		// When no dialog opens, a two-second timer calls closeAll on its ticks to block taps while
		// the colours show. When it finishes, it reopens the controls, clears the colours and asks
		// the next question. While the dialog is up, its close button starts the next question
		// instead.
		if(!showResult()){
			CountDownTimer timer = new CountDownTimer(2000, 1000) {
				
				@Override
				public void onTick(long millisUntilFinished) {
					closeAll();
				}
				
				@Override
				public void onFinish() {
					
					openAll();
					ansOne.setBackgroundResource(R.drawable.testbtn2);
					ansTwo.setBackgroundResource(R.drawable.testbtn2);
					ansThree.setBackgroundResource(R.drawable.testbtn2);
					setGuess();
				}
			};
			timer.start();
		}
	}
	
	
	/**
	 * Returns true and shows the score dialog once wrong answers reach 5. For example, after 12
	 * questions with 7 correct, 12 - 7 = 5 triggers it.
	 */
	public boolean showResult(){

		boolean result = false;
		
		if((Integer.parseInt(count.getText().toString()) - Integer.parseInt(countNow.getText().toString())) == 5){
			final AlertDialog dialog = builder.create();
			// show() comes before setContentView because AlertDialog builds its own layout when
			// first shown, which would replace a layout set earlier.
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
			// The back key does not close it either: only btnClose starts the next round.
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.learnjapan_testresult);
			
			ImageButton btnClose = (ImageButton)dialog.findViewById(R.id.btnClose);
			btnClose.setBackgroundResource(R.drawable.btnclose);
			btnClose.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Closing resets both counters and the slot colours and asks a new question in
					// the same mode, which sets count to 1.
					dialog.cancel();
					
					count.setText("0");
					countNow.setText("0");
					ansOne.setBackgroundResource(R.drawable.testbtn2);
					ansTwo.setBackgroundResource(R.drawable.testbtn2);
					ansThree.setBackgroundResource(R.drawable.testbtn2);
					
					setGuess();
					onClickEvent();
				}
			});
			
			TextView textRange = (TextView)dialog.findViewById(R.id.textRange);
			TextView textNumber = (TextView)dialog.findViewById(R.id.textNumber);
			TextView textCorrect = (TextView)dialog.findViewById(R.id.textCorrect);
			TextView textPercent = (TextView)dialog.findViewById(R.id.textPercent);
			
			if(boolPin){
				textRange.setText("平假名");
			}else if(boolPan){
				textRange.setText("片假名");
			}else{
				textRange.setText("綜合");
			}
			
			textNumber.setText(count.getText().toString());
			textCorrect.setText(countNow.getText().toString());
			
			// count is at least 5 here, so this never divides by zero. The ratio is scaled by
			// 10000 and truncated, which keeps two decimals without rounding: 7/12 = 0.58333 gives
			// 5833, shown as 58.33%.
			double percent = (double)Integer.parseInt(countNow.getText().toString())/Integer.parseInt(count.getText().toString());
			int i = (int)(percent*10000);
			textPercent.setText(""+(i/100.0)+"%");
			
			result = true;
			
		}
		
		return result;
	}
	
	/**
	 * Disables the answer slots, the mode buttons, btn1 and btn2 during the pause between
	 * questions; btn4, btn5 and the back button are not touched.
	 */
	public void closeAll(){
		btn1.setEnabled(false);
		btn2.setEnabled(false);
		btnPin_4.setEnabled(false);
		btnPan_4.setEnabled(false);
		btnAll_4.setEnabled(false);
		ansOne.setEnabled(false);
		ansTwo.setEnabled(false);
		ansThree.setEnabled(false);
	}
	
	public void openAll(){
		btn1.setEnabled(true);
		btn2.setEnabled(true);
		btnPin_4.setEnabled(true);
		btnPan_4.setEnabled(true);
		btnAll_4.setEnabled(true);
		ansOne.setEnabled(true);
		ansTwo.setEnabled(true);
		ansThree.setEnabled(true);
	}
	
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	
    	// Back returns to LearnJapan_3 and finishes this screen, and the event is still passed on
    	// to the superclass afterwards.
    	if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent i = new Intent(LearnJapan_3_4.this, LearnJapan_3.class);
			startActivity(i);
			overridePendingTransition(R.anim.pageout, R.anim.pagein);
			finish();
		}
    	
    	return super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The banner and the last sound's player are freed with the screen.
		adView.destroy();
		mp.release();
	}
}
