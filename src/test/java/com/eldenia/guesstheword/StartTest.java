/*
 * Follows the game from launch through the loading screen to the main menu, checking the load
 * messages, the progress frames and the level count, and checks that a recreated activity loads
 * again.
 */
package com.eldenia.guesstheword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldenia.guesstheword.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.game.ui.LoadingScreen;
import app.game.ui.MainMenuScreen;
import app.levels2.GameResources;
import app.view.ProgressBar;

public class StartTest extends GameTestBase {

    @Test
    public void launchGoesThroughLoadingToTheMainMenu() {
        // Built directly rather than through launch so that loading can be stepped by hand below.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> messages = new ArrayList<>();
        int framesShown = 0;
        // Each step runs one main-looper task, or one background task when any are queued;
        // reaching 500 steps without the menu fails the test.
        for (int step = 0; !(activity.getGameState() instanceof MainMenuScreen); step++) {
            assertTrue("no main menu after " + step + " steps", step < 500);
            if (backgroundTasks.isEmpty()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                runBackgroundTask();
            }
            if (activity.getGameState() instanceof LoadingScreen) {
                String message = ((TextView) activity.findViewById(R.id.load_message_text)).getText().toString();
                // Keeps each non-empty message once, in the order it first appeared.
                if (!message.isEmpty() && !messages.contains(message)) {
                    messages.add(message);
                }
                ImageView frame = (ImageView) ((ProgressBar) ((RelativeLayout) activity.findViewById(R.id.progress_bar))
                        .getChildAt(0)).getChildAt(1);
                if (frame.getDrawable() != null) {
                    // The shown bitmap is looked up in progressFrames; its index + 1 is the number
                    // of frames reached, and a bitmap not in the list gives 0.
                    framesShown = Math.max(framesShown,
                            GameResources.progressFrames.indexOf(((BitmapDrawable) frame.getDrawable()).getBitmap()) + 1);
                }
            }
        }
        assertEquals(List.of("загрузка ресурсов", "загрузка словаря"), messages);
        // 7 frames were reached, out of the 10 that progressFrames holds.
        assertEquals(7, framesShown);
        assertEquals(96, GameResources.levels.size());
    }

    @Test
    public void aRecreatedActivityLoadsTheMenuAgain() {
        launch();
        activity = controller.recreate().get();
        runLoading();
        assertTrue(activity.getGameState() instanceof MainMenuScreen);
        // After loading again there are still 10 frames, so the frames were not added a second
        // time.
        assertEquals(10, GameResources.progressFrames.size());
    }
}
