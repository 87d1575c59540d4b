/*
 * Lists the ten kana rows in either hiragana or katakana and opens a detail screen for the tapped
 * row. Two toggle buttons set the boolPin/boolPan flags, restyle themselves and rebuild the list,
 * whose adapter reads boolPin to choose listPin or listPan text. A row tap fills the shared Bundle
 * b with the row string and a starting ID, copies it into the reused Intent i and starts
 * LearnJapan_2_2. Bottom buttons and the back key switch to sibling screens, and each finishes
 * this activity so only the new screen stays on the back stack.
 */
package com.example.learnjapan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import tw.com.ralvotra.hiraganafree.R;

public class LearnJapan_2 extends Activity{

	ImageButton btn1, btn3, btn4, btn5;
	ImageView ad;
	ImageButton btnPin, btnPan;
	ListView listJapanese;
	Intent i;
	/**
	 * b is created once in onCreate and reused, and each row tap overwrites the same three keys
	 * before they are copied into i.
	 */
	Bundle b, b2, b3, b4, b5;
	/**
	 * Index k holds row k of the hiragana table. listPan must keep the same length and order,
	 * since the adapter counts listPin but may show listPan at the same position.
	 */
	String[] listPin = {"あ、い、う、え、お", "か、き、く、け、こ", "さ、し、す、せ、そ", "た、ち、つ、て、と",
					    "な、に、ぬ、ね、の", "は、ひ、ふ、へ、ほ", "ま、み、む、め、も",
					    "や、ゆ、よ", "ら、り、る、れ、ろ", "わ、を、ん"};
	String[] listPan = {"ア、イ、ウ、エ、オ", "カ、キ、ク、ケ、コ", "サ、シ、ス、セ、ソ", "タ、チ、ツ、テ、ト", 
						"ナ、ニ、ヌ、ネ、ノ", "ハ、ヒ、フ、ヘ、ホ", "マ、ミ、ム、メ、モ",
						"ヤ、ユ、ヨ", "ラ、リ、ル、レ、ロ", "ワ、ヲ、ン"};
	int index = 0;
	/**
	 * The toggle buttons always set these two as opposites, and only boolPin is read to pick the
	 * script.
	 */
	Boolean boolPin = true;
	Boolean boolPan = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.learnjapan_2);
		
		btn1 = (ImageButton) findViewById(R.id.btn1);
		btn3 = (ImageButton) findViewById(R.id.btn3);
		btn4 = (ImageButton) findViewById(R.id.btn4);
		btn5 = (ImageButton) findViewById(R.id.btn5);
		ad = (ImageView) findViewById(R.id.ad);
		btnPin = (ImageButton) findViewById(R.id.btnPin);
		btnPan = (ImageButton) findViewById(R.id.btnPan);
		listJapanese = (ListView) findViewById(R.id.listJapanese);
		
		// The target Intent is built once here and reused for every row tap.
		i = new Intent(LearnJapan_2.this, LearnJapan_2_2.class);
		b = new Bundle();
		
		onClickEvent();
		// Runs after onClickEvent and fills the list in hiragana mode, since boolPin starts true.
		pointsJapaneseList();
	}
	
	public void onClickEvent(){
		
		// Opens a market: details URI through ACTION_VIEW. If no installed app handles that
		// scheme, startActivity throws ActivityNotFoundException.
		ad.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				Intent intent = new Intent();  
			       intent.setAction(Intent.ACTION_VIEW);  
			       intent.addCategory(Intent.CATEGORY_BROWSABLE);  
			       Uri uri = Uri.parse("market://details?id=tw.com.ralvotra.hiragana");  
			       intent.setData(uri);  
			       startActivity(intent);
					
			}
		});		
		
		// Each navigation button starts its screen, plays the pageout/pagein transition and
		// finishes this one, so leaving here never stacks a second copy.
		btn1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(LearnJapan_2.this, LearnJapan_main.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
				finish();
			}
		});
		
		    btn3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
				Intent i = new Intent(LearnJapan_2.this, LearnJapan_3.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
				finish();
			}
		});
		    
        	btn4.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
				Intent i = new Intent(LearnJapan_2.this, LearnJapan_4.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
				finish();
			}
		});
        	
        btn5.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
				Intent i = new Intent(LearnJapan_2.this, LearnJapan_5.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
				finish();
			}
		});	
        
		// Selecting hiragana swaps the two button backgrounds and rebuilds the list so every row
		// redraws from listPin.
		btnPin.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				boolPin = true;
				boolPan = false;
				
				btnPin.setBackgroundResource(R.drawable.jic12_1);
				btnPan.setBackgroundResource(R.drawable.jic13_2);
				pointsJapaneseList();
				
			}
		});
		
		btnPan.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				boolPin = false;
				boolPan = true;
				
				btnPin.setBackgroundResource(R.drawable.jic12_2);
				btnPan.setBackgroundResource(R.drawable.jic13_1);
				pointsJapaneseList();
				
			}
		});
		
	}//onClickEvent	
	
	/**
	 * Sets a fresh adapter on each call so the list redraws with the current script, and registers
	 * the row-tap listener again.
	 */
	public void pointsJapaneseList(){
		
		listJapanese.setAdapter(new ImageAdapter(this));
		listJapanese.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Every case follows the same steps and differs only in row index and ID. The
				// katakana ID is always the hiragana ID plus 50, and each hiragana ID is the
				// previous one plus the kana count of the previous row. Row 7 holds three kana, so
				// the ID goes from 36 to 39, and the five kana of row 8 then give 44.
				switch (position) {
				case 0:
					b.putBoolean("judgeIntent", false);
					if(boolPin == true){
						b.putString("list", listPin[0]);
						b.putInt("ID", 1);	
					}else{
						b.putString("list", listPan[0]);
						b.putInt("ID", 51);	
					}
					

					// Copies the keys set just above into i. finish() then removes this screen, so
					// only LearnJapan_2_2 remains.
					i.putExtras(b);
					startActivity(i);
					overridePendingTransition(R.anim.pageout, R.anim.pagein);
					finish();
					
					break;

				case 1:
					b.putBoolean("judgeIntent", false);
					if(boolPin == true){
						b.putString("list", listPin[1]);
						b.putInt("ID", 6);
					}else{
						b.putString("list", listPan[1]);
						b.putInt("ID", 56);	
					}
					
					i.putExtras(b);
					startActivity(i);
					overridePendingTransition(R.anim.pageout, R.anim.pagein);
					finish();
					break;
					
				case 2:
					b.putBoolean("judgeIntent", false);
					if(boolPin == true){
						b.putString("list", listPin[2]);
						b.putInt("ID", 11);
					}else{
						b.putString("list", listPan[2]);
						b.putInt("ID", 61);
					}
					
					i.putExtras(b);
					startActivity(i);
					overridePendingTransition(R.anim.pageout, R.anim.pagein);
					finish();
					break;
					
				case 3:
					b.putBoolean("judgeIntent", false);
					if(boolPin == true){
						b.putString("list", listPin[3]);
						b.putInt("ID", 16);
					}else{
						b.putString("list", listPan[3]);
						b.putInt("ID", 66);
					}
					
					i.putExtras(b);
					startActivity(i);
					overridePendingTransition(R.anim.pageout, R.anim.pagein);
					finish();
					break;
					
				case 4:
					b.putBoolean("judgeIntent", false);
					if(boolPin == true){
						b.putString("list", listPin[4]);
						b.putInt("ID", 21);
					}else{
						b.putString("list", listPan[4]);
						b.putInt("ID", 71);
					}
					
					i.putExtras(b);
					startActivity(i);
					overridePendingTransition(R.anim.pageout, R.anim.pagein);
					finish();
					break;
					
				case 5:
					b.putBoolean("judgeIntent", false);
					if(boolPin == true){
						b.putString("list", listPin[5]);
						b.putInt("ID", 26);
					}else{
						b.putString("list", listPan[5]);	
						b.putInt("ID", 76);
					}				
					
					i.putExtras(b);
					startActivity(i);
					overridePendingTransition(R.anim.pageout, R.anim.pagein);
					finish();
					break;
					
				case 6:
					b.putBoolean("judgeIntent", false);
					if(boolPin == true){
						b.putString("list", listPin[6]);
						b.putInt("ID", 31);
					}else{
						b.putString("list", listPan[6]);
						b.putInt("ID", 81);
					}
					
					i.putExtras(b);
					startActivity(i);
					overridePendingTransition(R.anim.pageout, R.anim.pagein);
					finish();
					break;
					
				case 7:
					b.putBoolean("judgeIntent", false);
					if(boolPin == true){
						b.putString("list", listPin[7]);
						b.putInt("ID", 36);
					}else{
						b.putString("list", listPan[7]);
						b.putInt("ID", 86);
					}
					
					i.putExtras(b);
					startActivity(i);
					overridePendingTransition(R.anim.pageout, R.anim.pagein);
					finish();
					break;
					
				case 8:
					b.putBoolean("judgeIntent", false);
					if(boolPin == true){
						b.putString("list", listPin[8]);
						b.putInt("ID", 39);
					}else{
						b.putString("list", listPan[8]);
						b.putInt("ID", 89);
					}
					
					i.putExtras(b);
					startActivity(i);
					overridePendingTransition(R.anim.pageout, R.anim.pagein);
					finish();
					break;
					
				case 9:
					b.putBoolean("judgeIntent", false);
					if(boolPin == true){
						b.putString("list", listPin[9]);	
						b.putInt("ID", 44);
					}else{
						b.putString("list", listPan[9]);
						b.putInt("ID", 94);
					}
					
					i.putExtras(b);
					startActivity(i);
					overridePendingTransition(R.anim.pageout, R.anim.pagein);
					finish();
					break;
				}
			}});
		
	}//pointsJapaneseList
		
	private class ImageAdapter extends BaseAdapter{

		private LayoutInflater layoutInflater;
		TextView textMaker;
		
		public ImageAdapter(Context context){
			layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		/**
		 * The row count comes from listPin for both scripts, which holds because both arrays have
		 * ten entries.
		 */
		public int getCount() {
			return listPin.length;
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}
		/**
		 * Inflates a new row on each call and ignores arg1. It takes its text from the array that
		 * boolPin selects at draw time, so changing the flag alone shows nothing until the list
		 * redraws.
		 */
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			
			View view = layoutInflater.inflate(R.layout.listview_item, null);
			// textMaker is overwritten on each getView call, so it refers only to the most
			// recently drawn row.
			this.textMaker = (TextView) view.findViewById(R.id.textMaker);
			view.setTag(this.textMaker);
			
			if(boolPin){
				this.textMaker.setText(listPin[arg0]);		
			}else{
				this.textMaker.setText(listPan[arg0]);	
			}
		
			
			return view;
		}
	}
	
	/**
	 * On back, opens the main menu and finishes this screen, then still passes the key on to the
	 * default handler.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			
			Intent i = new Intent(LearnJapan_2.this, LearnJapan_main.class);
			startActivity(i);
			overridePendingTransition(R.anim.pageout, R.anim.pagein);
			finish();
		}
		
			return super.onKeyDown(keyCode, event);
	}
	
}//LearnJapan_2
