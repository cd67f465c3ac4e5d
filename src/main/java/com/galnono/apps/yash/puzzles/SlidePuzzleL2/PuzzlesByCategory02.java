/*
 * Shows the puzzles of one category as a two-column grid and opens a chosen puzzle's configuration
 * screen, showing an interstitial ad first when one is loaded. onCreate loads the ads, then
 * initElements reads the category index from the intent and calls listFiles. listFiles settles the
 * unlock level Level02 from a stored counter or the preferences, builds each puzzle's default
 * locked or unlocked state, and writes or reads the per-category .data02.txt state files. The grid
 * adapter is built from the image paths and the application's state array only after that, and is
 * rebuilt in onResume when the application's puzzleUpdated02 flag is set. onItemClick records the
 * tapped position, which openAnotherActivity then uses to pick the asset path and PuzzleGame02.
 */
package com.galnono.apps.yash.puzzles.SlidePuzzleL2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galnono.apps.yash.puzzles.R;
import com.galnono.apps.yash.puzzles.UIApplicationPuzzles;
import com.galnono.apps.yash.puzzles.enums1;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own adapter click listener; the adapter reports a tapped position back through
 * onItemClick.
 */
public class PuzzlesByCategory02 extends Activity implements ImageAdapter02.OnItemClickListener{

    public RecyclerView gridView;
    boolean alarmStarted = false;
    /**
     * Position of the last tapped grid item; it indexes both
     * currentSelectedPuzzlePathInAssetFolder and listOfPuzzleGamesInCurrentCategory when
     * launching, and is the scroll target in onResume.
     */
    int clickedItemIndex = 0;
    private RewardedVideoAd mRewardedVideoAd;

    ImageAdapter02 gridViewImageAdapter;
    GridLayoutManager gridLayout;

    Category02 selectedCategory;
    int selectedCategoryIndex;
    enums1.CategoryType categoryType;
    String categoryLocationPathInAssetFolder;
    String categoryUILLocation;

    /**
     * Built from the category's categoryUILLocation02 plus each asset file name and handed to the
     * adapter; filled only for the selected category.
     */
    String[] puzzleImageLocationsForUIL;
    /**
     * Asset paths of the selected category's puzzles, in the same order as the grid items.
     */
    String[] currentSelectedPuzzlePathInAssetFolder;
    String[] tempPuzzlePathInAssetFolder;
    /**
     * Replaced by the list built in loadPuzzleGameStatesDependingNotifications when that method
     * runs for the selected category.
     */
    ArrayList<PuzzleGame02> listOfPuzzleGamesInCurrentCategory = new ArrayList<PuzzleGame02>();

    boolean succesfullyReadFromSDCard;
    RelativeLayout rlRoot;
    View leftOfGrid;
    View rightOfGrid;

    /** The Ad view to be shown. */
    AdView adView_Puzz_By_Category1;
    /** The interstitial ad to be displayed. */
    InterstitialAd interstitialAd_Puzz_By_Category1;

    boolean lockForBackPressed = false;


