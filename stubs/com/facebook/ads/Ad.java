// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: the common type of its ads.
package com.facebook.ads;

public interface Ad {
}
