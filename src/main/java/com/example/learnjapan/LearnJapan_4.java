package com.example.learnjapan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import tw.com.ralvotra.hiraganafree.R;

//此頁列出延伸閱讀的項目, 點選後到 LearnJapan_4_1 顯示說明與圖片
public class LearnJapan_4 extends Activity{

	ImageButton btn1, btn2, btn3, btn5;
	ListView listExtra;
	// The position is passed on as "ID"; LearnJapan_4_1 reads row ID+1 of the extra table and
	// has pictures for positions 1, 2 and 4, so the order must stay.
	String[] kind = {"假名的由來", "濁音", "拗音", "長音", "促音"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.learnjapan_4);

		btn1 = (ImageButton) findViewById(R.id.btn1);
		btn2 = (ImageButton) findViewById(R.id.btn2);
		btn3 = (ImageButton) findViewById(R.id.btn3);
		btn5 = (ImageButton) findViewById(R.id.btn5);
		listExtra = (ListView) findViewById(R.id.listExtra);

		// Each row shows its string in the textMaker view of listview_item.
		listExtra.setAdapter(new ArrayAdapter<String>(this, R.layout.listview_item, R.id.textMaker, kind));
		onClickEvent();
	}

	//設定功能鍵與列表的監聽
	public void onClickEvent(){

		listExtra.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(LearnJapan_4.this, LearnJapan_4_1.class);
				Bundle b = new Bundle();
				// position indexes kind directly, which holds because the adapter is built from
				// kind itself.
				b.putInt("ID", position);
				b.putString("KIND", kind[position]);
				i.putExtras(b);
				go(i);
			}
		});

		btn1.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {
				go(new Intent(LearnJapan_4.this, LearnJapan_main.class));
			}
		});

		btn2.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {
				go(new Intent(LearnJapan_4.this, LearnJapan_2.class));
			}
		});

		btn3.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {
				go(new Intent(LearnJapan_4.this, LearnJapan_3.class));
			}
		});

		btn5.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {
				go(new Intent(LearnJapan_4.this, LearnJapan_5.class));
			}
		});
	}

	// Starts the next screen and finishes this one, as every button of these screens does.
	public void go(Intent i){
		startActivity(i);
		// This must follow startActivity to apply to that change of screen.
		overridePendingTransition(R.anim.pageout, R.anim.pagein);
		// Finishing here keeps this screen from staying under the next one; each screen sends Back
		// where it wants instead.
		finish();
	}

	// Back goes to the main menu, as on the other tab pages.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			go(new Intent(LearnJapan_4.this, LearnJapan_main.class));
		}
		return super.onKeyDown(keyCode, event);
	}
}
