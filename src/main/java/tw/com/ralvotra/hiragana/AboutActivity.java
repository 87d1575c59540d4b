package tw.com.ralvotra.hiragana;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import e.d_2;
import e.n_2;

import h0.j0_2;
import h0.v0_2;

import i3.a_2;

import java.util.Locale;
import java.util.WeakHashMap;

import tw.com.ralvotra.hiraganafree.R;

import w.e_2;

import x.c_2;

/**
 * Shows app version information with a back button.
 */
public class AboutActivity extends n_2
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
					AboutActivity.this,
					R.color.colorPrimaryDark));
		}

		setContentView(R.layout.activity_about);

		RelativeLayout rootLayout = findViewById(R.id.root_layout);

		if (rootLayout != null)
		{
			// Insets listener is attached to the root so content is padded around system bars.
			q3.a_2 insetsListener = new q3.a_2(4, this);
			WeakHashMap viewMap = v0_2.a;
			j0_2.u(rootLayout, insetsListener);
		}

		TextView versionNameText = findViewById(R.id.textview_version_name);

		if (versionNameText != null)
		{
			PackageManager packageManager = getPackageManager();
			int versionCode;

			try
			{
				// The deprecated int versionCode is read; a missing package falls back to zero.
				versionCode = packageManager.getPackageInfo(getPackageName(), 0).versionCode;
			}
			catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
				versionCode = 0;
			}

			// Example: version code 42 gives " (Build 42)", appended after the version name.
			String buildVersion = String.format(
					Locale.getDefault(),
					" (Build %d)",
					versionCode);

			PackageManager versionPackageManager = getPackageManager();
			String versionName;

			try
			{
				versionName = versionPackageManager.getPackageInfo(getPackageName(), 0).versionName;
			}
			catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
				// A null version name formats as the text "null".
				versionName = null;
			}

			versionNameText.setText(String.format(
					Locale.getDefault(),
					"Version %s%s",
					versionName,
					buildVersion));
		}

		ImageButton backButton = findViewById(R.id.btn_back);

		if (backButton != null)
		{
			// Back button handler uses variant 7 of the shared click class.
			backButton.setOnClickListener(new d_2(7, this));
		}
	}
}
