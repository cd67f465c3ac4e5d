/*
 * Robolectric tests for the album, a pack's grid, the lock rules, the unlock counter files and the
 * category previews. freshApp, openGrid and tapPuzzle are shared with GameTest. The counts and
 * paths checked assume two packs of four puzzles, eight in all.
 */
package com.galnono.apps.yash.puzzles;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galnono.apps.yash.puzzles.L10.Level10AlbumActivity;
import com.galnono.apps.yash.puzzles.SlidePuzzleL2.Category02;
import com.galnono.apps.yash.puzzles.SlidePuzzleL2.PuzzleConfigActivity02;
import com.galnono.apps.yash.puzzles.SlidePuzzleL2.PuzzlesByCategory02;
import com.galnono.apps.yash.puzzles.enums1.PuzzleGameState02;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static com.galnono.apps.yash.puzzles.enums1.PuzzleGameState02.*;

/** The album, the grid of a pack and the rules that lock its puzzles. */
@RunWith(RobolectricTestRunner.class)
public class AlbumAndGridTest {

    UIApplicationPuzzles app;

    @Before
    public void setUp() {
        // Each test starts from statics reset as at a first start.
        app = freshApp();
    }

    /** The statics that outlive a test's application are reset as at a first start. */
    static UIApplicationPuzzles freshApp() {
        PuzzlesByCategory02.lockedForPressedCategory = false;
        UIApplicationPuzzles.Level02 = 0;
        return (UIApplicationPuzzles) RuntimeEnvironment.getApplication();
    }

