/*
 * Exercises Google Play Games sign-in from the menu buttons and the submission of scores to the
 * leaderboard. A press while signed out starts the sign-in page with request 9001; once signed in,
 * a press opens a games page with request 5001. answerSignIn returns a sign-in result that carries
 * an account extra, a status code or nothing, and then idles. Keys s38 and s39 hold the score and
 * the last submitted score.
 */
package com.eldenia.guesstheword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.game.ui.GameLevelScreen;
import app.prefs.PreferencesProvider;
import app.view.LevelBadge;

public class SignInTest extends GameTestBase {
    /**
     * Result data carrying an account, used as the successful sign-in answer.
     */
    private static final Intent ACCOUNT = new Intent().putExtra("googleSignInAccount", "player");

    @Test
    public void signingInFromTheMenuSubmitsTheScoreAndOpensBothScreens() {
        launchWithScore(120, 0);
        press(R.id.leader_board);
        answerSignIn(started(9001), ACCOUNT);
        // Signing in submits the 120 that had not been sent yet and stores it in s39.
        assertEquals(120, prefs().getInt("s39", 0));
        press(R.id.leader_board);
        assertEquals(120, started(5001).getLongExtra("score", 0));
        press(R.id.image_view_menu_view);
        // The menu button opens achievements, whose extras carry the score for IDs 1 to 6.
        Intent achievements = started(5001);
        for (int i = 1; i <= 6; i++) {
            assertEquals(120, achievements.getIntExtra("YOUR_ACHIEVEMENT_ID_" + i, 0));
        }
    }

    @Test
    public void onlyAHigherScoreIsSubmittedOnSignInAndOnLeavingALevel() {
        launchWithScore(80, 80);
        press(R.id.image_view_menu_view);
        answerSignIn(started(9001), ACCOUNT);
        // The score equals the submitted 80, so nothing is sent on sign-in.
        assertEquals(0, submitted());
        prefs().edit().putInt("s38", 90).commit();
        press(R.id.image_view_info_view);
        tap(views(LevelBadge.class).get(0));
        assertTrue(activity.getGameState() instanceof GameLevelScreen);
        activity.onBackPressed();
        // Leaving the level submits the higher score of 90.
        assertEquals(90, submitted());
        assertEquals(90, prefs().getInt("s39", 0));
    }

    @Test
    public void cancelledSignInChangesNothingOtherFailuresSignOutAndResumeSignsInAgain() {
        launchWithScore(30, 0);
        Intent signIn = null;
        // Each of the five presses made while signed out starts another sign-in; the last one is
        // kept to answer.
        for (int i = 0; i < 5; i++) {
            press(i % 2 == 0 ? R.id.leader_board : R.id.image_view_menu_view);
            signIn = started(9001);
        }
        // Status 12500 shows the common error toast and leaves the player signed out.
        answerSignIn(signIn, status(12500));
        assertEquals(activity.getString(R.string.service_common_error), lastToast());
        assertFalse(activity.isSignedIn());
        answerSignIn(signIn, ACCOUNT);
        // A result with no data after signing in shows the same toast but no dialog, and the
        // leaderboard still opens with a score of 30.
        answerSignIn(signIn, null);
        assertEquals(activity.getString(R.string.service_common_error), lastToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        press(R.id.leader_board);
        assertEquals(30, started(5001).getLongExtra("score", 0));

        answerSignIn(signIn, status(7));
        // Status 7 shows a dialog whose message starts with the code.
        assertEquals("7: ",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        press(R.id.leader_board);
        assertEquals(activity.getString(R.string.first_sign_in_error), lastToast());
        // After that, the first press only shows the first-sign-in error and starts nothing; the
        // next press opens the leaderboard again.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        press(R.id.leader_board);
        started(5001);
        answerSignIn(signIn, status(7));
        // After another status 7, pause and resume lead back to a leaderboard that opens with the
        // same score.
        controller.pause().resume();
        press(R.id.leader_board);
        assertEquals(30, started(5001).getLongExtra("score", 0));
    }

    private void launchWithScore(int score, int submitted) {
        PreferencesProvider.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("s38", score).putInt("s39", submitted).commit();
        launch();
    }

    private void press(int id) {
        tap(activity.findViewById(id));
    }

    private static Intent status(int code) {
        return new Intent().putExtra("googleSignInStatus", code);
    }

    private Intent started(int requestCode) {
        org.robolectric.shadows.ShadowActivity.IntentForResult next =
                shadowOf(activity).getNextStartedActivityForResult();
        // Fails unless the next started activity used the given request code.
        assertEquals(requestCode, next.requestCode);
        return next.intent;
    }

    private void answerSignIn(Intent signIn, Intent result) {
        shadowOf(activity).receiveResult(signIn, 0, result);
        idle();
    }

    private long submitted() {
        // Reads the score extra of the leaderboard intent for the last signed-in account, which is
        // 0 when nothing was submitted.
        return Games.getLeaderboardsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                .getLeaderboardIntent("YOUR_LEADERBOARD_ID").getResult().getLongExtra("score", 0);
    }

    private static String lastToast() {
        String text = ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
        // Resets the toasts after reading, so the next call cannot see this toast again.
        ShadowToast.reset();
        return text;
    }
}
