/*
 * Adapts one category's puzzles to a RecyclerView grid, one cell per entry of the content array
 * passed in, of which only the length is used. Each cell gets fixed sizes from
 * UIApplicationPuzzles, a background, badge and lock overlay chosen from that puzzle's entry in
 * puzzleGameStates, and a preview loaded through the universal image loader from the category's
 * previews folder, using file names listed from the category's puzzles folder. Adapter positions
 * pass through getPosition before indexing the state and file arrays, and the click listener
 * receives that mapped index. With nativeAds left false, as set here, every position is view type
 * 0 and the mapping is the identity.
 */
package com.galnono.apps.yash.puzzles.SlidePuzzleL2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnono.apps.yash.puzzles.R;
import com.galnono.apps.yash.puzzles.UIApplicationPuzzles;
import com.galnono.apps.yash.puzzles.Utils.ViewHelper;
import com.galnono.apps.yash.puzzles.enums1;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

public class ImageAdapter02 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity context;
    private OnItemClickListener listener;
    /**
     * Item count, taken from the content array's length at construction.
     */
    private int size;
    Category02 currentCategory;
    /**
     * Held by reference, so the caller can change states and then call refreshView.
     */
    enums1.PuzzleGameState02[] puzzleGameStates;
    /**
     * Failed loads fall back to app_logo; RGB_565 stores 2 bytes per pixel instead of ARGB_8888's
     * 4, halving bitmap memory.
     */
    DisplayImageOptions options; //DisplayImageOption is used for ImageLoading...
    /**
     * Stays null if listing the puzzles folder throws.
     */
    String fileList[] = null;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class PuzzleGridItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlCategoryPreviewHolder;
        ImageView puzzlePreview, puzzleState, puzzleLockedLeyer;
        TextView txtPuzzleLocked;

        public PuzzleGridItemHolder(View itemView) {
            super(itemView);
            rlCategoryPreviewHolder = itemView.findViewById(R.id.rlCategoryPreviewHolder);
            puzzlePreview = itemView.findViewById(R.id.puzzlePreview);
            puzzleState = itemView.findViewById(R.id.puzzleState);
            puzzleLockedLeyer = itemView.findViewById(R.id.puzzleLockedLeyer);
            txtPuzzleLocked = itemView.findViewById(R.id.txtPuzzleLocked);
        }

        /**
         * The index is fixed at bind time, so a recycled holder reports the puzzle it was last
         * bound to.
         */
        public void bind(final OnItemClickListener listener, final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }
    }


    public ImageAdapter02(Activity activity, String[] content, enums1.PuzzleGameState02[] puzzleGameStates, Category02 currentCategory, OnItemClickListener listener) {
        this.context = activity;
        this.listener = listener;
        this.size = content.length;
        this.currentCategory = currentCategory;
        this.puzzleGameStates = puzzleGameStates;

        this.options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.app_logo)
                .cacheInMemory(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        AssetManager assetManager = context.getAssets();
        try {
            // Names are listed from the puzzles folder, while onBindViewHolder loads images from
            // the previews folder under these names.
            fileList = assetManager.list(currentCategory.categoryLocationInAssetFolder02);
        } catch (IOException e) {
            // fileList stays null
        }
    }

    /**
     * Both ints default to 0; because nativeAds is tested before the modulo in getItemViewType,
     * nativeSkip is never divided by while nativeAds is false.
     */
    boolean nativeAds = false;
    int nativeStart, nativeSkip;

    @Override
    public int getItemViewType(int position) {
        // Example with nativeAds true, nativeStart 3 and nativeSkip 5: positions 5, 10 and 15 are
        // type 1, while 3 and 4 are type 0.
        if (position >= nativeStart && nativeAds && (position % nativeSkip) == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case 0:
                // Inflated with no parent, so the sizes come from the layout params set in
                // onBindViewHolder.
                View viewDefault = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.puzzle_grid_item, null);
                holder = new PuzzleGridItemHolder(viewDefault);
                break;


            default:
                holder = null;
        }
        return holder;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case 0:
                final PuzzleGridItemHolder puzzleGridItemHolder = (PuzzleGridItemHolder) holder;
                // Maps the adapter position to a puzzle index used for states, file names and
                // clicks.
                final int POSITION = getPosition(position);
                //Fix width and height of puzzleGrid Items...
                puzzleGridItemHolder.rlCategoryPreviewHolder.setLayoutParams(new RelativeLayout.LayoutParams(UIApplicationPuzzles.HOLDER_WIDTH, UIApplicationPuzzles.HOLDER_WIDTH));
                puzzleGridItemHolder.puzzlePreview.setLayoutParams(new RelativeLayout.LayoutParams(UIApplicationPuzzles.ITEM_WIDTH, UIApplicationPuzzles.ITEM_WIDTH));
                puzzleGridItemHolder.puzzleLockedLeyer.setLayoutParams(new RelativeLayout.LayoutParams(UIApplicationPuzzles.ITEM_WIDTH, UIApplicationPuzzles.ITEM_WIDTH));
                // Alphas are reset on every bind because holders are recycled; a cell bound to a
                // locked puzzle would otherwise keep its overlay.
                ViewHelper.setAlpha(puzzleGridItemHolder.txtPuzzleLocked, 0.0f);
                ViewHelper.setAlpha(puzzleGridItemHolder.puzzleLockedLeyer, 0.0f);

                // PAUSED and SOLVED get a tinted background and a badge; NONE and VIDEO_WATCHED
                // show plain white; LOCKED shows the overlay at 0.70 and its text at 0.50 alpha.
                if (puzzleGameStates[POSITION] == enums1.PuzzleGameState02.PAUSED) {
                    puzzleGridItemHolder.puzzlePreview.setBackgroundColor(context.getResources().getColor(R.color.puzzle_grid_item_paused));
                    puzzleGridItemHolder.puzzleState.setVisibility(View.VISIBLE);
                    puzzleGridItemHolder.puzzleState.setImageResource(R.drawable.puzzlepaused);
                    ViewHelper.setAlpha(puzzleGridItemHolder.puzzleLockedLeyer, 0.0f);
                } else if (puzzleGameStates[POSITION] == enums1.PuzzleGameState02.SOLVED) {
                    puzzleGridItemHolder.puzzlePreview.setBackgroundColor(context.getResources().getColor(R.color.puzzle_grid_item_solved));
                    puzzleGridItemHolder.puzzleState.setVisibility(View.VISIBLE);
                    puzzleGridItemHolder.puzzleState.setImageResource(R.drawable.puzzlesolved);
                    ViewHelper.setAlpha(puzzleGridItemHolder.puzzleLockedLeyer, 0.0f);
                } else if ((puzzleGameStates[POSITION] == enums1.PuzzleGameState02.NONE) || (puzzleGameStates[POSITION] == enums1.PuzzleGameState02.VIDEO_WATCHED)) {
                    puzzleGridItemHolder.puzzlePreview.setBackgroundColor(Color.WHITE);
                    puzzleGridItemHolder.puzzleState.setVisibility(View.INVISIBLE);
                    ViewHelper.setAlpha(puzzleGridItemHolder.puzzleLockedLeyer, 0.0f);
                } else if (puzzleGameStates[POSITION] == enums1.PuzzleGameState02.LOCKED) {
                    puzzleGridItemHolder.puzzlePreview.setBackgroundColor(Color.WHITE);
                    puzzleGridItemHolder.puzzleState.setVisibility(View.INVISIBLE);
                    // Visibility is set only here; the other branches hide the overlay through
                    // alpha 0.
                    puzzleGridItemHolder.puzzleLockedLeyer.setVisibility(View.VISIBLE);
                    ViewHelper.setAlpha(puzzleGridItemHolder.puzzleLockedLeyer, 0.70f);
                    ViewHelper.setAlpha(puzzleGridItemHolder.txtPuzzleLocked, 0.50f);
                }

                try {
                    ImageLoader.getInstance().displayImage("assets://" + currentCategory.categoryPreviewsLocationInAssetFolder02 + "/" + fileList[POSITION], puzzleGridItemHolder.puzzlePreview, options);
                } catch (Exception ex) {
                    ImageLoader.getInstance().displayImage("assets://" + currentCategory.categoryPreviewsLocationInAssetFolder02 + "/" + fileList[POSITION], puzzleGridItemHolder.puzzlePreview, options);
                }

                puzzleGridItemHolder.bind(listener, POSITION);
                break;

        }
    }

    @Override
    public int getItemCount() {
        return size;
    }

    /**
     * Rebinds every cell, so state changes made in the shared array become visible.
     */
    public void refreshView() {
        this.notifyDataSetChanged();
    }

    /**
     * Removes one slot for every nativeSkip positions when native slots are on. Example with
     * nativeStart 3 and nativeSkip 5: 7 maps to 7-1=6 and 12 maps to 12-2=10.
     */
    public int getPosition(int pos) {
        if (nativeAds && pos > nativeStart) {
            pos = pos - pos / nativeSkip;
        }
        return pos;
    }
}
