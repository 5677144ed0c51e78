/*
 * Keeps three flags that gate the looping music, the click sound and a 30 ms vibration. The
 * constructor loads both sounds from raw resources; start, onPause and onResume follow the
 * activity's lifecycle, the setters flip the flags, and onDestroy releases the player and pool,
 * after which no other method may be called.
 */
package app.levels2;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import com.eldenia.guesstheword.R;

/**
 * The activity's sound handler: looping music, the click sound and a short vibration, each
 * switched by the settings panel.
 */
public class SettingsScreen {
    private boolean musicEnabled;
    private boolean soundEnabled;
    private boolean vibroEnabled;
    private MediaPlayer musicPlayer;
    private SoundPool soundPool;
    private int clickSound;
    private Vibrator vibrator;

    public SettingsScreen(Activity activity, boolean music, boolean sound, boolean vibro) {
        musicEnabled = music;
        soundEnabled = sound;
        vibroEnabled = vibro;
        musicPlayer = MediaPlayer.create(activity, R.raw.music);
        musicPlayer.setLooping(true);
        soundPool = new SoundPool.Builder().setMaxStreams(2).build();
        // SoundPool loads asynchronously, so a click before the load ends plays nothing.
        clickSound = soundPool.load(activity, R.raw.click, 1);
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void start() {
        if (musicEnabled) {
            musicPlayer.start();
        }
    }

    public void playClickSound() {
        if (soundEnabled) {
            soundPool.play(clickSound, 1f, 1f, 0, 0, 1f);
        }
        if (vibroEnabled) {
            vibrator.vibrate(30);
        }
    }

    public void setMusicEnabled(boolean enabled) {
        musicEnabled = enabled;
        // Turning music on starts it at once, not only on the next resume.
        if (enabled) {
            musicPlayer.start();
        } else {
            musicPlayer.pause();
        }
    }

    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }

    public void setVibroEnabled(boolean enabled) {
        vibroEnabled = enabled;
    }

    /**
     * Pauses without clearing musicEnabled, so onResume restarts the music only when it is still
     * enabled.
     */
    public void onPause() {
        if (musicPlayer.isPlaying()) {
            musicPlayer.pause();
        }
    }

    public void onResume() {
        if (musicEnabled) {
            musicPlayer.start();
        }
    }

    public void onDestroy() {
        musicPlayer.release();
        soundPool.release();
    }
}
