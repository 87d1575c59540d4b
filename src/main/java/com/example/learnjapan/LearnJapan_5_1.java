/*
 * Shows the bookmarked kana entries stored in the Japan table of japanFinalDB2.sqlite and lets the
 * user open, delete or clear them. judgeDB rescans the table and rebuilds the shared Text/ID
 * strings and the parallel DBText/DBId arrays, which both list adapters and the item click handler
 * read, so it must run before setList after any change. boolDel selects between a plain list and a
 * delete mode with a button per row. Each database change is followed by judgeDB and setList; when
 * nothing is left, the empty label is shown and the delete and clear buttons are disabled.
 */
package com.example.learnjapan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import tw.com.ralvotra.hiraganafree.R;

public class LearnJapan_5_1 extends Activity{
	ImageButton btn1;
	ImageButton btn2;
	ImageButton btn3;
	ImageButton btn4;
	ImageButton btnBack;
	ImageButton btnClear;
	ImageButton btnDelete;
	ListView myMaker;
	TextView makerRec;
	
	/**
	 * Used to build the clear confirmation dialog from inside an anonymous listener.
	 */
	Context context=this;
	DBhelper mg;
	/**
	 * Written by clearDB and by the row delete handler, each of which closes it in its finally
	 * block.
	 */
	Cursor cursor;
	
	/**
	 * Parallel arrays filled by judgeDB: DBText[i] is the label shown at list position i and
	 * DBId[i] its encoded id; both stay null while nothing is bookmarked.
	 */
	String[] DBText;
	String[] DBId;
	/**
	 * false shows ImageAdapter, true shows ImageAdapter2 with per-row delete buttons; toggled by
	 * btnDelete.
	 */
	boolean boolDel=false;	
	/**
	 * Comma-terminated accumulation, e.g. two labels give "x,y,"; rebuilt from empty on every
	 * judgeDB call, and an empty value means no bookmarks.
	 */
	String Text="";  //DBのデータ_音
	
