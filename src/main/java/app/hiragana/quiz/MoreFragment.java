/*
 * Shows the More screen: action titles read from a string array resource go into a ContentAdapter
 * bound to a single-choice list, whose row clicks go to a RowClickListener built with index 4.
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

public class MoreFragment extends Fragment
{
	public View view;
	public ContentAdapter adapter;
	public Context context;
	public String[] titles;
	
	public final static int initialChoice = 0;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		ListView list;

		view = inflater.inflate(R.layout.fragment_more, container, false);
		titles = getResources().getStringArray(R.array.array_more_actions);
		// The adapter gets the context field as it stands; onCreateView doesn't assign it.
		adapter = new ContentAdapter(this, context, 3);

		list = view.findViewById(R.id.listview1);
		if (list != null)
		{
			list.setAdapter(adapter);
			list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			list.setOnItemClickListener(new RowClickListener(4, this));
		}

		return view;
	}
}
