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
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.ralvotra.hiraganafree.R;

//例字頁: 顯示上頁假名的例字圖片、單字與中文意思, 返回時回到 LearnJapan_2_2 的同一個字
public class LearnJapan_2_3 extends Activity{

	ImageButton btnBack;
	ImageView wordPic, wordImage;
	TextView textMean;
	int ID;
	Boolean judgeIntent = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.learnjapan_2_3);

		// Numbered as in LearnJapan_2_2: 1 to 46 hiragana, 51 to 96 katakana. LearnJapan_2_2
		// finished itself, so it gets both extras back to show the same kana and keep its back key.
		Bundle b = this.getIntent().getExtras();
		// ID must be 1 to 46 or 51 to 96, as the translate tables are read at ID - 1 or ID - 51.
		ID = b.getInt("ID");
		judgeIntent = b.getBoolean("judgeIntent");

		btnBack = (ImageButton) findViewById(R.id.btnBack);
		wordPic = (ImageView) findViewById(R.id.wordPic);
		wordImage = (ImageView) findViewById(R.id.wordImage);
		textMean = (TextView) findViewById(R.id.textMean);
		btnBack.setBackgroundResource(R.drawable.backbtn);

		// The drawables are named by the three-digit kana number plus a (hiragana) or b (katakana),
		// for example ID 57 gives w_p_id007b and w_id007b; the meanings are test 4's tables.
		String name = (ID > 50) ? String.format("id%03db", ID - 50) : String.format("id%03da", ID);
		// getIdentifier returns 0 when no drawable has the name.
		wordPic.setImageResource(getResources().getIdentifier("w_p_" + name, "drawable", getPackageName()));
		wordImage.setImageResource(getResources().getIdentifier("w_" + name, "drawable", getPackageName()));
		// For example ID 57 reads pan_translate[6] and ID 7 reads ping_translate[6].
		textMean.setText((ID > 50) ? LearnJapan_3_4.pan_translate[ID - 51] : LearnJapan_3_4.ping_translate[ID - 1]);

		btnBack.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {
				backToWord();
			}
		});
	}

	public void backToWord(){
		Intent i = new Intent(LearnJapan_2_3.this, LearnJapan_2_2.class);
		Bundle b = new Bundle();
		b.putInt("ID", ID);
		b.putBoolean("judgeIntent", judgeIntent);
		i.putExtras(b);
		startActivity(i);
		overridePendingTransition(R.anim.pageout, R.anim.pagein);
		// Finishing here means 2_2 is started anew rather than returned to.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key goes to the word page as the button does.
			backToWord();
		}
		return super.onKeyDown(keyCode, event);
	}
}
