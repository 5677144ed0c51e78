/*
 * A full-screen overlay, hidden when built, that shows a message on a background bitmap with a
 * close button and three stacked option buttons for video, rating and sharing. The constructor
 * inflates the layout, adds the three toggle buttons, sizes and places everything from the shared
 * GameResources bitmaps, and then centers the popup on the screen. applyOptions is the entry
 * point. When it makes the panel visible, it sets each option's enabled look and installs or
 * removes that option's press listener, and only then applies the visibility. The disable methods
 * grey out one option and drop its touch handling; the video option does this to itself when
 * tapped.
 */
package app.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldenia.guesstheword.R;
import com.eldenia.guesstheword.activity.MainActivity;

import app.view.ClickListener;
import app.view.ToggleImageButton;

import app.levels2.ActivityNavigator;
import app.levels2.AdHelper;
import app.levels2.ButtonAnimator;
import app.levels2.GameResources;
import app.levels2.ShareHelper;

public class ResultPanel extends RelativeLayout {
    /**
     * Both bitmaps are read from GameResources when the instance is created, so they must already
     * be loaded; a null here fails in closeOffset's initializer.
     */
    private Bitmap backgroundBitmap = GameResources.tipsDialogBackground;
    private Bitmap closeBitmap = GameResources.clearIcon;

    /**
     * Space left above the background so the close button can overhang its top edge; a 110 px tall
     * close bitmap gives 110 / 2.2 = 50 px.
     */
    private int closeOffset = (int) (closeBitmap.getHeight() / 2.2);

    private ImageView backgroundView;
    private ImageView closeButton;

    private TextView messageText;

    private ToggleImageButton rateOption;
    private ToggleImageButton videoOption;
    private ToggleImageButton shareOption;

