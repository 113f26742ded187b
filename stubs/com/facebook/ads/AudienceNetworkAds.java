// Stand-in for the ad service's SDK, which no registry here serves: there is nothing to set up.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing, unlike the SDK, which sets itself up here.
     */
    public static void initialize(Context context) {
    }
}
