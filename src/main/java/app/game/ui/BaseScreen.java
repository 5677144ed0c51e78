/*
 * Base class for screens built on the main activity: it keeps that activity for subclasses and
 * gives onActivityResult an empty default that subclasses can override.
 */
package app.game.ui;

import android.content.Intent;

import com.eldenia.guesstheword.activity.MainActivity;

public abstract class BaseScreen {
    
    private MainActivity activity;
    
    public BaseScreen(MainActivity activity){
        this.activity = activity;
    }

    public MainActivity getActivity() {
        return activity;
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

}
