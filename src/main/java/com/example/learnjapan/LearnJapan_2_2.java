/*
 * Runs the practice screen for one kana chosen by ID: 1–46 are hiragana and 51–96 the katakana at
 * the same position plus 50. judgeID, judgeText and judgeLike fill in the stroke picture, row
 * text, romaji, button states and favourite icon. drawCanvas swaps in a fresh Drawl whose bitmap
 * shows the grid image and takes red finger strokes, so each change of ID wipes the drawing.
 * Button handlers step ID within a row, switch script, play a raw sound or a frame animation built
 * from numbered drawables, and flip a favourite flag in the Japan table, all reading the shared ID
 * and boolPan at click time.
 */
package com.example.learnjapan;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import tw.com.ralvotra.hiraganafree.R;

/**
 * The current kana lives in ID and boolPan. Every per-kana array below has 46 entries and is
 * indexed by ID-1 for hiragana or ID-51 for katakana, so these two fields decide which entry of
 * every table is read.
 */
public class LearnJapan_2_2 extends Activity {
 
	
	/**
	 * Built only by the picture button, to carry ID and judgeIntent to the next screen together
	 * with the bundle below.
	 */
	Intent intent;
	Bundle bundle;
    
    /**
     * Holds exactly one Drawl at a time, because drawCanvas empties it before adding the new one.
     */
    FrameLayout drawFrame;
    /**
     * Tab buttons; each starts another screen without extras and finishes this one, so the current
     * kana is not carried over.
     */
    ImageButton btn1,btn4,btn5,btn3;
    ImageView btnCanvas;
    ImageButton btnAdd,btnPic,btnNext,btnBack,btnPlayVideo,btnPlayMusic,btnDel;
    ImageButton btnLast,btnPinPan;
    /**
     * Its background is the still image for the kana, set by judgeID. The play button puts the
     * stroke animation on top of it as its image.
     */
    ImageView videoWord;//影片動畫
    ImageView picBecome;
    String list;
    AnimationDrawable animaition;

    /**
     * textWord shows the whole row the kana belongs to, set by judgeText; txtRome shows the romaji
     * of the single kana, set by judgeID.
     */
    TextView textWord,txtRome;
    RelativeLayout RelativeLayout2;
    /**
     * The drawing view currently inside drawFrame, replaced on every drawCanvas call.
     */
    private View bDrawl;
    /**
     * Hiragana are 1–46 and katakana 51–96. The script button moves it by exactly 50, and
     * next/previous move it by one within a row.
     */
    int ID;//編號
    //長寬
    int height,width;
    //資料庫
    Cursor cursor;//定義遊標
    /**
     * Fetched again from DBhelper on every favourite read or toggle, not kept from onCreate.
     */
    DBhelper mg;
    /**
     * Used to look up animation frames by name and to build the raw sound URI.
     */
    String PACKAGE_NAME;

    private AdView adView;
    /**
     * Created empty in onCreate so the first release in the sound handler and the one in onDestroy
     * have a player to free. Each play replaces it with a new one.
     */
    MediaPlayer mp;
    /**
     * The outer activity, read by Drawl's field initialiser for dip2px. It is set when the
     * activity is constructed, so it is ready before any Drawl exists.
     */
    Context context = this;
    /**
     * True while katakana is shown. It must flip together with the 50 shift of ID, as the script
     * button does: Drawl and the sound and animation handlers choose tables from this flag, while
     * judgeID and the favourite code choose from ID.
     */
    Boolean boolPan = false;
    /**
     * Read from the extras and forwarded by the picture button. onKeyDown uses it to decide where
     * the back key leads.
     */
    Boolean judgeIntent = false;//判斷有無intent進來
    /*
     * 資源載入
     */
    //影片 平假名
    int[] videoWords = {
            R.drawable.id001a00,R.drawable.id002a00,R.drawable.id003a00,R.drawable.id004a00,R.drawable.id005a00
            ,R.drawable.id006a00,R.drawable.id007a00,R.drawable.id008a00,R.drawable.id009a00,R.drawable.id010a00,
            R.drawable.id011a00,R.drawable.id012a00,R.drawable.id013a00,R.drawable.id014a00,R.drawable.id015a00
            ,R.drawable.id016a00,R.drawable.id017a00,R.drawable.id018a00,R.drawable.id019a00,R.drawable.id020a00,
            R.drawable.id021a00,R.drawable.id022a00,R.drawable.id023a00,R.drawable.id024a00,R.drawable.id025a00
            ,R.drawable.id026a00,R.drawable.id027a00,R.drawable.id028a00,R.drawable.id029a00,R.drawable.id030a00,
            R.drawable.id031a00,R.drawable.id032a00,R.drawable.id033a00,R.drawable.id034a00,R.drawable.id035a00
            ,R.drawable.id036a00,R.drawable.id037a00,R.drawable.id038a00,R.drawable.id039a00,R.drawable.id040a00,
            R.drawable.id041a00,R.drawable.id042a00,R.drawable.id043a00,R.drawable.id044a00,R.drawable.id045a00,R.drawable.id046a00
    };
    //筆順 平假名
    int[] picBecomes = {
            R.drawable.d_id001a,R.drawable.d_id002a,R.drawable.d_id003a,R.drawable.d_id004a,R.drawable.d_id005a
            ,R.drawable.d_id006a,R.drawable.d_id007a,R.drawable.d_id008a,R.drawable.d_id009a,R.drawable.d_id010a,
            R.drawable.d_id011a,R.drawable.d_id012a,R.drawable.d_id013a,R.drawable.d_id014a,R.drawable.d_id015a
            ,R.drawable.d_id016a,R.drawable.d_id017a,R.drawable.d_id018a,R.drawable.d_id019a,R.drawable.d_id020a,
            R.drawable.d_id021a,R.drawable.d_id022a,R.drawable.d_id023a,R.drawable.d_id024a,R.drawable.d_id025a
            ,R.drawable.d_id026a,R.drawable.d_id027a,R.drawable.d_id028a,R.drawable.d_id029a,R.drawable.d_id030a,
            R.drawable.d_id031a,R.drawable.d_id032a,R.drawable.d_id033a,R.drawable.d_id034a,R.drawable.d_id035a
            ,R.drawable.d_id036a,R.drawable.d_id037a,R.drawable.d_id038a,R.drawable.d_id039a,R.drawable.d_id040a,
            R.drawable.d_id041a,R.drawable.d_id042a,R.drawable.d_id043a,R.drawable.d_id044a,R.drawable.d_id045a,R.drawable.d_id046a
    };
    //田字格 平假名
    int[] btnCanvases = {
            R.drawable.id001a01,R.drawable.id002a01,R.drawable.id003a01,R.drawable.id004a01,R.drawable.id005a01
            ,R.drawable.id006a01,R.drawable.id007a01,R.drawable.id008a01,R.drawable.id009a01,R.drawable.id010a01,
            R.drawable.id011a01,R.drawable.id012a01,R.drawable.id013a01,R.drawable.id014a01,R.drawable.id015a01
            ,R.drawable.id016a01,R.drawable.id017a01,R.drawable.id018a01,R.drawable.id019a01,R.drawable.id020a01,
            R.drawable.id021a01,R.drawable.id022a01,R.drawable.id023a01,R.drawable.id024a01,R.drawable.id025a01
            ,R.drawable.id026a01,R.drawable.id027a01,R.drawable.id028a01,R.drawable.id029a01,R.drawable.id030a01,
            R.drawable.id031a01,R.drawable.id032a01,R.drawable.id033a01,R.drawable.id034a01,R.drawable.id035a01
            ,R.drawable.id036a01,R.drawable.id037a01,R.drawable.id038a01,R.drawable.id039a01,R.drawable.id040a01,
            R.drawable.id041a01,R.drawable.id042a01,R.drawable.id043a01,R.drawable.id044a01,R.drawable.id045a01,R.drawable.id046a01
    };

