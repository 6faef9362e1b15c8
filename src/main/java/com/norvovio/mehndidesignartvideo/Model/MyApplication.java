/*
 * Application subclass that starts app-wide services once per process. It records itself in static
 * fields, initializes the Audience Network and Google Mobile Ads SDKs, and registers a receiver
 * for connectivity changes. setConnectivityListener stores a single listener in a static field of
 * ConnectivityReceiver, so each call replaces the one before it.
 */
package com.norvovio.mehndidesignartvideo.Model;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyApplication extends Application {

    public static final String TAG = MyApplication.class
            .getSimpleName();
    private static MyApplication mInstance;

    public boolean ERROR=false;
    AppCompatActivity context;
    public static MyApplication adsActivity;

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first so that getInstance returns this object to later callers; it returns null
        // before onCreate has run.
        mInstance = this;

        AudienceNetworkAds.initialize(this);

        adsActivity = this;

        // The completion callback is empty, so nothing waits for ads initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // A manifest entry no longer receives this broadcast from API 24 on, so it is registered here.
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
