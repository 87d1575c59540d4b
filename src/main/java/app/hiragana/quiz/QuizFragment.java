/*
 * Inflates the shared fragment_more layout, loads the quiz titles and fills its list through a
 * ContentAdapter in mode 4. Row clicks go to RowClickListener mode 0, which maps each position to
 * one of six quiz activities.
 */
package app.hiragana.quiz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import tw.com.ralvotra.hiraganafree.R;

/**
 * The quiz tab: the six quizzes, each row starts its quiz.
 */
public class QuizFragment extends Fragment
{
	public View view;
	public ContentAdapter adapter;
	/**
	 * Not set here; it must be assigned before onCreateView, since the adapter is built with it.
	 */
	public Context context;
	public String[] titles;
	/**
	 * Six icons, in the order of the six quiz activities RowClickListener opens.
	 */
	public final int[] icons = { R.drawable.quiz_icon1, R.drawable.quiz_icon2, R.drawable.quiz_icon3,
			R.drawable.quiz_icon4, R.drawable.quiz_icon5, R.drawable.quiz_icon6 };

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_more, container, false);
		titles = getResources().getStringArray(R.array.array_quiz_titles);
		// Any mode outside 0 to 3 is the quiz list.
		adapter = new ContentAdapter(this, context, 4);

		ListView list = view.findViewById(R.id.listview1);
		// When the layout lacks the list, the view is returned with no adapter or click handling.
		if (list != null)
		{
			list.setAdapter(adapter);
			list.setOnItemClickListener(new RowClickListener(0, this));
		}
		return view;
	}
}
