/*
 * Shows one extension entry whose title, body text and optional picture name arrive as string
 * extras in the starting intent. After the edge-to-edge and inset setup shared with the other
 * screens, it reads the extras and puts the two texts into their views. It then loads the picture
 * by name through BitmapLoader. The image view is visible only when a bitmap was obtained and is
 * removed from layout otherwise, so an absent or unloadable picture leaves no empty space.
 */
package tw.com.ralvotra.hiragana;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import app.hiragana.quiz.BackClickListener;
import app.hiragana.quiz.BitmapLoader;

import tw.com.ralvotra.hiraganafree.R;

public class ExtensionContentActivity extends AppCompatActivity
{
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Window window = getWindow();

		WindowCompat.setDecorFitsSystemWindows(window, false);

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
		{
			window.setStatusBarColor(ContextCompat.getColor(
					ExtensionContentActivity.this,
					R.color.colorPrimaryDark));
		}

		setContentView(R.layout.activity_extension_content);

		RelativeLayout rootLayout = findViewById(R.id.root_layout);

		if (rootLayout != null)
		{
			ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (view, insets) -> {
				Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
				view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
				return insets;
			});
		}

		// Declared final and assigned on both branches, so every path sets each exactly once.
		final String titleText;
		final String extensionText;
		final String extensionPicture;

		Intent startIntent = getIntent();
		Bundle myIntentExtras = startIntent.getExtras();

		// With no extras all three values stay null; a key missing from the bundle also yields
		// null.
		if (myIntentExtras != null)
		{
			titleText = myIntentExtras.getString(
					"TitleText", null);
			extensionText = myIntentExtras.getString(
					"ExtensionText", null);
			extensionPicture = myIntentExtras.getString(
					"ExtensionPicture", null);
		}
		else
		{
			titleText = null;
			extensionText = null;
			extensionPicture = null;
		}

		TextView titleTextView = findViewById(R.id.textview_title);

		if (titleTextView != null)
		{
			// A null title is shown by the TextView as empty text.
			titleTextView.setText(titleText);
		}

		TextView extensionTextView = findViewById(R.id.textview_extension_text);

		if (extensionTextView != null)
		{
			extensionTextView.setText(extensionText);
		}

		ImageView photoImage = findViewById(R.id.image_photo);

		if (photoImage != null)
		{
			// A null name skips the loader entirely; in either case a null bitmap leads to the
			// GONE branch below.
			Bitmap extensionPictureBitmap = (extensionPicture != null ?
					BitmapLoader.loadBitmap(
							ExtensionContentActivity.this,
							extensionPicture) :
					null);

			if (extensionPictureBitmap != null)
			{
				photoImage.setVisibility(View.VISIBLE);
				photoImage.setImageBitmap(extensionPictureBitmap);
			}
			else
			{
				photoImage.setVisibility(View.GONE);
			}
		}

		ImageButton backButton = findViewById(R.id.btn_back);

		if (backButton != null)
		{
			backButton.setOnClickListener(new BackClickListener(9, this));
		}
	}
}
