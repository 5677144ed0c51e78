/*
 * Hosts the game: the current screen object receives back presses, loading progress, status
 * messages and activity results, and a settings handler receives lifecycle calls. At start the
 * root layout is measured once per process, with fallback sizes when the reading is implausible,
 * and then background initialization begins. Google Play Games sign-in creates achievement and
 * leaderboard clients, and a stored counter is compared with the last submitted value so each
 * higher score is sent once.
 */
package com.eldenia.guesstheword.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.game.ui.BaseScreen;
import app.game.ui.GameLevelScreen;
import app.game.ui.LevelSelectScreen;
import app.game.ui.LoadingScreen;
import app.game.ui.MainMenuScreen;
import app.levels2.AdHelper;
import app.levels2.CounterPrefs;
import app.levels2.ErrorReporter;
import app.levels2.GameResources;
import app.levels2.InitTask;
import app.levels2.SettingsScreen;
import app.prefs.PreferencesProvider;
import app.screen.OrientationErrorDialog;
import ui.ToastHelper;

import com.eldenia.guesstheword.R;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class MainActivity
        extends androidx.appcompat.app.AppCompatActivity
{
    /**
     * The screen now shown; back handling, progress, messages and forwarded results depend on its
     * concrete type, and null makes them do nothing.
     */
    private BaseScreen gameState;
    /**
     * Gets pause, resume and destroy before the superclass does; a null handler is skipped.
     */
    private SettingsScreen lifecycleHandler;

    private GoogleSignInClient signInClient;
    /**
     * Set only by onSignedIn and cleared by onSignedOut, so null means no sign-in has succeeded
     * here yet; the leaderboard client follows the same rule.
     */
    private AchievementsClient achievementsClient;
    private LeaderboardsClient leaderboardsClient;

    public SettingsScreen getLifecycleHandler() {
        return lifecycleHandler;
    }

    public void setGameState(BaseScreen gameState) {
        this.gameState = gameState;
    }

    public BaseScreen getGameState() {
        return gameState;
    }

    /**
     * Ignored unless the current screen is a LoadingScreen, so it can be called at any time.
     */
    public void advanceProgress() {
        if (gameState instanceof LoadingScreen) {
            ((LoadingScreen)gameState).advanceProgress();
        }
    }

    public void setLifecycleHandler(SettingsScreen lifecycleHandler) {
        this.lifecycleHandler = lifecycleHandler;
    }

    /**
     * Back goes one level up: a level returns to level select and submits the score, level select
     * returns to the main menu, and loading or main menu ends the process. The superclass is never
     * called, so any other or null screen makes back do nothing.
     */
    @Override
    public void onBackPressed() {
        if (gameState instanceof LoadingScreen) {
            exitApp();
        } else if (gameState instanceof MainMenuScreen) {
            exitApp();
        } else if (gameState instanceof LevelSelectScreen) {
            gameState = new MainMenuScreen(this);
        } else if (gameState instanceof GameLevelScreen) {
            gameState = new LevelSelectScreen(this, 0);
            submitScore();
        }
    }

    /**
     * Static, so the measured size outlives this activity and is shared by every instance in the
     * process; zero means not yet measured.
     */
    public static int screenWidth;
    public static int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getSupportActionBar().hide();
        final View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Runs after the first layout pass, when the container has a real size; the listener
        // removes itself first so later layouts don't measure again.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                detectScreenSize(2);
            }
        });
        // This may run before layout and read a 0 size. Nothing is then kept as final, and the
        // layout callback tries again. Sizes kept from an earlier activity start loading at once.
        if (screenWidth != 0 && screenHeight != 0) {
            startBackgroundWork();
        } else {
            detectScreenSize(1);
        }

        initSignInClient();
        AdHelper.initialize(this, "YOUR_APPODEAL_APP_KEY");
    }

    private void startBackgroundWork() {
        new InitTask(this).execute();
    }

    /**
     * Measures the root container and, once both sides are non-zero, starts the background work;
     * callParam appears only in the error report, telling whether the early call or the layout
     * callback saw the bad size.
     */
    private void detectScreenSize(int callParam) {
        RelativeLayout container = findViewById(R.id.root_container);
        // This guard makes detection start the background work at most once per process.
        if (container == null || (screenWidth != 0 && screenHeight != 0)) {
            return;
        }
        screenWidth = container.getWidth();
        screenHeight = container.getHeight();
        if (screenWidth != 0 && screenHeight != 0) {
            // A landscape reading still goes on, but the orientation dialog is shown.
            if (screenHeight < screenWidth) {
                OrientationErrorDialog.show(this);
            }
            // Below 210 px on either side the reading is treated as wrong and the other side is
            // rebuilt at 1.7777777 height per width, e.g. 360x100 becomes 360x639 and 100x400
            // becomes 225x400; if neither side is usable the size becomes 240x320.
            if (screenWidth < 210 || screenHeight < 210) {
                ErrorReporter.report(new Exception("Something wrong with screen size detection (" + screenWidth + "x" + screenHeight + ") callParam: " + callParam));
                showToast("Невозможно определить размера экрана!", Toast.LENGTH_SHORT,
                        (byte) 2);
                if (screenWidth > 210) {
                    screenHeight = (int) (screenWidth * 1.7777777F);
                } else if (screenHeight > 280) {
                    screenWidth = (int) (screenHeight / 1.7777777F);
                } else {
                    screenHeight = 320;
                    screenWidth = 240;
                }
            }
            // Reached only with both sides non-zero, after any correction, so loading never starts
            // with an unmeasured screen.
            startBackgroundWork();
        }
    }

    public void sendStateMessage(String message) {
        if (gameState instanceof LoadingScreen) {
            ((LoadingScreen)gameState).setMessage(message);
        }
    }

    /**
     * Checks the account cached by GoogleSignIn, not the client fields, so it can be true while
     * both clients are still null.
     */
    public boolean isSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(this) != null;
    }

    // GameServices
    private void initSignInClient() {
        signInClient =
                GoogleSignIn.getClient(this,
                        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
    }

    /**
     * Builds both clients from the account and at once submits any unsent higher score.
     */
    private void onSignedIn(GoogleSignInAccount signInAccount) {
        achievementsClient = Games.getAchievementsClient(this, signInAccount);
        leaderboardsClient = Games.getLeaderboardsClient(this, signInAccount);

        submitScore();
    }

    private void onSignedOut() {
        achievementsClient = null;
        leaderboardsClient = null;
    }

    public void startSignIn() {
        startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
    }

    /**
     * Sends the stored counter only when it exceeds the last submitted value, then records it;
     * e.g. with 40 recorded and a counter of 55, 55 is sent and saved, and a second call sends
     * nothing. A fresh leaderboard client is built from the cached account, so the fields are not
     * needed.
     */
    public void submitScore() {
        if (isSignedIn()) {
            SharedPreferences sharedPreferences = PreferencesProvider.getPreferences(this);
            int lastScore = CounterPrefs.getAuxCounter(sharedPreferences);
            int currentScore = CounterPrefs.getCounterValue(sharedPreferences);
            if (currentScore > lastScore) {
                try {
                    Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this)).submitScore(
                            "YOUR_LEADERBOARD_ID", currentScore);
                    CounterPrefs.setAuxCounter(sharedPreferences, currentScore);
                    updateAchievements(currentScore);
                } catch (SecurityException serr) {
                    ErrorReporter.report(
                            new Exception(getString(R.string.service_common_error), serr));
                }
            }
        }
    }

    /**
     * Without a client, a message shows and silent sign-in starts, but the achievements screen
     * does not open when it completes; with a client but no cached account, only silent sign-in
     * runs.
     */
    public void showAchievements() {
        if (achievementsClient != null) {
            if (isSignedIn()) {
                achievementsClient.getAchievementsIntent()
                        .addOnSuccessListener(new OnSuccessListener<Intent>() {
                                    @Override
                                    public void onSuccess(Intent intent) {
                                        launchActivityIntent(intent);
                                    }
                                })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                showSignInError(e);
                            }
                        });
            } else {
                startSilentSignIn();
            }
        } else {
            startSilentSignIn();
            showMessageResource(R.string.first_sign_in_error, Toast.LENGTH_SHORT, (byte) 2);
        }
    }

    public void showLeaderboard() {
        if (leaderboardsClient != null) {
            if (isSignedIn()) {
                leaderboardsClient
                        .getLeaderboardIntent("YOUR_LEADERBOARD_ID")
                        .addOnSuccessListener(new OnSuccessListener<Intent>() {
                            @Override
                            public void onSuccess(Intent result) {
                                launchActivityIntent(result);
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                showSignInError(exception);
                            }
                        });
            } else {
                startSilentSignIn();
            }
        } else {
            startSilentSignIn();
            showMessageResource(R.string.first_sign_in_error, Toast.LENGTH_SHORT, (byte) 2);
        }
    }

    /**
     * Signs in without UI; success rebuilds the clients and submits the score, failure clears
     * them. Passing this activity ties the listener to its lifecycle, so it is dropped when the
     * activity stops.
     */
    private void startSilentSignIn() {
        signInClient.silentSignIn().addOnCompleteListener(this,
                new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                if (task.isSuccessful()) {
                    onSignedIn(task.getResult());
                } else {
                    onSignedOut();
                }
            }
        });
    }

    /**
     * The string is formatted with the status code, 0 for a non-ApiException, and the exception
     * itself.
     */
    private void showSignInError(Exception e) {
        showMessageDialog(getString(R.string.signin_failure,
            (e instanceof ApiException) ? ((ApiException) e).getStatusCode() : 0, e));
    }

    private void launchActivityIntent(Intent intent) {
        try {
            // RC_UNUSED keeps the result out of the sign-in branch of onActivityResult, so it goes
            // to the current screen.
            startActivityForResult(intent, RC_UNUSED);
        } catch (ActivityNotFoundException anf) {
            String errorMessage = this.getString(R.string.service_is_not_available);
            showToast(errorMessage, Toast.LENGTH_SHORT, (byte) 2);
            ErrorReporter.report(new Exception(errorMessage, anf));
        } catch (SecurityException serr) {
            String errorMessage = this.getString(R.string.service_common_error);
            showToast(errorMessage, Toast.LENGTH_SHORT, (byte) 2);
            ErrorReporter.report(new Exception(errorMessage, serr));
            startSilentSignIn();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // An exception here is only reported, so the sign-in handling below still runs.
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            ErrorReporter.report(new Exception("Stupid issue with google sign-in. NullPointer, no fix found."));
        }
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when the returned intent carries a failure.
                onSignedIn(task.getResult(ApiException.class));
            } catch (ApiException apiException) {
                int statusCode = apiException.getStatusCode();
                // These two codes only show a toast and leave the clients as they were; any other
                // code clears the clients and shows the API message, or a fallback when it is null
                // or empty, in a dialog.
                if (statusCode == 12500 || statusCode == 12501) {
                    showMessageResource(R.string.service_common_error, Toast.LENGTH_SHORT, (byte) 2);
                } else {
                    String message = apiException.getMessage();
                    if (message == null || message.isEmpty()) {
                        message = getString(R.string.service_something_went_wrong);
                    }
                    onSignedOut();
                    showMessageDialog(message);
                }
            }
        } else if (gameState != null) {
            gameState.onActivityResult(requestCode, resultCode, data);
        }
    }

        private static final int RC_UNUSED = 5001;
        private static final int RC_SIGN_IN = 9001;

        private void showMessageDialog(String message) {
            AlertDialog.Builder aDlgBuilder = new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setNeutralButton(android.R.string.ok, null);
            // The dialog is built and shown only while the activity is not finishing; the state is
            // checked again just before show.
            if (!isFinishing()) {
                AlertDialog aDlg = aDlgBuilder.create();
                if (!isFinishing())
                    aDlg.show();
            }
    }

    /**
     * Sets the same step count on six achievements; a score of zero or less changes nothing.
     */
    private void updateAchievements(int currentScore) {
        if (currentScore > 0) {
            AchievementsClient achClient = Games.getAchievementsClient(this,
                    GoogleSignIn.getLastSignedInAccount(this));
            achClient.setSteps("YOUR_ACHIEVEMENT_ID_1", currentScore);
            achClient.setSteps("YOUR_ACHIEVEMENT_ID_2", currentScore);
            achClient.setSteps("YOUR_ACHIEVEMENT_ID_3", currentScore);
            achClient.setSteps("YOUR_ACHIEVEMENT_ID_4", currentScore);
            achClient.setSteps("YOUR_ACHIEVEMENT_ID_5", currentScore);
            achClient.setSteps("YOUR_ACHIEVEMENT_ID_6", currentScore);
        }
    }

    public void showMessageResource(int stringId, int duration, byte toastType) {
        showToast(getString(stringId), duration, toastType);
    }

    /**
     * Skipped while finishing; otherwise the toast is centred at the bottom, raised by
     * GameResources.pagingMargin.
     */
    public void showToast(String text, int duration, byte type) {
        if (!isFinishing()) {
            Toast toast = ToastHelper.makeToast(this, text, duration, type);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, GameResources.pagingMargin);
            toast.show();
        }
    }

    @Override
    protected void onDestroy() {
        if (lifecycleHandler != null) {
            lifecycleHandler.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (lifecycleHandler != null) {
            lifecycleHandler.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (lifecycleHandler != null) {
            lifecycleHandler.onResume();
        }
        super.onResume();
        // Each resume retries silent sign-in, so clients are rebuilt and scores resent after
        // returning to the app.
        startSilentSignIn();
    }

    /**
     * System.exit ends the whole process, which also resets the static screen size.
     */
    private void exitApp() {
        finish();
        System.exit(0);
    }
}