    //影片 片假名
    int[] videoWords_pan = {
            R.drawable.id001b00,R.drawable.id002b00,R.drawable.id003b00,R.drawable.id004b00,R.drawable.id005b00
            ,R.drawable.id006b00,R.drawable.id007b00,R.drawable.id008b00,R.drawable.id009b00,R.drawable.id010b00,
            R.drawable.id011b00,R.drawable.id012b00,R.drawable.id013b00,R.drawable.id014b00,R.drawable.id015b00
            ,R.drawable.id016b00,R.drawable.id017b00,R.drawable.id018b00,R.drawable.id019b00,R.drawable.id020b00,
            R.drawable.id021b00,R.drawable.id022b00,R.drawable.id023b00,R.drawable.id024b00,R.drawable.id025b00
            ,R.drawable.id026b00,R.drawable.id027b00,R.drawable.id028b00,R.drawable.id029b00,R.drawable.id030b00,
            R.drawable.id031b00,R.drawable.id032b00,R.drawable.id033b00,R.drawable.id034b00,R.drawable.id035b00
            ,R.drawable.id036b00,R.drawable.id037b00,R.drawable.id038b00,R.drawable.id039b00,R.drawable.id040b00,
            R.drawable.id041b00,R.drawable.id042b00,R.drawable.id043b00,R.drawable.id044b00,R.drawable.id045b00,R.drawable.id046b00
    };
    //筆順 片假名
    int[] picBecomes_pan = {
            R.drawable.d_id001b,R.drawable.d_id002b,R.drawable.d_id003b,R.drawable.d_id004b,R.drawable.d_id005b
            ,R.drawable.d_id006b,R.drawable.d_id007b,R.drawable.d_id008b,R.drawable.d_id009b,R.drawable.d_id010b,
            R.drawable.d_id011b,R.drawable.d_id012b,R.drawable.d_id013b,R.drawable.d_id014b,R.drawable.d_id015b
            ,R.drawable.d_id016b,R.drawable.d_id017b,R.drawable.d_id018b,R.drawable.d_id019b,R.drawable.d_id020b,
            R.drawable.d_id021b,R.drawable.d_id022b,R.drawable.d_id023b,R.drawable.d_id024b,R.drawable.d_id025b
            ,R.drawable.d_id026b,R.drawable.d_id027b,R.drawable.d_id028b,R.drawable.d_id029b,R.drawable.d_id030b,
            R.drawable.d_id031b,R.drawable.d_id032b,R.drawable.d_id033b,R.drawable.d_id034b,R.drawable.d_id035b
            ,R.drawable.d_id036b,R.drawable.d_id037b,R.drawable.d_id038b,R.drawable.d_id039b,R.drawable.d_id040b,
            R.drawable.d_id041b,R.drawable.d_id042b,R.drawable.d_id043b,R.drawable.d_id044b,R.drawable.d_id045b,R.drawable.d_id046b
    };
    //田字格 片假名
    int[] btnCanvases_pan = {
            R.drawable.id001b01,R.drawable.id002b01,R.drawable.id003b01,R.drawable.id004b01,R.drawable.id005b01
            ,R.drawable.id006b01,R.drawable.id007b01,R.drawable.id008b01,R.drawable.id009b01,R.drawable.id010b01,
            R.drawable.id011b01,R.drawable.id012b01,R.drawable.id013b01,R.drawable.id014b01,R.drawable.id015b01
            ,R.drawable.id016b01,R.drawable.id017b01,R.drawable.id018b01,R.drawable.id019b01,R.drawable.id020b01,
            R.drawable.id021b01,R.drawable.id022b01,R.drawable.id023b01,R.drawable.id024b01,R.drawable.id025b01
            ,R.drawable.id026b01,R.drawable.id027b01,R.drawable.id028b01,R.drawable.id029b01,R.drawable.id030b01,
            R.drawable.id031b01,R.drawable.id032b01,R.drawable.id033b01,R.drawable.id034b01,R.drawable.id035b01
            ,R.drawable.id036b01,R.drawable.id037b01,R.drawable.id038b01,R.drawable.id039b01,R.drawable.id040b01,
            R.drawable.id041b01,R.drawable.id042b01,R.drawable.id043b01,R.drawable.id044b01,R.drawable.id045b01,R.drawable.id046b01
    };



