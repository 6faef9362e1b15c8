/*
 * Stand-in for the YouTube Android Player API (a video renderer, not rebuilt here): only the
 * members this app calls. Initialising reports success; the player shows the id it was asked to
 * load instead of playing it.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/** Never reported by this stand-in, whose initialisation always succeeds. */
public enum YouTubeInitializationResult {
    SERVICE_MISSING;

    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(name()).create();
    }
}
