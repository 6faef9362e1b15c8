/*
 * Stand-in for the YouTube Android Player API (a video renderer, not rebuilt here): only the
 * members this app calls. Initialising reports success; the player shows the id it was asked to
 * load instead of playing it.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
