// Stand-in for the IronSource ad service, which no registry here serves: it has no network and
// shows no real ad. A load readies a blank ad at once; a show plays it at once and logs it.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {

    /** Only a test sets this, to make the following loads fail. */
    public static boolean failLoads = false;
    private static InterstitialListener listener;
    private static boolean ready = false;

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void loadInterstitial() {
        ready = !failLoads;
        Log.i("IronSource", ready ? "interstitial ready" : "interstitial load failed");
        if (ready) {
            listener.onInterstitialAdReady();
        } else {
            listener.onInterstitialAdLoadFailed(new IronSourceError());
        }
    }

    public static boolean isInterstitialReady() {
        return ready;
    }

    public static void showInterstitial(String placementName) {
        if (!ready) {
            listener.onInterstitialAdShowFailed(new IronSourceError());
            return;
        }
        ready = false;
        Log.i("IronSource", "blank interstitial shown at " + placementName);
        listener.onInterstitialAdOpened();
        listener.onInterstitialAdShowSucceeded();
        listener.onInterstitialAdClosed();
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
