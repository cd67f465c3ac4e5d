/*
 * Reads the "time" and "image" extras, shows the time and decodes the picture as a square two
 * thirds of the screen wide. It then counts the solve once: if the selected game was not yet
 * SOLVED and Level02 is below its cap, it raises Level02 and stores it in the "Brojac" preference
 * and in the counter file, and only after that saves the game as SOLVED through the application.
 */
package com.galnono.apps.yash.puzzles.SlidePuzzleL1;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnono.apps.yash.puzzles.R;
import com.galnono.apps.yash.puzzles.UIApplicationPuzzles;
import com.galnono.apps.yash.puzzles.Utils.ScalingPhotos;
import com.galnono.apps.yash.puzzles.enums1;

/**
 * Shows the time and the picture of a solved puzzle. The puzzle is kept as SOLVED, and a first
 * solve raises the unlock counter, which opens the next puzzle.
 */
public class PuzzleCompletedActivity01 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle_completed);
        ((TextView) findViewById(R.id.tv_time)).setText(getIntent().getStringExtra("time"));
        // A 720-pixel-wide screen gives a 480 x 480 picture.
        int side = UIApplicationPuzzles.screenWidth * 2 / 3;
        ((ImageView) findViewById(R.id.iv_image)).setImageBitmap(ScalingPhotos.readImage(this, getIntent().getStringExtra("image"), side, side));

        UIApplicationPuzzles app = (UIApplicationPuzzles) getApplicationContext();
        try {
            // The state is read before savePuzzleState02 sets SOLVED, so a replayed puzzle never
            // raises the counter again. The cap is total minus FIRST_INDEX_OF_LOCKED_PUZZLE plus
            // one: with 8 puzzles, Level02 stops at 7.
            if (UIApplicationPuzzles.selectedPuzzleGame02.puzzleGameState02 != enums1.PuzzleGameState02.SOLVED
                    && UIApplicationPuzzles.Level02 < UIApplicationPuzzles.totalNumOfPuzzles - UIApplicationPuzzles.FIRST_INDEX_OF_LOCKED_PUZZLE + 1) {
                UIApplicationPuzzles.Level02++;
                UIApplicationPuzzles.prefs.edit().putInt("Brojac", UIApplicationPuzzles.Level02).apply();
                // Written as "level+total", for example "3+8", the form readFromFile02 splits on
                // '+'.
                app.writeToFile02(UIApplicationPuzzles.Level02 + "+" + UIApplicationPuzzles.totalNumOfPuzzles);
            }
            app.savePuzzleState02(UIApplicationPuzzles.selectedPuzzleGame02, enums1.PuzzleGameState02.SOLVED);
        } catch (Exception e) {
            // A failure here is only logged; the screen still shows the time and picture.
            e.printStackTrace();
        }
    }
}
