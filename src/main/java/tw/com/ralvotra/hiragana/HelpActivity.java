/*
 * Shows help as swipeable pages. Each string in the help-pages array resource becomes one
 * HelpPageFragment that receives the string under the argument key Arg1. The fragments are handed
 * in order to a HelpPagerAdapter on the view pager. The window setup matches the app's other
 * screens, and the back button gets a BackClickListener.
 */
package tw.com.ralvotra.hiragana;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.hiragana.quiz.BackClickListener;
import app.hiragana.quiz.HelpPageFragment;
import app.hiragana.quiz.HelpPagerAdapter;

import tw.com.ralvotra.hiraganafree.R;

public class HelpActivity extends AppCompatActivity
{
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Window window = getWindow();

		WindowCompat.setDecorFitsSystemWindows(window, false);

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
		{
			window.setStatusBarColor(ContextCompat.getColor(
					HelpActivity.this,
					R.color.colorPrimaryDark));
		}

		setContentView(R.layout.activity_help);

		RelativeLayout rootLayout = findViewById(R.id.root_layout);

		if (rootLayout != null)
		{
			ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (view, insets) -> {
				Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
				view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
				return insets;
			});
		}

		ViewPager pager = findViewById(R.id.viewpager);

		if (pager != null)
		{
			String[] helpPages = getResources().getStringArray(
					R.array.array_help_pages);
			List<Fragment> pages = new ArrayList<>();

			// One page per array entry, in array order; an empty array gives an adapter with no
			// pages.
			for (int i = 0; i < helpPages.length; i++)
			{
				String helpPage = helpPages[i];
				Bundle arguments = new Bundle();
				arguments.putString("Arg1", helpPage);
				Fragment page = new HelpPageFragment();
				// Passing the string through setArguments rather than a constructor lets the
				// fragment manager recreate the page with the same text.
				page.setArguments(arguments);
				pages.add(page);
			}

			HelpPagerAdapter adapter = new HelpPagerAdapter(
					getSupportFragmentManager(), pages);

			pager.setAdapter(adapter);

			// Opens on the first help page, that is, the array's first string.
			pager.setCurrentItem(0);
		}

		final View backButton = findViewById(R.id.btn_back);

		if (backButton != null)
		{
			backButton.setOnClickListener(new BackClickListener(10, this));
		}
	}
}
