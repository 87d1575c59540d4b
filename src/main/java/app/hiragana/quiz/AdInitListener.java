package app.hiragana.quiz;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * MainActivity starts the ads SDK with this listener; nothing waits for the start to finish.
 */
public final class AdInitListener implements OnInitializationCompleteListener
{
	/**
	 * Left empty: nothing waits on the start, so its completion needs no action.
	 */
	@Override
	public final void onInitializationComplete(InitializationStatus status)
	{
	}
}
