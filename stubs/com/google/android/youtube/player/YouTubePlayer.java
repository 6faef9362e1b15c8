/*
 * Stand-in for the YouTube Android Player API (a video renderer, not rebuilt here): only the
 * members this app calls. Initialising reports success; the player shows the id it was asked to
 * load instead of playing it.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void loadVideo(String videoId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
