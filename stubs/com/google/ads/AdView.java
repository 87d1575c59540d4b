// Stand-in for the old ad SDK (com.google.ads), which can't be had: a view that shows no ad and
// reaches no server. Only the members that the com.example.learnjapan screens call are here.
package com.google.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		// Size and unit ID are ignored.
		super(activity);
	}

	// Loads nothing: the banner stays empty.
	public void loadAd(AdRequest request) {
	}

	// Frees nothing: the banner loaded nothing.
	public void destroy() {
	}
}
