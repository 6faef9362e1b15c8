/*
 * Checks two things: that connectivity broadcasts reach the listener MyApplication holds, and how
 * AssetsHelper answers for bundled folders and for a missing file.
 */
package com.norvovio.mehndidesignartvideo.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    @Test
    public void connectivityChangesReachTheListenerTheApplicationHolds() {
        Context app = RuntimeEnvironment.getApplication();
        List<Boolean> heard = new ArrayList<>();
        // heard::add fits ConnectivityReceiverListener because its single method takes a boolean.
        // Each broadcast appends the state the receiver computed.
        MyApplication.getInstance().setConnectivityListener(heard::add);

        // Robolectric starts with a connected active network, so the first broadcast records true.
        // Clearing that network makes the second broadcast record false.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(true, false), heard);
    }

    @Test
    public void assetsHelperListsBundledFoldersAndGivesNullForAMissingAsset() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(1, AssetsHelper.listSize(app, "category_3"));
        // The listing puts the folder name in front of each file, as "slide/1.json" shows.
        assertEquals(Arrays.asList("slide/1.json"), AssetsHelper.listOfFiles(app, "slide"));
        assertNull(AssetsHelper.getBitmap(app, "covers/none.png"));
        assertNull(AssetsHelper.getDrawable(app, "covers/none.png"));
    }
}
