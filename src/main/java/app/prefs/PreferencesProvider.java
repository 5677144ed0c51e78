package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's one preferences file: counters, settings, found words and opened letters.
 */
public class PreferencesProvider {

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("game", Context.MODE_PRIVATE);
    }
}
