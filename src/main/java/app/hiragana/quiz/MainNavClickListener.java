/*
 * Switches the main activity between its five tabs when a navigation button is clicked, using an
 * index fixed at construction. A click on the tab that is already current does nothing. Otherwise
 * currentTab is set first, then updateTabIcons runs, then the chosen tab gets its highlighted
 * image, and showFragment is called last.
 */
package app.hiragana.quiz;

import android.view.View;

import tw.com.ralvotra.hiragana.MainActivity;
import tw.com.ralvotra.hiraganafree.R;

public final class MainNavClickListener implements View.OnClickListener
{
    public final MainActivity activity;
	public final int tabIndex;
	
    public MainNavClickListener(MainActivity activity, int index)
    {
        this.tabIndex = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) 
    {
		// tabIndex counts from 0 while currentTab counts from 1, so index 2 selects tab 3.
		switch (this.tabIndex) 
		{
			case 0 -> 
			{
				if (1 != activity.currentTab) 
				{
					activity.currentTab = 1;
					activity.updateTabIcons();
					activity.kanaTab.setBackgroundResource(R.drawable.jic01_1);
					activity.showFragment();
				}
			}
			case 1 -> 
			{
				if (2 != activity.currentTab) 
				{
					activity.currentTab = 2;
					activity.updateTabIcons();
					activity.quizTab.setBackgroundResource(R.drawable.jic02_1);
					activity.showFragment();
				}
			}
			case 2 -> 
			{
				if (3 != activity.currentTab) 
				{
					activity.currentTab = 3;
					activity.updateTabIcons();
					activity.extraInfoTab.setBackgroundResource(R.drawable.jic03_1);
					activity.showFragment();
				}
			}
			case 3 -> 
			{
				if (4 != activity.currentTab) 
				{
					activity.currentTab = 4;
					activity.updateTabIcons();
					activity.bookmarkTab.setBackgroundResource(R.drawable.jic04_1);
					activity.showFragment();
				}
			}
			// Any index other than 0 to 3, negatives included, selects tab 5.
			default -> 
			{
				if (5 != activity.currentTab) 
				{
					activity.currentTab = 5;
					activity.updateTabIcons();
					activity.moreTab.setBackgroundResource(R.drawable.jic05_1);
					activity.showFragment();
				}
			}
		}
    }
}
