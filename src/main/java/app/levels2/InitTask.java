/*
 * First loading stage: loads the background, title, progress frames, font and colors on a worker
 * thread. Then, on the main thread, it shows the loading screen, sets up error reporting and
 * starts the second stage.
 */
package app.levels2;

import android.os.AsyncTask;

import com.eldenia.guesstheword.activity.MainActivity;

import app.game.ui.LoadingScreen;

public class InitTask extends AsyncTask<Void, Void, Void> {
    private MainActivity activity;

    public InitTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void ... params) {
        GameResources.loadResources(activity);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.setGameState(new LoadingScreen(activity));
        ErrorReporter.init(activity);
        new ResourceLoadTask(this.activity).execute();
    }
}