    //羅馬拼音
    String[] rome = {"a","i","u","e","o",

                     "ka","ki","ku","ke","ko",

                     "sa","shi","su","se","so",

                     "ta","chi","tsu","te","to",

                     "na","ni","nu","ne","no",

                     "ha","hi","fu","he","ho",

                     "ma","mi","mu","me","mo",

                     "ya","yu","yo",

                     "ra","ri","ru","re","ro",

                     "wa","o","nn"};
    //編號字串(音檔與資料庫id使用)
    String[] muChin = {"001","002","003","004","005","006","007","008","009","010",
                       "011","012","013","014","015","016","017","018","019","020",
                       "021","022","023","024","025","026","027","028","029","030",
                       "031","032","033","034","035","036","037","038","039","040",
                       "041","042","043","044","045","046"};

    //countVideo-->平假名影片張數
    int[] countVideo = {16,7,9,13,19,16,18,7,16,11,
                        16,9,18,18,19,15,17,10,11,14,
                        22,11,26,26,17,20,13,11,7,24,
                        20,17,19,19,16,17,20,14,12,10,
                        16,21,15,21,18,13};
    //countVideo_pan-->片假名影片張數
    int[] countVideo_pan = {8,8,13,12,15,15,18,12,14,11,18,
                            10,12,14,8,13,14,11,14,10,14,9,
                            14,15,6,7,11,9,7,15,10,8,10,10,
                            13,13,11,13,11,9,12,8,16,11,13,9};
    //五十音列表
       String[] listPin = {   "あ、い、う、え、お",
                             "か、き、く、け、こ",
                             "さ、し、す、せ、そ",
                             "た、ち、つ、て、と",
                             "な、に、ぬ、ね、の",
                             "は、ひ、ふ、へ、ほ",
                             "ま、み、む、め、も",
                                "や、ゆ、よ",
                             "ら、り、る、れ、ろ",
                                "わ、を、ん"
    };

    //片假名list
    String[] listPan = {"ア、イ、ウ、エ、オ",
                        "カ、キ、ク、ケ、コ",
                        "サ、シ、ス、セ、ソ",
                        "タ、チ、ツ、テ、ト",
                        "ナ、ニ、ヌ、ネ、ノ",
                        "ハ、ヒ、フ、ヘ、ホ",
                        "マ、ミ、ム、メ、モ",
                             "ヤ、ユ、ヨ",
                        "ラ、リ、ル、レ、ロ",
                             "ワ、ヲ、ン"
    };
	/**
	 * The title feature is requested before setContentView, since window features must be
	 * requested before content is added. The screen expects a launching Intent with extras holding
	 * ID.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                                  WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//強制為豎屏  
        setContentView(R.layout.learnjapan_2_2);
        PACKAGE_NAME = getApplicationContext().getPackageName();
        //隨行值傳遞
        Bundle b = this.getIntent().getExtras();
        // getExtras gives null when the Intent has no extras, so this screen must always be
        // started with a Bundle. A missing ID key reads as 0.
        ID = b.getInt("ID");
        judgeIntent = b.getBoolean("judgeIntent");
        drawFrame  = (FrameLayout) findViewById(R.id.myCanvas);
        textWord = (TextView) findViewById(R.id.textWord);
        txtRome = (TextView) findViewById(R.id.txtRome);
        btn1 = (ImageButton)findViewById(R.id.btn1);
        btn3 = (ImageButton)findViewById(R.id.btn3);
        btn4 = (ImageButton)findViewById(R.id.btn4);
        btn5 = (ImageButton)findViewById(R.id.btn5);
        btnAdd = (ImageButton) findViewById(R.id.btnAdd);
        btnPic = (ImageButton) findViewById(R.id.btnPic);
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        btnPlayVideo = (ImageButton) findViewById(R.id.btnPlayVideo);
        btnNext = (ImageButton) findViewById(R.id.btnNext);
        btnLast = (ImageButton) findViewById(R.id.btnLast);
        btnPinPan = (ImageButton) findViewById(R.id.btnPan);
        btnPlayMusic = (ImageButton) findViewById(R.id.btnPlayMusic);
        picBecome = (ImageView) findViewById(R.id.picBecome);
        videoWord = (ImageView) findViewById(R.id.videoWord);
        btnDel = (ImageButton) findViewById(R.id.btnDel);
        RelativeLayout2 = (RelativeLayout)findViewById(R.id.RelativeLayout2);
        //設定問題
        textWord.setText(list);
        mp = new MediaPlayer();
        //設定Button圖片
        btnPlayMusic.setBackgroundResource(R.drawable.playmusic);
        btnPlayVideo.setBackgroundResource(R.drawable.playvideobtn);
        btnDel.setBackgroundResource(R.drawable.btncanvasreset);
        btnBack.setBackgroundResource(R.drawable.backbtn);
        // The script mode is derived from the incoming ID. For example, ID 57 sets boolPan, and
        // Drawl and the handlers then read index 6 of each katakana table.
        if(ID > 50){
        	boolPan = true;
        }

        // judgeID also runs the previous/next checks and judgeLike, so the button states are set
        // before any click can arrive.
        judgeID();//判斷ID
        judgeText();//判斷題型是否為片假名或平假名
    	// judgeSize must run before drawCanvas because Drawl reads height and width when its
    	// bitmap is created.
    	judgeSize();//判斷螢幕長寬並切換長寬
        drawCanvas();//顯示田字格
        judgeLike();//判斷有無加入最愛,切換圖片
        onClickEvent();//偵測按鈕

        // Create the adView
	    adView = new AdView(this, AdSize.SMART_BANNER, "YOUR_AD_UNIT_ID");

	    // The layout must contain a LinearLayout with id ad. The banner is added only after all
	    // lesson views are set up.
	    LinearLayout layout = (LinearLayout)findViewById(R.id.ad);

	    // Add the adView to it
	    layout.addView(adView);

	    // Initiate a generic request to load it with an ad
	    adView.loadAd(new AdRequest());

}

    /**
     * Discarding the old Drawl drops its bitmap. This both clears the user's strokes and loads the
     * grid image for the current ID and boolPan, so call it after any change to those.
     */
    public void drawCanvas(){//顯示田字格
    	drawFrame.removeAllViews();
    	bDrawl = new Drawl(this);
    	drawFrame.addView(bDrawl);
    }

