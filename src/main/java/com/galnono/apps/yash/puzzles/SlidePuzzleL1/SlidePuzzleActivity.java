/*
 * Runs a slide puzzle over an image read from the app's assets, timing the player with a
 * chronometer and moving on to a completion screen once the puzzle reports it is solved. onCreate
 * requests the ads, decodes the image named by the launching intent, and hands the same bitmap to
 * the puzzle view and to a hidden reference image that shows only while the tips label is pressed.
 * Elapsed time is kept in the static UIApplicationPuzzles.gameElispedTime: onPause stores it and
 * onResume rebases the clock from it, so the count carries over when the app goes to the
 * background. On completion a loaded interstitial is shown first and navigation waits for it to
 * close; otherwise the completion screen opens at once.
 */
package com.galnono.apps.yash.puzzles.SlidePuzzleL1;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnono.apps.yash.puzzles.R;
import com.galnono.apps.yash.puzzles.SlidePuzzle.PuzzleLayout;
import com.galnono.apps.yash.puzzles.UIApplicationPuzzles;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own touch listener for the tips label, so the activity decides when the reference
 * image is visible.
 */
public class SlidePuzzleActivity  extends AppCompatActivity implements View.OnTouchListener{

    /**
     * Requested in onCreate, shown by OpenNewActivity if loaded, and asked for again when it
     * closes.
     */
    InterstitialAd interstitialAd_slide_Puzz1;

    private InterstitialAd mInter_adm_puzzle_easy;
    private static final String Admob_Int_Id = "ca-app-pub-0000000000000000/0000000000";
    private static final String Admob_App_Id = "ca-app-pub-0000000000000000~0000000000";
    /**
     * Held in a field so onAdLoaded can check that the callback belongs to this exact ad instance.
     */
    private NativeBannerAd nativeBannerAd;
    private static final String Facebook_Nat_Banner_Puzz01 = "YOUR_PLACEMENT_ID";
    private LinearLayout adView;
    private NativeAdLayout nativeAdLayout;

    /**
     * Starts false, so the first onResume after onCreate rebases and starts the clock; onPause
     * sets it false again for the next resume.
     */
    boolean isChronometerRunnig = false;
    /**
     * Asset-relative path of the puzzle image, later forwarded to the completion screen under the
     * key "image".
     */
    String imagePath;
    PuzzleLayout puzzleLayout;
    Chronometer chronometer;
    TextView tvTips;
    ImageView ivTips;
    Bitmap bitmap;

