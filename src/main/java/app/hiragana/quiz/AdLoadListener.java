package app.hiragana.quiz;

import android.util.Log;

/**
 * Only the failure callback does anything; it writes a log warning.
 */
public final class AdLoadListener extends c2.b_2
{
	@Override
	public final void b(c2.l_2 errorCode) 
	{
		Log.w("hiraganafree : ", "Fail to lod Ad.");
	}
	
	@Override
	public final void a()
	{
		
	}
	
	@Override
	public final void e()
	{
		
	}
	
	@Override
	public final void g()
	{
		
	}
	
	@Override
	public final void C()
	{
		
	}
}
