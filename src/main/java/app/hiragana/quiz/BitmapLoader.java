package app.hiragana.quiz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapLoader {
    /**
     * Decodes a picture from the assets; null when it is missing or can't be decoded.
     */
    public static Bitmap loadBitmap(Context context, String assetName) {
        // try-with-resources closes the stream whether decoding works or not; decodeStream returns
        // null for data it can't decode.
        try (InputStream stream = context.getAssets().open(assetName)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Takes a string resource id, not text, and shows it briefly.
     */
    public static void showMessage(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
