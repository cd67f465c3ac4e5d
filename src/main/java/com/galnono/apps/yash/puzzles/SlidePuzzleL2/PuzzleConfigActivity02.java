/*
 * Takes the asset path of the chosen picture from its intent, previews it, and on play clears the
 * shared clock and starts SlidePuzzleActivity for a result under request code 10. A RESULT_OK
 * reply closes this screen. Any other reply saves the selected game as PAUSED unless it is already
 * SOLVED. On destroy it clears PuzzlesByCategory02.lockedForPressedCategory.
 */
package com.galnono.apps.yash.puzzles.SlidePuzzleL2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.galnono.apps.yash.puzzles.R;
import com.galnono.apps.yash.puzzles.SlidePuzzleL1.SlidePuzzleActivity;
import com.galnono.apps.yash.puzzles.UIApplicationPuzzles;
import com.galnono.apps.yash.puzzles.Utils.ScalingPhotos;
import com.galnono.apps.yash.puzzles.enums1;

/**
 * Shows the chosen puzzle's picture and starts its game. A solved game closes this screen too; a
 * game left unsolved leaves the puzzle PAUSED.
 */
public class PuzzleConfigActivity02 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Used both for the preview here and as the game's "imagePath" extra.
     */
    String puzzleGameLocationInAssetFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle_config);
        puzzleGameLocationInAssetFolder = getIntent().getStringExtra("puzzleGameLocationInAssetFolder");

        // Two thirds of the screen width, so a 720-pixel screen gives a 480 x 480 preview.
        int side = UIApplicationPuzzles.screenWidth * 2 / 3;
        ((ImageView) findViewById(R.id.iv_puzzle)).setImageBitmap(ScalingPhotos.readImage(this, puzzleGameLocationInAssetFolder, side, side));
        findViewById(R.id.btn_play).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh game starts its clock at zero.
        UIApplicationPuzzles.gameElispedTime = 0;
        Intent intent = new Intent(this, SlidePuzzleActivity.class);
        intent.putExtra("imagePath", puzzleGameLocationInAssetFolder);
        // Code 10 must match the check in onActivityResult, or the reply is ignored.
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Replies to other requests are left alone.
        if (requestCode != 10) return;
        if (resultCode == RESULT_OK) {
            finish();
        } else if (UIApplicationPuzzles.selectedPuzzleGame02.puzzleGameState02 != enums1.PuzzleGameState02.SOLVED) {
            try {
                ((UIApplicationPuzzles) getApplicationContext()).savePuzzleState02(UIApplicationPuzzles.selectedPuzzleGame02, enums1.PuzzleGameState02.PAUSED);
            } catch (Exception e) {
                // A failed save is only logged, and this screen stays open.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether the game was solved or abandoned.
        PuzzlesByCategory02.lockedForPressedCategory = false;
    }
}
