// Stand-in for the Appodeal ad SDK: no network; ads load at once and close as soon as shown.
package com.appodeal.ads;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public final class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int REWARDED_VIDEO = 128;

    // Process-wide state, as in a real SDK.
    private static String appKey;
    private static final Set<Integer> loaded = new HashSet<>();
    private static InterstitialCallbacks interstitialCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;

    private Appodeal() {
    }

    // Starts the SDK fresh: keeps the key, drops cached ads.
    public static void initialize(Activity activity, String appKey, int adTypes) {
        Appodeal.appKey = appKey;
        loaded.clear();
    }

    public static void cache(Activity activity, int adType) {
        loaded.add(adType);
    }

    public static boolean isLoaded(int adType) {
        return loaded.contains(adType);
    }

    // Shows a loaded ad, which ends at once; false when none is loaded.
    public static boolean show(Activity activity, int adType) {
        if (!loaded.remove(adType)) {
            return false;
        }
        if (adType == INTERSTITIAL) {
            if (interstitialCallbacks != null) {
                interstitialCallbacks.onInterstitialClosed();
            }
        } else if (adType == REWARDED_VIDEO) {
            if (rewardedVideoCallbacks != null) {
                rewardedVideoCallbacks.onRewardedVideoFinished(1, "tip");
                rewardedVideoCallbacks.onRewardedVideoClosed(true);
            }
        }
        return true;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }
}
