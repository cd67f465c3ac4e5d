/*
 * Robolectric tests that follow one game: the config screen starting the puzzle, tile moves in a 2
 * x 2 deal, the solved flow through the completion screen, and a game left with back. The board is
 * read only from where the layout put the three tile views, so cellOf, tileInCell and emptyCell
 * stand in for the puzzle's private state. Each test starts from the statics
 * AlbumAndGridTest.freshApp resets.
 */
package com.galnono.apps.yash.puzzles;

import static com.galnono.apps.yash.puzzles.enums1.PuzzleGameState02.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnono.apps.yash.puzzles.SlidePuzzle.PuzzleLayout;
import com.galnono.apps.yash.puzzles.SlidePuzzleL1.PuzzleCompletedActivity01;
import com.galnono.apps.yash.puzzles.SlidePuzzleL1.SlidePuzzleActivity;
import com.galnono.apps.yash.puzzles.SlidePuzzleL2.PuzzleConfigActivity02;
import com.galnono.apps.yash.puzzles.SlidePuzzleL2.PuzzlesByCategory02;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/** A game from the grid: config, the slide puzzle, its completion and a game left with back. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    UIApplicationPuzzles app;

    @Before
    public void setUp() {
        app = AlbumAndGridTest.freshApp();
    }

    /** Opens pack 2's grid, taps its second puzzle and presses play on the config screen. */
    ActivityController<PuzzleConfigActivity02> startGame() {
        PuzzlesByCategory02 grid = AlbumAndGridTest.openGrid(1);
        AlbumAndGridTest.tapPuzzle(grid, 1);
        // The config screen is built from the intent the grid queued, so it gets the grid's own
        // extras.
        ActivityController<PuzzleConfigActivity02> config = Robolectric.buildActivity(PuzzleConfigActivity02.class, shadowOf(grid).getNextStartedActivity()).setup();
        assertNotNull(((ImageView) config.get().findViewById(R.id.iv_puzzle)).getDrawable());
        // A non-zero clock here shows that pressing play resets it to 0.
        UIApplicationPuzzles.gameElispedTime = 5000;
        config.get().findViewById(R.id.btn_play).performClick();
        return config;
    }

    static SlidePuzzleActivity play(Intent intent) {
        SlidePuzzleActivity game = Robolectric.buildActivity(SlidePuzzleActivity.class, intent).setup().get();
        // Runs the work the puzzle screen posts during setup, such as dealing the tiles, before
        // the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    /** The cell (0..3 of the 2 x 2 deal) that a tile sits in, from where the layout put it. */
    static int cellOf(View tile) {
        // A tile laid out at top 100 and left 0 with 100-pixel sides is in row 1, column 0, which
        // is cell 2. The tiles must be laid out first, because a zero height makes the division
        // throw.
        return (tile.getTop() / tile.getHeight()) * 2 + tile.getLeft() / tile.getWidth();
    }

    /**
     * Returns null for the gap, the one cell without a tile view.
     */
    static View tileInCell(PuzzleLayout puzzle, int cell) {
        for (int i = 0; i < puzzle.getChildCount(); i++) {
            if (cellOf(puzzle.getChildAt(i)) == cell) return puzzle.getChildAt(i);
        }
        return null;
    }

    static int emptyCell(PuzzleLayout puzzle) {
        // Three tiles fill four cells, so the loop always stops by cell 3.
        int cell = 0;
        while (tileInCell(puzzle, cell) != null) cell++;
        return cell;
    }

    @Test
    public void configStartsTheGameWithThePicturesPathAndAFreshClock() {
        // The config screen uses startActivityForResult, so the intent is in the for-result queue.
        Intent game = shadowOf(startGame().get()).getNextStartedActivityForResult().intent;
        assertEquals(SlidePuzzleActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("categories/pack2/puzzle06.png", game.getStringExtra("imagePath"));
        assertEquals(0, UIApplicationPuzzles.gameElispedTime);
    }

    @Test
    public void puzzleMovesOnlyTilesBesideTheGapAndCompletesOnceInOrder() {
        SlidePuzzleActivity game = play(new Intent().putExtra("imagePath", "categories/pack1/puzzle01.png"));
        PuzzleLayout puzzle = game.findViewById(R.id.activity_swipe_card);
        // Three tile views mean this picture is dealt as a 2 x 2 puzzle.
        assertEquals(3, puzzle.getChildCount());
        final int[] completions = {0};
        puzzle.setOnCompleteCallback(new PuzzleLayout.OnCompleteCallback() {
            @Override
            public void onComplete() {
                completions[0]++;
            }
        });

        int gap = emptyCell(puzzle);
        // In 2 x 2 the diagonal of cell g is 3 - g, for example 0 and 3. It is two steps from the
        // gap, so the tap must move nothing.
        View diagonal = tileInCell(puzzle, 3 - gap);
        diagonal.performClick();
        assertEquals(3 - gap, cellOf(diagonal));
        assertEquals(gap, emptyCell(puzzle));

        boolean inOrder = false;
        // Turning the gap one way round the 2 x 2 board goes through every deal.
        int[] clockwise = {1, 3, 0, 2};
        // The gap visits 0, 1, 3 and 2, and every four moves the tiles shift one place round.
        // Three rounds bring back the starting deal, so 12 moves are enough to reach the solved
        // one.
        for (int moves = 0; moves < 12 && !inOrder; moves++) {
            assertEquals(0, completions[0]);
            gap = emptyCell(puzzle);
            View tile = tileInCell(puzzle, clockwise[gap]);
            tile.performClick();
            assertEquals(gap, cellOf(tile));
            inOrder = true;
            // In order means each view sits in the cell equal to its tile tag.
            for (int i = 0; i < 3; i++) inOrder &= cellOf(puzzle.getChildAt(i)) == (Integer) puzzle.getChildAt(i).getTag();
        }
        assertTrue(inOrder);
        assertEquals(1, completions[0]);
        // Once solved, the gap is in cell 3 and cell 2 is beside it, so this tap would be legal;
        // it must still neither move the tile nor call the callback again.
        tileInCell(puzzle, 2).performClick();
        assertEquals(1, completions[0]);
    }

    @Test
    public void solvedGameShowsTimeAndPictureAndIsKeptSolved() throws Exception {
        ActivityController<PuzzleConfigActivity02> config = startGame();
        Intent intent = shadowOf(config.get()).getNextStartedActivityForResult().intent;
        SlidePuzzleActivity game = play(intent);
        PuzzleLayout puzzle = game.findViewById(R.id.activity_swipe_card);
        int[] clockwise = {1, 3, 0, 2};
        // The loop stops as soon as the solve makes the game screen finish.
        for (int moves = 0; moves < 12 && !game.isFinishing(); moves++) {
            tileInCell(puzzle, clockwise[emptyCell(puzzle)]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        Intent completed = shadowOf(game).getNextStartedActivity();
        assertEquals(PuzzleCompletedActivity01.class.getName(), completed.getComponent().getClassName());

        PuzzleCompletedActivity01 done = Robolectric.buildActivity(PuzzleCompletedActivity01.class, completed).setup().get();
        // The completion screen must show exactly the chronometer text the game had.
        assertEquals(((TextView) game.findViewById(R.id.simpleChronometer)).getText().toString(), ((TextView) done.findViewById(R.id.tv_time)).getText().toString());
        assertNotNull(((ImageView) done.findViewById(R.id.iv_image)).getDrawable());
        assertTrue(new String(Files.readAllBytes(new File(app.path("pack2"), ".data02.txt").toPath())).contains("{\"id\":1,\"puzzle_state\":\"SOLVED\"}"));
        assertTrue(UIApplicationPuzzles.puzzleUpdated02);

        // An OK reply must close the config screen.
        shadowOf(config.get()).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(config.get().isFinishing());

        AlbumAndGridTest.openGrid(1);
        // the first solve raised the counter from 2 to 3
        assertArrayEquals(new enums1.PuzzleGameState02[]{NONE, SOLVED, LOCKED, LOCKED}, app.arrayOfPuzzleStates02());
        // The raised counter of 3 opens three puzzles of pack 1.
        AlbumAndGridTest.openGrid(0);
        assertArrayEquals(new enums1.PuzzleGameState02[]{NONE, NONE, NONE, LOCKED}, app.arrayOfPuzzleStates02());
    }

    @Test
    public void backFromAGameFlagsTheGridAndLeavesThePuzzlePaused() throws Exception {
        ActivityController<PuzzleConfigActivity02> config = startGame();
        Intent intent = shadowOf(config.get()).getNextStartedActivityForResult().intent;
        ActivityController<SlidePuzzleActivity> game = Robolectric.buildActivity(SlidePuzzleActivity.class, intent).setup();
        UIApplicationPuzzles.puzzleUpdated02 = false;
        // Setting these to false and -1 shows that back and pause themselves set the flag and the
        // clock.
        UIApplicationPuzzles.gameElispedTime = -1;
        game.get().onBackPressed();
        game.pause();
        assertTrue(UIApplicationPuzzles.puzzleUpdated02);
        assertTrue(UIApplicationPuzzles.gameElispedTime >= 0);

        // A cancelled reply keeps the config screen open and marks the unsolved game PAUSED.
        shadowOf(config.get()).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertFalse(config.get().isFinishing());
        assertEquals(PAUSED, UIApplicationPuzzles.listofSelectedPuzzleGames02.get(1).puzzleGameState02);
        // Destroying the config screen must leave the grid's flag cleared.
        config.destroy();
        assertFalse(PuzzlesByCategory02.lockedForPressedCategory);

        // Reopening the grid reads PAUSED back from the pack's state file.
        AlbumAndGridTest.openGrid(1);
        assertArrayEquals(new enums1.PuzzleGameState02[]{NONE, PAUSED, LOCKED, LOCKED}, app.arrayOfPuzzleStates02());
    }
}
