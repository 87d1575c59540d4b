/*
 * Shows the About screen. It draws edge to edge, pads the root layout by the system bar insets,
 * writes the package's version name and build number into a text view, and wires the back button.
 * Each view is looked up and used only if the layout provides it, so a missing view is skipped
 * instead of causing a crash.
 */
package tw.com.ralvotra.hiragana;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import app.hiragana.quiz.BackClickListener;

import java.util.Locale;

import tw.com.ralvotra.hiraganafree.R;

public class AboutActivity extends AppCompatActivity
{
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Window window = getWindow();

		// Lets content draw under the system bars; the insets listener below adds padding back so
		// nothing is hidden behind them.
		WindowCompat.setDecorFitsSystemWindows(window, false);

		// The colored status bar is applied only through UPSIDE_DOWN_CAKE; later API levels skip
		// the call.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
		{
			window.setStatusBarColor(ContextCompat.getColor(
					AboutActivity.this,
					R.color.colorPrimaryDark));
		}

		setContentView(R.layout.activity_about);

		RelativeLayout rootLayout = findViewById(R.id.root_layout);

		if (rootLayout != null)
		{
			// Returning the insets unchanged leaves them available to child views.
			ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (view, insets) -> {
				Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
				view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
				return insets;
			});
		}

		TextView versionNameText = findViewById(R.id.textview_version_name);

		if (versionNameText != null)
		{
			PackageManager packageManager = getPackageManager();
			int versionCode;

			try
			{
				// This is the int versionCode; if the package lookup fails it falls back to 0,
				// which shows as " (Build 0)".
				versionCode = packageManager.getPackageInfo(getPackageName(), 0).versionCode;
			}
			catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
				versionCode = 0;
			}

			String buildVersion = String.format(
					Locale.getDefault(),
					" (Build %d)",
					versionCode);

			String versionName;

			try
			{
				versionName = packageManager.getPackageInfo(getPackageName(), 0).versionName;
			}
			catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
				// A null name is formatted by %s as the text null, giving for example "Version
				// null (Build 0)".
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
			backButton.setOnClickListener(new BackClickListener(7, this));
		}
	}
}