    /**
     * Passed with the bitmap to PuzzleLayout.setImage.
     */
    int squareRootNum = 2;
    private final String TAG = SlidePuzzleActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_puzzle);

        // The ads library is initialised before any request is built.
        MobileAds.initialize(this, Admob_App_Id);

        //** ADmob Intersitial Ad Unit 1
        interstitialAd_slide_Puzz1 = new InterstitialAd(getApplicationContext());
        interstitialAd_slide_Puzz1.setAdUnitId(Admob_Int_Id);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitialAd_slide_Puzz1.loadAd(adRequest1);

        // The image to solve arrives as the "imagePath" extra of the launching intent.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            imagePath = extras.getString("imagePath");
        }

        //************************** Facebook Native Banner Ad *********************//
        nativeBannerAd = new NativeBannerAd(this, Facebook_Nat_Banner_Puzz01);
        nativeBannerAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks once the field is cleared, or when they come from an ad other
                // than the one this activity requested.
                if (nativeBannerAd == null) {
                    return;
                }
                if (nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Loading is asynchronous; the banner is only built in onAdLoaded.
        nativeBannerAd.loadAd();

        // An IOException is only logged, and bitmap then stays null.
        try {
            bitmap = BitmapFactory.decodeStream(getAssets().open(imagePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        chronometer = findViewById(R.id.simpleChronometer);
        // onResume runs right after onCreate and sets a new base from gameElispedTime, so the
        // start here is followed by that rebase.
        chronometer.start();

        ivTips = findViewById(R.id.iv_tips);
        ivTips.setImageBitmap(bitmap);

        tvTips = findViewById(R.id.tv_tips);
        // Touches on the label drive onTouch, which toggles the reference image.
        tvTips.setOnTouchListener(this);

        puzzleLayout = findViewById(R.id.activity_swipe_card);
        puzzleLayout.setImage(bitmap,squareRootNum);

        // The puzzle view calls back once solved; navigation happens from there.
        puzzleLayout.setOnCompleteCallback(new PuzzleLayout.OnCompleteCallback() {
            @Override
            public void onComplete() {
                OpenNewActivity();
            }
        });
    }

    /**
     * Plays sound 91, then either shows the loaded interstitial and defers navigation to its
     * close, or navigates immediately. Both paths send the chronometer's displayed text as "time"
     * and the image path as "image", set RESULT_OK and finish this activity.
     */
    void OpenNewActivity() {
        ((UIApplicationPuzzles)getApplicationContext()).playSound(91);

        if (interstitialAd_slide_Puzz1.isLoaded() && interstitialAd_slide_Puzz1 != null) {
            interstitialAd_slide_Puzz1.show();
            // Navigation waits for onAdClosed, so the completion screen appears only after the ad
            // is dismissed.
            interstitialAd_slide_Puzz1.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Code to be executed when the interstitial ad is closed.
                    interstitialAd_slide_Puzz1.loadAd(new AdRequest.Builder().build());
                    Intent intent = new Intent(SlidePuzzleActivity.this, PuzzleCompletedActivity01.class);

                    // The time is passed as the clock's formatted text, for example "01:25", not
                    // as milliseconds.
                    intent.putExtra("time", chronometer.getText().toString());
                    intent.putExtra("image", imagePath);
                    startActivity(intent);
                    // RESULT_OK tells the launching screen that the puzzle was finished rather
                    // than abandoned.
                    setResult(RESULT_OK);
                    finish();


                }
            });

        }
        else {                // Go to the next page.
            Intent intent = new Intent(this, PuzzleCompletedActivity01.class);
            intent.putExtra("time", chronometer.getText().toString());
            intent.putExtra("image", imagePath);
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Builds the native banner inside the container: releases any earlier registration, inflates
     * the unit layout, adds the options view, fills the text fields from the ad and registers the
     * title and button as clickable.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();
        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container_Puzzle);
        LayoutInflater inflater = LayoutInflater.from(SlidePuzzleActivity.this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeAdLayout, false);
        // Inflated with attachToRoot false so the container's layout params apply, then added
        // explicitly.
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(SlidePuzzleActivity.this, nativeBannerAd, nativeAdLayout);
        // Clearing first keeps only one options view in the container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Title and call-to-action are clickable.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the ad view and its clickable views for interaction.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag stops a second rebase while the clock is already running. Example: paused at 45
        // s, gameElispedTime is 45000, the base becomes now minus 45000 and the display resumes at
        // 00:45.
        if (chronometer != null && !isChronometerRunnig) {
            Log.e("LOGS","Chronometer restart");
            chronometer.setBase(SystemClock.elapsedRealtime() - UIApplicationPuzzles.gameElispedTime);
            chronometer.start();
            isChronometerRunnig = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("LOGS","Chronometer stop");
        // The elapsed time is kept, and clearing the flag makes the next onResume rebase and
        // restart the clock from it.
        chronometer.stop();
        // Elapsed milliseconds equal now minus the base; they are stored statically so the next
        // onResume can rebuild the base.
        UIApplicationPuzzles.gameElispedTime = SystemClock.elapsedRealtime() - chronometer.getBase();
        isChronometerRunnig = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A child activity started with request code 10 that returns RESULT_OK also closes this
        // screen.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        chronometer.stop();
        // The clock is stopped and the static puzzleUpdated02 flag raised before the default back
        // handling finishes the activity.
        UIApplicationPuzzles.puzzleUpdated02 = true;
        super.onBackPressed();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN shows the image; every later action, including move, up and cancel,
        // hides it. Returning true consumes the gesture so those later events keep arriving here.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                ivTips.setVisibility(View.VISIBLE);
                break;

            default:
                ivTips.setVisibility(View.GONE);
        }
        return true;
    }
}
