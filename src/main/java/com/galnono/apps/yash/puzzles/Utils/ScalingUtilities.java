/*
 * Works out the largest size within width x height that keeps the asset's proportions, from its
 * bounds alone, and then decodes it at that size through ScalingPhotos.readImage.
 */
package com.galnono.apps.yash.puzzles.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public class ScalingUtilities {

    /** FIT: the whole picture fits in the size asked and keeps its proportions. */
    public enum ScalingLogic {FIT}

    public static Bitmap createScaledBitmapFromAsset(Context context, String assetPath, int width, int height, ScalingLogic logic) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        ScalingPhotos.decode(context, assetPath, bounds);
        // Cross-multiplying compares proportions without floats: an 800 x 600 asset in 400 x 400
        // gives 320000 > 240000, so height becomes 300. Math.max keeps at least one pixel for very
        // thin pictures.
        if (bounds.outWidth * height > bounds.outHeight * width) {
            height = Math.max(1, bounds.outHeight * width / bounds.outWidth);
        } else {
            width = Math.max(1, bounds.outWidth * height / bounds.outHeight);
        }
        return ScalingPhotos.readImage(context, assetPath, width, height);
    }
}
