/*
 * Stand-in for the Facebook Audience Network ad SDK (an ad service, not rebuilt here): only the
 * members this app calls. Every load answers "no fill" through the listener's onError.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {

    /** Only reached for a loaded ad, which never happens: an empty view. */
    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
