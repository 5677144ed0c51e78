/*
 * Keeps the lives count in SharedPreferences, treating it as 5 when nothing is stored, and commits
 * each change synchronously.
 */
package app.levels2;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.PreferencesProvider;

public class LifeCounter {
    /**
     * Adding 0 writes nothing. With the flag set, the sum is capped at 9, so 7 + 4 gives 9;
     * negative values are stored without a floor.
     */
    public static void addLives(Context context, int value, boolean mustBeLessThan10) {
        if(value == 0) return;
        SharedPreferences preferences = PreferencesProvider.getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        int lives = preferences.getInt("s10", 5);
        lives += value;
        if (mustBeLessThan10 && lives > 9) {
            lives = 9;
        }
        editor.putInt("s10", lives);
        editor.commit();
    }

    public static void useLife(Context context) {
        SharedPreferences preferences = PreferencesProvider.getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        int lives = preferences.getInt("s10", 5);
        // At 0 lives nothing changes; dropping below 5 starts loading an ad.
        if (lives > 0) {
            lives--;
            editor.putInt("s10", lives);
            editor.commit();
            if(lives < 5){
                AdHelper.loadAd();
            }
        }
    }
}
