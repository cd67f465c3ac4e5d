/*
 * Builds the level-10 album screen: two square pack previews are read from asset folders, and
 * tapping one opens PuzzlesByCategory02 with that pack's index. onCreate requests three ads before
 * initViews runs: a Facebook interstitial that is shown as soon as it loads, an AdMob banner, and
 * a Facebook native banner that inflateAd1 fills into its container. The preview paths come from
 * the application object's puzzleCategories02 list. Entries 0 and 1 must exist there, and the
 * index each preview reads is the same index its click sends on.
 */
package com.galnono.apps.yash.puzzles.L10;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnono.apps.yash.puzzles.R;
import com.galnono.apps.yash.puzzles.SlidePuzzleL2.PuzzlesByCategory02;
import com.galnono.apps.yash.puzzles.UIApplicationPuzzles;
import com.galnono.apps.yash.puzzles.Utils.ScalingPhotos;
import com.galnono.apps.yash.puzzles.Utils.ScalingUtilities;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Album screen for level 10. It shows two pack previews that open PuzzlesByCategory02, and it
 * requests a Facebook interstitial, an AdMob banner and a Facebook native banner ad.
 */
public class Level10AlbumActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Pack preview images; initViews sets their bitmaps as backgrounds, and onClick uses their
	 * view IDs to tell which pack was tapped.
	 */
	public ImageView btn_pack2,btn_Pack1;

	private static final String Admob_App_Id="YOUR_ADMOB_APP_ID";
	public static final String TAG = Level10AlbumActivity.class.getSimpleName();
	/**
	 * Held alongside the native banner, but no code in this class assigns or reads it.
	 */
	private NativeAd nativeAd1;
	AdView adView_Album1;

	private static final String Facebook_Nat_Banner_Album10= "YOUR_FACEBOOK_NATIVE_BANNER_PLACEMENT_ID";
	private static final String Facebook_Int_Album10= "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";

	NativeBannerAd nativeBannerAd;
	private LinearLayout nativeAdContainer;
	private NativeAdLayout nativeAdLayout;
	private LinearLayout adView;

	/**
	 * These three fields are reassigned at the start of every preview load in initViews, so each
	 * path is built in a fresh StringBuilder rather than appended to the previous one.
	 */
	Context applicationContext;
	StringBuilder stringBuilder;
	UIApplicationPuzzles uIApplication;

	InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_album);

		// The listener below shows the ad from onAdLoaded, so the interstitial appears whenever
		// loading finishes while this screen is open, without any user action.
		interstitialAd = new InterstitialAd(this, Facebook_Int_Album10);
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				// Interstitial ad displayed callback
				Log.e(TAG, "Interstitial ad displayed.");
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Interstitial dismissed callback
				Log.e(TAG, "Interstitial ad dismissed.");
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Ad error callback
				Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Interstitial ad is loaded and ready to be displayed
				Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
				// Show the ad
				if (interstitialAd.isAdLoaded() && null != interstitialAd) {
					// Shows the interstitial as soon as it is ready; if the load fails, only
					// onError runs and nothing is shown.
					interstitialAd.show();
				}
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback
				Log.d(TAG, "Interstitial ad clicked!");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback
				Log.d(TAG, "Interstitial ad impression logged!");
			}
		});

		// Request an ad
		interstitialAd.loadAd();

		//start admob banner

		MobileAds.initialize(this,Admob_App_Id);
		// The banner view must exist in activity_album, so this runs after setContentView; a
		// missing ID would make loadAd throw a NullPointerException.
		adView_Album1=findViewById(R.id.banner_admob_album1);
		AdRequest adRequest=new AdRequest.Builder().build();
		adView_Album1.loadAd(adRequest);

		//end admob banner

		nativeBannerAd = new NativeBannerAd(this, Facebook_Nat_Banner_Album10);
		nativeBannerAd.setAdListener(new NativeAdListener() {
			@Override
			public void onMediaDownloaded(Ad ad) {


			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Ad error callback

			}

			// The check ignores callbacks for any ad object other than the one stored in
			// nativeBannerAd, so only the current request is inflated into the layout.
			@Override
			public void onAdLoaded(Ad ad) {
				// Ad loaded callback
				if (nativeBannerAd == null || nativeBannerAd != ad) {

					return;
				}
				// Inflate Native Banner Ad into Container
				inflateAd1(nativeBannerAd);
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback

			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback

			}
		});

		// request ad
		nativeBannerAd.loadAd();

		initViews();
	}


	/**
	 * Returns the first name that AssetManager.list reports for the folder, or null on
	 * IOException. An empty listing makes pictures[0] throw ArrayIndexOutOfBoundsException, and
	 * that exception goes to the caller.
	 */
	String getPictureNameInAssetFolder(String assetFolderPath) {
		String res=null;
		try {
			String[] pictures = getAssets().list(assetFolderPath);
			res=pictures[0];
		} catch (IOException e) {
			res=null;
		}
		return res;
	}

	/**
	 * Renders a loaded native banner: it inflates native_banner_ad_unit into the container, fills
	 * the text fields from the ad, then registers the views so the SDK can track clicks and
	 * impressions.
	 */
	private void inflateAd1(NativeBannerAd nativeBannerAd1) {
		// Unregister last ad
		nativeBannerAd1.unregisterView();

		// Add the Ad view into the Ad container.
		nativeAdLayout = findViewById(R.id.native_banner_ad_container_Album);
		// The layout is inflated with attachToRoot false and then added by hand, so adView holds
		// the inflated LinearLayout itself rather than its parent.
		LayoutInflater inflater = LayoutInflater.from(Level10AlbumActivity.this);
		// Inflate the Ad view.
		adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeAdLayout, false);
		nativeAdLayout.addView(adView);

		// Add the AdOptionsView
		RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);

		// The choices container is emptied before the options view goes in at index 0, so only one
		// AdOptionsView is ever present in that container.
		AdOptionsView adOptionsView = new AdOptionsView(Level10AlbumActivity.this, nativeBannerAd1, nativeAdLayout);
		adChoicesContainer.removeAllViews();
		adChoicesContainer.addView(adOptionsView, 0);

		// Create native UI using the ad metadata.
		TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
		TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
		TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
		AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
		Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

		// Setting the Text.
		nativeAdCallToAction.setText(nativeBannerAd1.getAdCallToAction());
		// When the ad has no call to action, the button is INVISIBLE rather than GONE, so it still
		// takes its space in the row.
		nativeAdCallToAction.setVisibility(nativeBannerAd1.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdTitle.setText(nativeBannerAd1.getAdvertiserName());
		nativeAdSocialContext.setText(nativeBannerAd1.getAdSocialContext());
		sponsoredLabel.setText(nativeBannerAd1.getSponsoredTranslation());

		// You can use the following to specify the clickable areas.
		List<View> clickableViews = new ArrayList<>();
		// Only the title and the call-to-action button are passed as clickable views; the icon is
		// passed separately as the media icon view.
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);
		nativeBannerAd1.registerViewForInteraction(
				adView,
				nativeAdIconView,
				clickableViews);
	}

	/**
	 * Loads a square preview for each of the two packs in puzzleCategories02 (indices 0 and 1) and
	 * sets both click listeners.
	 */
	private void initViews() {

		// These IDs must match the ones used in the onClick switch, or a tap would match neither
		// case.
		btn_Pack1 = findViewById(R.id.image_pack1);
		btn_pack2 = findViewById(R.id.image_Pack2);

		//Pack1



		getPictureNameInAssetFolder (UIApplicationPuzzles.puzzleCategories02.get(0).categoryLocationInAssetFolder02);

		// The bitmap size is screenWidth*312/720 in integer math, with the multiply done first.
		// For example, a 1080-pixel width gives 336960/720 = 468, so each preview is 468×468 and
		// FIT scales it within that square.
		try {
			applicationContext = getApplicationContext();
			stringBuilder=new StringBuilder();
			uIApplication=(UIApplicationPuzzles) getApplicationContext();
			stringBuilder.append(uIApplication.puzzleCategories02.get(0).categoryPreviewsLocationInAssetFolder02);
			stringBuilder.append(File.separator);
			stringBuilder.append(getPictureNameInAssetFolder(uIApplication.puzzleCategories02.get(0).categoryPreviewsLocationInAssetFolder02));
			Bitmap bitmap = ScalingUtilities.createScaledBitmapFromAsset(this.applicationContext, stringBuilder.toString(),UIApplicationPuzzles.screenWidth *312/720,UIApplicationPuzzles.screenWidth *312/720, ScalingUtilities.ScalingLogic.FIT);
			Drawable drawable = new BitmapDrawable(bitmap);
			btn_Pack1.setBackgroundDrawable(drawable);
		} catch (Exception e)
		{
			// If the first load throws anything, the same path is built again and decoded through
			// ScalingPhotos.readImage at the same size. An exception thrown here is not caught and
			// goes out of initViews and onCreate.
			applicationContext = getApplicationContext();
			stringBuilder=new StringBuilder();
			uIApplication=(UIApplicationPuzzles) getApplicationContext();
			stringBuilder.append(uIApplication.puzzleCategories02.get(0).categoryPreviewsLocationInAssetFolder02);
			stringBuilder.append(File.separator);
			stringBuilder.append(getPictureNameInAssetFolder(uIApplication.puzzleCategories02.get(0).categoryPreviewsLocationInAssetFolder02));
			Bitmap bitmap1 = ScalingPhotos.readImage(this.applicationContext, stringBuilder.toString(),UIApplicationPuzzles.screenWidth *312/720,UIApplicationPuzzles.screenWidth *312/720);
			Drawable drawable = new BitmapDrawable(bitmap1);
			btn_Pack1.setBackgroundDrawable(drawable);
		}

		//pack2
		try {
			// The second pack repeats the first pack's steps using entry 1 of puzzleCategories02.
			applicationContext = getApplicationContext();
			stringBuilder=new StringBuilder();
			uIApplication=(UIApplicationPuzzles) getApplicationContext();
			stringBuilder.append(uIApplication.puzzleCategories02.get(1).categoryPreviewsLocationInAssetFolder02);
			stringBuilder.append(File.separator);
			stringBuilder.append(getPictureNameInAssetFolder(uIApplication.puzzleCategories02.get(1).categoryPreviewsLocationInAssetFolder02));
			Bitmap bitmap2 = ScalingUtilities.createScaledBitmapFromAsset(this.applicationContext, stringBuilder.toString(),UIApplicationPuzzles.screenWidth *312/720,UIApplicationPuzzles.screenWidth *312/720, ScalingUtilities.ScalingLogic.FIT);
			Drawable drawable2 = new BitmapDrawable(bitmap2);
			btn_pack2.setBackgroundDrawable(drawable2);
		} catch (Exception e)
		{
			applicationContext = getApplicationContext();
			stringBuilder=new StringBuilder();
			uIApplication=(UIApplicationPuzzles) getApplicationContext();
			// In this fallback, the folder part of the path is taken from
			// categoryLocationInAssetFolder02, while the file name is still listed from the
			// previews folder.
			stringBuilder.append(uIApplication.puzzleCategories02.get(1).categoryLocationInAssetFolder02);
			stringBuilder.append(File.separator);
			stringBuilder.append(getPictureNameInAssetFolder(uIApplication.puzzleCategories02.get(1).categoryPreviewsLocationInAssetFolder02));
			Bitmap bitmap3 = ScalingPhotos.readImage(this.applicationContext, stringBuilder.toString(),UIApplicationPuzzles.screenWidth *312/720,UIApplicationPuzzles.screenWidth *312/720);
			Drawable drawable3 = new BitmapDrawable(bitmap3);
			btn_pack2.setBackgroundDrawable(drawable3);
		}


		// The activity is the listener for both previews, so every tap goes through onClick and
		// its switch on view ID.
		btn_Pack1.setOnClickListener(this);
		btn_pack2.setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {
		// Each case plays sound 91, then starts PuzzlesByCategory02 with "selectedCategoryIndex"
		// set to the same list index that supplied that preview. Any other view ID matches no
		// case, so nothing happens.
		switch (v.getId())
		{

			case R.id.image_pack1:

				((UIApplicationPuzzles)getApplicationContext()).playSound(91);
				Intent toPack1 = new Intent(this, PuzzlesByCategory02.class);
				// Pack 1 shows entry 0 of puzzleCategories02, so the index sent here is 0 to
				// match.
				toPack1.putExtra("selectedCategoryIndex",0);
				startActivity(toPack1);
				break;

			case R.id.image_Pack2:

				((UIApplicationPuzzles)getApplicationContext()).playSound(91);
				Intent toPack2 = new Intent(this, PuzzlesByCategory02.class);
				// Pack 2 shows entry 1, so it sends index 1.
				toPack2.putExtra("selectedCategoryIndex",1);
				startActivity(toPack2);
				break;

		}



	}



}
