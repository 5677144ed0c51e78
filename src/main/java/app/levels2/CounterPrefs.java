/*
 * Reads and writes two integers in SharedPreferences, a main counter and an auxiliary one, both
 * defaulting to 0.
 */
package app.levels2;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.PreferencesProvider;

/**
 * класс для хранения в настройках счётчика и вспомогательного счётчика
 */
public class CounterPrefs {

    public static int getAuxCounter(SharedPreferences preferences){
        return preferences.getInt("s39", 0);
    }

    public static void setAuxCounter(SharedPreferences preferences, int auxCounter){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("s39", auxCounter);
        editor.commit();
    }

    public static int getCounter(Context context){
        SharedPreferences preferences = PreferencesProvider.getPreferences(context);
        return preferences.getInt("s38", 0);
    }

    public static int getCounterValue(SharedPreferences preferences){
        return preferences.getInt("s38", 0);
    }

    /**
     * This only stages the new sum in the caller's editor, which the caller must commit. It reads
     * the stored value, so two calls before a commit do not add up: with 10 stored, adding 3 and
     * then 2 leaves 12 staged.
     */
    public static int addToCounter(SharedPreferences preferences, SharedPreferences.Editor editor, int value){
        int counter = preferences.getInt("s38", 0);
        counter += value;
        editor.putInt("s38", counter);
        return counter;
    }
}
