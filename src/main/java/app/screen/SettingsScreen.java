/*
 * A slide-out settings bar near the bottom left of the screen, with music, sound and vibration
 * toggles and a tab button that opens and closes it. The constructor finds the panel in the
 * activity layout, adds the toggles, lays them out, restores their states from preferences, and
 * parks the panel to the left at hiddenOffset. Each toggle flips its own state, informs the
 * activity's lifecycle handler, and writes the new value under its own preference key, which
 * layoutViews reads on the next start. The tab button flips panelOpen and slides the panel's
 * horizontal translation, swapping its icon between the settings and close bitmaps.
 */
package app.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eldenia.guesstheword.R;
import com.eldenia.guesstheword.activity.MainActivity;

import app.view.ClickListener;
import app.view.ToggleImageButton;

import app.levels2.ButtonAnimator;
import app.levels2.GameResources;

import app.prefs.PreferencesProvider;

public class SettingsScreen extends BaseScreen {
    private Bitmap handleBitmap = GameResources.settingsBackground;

    private ImageView backgroundView;
    private ToggleImageButton musicToggle;
    private ToggleImageButton soundToggle;
    private ToggleImageButton vibroToggle;
    private ImageView tabButton;

    private RelativeLayout panel;

    private ClickListener panelListener;

    /**
     * Stays 0 until layoutViews computes it; the constructor relies on that call coming before
     * setTranslationX.
     */
    private int hiddenOffset = 0;

    /**
     * The panel's top y on screen, set in layoutViews and exposed through getHandleY.
     */
    private int handleY;

    /**
     * Starts false to match the panel starting at hiddenOffset.
     */
    private boolean panelOpen = false;

    /**
     * Kept so that a new slide can cancel one that is still running.
     */
    private ObjectAnimator animator;

    public SettingsScreen(MainActivity activity) {
        super(activity);

        backgroundView = activity.findViewById(R.id.settings_background);
        musicToggle = new ToggleImageButton(activity, GameResources.musicActiveIcon, GameResources.musicIcon, null);
        soundToggle = new ToggleImageButton(activity, GameResources.soundActiveIcon, GameResources.soundIcon, null);
        vibroToggle = new ToggleImageButton(activity, GameResources.vibroActiveIcon, GameResources.vibroIcon, null);
        tabButton = activity.findViewById(R.id.panel_close_button);

        panel = activity.findViewById(R.id.settings_panel);

        panel.addView(musicToggle);
        panel.addView(soundToggle);
        panel.addView(vibroToggle);

        // This must run before setTranslationX, because it computes hiddenOffset; in the other
        // order the panel would start fully open at 0.
        layoutViews();

        // The first hide is set directly, with no animation.
        panel.setTranslationX(hiddenOffset);
        panel.setVisibility(View.VISIBLE);

        setUpExtra();

        setUpListeners();
    }

    private void setUpExtra() {
    }

