/*
 * Checks the reward panel that the tips counter opens when no tips are left, and how a level opens
 * around an interstitial ad. The panel's three toggle options are read as a string of 1s and 0s in
 * panel order: rating, video and sharing, as the first test shows by tapping each one. Preference
 * key s10 holds the tip count, s12 whether the game was rated and s13 when it was last shared.
 * Rewards arrive only after the started page returns and the main looper is idled, which comeBack
 * does.
 */
package com.eldenia.guesstheword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import app.game.ui.BaseScreen;
import app.game.ui.GameLevelScreen;
import app.game.ui.LevelSelectScreen;
import app.levels2.ActivityNavigator;
import app.levels2.GameResources;
import app.levels2.ShareHelper;
import app.prefs.PreferencesProvider;
import app.screen.ResultPanel;
import app.view.CounterView;
import app.view.LetterView;
import app.view.LevelBadge;
import app.view.TipsCounterView;
import app.view.ToggleImageButton;
import app.view.WordView;

public class RewardsTest extends GameTestBase {
    /**
     * One hour in milliseconds, used to set the stored share time.
     */
    private static final long HOUR = 3600_000L;

    @Test
    public void panelAtNoTipsRewardsRatingVideoAndSharing() throws Exception {
        start(1);
        installShareApp();
        openLevelOne();
        // With one tip left, tapping the counter does not open the panel.
        tap(views(TipsCounterView.class).get(0));
        ResultPanel panel = views(ResultPanel.class).get(0);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        views(WordView.class).get(0).performClick();
        // Opening a letter spends the last tip, so the counter tap in openPanel now shows the
        // panel.
        tap(views(LetterView.class).get(0));
        assertEquals(0, prefs().getInt("s10", 5));
        assertEquals("111", openPanel());
        List<ToggleImageButton> options = views(panel, ToggleImageButton.class);

        tap(options.get(0));
        IntentForResult rate = shadowOf(activity).getNextStartedActivityForResult();
        // Rating starts with request code 326 and sharing with 325; results are matched to their
        // reward by these codes.
        assertEquals(326, rate.requestCode);
        assertEquals(Intent.ACTION_VIEW, rate.intent.getAction());
        assertEquals(ActivityNavigator.getShareUrl(activity), rate.intent.getDataString());
        comeBack(rate);
        assertTrue(prefs().getBoolean("s12", false));
        // Rating raises the tips from 0 to 5 and stores s12.
        assertEquals(5, shownTips());

        tap(options.get(1));
        assertEquals(6, shownTips());
        // The video adds one more tip, from 5 to 6, and writes it to s10.
        assertEquals(6, prefs().getInt("s10", 5));

        tap(options.get(2));
        IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(325, share.requestCode);
        Intent sent = share.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(ActivityNavigator.getShareUrl(activity)));
        comeBack(share);
        // Sharing adds 2 tips, from 6 to 8, and stores the current time in s13.
        assertEquals(8, shownTips());
        assertTrue(System.currentTimeMillis() - prefs().getLong("s13", 0) < HOUR);
        // After all three rewards every option is off.
        assertEquals("000", options());

