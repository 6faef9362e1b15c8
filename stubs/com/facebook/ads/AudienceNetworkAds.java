/*
 * Stand-in for the Facebook Audience Network ad SDK (an ad service, not rebuilt here): only the
 * members this app calls. Every load answers "no fill" through the listener's onError.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /** Nothing to start: no ad is ever served. */
    public static void initialize(Context context) {
    }
}
