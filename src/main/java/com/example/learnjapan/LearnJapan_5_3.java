/*
 * Builds a full-screen, portrait-locked screen with four swipeable pages and a row of indicator
 * images that follow the selected page, and returns to LearnJapan_5 from the on-screen back button
 * or the hardware back key. onCreate inflates the container layout, wires the back button, creates
 * one indicator per page, sets the content view, and then attaches a pager adapter over the fixed
 * page list. The indicator array is shared between that setup loop and the page-change listener,
 * and its index always matches a page position.
 */
package com.example.learnjapan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import tw.com.ralvotra.hiraganafree.R;

public class LearnJapan_5_3 extends Activity {
	
	
	private ViewPager viewPager;  // 对应的viewPager
	
	
	/**
	 * Indicator images, one per page, where the entry at index i stands for page i.
	 */
	private ImageView[] mImageViews;
	/**
	 * Holds only the indicator being built in the current loop pass; after the loop it points at
	 * the last one.
	 */
	private ImageView smallIcon;
	LayoutInflater mInflater;
	
	private ViewGroup mainViewGroup;
	private ViewGroup indicatorViewGroup;

	private ImageButton btnBack;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView further down, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //去除title bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);//去除status bar
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);/*強制螢幕方向為直式*/
		
		  mInflater = getLayoutInflater();
          mainViewGroup = (ViewGroup) mInflater.inflate(R.layout.learnjapan_5_3_0, null);
		
          btnBack = (ImageButton) mainViewGroup.findViewById(R.id.btnBack);
          btnBack.setBackgroundResource(R.drawable.backbtn);
          
          viewPager = (ViewPager) mainViewGroup.findViewById(R.id.viewpager);	
          indicatorViewGroup = (ViewGroup) mainViewGroup.findViewById(R.id.pageChange2);
          
        
  		  // btnBack has to be looked up first, or the listener setup inside onClickevent dies on a
  		  // null reference.
  		  onClickevent();
		
		LayoutInflater li = LayoutInflater.from(this);  
		final ArrayList<View> arrayView= new ArrayList<View>();
		arrayView.add(li.inflate(R.layout.learnjapan_5_3, null));
	    arrayView.add(li.inflate(R.layout.learnjapan_5_3_1, null));
	    arrayView.add(li.inflate(R.layout.learnjapan_5_3_2, null));
	    arrayView.add(li.inflate(R.layout.learnjapan_5_3_3, null));
	    
	    // Sizing the array from the page list keeps the indicator count equal to the page count,
	    // four here.
	    mImageViews = new ImageView[arrayView.size()];
	    
	    for (int i = 0; i < mImageViews.length; i++) {
	        smallIcon = new ImageView(this);
	        smallIcon
	          .setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	        // The first indicator starts highlighted to match page 0, which the pager shows first.
	        if (i == 0) {
	        	smallIcon.setBackgroundResource(R.drawable.iconone);
	        } else {
	        	smallIcon.setBackgroundResource(R.drawable.iconfive);
	        }
	        mImageViews[i] = smallIcon;
	        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        // Converts 22 dp to pixels for the current screen, for example 44 px at density 2.0.
	        lp4.leftMargin = dip2px(LearnJapan_5_3.this, 22);
	        mImageViews[i].setLayoutParams(lp4);
	        indicatorViewGroup.addView(mImageViews[i]);
	    }
	    setContentView(mainViewGroup);

		
		PagerAdapter adapter = new PagerAdapter(){

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Each page is keyed by its own View, because instantiateItem returns the view it
				// adds.
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return arrayView.size();
			}
			
			 /**
	         * 作用是从ViewPager中移出一个视图
	         */
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				 // The view is found again by position in the same list, so the list must not be
				 // reordered while attached.
				 container.removeView(arrayView.get(position));
			}
			
			/**
	         *作用是创建contain中指定位置的视图
	         */
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages are inflated once and reused, so the same View instance is added back each
				// time it comes into range.
				container.addView(arrayView.get(position));
				 return arrayView.get(position);
			}
	
		};
		
        viewPager.setAdapter(adapter);
        
        viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
			
				// The selected indicator gets its page-specific image, with every position from 3
				// up using iconfour, and all the others return to iconfive.
				for (int i = 0; i < mImageViews.length; i++) {
		            if (i == position) {
		            	if(i==0)
		            		mImageViews[i].setBackgroundResource(R.drawable.iconone);
		            	else if(i==1)
		            		mImageViews[i].setBackgroundResource(R.drawable.icontwo);
		            	else if(i==2)
		            		mImageViews[i].setBackgroundResource(R.drawable.iconthree);
		            	else
		            		mImageViews[i].setBackgroundResource(R.drawable.iconfour);
		            	
		            } else {
		            	mImageViews[i].setBackgroundResource(R.drawable.iconfive);
		            }
		        }
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
        
	}
	
	 public boolean onKeyDown(int keyCode, KeyEvent event)
		{
		 // Opens LearnJapan_5 directly instead of relying on the back stack, then still passes the
		 // event on to the default handling.
		 if (keyCode == event.KEYCODE_BACK) {//點返回鈕
       		Intent i = new Intent(LearnJapan_5_3.this,LearnJapan_5.class);
   			startActivity(i);
   			overridePendingTransition(R.anim.pageout, R.anim.pagein);
   			finish();
       	}
		 return super.onKeyDown(keyCode, event);
		}
	 
	 public void onClickevent()
		{
			btnBack.setOnClickListener(new OnClickListener(){

				// Does the same as the back-key path in onKeyDown, with the same transition
				// animations.
				public void onClick(View v) {
					Intent i = new Intent(LearnJapan_5_3.this,LearnJapan_5.class);
		   			startActivity(i);
		   			overridePendingTransition(R.anim.pageout, R.anim.pagein);
		   			finish();
				}
			});
		}
	 
	 
	 public static int dip2px(Context context, float dipValue)
		{
			float scale = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 before truncation rounds to the nearest pixel, for example 22 dp × 0.75 =
			// 16.5, plus 0.5 gives 17.
			return (int) (dipValue * scale + 0.5f);
			
		}
}