        tap(panel.findViewById(R.id.panel_close_button));
        assertEquals(View.INVISIBLE, panel.getVisibility());
    }

    @Test
    public void optionsFollowTheirRulesAndRewardsComeOnce() throws Exception {
        start(0);
        openLevelOne();
        // With no share app and no video ready, only rating is on.
        assertEquals("no share app, no video", "100", openPanel());
        installShareApp();
        SharedPreferences prefs = prefs();
        long now = System.currentTimeMillis();
        prefs.edit().putLong("s13", now - 19 * HOUR).commit();
        // A share 19 hours ago keeps sharing off and one 21 hours ago turns it on, so the wait
        // ends between the two.
        assertEquals("shared 19 h ago", "100", openPanel());
        prefs.edit().putLong("s13", now - 21 * HOUR).commit();
        assertEquals("101", openPanel());
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        // With no active network every option is off.
        assertEquals("offline", "000", openPanel());
        shadowOf(manager).setActiveNetworkInfo(network);
        prefs.edit().putBoolean("s12", true).commit();
        assertEquals("rated", "001", openPanel());

        prefs.edit().putLong("s13", now - 19 * HOUR).commit();
        // Both results arrive without the panel having started either page, and 6 seconds later
        // neither the tips nor the share time have changed.
        activity.getGameState().onActivityResult(326, 0, null);
        activity.getGameState().onActivityResult(325, 0, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, prefs.getInt("s10", 5));
        assertEquals(now - 19 * HOUR, prefs.getLong("s13", 0));
        prefs.edit().remove("s13").commit();
        // With no share time stored, the reminder counts as due.
        assertTrue(ShareHelper.isReminderDue(prefs));
    }

    @Test
    public void levelsOpenWhenTheInterstitialClosesOrAtOnce() throws Exception {
        launch();
        // Every word of level 1 is marked as found before the level is opened.
        GameResources.levels.get(0).getOpenedWords().addAll(GameResources.levels.get(0).getWords());
        Field field = Appodeal.class.getDeclaredField("interstitialCallbacks");
        field.setAccessible(true);
        // Reads the callbacks that the ad class keeps in a static field, so the test can close the
        // interstitial itself.
        InterstitialCallbacks helper = (InterstitialCallbacks) field.get(null);
        List<BaseScreen> seen = new ArrayList<>();
        // Runs when the interstitial shows: it records the current screen, closes the ad twice and
        // records whether the second close left the opened screen in place.
        Appodeal.setInterstitialCallbacks(() -> {
            seen.add(activity.getGameState());
            helper.onInterstitialClosed();
            BaseScreen opened = activity.getGameState();
            helper.onInterstitialClosed();
            seen.add(opened == activity.getGameState() ? opened : null);
        });
        openLevelOne();
        // While the ad showed, level select was still current; the first close opened the level
        // and the second changed nothing.
        assertTrue(seen.get(0) instanceof LevelSelectScreen);
        assertTrue(seen.get(1) instanceof GameLevelScreen);
        assertEquals(seen.get(1), activity.getGameState());

        // With no ad loaded, tapping the counter opens a new level screen straight away without
        // the callback, so seen keeps its 2 entries.
        Appodeal.initialize(activity, "none loaded", 0);
        tap(views(CounterView.class).get(0));
        assertTrue(activity.getGameState() instanceof GameLevelScreen);
        assertTrue(seen.get(1) != activity.getGameState());
        assertEquals(2, seen.size());
    }

    private void start(int tips) {
        PreferencesProvider.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("s10", tips).commit();
        launch();
    }

    private void installShareApp() throws Exception {
        // Registers an activity that takes plain-text ACTION_SEND in the default category, which
        // the share option needs in order to be on.
        ComponentName app = new ComponentName("com.vkontakte.android", "Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private void openLevelOne() {
        // Goes to level select through the info button and taps the badge for level 1; the assert
        // fails if no game screen followed.
        tap(activity.findViewById(R.id.image_view_info_view));
        for (LevelBadge badge : views(LevelBadge.class)) {
            if (badge.getLevel() == 1) {
                tap(badge);
            }
        }
        assertTrue(activity.getGameState() instanceof GameLevelScreen);
    }

    private String openPanel() {
        tap(views(TipsCounterView.class).get(0));
        assertEquals(View.VISIBLE, views(ResultPanel.class).get(0).getVisibility());
        return options();
    }

    private String options() {
        String states = "";
        for (ToggleImageButton option : views(views(ResultPanel.class).get(0), ToggleImageButton.class)) {
            // For example, "101" means rating and sharing are on and the video is off.
            states += option.isEnabledState() ? 1 : 0;
        }
        return states;
    }

    private void comeBack(IntentForResult started) {
        // Answers with result code 0 and no data, then advances the main looper 5 seconds so that
        // delayed rewards are applied.
        shadowOf(activity).receiveResult(started.intent, 0, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private int shownTips() throws Exception {
        // Reads the counter's private tipsCount by reflection, which is the number it shows rather
        // than the stored one.
        Field field = TipsCounterView.class.getDeclaredField("tipsCount");
        field.setAccessible(true);
        return field.getInt(views(TipsCounterView.class).get(0));
    }
}