    public ResultPanel(Context context) {
        super(context);
        // The panel stays hidden until applyOptions is called with VISIBLE.
        setVisibility(View.INVISIBLE);

        // Inflated with no parent, so the layout's own root params are not applied and all
        // placement is done by ButtonAnimator.placeView.
        final View popup =
                ((LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.result_panel, null);
        addView(popup);

        backgroundView = popup.findViewById(R.id.result_panel_background);
        closeButton = popup.findViewById(R.id.panel_close_button);
        messageText = popup.findViewById(R.id.result_panel_message);

        RelativeLayout rootLayout = popup.findViewById(R.id.result_panel_root_layout);

        rateOption = new ToggleImageButton(getContext(),
                                          GameResources.rateGameIcon,
                                          GameResources.rateGameDisabledIcon,
                                          null);

        videoOption = new ToggleImageButton(getContext(),
                                          GameResources.watchVideoIcon,
                                          GameResources.watchVideoDisabledIcon,
                                          null);
        shareOption = new ToggleImageButton(getContext(),
                                          GameResources.adviceToFriendsIcon,
                                          GameResources.adviceToFriendsDisabledIcon,
                                          null);

        rootLayout.addView(rateOption);
        rootLayout.addView(videoOption);
        rootLayout.addView(shareOption);

        layoutViews();

        // The popup spans the whole screen but is shifted by half the free space and raised by
        // closeOffset. That offsets the closeOffset drop of the background inside it. With a
        // 1080x1920 screen, a 900x600 background and an offset of 50, it sits at x = 90, y = 610.
        ButtonAnimator.placeView(popup,
                                 MainActivity.screenWidth,
                                 MainActivity.screenHeight,
                                 (MainActivity.screenWidth - backgroundBitmap.getWidth()) / 2,
                                 (MainActivity.screenHeight - backgroundBitmap.getHeight()) / 2 - closeOffset);

        setUpListeners();
    }

    private void setUpListeners() {
        // Closing only hides the panel; the options keep whatever state and listeners they last
        // had.
        ButtonAnimator.setPressClickListener(getActivity(), closeButton, 1.07f, new ClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.INVISIBLE);
            }
        });

        // swallow touches so they do not reach the views below the panel
        backgroundView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                return true;
            }
        });
    }

    private void layoutViews() {
        closeButton.setImageBitmap(closeBitmap);
        // x is the background width minus two thirds of the close width, so the button overhangs
        // the right edge by a third. With a 900 px background and a 110 px close bitmap, 900 -
        // 73.3 truncates to 826, and y is 7.
        ButtonAnimator.placeView(closeButton,
                                 closeBitmap.getWidth(),
                                 closeBitmap.getHeight(),
                                 (int) (backgroundBitmap.getWidth() - closeBitmap.getWidth() / 1.5),
                                 (int) (closeBitmap.getHeight() * 0.07f));

        backgroundView.setImageBitmap(backgroundBitmap);
        // Pushed down by closeOffset so that the close button, placed near y = 0, straddles the
        // background's top edge.
        ButtonAnimator.placeView(backgroundView,
                                 backgroundBitmap.getWidth(),
                                 backgroundBitmap.getHeight(),
                                 0, closeOffset);

        // The text size in pixels is a twelfth of the background height, so a 600 px background
        // gives 50 px text.
        int textSize = backgroundBitmap.getHeight() / 12;

        messageText.setTypeface(GameResources.font);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // measure(0, 0) gives the text's natural width at this moment, and the left padding
        // centers that width. Text set later is not re-centered by this step.
        messageText.measure(0, 0);
        messageText.setPadding((backgroundBitmap.getWidth() - messageText.getMeasuredWidth()) / 2,
                               backgroundBitmap.getHeight() / 20 + closeOffset,
                               0,
                               0);

        // Rows start at 38% of the background height and step by 1.2 icon heights. With a 600 px
        // background and a 100 px icon, the rows fall at 228, 348 and 468. All three options are
        // sized from rateGameIcon.
        int offsetY = (int) (backgroundBitmap.getHeight() * 0.38);
        int offsetStep = (int) (GameResources.rateGameIcon.getHeight() * 1.2);

        // videoOption takes the top row, above rateOption.
        ButtonAnimator.placeView(videoOption,
                                 GameResources.rateGameIcon.getWidth(),
                                 GameResources.rateGameIcon.getHeight(),
                                 (backgroundBitmap.getWidth() - GameResources.rateGameIcon.getWidth()) / 2,
                                 offsetY);

        ButtonAnimator.placeView(rateOption,
                                 GameResources.rateGameIcon.getWidth(),
                                 GameResources.rateGameIcon.getHeight(),
                                 (backgroundBitmap.getWidth() - GameResources.rateGameIcon.getWidth()) / 2,
                                 offsetY + offsetStep);

        ButtonAnimator.placeView(shareOption,
                                 GameResources.rateGameIcon.getWidth(),
                                 GameResources.rateGameIcon.getHeight(),
                                 (backgroundBitmap.getWidth() - GameResources.rateGameIcon.getWidth()) / 2,
                                 offsetY + offsetStep * 2);
    }

    /**
     * Each disable method greys out its option and removes the touch handling, so the option stops
     * reacting until applyOptions enables it again.
     */
    public void disableRateOption() {
        rateOption.setEnabledState(false);
        ButtonAnimator.removeTouchListener(rateOption);
    }

    public void disableVideoOption() {
        videoOption.setEnabledState(false);
        ButtonAnimator.removeTouchListener(videoOption);
    }

    public void disableShareOption() {
        shareOption.setEnabledState(false);
        ButtonAnimator.removeTouchListener(shareOption);
    }

    /**
     * Options are refreshed only when visibility is VISIBLE; any other value just changes the
     * visibility and leaves the buttons as they were. For each option, the availability flag
     * decides both the enabled look and whether a press listener is installed or removed.
     */
    public void applyOptions(int visibility, boolean rateAvailable, boolean videoAvailable, boolean shareAvailable) {
        if (visibility == View.VISIBLE) {
            rateOption.setEnabledState(rateAvailable);
            if (rateAvailable) {
                ButtonAnimator.setPressClickListener(getActivity(), rateOption, 1.07f, new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.launchScreen(getActivity(), 326);
                    }
                });
            } else {
                ButtonAnimator.removeTouchListener(rateOption);
            }

            videoOption.setEnabledState(videoAvailable);
            if (videoAvailable) {
                ButtonAnimator.setPressClickListener(getActivity(), videoOption, 1.07f, new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The option is disabled before the ad is requested, so further taps on it
                        // do nothing until applyOptions re-enables it.
                        disableVideoOption();
                        // The context is cast to Activity here and to MainActivity in getActivity,
                        // so the panel must be created with the activity itself.
                        AdHelper.showAd((Activity) getContext());
                    }
                });
            } else {
                ButtonAnimator.removeTouchListener(videoOption);
            }

            shareOption.setEnabledState(shareAvailable);
            if (shareAvailable) {
                ButtonAnimator.setPressClickListener(getActivity(), shareOption, 1.07f, new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareHelper.shareContent(getContext(), null, "Угадай Слово - лучшая головоломка на составление слов! Присоединяйтесь! \n" + ActivityNavigator.getShareUrl(getContext()), "Поделиться через", 325);
                    }
                });
            } else {
                ButtonAnimator.removeTouchListener(shareOption);
            }
        }

        // Visibility is applied last, after every option has been configured.
        setVisibility(visibility);
    }

    /**
     * This cast throws ClassCastException if the panel was built with any context other than
     * MainActivity.
     */
    public MainActivity getActivity() {
        return (MainActivity) getContext();
    }
}
