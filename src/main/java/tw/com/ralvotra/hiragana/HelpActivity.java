package tw.com.ralvotra.hiragana;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.fragment.app.s_2;
import androidx.fragment.app.v_2;
import androidx.viewpager.widget.ViewPager;

import e.d_2;
import e.n_2;

import h0.j0_2;
import h0.v0_2;

import i3.a_2;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import app.hiragana.quiz.HelpPageFragment;
import app.hiragana.quiz.HelpPagerAdapter;

import tw.com.ralvotra.hiraganafree.R;

import w.e_2;

import x.c_2;

/**
 * Pages through help text, one fragment per string in the help array.
 */
public class HelpActivity extends n_2
{
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Window window = getWindow();

		a_2.A(window);

		// Status bar is tinted only up to API 34; newer versions skip this.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
		{
			Object lock = e_2.a;
			window.setStatusBarColor(c_2.a(
					HelpActivity.this,
					R.color.colorPrimaryDark));
		}

		setContentView(R.layout.activity_help);

		RelativeLayout rootLayout = findViewById(R.id.root_layout);

		if (rootLayout != null)
		{
			// Insets listener is attached to the root so content is padded around system bars.
			q3.a_2 insetsListener = new q3.a_2(5, this);
			WeakHashMap viewMap = v0_2.a;
			j0_2.u(rootLayout, insetsListener);
		}

		ViewPager pager = findViewById(R.id.viewpager);

		if (pager != null)
		{
			String[] helpPages = getResources().getStringArray(
					R.array.array_help_pages);
			List<s_2> pages = new ArrayList<>();

			for (int i = 0; i < helpPages.length; i++)
			{
				String helpPage = helpPages[i];
				int pageCount = HelpPageFragment.pageCount;
				Bundle arguments = new Bundle();
				// Each page fragment gets its text under the "Arg1" argument key.
				arguments.putString("Arg1", helpPage);
				s_2 page = new HelpPageFragment();
				page.L(arguments);
				pages.add(page);
			}

			HelpPagerAdapter adapter = new HelpPagerAdapter(
					((v_2) z.n).S, pages);

			pager.setAdapter(adapter);

			// Always opens on the first help page.
			pager.setCurrentItem(0);
		}

		final View backButton = findViewById(R.id.btn_back);

		if (backButton != null)
		{
			// Back button handler uses variant 10 of the shared click class.
			backButton.setOnClickListener(new d_2(10, this));
		}
	}
}
