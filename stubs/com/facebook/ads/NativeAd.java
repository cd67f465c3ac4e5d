// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: only used as a field type.
package com.facebook.ads;

public class NativeAd implements Ad {
}
