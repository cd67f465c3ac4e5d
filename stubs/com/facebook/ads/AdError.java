// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: an ad error, never reported since the blank ads always load.
package com.facebook.ads;

public class AdError {
    public String getErrorMessage() {
        return "";
    }
}
