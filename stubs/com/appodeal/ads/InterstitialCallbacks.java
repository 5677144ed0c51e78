// Stand-in for the Appodeal interstitial callbacks.
package com.appodeal.ads;

public interface InterstitialCallbacks {
    void onInterstitialClosed();
}