	String ID="";    //IDのデータ_音
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
	            , WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.learnjapan_5_1);
		
		btn1=(ImageButton)findViewById(R.id.btn1);
		btn2=(ImageButton)findViewById(R.id.btn2);
		btn3=(ImageButton)findViewById(R.id.btn3);
		btn4=(ImageButton)findViewById(R.id.btn4);
		btnBack=(ImageButton)findViewById(R.id.btnBack);
		btnDelete=(ImageButton)findViewById(R.id.btnDelete);
		btnClear=(ImageButton)findViewById(R.id.btnClear);
		myMaker=(ListView)findViewById(R.id.myMaker);
		makerRec=(TextView)findViewById(R.id.makerRec);
		
		btnBack.setBackgroundResource(R.drawable.backbtn);
		btnClear.setBackgroundResource(R.drawable.btnclearmaker);
		// Starts in list mode on every creation, whatever mode was active when the screen was
		// left.
		boolDel=false;
		
		// judgeDB must run before setList, since the adapters size themselves from DBText; with no
		// bookmarks the delete and clear buttons are greyed out and disabled.
		if(!judgeDB()){
			makerRec.setVisibility(View.VISIBLE);
			btnDelete.setBackgroundResource(R.drawable.jic48_3);
			btnClear.setBackgroundResource(R.drawable.jic49_3);
			btnDelete.setEnabled(false);
			btnClear.setEnabled(false);
		}
	
		this.setList();
		this.onClickEvent();
	}
	
	public void onClickEvent(){
		btnBack.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i=new Intent();
				i.setClass(LearnJapan_5_1.this,LearnJapan_5.class);
				LearnJapan_5_1.this.startActivity(i);
				LearnJapan_5_1.this.overridePendingTransition(R.anim.pageout, R.anim.pagein);
				LearnJapan_5_1.this.finish();
				
			}
		});
		btn1.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i=new Intent();
				i.setClass(LearnJapan_5_1.this,LearnJapan_main.class);
				LearnJapan_5_1.this.startActivity(i);
				LearnJapan_5_1.this.overridePendingTransition(R.anim.pageout, R.anim.pagein);
				LearnJapan_5_1.this.finish();
			}
		});
		btn2.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i=new Intent();
				i.setClass(LearnJapan_5_1.this,LearnJapan_2.class);
				LearnJapan_5_1.this.startActivity(i);
				LearnJapan_5_1.this.overridePendingTransition(R.anim.pageout, R.anim.pagein);
				LearnJapan_5_1.this.finish();
			}
		});
		btn3.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i=new Intent();
				i.setClass(LearnJapan_5_1.this,LearnJapan_3.class);
				LearnJapan_5_1.this.startActivity(i);
				LearnJapan_5_1.this.overridePendingTransition(R.anim.pageout, R.anim.pagein);
				LearnJapan_5_1.this.finish();
			}
		});
		btn4.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i=new Intent();
				i.setClass(LearnJapan_5_1.this,LearnJapan_4.class);
				LearnJapan_5_1.this.startActivity(i);
				LearnJapan_5_1.this.overridePendingTransition(R.anim.pageout, R.anim.pagein);
				LearnJapan_5_1.this.finish();
			}
		});
		btnDelete.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Toggling only happens while bookmarks exist; setList then swaps the adapter so
				// the rows redraw in the new mode.
				if(judgeDB()){
					if(boolDel==false){
						boolDel=true;
						btnDelete.setBackgroundResource(R.drawable.jic48_2);
					}else{
						boolDel=false;	
						btnDelete.setBackgroundResource(R.drawable.jic48_1);
					}	
					setList();	
				}
				
			}
		});
		btnClear.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(judgeDB()){
					btnClear.setBackgroundResource(R.drawable.btnclearmaker);
					
					// The positive button does nothing; only the negative button runs clearDB, so
					// dismissing the dialog leaves the data unchanged.
					AlertDialog.Builder dialog=new AlertDialog.Builder(context);					
					dialog.setTitle("清空書籤");
					dialog.setMessage("是否清空所有書籤記錄?");
					dialog.setPositiveButton("取消", new Dialog.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialoginterface, int i) {
						}	
					});
					dialog.setNegativeButton("確定", new Dialog.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialoginterface, int i) {
							clearDB();
							
						}	
					});
					dialog.show();				
					

				}
				
			}
		});

	}
	// 判斷資料庫中，哪些是被選中的
	public boolean judgeDB(){
		// Returns false and leaves both arrays null when no row has r_ping or r_pan equal to "1";
		// otherwise splits the accumulated strings into DBText and DBId.
		boolean bl=true;
		// Cleared first so values from an earlier scan never carry over into the new arrays.
		Text="";
		ID="";
		DBText=null;
		DBId=null;
		String query="SELECT id01,ping,pan,r_ping,r_pan FROM Japan";
		
		DBhelper.initManager(getApplication());
		mg = DBhelper.getManager();
		SQLiteDatabase db = mg.getDatabase("japanFinalDB2.sqlite");
		
		// Its own cursor, so a caller that runs this before its close still closes the cursor
		// that it opened.
		Cursor cursor=db.rawQuery(query,null);
		try{	
			if(cursor.moveToFirst()){
				do{
					// A ping bookmark keeps its id01 while a pan bookmark is stored as id01+50: a
					// row with id01 7 and both flags set adds "7," and "57,". Both flag columns
					// must be non-null, as equals is called on them.
					if(cursor.getString(3).equals("1")){
						Text+=cursor.getString(1)+",";
						ID+=cursor.getInt(0)+",";
					}	
					if(cursor.getString(4).equals("1")){
						Text+=cursor.getString(2)+",";
						ID+=(cursor.getInt(0)+50)+",";
					}	
				}while(cursor.moveToNext());
			}
		}finally{
			cursor.close();
		}	
		if(Text.equals("")){
			bl=false;	
		}else{
			// split drops the trailing empty field, so "7,57," gives the two ids 7 and 57, with
			// DBText of the same length.
			DBText=Text.split(",");
			DBId=ID.split(",");
		}	
		return bl;
	}
	//清空
	public void clearDB(){
		// Resets every r_ping and r_pan flag that equals 1 to 0. Each update's WHERE clause
		// matches every row with that flag set, not only the cursor's current row.
		String PorP="";
		String query="SELECT r_ping,r_pan FROM Japan";
		
		DBhelper.initManager(getApplication());
		mg = DBhelper.getManager();
		SQLiteDatabase db = mg.getDatabase("japanFinalDB2.sqlite");
		
		cursor=db.rawQuery(query,null);
		try{	
			if(cursor.moveToFirst()){
				do{
					if(cursor.getString(0).equals("1")){
						PorP="r_ping";
						ContentValues cv = new ContentValues() ;
						cv.put(PorP,"0");
						db.update("Japan",cv,PorP+"=1", null);
					}
					if(cursor.getString(1).equals("1")){
						PorP="r_pan";
						ContentValues cv = new ContentValues() ;
						cv.put(PorP,"0");
						db.update("Japan",cv,PorP+"=1", null);
					}
					
				}while(cursor.moveToNext());
				
			}	
		}finally{
			// The check runs in finally, so the buttons are disabled and the list refreshed even
			// if an update throws. judgeDB keeps its own cursor, so the close below acts on the
			// one opened in this method.
			if(!judgeDB()){
				makerRec.setVisibility(View.VISIBLE);
				btnDelete.setBackgroundResource(R.drawable.jic48_3);
				btnClear.setBackgroundResource(R.drawable.jic49_3);
				btnDelete.setEnabled(false);
				btnClear.setEnabled(false);
			}
			setList();
			cursor.close();
		}
		
	}
	
	public void setList(){
		if(boolDel==false){
			// A new adapter is created on each call, which is how mode switches and database
			// changes reach the screen.
			myMaker.setAdapter(new ImageAdapter(this));
		}else{
			myMaker.setAdapter(new ImageAdapter2(this));
		}
		myMaker.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,final int position,
					long id) {
				// Passes the encoded id for the tapped position, e.g. 57 for the pan entry of id01
				// 7, along with judgeIntent true; both branches send the same extras.
				Intent intent=new Intent(LearnJapan_5_1.this,LearnJapan_2_2.class);
				Bundle bundle=new Bundle();
				// The split at 50 mirrors the encoding in judgeDB and only holds while every id01
				// is at most 50.
				if(Integer.parseInt(DBId[position])<=50){
					bundle.putInt("ID", Integer.parseInt(DBId[position]));
					bundle.putBoolean("judgeIntent", true);
					intent.putExtras(bundle);
					LearnJapan_5_1.this.startActivity(intent);
					overridePendingTransition(R.anim.pageout, R.anim.pagein);		
					LearnJapan_5_1.this.finish();
				}else{
					bundle.putInt("ID", Integer.parseInt(DBId[position]));
					bundle.putBoolean("judgeIntent", true);
					intent.putExtras(bundle);
					LearnJapan_5_1.this.startActivity(intent);
					overridePendingTransition(R.anim.pageout, R.anim.pagein);		
					LearnJapan_5_1.this.finish();
				}

			}		
		});	
		
	}
	//一般情況
	private class ImageAdapter extends BaseAdapter{
		private LayoutInflater layoutInflater;
		TextView textMaker;

		
		/**
		 * Rows are inflated without reusing convertView, so each getView call builds a fresh view.
		 */
		public ImageAdapter(Context c) {
			layoutInflater=(LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			int count=0;
			// Text is empty exactly when judgeDB left DBText null, so this check keeps an empty
			// list from touching the array.
			if(!Text.equals("")){
				count=DBText.length;
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			// Item lookups are not used; the click handler reads DBId by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v=layoutInflater.inflate(R.layout.listview_item, null);	
			textMaker=(TextView)v.findViewById(R.id.textMaker);
			if(!Text.equals("")){	
				textMaker.setText(DBText[position]);	
			}
			return v;
		}	
	}
	
	//删除模式
	private class ImageAdapter2 extends BaseAdapter{
		private LayoutInflater layoutInflater;
		ViewHolder viewHolder;
		
		public ImageAdapter2(Context c) {
			layoutInflater=(LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			int count=0;	
			if(!Text.equals("")){
				count=DBText.length;
			}			
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Each row gets its own ViewHolder, stored as the view tag.
			View v=layoutInflater.inflate(R.layout.listview_item_2,null);
			
			viewHolder=new ViewHolder();
			viewHolder.textMaker=(TextView)v.findViewById(R.id.textMaker);
			viewHolder.delMaker=(ImageButton)v.findViewById(R.id.delMaker);
			v.setTag(viewHolder);
		
			if(!Text.equals("")){
				viewHolder.delMaker.setBackgroundResource(R.drawable.btndelmaker);
				viewHolder.textMaker.setText(DBText[position]);	
			}			
			viewHolder.delMaker.setOnClickListener(new ImageButton.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					
					viewHolder.delMaker.setBackgroundResource(R.drawable.btndelmaker);
					String query;
					String ping_pan="";
					// Decodes the id: values up to 50 address r_ping of that id01, larger ones
					// r_pan of id01-50, e.g. 57 clears r_pan of id01 7.
					if(Integer.parseInt(DBId[position])<=50){
						query="SELECT r_ping FROM Japan WHERE id01=='"+DBId[position]+"'";
						ping_pan="r_ping";
					}else{
						query="SELECT r_pan FROM Japan WHERE id01=='"+String.valueOf(Integer.parseInt(DBId[position])-50)+"'";
						ping_pan="r_pan";
					}
					
					DBhelper.initManager(getApplication());
					mg = DBhelper.getManager();
					SQLiteDatabase db = mg.getDatabase("japanFinalDB2.sqlite");	
					cursor=db.rawQuery(query,null);
					try{	
						if(cursor.moveToFirst()){
							do{
								// The query selects one column, so the loop checks just that flag
								// and updates only when it is still 1.
								for(int i=0;i<cursor.getColumnCount();i++){
									if(cursor.getString(i).equals("1")){
										if(ping_pan.equals("r_ping")){		
											ContentValues cv = new ContentValues() ;
											cv.put(ping_pan,"0");			
											db.update("Japan",cv,"id01='"+DBId[position]+"'", null);								
										}else{						
											ContentValues cv = new ContentValues() ;
											cv.put(ping_pan,"0");
											db.update("Japan",cv,"id01='"+String.valueOf(Integer.parseInt(DBId[position])-50)+"'", null);										
										}
									}
								}		
							}while(cursor.moveToNext());
							
						}
					}finally{
						// boolDel stays true, so setList redraws the list still in delete mode,
						// without the removed entry.
						if(!judgeDB()){
							makerRec.setVisibility(View.VISIBLE);
							btnDelete.setBackgroundResource(R.drawable.jic48_3);
							btnClear.setBackgroundResource(R.drawable.jic49_3);
							btnDelete.setEnabled(false);
							btnClear.setEnabled(false);
						}
						setList();
						cursor.close();
					}
					
				}	
										
			});
			
			
			
			return v;
		}	
		/**
		 * Holds the label and delete button of one delete-mode row.
		 */
		private class ViewHolder{
			TextView textMaker;
			ImageButton delMaker;
		}
	}
	
	// 按返回鍵，回到上一頁
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back returns to LearnJapan_5, matching btnBack.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent backbtn = new Intent(LearnJapan_5_1.this,LearnJapan_5.class);
			LearnJapan_5_1.this.startActivity(backbtn);	
			LearnJapan_5_1.this.overridePendingTransition(R.anim.pageout, R.anim.pagein);	
			LearnJapan_5_1.this.finish();
			
		}
		return super.onKeyDown(keyCode, event);
	}

	

}