    /**
     * The sizes are in dp and are converted to pixels by dip2px inside Drawl. Large and xlarge
     * screens get 196 by 217; normal, undefined and any other size get 133 by 148.
     */
    public void judgeSize(){//判斷螢幕型別
    	Configuration config = getResources().getConfiguration();//切換田字格長寬
    	// screenLayout packs several flags, so only the size bits are kept before comparing.
    	if((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
    	Configuration.SCREENLAYOUT_SIZE_NORMAL) {
    		height = 148;//設定widgets裡的田字格長寬
    		width = 133;
    	}
    	else if((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
    	Configuration.SCREENLAYOUT_SIZE_LARGE)
    	{
    		height = 217;
    		width = 196;
    	}
    	else if((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
    	Configuration.SCREENLAYOUT_SIZE_XLARGE)
    	{
    		height = 217;
    		width = 196;
    	}
    	else if((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
    	Configuration.SCREENLAYOUT_SIZE_UNDEFINED)
    	{
    		height = 148;
        	width = 133;//預設為手機大小
    	}else
    	{
    		height = 148;
        	width = 133;//預設為手機大小
    	}
    }

    /**
     * Wires every button once from onCreate. The handlers read ID and boolPan when clicked instead
     * of capturing them, so later changes are seen.
     */
    public void onClickEvent(){//偵測按鈕
    	btn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(LearnJapan_2_2.this,LearnJapan_main.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout,R.anim.pagein);
				finish();
				}
			});

    	btn3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(LearnJapan_2_2.this,LearnJapan_3.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout,R.anim.pagein);
				finish();
			}
		});

    	btn4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(LearnJapan_2_2.this,LearnJapan_4.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout,R.anim.pagein);
				finish();
			}
		});

    	btn5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(LearnJapan_2_2.this,LearnJapan_5.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout,R.anim.pagein);
				finish();
			}
		});

    	btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This button always returns to LearnJapan_2, whatever judgeIntent holds, unlike
				// the hardware back key.
				Intent i = new Intent(LearnJapan_2_2.this,LearnJapan_2.class);
				startActivity(i);
				overridePendingTransition(R.anim.pageout,R.anim.pagein);
				finish();
			}


		});

    	btnNext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// There is no bounds check here. judgeLastNext disables Next on the last kana of
				// each row, so ID only climbs within a row, for example from 3 to 4 in the row
				// 1–5.
				ID++;//題目跟著加
				judgeID();
				drawCanvas();
				// An empty AnimationDrawable replaces any playing or finished stroke animation,
				// leaving the still image of the new kana visible.
				videoWord.setImageDrawable(new AnimationDrawable());//停止動畫
			}


		});

    	btnLast.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//切換圖片遮罩
				btnLast.setBackgroundResource(R.drawable.lastbtn);
				// Previous is disabled by judgeLastNext on the first kana of a row, so ID stays in
				// the row. For example, 7 goes to 6, which then greys out the button.
				ID--;//題目跟著減
				judgeID();
				drawCanvas();
				videoWord.setImageDrawable(new AnimationDrawable());//停止動畫
			}
		});

    	btnPlayMusic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				/**
				 * MediaPlayer
				 * */
				Uri musId;
				// Releasing first stops any sound still playing and frees it. A released player
				// cannot be reused, so a new one is always created below.
				mp.release();//先釋放mp
				btnPlayMusic.setBackgroundResource(R.drawable.playmusic);
				//切換圖片遮罩
				if(!boolPan)//判斷平假名or片假名
		        {
				 // Both scripts share the sound files: ID 7 and ID 57 both reach index 6 of
				 // muChin, so both play raw/id007.
				 musId = Uri.parse("android.resource://" + PACKAGE_NAME + "/raw/id" + muChin[ID-1]);
		        }
				else
				{
				 musId = Uri.parse("android.resource://" + PACKAGE_NAME + "/raw/id" + muChin[ID-51]);
				}

				// MediaPlayer.create returns an already prepared player, so start can follow at
				// once.
				mp = MediaPlayer.create(LearnJapan_2_2.this, musId);
				mp.start();
			}
		});

    	btnPlayVideo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				btnPlayVideo.setBackgroundResource(R.drawable.playvideobtn);
				//切換圖片遮罩
		    	int id;//存放資源
		        // A new animation is built on every press, and all frames are decoded before it
		        // starts.
		        AnimationDrawable animationDrawable = new AnimationDrawable();//實體化
		    	if(!boolPan)//判斷平假名or片假名
		        {
		          // countVideo gives the frame count for the kana. Names join a three-digit ID and
		          // a two-digit frame number: ID 7, frame 3 gives id007a03, and ID 12, frame 11
		          // gives id012a11.
		          for(int i=1;i<=countVideo[ID-1];i++){//迴圈一次前送一張圖


		        	  // The four branches only pad the numbers: a zero before frame numbers below
		        	  // 10, and two zeros instead of one before IDs below 10.
		        	  if(i < 10){//用來編號  判斷要加入一位數或兩位數
		        		  if(ID<10){
		              	      id = getResources().getIdentifier("id00" + ID + "a0"+ i,"drawable",PACKAGE_NAME);
		        		  }
		        		  else{
		        			  id = getResources().getIdentifier("id0" + ID + "a0" + i,"drawable",PACKAGE_NAME);
		        		  }

		        	  }
		        	  else{
		        		  if(ID<10){
		        			  id = getResources().getIdentifier("id00" + ID + "a"+ i,"drawable",PACKAGE_NAME);
		        		  }
		        		  else{
		        			  id = getResources().getIdentifier("id0" + ID + "a"+ i,"drawable",PACKAGE_NAME);
		        		  }
		        	  }

		              		BitmapFactory.Options options = new BitmapFactory.Options();//Bitmap的選項
		              		options.inPurgeable = true;//設置動畫加載是否為暫存的方式
		              		options.inInputShareable = true;//設置動畫是否可共享
		              		// A sample size of 3 keeps one pixel in three along each side, so a
		              		// frame uses about one ninth of its full-size memory.
		              		options.inSampleSize = 3;//設置圖片壓縮比例
		              		//縮小解析度
		              		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id, options);//取得圖片資源
		              		BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);//透過Activity建立BitmapDrawable位圖
		              		// Each frame lasts 200 ms, so the 16 frames of ID 1 play for 3.2
		              		// seconds.
		              		animationDrawable.addFrame(bd, 200);
		        	}
		        }
		    	else
		        {
		          // Katakana frames use ID-50 in the name and b instead of a: ID 57, frame 3 gives
		          // id007b03. Their counts come from countVideo_pan at the same index.
		          for(int i=1;i<=countVideo_pan[ID-51];i++){

		        	  if(i < 10){
		        		    if(ID-50<10){
		        			  id = getResources().getIdentifier("id00" + (ID-50) + "b0"+ i,"drawable",PACKAGE_NAME);
		        		    }
		        		    else{
		        		      id = getResources().getIdentifier("id0" + (ID-50) + "b0"+ i,"drawable",PACKAGE_NAME);
		        		    }
		        	  }
		        	  else{
		        		    if(ID-50<10){
		        			  id = getResources().getIdentifier("id00" + (ID-50) + "b"+ i,"drawable",PACKAGE_NAME);
		        		    }
		        		    else{
		        		      id = getResources().getIdentifier("id0" + (ID-50) + "b"+ i,"drawable",PACKAGE_NAME);
		        		    }
		        	  }

		              		BitmapFactory.Options options = new BitmapFactory.Options();//Bitmap的選項
		              		options.inPurgeable = true;//設置動畫加載是否為暫存的方式
		              		options.inInputShareable = true;//設置動畫是否可共享
		              		options.inSampleSize = 3;//設置圖片壓縮比例
		              		//縮小解析度
		              		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id, options);//取得圖片資源
		              		BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);//透過Activity建立BitmapDrawable位圖
		              		animationDrawable.addFrame(bd, 200);
		        	}
		        }
			    // A one-shot animation stops on its last frame instead of looping.
			    animationDrawable.setOneShot(true);//動畫僅執行一次
		        // Set as the image, the animation is drawn over the still background that judgeID
		        // set.
		        videoWord.setImageDrawable(animationDrawable);//設置動畫至imageView
		        animationDrawable.start();//播放動畫並不重複播放
		        if(!animationDrawable.isRunning()){
		        	animationDrawable.stop();//動畫播放完即停止
		        }
			}
		});

    	btnPinPan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The script switch keeps the same position by moving ID by 50, so 7 becomes 57
				// and back. judgeText runs first because the row text differs between scripts;
				// judgeID and drawCanvas then reload the pictures and the grid for the new ID.
				if(!boolPan)//判斷平or片假名,並做切換
				{
					boolPan = true;
					btnPinPan.setBackgroundResource(R.drawable.jic13_1);
					ID += 50;
					judgeText();//更換問題題型為片假名
					judgeID();//判斷ID-->圖片、田字格等是否換成片假名的圖片.btn狀況
					drawCanvas();//設置田字格圖片
				}
				else
				{
					boolPan = false;
					btnPinPan.setBackgroundResource(R.drawable.jic13_2);
					ID -= 50;
					judgeText();
					judgeID();
					drawCanvas();
				}
				videoWord.setImageDrawable(new AnimationDrawable());//播放空的動畫
			}
		});

    	btnDel.setOnClickListener(new OnClickListener() {

    		@Override
    		public void onClick(View v) {
    			// Rebuilding the Drawl erases the strokes and paints the same grid again.
    			drawCanvas();//重畫圖片
    		}
    	});

    	btnPic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(LearnJapan_2_2.this,LearnJapan_2_3.class);
				bundle = new Bundle();
				// The current ID, including the katakana offset, is passed on so the next screen
				// shows the same kana; judgeIntent comes back with it for the back key.
				bundle.putInt("ID",ID);
				bundle.putBoolean("judgeIntent",judgeIntent);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.pageout,R.anim.pagein);
				finish();
			}
		});

    	btnAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Toggles the favourite flag for the current kana. Hiragana uses column r_ping and
				// katakana r_pan, in the same Japan row keyed by id plus the three-digit number.
				String query;
				String ping_pan;
				if(ID<51)//平假名資料庫
				{
					 // For ID 7 this reads r_ping where id is id007; for ID 57 it reads r_pan of
					 // that same row.
					 query = "SELECT r_ping FROM Japan WHERE id=='id"+ muChin[ID-1] + "'";
					 ping_pan = "r_ping";
				}
				else
				{
					 query = "SELECT r_pan FROM Japan WHERE id=='id"+ muChin[ID-51] + "'";
					 ping_pan = "r_pan";
				}

				//Database
				DBhelper.initManager(getApplication());//利用單例模式初始化類
				mg = DBhelper.getManager();//取得單例
		        SQLiteDatabase db = mg.getDatabase("japanFinalDB2.sqlite");//取得Database
				cursor = db.rawQuery(query,null);//帶入查詢命令
		       // The cursor is closed in finally, so it is released even if reading a column
		       // throws.
		       try {
			        // 取得第一個查詢結果
			        if (cursor.moveToFirst())
	                {
	                    do {

	                        // 讀取包含所有欄位的指定資料
	                        for (int i = 0; i < cursor.getColumnCount(); i++)
	                        {
	                        	// ID2 is the position without the katakana offset, so
	                        	// muChin[ID2-1] names the same row as the query above.
	                        	int ID2 = ID;
	               	         	if(ID>50)
	               	         	{
	               	         		ID2 = ID-50;
	               	         	}
	                            // Values are compared as strings. Exactly 0 is switched to 1 with
	                            // the filled icon; any other value is written back as 0 with the
	                            // empty icon.
	                            if(cursor.getString(i).equals("0"))
	                            {
	                            	ContentValues cv = new ContentValues();

	                        		cv.put(ping_pan, "1");
	                        		// Only the column named by ping_pan is updated, so the other
	                        		// script's flag in the same row is left as it was.
	                        		db.update("Japan", cv,"id='id"+muChin[ID2-1]+"'", null);
	                        		btnAdd.setBackgroundResource(R.drawable.jic18_3);
	                            }
	                            else
	                            {
	                            	ContentValues cv = new ContentValues();

	                        		cv.put(ping_pan, "0");
	                        		db.update("Japan", cv,"id='id"+muChin[ID2-1]+"'", null);
	                        		btnAdd.setBackgroundResource(R.drawable.jic18_1);
	                        	}
	                        }
		            } while (cursor.moveToNext());
	             }

             } finally {
	              cursor.close();
             }

			}
		});
    }

    /**
     * Refreshes every per-kana view for the current ID. The next and picture buttons are reset
     * first, then the tables for the script are read and the row-end checks run, and finally the
     * favourite icon is reloaded from the database.
     */
    public void judgeID(){//判斷ID
       btnPic.setEnabled(true);
       btnNext.setBackgroundResource(R.drawable.nextbtn);
       btnPic.setBackgroundResource(R.drawable.wordbtn);
       // IDs below 50 index the hiragana tables at ID-1, and the rest index the katakana tables at
       // ID-51. For example, ID 57 shows the picture and romaji at index 6.
       if(ID<50)
       {
    	   judgeLastNext();
    	   videoWord.setBackgroundResource(videoWords[ID-1]);
		   picBecome.setImageResource(picBecomes[ID-1]);
		   txtRome.setText(rome[ID-1]);
		   judgeLike();
       }
       else
       {
    	   // Only at ID 95 is the picture button greyed out and disabled. The two calls at the top
    	   // of this method re-enable it for every other ID.
    	   if(ID == 95)
    	   {
    		   btnPic.setBackgroundResource(R.drawable.jic19_3);
    		   btnPic.setEnabled(false);
    	   }
    	   judgeLastNext_pan();
    	   videoWord.setBackgroundResource(videoWords_pan[ID-51]);
		   picBecome.setImageResource(picBecomes_pan[ID-51]);
		   txtRome.setText(rome[ID-51]);
		   judgeLike();
       }
       // This only asks the VM to collect garbage, such as bitmaps left behind by the replaced
       // Drawl and animation.
       System.gc();//指派JVM執行垃圾收集
    }

    /**
     * Maps ID to its row of the kana table. Rows hold five kana except 36–38 and 44–46, and their
     * katakana twins 86–88 and 94–96, which hold three. For example, ID 40 falls in 39–43 and
     * shows listPin[8]; an ID outside every range leaves the text unchanged.
     */
    public void judgeText(){//判斷題型
    	if(ID>=1&&ID<=5)
        {
       	 textWord.setText(listPin[0]);
        }
        else if(ID>=6&&ID<=10)
        {
       	 textWord.setText(listPin[1]);
        }
        else if(ID>=11&&ID<=15)
        {
       	 textWord.setText(listPin[2]);
        }
        else if(ID>=16&&ID<=20)
        {
       	 textWord.setText(listPin[3]);
        }
        else if(ID>=21&&ID<=25)
        {
       	 textWord.setText(listPin[4]);
        }
        else if(ID>=26&&ID<=30)
        {
       	 textWord.setText(listPin[5]);
        }
        else if(ID>=31&&ID<=35)
        {
       	 textWord.setText(listPin[6]);
        }
        else if(ID>=36&&ID<=38)
        {
           	 textWord.setText(listPin[7]);
        }
        else if(ID>=39&&ID<=43)
        {
           	 textWord.setText(listPin[8]);
        }
        else if(ID>=44&&ID<=46)
        {
          	 textWord.setText(listPin[9]);
        }
        else if(ID>=51&&ID<=55)
        {
       	 // The katakana rows repeat the hiragana ranges shifted by 50.
       	 textWord.setText(listPan[0]);
        }
        else if(ID>=56&&ID<=60)
        {
       	 textWord.setText(listPan[1]);
        }
        else if(ID>=61&&ID<=65)
        {
       	 textWord.setText(listPan[2]);
        }
        else if(ID>=66&&ID<=70)
        {
       	 textWord.setText(listPan[3]);
        }
        else if(ID>=71&&ID<=75)
        {
       	 textWord.setText(listPan[4]);
        }
        else if(ID>=76&&ID<=80)
        {
       	 textWord.setText(listPan[5]);
        }
        else if(ID>=81&&ID<=85)
        {
       	 textWord.setText(listPan[6]);
        }
        else if(ID>=86&&ID<=88)
        {
       	 textWord.setText(listPan[7]);
        }
        else if(ID>=89&&ID<=93)
        {
       	 textWord.setText(listPan[8]);
        }
        else if(ID>=94&&ID<=96)
        {
       	 textWord.setText(listPan[9]);
        }
    }

    /**
     * Sets the favourite icon from the stored flag: 0 shows the empty jic18_1, and any other value
     * the filled jic18_3. If no row matches, the icon keeps its previous image.
     */
    public void judgeLike(){//判斷最愛切換圖片
    	String query;//宣告字串變數以判斷是否最愛
		if(ID<51)//平假名資料庫
		{
			 query = "SELECT r_ping FROM Japan WHERE id=='id"+ muChin[ID-1] + "'";
		}
		else//片假名資料庫
		{
			 query = "SELECT r_pan FROM Japan WHERE id=='id"+ muChin[ID-51] + "'";
		}
		//開啟資料庫
		DBhelper.initManager(getApplication());
		mg = DBhelper.getManager();
	    SQLiteDatabase db = mg.getDatabase("japanFinalDB2.sqlite");
		// The shared cursor field is reused here and by the favourite toggle, and each use closes
		// it before returning.
		cursor = db.rawQuery(query,null);//帶入SQL查詢命令
	       try {
	    	   // 取得第一個查詢結果
		        if (cursor.moveToFirst())
                {
                    do {// 讀取包含所有欄位的指定資料
                        for (int i = 0; i < cursor.getColumnCount(); i++)
                        {
                            if(cursor.getString(i).equals("0"))
                            {
                            	btnAdd.setBackgroundResource(R.drawable.jic18_1);//無加入最愛
                            }
                            else
                            {
                            	btnAdd.setBackgroundResource(R.drawable.jic18_3);//已加入最愛圖示
                            }
                        }

            } while (cursor.moveToNext());
             }

       }
        finally {
             cursor.close();
      }
    }


    /**
     * Position in the row drives the buttons. The first kana (1, 6, … 44) disables Previous, the
     * second re-enables it, and the last (5, 10, … 38, 43, 46) disables Next. Next is re-enabled
     * at the top of every call, so only the last kana keeps it off; middle kana leave Previous as
     * an earlier call set it.
     */
    public void judgeLastNext(){//判斷頭尾btn,平假名
    	btnPinPan.setBackgroundResource(R.drawable.pinbtn);//切換為平假名按鈕圖片
		btnNext.setEnabled(true);//判斷btn的狀態
		btnNext.setBackgroundResource(R.drawable.nextbtn);
    	if(ID!=1&&ID!=6&&ID!=11&&ID!=16&&ID!=21&&ID!=26&&ID!=31&&ID!=36&&ID!=39&&ID!=44)
    	{
    		if(ID!=2&&ID!=7&&ID!=12&&ID!=17&&ID!=22&&ID!=27&&ID!=32&&ID!=37&&ID!=40&&ID!=45)
    		{
    			if(ID==5||ID==10||ID==15||ID==20||ID==25||ID==30||ID==35||ID==38||ID==43||ID==46)
	    		{
	    			btnNext.setBackgroundResource(R.drawable.jic22_3);
	    			btnNext.setEnabled(false);//btn為不可觸狀態(最後一題)
	    		}
    		}else
    		{
    			btnLast.setEnabled(true);
    			btnLast.setBackgroundResource(R.drawable.lastbtn);
    		}
    	}
    	else
    	{
    		btnLast.setBackgroundResource(R.drawable.jic21_3);
    		btnLast.setEnabled(false);//btn為不可觸狀態(最前題)
    	}
    }

    /**
     * The same rules apply to katakana with every ID 50 higher. For example, 86 is the first and
     * 88 the last of a three-kana row.
     */
    public void judgeLastNext_pan(){//判斷頭尾btn,片假名
    	btnPinPan.setBackgroundResource(R.drawable.panbtn);
		btnNext.setEnabled(true);
		btnNext.setBackgroundResource(R.drawable.nextbtn);
    	if(ID!=51&&ID!=56&&ID!=61&&ID!=66&&ID!=71&&ID!=76&&ID!=81&&ID!=86&&ID!=89&&ID!=94)
    	{
    		if(ID!=52&&ID!=57&&ID!=62&&ID!=67&&ID!=72&&ID!=77&&ID!=82&&ID!=87&&ID!=90&&ID!=95)
    		{
    			if(ID==55||ID==60||ID==65||ID==70||ID==75||ID==80||ID==85||ID==88||ID==93||ID==96)
	    		{
	    			btnNext.setBackgroundResource(R.drawable.jic22_3);
	    			btnNext.setEnabled(false);
	    		}
    		}else
    		{
    			btnLast.setEnabled(true);
    			btnLast.setBackgroundResource(R.drawable.lastbtn);
    		}
    	}
    	else
    	{
    		btnLast.setBackgroundResource(R.drawable.jic21_3);
    		btnLast.setEnabled(false);
    	}
    }

    /*-----------Drawl class-----------*/
    class Drawl extends View
    {
    	//canvas畫布
        private Paint paint = new Paint(Paint.DITHER_FLAG);
        /**
         * Field initialisers run before the constructor body, and this bitmap alone holds the grid
         * and the strokes. At density 2.0 the 133 by 148 dp size gives 266 by 296 pixels.
         */
        private Bitmap bitmap = Bitmap.createBitmap(dip2px(context,width), dip2px(context,height), Config.ARGB_8888);
        /**
         * Draws into the bitmap once the constructor calls setBitmap, unlike the Canvas passed to
         * onDraw.
         */
        private Canvas canvas = new Canvas();
        private int blcolor;//存放背景顏色圖片
        /**
         * The last touch position, which starts the next line segment.
         */
        private int mov_x;
        private int mov_y;

        /**
         * Paints the grid for the current kana, chosen by boolPan and scaled to fit the bitmap. It
         * then sets a 10-pixel anti-aliased red stroke for the finger.
         */
        public Drawl(Context context) {
                super(context);
                canvas.setBitmap(bitmap);
                if(!boolPan)//判斷平或片假名
                {
                	// 背景圖片
                	Bitmap mFinalbitmap = BitmapFactory.decodeResource(getResources(),btnCanvases[ID-1]);
                	// 做縮放到系統.xml定義的大小
                	mFinalbitmap = resizeImage(mFinalbitmap,dip2px(context,width), dip2px(context,height));
                	// The image is drawn at the top-left corner. Any part of the bitmap it does
                	// not cover stays transparent.
                	canvas.drawBitmap(mFinalbitmap, 0, 0, null);
                }
                else
                {
                	Bitmap mFinalbitmap_pan;
                	// 背景圖片
                	mFinalbitmap_pan = BitmapFactory.decodeResource(getResources(),btnCanvases_pan[ID-51]);
                	// 做縮放到系統.xml定義的大小
                	mFinalbitmap_pan = resizeImage(mFinalbitmap_pan,dip2px(context,width), dip2px(context,height));

                	canvas.drawBitmap(mFinalbitmap_pan, 0, 0, null);
                }

                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(10f);
                paint.setColor(Color.RED);//畫筆顏色
                paint.setAntiAlias(true);//設定是否平滑處理
        }

        @Override
        protected void onDraw(Canvas canvas) {//方法來更新顯示空間的內容
                // Only the bitmap is copied to the screen, so strokes survive redraws because they
                // were painted into it.
                if (bitmap != null) {//準備畫圖
                        canvas.drawBitmap(bitmap, 0, 0, null);
                }
        }

        /**
         * Down draws a dot, and each move draws a segment from the last recorded point to the
         * current one. Every event then records its own position. Returning true claims the
         * gesture, so move events keep arriving.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event )
        {
                if(event.getAction() == MotionEvent.ACTION_MOVE)//移動事件
                {
                        canvas.drawLine( mov_x,  mov_y, event.getX(), event.getY(), paint);
                        invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN)//按下
                {
                        mov_x = (int)event.getX();//宣告圖筆跡起始位置
                        mov_y = (int)event.getY();//宣告圖筆跡起始位置
                        canvas.drawPoint(mov_x, mov_y, paint);//畫點
                        invalidate();
                }

                mov_x = (int)event.getX();
                mov_y = (int)event.getY();
                return true;
        }
        /**
         * Fits the image inside maxWidth by maxHeight while keeping its aspect ratio, and never
         * enlarges it. For example, 400 by 300 into 266 by 296: the height stays at 296, the width
         * becomes 394, which is too wide, so the result is 266 by 199.
         */
        public Bitmap resizeImage(Bitmap image, int maxWidth,int maxHeight)
        {
    	    Bitmap resizedImage = null;
    	    try
    	    {
    		    int imageHeight = image.getHeight();
    		    if(imageHeight>maxHeight) imageHeight = maxHeight;

    		    int imageWidth = (imageHeight*(image.getWidth()))/image.getHeight();
    		    if(imageWidth>maxWidth){
    			        imageWidth = maxWidth;
    			        imageHeight = (imageWidth*(image.getHeight()))/image.getWidth();
    		    }
    		    // Both limits are applied once more after the integer divisions.
    		    if(imageHeight>maxHeight) imageHeight = maxHeight;
    		    if(imageWidth>maxWidth) imageWidth = maxWidth;

    		    resizedImage = Bitmap.createScaledBitmap(image, imageWidth, imageHeight, true);
    	    }
    	    catch(OutOfMemoryError e){
    			e.printStackTrace();
    	    }
    	    catch(NullPointerException npe){
    		    	npe.printStackTrace();
    	    }
    	    catch(Exception e)
    	    {
    			e.printStackTrace();
    	    }

    	    // This is null when decoding or scaling failed and the error was caught above.
    	    return resizedImage;
        }
    }
    /*-----------------------------------*/

    public static int dip2px(Context context, float dipValue){
            // Converts dp to pixels using the screen density, rounded to the nearest integer. For
            // example, 133 dp at density 1.5 is 199.5, plus 0.5 gives 200.
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dipValue * scale + 0.5f);
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back leads to LearnJapan_5_1 when the screen arrived with judgeIntent true, and to
    	// LearnJapan_2 otherwise. Other keys get only the default handling.
    	if(keyCode==KeyEvent.KEYCODE_BACK){
    		if(judgeIntent)
    		{
    			Intent i = new Intent(LearnJapan_2_2.this,LearnJapan_5_1.class);
    			startActivity(i);
                overridePendingTransition(R.anim.pageout,R.anim.pagein);
                finish();
    		}
    		else
    		{
				Intent i = new Intent(LearnJapan_2_2.this,LearnJapan_2.class);
				startActivity(i);
                overridePendingTransition(R.anim.pageout,R.anim.pagein);
                finish();
    		}
    	}

		return super.onKeyDown(keyCode, event);
	}

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// The last sound's player is freed with the screen.
    	mp.release();
    }

}
