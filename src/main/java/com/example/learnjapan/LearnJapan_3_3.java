/*
 * Runs a three-choice quiz screen that shows one image from the picture arrays and asks the player
 * to tap the matching entry among three answer images. random() draws the shared indices,
 * showPic() shows the question image, and ansPin, ansPan or ansBoth fill the answer slots. Those
 * three steps must run in that order, because showPic and the ans methods only read the indices
 * random() leaves behind. The mode flags, the counters numTest and correct, and the index fields
 * are shared state read by every step. An answer tap scores the round and calls nextPage(), whose
 * two-second timer either ends the quiz through showResult() or draws the next question.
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
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import tw.com.ralvotra.hiraganafree.R;

public class LearnJapan_3_3 extends Activity
{
	Context context = this;
	ImageButton btn1,btn2,btn4,btn5,btnPin,btnPan,btnBoth,btnBack,btnPic;
	TextView textNum,textRight;
	ImageView picAns1,picAns2,picAns3;
	/**
	 * Holds the three answer image views, indexed so that slot random2 is the correct one. The
	 * array is built from fields that are still null at this point, so onCreate writes each slot
	 * directly with findViewById.
	 */
	ImageView []picAns = {picAns1,picAns2,picAns3};
	LinearLayout LinearLayoutAns1,LinearLayoutAns2,LinearLayoutAns3;
	/**
	 * Mode flags: the shown handlers keep exactly one of the three true, and random, showPic, the
	 * ans methods and showResult branch on them in the order Pin, Pan, Both.
	 */
	Boolean boolPin = true;
	Boolean boolPan = false;
	Boolean boolBoth = false;
	/**
	 * Number of right answers in the current run; the answer handlers rebuild it from textRight's
	 * text plus one, so the TextView and this field move together.
	 */
	int correct = 0;
	/**
	 * Number of the question now on screen, counted before it is answered, so after an answer
	 * numTest minus correct is the count of wrong answers so far.
	 */
	int numTest = 0;
	/**
	 * random is the index of the correct entry, random2 the slot (0 to 2) that shows it, random3
	 * and random4 the two wrong entries, and random5 picks the Pin (0) or Pan (1) arrays in Both
	 * mode.
	 */
	int random,random2,random3,random4,random5;
	/**
	 * Player for the right and wrong sounds; it starts as an empty player so that the first
	 * release() in rightMusic or wrongMusic has something to release.
	 */
	MediaPlayer mp1;
	/**
	 * Holds the latest pause timer so onDestroy can cancel it.
	 */
	CountDownTimer timer;
	/**
	 * Builder reused by showResult to create each result dialog.
	 */
	AlertDialog.Builder builder;
	private AdView adView;
	
	/**
	 * Pin arrays hold 46 entries. random() draws indices 0 to 45 from them.
	 */
	int[] imagePicPin = {R.drawable.w_p_id001a,R.drawable.w_p_id002a,R.drawable.w_p_id003a,R.drawable.w_p_id004a,R.drawable.w_p_id005a,
		R.drawable.w_p_id006a,R.drawable.w_p_id007a,R.drawable.w_p_id008a,R.drawable.w_p_id009a,R.drawable.w_p_id010a,
		R.drawable.w_p_id011a,R.drawable.w_p_id012a,R.drawable.w_p_id013a,R.drawable.w_p_id014a,R.drawable.w_p_id015a,
		R.drawable.w_p_id016a,R.drawable.w_p_id017a,R.drawable.w_p_id018a,R.drawable.w_p_id019a,R.drawable.w_p_id020a,
		R.drawable.w_p_id021a,R.drawable.w_p_id022a,R.drawable.w_p_id023a,R.drawable.w_p_id024a,R.drawable.w_p_id025a,
		R.drawable.w_p_id026a,R.drawable.w_p_id027a,R.drawable.w_p_id028a,R.drawable.w_p_id029a,R.drawable.w_p_id030a,
		R.drawable.w_p_id031a,R.drawable.w_p_id032a,R.drawable.w_p_id033a,R.drawable.w_p_id034a,R.drawable.w_p_id035a,
		R.drawable.w_p_id036a,R.drawable.w_p_id037a,R.drawable.w_p_id038a,R.drawable.w_p_id039a,R.drawable.w_p_id040a,
		R.drawable.w_p_id041a,R.drawable.w_p_id042a,R.drawable.w_p_id043a,R.drawable.w_p_id044a,R.drawable.w_p_id045a,
		R.drawable.w_p_id046a};   
	/**
	 * Pan arrays hold 45 entries, and indices 0 to 44 are drawn from them. Each picture array and
	 * its word array must keep the same order, because one index picks both.
	 */
	int[] imagePicPan = {R.drawable.w_p_id001b,R.drawable.w_p_id002b,R.drawable.w_p_id003b,R.drawable.w_p_id004b,R.drawable.w_p_id005b,
		R.drawable.w_p_id006b,R.drawable.w_p_id007b,R.drawable.w_p_id008b,R.drawable.w_p_id009b,R.drawable.w_p_id010b,
		R.drawable.w_p_id011b,R.drawable.w_p_id012b,R.drawable.w_p_id013b,R.drawable.w_p_id014b,R.drawable.w_p_id015b,
		R.drawable.w_p_id016b,R.drawable.w_p_id017b,R.drawable.w_p_id018b,R.drawable.w_p_id019b,R.drawable.w_p_id020b,
		R.drawable.w_p_id021b,R.drawable.w_p_id022b,R.drawable.w_p_id023b,R.drawable.w_p_id024b,R.drawable.w_p_id025b,
		R.drawable.w_p_id026b,R.drawable.w_p_id027b,R.drawable.w_p_id028b,R.drawable.w_p_id029b,R.drawable.w_p_id030b,
		R.drawable.w_p_id031b,R.drawable.w_p_id032b,R.drawable.w_p_id033b,R.drawable.w_p_id034b,R.drawable.w_p_id035b,
		R.drawable.w_p_id036b,R.drawable.w_p_id037b,R.drawable.w_p_id038b,R.drawable.w_p_id039b,R.drawable.w_p_id040b,
		R.drawable.w_p_id041b,R.drawable.w_p_id042b,R.drawable.w_p_id043b,R.drawable.w_p_id044b,R.drawable.w_p_id046b};
	/**
	 * Word images for Pin mode, index-aligned with imagePicPin so the same random value picks a
	 * picture and its matching word.
	 */
	int[] imageWordPin = {R.drawable.w_id001a,R.drawable.w_id002a,R.drawable.w_id003a,R.drawable.w_id004a,R.drawable.w_id005a,
		R.drawable.w_id006a,R.drawable.w_id007a,R.drawable.w_id008a,R.drawable.w_id009a,R.drawable.w_id010a,
		R.drawable.w_id011a,R.drawable.w_id012a,R.drawable.w_id013a,R.drawable.w_id014a,R.drawable.w_id015a,
		R.drawable.w_id016a,R.drawable.w_id017a,R.drawable.w_id018a,R.drawable.w_id019a,R.drawable.w_id020a,
		R.drawable.w_id021a,R.drawable.w_id022a,R.drawable.w_id023a,R.drawable.w_id024a,R.drawable.w_id025a,
		R.drawable.w_id026a,R.drawable.w_id027a,R.drawable.w_id028a,R.drawable.w_id029a,R.drawable.w_id030a,
		R.drawable.w_id031a,R.drawable.w_id032a,R.drawable.w_id033a,R.drawable.w_id034a,R.drawable.w_id035a,
		R.drawable.w_id036a,R.drawable.w_id037a,R.drawable.w_id038a,R.drawable.w_id039a,R.drawable.w_id040a,
		R.drawable.w_id041a,R.drawable.w_id042a,R.drawable.w_id043a,R.drawable.w_id044a,R.drawable.w_id045a,
		R.drawable.w_id046a};
	/**
	 * Word images for Pan mode, index-aligned with imagePicPan.
	 */
	int[] imageWordPan = {R.drawable.w_id001b,R.drawable.w_id002b,R.drawable.w_id003b,R.drawable.w_id004b,R.drawable.w_id005b,
		R.drawable.w_id006b,R.drawable.w_id007b,R.drawable.w_id008b,R.drawable.w_id009b,R.drawable.w_id010b,
		R.drawable.w_id011b,R.drawable.w_id012b,R.drawable.w_id013b,R.drawable.w_id014b,R.drawable.w_id015b,
		R.drawable.w_id016b,R.drawable.w_id017b,R.drawable.w_id018b,R.drawable.w_id019b,R.drawable.w_id020b,
		R.drawable.w_id021b,R.drawable.w_id022b,R.drawable.w_id023b,R.drawable.w_id024b,R.drawable.w_id025b,
		R.drawable.w_id026b,R.drawable.w_id027b,R.drawable.w_id028b,R.drawable.w_id029b,R.drawable.w_id030b,
		R.drawable.w_id031b,R.drawable.w_id032b,R.drawable.w_id033b,R.drawable.w_id034b,R.drawable.w_id035b,
		R.drawable.w_id036b,R.drawable.w_id037b,R.drawable.w_id038b,R.drawable.w_id039b,R.drawable.w_id040b,
		R.drawable.w_id041b,R.drawable.w_id042b,R.drawable.w_id043b,R.drawable.w_id044b,R.drawable.w_id046b};

    /**
     * Sets up a full-screen portrait screen, binds the views, shows the first question in Pin mode
     * (the mode the flags start in) and attaches all click handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);        
        // The title feature must be requested before setContentView, or the window call fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);               
        setContentView(R.layout.learnjapan_3_3);
        
        btn1 = (ImageButton) findViewById(R.id.btn1);
        btn2 = (ImageButton) findViewById(R.id.btn2);
        btn4 = (ImageButton) findViewById(R.id.btn4);
        btn5 = (ImageButton) findViewById(R.id.btn5);
        btnPin = (ImageButton) findViewById(R.id.btnPin);
        btnPan = (ImageButton) findViewById(R.id.btnPan);
        btnBoth = (ImageButton) findViewById(R.id.btnBoth);
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        btnPic = (ImageButton) findViewById(R.id.btnPic);
        textNum = (TextView) findViewById(R.id.textNum);
        textRight = (TextView) findViewById(R.id.textRight);
        // These assignments replace the null entries placed in picAns when the field was
        // initialised.
        picAns[0] = (ImageView) findViewById(R.id.picAns1);
        picAns[1] = (ImageView) findViewById(R.id.picAns2);
        picAns[2] = (ImageView) findViewById(R.id.picAns3);
        LinearLayoutAns1 = (LinearLayout) findViewById(R.id.LinearLayoutAns1);
        LinearLayoutAns2 = (LinearLayout) findViewById(R.id.LinearLayoutAns2);
        LinearLayoutAns3 = (LinearLayout) findViewById(R.id.LinearLayoutAns3);
        // The builder and player are created here because both need the activity to exist.
        builder = new AlertDialog.Builder(this);  
        mp1 = new MediaPlayer();
        
        // The first question number is the number already shown in textNum plus one; parseInt
        // throws if that text is not a plain integer.
        numTest = Integer.parseInt(textNum.getText().toString())+1;//初始值1
	    textNum.setText(String.valueOf(numTest));
        
        btnBack.setBackgroundResource(R.drawable.backbtn);

        // Pin mode is active at start, so ansPin is the matching answer builder; random() has to
        // come first because showPic and ansPin only read its indices.
        random();
	    showPic();
		ansPin();
				
        // Listeners are attached after the first question is drawn, so no answer tap can run
        // before random2 has a value.
        onClickEvent();
        /* Create the adView */
        adView = new AdView(this, AdSize.SMART_BANNER, "YOUR_AD_UNIT_ID");

        /* Lookup the LinearLayout with the id "ad" */
        LinearLayout layout = (LinearLayout) findViewById(R.id.ad);

        /* Add the adView to it */
        layout.addView(adView);

        /* Initiate a generic request to load it with an ad */
        adView.loadAd(new AdRequest());
    }
    
    /**
     * Attaches every click handler. It is also called again after each question;
     * setOnClickListener replaces any earlier listener, so repeat calls do not stack handlers.
     */
    public void onClickEvent()
    {
    	btnPin.setOnClickListener(new View.OnClickListener()
    	{
            public void onClick(View arg0)
            {
            	// The mode changes only when another mode is active; tapping the current mode
            	// button does nothing, so the run is not reset by accident.
            	if(boolPan || boolBoth)//按下平假名
            	{
            		// Switching mode starts a new run: question 1 with no right answers, on screen
            		// and in the fields.
            		numTest = 1;//初始值1
            	    correct = 0;
            	    textNum.setText(String.valueOf(numTest));
            	    textRight.setText(String.valueOf(correct));
            	    
            		boolPin = true;
                	boolPan = false;
                	boolBoth = false; 
                    // Button backgrounds mark the chosen mode: the _2 image for the active mode
                    // and _1 for the other two.
                    btnPin.setBackgroundResource(R.drawable.jic38_2);            
                    btnPan.setBackgroundResource(R.drawable.jic39_1);
                    btnBoth.setBackgroundResource(R.drawable.jic40_1);
                    
                    // The new flags must be set before random() runs, because random reads them to
                    // choose the index range.
                    random();
            	    showPic();
                    ansPin();                 
            	}            	
            }
        });
    	btnPan.setOnClickListener(new View.OnClickListener()
    	{
            public void onClick(View arg0)
            {
            	// Same as the Pin handler, but switches to Pan mode and fills the answers with
            	// ansPan.
            	if(boolPin || boolBoth)//按下片假名
            	{
            		numTest = 1;//初始值1
            	    correct = 0;
            	    textNum.setText(String.valueOf(numTest));
            	    textRight.setText(String.valueOf(correct));
            	    
            	    boolPin = false;
                	boolPan = true;
                	boolBoth = false;
                    btnPin.setBackgroundResource(R.drawable.jic38_1);  
                    btnPan.setBackgroundResource(R.drawable.jic39_2);
                    btnBoth.setBackgroundResource(R.drawable.jic40_1);
                    
                    random();
            	    showPic();
                    ansPan();
            	}
            }
        });
    	btnBoth.setOnClickListener(new View.OnClickListener()
    	{
            public void onClick(View arg0)
            {
            	// Same reset as the other mode buttons, then switches to Both mode, where each
            	// question draws from either set.
            	if(boolPin || boolPan)//按下綜合
            	{
            		numTest = 1;//初始值1
            	    correct = 0;
            	    textNum.setText(String.valueOf(numTest));
            	    textRight.setText(String.valueOf(correct));
            	    
            	    boolPin = false;
                	boolPan = false;
                	boolBoth = true;
                    btnPin.setBackgroundResource(R.drawable.jic38_1);            
                    btnPan.setBackgroundResource(R.drawable.jic39_1);
                    btnBoth.setBackgroundResource(R.drawable.jic40_2);
                    
                    random();
            	    showPic();
                    ansBoth();
            	}
            }
        });
    	// Goes to LearnJapan_3 with the page animation and finishes this screen, the same as the
    	// back key in onKeyDown.
    	btnBack.setOnClickListener(new View.OnClickListener()
    	{
            public void onClick(View v)
            {
                Intent i = new Intent(LearnJapan_3_3.this, LearnJapan_3.class);
        		startActivity(i);
        		overridePendingTransition(R.anim.pageout,R.anim.pagein);
        		finish();
            }
        });
    	// Each of these four buttons opens its own activity with the same page animation and
    	// finishes this screen.
    	btn1.setOnClickListener(new View.OnClickListener()
    	{
            public void onClick(View v)
            {
                Intent i = new Intent(LearnJapan_3_3.this, LearnJapan_main.class);
        		startActivity(i);
        		overridePendingTransition(R.anim.pageout,R.anim.pagein);
        		finish();
            }
        });
    	btn2.setOnClickListener(new View.OnClickListener()
    	{
            public void onClick(View v)
            {
        		Intent i = new Intent(LearnJapan_3_3.this, LearnJapan_2.class);
        		startActivity(i);
        		overridePendingTransition(R.anim.pageout,R.anim.pagein);
        		finish();
            }
        });
    	btn4.setOnClickListener(new View.OnClickListener()
    	{
            public void onClick(View v)
            {
                Intent i = new Intent(LearnJapan_3_3.this, LearnJapan_4.class);
        		startActivity(i);
        		overridePendingTransition(R.anim.pageout,R.anim.pagein);
        		finish();
            }
        });
    	btn5.setOnClickListener(new View.OnClickListener()
    	{
            public void onClick(View v)
            {
                Intent i = new Intent(LearnJapan_3_3.this, LearnJapan_5.class);
        		startActivity(i);
        		overridePendingTransition(R.anim.pageout,R.anim.pagein);
        		finish();
            }
        });
    	// Handles a tap on answer slot 0; the handlers for slots 1 and 2 follow the same steps for
    	// their own slot.
    	LinearLayoutAns1.setOnClickListener(new View.OnClickListener()
    	{
            public void onClick(View arg0)
            {
            	// The tapped slot gets the plain background first; the branch below then sets it
            	// to the right or wrong image.
            	LinearLayoutAns1.setBackgroundResource(R.drawable.testbtn2);
            	// All three slots are disabled, so no second answer can be given during the
            	// two-second pause; nextPage's timer enables them again.
            	LinearLayoutAns1.setEnabled(false);
            	LinearLayoutAns2.setEnabled(false);
            	LinearLayoutAns3.setEnabled(false);
            	// The answer is right only when the tapped slot equals random2; otherwise the
            	// tapped slot is marked wrong and slot random2 is shown as right.
            	if(random2 == 0)
            	{
            		rightMusic();
            		LinearLayoutAns1.setBackgroundResource(R.drawable.jic29_3);
            		// The count is read back from textRight and incremented, e.g. "3" becomes 4
            		// and is shown as "4".
            		correct = Integer.parseInt(textRight.getText().toString())+1;
            	    textRight.setText(String.valueOf(correct));
            	}
            	else if(random2 == 1)
            	{
            		// Example: with random2 = 1, tapping slot 0 marks slot 0 as wrong and slot 1
            		// as right, and correct is left unchanged.
            		wrongMusic();
            		LinearLayoutAns1.setBackgroundResource(R.drawable.jic29_4);
            		LinearLayoutAns2.setBackgroundResource(R.drawable.jic29_3);
            	}
            	else
            	{
            		wrongMusic();
            		LinearLayoutAns1.setBackgroundResource(R.drawable.jic29_4);
            		LinearLayoutAns3.setBackgroundResource(R.drawable.jic29_3);
            	}
            	nextPage();
            }
        });
    	LinearLayoutAns2.setOnClickListener(new View.OnClickListener()
    	{
            public void onClick(View arg0)
            {
            	LinearLayoutAns2.setBackgroundResource(R.drawable.testbtn2);
            	LinearLayoutAns2.setEnabled(false);
            	LinearLayoutAns1.setEnabled(false);
            	LinearLayoutAns3.setEnabled(false);
            	// For slot 1, random2 = 1 is the right answer; 0 or 2 reveals that slot instead.
            	if(random2 == 0)
            	{
            		wrongMusic();
            		LinearLayoutAns2.setBackgroundResource(R.drawable.jic29_4);
            		LinearLayoutAns1.setBackgroundResource(R.drawable.jic29_3);            		
            	}
            	else if(random2 == 1)
            	{
            		rightMusic();
            		LinearLayoutAns2.setBackgroundResource(R.drawable.jic29_3);
            		correct = Integer.parseInt(textRight.getText().toString())+1;
            	    textRight.setText(String.valueOf(correct));
            	}
            	else
            	{
            		wrongMusic();
            		LinearLayoutAns2.setBackgroundResource(R.drawable.jic29_4);
            		LinearLayoutAns3.setBackgroundResource(R.drawable.jic29_3);            		
            	}
            	nextPage();            	
            }
        });
    	LinearLayoutAns3.setOnClickListener(new View.OnClickListener()
    	{
            public void onClick(View arg0)
            {
            	LinearLayoutAns3.setBackgroundResource(R.drawable.testbtn2);
            	LinearLayoutAns3.setEnabled(false);
            	LinearLayoutAns1.setEnabled(false);
            	LinearLayoutAns2.setEnabled(false);
            	// For slot 2, only the else branch (random2 = 2) counts as right.
            	if(random2 == 0)
            	{
            		wrongMusic();
            		LinearLayoutAns3.setBackgroundResource(R.drawable.jic29_4);
            		LinearLayoutAns1.setBackgroundResource(R.drawable.jic29_3);
            	}
            	else if(random2 == 1)
            	{
            		wrongMusic();
            		LinearLayoutAns3.setBackgroundResource(R.drawable.jic29_4);
            		LinearLayoutAns2.setBackgroundResource(R.drawable.jic29_3);
            	}
            	else
            	{
            		rightMusic();
            		LinearLayoutAns3.setBackgroundResource(R.drawable.jic29_3);
            		correct = Integer.parseInt(textRight.getText().toString())+1;
            	    textRight.setText(String.valueOf(correct));
            	}
            	nextPage();            	
            }
        });
    }
    
    /**
     * Plays the wrong-answer sound on a new player; the old one is released first so only one
     * player is held at a time.
     */
    public void wrongMusic()
    {
    	// Releasing a player that has not finished cuts its sound off, so a quick second answer
    	// stops the first sound.
    	mp1.release();
  	    mp1 = MediaPlayer.create(context, R.raw.w);
  	    mp1.start();
    }
    
    /**
     * Plays the right-answer sound the same way wrongMusic plays the wrong one.
     */
    public void rightMusic()
    {
    	mp1.release();
  	    mp1 = MediaPlayer.create(context, R.raw.r);
  	    mp1.start();
    }
    
    /**
     * Draws the indices for one question. The ranges must match the array lengths, 0 to 45 for Pin
     * and 0 to 44 for Pan; a larger value would throw ArrayIndexOutOfBoundsException in showPic or
     * the ans methods. random3 and random4 may still repeat random or each other here, and the ans
     * methods redraw them until all three differ.
     */
    public void random()
    {
    	if(boolPin == true)
    	{
    		// 平假名總共有 46 個字
    		random = ((int)(Math.random()*46));//0~45
    		random2 = ((int)(Math.random()*3));//0~2
    		random3 = ((int)(Math.random()*46));//0~45
    		random4 = ((int)(Math.random()*46));//0~45
    	}
    	else if(boolPan == true)
    	{
    		// 片假名總共有 45 個字
    		random = ((int)(Math.random()*45));//0~44
    		random2 = ((int)(Math.random()*3));//0~2
    		random3 = ((int)(Math.random()*45));//0~44
    		random4 = ((int)(Math.random()*45));//0~44
    	}
    	else
    	{
    		// In Both mode random5 chooses the set first, and showPic and ansBoth read the same
    		// value, so the picture and all three words come from one set.
    		random5 = ((int)(Math.random()*2));//0~1
    		
    		if(random5 == 0) // 平假名
    		{
    			random = ((int)(Math.random()*46));//0~45
        		random2 = ((int)(Math.random()*3));//0~2
        		random3 = ((int)(Math.random()*46));//0~45
        		random4 = ((int)(Math.random()*46));//0~45
    		}
    		else // 片假名
    		{
    			random = ((int)(Math.random()*45));//0~44
        		random2 = ((int)(Math.random()*3));//0~2
        		random3 = ((int)(Math.random()*45));//0~44
        		random4 = ((int)(Math.random()*45));//0~44
    		}
    	}    	
    }
    
    /**
     * Shows the question image for index random from the picture array of the active set; in Both
     * mode it follows random5.
     */
    public void showPic()
    {
    	// 圖片
		if(boolPin == true)
    	{
			btnPic.setImageResource(imagePicPin[random]);
    	}
		else if(boolPan == true)
		{
			btnPic.setImageResource(imagePicPan[random]);
		}
		else
		{
			if(random5 == 0) // 平假名
			{
				btnPic.setImageResource(imagePicPin[random]);
			}
			else // 片假名
			{
				btnPic.setImageResource(imagePicPan[random]);
			}
		}
    }
    
    /**
     * Clears the three answer backgrounds and places the Pin word for random in slot random2 and
     * the two distractor words in the other two slots.
     */
    public void ansPin()
    {
    	//initiate ans 3 個選項
    	LinearLayoutAns1.setBackgroundResource(R.drawable.testbtn2);
        LinearLayoutAns2.setBackgroundResource(R.drawable.testbtn2);
        LinearLayoutAns3.setBackgroundResource(R.drawable.testbtn2);
        
    	// Redraws random3 until it differs from random and random4. Example: random = 5, random3 =
    	// 5, random4 = 9 forces a new draw for random3, say 12.
    	while(random3==random || random3==random4)
    	{
    		random3 = ((int)(Math.random()*46));
    	}
    	// The second loop then makes random4 differ from random and from the random3 just fixed;
    	// random3 is not drawn again, so all three end up distinct.
    	while(random4==random || random4==random3)
    	{
    		random4 = ((int)(Math.random()*46));
    	}
    	
    	// The correct word goes to slot random2, and the branches below fill the two other slots
    	// in index order: random3 in the lower free slot and random4 in the higher.
    	picAns[random2].setBackgroundResource(imageWordPin[random]);
    	// Example: random2 = 1 puts the answer in slot 1, random3 in slot 0 and random4 in slot 2.
    	if(random2 == 0)
    	{
    		picAns[1].setBackgroundResource(imageWordPin[random3]);
    		picAns[2].setBackgroundResource(imageWordPin[random4]);
    	}
    	else if(random2 == 1)
    	{
    		picAns[0].setBackgroundResource(imageWordPin[random3]);
    		picAns[2].setBackgroundResource(imageWordPin[random4]);
    	}
    	else
    	{
    		picAns[0].setBackgroundResource(imageWordPin[random3]);
    		picAns[1].setBackgroundResource(imageWordPin[random4]);
    	}
    }
    
    /**
     * Same as ansPin, but uses the Pan word images and the range 0 to 44.
     */
    public void ansPan()
    {
    	// 片假名總共有 45 個字
    	//initiate ans 3 個選項
    	LinearLayoutAns1.setBackgroundResource(R.drawable.testbtn2);
        LinearLayoutAns2.setBackgroundResource(R.drawable.testbtn2);
        LinearLayoutAns3.setBackgroundResource(R.drawable.testbtn2);
        
		while(random3==random||random3==random4)
		{
			random3 = ((int)(Math.random()*45));
		}
		while(random4==random||random4==random3)
		{
			random4 = ((int)(Math.random()*45));
		}

		picAns[random2].setBackgroundResource(imageWordPan[random]);
        if(random2 == 0)
    	{
        	picAns[1].setBackgroundResource(imageWordPan[random3]);
        	picAns[2].setBackgroundResource(imageWordPan[random4]);
    	}
        else if(random2 == 1)
        {
        	picAns[0].setBackgroundResource(imageWordPan[random3]);
        	picAns[2].setBackgroundResource(imageWordPan[random4]);
        }
        else
        {
        	picAns[0].setBackgroundResource(imageWordPan[random3]);
        	picAns[1].setBackgroundResource(imageWordPan[random4]);
        }
    }
    
    /**
     * Both-mode version of ansPin and ansPan: random5 chooses the word array and the redraw range,
     * so the words match the set showPic used.
     */
    public void ansBoth()
    {
    	//initiate
    	LinearLayoutAns1.setBackgroundResource(R.drawable.testbtn2);
        LinearLayoutAns2.setBackgroundResource(R.drawable.testbtn2);
        LinearLayoutAns3.setBackgroundResource(R.drawable.testbtn2);
        
    	//PinOrPan
    	if(random5 == 0) // 平假名
    	{
    		// The redraw range has to match the set chosen by random5, 0 to 45 here and 0 to 44 in
    		// the Pan branch.
    		while(random3==random||random3==random4)
    		{
    			random3 = ((int)(Math.random()*46));
    		}
    		while(random4==random||random4==random3)
    		{
    			random4 = ((int)(Math.random()*46));
    		}
    		
    		picAns[random2].setBackgroundResource(imageWordPin[random]);
    	}
    	else if(random5 == 1) // 片假名
    	{
    		while(random3==random||random3==random4)
    		{
    			random3 = ((int)(Math.random()*45));//0~44
    		}
    		while(random4==random||random4==random3)
    		{
    			random4 = ((int)(Math.random()*45));//0~44
    		}
    		 picAns[random2].setBackgroundResource(imageWordPan[random]);
    	}
       
        // Slot placement works as in ansPin; only the word array changes with random5.
        if(random2 == 0)
    	{
        	if(random5 == 0) // 平假名
        	{
        		picAns[1].setBackgroundResource(imageWordPin[random3]);
        		picAns[2].setBackgroundResource(imageWordPin[random4]);
        	}
        	else  // 片假名
        	{
        		picAns[1].setBackgroundResource(imageWordPan[random3]);
        		picAns[2].setBackgroundResource(imageWordPan[random4]);
        	}
    	}
        else if(random2 == 1)
        {
        	if(random5 == 0) // 平假名
        	{
        		picAns[0].setBackgroundResource(imageWordPin[random3]);
        		picAns[2].setBackgroundResource(imageWordPin[random4]);
        	}
        	else // 片假名
        	{
        		picAns[0].setBackgroundResource(imageWordPan[random3]);
        		picAns[2].setBackgroundResource(imageWordPan[random4]);
        	}
        }
        else
        {
        	if(random5 == 0) // 平假名
        	{
        		picAns[0].setBackgroundResource(imageWordPin[random3]);
        		picAns[1].setBackgroundResource(imageWordPin[random4]);
        	}
        	else  // 片假名
        	{
        		picAns[0].setBackgroundResource(imageWordPan[random3]);
        		picAns[1].setBackgroundResource(imageWordPan[random4]);
        	}
        }
    }
    
    /**
     * Returns true and opens the result dialog once five answers have been wrong; otherwise it
     * returns false and changes nothing. nextPage uses the return value to decide whether to draw
     * the next question.
     */
    public boolean showResult()
    {
    	boolean result=false;
    	// Example: on question 8 with 3 right, 8 - 3 = 5 wrong answers end the run; on question 8
    	// with 4 right, 4 wrong answers keep it going.
    	if(numTest-correct == 5)
    	{
    		// The dialog must be shown before setContentView and findViewById are used on it,
    		// because its window content is only set up once it is shown.
    		final AlertDialog dialog = builder.create();     
    	    dialog.show();     
	        // Neither touching outside the dialog nor the back key closes it. Only btnClose continues
	        // the quiz.
	        dialog.setCanceledOnTouchOutside(false);//防止触碰到空白頁面導致返回
	        dialog.setCancelable(false);
			
			/*使用dialog.setContentView，替換對話框的內容*/
	        dialog.setContentView(R.layout.learnjapan_testresult);
	        // btnClose comes from the replaced dialog layout, so this lookup only works after
	        // setContentView above.
	        ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
	        btnClose.setBackgroundResource(R.drawable.btnclose);
	        btnClose.setOnClickListener(new View.OnClickListener()
	    	{
	            public void onClick(View v)
	            {
	            	// Closing the dialog starts a new run in the same mode: the counters go back
	            	// to question 1 and 0 right, and a fresh question is drawn in the usual order
	            	// random, showPic, then the mode's ans method.
	            	dialog.cancel();//退出
	            	numTest = 1;//初始值1
					correct = 0;
					textNum.setText(String.valueOf(numTest));
				    textRight.setText(String.valueOf(correct));
				    LinearLayoutAns1.setBackgroundResource(R.drawable.testbtn2);
				    LinearLayoutAns2.setBackgroundResource(R.drawable.testbtn2);
				    LinearLayoutAns3.setBackgroundResource(R.drawable.testbtn2);
					//繼續測驗
	            	random();
	        	    showPic();
	        	    if(boolPin)
	        	    {
	        	    	ansPin();
	        	    }
	        	    else if(boolPan)
	        	    {
	        	    	ansPan();
	        	    }
	        	    else if(boolBoth)
	        	    {
	        	    	ansBoth();
	        	    }
	            	// The listeners are attached again, as nextPage does after each question.
	            	onClickEvent();
	            }
	        });
	        
	        TextView textRange = (TextView) dialog.findViewById(R.id.textRange);
	        TextView textNumber = (TextView) dialog.findViewById(R.id.textNumber);
	        TextView textCorrect = (TextView) dialog.findViewById(R.id.textCorrect);
	        TextView textPercent = (TextView) dialog.findViewById(R.id.textPercent);
	        // The range label follows the mode flags in the same order of checks used elsewhere.
	        if(boolPin)
	        {
	        	textRange.setText("平假名");
	        }
	        else if(boolPan)
	        {
	        	textRange.setText("片假名");
	        }
	        else if(boolBoth)
	        {
	        	textRange.setText("綜合");
	        }
	        else
	        {
	        	textRange.setText("自訂書籤");
	        }
	        textNumber.setText(String.valueOf(numTest));
	        textCorrect.setText(String.valueOf(correct));
	        // Computes the percentage truncated to two decimals: correct/numTest times 10000 is
	        // cut to an int, then divided by 100. Example: 1 right of 3 gives 3333.33, cut to
	        // 3333, shown as 33.33%; 3 of 8 gives 37.5%.
	        double percent = (double)correct/(double)numTest*10000;
	        percent = (double)((int)percent)/100;
	        textPercent.setText(percent+"%");

    	    result = true;
    	}
    	return result;
    }
    
    /**
     * Waits two seconds after an answer so the right and wrong marks stay visible, then either
     * ends the run or moves on to the next question.
     */
    public void nextPage()
    {
    	// Total time is 2000 ms with a tick every 1000 ms; only the ticks and the finish callback
    	// do any work.
    	timer = new CountDownTimer(2000, 1000)
		{
			// The mode buttons stay disabled during the pause, so a mode switch cannot reset the
			// run while an answer is still being scored.
			public void onTick(long millisUntilFinished)
			{
				btnPin.setEnabled(false);
				btnPan.setEnabled(false);
				btnBoth.setEnabled(false);
			}

			// The answer slots disabled by the tap handler are enabled again here, before the next
			// question or the result dialog appears.
			public void onFinish()
			{
				btnPin.setEnabled(true);
				btnPan.setEnabled(true);
				btnBoth.setEnabled(true);
				LinearLayoutAns1.setEnabled(true);
				LinearLayoutAns2.setEnabled(true);
				LinearLayoutAns3.setEnabled(true);
				
				// showResult opens the dialog and returns true when the run is over; only a false
				// result moves on to the next question.
				if(showResult() == false)//回傳false為測驗沒結束,true為測驗結束
				{
					// The next question number is the shown number plus one, so textNum stays the
					// running count that showResult compares with correct.
					numTest = Integer.parseInt(textNum.getText().toString())+1;
				    textNum.setText(String.valueOf(numTest));
				    
				    random();
            	    showPic();
            	    if(boolPin)
            	    {
            	    	ansPin();
            	    }
            	    else if(boolPan)
            	    {
            	    	ansPan();
            	    }
            	    else if(boolBoth)
            	    {
            	    	ansBoth();
            	    }
            	    // The listeners are attached again after each new question.
            	    onClickEvent();
				}
			}
		};
		timer.start();
    }
    
    /**
     * The back key leads to LearnJapan_3 and finishes this screen, the same as btnBack.
     */
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if (keyCode == KeyEvent.KEYCODE_BACK) {  
        	Intent i = new Intent(LearnJapan_3_3.this, LearnJapan_3.class);
    		startActivity(i);
    		overridePendingTransition(R.anim.pageout,R.anim.pagein);
    		finish();
        }  
        // The event still goes to the superclass after finish() has been called.
        return super.onKeyDown(keyCode, event);  
    }// end onKeyDown  

    /**
     * Stops the pause timer and releases the sound player when the screen is destroyed.
     */
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	// A pending next question would open its result on the screen that is gone.
    	if(timer != null)
    	{
    		timer.cancel();
    	}
    	// Releases whichever player rightMusic or wrongMusic last created, or the empty player
    	// made in onCreate if no answer was given.
    	mp1.release();
    }
}
