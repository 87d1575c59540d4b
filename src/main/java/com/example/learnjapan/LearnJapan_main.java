/*
 * Shows a kana chart screen with three grids: fifty basic kana, twenty-five voiced and half-voiced
 * kana, and thirty-three combined sounds. Each cell can play a raw audio clip. judgeSize picks dip
 * sizes. judgeDraw then rebuilds the active grid from inflated cell layouts and gives each cell's
 * four text views ids counting up from 1. judgePinPan or judgePinPan2 later finds those views
 * again by id, to show both scripts, one script with romaji, or romaji alone. Boolean fields hold
 * the current grid and script choice; the mode buttons set them, rebuild the grid, then reapply
 * the script choice. The Play button walks the clips in order on mp, one per completion callback,
 * while a tapped cell plays its own clip on mp1 and locks the other cells until it ends.
 */
package com.example.learnjapan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import tw.com.ralvotra.hiraganafree.R;

/**
 * All screen state lives in fields, and the three grids reuse the same per-cell arrays, so after a
 * rebuild the low indexes point at the views of the grid just built.
 */
public class LearnJapan_main extends Activity {
	
	/**
	 * rl holds the rows of the basic and combined grids; r2_1 holds the four rows of voiced cells
	 * and r2_2 the half-voiced row. judgeDraw empties all three before every build.
	 */
	LinearLayout rl,r2_1,r2_2;
	
	private AdView adView;
	
	ScrollView scrollView1;
	
	ImageButton btnPin,btnPan,btnChin,btnChon,btnChun;
	
	ImageButton btnPlay,btn2,btn3,btn4,btn5;
	
	/**
	 * mp plays the sequential run and is replaced by a new player for each clip; mp1 plays a
	 * single tapped cell. Both start as empty players from onCreate, so the first release call
	 * always has an object to act on.
	 */
	MediaPlayer mp,mp1;
	
	Context learn = this;
	
	TextView textChon,textHalfChon;
	
	String PACKAGE_NAME;
	
	/**
	 * Index of the clip and cell the sequential run is on. It also indexes relative, so it must
	 * stay below the active grid's cell count; Play and every cell tap reset it to 0.
	 */
	int muCount = 0;
	
//點按發音
	int relativePinID = 201;
	/**
	 * relativePinID above is the first id given to cell containers; each build restarts from it,
	 * so containers get 201, 202 and so on in build order, above the text view ids, which reach at
	 * most 200 (50 cells times 4). The fields here are sizes in dip, set by judgeSize and
	 * converted by dip2px when cells are built: heightOne and widthOne size the top text,
	 * heightTwo the lower row, topSize the gap under each row and rightSize each cell's left
	 * margin. The Chon-suffixed set is read only by pointsJapaneseChun and by judgePinPan outside
	 * the basic grid.
	 */
	int heightOne = 0,heightTwo = 0,widthOne = 0,topSize = 0,
	rightSize = 0,heightOneChon = 0,heightTwoChon = 0,widthOneChon = 0,
	topSizeChon = 0,rightSizeChon = 0;
	
	//平假
	String[] pin = {"あ","い","う","え","お","か","き","く","け","こ",
			"さ","し","す","せ","そ","た","ち","つ","て","と",
			"な","に","ぬ","ね","の","は","ひ","ふ","へ","ほ",
			"ま","み","む","め","も","や","　","ゆ","　","よ",
			"ら","り","る","れ","ろ","わ","　","　","を","ん"};
	//片假
	String[] pan = {"ア","イ","ウ","エ","オ","カ","キ","ク","ケ","コ",
			"サ","シ","ス","セ","ソ","タ","チ","ツ","テ","ト",
			"ナ","ニ","ヌ","ネ","ノ","ハ","ヒ","フ","ヘ","ホ",
			"マ","ミ","ム","メ","モ","ヤ","　","ユ","　","ヨ",
			"ラ","リ","ル","レ","ロ","ワ","　","　","ヲ","ン"};
	//羅馬
	String[] rome = {"a","i","u","e","o","ka","ki","ku","ke","ko","sa","shi","su","se","so",
			"ta","chi","tsu","te","to","na","ni","nu","ne","no","ha","hi","fu","he","ho",
			"ma","mi","mu","me","mo","ya"," ","yu"," ","yo","ra","ri","ru","re","ro",
			"wa"," "," ","o","nn"};
	
	/**
	 * Voiced kana for the first four rows of the second grid, index-aligned with pan2_1, rome2_1
	 * and the first twenty entries of muChon; all of these must keep 20 entries.
	 */
	String[] pin2_1 = {"が","ぎ","ぐ","げ","ご","ざ","じ","ず","ぜ","ぞ","だ","ぢ","づ","で","ど","ば","び","ぶ","べ","ぼ"};

	String[] pan2_1 = {"ガ","ギ","グ","ゲ","ゴ","ザ","ジ","ズ","ゼ","ゾ","ダ","ヂ","ヅ","デ","ド","バ","ビ","ブ","ベ","ボ"};
	
	String[] rome2_1 = {"ga","gi","gu","ge","go","za","ji","zu","ze","zo","da","ji","zu","de","do","ba","bi","bu","be","bo"};
	
	/**
	 * The five half-voiced kana shown in the separate row; cell 20 + k takes entry k of this array
	 * and of pan2_2 and rome2_2, and plays muChon[20 + k].
	 */
	String[] pin2_2 = {"ぱ","ぴ","ぷ","ぺ","ぽ"};

	String[] pan2_2 = {"パ","ピ","プ","ペ","ポ"};

	String[] rome2_2 = {"pa","pi","pu","pe","po"};
	
	/**
	 * Combined sounds for the third grid; pin3, pan3, rome3 and muChun each hold 33 entries
	 * aligned by index, shown three per row.
	 */
	String[] pin3 = {"きゃ","きゅ","きょ","しゃ","しゅ","しょ","ちゃ","ちゅ","ちょ",
			"にゃ","にゅ","にょ","ひゃ","ひゅ","ひょ","みゃ","みゅ","みょ",
			"りゃ","りゅ","りょ","ぎゃ","ぎゅ","ぎょ","じゃ","じゅ","じょ",
			"びゃ","びゅ","びょ","ぴゃ","ぴゅ","ぴょ"};
	
	String[] pan3 = {"キャ","キュ","キョ","シャ","シュ","ショ","チャ","チュ","チョ",
			"ニャ","ニュ","ニョ","ヒャ","ヒュ","ヒョ","ミャ","ミュ","ミョ",
			"リャ","リュ","リョ","ギャ","ギュ","ギョ","ジャ","ジュ","ジョ",
			"ビャ","ビュ","ビョ","ピャ","ピュ","ピョ"};
	
	String[] rome3 = {"kya","kyu","kyo","sha","shu","sho","cha","chu","cho",
			"nya","nyu","nyo","hya","hyu","hyo","mya","myu","myo",
			"rya","ryu","ryo","gya","gyu","gyo","ja","ju","jo",
			"bya","byu","byo","pya","pyu","pyo",
			};
	
	
	//音效
	String[] muChin = {"001","002","003","004","005","006","007","008","009","010","011",
			"012","013","014","015","016","017","018","019","020","021","022",
			"023","024","025","026","027","028","029","030","031","032","033",
			"034","035","036"," ","037"," ","038","039","040","041","042","043","044"," "," ","045","046"} ;
	
	
	//濁化音
	String[] muChon = {"047","048","049","050","051","052","053","054","055","056",
			"057","058","059","060","061","062","063","064","065","066",
			"067","068","069","070","071"} ;
	
