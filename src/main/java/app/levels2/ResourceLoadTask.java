/*
 * Second loading stage, started by InitTask: it loads the remaining bitmaps and the level list on
 * a worker thread and builds the settings handler from stored flags. Then, on the main thread, it
 * shows the main menu and starts that handler.
 */
package app.levels2;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.eldenia.guesstheword.activity.MainActivity;

import app.game.ui.MainMenuScreen;
import app.prefs.PreferencesProvider;

public class ResourceLoadTask extends AsyncTask<Void, Void, Void> {
    private MainActivity activity;

    public ResourceLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void ... params) {
        GameResources.loadImages(activity);
        GameResources.loadDictionary(activity);
        SharedPreferences preferences = PreferencesProvider.getPreferences(activity);
        // Music and sound default to on, and vibration to off, when no choice is stored.
        boolean musicIsEnabled = preferences.getBoolean("s34", true);
        boolean soundIsEnabled = preferences.getBoolean("s35", true);
        boolean vibroIsEnabled = preferences.getBoolean("s36", false);
        activity.setLifecycleHandler(new SettingsScreen(
                activity,
                musicIsEnabled,
                soundIsEnabled,
                vibroIsEnabled)
        );
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.setGameState(new MainMenuScreen(activity));
        activity.getLifecycleHandler().start();
    }
}
