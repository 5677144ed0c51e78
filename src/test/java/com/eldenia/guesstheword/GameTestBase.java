package com.eldenia.guesstheword;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.eldenia.guesstheword.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.game.ui.MainMenuScreen;
import app.prefs.PreferencesProvider;

/**
 * Starts MainActivity as the app does and drives it by touch. The app keeps its screen size in
 * statics that live as long as the process, so each test starts it afresh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected final Deque<Runnable> backgroundTasks = new ArrayDeque<>();

    @Before
    public void newProcess() {
        MainActivity.screenWidth = 0;
        MainActivity.screenHeight = 0;
        // An hour long: Robolectric's player floods the looper each round of a looping track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        backgroundTasks.clear();
        ShadowPausedAsyncTask.overrideExecutor(backgroundTasks::add);
    }

    /**
     * Runs the next loading task to its end on a thread of its own, so the screen updates that it
     * posts wait on the main looper in order.
     */
    protected void runBackgroundTask() {
        Thread thread = new Thread(backgroundTasks.poll());
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the game and waits through loading to the main menu. */
    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        runLoading();
        if (!(activity.getGameState() instanceof MainMenuScreen)) {
            throw new AssertionError("no main menu but " + activity.getGameState());
        }
        return activity;
    }

    /** Runs the loading tasks in turn, each with the screen updates that it posts. */
    protected void runLoading() {
        while (!backgroundTasks.isEmpty()) {
            runBackgroundTask();
            idle();
        }
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A finger put down and lifted inside the view, as ButtonAnimator's buttons expect. */
    protected void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Every view of the type under root, in drawing order. */
    protected static <T> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    protected <T> List<T> views(Class<T> type) {
        return views(activity.getWindow().getDecorView(), type);
    }

    protected SharedPreferences prefs() {
        return PreferencesProvider.getPreferences(activity);
    }
}