	/**
	 * Clip codes for the combined grid, one per pin3 entry; a code becomes the raw resource named
	 * id followed by the code.
	 */
	String[] muChun = {"072","073","074","075","076","077","078","079","080","081","082",
					"083","084","085","086","087","088","089","090","091","092",
					"093","094","095","096","097","098","099","100","101","102",
					"103","104"};
	
	/**
	 * Read cursors into the basic arrays, post-incremented once per cell while building, so each
	 * equals the cell index; judgeDraw zeroes them before every rebuild. The groups below do the
	 * same for the combined grid and for the two parts of the voiced grid.
	 */
	int pinArray = 0,panArray = 0,romeArray = 0,onlyArray = 0;
	
	int pinspArray = 0,panspArray = 0,romespArray = 0,onlyspArray = 0;
	
	int pinArray2_1 = 0,panArray2_1 = 0,romeArray2_1 = 0,onlyArray2_1 = 0;
	
	int pinArray2_2 = 0,panArray2_2 = 0,romeArray2_2 = 0,onlyArray2_2 = 0;
	
	/**
	 * Next text view id for the basic grid build. It starts at 1 and rises by 4 per cell, so cell
	 * i owns ids 4i+1 to 4i+4, for example ids 5 to 8 for cell 1. count2 and count3 do the same
	 * for the voiced and combined grids, and judgeDraw resets each to 1.
	 */
	int count = 1;
	int count2 = 1;
	int count3 = 1;
	
	/**
	 * Script toggles. Both true shows hiragana, katakana and romaji. One false shows the other
	 * script in the top view with romaji under it. Both false shows romaji alone.
	 */
	Boolean boolPin = true;
	Boolean boolPan = true;
	/**
	 * Exactly one of boolChin, boolChon and boolChun is true at a time, since each mode button
	 * sets all three together. boolMus is true while the sequential run is playing.
	 */
	Boolean boolChin = true;
	Boolean boolChon = false;
	Boolean boolChun = false;
	Boolean boolMus = false;
	
	/**
	 * Set by a navigation button just before this screen finishes; any of them being true makes
	 * the next play step stop instead of starting a clip.
	 */
	Boolean boolBtn2 = false;
	Boolean boolBtn3 = false;
	Boolean boolBtn4 = false;
	Boolean boolBtn5 = false;
	
	/**
	 * Per-cell views of the grid built last, indexed by cell number. The arrays are sized 50 for
	 * the largest grid, so a smaller grid leaves the higher slots holding views of an earlier
	 * build.
	 */
	TextView[] textPin = new TextView[50];
	TextView[] textPan = new TextView[50];
	TextView[] textRome = new TextView[50];
	TextView[] textonly = new TextView[50];
	
	RelativeLayout[] relative = new RelativeLayout[50];
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must come before setContentView, or the framework throws; the
		// full-screen flags and fixed portrait orientation are set before the layout is inflated.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//隱藏工具列
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//強迫直視窗
				
		setContentView(R.layout.main);
		
		// Needed to build the android.resource URIs from which every clip is loaded.
		PACKAGE_NAME = getApplicationContext().getPackageName();
		
		rl = (LinearLayout) findViewById(R.id.first);
		
		// btnChin, btnChon and btnChun select the grid, btnPin and btnPan toggle the scripts,
		// btnPlay runs the sequence, and btn2 to btn5 open the other screens.
		btnPin = (ImageButton) findViewById(R.id.btnPin);
		btnPan = (ImageButton) findViewById(R.id.btnPan);
		btnChin = (ImageButton) findViewById(R.id.btnChin);
		btnChon = (ImageButton) findViewById(R.id.btnChon);
		btnChun = (ImageButton) findViewById(R.id.btnChun);		
		btnPlay = (ImageButton) findViewById(R.id.btnPlay);
		btn2 = (ImageButton) findViewById(R.id.btn2);
		btn3 = (ImageButton) findViewById(R.id.btn3);
		btn4 = (ImageButton) findViewById(R.id.btn4);
		btn5 = (ImageButton) findViewById(R.id.btn5);
		
		r2_1 = (LinearLayout) findViewById(R.id.second_1);
		r2_2 = (LinearLayout) findViewById(R.id.second_2);
		
		// Labels used only with the voiced grid; btnChon makes them visible and the other two mode
		// buttons hide them.
		textChon = (TextView) findViewById(R.id.textChon);
		textHalfChon = (TextView) findViewById(R.id.textHalfChon);
		
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		
		// Empty players, so that the first release in a play method or a cell tap acts on an
		// object; MediaPlayer.create replaces each before any sound is played.
		mp = new MediaPlayer();
		mp1 = new MediaPlayer();
		
		// judgeSize fills the dip fields that judgeDraw reads, so it must run first. judgeDraw
		// must also fill relative before anything can call cleanAll. With the startup flags,
		// judgeDraw builds the basic grid showing both scripts.
		judgeSize();//判斷手機大小
		judgeDraw();//繪製方式判斷
		onClickEvent();//載入事件
		
		// Create the adView
	    adView = new AdView(this, AdSize.SMART_BANNER, "YOUR_AD_UNIT_ID");

	    // Look up the LinearLayout that holds the ad
	    LinearLayout layout = (LinearLayout)findViewById(R.id.ad);

	    // Add the adView to it
	    layout.addView(adView);

