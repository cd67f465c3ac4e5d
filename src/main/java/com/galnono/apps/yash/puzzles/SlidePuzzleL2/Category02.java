/*
 * Describes one puzzle category (name, info text, asset folders and lock type) and builds its
 * preview drawables from the category's previews folder in assets. The stored preview array holds
 * two drawables, the first and the last file listed there. loadPuzzlePreviewsByCategory fills it
 * synchronously, only when it is empty, while the AsyncTask subclasses call getPuzzlesPreviews off
 * the main thread, which decodes every file, saves each one as a PNG under the app's files
 * directory and returns the same first-and-last pair. Previews are square, screenWidth*364/720
 * pixels a side; a 1080-pixel-wide screen gives 546.
 */
package com.galnono.apps.yash.puzzles.SlidePuzzleL2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.galnono.apps.yash.puzzles.UIApplicationPuzzles;
import com.galnono.apps.yash.puzzles.Utils.ScalingPhotos;
import com.galnono.apps.yash.puzzles.enums1;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Category02 {
    public String categoryName02;
    public String categoryPreviewsLocationInAssetFolder02;  //Location of the previews to display in the categories list
    public String categoryLocationInAssetFolder02;  //location of all the uild puzzles in AssetFolder
    public enums1.CategoryType categoryType02;           //  Locked - UnLocked etc etc
    /**
     * Null until loaded, then two entries: first and last preview.
     */
    public BitmapDrawable[] arrayOfPuzzlePreviewsByCategory02;

    public Context context02;
    public String categoryUILLocation02;
    public String categoryInfo02;

    public Category02(Context context, String categoryName, String categoryInfo,
               String puzzlesLocationInAssetFolder, String categoryUILLocation, enums1.CategoryType categoryType,
               String previewsLocationInAssetFolder) {
        context02 = context;
        this.categoryName02 = categoryName;
        this.categoryInfo02 = categoryInfo;
        this.categoryUILLocation02 = categoryUILLocation;
        this.categoryLocationInAssetFolder02 = puzzlesLocationInAssetFolder;
        this.categoryType02 = categoryType;
        this.categoryPreviewsLocationInAssetFolder02 = previewsLocationInAssetFolder;
    }

    /**
     * Skips the work when previews are already present, so repeated calls decode nothing. With a
     * single file in the folder, both entries show that same image.
     */
    public void loadPuzzlePreviewsByCategory() {
        if((arrayOfPuzzlePreviewsByCategory02 == null) || (arrayOfPuzzlePreviewsByCategory02 != null &&
                arrayOfPuzzlePreviewsByCategory02.length == 0)) {
            String [] arrayOfPuzzlePreviews= null;
            try {
                // An IOException is only logged, leaving the listing null.
                arrayOfPuzzlePreviews = context02.getAssets().list(categoryPreviewsLocationInAssetFolder02);

            } catch (IOException e) {
                e.printStackTrace();
            }

            // Two previews: the first and the last image.
            arrayOfPuzzlePreviewsByCategory02 = new BitmapDrawable[]{
                    new BitmapDrawable(ScalingPhotos.readImage(context02, categoryPreviewsLocationInAssetFolder02 + File.separatorChar + arrayOfPuzzlePreviews[0], UIApplicationPuzzles.screenWidth * 364 / 720, UIApplicationPuzzles.screenWidth * 364 / 720)),
                    new BitmapDrawable(ScalingPhotos.readImage(context02, categoryPreviewsLocationInAssetFolder02 + File.separatorChar + arrayOfPuzzlePreviews[arrayOfPuzzlePreviews.length - 1], UIApplicationPuzzles.screenWidth * 364 / 720, UIApplicationPuzzles.screenWidth * 364 / 720))
            };
        }
    }

    public class AsyncCaller extends AsyncTask<Category02, Void, Void> {

        @Override
        protected Void doInBackground(Category02... params) {
            // Takes context and folder from params[0] but writes the outer instance's field;
            // setCategoryPuzzlePreviews passes this, so both refer to the same category.
            arrayOfPuzzlePreviewsByCategory02 = getPuzzlesPreviews(params[0].context02, params[0].categoryPreviewsLocationInAssetFolder02, UIApplicationPuzzles.screenWidth * 364 / 720, UIApplicationPuzzles.screenWidth * 364 / 720);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Starts a new AsyncCaller on this category each call; an IllegalStateException from execute
     * is only logged.
     */
    public void setCategoryPuzzlePreviews() {
        try {
            AsyncCaller caller = new AsyncCaller();
            caller.execute(this);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does the same loading as AsyncCaller, without any post-execute step.
     */
    public class LoadInternal extends AsyncTask<Category02 , Void, Void> {

        @Override
        protected Void doInBackground(Category02... params) {
            arrayOfPuzzlePreviewsByCategory02 = getPuzzlesPreviews(params[0].context02, params[0].categoryPreviewsLocationInAssetFolder02, UIApplicationPuzzles.screenWidth * 364 / 720, UIApplicationPuzzles.screenWidth * 364 / 720);
            return null;
        }
    }

    /**
     * Lists the folder, decodes each file scaled to WIDTH by HEIGHT, saves it, and returns the
     * first and last drawables; returns null if the listing throws IOException.
     */
    public BitmapDrawable[] getPuzzlesPreviews(Context context, String path, int WIDTH, int HEIGHT) {
        String[] imgAssets;
        try {
            imgAssets = context.getAssets().list(path);
            int imgAssetsLen = imgAssets.length;
            BitmapDrawable[] bd = new BitmapDrawable[imgAssetsLen];
            for (int i = 0; i < imgAssetsLen; i++) {
                try {
                    // A failed decode is tried once more; if that also throws, the exception
                    // leaves the method.
                    bd[i] = new BitmapDrawable(ScalingPhotos.readImage(context, path + File.separatorChar + imgAssets[i], WIDTH, HEIGHT));
                } catch (Exception ex) {
                    bd[i] = new BitmapDrawable(ScalingPhotos.readImage(context, path + File.separatorChar + imgAssets[i], WIDTH, HEIGHT));
                }
                saveBitmapsInternal(context, imgAssets[i], bd[i].getBitmap());
            }
            return new BitmapDrawable[]{bd[0], bd[bd.length - 1]};
        } catch (IOException e) {
            return null;
        }
    }

    void saveBitmapsInternal(Context c, String fileName, Bitmap bitmap) {
        // Target folder is <filesDir>/previews/<categoryName02>; for category "Animals" and file
        // "cat.jpg" the output is <filesDir>/previews/Animals/cat.jpg, holding PNG data under the
        // original name.
        String str = c.getFilesDir().getAbsolutePath() + File.separator + "previews" + File.separator + categoryName02;
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }

        File f = new File(file, fileName);
        // Existing files are kept, so only the first run writes each preview.
        if (!f.exists()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            try {
                f.createNewFile();
                FileOutputStream fos = new FileOutputStream(f);
                fos.write(bos.toByteArray());
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
