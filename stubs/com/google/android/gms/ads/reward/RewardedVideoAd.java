// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only used as a field type.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
