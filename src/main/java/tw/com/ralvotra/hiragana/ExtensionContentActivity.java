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

import e.d_2;
import e.n_2;
import e.s0_2;

import h0.j0_2;
import h0.v0_2;

import i3.a_2;

import java.util.WeakHashMap;

import tw.com.ralvotra.hiraganafree.R;

import util.BitmapLoader;

import w.e_2;

import x.c_2;

/**
 * Shows one extension entry whose title, text and picture come from intent extras.
 */
public class ExtensionContentActivity extends n_2
{
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Window window = getWindow();

		a_2.A(window);

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
		{
			Object lock = e_2.a;
			window.setStatusBarColor(c_2.a(
					ExtensionContentActivity.this,
					R.color.colorPrimaryDark));
		}

		setContentView(R.layout.activity_extension_content);

		RelativeLayout rootLayout = findViewById(R.id.root_layout);

		if (rootLayout != null)
		{
			s0_2 insetsListener = new s0_2(27, this);
			WeakHashMap viewMap = v0_2.a;
			j0_2.u(rootLayout, insetsListener);
		}

		final String titleText;
		final String extensionText;
		final String extensionPicture;

		Intent startIntent = getIntent();
		Bundle myIntentExtras = startIntent.getExtras();

		// Without extras all three values stay null, leaving the text views empty.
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
			// Picture name is an asset path; no name means no load attempt.
			Bitmap extensionPictureBitmap = (extensionPicture != null ?
					BitmapLoader.loadBitmap(
							ExtensionContentActivity.this,
							extensionPicture) :
					null);

			// The image view is hidden entirely when no bitmap is available, so layout collapses.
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
			// Back button handler uses variant 9 of the shared click class.
			backButton.setOnClickListener(new d_2(9, this));
		}
	}
}