	    // Initiate a generic request to load it with an ad
	    adView.loadAd(new AdRequest());
		
    }
	//事件
	public void onClickEvent() {
		
		// Flips boolPin and its button image, then reapplies the script choice to the current
		// grid: judgePinPan2 for the voiced grid, judgePinPan for the other two.
		btnPin.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				if (!boolChon) {
					if (boolPin) {
						boolPin = false;
						btnPin.setBackgroundResource(R.drawable.jic12_2);
						judgePinPan();
					} else if (!boolPin) {
						boolPin = true;
						btnPin.setBackgroundResource(R.drawable.jic12_1);
						judgePinPan();
					}	
				} else {
					if (boolPin) {
						boolPin = false;
						btnPin.setBackgroundResource(R.drawable.jic12_2);
						judgePinPan2();
					} else if (!boolPin) {
						boolPin = true;
						btnPin.setBackgroundResource(R.drawable.jic12_1);
						judgePinPan2();
					}	
				}
			}
		});
		
		// Same as the hiragana toggle, for boolPan and its own pair of images.
		btnPan.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View arg0) {
				if (!boolChon) {
					if (boolPan) {
						boolPan = false;
						btnPan.setBackgroundResource(R.drawable.jic13_2);
						judgePinPan();
					} else if (!boolPan) {
						boolPan = true;
						btnPan.setBackgroundResource(R.drawable.jic13_1);
						judgePinPan();
					}	
				} else {
					if (boolPan) {
						boolPan = false;
						btnPan.setBackgroundResource(R.drawable.jic13_2);
						judgePinPan2();
					} else if (!boolPan) {
						boolPan = true;
						btnPan.setBackgroundResource(R.drawable.jic13_1);
						judgePinPan2();
					}	
				}
			}
		});
		
		// Switches to the basic grid. The mode flags are set first because judgeDraw and
		// judgePinPan both branch on them. judgeDraw rebuilds every cell with both scripts
		// showing, so judgePinPan then reapplies the current toggles to the new views.
		btnChin.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				boolChin = true;
				boolChon = false;
				boolChun = false;
				
				textChon.setVisibility(View.GONE);				
				textHalfChon.setVisibility(View.GONE);
				
				btnChin.setBackgroundResource(R.drawable.jic09_1);
				btnChon.setBackgroundResource(R.drawable.jic10_2);
				btnChun.setBackgroundResource(R.drawable.jic11_2);
				judgeDraw();
				judgePinPan();
			}
		});
		
		// Switches to the voiced grid and shows its two labels. judgePinPan2 is used because
		// judgePinPan handles 0 cells when boolChon is set.
		btnChon.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				boolChin = false;
				boolChon = true;
				boolChun = false;
				
				textChon.setVisibility(View.VISIBLE);				
				textHalfChon.setVisibility(View.VISIBLE);
				
				btnChin.setBackgroundResource(R.drawable.jic09_2);
				btnChon.setBackgroundResource(R.drawable.jic10_1);
				btnChun.setBackgroundResource(R.drawable.jic11_2);
				judgeDraw();
				judgePinPan2();
			}
		});
		
		// Switches to the combined-sound grid, whose cells come from the larger butsp layout and
		// the Chon size set.
		btnChun.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolChin = false;
				boolChon = false;
				boolChun = true;
				
				textChon.setVisibility(View.GONE);				
				textHalfChon.setVisibility(View.GONE);
				
				btnChin.setBackgroundResource(R.drawable.jic09_2);
				btnChon.setBackgroundResource(R.drawable.jic10_2);
				btnChun.setBackgroundResource(R.drawable.jic11_1);
				judgeDraw();
				judgePinPan();
			}
		});	
		
		// Toggles the sequential run. muCount is reset and the highlights cleared in both
		// directions, so a new run always begins at cell 0. Stopping releases mp and resets the
		// button image.
		btnPlay.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				
				muCount = 0;
				
				cleanAll();
				
				if (boolMus) {
				
					boolMus = false;
					
					btnPlay.setBackgroundResource(R.drawable.playbtn);

					mp.release();
					
					cleanAll();
					
				} else {
					
					boolMus= true;
					
					btnPlay.setBackgroundResource(R.drawable.stopbtn);
					
					// Starts the run for the grid now shown; each play method calls itself again
					// from its completion callback until the last clip.
					if (boolChin) {
						playChin();
					} else if (boolChon) {
						playChon();
					} else if (boolChun) {
						playChun();
					}
					
					
				}
			}
		});
		
		// Sets boolBtn2 before leaving, so a play step still pending on this screen stops instead
		// of starting. The new screen is started before finish, and the transition is overridden
		// right after startActivity.
		btn2.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				boolBtn2 = true;
				Intent i = new Intent(LearnJapan_main.this, LearnJapan_2.class);
                startActivity(i);
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
				finish();
			}
		});
		
		// Same pattern as btn2, opening the third screen.
		btn3.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				boolBtn3= true;
				Intent i = new Intent(LearnJapan_main.this, LearnJapan_3.class);
                startActivity(i);
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
				finish();
			}
		});
		
		// Same pattern as btn2, opening the fourth screen.
		btn4.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				boolBtn4= true;
				Intent i = new Intent(LearnJapan_main.this, LearnJapan_4.class);
                startActivity(i);
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
				finish();
			}
		});
		
		// Same pattern as btn2, opening the fifth screen.
		btn5.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				boolBtn5= true;
				Intent i = new Intent(LearnJapan_main.this, LearnJapan_5.class);
                startActivity(i);
				overridePendingTransition(R.anim.pageout, R.anim.pagein);
				finish();
			}
		});
	}
	
	/**
	 * Plays clip muCount of the basic grid and chains to the next one on completion. Indexes 36,
	 * 38, 46 and 47 are the blank cells, and recursion skips them: after cell 35 ends, muCount
	 * becomes 36, which is skipped to 37; after cell 45, both 46 and 47 are skipped, giving 48.
	 * Index 49 is not blank, so skipping cannot run past the array.
	 */
	public void playChin() {
		if (muCount == 47 || muCount == 46 || muCount == 38 || muCount == 36) {
			muCount++;			
			playChin();
		} else {
		// Each clip gets a new player. The previous mp is released and create prepares the raw
		// resource named id plus the clip code, so cell 0 loads raw/id001.
		Uri s = Uri.parse("android.resource://"+PACKAGE_NAME+"/raw/id" + muChin[muCount]);
		mp.release();
		mp = MediaPlayer.create(learn, s);
		// Any mode change or navigation since the run began ends it here instead of playing,
		// because those buttons only set a flag and do not stop mp themselves.
		if (!boolChon && !boolChun && !boolBtn2 && !boolBtn3 && !boolBtn4 && !boolBtn5) {
			mp.start();	
			// Highlights the playing cell; the completion listener restores its resting background
			// before moving on.
			relative[muCount].setBackgroundResource(R.drawable.j_f01_02);
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					// Finishing the last index, 49, ends the run: the button goes back to play,
					// every highlight is cleared and boolMus is reset.
					if (muCount < muChin.length - 1) {
						relative[muCount].setBackgroundResource(R.drawable.j_f01_01);
						muCount++;
						playChin();
					} else {
						btnPlay.setBackgroundResource(R.drawable.playbtn);
						cleanAll();
						boolMus= false;
					}
				}
			});
		} else {
			mp.stop();
			cleanAll();
			boolMus = false;
			btnPlay.setBackgroundResource(R.drawable.playbtn);
		}
		}
	}
	
	/**
	 * Same chain over the 25 voiced clips. This grid has no blank cells, so there is no skip step,
	 * and finishing index 24 ends the run.
	 */
	public void playChon() {
		Uri s = Uri.parse("android.resource://"+PACKAGE_NAME+"/raw/id" + muChon[muCount]);
		mp.release();
		mp = MediaPlayer.create(learn, s);	
		if (!boolChin && !boolChun && !boolBtn2 && !boolBtn3 && !boolBtn4 && !boolBtn5) {
			mp.start();
			relative[muCount].setBackgroundResource(R.drawable.j_f02_02);
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					if (muCount < muChon.length - 1) {
						relative[muCount].setBackgroundResource(R.drawable.j_f02_01);
						muCount++;
						playChon();
					} else {
						cleanAll();
						btnPlay.setBackgroundResource(R.drawable.playbtn);
						boolMus = false;
					}
				}
			});
		} else {
			mp.stop();
			cleanAll();
			boolMus = false;
			btnPlay.setBackgroundResource(R.drawable.playbtn);
		}
	}
	
	/**
	 * Same chain over the 33 combined clips, ending after index 32.
	 */
	public void playChun() {
		Uri s = Uri.parse("android.resource://"+PACKAGE_NAME+"/raw/id" + muChun[muCount]);
		mp.release();
		mp = MediaPlayer.create(learn, s);	
		if (!boolChin && !boolChon && !boolBtn2 && !boolBtn3 && !boolBtn4 && !boolBtn5) {
			mp.start();
			relative[muCount].setBackgroundResource(R.drawable.j_f03_02);
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					if (muCount < muChun.length - 1) {
						relative[muCount].setBackgroundResource(R.drawable.j_f03_01);
						muCount++;
						playChun();
					} else {
						cleanAll();
						btnPlay.setBackgroundResource(R.drawable.playbtn);
						boolMus = false;
					}
				}
			});
		} else {
			mp.stop();
			cleanAll();
			boolMus = false;
			btnPlay.setBackgroundResource(R.drawable.playbtn);
		}
	}
	
	/**
	 * Applies the script toggles to bl cells of the basic or combined grid. With neither of those
	 * modes set, bl stays 0 and nothing changes, which is why the voiced grid has judgePinPan2.
	 */
	public void judgePinPan() {//決定平假片假或只有羅馬拼音
		
		int bl = 0;
		
		if (boolChin) {
			bl = 50;
		} else if (boolChun) {
			bl = 33;
		}
		
		int i; 
		int sum = 0;
		
		// Looks the views up again by the ids that the builder gave them. i runs over 1..bl*3, and
		// each id with i % 4 == 0 finishes one cell. For example, ids 5..8 belong to cell 1.
		for (i = 1;i <= bl * 3;i++) {
			if (i % 4 == 1) {
				textPin[sum] = (TextView) findViewById(i);
			} else if (i % 4 == 2) {
				textPan[sum] = (TextView) findViewById(i);
			} else if (i % 4 == 3) {
				textRome[sum] = (TextView) findViewById(i);
			} else if (i % 4 == 0) {
				textonly[sum] = (TextView) findViewById(i);
				sum++;
			}
		}		
		
		// Both scripts: the texts are set again because a single-script pass may have left
		// katakana in textPin.
		if (boolPin && boolPan) {
			
			for (i = 0;i < bl;i++) {
				if (boolChin) {
					textPin[i].setText(pin[i]);
					textPan[i].setText(pan[i]);
					textRome[i].setText(rome[i]);
				} else {
					textPin[i].setText(pin3[i]);
					textPan[i].setText(pan3[i]);
					textRome[i].setText(rome3[i]);
				}
				
				// Puts the romaji back beside the katakana, where the builder had it before a
				// single-script mode stretched it full width.
				RelativeLayout.LayoutParams lp3 = boolChin
					? new RelativeLayout.LayoutParams(dip2px(learn, widthOne/2), dip2px(learn, heightTwo))
					: new RelativeLayout.LayoutParams(dip2px(learn, widthOneChon/2), dip2px(learn, heightTwoChon));
				lp3.addRule(RelativeLayout.BELOW,textPin[i].getId());
				lp3.addRule(RelativeLayout.RIGHT_OF,textPan[i].getId());
				textRome[i].setLayoutParams(lp3);
				textRome[i].setGravity(Gravity.RIGHT);
			
				textPin[i].setVisibility(View.VISIBLE);
				textPan[i].setVisibility(View.VISIBLE);
				textRome[i].setVisibility(View.VISIBLE);
				textonly[i].setVisibility(View.GONE);
			}
			
		} else if (!boolPin && boolPan) {

			for (i = 0;i < bl;i++) {
				if (boolChin) {
					textPin[i].setText(pan[i]);
					textRome[i].setText(rome[i]);
				} else {
					textPin[i].setText(pan3[i]);
					textRome[i].setText(rome3[i]);
				}
				
				// Basic cells use the normal sizes and combined cells the Chon sizes, matching
				// what the two builders used.
				if (boolChin) {
					RelativeLayout.LayoutParams lp2 =   
			        	   new RelativeLayout.LayoutParams(dip2px(learn, widthOne), dip2px(learn, heightTwo));
			           lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			           textRome[i].setGravity(Gravity.CENTER);
			           textRome[i].setLayoutParams(lp2);
				} else {
					RelativeLayout.LayoutParams lp2 =   
			        	   new RelativeLayout.LayoutParams(dip2px(learn, widthOneChon), dip2px(learn, heightTwoChon));
			           lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			           textRome[i].setGravity(Gravity.CENTER);
			           textRome[i].setLayoutParams(lp2);
				}
			           
				textPin[i].setVisibility(View.VISIBLE);
				textPan[i].setVisibility(View.GONE);
				textRome[i].setVisibility(View.VISIBLE);
				textonly[i].setVisibility(View.GONE);
				
			}
			
		} else if (boolPin && !boolPan) {
			for (i = 0;i < bl;i++) {
				if (boolChin) {
					textPin[i].setText(pin[i]);
					textRome[i].setText(rome[i]);
				} else {
					textPin[i].setText(pin3[i]);
					textRome[i].setText(rome3[i]);
				}
				
				if (boolChin) {
					RelativeLayout.LayoutParams lp2 =   
			        	   new RelativeLayout.LayoutParams(dip2px(learn, widthOne), dip2px(learn, heightTwo));
			           lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			           textRome[i].setGravity(Gravity.CENTER);
			           textRome[i].setLayoutParams(lp2);
				} else {
					RelativeLayout.LayoutParams lp2 =   
			        	   new RelativeLayout.LayoutParams(dip2px(learn, widthOneChon), dip2px(learn, heightTwoChon));
			           lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			           textRome[i].setGravity(Gravity.CENTER);
			           textRome[i].setLayoutParams(lp2);
				}
			           
				textPin[i].setVisibility(View.VISIBLE);
				textPan[i].setVisibility(View.GONE);
				textRome[i].setVisibility(View.VISIBLE);
				textonly[i].setVisibility(View.GONE);
			}
		} else if (!boolPin && !boolPan) {
			for (i = 0;i < bl;i++) {
				textPin[i].setVisibility(View.GONE);
				textPan[i].setVisibility(View.GONE);
				textRome[i].setVisibility(View.GONE);
				textonly[i].setVisibility(View.VISIBLE);
			
			}
		} 
	}
	
	/**
	 * Voiced-grid counterpart of judgePinPan. Cells 0 to 19 read the voiced arrays, and cells 20
	 * to 24 read the half-voiced arrays through countHalf, which runs 0 to 4; for example, cell 22
	 * takes index 2. countHalf is local, so every call starts it at 0.
	 */
	public void judgePinPan2() {//決定平假片假或只有羅馬拼音
		
		int sum2 = 0,countHalf = 0,i;
		
		// Ids 1 to 100 are four per cell for 25 cells, so sum2 ends at 25.
		for (i = 1;i < 101;i++) {
			if (i % 4 == 1) {
				textPin[sum2] = (TextView) findViewById(i);
			} else if (i % 4 == 2) {
				textPan[sum2] = (TextView) findViewById(i);
			} else if (i % 4 == 3) {
				textRome[sum2] = (TextView) findViewById(i);
			} else if (i % 4 == 0) {
				textonly[sum2] = (TextView) findViewById(i);
				sum2++;
			}
		}		
		
		if (boolPin && boolPan) {
			
			for (i = 0;i < 25;i++) {
				
				if (i < 20) {
					textPin[i].setText(pin2_1[i]);
					textPan[i].setText(pan2_1[i]);
					textRome[i].setText(rome2_1[i]);
				} else {
					textPin[i].setText(pin2_2[countHalf]);
					textPan[i].setText(pan2_2[countHalf]);
					textRome[i].setText(rome2_2[countHalf]);
					countHalf++;
				}
				
				// Puts the romaji back beside the katakana, as in judgePinPan.
				RelativeLayout.LayoutParams lp3 =   
		        	   new RelativeLayout.LayoutParams(dip2px(learn, widthOne/2), dip2px(learn, heightTwo));
				lp3.addRule(RelativeLayout.BELOW,textPin[i].getId());
				lp3.addRule(RelativeLayout.RIGHT_OF,textPan[i].getId());
				textRome[i].setLayoutParams(lp3);
				textRome[i].setGravity(Gravity.RIGHT);
			
				textPin[i].setVisibility(View.VISIBLE);
				textPan[i].setVisibility(View.VISIBLE);
				textRome[i].setVisibility(View.VISIBLE);
				textonly[i].setVisibility(View.GONE);
			}
			
		} else if (!boolPin && boolPan) {

			for (i = 0;i < 25;i++) {
				if (i < 20) {
					textPin[i].setText(pan2_1[i]);
					textRome[i].setText(rome2_1[i]);
				} else {
					textPin[i].setText(pan2_2[countHalf]);
					textRome[i].setText(rome2_2[countHalf]);
					countHalf++;
				}
			       		
				// Sized with the basic-grid fields, the same ones pointsJapaneseChon uses to build
				// these cells.
				RelativeLayout.LayoutParams lp2 =   
		        	   new RelativeLayout.LayoutParams(dip2px(learn, widthOne), dip2px(learn, heightTwo));
		           lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		           textRome[i].setGravity(Gravity.CENTER);
		           textRome[i].setLayoutParams(lp2);
			           
				textPin[i].setVisibility(View.VISIBLE);
				textPan[i].setVisibility(View.GONE);
				textRome[i].setVisibility(View.VISIBLE);
				textonly[i].setVisibility(View.GONE);
				
			}
			
		} else if (boolPin && !boolPan) {

			for (i = 0;i < 25;i++) {
				if (i < 20) {
					textPin[i].setText(pin2_1[i]);
					textRome[i].setText(rome2_1[i]);
				} else {
					textPin[i].setText(pin2_2[countHalf]);
					textRome[i].setText(rome2_2[countHalf]);
					countHalf++;
				}
				
				RelativeLayout.LayoutParams lp2 =   
		        	   new RelativeLayout.LayoutParams(dip2px(learn, widthOne), dip2px(learn, heightTwo));
		           lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		           textRome[i].setGravity(Gravity.CENTER);
		           textRome[i].setLayoutParams(lp2);
			          
				textPin[i].setVisibility(View.VISIBLE);
				textPan[i].setVisibility(View.GONE);
				textRome[i].setVisibility(View.VISIBLE);
				textonly[i].setVisibility(View.GONE);
			}
		} else if (!boolPin && !boolPan) {
			for (i = 0;i < 25;i++) {
				textPin[i].setVisibility(View.GONE);
				textPan[i].setVisibility(View.GONE);
				textRome[i].setVisibility(View.GONE);
				textonly[i].setVisibility(View.VISIBLE);
			}
		} 
		
	}
	
	/**
	 * Rebuilds the current mode's grid from scratch. All three containers are emptied whichever
	 * mode is set, so no cell of another grid stays on screen. The id counter and read cursors
	 * restart, so ids again begin at 1, which judgePinPan and judgePinPan2 rely on when they look
	 * views up.
	 */
	public void judgeDraw() {//判斷是要繪圖什麼文字
		if (boolChin) {
			rl.removeAllViews();
			r2_1.removeAllViews();
			r2_2.removeAllViews();
			count = 1;
			
			pinArray = 0;
			panArray = 0;;
			romeArray = 0;
			onlyArray = 0;
			
			pointsJapaneseChin();
		} else if (boolChon) {
			rl.removeAllViews();
			r2_1.removeAllViews();
			r2_2.removeAllViews();
			count2 = 1;
			
			pinArray2_1 = 0;
			panArray2_1 = 0;;
			romeArray2_1 = 0;
			onlyArray2_1 = 0;
			
			pinArray2_2 = 0;
			panArray2_2 = 0;;
			romeArray2_2 = 0;
			onlyArray2_2 = 0;
			
			pointsJapaneseChon();
		} else if (boolChun) {
			rl.removeAllViews();
			r2_1.removeAllViews();
			r2_2.removeAllViews();
			count3= 1;
			
			pinspArray = 0;
			panspArray = 0;
			romespArray = 0;
			onlyspArray = 0;
			
			pointsJapaneseChun();
		}
	}
	
	/**
	 * Picks the dip sizes by screen size class. Large and extra large share the bigger set;
	 * normal, undefined and any other class, such as small, share the smaller one.
	 */
	public void judgeSize() {//判斷螢幕大小並設定位置
		Configuration config = getResources().getConfiguration();
		
		if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			heightOne = 33;
			heightTwo = 16;
			widthOne = 58;
			topSize = 5;
			rightSize = 1;
			//濁濁濁濁濁濁濁濁濁濁濁
			heightOneChon = 47;
			heightTwoChon = 16;
			widthOneChon = 96;
			topSizeChon = 6;
			rightSizeChon = 4;
		} else if((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			heightOne = 47;
			heightTwo = 25;
			widthOne = 84;
			topSize = 9;
			rightSize = 5;
			//濁濁濁濁濁濁濁濁濁濁濁
			heightOneChon = 70;
			heightTwoChon = 23;
			widthOneChon =142;
			topSizeChon = 9;
			rightSizeChon = 5;
		} else if((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			heightOne = 47;
			heightTwo = 25;
			widthOne = 84;
			topSize = 9;
			rightSize = 5;
			//濁濁濁濁濁濁濁濁濁濁濁
			heightOneChon = 70;
			heightTwoChon = 23;
			widthOneChon =142;
			topSizeChon = 9;
			rightSizeChon = 5;
		} else if((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_UNDEFINED) {
			heightOne = 33;
			heightTwo = 16;
			widthOne = 58;
			topSize = 5;
			rightSize = 1;
			//濁濁濁濁濁濁濁濁濁濁濁
			heightOneChon = 47;
			heightTwoChon = 16;
			widthOneChon = 96;
			topSizeChon = 6;
			rightSizeChon = 4;
		} else {
			heightOne = 33;
			heightTwo = 16;
			widthOne = 58;
			topSize = 5;
			rightSize = 1;
			//濁濁濁濁濁濁濁濁濁濁濁
			heightOneChon = 47;
			heightTwoChon = 16;
			widthOneChon = 96;
			topSizeChon = 6;
			rightSizeChon = 4;
		}
	}
	
	/**
	 * Builds the 50 basic cells as ten rows of five. Each inflated cell gets its four text ids, a
	 * container id, a tap listener, its texts and its sizes, then goes into row i / 5, so cell 23
	 * lands in row 4. The rows are added to rl only after every cell is filled.
	 */
	public void pointsJapaneseChin() {//畫出各個點
		
		int i;
		int j;
		
		int relativeID = relativePinID;
		
		LinearLayout[] layout = new LinearLayout[10];
		
		// One params object is shared by all ten rows; each row sets the same bottom margin on it,
		// so the sharing leaves every row with the same spacing.
		LinearLayout.LayoutParams lp =   
	    new LinearLayout.LayoutParams(
	    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		for (i = 0;i < layout.length;i++) {
			layout[i] = new LinearLayout(this);//linear
			lp.bottomMargin = dip2px(this, topSize);//底下空間
			layout[i].setLayoutParams(lp);
		}
				
		for (i = 0;i < pin.length;i++) {
			
			LayoutInflater inflater = getLayoutInflater(); 
	        View view = inflater.inflate(R.layout.but, null, false);
	        
	        textPin[i] = (TextView) view.findViewById(R.id.textPin);
	        textPan[i] = (TextView) view.findViewById(R.id.textPan);
	        textRome[i] = (TextView) view.findViewById(R.id.textRome);
	        textonly[i] = (TextView) view.findViewById(R.id.textonly);
	        	
	        relative[i] =  (RelativeLayout) view.findViewById(R.id.re);
	   
	        // Gives the four views the ids count to count+3, and j % 4 sends each id to its slot:
	        // with count 5, textPin gets 5, textPan 6, textRome 7 and textonly 8. The BELOW and
	        // RIGHT_OF rules further down read these ids, so they must be set first.
	        for (j = count;j < count + 4;j++) {
	           	if (j % 4 == 1) {
	           		textPin[i].setId(j);
				} else if (j % 4 == 2) {
					textPan[i].setId(j);
				} else if (j % 4 == 3) {
					textRome[i].setId(j);
				} else if (j % 4 == 0) {
					textonly[i].setId(j);
				}
	        }
	           
	        count = count + 4;
	        
			final Uri musId = Uri.parse("android.resource://"+PACKAGE_NAME+"/raw/id" + muChin[i]);
					
			// The four blank cells get no container id and no listener. They are made invisible
			// further down but still take their place in the row; the other 46 cells get container
			// ids 201 to 246.
			if (!(i == 47 || i == 46 || i == 38 || i == 36)) {
				
				relative[i].setId(relativeID);
				relativeID = relativeID + 1;
				
				// The loop index is copied into a final local so that the listener can capture it.
				final int itest = i;
				
				relative[itest].setOnClickListener(new OnClickListener() {
		        	
		        	public void onClick(View v) {
		        		
		        		// Tapping a cell stops any sequential playback first, releasing mp and
		        		// resetting the Play button. It then releases the last mp1 and plays only
		        		// this clip on a new one.
		        		cleanAll();
		        		
		        		mp.release();
		        		btnPlay.setBackgroundResource(R.drawable.playbtn);
		        		boolMus = false;
		        		relative[itest].setBackgroundResource(R.drawable.j_f01_02);
		        		muCount = 0;
		        		
		        		mp1.release();
		        		mp1 = MediaPlayer.create(learn, musId);		
		        		
		        		mp1.start();	
		        		
		        		// Locks every cell and the buttons of the other two grids while the clip
		        		// plays; openClick in the completion listener unlocks them. The play,
		        		// script and navigation buttons stay enabled.
		        		closeClick();
		        		
		        		mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							public void onCompletion(MediaPlayer mp) {
								relative[itest].setBackgroundResource(R.drawable.j_f01_01);
								openClick();
								mp1.release();
							}
						});
		        		
		        		           		
		        	}
		        });
				
			} 
			
			// The top view spans the cell width at heightOne, and the two lower views split that
			// width in half. widthOne 58 gives 29 dip each, because the integer division happens
			// before dip2px.
			RelativeLayout.LayoutParams lp1 =   
	        	   new RelativeLayout.LayoutParams(dip2px(this, widthOne), dip2px(this, heightOne));
            lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            textPin[i].setText(pin[pinArray++]);
            textPin[i].setLayoutParams(lp1);
            //平假
            RelativeLayout.LayoutParams lp2 =   
	        	   new RelativeLayout.LayoutParams(dip2px(this, widthOne/2), dip2px(this, heightTwo));
            lp2.addRule(RelativeLayout.BELOW,textPin[i].getId());
            lp2.addRule(RelativeLayout.ALIGN_LEFT,textPin[i].getId());
            textPan[i].setText(pan[panArray++]);
            textPan[i].setLayoutParams(lp2);
            //片假
            RelativeLayout.LayoutParams lp3 =   
	        	   new RelativeLayout.LayoutParams(dip2px(this, widthOne/2), dip2px(this, heightTwo));
            lp3.addRule(RelativeLayout.BELOW,textPin[i].getId());
            lp3.addRule(RelativeLayout.RIGHT_OF,textPan[i].getId());
	        textRome[i].setText(rome[romeArray++]);
	        textRome[i].setLayoutParams(lp3);
	        //羅馬
	        RelativeLayout.LayoutParams lp5 =   
	        	   new RelativeLayout.LayoutParams(dip2px(this, widthOne), dip2px(this, heightOne+heightTwo));
	           // textonly fills the whole cell, heightOne + heightTwo tall (33 + 16 = 49 dip on a
	           // normal screen), so romaji shown alone is centered in it.
	           textonly[i].setText(rome[onlyArray++]);
	           textonly[i].setGravity(Gravity.CENTER);
	           textonly[i].setLayoutParams(lp5);
	         
	           // The container has the same total size and is shifted right by rightSize, which
	           // spaces the cells within a row.
	           RelativeLayout.LayoutParams lp4 = 
	        	   new RelativeLayout.LayoutParams(dip2px(this, widthOne), dip2px(this, heightOne+heightTwo));
	           lp4.leftMargin = dip2px(this, rightSize);
	           if (i == 36 || i == 38 || i == 46 || i == 47) {
	        	   relative[i].setVisibility(View.INVISIBLE);;
	           }
	           
	           relative[i].setLayoutParams(lp4);
	           
	        int h = i / 5;
	        layout[h].addView(view);
	           	        
		}	
		
    
       for (i = 0;i < layout.length;i++) { 
            rl.addView(layout[i]);
        }
	
	}
	
	/**
	 * Builds the voiced grid in two parts: cells 0 to 19 go into four rows of five in r2_1, and
	 * cells 20 to 24 into a single row in r2_2. Both loops share count2 and relativeID, so ids
	 * continue across them; cell 20 gets text ids 81 to 84 and container id 221. It uses the basic
	 * size fields, and each container gets its resting background at build time.
	 */
	public void pointsJapaneseChon() {//畫出各個點
		
		int i;
		int j;
		
		int relativeID = relativePinID;
		
		LinearLayout[] layout = new LinearLayout[4];
		LinearLayout[] layout2 = new LinearLayout[1];
		
		LinearLayout.LayoutParams lp =   
	    new LinearLayout.LayoutParams(
	    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		for (i = 0;i < layout.length;i++) {
			layout[i] = new LinearLayout(this);//linear
			lp.bottomMargin = dip2px(this, topSize);//底下空間
			layout[i].setLayoutParams(lp);
		}
		
		
		for (i = 0;i < layout2.length;i++) {
			layout2[i] = new LinearLayout(this);//linear
			lp.bottomMargin = dip2px(this, topSize);//底下空間
			layout2[i].setLayoutParams(lp);
		}
		
		
		for (i = 0;i < 20;i++) {
			
			LayoutInflater inflater = getLayoutInflater(); 
	        View view = inflater.inflate(R.layout.but, null, false);
	        
	        textPin[i] = (TextView) view.findViewById(R.id.textPin);
	        textPan[i] = (TextView) view.findViewById(R.id.textPan);
	        textRome[i] = (TextView) view.findViewById(R.id.textRome);
	        textonly[i] = (TextView) view.findViewById(R.id.textonly);
	        	
	        relative[i] =  (RelativeLayout) view.findViewById(R.id.re);
	   
	        for (j = count2;j < count2 + 4;j++) {
	           	if (j % 4 == 1) {
	           		textPin[i].setId(j);
				} else if (j % 4 == 2) {
					textPan[i].setId(j);
				} else if (j % 4 == 3) {
					textRome[i].setId(j);
				} else if (j % 4 == 0) {
					textonly[i].setId(j);
				}
	        }
	           
	        count2 = count2 + 4;
	        
	        final Uri musId = Uri.parse("android.resource://"+PACKAGE_NAME+"/raw/id" + muChon[i]);
	           
	        relative[i].setId(relativeID);
			relativeID = relativeID + 1;
			
			final int itest = i;
				
			relative[itest].setOnClickListener(new OnClickListener() {
	        	
	        	public void onClick(View v) {
	        		
	        		cleanAll();
	        		
	        		mp.release();
	        		btnPlay.setBackgroundResource(R.drawable.playbtn);
	        		boolMus = false;
	        		relative[itest].setBackgroundResource(R.drawable.j_f02_02);
	        		muCount = 0;
	        		
	        		mp1.release();
	        		mp1 = MediaPlayer.create(learn, musId);		
	        		
	        		mp1.start();	
	        		
	        		closeClick();
	        		
	        		mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							relative[itest].setBackgroundResource(R.drawable.j_f02_01);
							openClick();
							mp1.release();
						}
					});
	        		
	        		           		
	        	}
	        });
			
			RelativeLayout.LayoutParams lp1 =   
	        	   new RelativeLayout.LayoutParams(dip2px(this, widthOne), dip2px(this, heightOne));
            lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            textPin[i].setText(pin2_1[pinArray2_1++]);
            textPin[i].setLayoutParams(lp1);
            //平假
            RelativeLayout.LayoutParams lp2 =   
	        	   new RelativeLayout.LayoutParams(dip2px(this, widthOne/2), dip2px(this, heightTwo));
            lp2.addRule(RelativeLayout.BELOW,textPin[i].getId());
            lp2.addRule(RelativeLayout.ALIGN_LEFT,textPin[i].getId());
            textPan[i].setText(pan2_1[panArray2_1++]);
            textPan[i].setLayoutParams(lp2);
            //片假
            RelativeLayout.LayoutParams lp3 =   
	        	   new RelativeLayout.LayoutParams(dip2px(this, widthOne/2), dip2px(this, heightTwo));
            lp3.addRule(RelativeLayout.BELOW,textPin[i].getId());
            lp3.addRule(RelativeLayout.RIGHT_OF,textPan[i].getId());
	        textRome[i].setText(rome2_1[romeArray2_1++]);
	        textRome[i].setLayoutParams(lp3);
	        //羅馬
	        RelativeLayout.LayoutParams lp4 =   
	        	   new RelativeLayout.LayoutParams(dip2px(this, widthOne), dip2px(this, heightOne+heightTwo));
	           textonly[i].setText(rome2_1[onlyArray2_1++]);
	           textonly[i].setGravity(Gravity.CENTER);
	           textonly[i].setLayoutParams(lp4);
	         
	           RelativeLayout.LayoutParams lp5 = 
	        	   new RelativeLayout.LayoutParams(dip2px(this, widthOne), dip2px(this, heightOne+heightTwo));
	           lp5.leftMargin = dip2px(this, rightSize);
	           relative[i].setBackgroundResource(R.drawable.j_f02_01);
	           relative[i].setLayoutParams(lp5);
	           
	        // Rows of five, as in the basic grid: cells 0 to 19 fill rows 0 to 3.
	        int h = i / 5;
	        layout[h].addView(view);
	             	        
		}	
		
		for (i = 20;i < 25;i++) {
			
			LayoutInflater inflater = getLayoutInflater(); 
	        View view = inflater.inflate(R.layout.but, null, false);
	        
	        textPin[i] = (TextView) view.findViewById(R.id.textPin);
	        textPan[i] = (TextView) view.findViewById(R.id.textPan);
	        textRome[i] = (TextView) view.findViewById(R.id.textRome);
	        textonly[i] = (TextView) view.findViewById(R.id.textonly);
	        	
	        relative[i] =  (RelativeLayout) view.findViewById(R.id.re);
	   
	        for (j = count2;j < count2 + 4;j++) {
	           	if (j % 4 == 1) {
	           		textPin[i].setId(j);
				} else if (j % 4 == 2) {
					textPan[i].setId(j);
				} else if (j % 4 == 3) {
					textRome[i].setId(j);
				} else if (j % 4 == 0) {
					textonly[i].setId(j);
				}
	        }
	           
	        count2 = count2 + 4;
	        
	        // Cell i plays muChon[i], so the half-voiced row plays entries 20 to 24 of the same
	        // array that serves the voiced rows.
	        final Uri musId = Uri.parse("android.resource://"+PACKAGE_NAME+"/raw/id" + muChon[i]);
	           
	        relative[i].setId(relativeID);
			relativeID = relativeID + 1;
			
			final int itest = i;
				
			relative[itest].setOnClickListener(new OnClickListener() {
	        	
	        	public void onClick(View v) {
	        		
	        		cleanAll();
	        		
	        		mp.release();
	        		btnPlay.setBackgroundResource(R.drawable.playbtn);
	        		boolMus = false;
	        		relative[itest].setBackgroundResource(R.drawable.j_f02_02);
	        		muCount = 0;
	        		
	        		mp1.release();
	        		mp1 = MediaPlayer.create(learn, musId);		
	        		
	        		mp1.start();	
	        		
	        		closeClick();
	        		
	        		mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							relative[itest].setBackgroundResource(R.drawable.j_f02_01);
							openClick();
							mp1.release();
						}
					});
	        		
	        		           		
	        	}
	        });
			
			RelativeLayout.LayoutParams lp1 =   
	        	   new RelativeLayout.LayoutParams(dip2px(this, widthOne), dip2px(this, heightOne));
            lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            textPin[i].setText(pin2_2[pinArray2_2++]);
            textPin[i].setLayoutParams(lp1);
            //平假
            RelativeLayout.LayoutParams lp2 =   
	        	   new RelativeLayout.LayoutParams(dip2px(this, widthOne/2), dip2px(this, heightTwo));
            lp2.addRule(RelativeLayout.BELOW,textPin[i].getId());
            lp2.addRule(RelativeLayout.ALIGN_LEFT,textPin[i].getId());
            textPan[i].setText(pan2_2[panArray2_2++]);
            textPan[i].setLayoutParams(lp2);
            //片假
            RelativeLayout.LayoutParams lp3 =   
	        	   new RelativeLayout.LayoutParams(dip2px(this, widthOne/2), dip2px(this, heightTwo));
            lp3.addRule(RelativeLayout.BELOW,textPin[i].getId());
            lp3.addRule(RelativeLayout.RIGHT_OF,textPan[i].getId());
	        textRome[i].setText(rome2_2[romeArray2_2++]);
	        textRome[i].setLayoutParams(lp3);
	        //羅馬
	        RelativeLayout.LayoutParams lp4 =   
	        	   new RelativeLayout.LayoutParams(dip2px(this, widthOne), dip2px(this, heightOne+heightTwo));
	           textonly[i].setText(rome2_2[onlyArray2_2++]);
	           textonly[i].setGravity(Gravity.CENTER);
	           textonly[i].setLayoutParams(lp4);
	         
	           RelativeLayout.LayoutParams lp5 = 
	        	   new RelativeLayout.LayoutParams(dip2px(this, widthOne), dip2px(this, heightOne+heightTwo));
	           lp5.leftMargin = dip2px(this, rightSize);
	           relative[i].setBackgroundResource(R.drawable.j_f02_01);
	           relative[i].setLayoutParams(lp5);
	           
	        // All five half-voiced cells share the one row, which is later added to r2_2.
	        layout2[0].addView(view);
	             	        
		}	
       
       for (i = 0;i < layout.length;i++) { 
            r2_1.addView(layout[i]);
        }
       
       for (i = 0;i < layout2.length;i++) { 
           r2_2.addView(layout2[i]);
       }
	
	}
	
	/**
	 * Builds the 33 combined cells from the butsp layout, three per row, into 11 rows of rl; cell
	 * 32 goes to row 10. It uses the Chon size set and topSizeChon for the row gaps. Every cell is
	 * playable, so each gets a container id, 201 to 233, and a listener.
	 */
	public void pointsJapaneseChun() {//畫出各個點
		
		int i;
		int j;
		
		int relativeID = relativePinID;
		
		LinearLayout[] layout = new LinearLayout[11];
		
		LinearLayout.LayoutParams lp =   
	    new LinearLayout.LayoutParams(
	    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		for (i = 0;i < layout.length;i++) {
			layout[i] = new LinearLayout(this);//linear
			lp.bottomMargin = dip2px(this, topSizeChon);//底下空間
			layout[i].setLayoutParams(lp);
		}
				
		for (i = 0;i < pin3.length;i++) {
			
			LayoutInflater inflater = getLayoutInflater(); 
	        View view = inflater.inflate(R.layout.butsp, null, false);
	        
	        textPin[i] = (TextView) view.findViewById(R.id.textPinSp);
	        textPan[i] = (TextView) view.findViewById(R.id.textPanSp);
	        textRome[i] = (TextView) view.findViewById(R.id.textRomeSp);
	        textonly[i] = (TextView) view.findViewById(R.id.textonlySp);
	        
	        relative[i] =  (RelativeLayout) view.findViewById(R.id.resp);
	   
	        for (j = count3;j < count3 + 4;j++) {
	           	if (j % 4 == 1) {
	           		textPin[i].setId(j);
				} else if (j % 4 == 2) {
					textPan[i].setId(j);
				} else if (j % 4 == 3) {
					textRome[i].setId(j);
				} else if (j % 4 == 0) {
					textonly[i].setId(j);
				}
	        }
	           
	        count3 = count3 + 4;
	        
			final Uri musId = Uri.parse("android.resource://"+PACKAGE_NAME+"/raw/id" + muChun[i]);
	           
	        relative[i].setId(relativeID);
			relativeID = relativeID + 1;
			
			final int itest = i;
				
			relative[itest].setOnClickListener(new OnClickListener() {
	        	
	        	public void onClick(View v) {
	        		
	        		cleanAll();
	        		
	        		mp.release();
	        		btnPlay.setBackgroundResource(R.drawable.playbtn);
	        		boolMus = false;
	        		relative[itest].setBackgroundResource(R.drawable.j_f03_02);
	        		muCount = 0;
	        		
	        		mp1.release();
	        		mp1 = MediaPlayer.create(learn, musId);		
	        		
	        		mp1.start();	
	        		
	        		closeClick();
	        		
	        		mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							relative[itest].setBackgroundResource(R.drawable.j_f03_01);
							openClick();
							mp1.release();
						}
					});
	        		
	        		           		
	        	}
	        });
			
			RelativeLayout.LayoutParams lp1 =   
	        	   new RelativeLayout.LayoutParams(dip2px(this, widthOneChon), dip2px(this, heightOneChon));
            lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            textPin[i].setText(pin3[pinspArray++]);
            textPin[i].setLayoutParams(lp1);
            //平假
            RelativeLayout.LayoutParams lp2 =   
	        	   new RelativeLayout.LayoutParams(dip2px(this, widthOneChon/2), dip2px(this, heightTwoChon));
            lp2.addRule(RelativeLayout.BELOW,textPin[i].getId());
            lp2.addRule(RelativeLayout.ALIGN_LEFT,textPin[i].getId());
            textPan[i].setText(pan3[panspArray++]);
            textPan[i].setLayoutParams(lp2);
            //片假
            RelativeLayout.LayoutParams lp3 =   
	        	   new RelativeLayout.LayoutParams(dip2px(this, widthOneChon/2), dip2px(this, heightTwoChon));
            lp3.addRule(RelativeLayout.BELOW,textPin[i].getId());
            lp3.addRule(RelativeLayout.RIGHT_OF,textPan[i].getId());
	        textRome[i].setText(rome3[romespArray++]);
	        textRome[i].setLayoutParams(lp3);
	        //羅馬
	        RelativeLayout.LayoutParams lp5 =   
	        	   new RelativeLayout.LayoutParams(dip2px(this, widthOneChon), dip2px(this, heightOneChon+heightTwoChon));
	           textonly[i].setText(rome3[onlyspArray++]);
	           textonly[i].setGravity(Gravity.CENTER);
	           textonly[i].setLayoutParams(lp5);
	           
	           RelativeLayout.LayoutParams lp4 = 
	        	   new RelativeLayout.LayoutParams(dip2px(this, widthOneChon), dip2px(this, heightOneChon+heightTwoChon));
	           lp4.leftMargin = dip2px(this, rightSizeChon);
	           relative[i].setLayoutParams(lp4);
	           
	        int h = i / 3;
	        layout[h].addView(view);
	           	        
		}	
		
    
       for (i = 0;i < layout.length;i++) { 
            rl.addView(layout[i]);
        }
	
	}
	
	/**
	 * Converts dip to pixels by the display density and rounds half up. At density 1.5, 58 dip
	 * gives 87.0 + 0.5, which truncates to 87, and 29 dip gives 43.5 + 0.5 = 44.
	 */
	public static int dip2px(Context context, float dipValue) {//設定dip to px
		   final float scale = context.getResources().getDisplayMetrics().density;
		   return (int) (dipValue * scale + 0.5f);
	}
	
	/**
	 * Restores the resting background of the current grid's cells. In the voiced mode it walks all
	 * 50 slots. Slots 25 and up then hold cells of an earlier build, which exist because onCreate
	 * builds the basic grid first, so none of them is null.
	 */
	public void cleanAll() {//音效恢復
		
		if (boolChin) {
			for (int i = 0;i < pin.length;i++) relative[i].setBackgroundResource(R.drawable.j_f01_01);
		} else if (boolChon) {
			for (int i = 0;i < pin.length;i++) relative[i].setBackgroundResource(R.drawable.j_f02_01);
		} else if (boolChun) {
			for (int i = 0;i < pin3.length;i++) relative[i].setBackgroundResource(R.drawable.j_f03_01);
		}		
		
	}
	
	/**
	 * Disables every cell of the current grid, plus the buttons for the other two grids, while a
	 * tapped clip plays, so that no other cell clip can start and no switch to another grid can
	 * happen.
	 */
	public void closeClick() {//防止身體不由己，亂點
		if (boolChin) {
			for (int i = 0;i < pin.length;i++) relative[i].setEnabled(false);
			btnChon.setEnabled(false);
			btnChun.setEnabled(false);
		} else if (boolChon) {
			for (int i = 0;i < 25;i++) relative[i].setEnabled(false);
			btnChin.setEnabled(false);
			btnChun.setEnabled(false);
		} else if (boolChun) {
			for (int i = 0;i < pin3.length;i++) relative[i].setEnabled(false);
			btnChin.setEnabled(false);
			btnChon.setEnabled(false);
		}	
	}
	
	/**
	 * Reverses closeClick for the mode that is current at completion. That is the mode that was
	 * locked, since the other mode buttons stayed disabled meanwhile.
	 */
	public void openClick() {//打開該打開的
		if (boolChin) {
			for (int i = 0;i < pin.length;i++) relative[i].setEnabled(true);
			btnChon.setEnabled(true);
			btnChun.setEnabled(true);
		} else if (boolChon) {
			for (int i = 0;i < 25;i++) relative[i].setEnabled(true);
			btnChin.setEnabled(true);
			btnChun.setEnabled(true);
		} else if (boolChun) {
			for (int i = 0;i < pin3.length;i++) relative[i].setEnabled(true);
			btnChin.setEnabled(true);
			btnChon.setEnabled(true);
		}	
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {	
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// Asks before leaving. The positive button's listener is empty, so pressing it only
			// dismisses the dialog. The negative button ends the whole process with System.exit(0)
			// instead of finishing the activity.
			AlertDialog.Builder dialog = new AlertDialog.Builder(LearnJapan_main.this);
			dialog.setTitle("離開五十音");
			dialog.setMessage("確定離開?");					
			dialog.setPositiveButton("取消",
			
			new DialogInterface.OnClickListener() {	
				public void onClick( DialogInterface dialoginterface, int i) {
					}
				}
			);
			
			dialog.setNegativeButton("離開",
			
			new DialogInterface.OnClickListener() {
				
				public void onClick( DialogInterface dialoginterface, int i) {
						System.exit(0);
					}
				}
			);
			
			dialog.show();
			// Back is consumed here, so only the dialog's buttons decide whether the screen goes.
			return true;
		}
    	// Runs for every other key.
    	return super.onKeyDown(keyCode, event);
    } 
    
    /**
     * Pairs with onRestart, which resets the button and highlights after mp has been released
     * here.
     */
    protected void onStop(){
       super.onStop();
       
       // Releases mp, both while sequential playback is on and after it has ended. A single-tap
       // clip on mp1 releases itself when it completes.
       mp.release();          
    }
    
    protected void onDestroy() {
       super.onDestroy();
       
       // mp1 may still be the idle player from onCreate, which no tap has replaced.
       mp1.release();
       // Destroys the banner view created and added in onCreate.
       adView.destroy();
    }
    
    /**
     * On return after onStop, mp is already released, so the run is marked stopped and the
     * highlights and play button are reset. The next Play releases the old player again and
     * creates a new one.
     */
    protected void onRestart() {
    	super.onRestart();
    	cleanAll();
    	boolMus = false;
		btnPlay.setBackgroundResource(R.drawable.playbtn);
    }
    
}
