/*
 * Base for screens that keep the MainActivity they were built with and hand it out through
 * getActivity.
 */
package app.screen;

import com.eldenia.guesstheword.activity.MainActivity;

public abstract class BaseScreen {
    private MainActivity activity;

    public BaseScreen(MainActivity activity) {
        this.activity = activity;
    }

    public MainActivity getActivity() {
        return activity;
    }
}
