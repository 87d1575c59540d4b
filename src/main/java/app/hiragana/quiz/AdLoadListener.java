/*
 * Writes a warning to the log when an ad fails to load; every other ad callback keeps its
 * inherited behavior.
 */
package app.hiragana.quiz;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdLoadListener extends AdListener
{
	@Override
	public final void onAdFailedToLoad(LoadAdError error)
	{
		Log.w("hiraganafree : ", "Fail to lod Ad.");
	}
}
