/*
 * Serves the pages from the list given at construction, by position; with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed.
 */
package app.hiragana.quiz;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Hands HelpActivity's pager its page fragments in order.
 */
public final class HelpPagerAdapter extends FragmentPagerAdapter
{
	/**
	 * Kept by reference, so getCount reads the list's current size.
	 */
	public final List<Fragment> pages;

	public HelpPagerAdapter(FragmentManager fragmentManager, List<Fragment> pages)
	{
		super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		this.pages = pages;
	}

	@Override
	public final int getCount()
	{
		return pages.size();
	}

	@Override
	public final Fragment getItem(int position)
	{
		return pages.get(position);
	}
}