    /**
     * Static, so it outlives any one instance of this activity; it is set when a free puzzle is
     * opened, so further taps are ignored while it stays true.
     */
    public static  boolean lockedForPressedCategory = false;
    public static boolean refreshOnBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzles_by_category);


        //Initialize Admob
        MobileAds.initialize(this, getString(R.string.Admob_App_Id));


        //Interstitial Ad
        interstitialAd_Puzz_By_Category1 = new InterstitialAd(this.getApplicationContext());
        interstitialAd_Puzz_By_Category1.setAdUnitId(getString(R.string.Admob_Int_Id));
        AdRequest adRequestInt_Puzz_By_Category = new AdRequest.Builder().build();
        interstitialAd_Puzz_By_Category1.loadAd(adRequestInt_Puzz_By_Category);


        //Banner_Ad_Puzzle
        adView_Puzz_By_Category1 = this.findViewById(R.id.banner_Puzz_Category1);
        AdRequest adRequestBanner_Puzz_By_Category = new AdRequest.Builder().build();
        adView_Puzz_By_Category1.loadAd(adRequestBanner_Puzz_By_Category);

        refreshOnBack = false;

        // Must run after setContentView, since it looks up views, and before the adapter is built,
        // since it fills puzzleImageLocationsForUIL and the shared puzzle list checked below.
        this.initElements();



        gridView = findViewById(R.id.grid_recycler_view);

        // The grid is set up only when the shared puzzle list has entries; otherwise the
        // RecyclerView is left without an adapter or layout manager.
        if(UIApplicationPuzzles.listofSelectedPuzzleGames02!=null && UIApplicationPuzzles.listofSelectedPuzzleGames02.size() > 0 ){
            gridViewImageAdapter = new ImageAdapter02(this, puzzleImageLocationsForUIL, ((UIApplicationPuzzles)this.getApplicationContext()).arrayOfPuzzleStates02(), selectedCategory, this);
            gridView.setAdapter(gridViewImageAdapter);
            gridLayout = new GridLayoutManager(this,2);
            gridView.setLayoutManager(gridLayout);
            // Keeps up to 20 off-screen item views ready for reuse before they go back to the
            // shared view pool.
            gridView.setItemViewCacheSize(20);
            gridView.setDrawingCacheEnabled(true);
            gridView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        }


    }


    @Override
    public void onResume() {
        super.onResume();

        lockForBackPressed = false;


        if(gridView!=null){
            // Rebuilds the adapter with a fresh state array only when the application flags a
            // change, then clears the flag so later resumes skip this.
            if(UIApplicationPuzzles.puzzleUpdated02){
                gridViewImageAdapter = new ImageAdapter02(this, puzzleImageLocationsForUIL, ((UIApplicationPuzzles)this.getApplicationContext()).arrayOfPuzzleStates02(), selectedCategory,this);
                gridView.setAdapter(null);
                gridView.setAdapter(gridViewImageAdapter);
                UIApplicationPuzzles.puzzleUpdated02 = false;
                // Returns the grid to the puzzle that was last tapped.
                gridView.scrollToPosition(clickedItemIndex);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    void initElements(){
        // Defaults to the first category when the intent carries no index.
        selectedCategoryIndex = getIntent().getIntExtra("selectedCategoryIndex",0);
        selectedCategory = ((UIApplicationPuzzles)this.getApplicationContext()).getCategories02().get(selectedCategoryIndex);
        categoryUILLocation = selectedCategory.categoryUILLocation02;
        categoryType = selectedCategory.categoryType02;
        categoryLocationPathInAssetFolder = selectedCategory.categoryLocationInAssetFolder02;
        rlRoot = findViewById(R.id.rlRoot);


        leftOfGrid = findViewById(R.id.leftOfGrid);
        rightOfGrid = findViewById(R.id.rightOfGrid);

        // Settles Level02 and the puzzle states, and fills the path arrays used by the adapter and
        // by openAnotherActivity.
        listFiles(categoryLocationPathInAssetFolder);



    }


    void openAnotherActivity() {
        ((UIApplicationPuzzles) getApplicationContext()).playSound(91);
        // With a loaded interstitial, the puzzle screen opens only after the ad is closed;
        // otherwise it opens at once.
        if( interstitialAd_Puzz_By_Category1.isLoaded() && interstitialAd_Puzz_By_Category1!=null) {
            interstitialAd_Puzz_By_Category1.show();
            interstitialAd_Puzz_By_Category1.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    // Requests the next interstitial so a later launch can show one.
                    interstitialAd_Puzz_By_Category1.loadAd(new AdRequest.Builder().build());
                    Intent intent = new Intent(PuzzlesByCategory02.this, PuzzleConfigActivity02.class);

                    // The same clickedItemIndex selects both the path and the PuzzleGame02,
                    // because both come from one pass over the category's asset files.
                    intent.putExtra("puzzleGameLocationInAssetFolder", currentSelectedPuzzlePathInAssetFolder[clickedItemIndex]);

                    // The chosen game is handed over through a static field rather than through
                    // the intent.
                    UIApplicationPuzzles.selectedPuzzleGame02 = listOfPuzzleGamesInCurrentCategory.get(clickedItemIndex);

                    intent.putExtra("category", selectedCategoryIndex);

                    // Start activity
                    startActivity(intent);
                    // Add a slick fade effect
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                }
            });
        } else {

            Intent intent = new Intent(PuzzlesByCategory02.this, PuzzleConfigActivity02.class);

            intent.putExtra("puzzleGameLocationInAssetFolder", currentSelectedPuzzlePathInAssetFolder[clickedItemIndex]);

            UIApplicationPuzzles.selectedPuzzleGame02 = listOfPuzzleGamesInCurrentCategory.get(clickedItemIndex);

            intent.putExtra("category", selectedCategoryIndex);

            // Start activity
            startActivity(intent);
            // Add a slick fade effect
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
    }


    boolean gameStatesFileExists(){
        // Looks for the hidden state file of categories 0 and 1 under the application's path for
        // each category name; the result is true only if both exist.
        File myDataFile02 = new File(((UIApplicationPuzzles)this.getApplicationContext()).path(UIApplicationPuzzles.puzzleCategories02.get(0).categoryName02)+"/.data02.txt");
        File myDataFile02_1 =new File(((UIApplicationPuzzles)this.getApplicationContext()).path(UIApplicationPuzzles.puzzleCategories02.get(1).categoryName02)+"/.data02.txt");
        return (myDataFile02.exists() && myDataFile02_1.exists());
    }

    void readNotifFromSDCard(){
        /*                  Reading from SDcard - NOTIFICATIONS counter      */
        succesfullyReadFromSDCard = false;
        try {
            succesfullyReadFromSDCard = true;
            // Keeps Level02 between FIRST_INDEX_OF_LOCKED_PUZZLE and totalNumOfPuzzles -
            // FIRST_INDEX_OF_LOCKED_PUZZLE + 1. With 20 puzzles and a first locked index of 3,
            // values 3 to 18 pass; anything else is replaced by the saved preference, which
            // defaults to the first locked index.
            if(UIApplicationPuzzles.Level02>UIApplicationPuzzles.totalNumOfPuzzles-UIApplicationPuzzles.FIRST_INDEX_OF_LOCKED_PUZZLE+1 || UIApplicationPuzzles.Level02<UIApplicationPuzzles.FIRST_INDEX_OF_LOCKED_PUZZLE){
                UIApplicationPuzzles.Level02 = UIApplicationPuzzles.prefs.getInt("Brojac", UIApplicationPuzzles.FIRST_INDEX_OF_LOCKED_PUZZLE);
                Log.v("Puzzles", "\nindex issues");
            }

            // Element 0 is the stored level and element 1 the total it was written with, matching
            // the level+total string written below.
            int[] puzzlecounters = ((UIApplicationPuzzles)this.getApplicationContext()).readFromFile02();

            // A counter that is zero or negative, or that was saved for a different total, is
            // discarded in favour of the preference value.
            if(puzzlecounters[0]<=0 || puzzlecounters[1]<=0 || UIApplicationPuzzles.totalNumOfPuzzles !=puzzlecounters[1] ){
                    UIApplicationPuzzles.Level02 = UIApplicationPuzzles.prefs.getInt("Brojac", UIApplicationPuzzles.FIRST_INDEX_OF_LOCKED_PUZZLE);
            } else {
                UIApplicationPuzzles.Level02 = puzzlecounters[0];
            }
            ((UIApplicationPuzzles) getApplicationContext()).writeToFile02(String.valueOf(UIApplicationPuzzles.Level02)+"+"+UIApplicationPuzzles.totalNumOfPuzzles);

        } catch (Exception e){
                //load internal shared preferences latest saved values
                UIApplicationPuzzles.Level02 = UIApplicationPuzzles.prefs.getInt("Brojac", UIApplicationPuzzles.FIRST_INDEX_OF_LOCKED_PUZZLE);

            // Any failure while reading falls back to the preference and still tries to rewrite
            // the counter; a second failure is only logged.
            try{
                ((UIApplicationPuzzles) getApplicationContext()).writeToFile02(String.valueOf(UIApplicationPuzzles.Level02)+"+"+UIApplicationPuzzles.totalNumOfPuzzles);
            } catch (Exception ex){
                Log.v("Puzzles","\n error occured");
            }
        }
    }

    //it is used for writing the initial game state for all puzzles
    void saveListGamePuzzleStates(Context context, String categoryPathSDCard, ArrayList<PuzzleGame02> puzzleListToSave){
        // No path means nothing is written.
        if(categoryPathSDCard==null) return;

        File myDataFile02 = new File(categoryPathSDCard+"/.data02.txt");
        // Defaults are written only when the file is absent; this method never overwrites an
        // existing state file.
        if(!myDataFile02.exists()){
            // Creates the category directory first so the file can be created inside it.
            new File(categoryPathSDCard).mkdirs();
            try {
                myDataFile02.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Each puzzle becomes an object holding its id and state, in list order.
            JSONArray array = new JSONArray();

            for(int index=0; index<puzzleListToSave.size(); index++){
                PuzzleGame02 puzzleGame = puzzleListToSave.get(index);
                JSONObject jsonObject = new JSONObject();
                try{
                    jsonObject.put("id", puzzleGame.puzzleGameID02);
                    jsonObject.put("puzzle_state",puzzleGame.puzzleGameState02);
                    array.put(jsonObject);
                } catch (Throwable t) {
                    // A JSON failure for any puzzle aborts the whole write with an unchecked
                    // exception.
                    throw new RuntimeException(t);
                }
            }
            String puzzleStatesJSON = array.toString();
            try {
                PrintWriter t = new PrintWriter(new File(categoryPathSDCard+"/.data02.txt"));
                t.write(puzzleStatesJSON);
                t.close();
            } catch (FileNotFoundException e) {
                // If the file cannot be opened for writing, the user sees a storage error message
                // instead of the app crashing.
                Toast.makeText(context,context.getText(R.string.sdcard_error), Toast.LENGTH_LONG).show();
            }
        }
    }



    /**
     * Builds the default state list for one category from its asset file names, in the order the
     * asset listing returns them. For the selected category it also publishes the paths and the
     * list used by the grid.
     */
    ArrayList<PuzzleGame02> loadPuzzleGameStatesDependingNotifications(int catIndex){
        ArrayList<PuzzleGame02> puzzleGames = new ArrayList<PuzzleGame02>();
        String[] imageFiles;

            Category02 category = UIApplicationPuzzles.puzzleCategories02.get(catIndex);
            try {
                imageFiles = this.getAssets().list(category.categoryLocationInAssetFolder02);
                if(imageFiles!=null && imageFiles.length>0){
                    // tempPuzzlePathInAssetFolder is reassigned on every call, while
                    // currentSelectedPuzzlePathInAssetFolder and puzzleImageLocationsForUIL are
                    // replaced only for the selected category.
                    tempPuzzlePathInAssetFolder = new String[imageFiles.length];
                    if(selectedCategoryIndex==catIndex) {
                        currentSelectedPuzzlePathInAssetFolder = new String[imageFiles.length];
                        puzzleImageLocationsForUIL = new String[imageFiles.length];
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failed asset listing yields an empty list and leaves the path arrays
                // unchanged.
                return puzzleGames;
            }

            for(int i= 0; i<imageFiles.length; i++){
                tempPuzzlePathInAssetFolder[i] = (category.categoryLocationInAssetFolder02+File.separatorChar+imageFiles[i]);
                if(selectedCategoryIndex==catIndex && currentSelectedPuzzlePathInAssetFolder!=null){
                    puzzleImageLocationsForUIL[i] = category.categoryUILLocation02+"/"+imageFiles[i];
                    currentSelectedPuzzlePathInAssetFolder[i] = category.categoryLocationInAssetFolder02+File.separatorChar+imageFiles[i];
                }
                // Category 0 unlocks puzzles by index: with Level02 at 5, indices 0 to 4 are NONE
                // and the rest are LOCKED.
                if(catIndex ==0){
                    if(i>=UIApplicationPuzzles.Level02){
                        puzzleGames.add(new PuzzleGame02(i,category, tempPuzzlePathInAssetFolder[i], enums1.PuzzleGameState02.LOCKED));
                    } else {
                        puzzleGames.add(new PuzzleGame02(i,category, tempPuzzlePathInAssetFolder[i], enums1.PuzzleGameState02.NONE));
                    }
                } else {
                    // Other categories depend on whether the level has reached half of
                    // totalNumOfPuzzles. Below half, only indices 0 to
                    // FIRST_INDEX_OF_LOCKED_PUZZLE - 1 are open, for example 0 to 2 for a first
                    // locked index of 3.
                    if(UIApplicationPuzzles.Level02 < UIApplicationPuzzles.totalNumOfPuzzles/2){//1st part of all puzzle configurations

                        if(i<=UIApplicationPuzzles.FIRST_INDEX_OF_LOCKED_PUZZLE-1){
                            puzzleGames.add(new PuzzleGame02(i,category, tempPuzzlePathInAssetFolder[i], enums1.PuzzleGameState02.NONE));
                        } else {
                            puzzleGames.add(new PuzzleGame02(i,category, tempPuzzlePathInAssetFolder[i], enums1.PuzzleGameState02.LOCKED));
                        }


                    } else {//2nd part of all puzzle configurations
                        // From half onward the open range wraps at half the total: with 20
                        // puzzles, a first locked index of 3 and Level02 at 12, (12 + 3 - 1) % 10
                        // gives 4, so indices 0 to 4 are NONE.
                        if(i<=(UIApplicationPuzzles.Level02+UIApplicationPuzzles.FIRST_INDEX_OF_LOCKED_PUZZLE-1)%(UIApplicationPuzzles.totalNumOfPuzzles/2)){
                            puzzleGames.add(new PuzzleGame02(i,category, tempPuzzlePathInAssetFolder[i], enums1.PuzzleGameState02.NONE));
                        } else {
                            puzzleGames.add(new PuzzleGame02(i,category, tempPuzzlePathInAssetFolder[i], enums1.PuzzleGameState02.LOCKED));
                        }
                    }
                }
            }
            // Only the selected category's list becomes the shared list that onCreate checks
            // before building the adapter.
            if(selectedCategoryIndex==catIndex){
                UIApplicationPuzzles.listofSelectedPuzzleGames02 = puzzleGames;
                listOfPuzzleGamesInCurrentCategory = puzzleGames;
            }

        return puzzleGames;
    }




    private void listFiles(String categoryPathAssetsFolder) {


            // Level02 must be settled first, because every state built below is derived from it.
            readNotifFromSDCard();


        // With both state files present, the selected category's defaults are built and passed,
        // together with its path, to readCategoryPuzzleStates02.
        if(gameStatesFileExists()){
            try {
                ((UIApplicationPuzzles) this.getApplicationContext()).readCategoryPuzzleStates02(this.getApplicationContext(),  ((UIApplicationPuzzles) this.getApplicationContext()).path(selectedCategory.categoryName02), loadPuzzleGameStatesDependingNotifications(selectedCategoryIndex));
            } catch (Exception e) {
                // On a read failure both categories are rebuilt. Because saveListGamePuzzleStates
                // writes only absent files, state files that are still present keep their
                // contents, while the rebuild refreshes the paths and the shared list for the
                // selected category.
                saveListGamePuzzleStates(this.getApplicationContext(),((UIApplicationPuzzles) this.getApplicationContext()).path(UIApplicationPuzzles.puzzleCategories02.get(0).categoryName02), loadPuzzleGameStatesDependingNotifications(0));
                saveListGamePuzzleStates(this.getApplicationContext(),((UIApplicationPuzzles) this.getApplicationContext()).path(UIApplicationPuzzles.puzzleCategories02.get(1).categoryName02), loadPuzzleGameStatesDependingNotifications(1));
            }
        } else {
            // A missing file for either category causes both categories to be built and saved.
            // Building both also fills the selected category's paths when its index is 0 or 1.
            saveListGamePuzzleStates(this.getApplicationContext(),((UIApplicationPuzzles) this.getApplicationContext()).path(UIApplicationPuzzles.puzzleCategories02.get(0).categoryName02), loadPuzzleGameStatesDependingNotifications(0));
            saveListGamePuzzleStates(this.getApplicationContext(),((UIApplicationPuzzles) this.getApplicationContext()).path(UIApplicationPuzzles.puzzleCategories02.get(1).categoryName02), loadPuzzleGameStatesDependingNotifications(1));
        }
    }


    @Override
    public void onItemClick(int position) {
        clickedItemIndex = position;
        // The state comes from the application's state array at the tapped position, which is the
        // same source the adapter was built from.
        enums1.PuzzleGameState02 puzzleState = ((UIApplicationPuzzles) this.getApplicationContext()).arrayOfPuzzleStates02()[clickedItemIndex];

        switch(selectedCategory.categoryType02){
            case FREE_PACK:
                    // Free puzzles open only when NONE, PAUSED or SOLVED, so taps on LOCKED ones
                    // are ignored, and only while no earlier open has set the lock.
                    if( (puzzleState == enums1.PuzzleGameState02.NONE  || puzzleState == enums1.PuzzleGameState02.PAUSED || puzzleState == enums1.PuzzleGameState02.SOLVED ) && !lockedForPressedCategory ) {
                        lockedForPressedCategory = true;
                        ((UIApplicationPuzzles)this.getApplicationContext()).playSound(13);
                        openAnotherActivity();
                    }
                break;

            // Premium puzzles do nothing when tapped.
            case PREMIUM_PACK:

                break;
        }



    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }



}