    /**
     * setup() takes the grid through create, start and resume. Idling the main looper then runs
     * the work posted during those steps before the test reads the states.
     */
    static PuzzlesByCategory02 openGrid(int pack) {
        PuzzlesByCategory02 grid = Robolectric.buildActivity(PuzzlesByCategory02.class,
                new Intent().putExtra("selectedCategoryIndex", pack)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    static void tapPuzzle(PuzzlesByCategory02 grid, int index) {
        RecyclerView recycler = grid.findViewById(R.id.grid_recycler_view);
        // The recycler gets no view holders until it is measured and laid out. 4000 pixels is tall
        // enough for every item of a pack.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 4000);
        recycler.findViewHolderForAdapterPosition(index).itemView.performClick();
        // Lets work posted by the click run before the test checks for a started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void albumShowsBothPackPreviewsAndOpensTheirGrids() {
        Level10AlbumActivity album = Robolectric.setupActivity(Level10AlbumActivity.class);
        int[] ids = {R.id.image_pack1, R.id.image_Pack2};
        for (int pack = 0; pack < 2; pack++) {
            View preview = album.findViewById(ids[pack]);
            BitmapDrawable drawable = (BitmapDrawable) preview.getBackground();
            System.out.println("Album screen, pack " + (pack + 1) + ": preview " + drawable.getBitmap().getWidth() + "x" + drawable.getBitmap().getHeight()
                    + " from " + UIApplicationPuzzles.puzzleCategories02.get(pack).categoryPreviewsLocationInAssetFolder02);
            // The preview is 312/720 of the screen width, so 312 pixels on a 720-pixel screen.
            assertEquals(UIApplicationPuzzles.screenWidth * 312 / 720, drawable.getBitmap().getWidth());

            preview.performClick();
            // getNextStartedActivity removes the intent it returns, so each pack's click is
            // checked against its own intent.
            Intent next = shadowOf(album).getNextStartedActivity();
            assertEquals(PuzzlesByCategory02.class.getName(), next.getComponent().getClassName());
            assertEquals(pack, next.getIntExtra("selectedCategoryIndex", -1));
        }
        View banner = album.findViewById(R.id.native_banner_ad_container_Album);
        // Only printed: the banner may be empty, so nothing is asserted.
        System.out.println("Album screen: native banner " + (((android.view.ViewGroup) banner).getChildCount() > 0 ? "filled" : "empty"));
    }

    @Test
    public void gridListsStatesAndOpensAnOpenPuzzleOnce() {
        PuzzlesByCategory02 grid = openGrid(1);
        // On a first start the second pack opens its first two puzzles and locks the rest. Opening
        // either grid writes state files for both packs.
        assertArrayEquals(new PuzzleGameState02[]{NONE, NONE, LOCKED, LOCKED}, app.arrayOfPuzzleStates02());
        assertTrue(new File(app.path("pack1"), ".data02.txt").exists());
        assertTrue(new File(app.path("pack2"), ".data02.txt").exists());

        // A tap on a locked puzzle starts nothing.
        tapPuzzle(grid, 3);
        assertNull(shadowOf(grid).getNextStartedActivity());

        tapPuzzle(grid, 1);
        tapPuzzle(grid, 1);
        Intent config = shadowOf(grid).getNextStartedActivity();
        assertEquals(PuzzleConfigActivity02.class.getName(), config.getComponent().getClassName());
        // Index 1 of pack 2 is puzzle06.png, and the category extra carries the pack index.
        assertEquals("categories/pack2/puzzle06.png", config.getStringExtra("puzzleGameLocationInAssetFolder"));
        assertEquals(1, config.getIntExtra("category", -1));
        assertNull(shadowOf(grid).getNextStartedActivity());
        // The selected game must be the same object as the one in the list, because
        // savePuzzleState02 writes the states of the list's games.
        assertSame(UIApplicationPuzzles.listofSelectedPuzzleGames02.get(1), UIApplicationPuzzles.selectedPuzzleGame02);
    }

    @Test
    public void lockRuleOfFirstPackFollowsLevelAndOtherPacksFollowTheirHalf() throws Exception {
        // 8 puzzles in all, so a half is 4; FIRST_INDEX_OF_LOCKED_PUZZLE is 2.
        app.writeToFile02("3+8");
        openGrid(0);
        // With level 3, pack 1 opens its first three puzzles.
        assertArrayEquals(new PuzzleGameState02[]{NONE, NONE, NONE, LOCKED}, app.arrayOfPuzzleStates02());
        openGrid(1);
        // The same level 3 still leaves pack 2 at its first two open puzzles.
        assertArrayEquals(new PuzzleGameState02[]{NONE, NONE, LOCKED, LOCKED}, app.arrayOfPuzzleStates02());
        app.writeToFile02("5+8");
        openGrid(1);
        // second half: indices up to (5 + 2 - 1) % 4 = 2 are open
        assertArrayEquals(new PuzzleGameState02[]{NONE, NONE, NONE, LOCKED}, app.arrayOfPuzzleStates02());
    }

    @Test
    public void counterFallsBackToPreferenceWhenFileIsMissingOrMismatched() throws Exception {
        // No counter file yet, so the preference's 4 is used and then written to the file as
        // "4+8".
        UIApplicationPuzzles.prefs.edit().putInt("Brojac", 4).apply();
        openGrid(0);
        assertEquals(4, UIApplicationPuzzles.Level02);
        assertArrayEquals(new int[]{4, 8}, app.readFromFile02());

        // A total of 9 does not match the 8 puzzles, so the file is passed over and the
        // preference's 4 stays.
        app.writeToFile02("3+9");
        openGrid(0);
        assertEquals(4, UIApplicationPuzzles.Level02);

        // A matching total makes the file's 3 win over the preference's 4.
        app.writeToFile02("3+8");
        openGrid(0);
        assertEquals(3, UIApplicationPuzzles.Level02);
    }

    @Test
    public void damagedStateFileFallsBackToInitialStates() throws Exception {
        openGrid(0);
        // Cut-off JSON makes reading fail; the grid must fall back to first-start states rather
        // than crash.
        Files.write(new File(app.path("pack1"), ".data02.txt").toPath(), "[{\"id\":".getBytes());
        openGrid(0);
        assertArrayEquals(new PuzzleGameState02[]{NONE, NONE, LOCKED, LOCKED}, app.arrayOfPuzzleStates02());
    }

    @Test
    public void categoryPreviewsAreMadeAndSaved() throws Exception {
        Category02 pack = UIApplicationPuzzles.puzzleCategories02.get(1);
        File folder = new File(app.getFilesDir(), "previews/pack2");
        // Previews are made off the main thread, so this polls for up to 100 x 50 ms, five
        // seconds, until the last picture file appears.
        for (int i = 0; i < 100 && (pack.arrayOfPuzzlePreviewsByCategory02 == null || !new File(folder, "puzzle08.png").exists()); i++) {
            Thread.sleep(50);
        }
        assertEquals(2, pack.arrayOfPuzzlePreviewsByCategory02.length);
        // Two previews in memory for the pack, and four picture files saved in its folder.
        assertEquals(4, folder.list().length);
    }
}
