/*
 * Builds its view in code: a padded TextView holding the "Arg1" string, with a scrolling movement
 * method so long text scrolls inside the page.
 */
package app.hiragana.quiz;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * One help page: the text given under "Arg1", scrolling when it is long.
 */
public class HelpPageFragment extends Fragment
{
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		TextView text = new TextView(getContext());
		text.setPadding(32, 32, 32, 32);
		// The fragment must have been given arguments when it was made; getArguments is null
		// otherwise.
		text.setText(getArguments().getString("Arg1"));
		text.setMovementMethod(new ScrollingMovementMethod());
		return text;
	}
}
