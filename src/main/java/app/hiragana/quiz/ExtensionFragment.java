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
 * The extension tab: the topic titles, each row opens its topic page.
 */
public class ExtensionFragment extends Fragment
{
	/**
	 * The asset picture of each topic; topics 1 and 4 have none.
	 */
	public static final String[] pictures = { null, "ex02_1.png", "ex03_1.png", null, "ex05_1.png" };

	public View view;
	public ContentAdapter adapter;
	public Context context;
	public String[] titles;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_more, container, false);
		// The adapter reads this fragment's titles, so they are loaded before it is made.
		titles = getResources().getStringArray(R.array.array_extension_titles);
		adapter = new ContentAdapter(this, context, 1);

		ListView list = view.findViewById(R.id.listview1);
		// A layout without listview1 gives a page with no rows.
		if (list != null)
		{
			list.setAdapter(adapter);
			// Index 1 makes the row position an index into titles and pictures.
			list.setOnItemClickListener(new RowClickListener(1, this));
		}
		return view;
	}
}
