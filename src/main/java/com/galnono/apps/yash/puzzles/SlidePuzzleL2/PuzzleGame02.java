package com.galnono.apps.yash.puzzles.SlidePuzzleL2;

import com.galnono.apps.yash.puzzles.enums1;

/** One puzzle of a pack: its index in the pack, its picture in the assets and its state. */
public class PuzzleGame02 {
    public int puzzleGameID02;
    public Category02 puzzleCategory02;
    public String puzzleGameLocationInAssetFolder02;
    public enums1.PuzzleGameState02 puzzleGameState02;

    public PuzzleGame02(int id, Category02 category, String locationInAssetFolder, enums1.PuzzleGameState02 state) {
        this.puzzleGameID02 = id;
        this.puzzleCategory02 = category;
        this.puzzleGameLocationInAssetFolder02 = locationInAssetFolder;
        this.puzzleGameState02 = state;
    }
}
