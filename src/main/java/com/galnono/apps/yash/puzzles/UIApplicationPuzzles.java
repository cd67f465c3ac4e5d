package com.galnono.apps.yash.puzzles;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;

import com.galnono.apps.yash.puzzles.SlidePuzzleL2.Category02;
import com.galnono.apps.yash.puzzles.SlidePuzzleL2.PuzzleGame02;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The application: the two picture packs, the screen sizes of the grid, the unlock counter and the
 * puzzle states that the screens share, and the files those are kept in.
 */
public class UIApplicationPuzzles extends Application {

    public static ArrayList<Category02> puzzleCategories02 = new ArrayList<Category02>();
    public static int screenWidth, HOLDER_WIDTH, ITEM_WIDTH;
    public static int totalNumOfPuzzles;
    public static final int FIRST_INDEX_OF_LOCKED_PUZZLE = 2;
    public static int Level02;
    public static SharedPreferences prefs;
    public static ArrayList<PuzzleGame02> listofSelectedPuzzleGames02;
    public static PuzzleGame02 selectedPuzzleGame02;
    public static boolean puzzleUpdated02;
    public static long gameElispedTime;

    ToneGenerator toneGenerator;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences("puzzles", Context.MODE_PRIVATE);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        HOLDER_WIDTH = screenWidth / 2;
        ITEM_WIDTH = HOLDER_WIDTH * 9 / 10;

        puzzleCategories02 = new ArrayList<Category02>();
        totalNumOfPuzzles = 0;
        for (String name : new String[]{"pack1", "pack2"}) {
            Category02 category = new Category02(this, name, "", "categories/" + name, "assets://categories/" + name,
                    enums1.CategoryType.FREE_PACK, "previews/" + name);
            puzzleCategories02.add(category);
            try {
                totalNumOfPuzzles += getAssets().list(category.categoryLocationInAssetFolder02).length;
            } catch (IOException e) {
                e.printStackTrace();
            }
            category.setCategoryPuzzlePreviews();
        }
    }

    public ArrayList<Category02> getCategories02() {
        return puzzleCategories02;
    }

    /** The folder of a pack's state file. */
    public String path(String categoryName) {
        return new File(getFilesDir(), categoryName).getAbsolutePath();
    }

    File counterFile() {
        return new File(getFilesDir(), ".notif02.txt");
    }

    /** Keeps the unlock counter as "level+total". */
    public void writeToFile02(String levelAndTotal) throws IOException {
        Files.write(counterFile().toPath(), levelAndTotal.getBytes(StandardCharsets.UTF_8));
    }

    /** Returns {level, total} as writeToFile02 kept them. */
    public int[] readFromFile02() throws IOException {
        String[] parts = new String(Files.readAllBytes(counterFile().toPath()), StandardCharsets.UTF_8).trim().split("\\+");
        return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
    }

    /**
     * Gives the games the states kept in the pack's state file. Locks come from the unlock
     * counter, so only the progress of a game (PAUSED, SOLVED, VIDEO_WATCHED) is taken from the file.
     */
    public void readCategoryPuzzleStates02(Context context, String categoryPath, ArrayList<PuzzleGame02> games) throws Exception {
        JSONArray array = new JSONArray(new String(Files.readAllBytes(new File(categoryPath, ".data02.txt").toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            enums1.PuzzleGameState02 state = enums1.PuzzleGameState02.valueOf(jsonObject.getString("puzzle_state"));
            if (state != enums1.PuzzleGameState02.NONE && state != enums1.PuzzleGameState02.LOCKED) {
                games.get(jsonObject.getInt("id")).puzzleGameState02 = state;
            }
        }
    }

    /** Sets the state of a game of the open pack, keeps the pack's states in its file and flags the grid. */
    public void savePuzzleState02(PuzzleGame02 game, enums1.PuzzleGameState02 state) throws Exception {
        game.puzzleGameState02 = state;
        JSONArray array = new JSONArray();
        for (PuzzleGame02 puzzleGame : listofSelectedPuzzleGames02) {
            array.put(new JSONObject().put("id", puzzleGame.puzzleGameID02).put("puzzle_state", puzzleGame.puzzleGameState02));
        }
        try (PrintWriter writer = new PrintWriter(new File(path(game.puzzleCategory02.categoryName02), ".data02.txt"))) {
            writer.write(array.toString());
        }
        puzzleUpdated02 = true;
    }

    public enums1.PuzzleGameState02[] arrayOfPuzzleStates02() {
        enums1.PuzzleGameState02[] states = new enums1.PuzzleGameState02[listofSelectedPuzzleGames02.size()];
        for (int i = 0; i < states.length; i++) {
            states[i] = listofSelectedPuzzleGames02.get(i).puzzleGameState02;
        }
        return states;
    }

    /** Plays a short android.media.ToneGenerator tone of the given type. */
    public void playSound(int toneType) {
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 60);
        }
        toneGenerator.startTone(toneType, 150);
    }
}
