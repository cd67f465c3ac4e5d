package com.galnono.apps.yash.puzzles.SlidePuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Random;

/**
 * Square sliding-tile puzzle. setImage cuts a picture into n x n tiles, leaves the last cell
 * empty and shuffles the tiles with random legal moves, so every deal can be solved. Tapping a
 * tile next to the empty cell slides it there; once every tile is back in place the
 * OnCompleteCallback is called a single time and the puzzle stops reacting to taps.
 */
public class PuzzleLayout extends ViewGroup {

    /** Notified once, when the player puts the last tile back in its place. */
    public interface OnCompleteCallback {
        void onComplete();
    }

    private final Random random = new Random();
    private OnCompleteCallback onCompleteCallback;
    /** Tiles per row and column. */
    private int n;
    /** cells[cell] is the tile sitting in that cell; tile n*n-1 is the hidden one in the gap. */
    private int[] cells;
    private int emptyCell;
    /** tiles[tile] shows that tile; the hidden last tile has no view. */
    private ImageView[] tiles;
    private boolean completed;

    public PuzzleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCompleteCallback(OnCompleteCallback callback) {
        onCompleteCallback = callback;
    }

    /** Cuts the bitmap into squareRootNum x squareRootNum tiles and deals a shuffled puzzle. */
    public void setImage(Bitmap bitmap, int squareRootNum) {
        if (bitmap == null) {
            return;
        }
        n = squareRootNum;
        int count = n * n;
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createScaledBitmap(bitmap, side, side, true);
        int pieceSide = side / n;

        removeAllViews();
        cells = new int[count];
        tiles = new ImageView[count - 1];
        for (int i = 0; i < count; i++) {
            cells[i] = i;
        }
        for (int tile = 0; tile < count - 1; tile++) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageBitmap(Bitmap.createBitmap(square,
                    (tile % n) * pieceSide, (tile / n) * pieceSide, pieceSide, pieceSide));
            view.setTag(tile);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTileClicked((Integer) v.getTag());
                }
            });
            tiles[tile] = view;
            addView(view);
        }
        emptyCell = count - 1;
        completed = false;
        shuffle();
    }

    /** Moves the gap at random from the solved order until the deal is no longer solved. */
    private void shuffle() {
        int steps = n * n * 20;
        do {
            for (int i = 0; i < steps; i++) {
                int row = emptyCell / n;
                int col = emptyCell % n;
                int cell;
                switch (random.nextInt(4)) {
                    case 0: cell = row > 0 ? emptyCell - n : -1; break;
                    case 1: cell = row < n - 1 ? emptyCell + n : -1; break;
                    case 2: cell = col > 0 ? emptyCell - 1 : -1; break;
                    default: cell = col < n - 1 ? emptyCell + 1 : -1; break;
                }
                if (cell >= 0) {
                    swapWithEmpty(cell);
                }
            }
        } while (n > 1 && isSolved());
    }

    private void onTileClicked(int tile) {
        if (completed || cells == null) {
            return;
        }
        int cell = 0;
        while (cells[cell] != tile) {
            cell++;
        }
        int dRow = Math.abs(cell / n - emptyCell / n);
        int dCol = Math.abs(cell % n - emptyCell % n);
        if (dRow + dCol != 1) {
            return;
        }
        swapWithEmpty(cell);
        layoutTiles(getWidth());
        if (isSolved()) {
            completed = true;
            if (onCompleteCallback != null) {
                onCompleteCallback.onComplete();
            }
        }
    }

    private void swapWithEmpty(int cell) {
        cells[emptyCell] = cells[cell];
        cells[cell] = n * n - 1;
        emptyCell = cell;
    }

    private boolean isSolved() {
        for (int i = 0; i < cells.length; i++) {
            if (cells[i] != i) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(size, size);
        if (n > 0) {
            int spec = MeasureSpec.makeMeasureSpec(size / n, MeasureSpec.EXACTLY);
            measureChildren(spec, spec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutTiles(r - l);
    }

    /** Places every tile view at its current cell, for a view that is width pixels wide. */
    private void layoutTiles(int width) {
        if (cells == null || width <= 0) {
            return;
        }
        int tileSize = width / n;
        for (int cell = 0; cell < cells.length; cell++) {
            if (cell == emptyCell) {
                continue;
            }
            int left = (cell % n) * tileSize;
            int top = (cell / n) * tileSize;
            tiles[cells[cell]].layout(left, top, left + tileSize, top + tileSize);
        }
    }
}
