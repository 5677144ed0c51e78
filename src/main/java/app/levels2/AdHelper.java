/*
 * Wraps the Appodeal SDK for interstitials and rewarded videos through static state. initialize
 * must run first: it keeps the activity, registers both callback sets and caches an interstitial.
 * showInterstitial parks the caller's callback, which the close callback takes, clears and runs
 * after caching the next interstitial. A rewarded video watched to the end adds one life and, when
 * a level screen is showing, refreshes its tip count; loadAd, isAdReady and showAd cache, check
 * and show that video.
 */
package app.levels2;

import android.app.Activity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.eldenia.guesstheword.activity.MainActivity;

import app.game.ui.BaseScreen;
import app.game.ui.GameLevelScreen;
import app.view.ActionCallback;

/**
 * Interstitials between levels and rewarded videos that give a tip. An interstitial is cached
 * again after each one shown.
 */
public class AdHelper {
    private static Activity activity;
    /**
     * At most one callback waits at a time; a second showInterstitial before the close replaces
     * the first.
     */
    private static ActionCallback interstitialCallback;

    public static void initialize(Activity activity, String appKey) {
        AdHelper.activity = activity;
        Appodeal.initialize(activity, appKey, Appodeal.INTERSTITIAL | Appodeal.REWARDED_VIDEO);
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialClosed() {
                Appodeal.cache(AdHelper.activity, Appodeal.INTERSTITIAL);
                // Taken and cleared before it runs, so a callback that shows another interstitial
                // keeps the new callback it sets.
                ActionCallback callback = interstitialCallback;
                interstitialCallback = null;
                if (callback != null) {
                    callback.onAction();
                }
            }
        });
        Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
            @Override
            public void onRewardedVideoFinished(double amount, String name) {
                // A video watched to the end gives one tip.
                LifeCounter.addLives(AdHelper.activity, 1, true);
                // Assumes the stored activity is a MainActivity.
                BaseScreen screen = ((MainActivity) AdHelper.activity).getGameState();
                if (screen instanceof GameLevelScreen) {
                    ((GameLevelScreen) screen).updateTipsCount(null);
                }
            }

            @Override
            public void onRewardedVideoClosed(boolean finished) {
            }
        });
        Appodeal.cache(activity, Appodeal.INTERSTITIAL);
    }

    public static void loadAd() {
        Appodeal.cache(activity, Appodeal.REWARDED_VIDEO);
    }

    public static boolean isAdReady() {
        return Appodeal.isLoaded(Appodeal.REWARDED_VIDEO);
    }

    public static void showAd(Activity activity) {
        // Replaces the stored activity, so the reward callback reads the game state from the
        // activity showing the video.
        AdHelper.activity = activity;
        Appodeal.show(activity, Appodeal.REWARDED_VIDEO);
    }

    /**
     * Calls back when the interstitial closes, or at once when none is loaded.
     */
    public static void showInterstitial(Activity activity, ActionCallback callback) {
        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            interstitialCallback = callback;
            Appodeal.show(activity, Appodeal.INTERSTITIAL);
        } else {
            // With no interstitial loaded the callback runs at once on this thread, so callback
            // must not be null.
            callback.onAction();
        }
    }
}
