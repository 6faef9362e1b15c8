/*
 * Stand-in for the Facebook Audience Network ad SDK (an ad service, not rebuilt here): only the
 * members this app calls. Every load answers "no fill" through the listener's onError.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
