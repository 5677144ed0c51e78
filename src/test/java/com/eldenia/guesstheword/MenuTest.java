/*
 * Drives the main menu in Robolectric: the sliding settings panel and its three toggles, music,
 * click sound and vibration, the help and logo links, the landscape warning, the fallback for
 * screens too small and the toast colours. Helpers read what the activity produced through
 * shadows: the captured music player, the handler's sound pool, the vibrator and the started
 * intents. Preference keys s34, s35 and s36 hold the music, sound and vibration toggles; the first
 * test shows this by writing them through the toggles, and the third by reading them back at
 * start.
 */
package com.eldenia.guesstheword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldenia.guesstheword.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.levels2.GameResources;
import app.prefs.PreferencesProvider;
import app.view.ImageWithTextItem;
import app.view.ToggleImageButton;

public class MenuTest extends GameTestBase {
    /**
     * Set by the create listener, so it holds the last player created during launch.
     */
    private MediaPlayer player;

    /** Launches and keeps the sound handler's music player. */
    private void start() {
        // The listener has to be set before launch, or a player created during loading would be
        // missed.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player = p);
        launch();
    }

    private static Bitmap picture(View view) {
        // Accepts an ImageView or a view that holds one under R.id.image_view; the drawable must
        // be a BitmapDrawable or the cast fails.
        ImageView image = view instanceof ImageView ? (ImageView) view : view.findViewById(R.id.image_view);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private static <T extends View> List<T> children(ViewGroup parent, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Only direct children are checked, in child order, so toggles.get(0) is the first toggle
        // in the panel.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (type.isInstance(parent.getChildAt(i))) {
                found.add(type.cast(parent.getChildAt(i)));
            }
        }
        return found;
    }

    /** Whether the click sound played since the last call (the pool is the handler's own). */
    private boolean clicked() {
        // Reads the handler's private soundPool by reflection; clearing the played record after
        // the check means each call sees only the sounds played since the previous call.
        SoundPool pool = ReflectionHelpers.getField(activity.getLifecycleHandler(), "soundPool");
        boolean played = shadowOf(pool).wasResourcePlayed(R.raw.click);
        shadowOf(pool).clearPlayed();
        return played;
    }

    private long vibrated() {
        // The vibration time recorded by the shadow vibrator, which is 0 when nothing vibrated.
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    @Test
    public void settingsPanelSlidesAndItsTogglesSwitchMusicSoundAndVibration() {
        start();
        ViewGroup panel = activity.findViewById(R.id.settings_panel);
        ImageView tab = activity.findViewById(R.id.panel_close_button);
        List<ToggleImageButton> toggles = children(panel, ToggleImageButton.class);
        float hidden = panel.getTranslationX();
        // When hidden, the panel is shifted left so that the third toggle's right edge is off
        // screen while the tab's left edge is still on it.
        assertTrue(hidden + toggles.get(2).getRight() <= 0 && hidden + tab.getLeft() >= 0);
        tap(tab);
        assertEquals(0f, panel.getTranslationX(), 0f);
        assertSame(GameResources.closeSettingsIcon, picture(tab));
        tap(toggles.get(0));
        tap(toggles.get(1));
        tap(toggles.get(2));
        assertSame(GameResources.musicIcon, picture(toggles.get(0)));
        assertSame(GameResources.soundIcon, picture(toggles.get(1)));
        assertSame(GameResources.vibroActiveIcon, picture(toggles.get(2)));
        assertFalse(prefs().getBoolean("s34", true) || prefs().getBoolean("s35", true));
        assertTrue(prefs().getBoolean("s36", false));
        assertFalse(player.isPlaying());
        // Called only to clear earlier clicks, so the next check covers the tab tap alone.
        clicked();
        tap(tab);
        // Sound is now off, so closing the panel makes no click, while vibration is on and lasts
        // 30 ms.
        assertFalse(clicked());
        assertEquals(30, vibrated());
        assertEquals(hidden, panel.getTranslationX(), 0f);
        assertSame(GameResources.settingsIcon, picture(tab));
    }

    @Test
    public void musicFollowsTheAppAndButtonsClick() {
        start();
        assertTrue(player.isPlaying());
        tap(activity.findViewById(R.id.panel_close_button));
        assertTrue(clicked());
        // Vibration is off by default, so a click gives none.
        assertEquals(0, vibrated());
        // Pausing stops the music and resuming starts it again.
        controller.pause();
        assertFalse(player.isPlaying());
        controller.resume();
        assertTrue(player.isPlaying());
    }

    @Test
    public void storedTogglesAreWhatTheNextStartUses() {
        // Committed before launch so that the activity reads these values when it starts.
        PreferencesProvider.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("s34", false).putBoolean("s35", false).putBoolean("s36", true).commit();
        start();
        List<ToggleImageButton> toggles = children(activity.findViewById(R.id.settings_panel), ToggleImageButton.class);
        assertFalse(toggles.get(0).isEnabledState() || toggles.get(1).isEnabledState());
        assertTrue(toggles.get(2).isEnabledState());
        assertFalse(player.isPlaying());
        // With the stored music toggle off, music stays off through pause and resume.
        controller.pause().resume();
        assertFalse(player.isPlaying());
        tap(activity.findViewById(R.id.panel_close_button));
        assertFalse(clicked());
        assertEquals(30, vibrated());
    }

    @Test
    public void helpAndLogoOpenTheirPages() {
        start();
        // The first child of the content view is the menu layout, and its first ImageWithTextItem
        // opens the help page.
        ViewGroup menu = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        tap(children(menu, ImageWithTextItem.class).get(0));
        Intent help = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("https://www.studio.example/privacy-policy", help.getDataString());
        tap(activity.findViewById(R.id.image_view_start_game));
        Intent games = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, games.getAction());
        assertTrue(games.getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeScreenWarnsAndLoadingGoesOn() {
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("ОК", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The warning does not block loading; pressing OK and idling closes it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tooSmallScreenShowsAnErrorAndFallsBackToAGuessedSize() {
        String[] screens = {"w200dp-h320dp", "w320dp-h200dp", "w200dp-h250dp"};
        // Each screen is matched by index with the size expected after the error: 200x320 dp gives
        // 180x320, 320x200 gives 320x568, and 200x250 gives 240x320.
        int[][] sizes = {{180, 320}, {320, 568}, {240, 320}};
        for (int i = 0; i < screens.length; i++) {
            RuntimeEnvironment.setQualifiers(screens[i]);
            newProcess();
            // Resetting the toasts first means getLatestToast shows only the toast from this
            // start.
            ShadowToast.reset();
            start();
            TextView toast = (TextView) ShadowToast.getLatestToast().getView();
            assertEquals("Невозможно определить размера экрана!", toast.getText().toString());
            assertEquals(activity.getColor(R.color.accent), ((ColorDrawable) toast.getBackground()).getColor());
            assertEquals(sizes[i][0], MainActivity.screenWidth);
            assertEquals(sizes[i][1], MainActivity.screenHeight);
        }
    }

    @Test
    public void toastKindsHaveTheirOwnColours() {
        start();
        List<Integer> colours = new ArrayList<>();
        // One toast for each of the types 1 to 3; three distinct background colours means no two
        // kinds share a colour.
        for (byte type = 1; type <= 3; type++) {
            activity.showToast("x", Toast.LENGTH_SHORT, type);
            colours.add(((ColorDrawable) ShadowToast.getLatestToast().getView().getBackground()).getColor());
        }
        assertEquals(3, colours.stream().distinct().count());
    }
}