    private void setUpListeners() {
        ButtonAnimator.setPressClickListener(getActivity(), musicToggle, 1.07f, new ClickListener() {
            @Override
            public void onClick(View v) {
                ToggleImageButton toggleImageButton = (ToggleImageButton) v;

                // The new state is the inverse of what the toggle currently shows.
                boolean enabled = !toggleImageButton.isEnabledState();

                toggleImageButton.setEnabledState(enabled);
                getActivity().getLifecycleHandler().setMusicEnabled(enabled);

                SharedPreferences preferences = PreferencesProvider.getPreferences(getActivity());
                SharedPreferences.Editor editor = preferences.edit();
                // Key "s34" is read back in layoutViews with a default of true; commit() writes
                // synchronously before returning.
                editor.putBoolean("s34", enabled);
                editor.commit();
            }
        });

        ButtonAnimator.setPressClickListener(getActivity(), soundToggle, 1.07f, new ClickListener() {
            @Override
            public void onClick(View v) {
                ToggleImageButton toggleImageButton = (ToggleImageButton) v;

                boolean enabled = !toggleImageButton.isEnabledState();

                toggleImageButton.setEnabledState(enabled);
                getActivity().getLifecycleHandler().setSoundEnabled(enabled);

                SharedPreferences preferences = PreferencesProvider.getPreferences(getActivity());
                SharedPreferences.Editor editor = preferences.edit();
                // Key "s35" is read back in layoutViews with a default of true.
                editor.putBoolean("s35", enabled);
                editor.commit();
            }
        });

        ButtonAnimator.setPressClickListener(getActivity(), vibroToggle, 1.07f, new ClickListener() {
            @Override
            public void onClick(View v) {
                ToggleImageButton toggleImageButton = (ToggleImageButton) v;

                boolean enabled = !toggleImageButton.isEnabledState();

                toggleImageButton.setEnabledState(enabled);
                getActivity().getLifecycleHandler().setVibroEnabled(enabled);

                SharedPreferences preferences = PreferencesProvider.getPreferences(getActivity());
                SharedPreferences.Editor editor = preferences.edit();
                // Key "s36" is read back in layoutViews with a default of false.
                editor.putBoolean("s36", enabled);
                editor.commit();
            }
        });

        ButtonAnimator.setPressClickListener(getActivity(), tabButton, 1.07f, new ClickListener() {
            @Override
            public void onClick(View v) {
                // The panel slides first, and only then is panelListener, if set, told of the
                // click.
                togglePanel();

                if (panelListener != null) {
                    panelListener.onClick(v);
                }
            }
        });

        // swallow touches so they do not reach the views below the panel
        backgroundView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                return true;
            }
        });
    }

    private void layoutViews() {
        Bitmap musicIcon = GameResources.musicActiveIcon;
        Bitmap soundIcon =  GameResources.soundActiveIcon;
        Bitmap vibroIcon = GameResources.vibroActiveIcon;
        Bitmap tabIcon = GameResources.closeSettingsIcon;

        backgroundView.setImageBitmap(handleBitmap);

        // Every size derives from the music icon's height. For a height of 120: margin 15, yOffset
        // 14 (from 14.46), secondOffset 135, thirdOffset 285, and hiddenOffset -(120 + 285) =
        // -405.
        int firstWidth = musicIcon.getHeight();
        int margin = firstWidth / 8;
        int yOffset = (int) (firstWidth / 8.3f);
        int secondOffset = firstWidth + margin;
        int thirdOffset = secondOffset * 2 + margin;
        // the panel is slid left far enough to hide all three toggles
        hiddenOffset = -(firstWidth + thirdOffset);

        // The panel's bottom sits a quarter icon height above the screen bottom. A 1920 px screen,
        // a 150 px tall background and a 120 px icon give 1920 - 150 - 30 = 1740.
        handleY = MainActivity.screenHeight - handleBitmap.getHeight() - (firstWidth / 4);
        ButtonAnimator.placeBitmapInScreen(panel, handleBitmap, 0, handleY);

        SharedPreferences preferences = PreferencesProvider.getPreferences(getActivity());
        // When nothing is saved, music and sound default to on and vibration to off.
        boolean musicEnabled = preferences.getBoolean("s34", true);
        boolean soundEnabled = preferences.getBoolean("s35", true);
        boolean vibroEnabled = preferences.getBoolean("s36", false);

        musicToggle.setEnabledState(musicEnabled);
        soundToggle.setEnabledState(soundEnabled);
        vibroToggle.setEnabledState(vibroEnabled);

        // The tab starts with the settings icon to match the closed panel, but it is placed below
        // using the close icon's size.
        tabButton.setImageBitmap(GameResources.settingsIcon);

        // With the numbers above, the toggles span 15–135, 150–270 and 285–405, leaving the same
        // 15 px gap before each one.
        ButtonAnimator.placeBitmap(musicToggle, musicIcon, margin, yOffset);
        ButtonAnimator.placeBitmap(soundToggle, soundIcon, secondOffset + margin, yOffset);
        ButtonAnimator.placeBitmap(vibroToggle, vibroIcon, thirdOffset, yOffset);
        // x is the background width, minus one icon, minus half the vertical slack. A 600x150
        // background and a 120 px icon give 600 - 120 - 15 = 465.
        ButtonAnimator.placeBitmap(tabButton, tabIcon, handleBitmap.getWidth() - firstWidth - (handleBitmap.getHeight() - firstWidth) / 2, yOffset);
    }

    private void togglePanel() {
        // The flag is flipped before animating, so each tap alternates opening and closing even
        // when a slide is interrupted.
        panelOpen = !panelOpen;

        if (panelOpen) {
            animatePanel(View.VISIBLE);
        } else {
            animatePanel(View.INVISIBLE);
        }
    }

    public int getHandleY() {
        return handleY;
    }

    /**
     * Slides to 0 for VISIBLE and to hiddenOffset otherwise, over 250 ms from the current
     * translation, cancelling a slide still running; it does not change panelOpen.
     */
    public void animatePanel(final int visibility) {
        int newLeft;
        // Cancelling first matters. Android's cancel() also fires onAnimationEnd, so a cancelled
        // opening slide sets the close icon; doing it before the icon update below lets the
        // settings icon win when closing.
        if (animator != null) {
            animator.cancel();
        }

        if (visibility == View.VISIBLE) {
            newLeft = 0;
        } else {
            newLeft = hiddenOffset;
            tabButton.setImageBitmap(GameResources.settingsIcon);
        }

        // With a single target value, the slide starts from the current translation, so an
        // interrupted slide continues from where it stopped.
        animator = ObjectAnimator.ofFloat(panel, View.TRANSLATION_X, newLeft);
        animator.setDuration(250);
        if (visibility == View.VISIBLE) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    tabButton.setImageBitmap(GameResources.closeSettingsIcon);
                }
            });
        }
        animator.start();
    }
}
