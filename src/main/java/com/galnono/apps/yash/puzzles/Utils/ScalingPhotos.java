/*
 * Decodes an asset in two passes. The first reads only its size. The second decodes it at the
 * largest power-of-two subsample that still covers the asked size, then scales the result to
 * exactly width x height.
 */
package com.galnono.apps.yash.puzzles.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/** Decodes an asset picture at the size asked, reading no more pixels than that size needs. */
public class ScalingPhotos {

    public static Bitmap readImage(Context context, String assetPath, int width, int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(context, assetPath, options);
            options.inSampleSize = 1;
            // A 2000 x 1500 asset asked at 480 x 480: 1000 x 750 covers it, so the sample becomes
            // 2. At 4, 375 falls below 480, so it stays 2 and decodes 1000 x 750.
            while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // Final scaling ignores proportions; ScalingUtilities adjusts the size first when they
            // matter.
            return Bitmap.createScaledBitmap(decode(context, assetPath, options), width, height, true);
        } catch (IOException e) {
            // Wrapped unchecked, so callers such as the activities need no throws clause.
            throw new UncheckedIOException(e);
        }
    }

    static Bitmap decode(Context context, String assetPath, BitmapFactory.Options options) throws IOException {
        // The stream is closed after each pass, so every call opens the asset anew.
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
