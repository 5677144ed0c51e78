/*
 * Builds the main menu on the activity: it inflates the menu layout, fills and positions its
 * images from shared bitmaps and the screen size, and wires click handlers through ButtonAnimator.
 * The constructor steps run in a fixed order: views are looked up after setContentView, and the
 * settings panel is created before populateViews because the top of the logo and the button row
 * comes from its handle position. Taps start the game, open level selection, show the leaderboard
 * or achievements when signed in (otherwise start sign-in), or open a web page.
 */
package app.game.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldenia.guesstheword.R;
import com.eldenia.guesstheword.activity.MainActivity;

import app.levels2.ActivityNavigator;
import app.levels2.ButtonAnimator;
import app.levels2.GameResources;
import app.screen.SettingsScreen;
import app.view.ClickListener;
import app.view.ImageWithTextItem;

public class MainMenuScreen extends BaseScreen {

    private ImageView backgroundImage;
    private ImageView titleImage;
    private ImageView infoImage;
    private ImageView leaderboardImage;
    private ImageView menuImage;
    private ImageView playImage;
    private RelativeLayout buttonRow;

    /**
     * A field initializer, so it runs before the constructor body and needs GameResources.logo
     * already loaded; it is a sixth of the logo width and serves as a text size and as the unit
     * for the button row height.
     */
    private int sidePadding = GameResources.logo.getWidth() / 6;

    private SettingsScreen settingsPanel;

    public MainMenuScreen(MainActivity activity) {
        super(activity);

        LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout contentView = (RelativeLayout) inflater.inflate(R.layout.main_menu_screen, null);

        activity.setContentView(contentView);

        backgroundImage = activity.findViewById(R.id.image_view_background);
        titleImage = activity.findViewById(R.id.image_view_title);
        playImage = activity.findViewById(R.id.image_view_start_game);
        leaderboardImage = activity.findViewById(R.id.leader_board);
        infoImage = activity.findViewById(R.id.image_view_info_view);
        menuImage = activity.findViewById(R.id.image_view_menu_view);
        buttonRow = activity.findViewById(R.id.button_row);
        TextView schoolYardText = activity.findViewById(R.id.textview_schoolyard);
        schoolYardText.setTypeface(GameResources.font);
        schoolYardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sidePadding);
        // Created here because populateViews reads its handle Y position.
        settingsPanel = new SettingsScreen(activity);

        populateViews(contentView);
        prepareLayout();
        setupClickListeners();
    }

    private void prepareLayout() {
    }

    private void setupClickListeners() {
        ButtonAnimator.setPressClickListener(getActivity(), playImage, 1.07f, new ClickListener() {

            @Override
            public void onClick(View v) {
                ActivityNavigator.startGame(getActivity());

            }
        });
        ButtonAnimator.setPressClickListener(getActivity(), leaderboardImage, 1.07f, new ClickListener()

        {

            @Override
            public void onClick(View v) {
                MainActivity activity = getActivity();
                // When not signed in, this starts sign-in instead of showing the leaderboard.
                if (activity.isSignedIn()) {
                    activity.showLeaderboard();
                } else {
                    activity.startSignIn();
                }
            }
        });
        ButtonAnimator.setPressClickListener(getActivity(), infoImage, 1.07f, new ClickListener()

        {

            @Override
            public void onClick(View v) {
                MainActivity activity = getActivity();
                // Replaces the activity's current screen with a LevelSelectScreen given 0.
                activity.setGameState(new LevelSelectScreen(activity, 0));
            }
        });
        ButtonAnimator.setPressClickListener(getActivity(), menuImage, 1.07f, new ClickListener()

        {

            @Override
            public void onClick(View v) {
                MainActivity activity = getActivity();
                if (activity.isSignedIn()) {
                    activity.showAchievements();
                } else {
                    activity.startSignIn();
                }
            }
        });


    }

    private void populateViews(RelativeLayout contentView) {
        backgroundImage.setImageBitmap(GameResources.backgroundImage);
        Bitmap titleBitmap = GameResources.gameTitle;
        titleImage.setImageBitmap(titleBitmap);
        ButtonAnimator.placeBitmap(titleImage, titleBitmap, (MainActivity.screenWidth - titleBitmap.getWidth()) / 2, titleBitmap.getHeight() / 5);

        Bitmap infoBitmap = GameResources.playIcon;
        // The three centered icons stack downward from half the screen height.
        int firstIconTop = (int) (MainActivity.screenHeight * 0.5f);
        infoImage.setImageBitmap(infoBitmap);
        ButtonAnimator.placeBitmap(infoImage, infoBitmap, (MainActivity.screenWidth - infoBitmap.getWidth()) / 2, firstIconTop);

        Bitmap trophyBitmap = GameResources.leaderboardIcon;
        Bitmap menuBitmap = GameResources.achievementIcon;

        // Spacing is the first icon's height plus a 4.5th of it, used for all three icons: 180 px
        // gives (int) (180 + 40.0) = 220, so the icons sit at half height, +220 and +440.
        int iconDistance = (int) (infoBitmap.getHeight() + infoBitmap.getHeight() / 4.5);
        leaderboardImage.setImageBitmap(trophyBitmap);
        ButtonAnimator.placeBitmap(leaderboardImage, trophyBitmap, (MainActivity.screenWidth - trophyBitmap.getWidth()) / 2, firstIconTop + iconDistance);

        menuImage.setImageBitmap(menuBitmap);
        ButtonAnimator.placeBitmap(menuImage, menuBitmap, (MainActivity.screenWidth - menuBitmap.getWidth()) / 2, firstIconTop + iconDistance * 2);

        Bitmap settingsBitmap = GameResources.settingsIcon;
        Bitmap logoBitmap = GameResources.logo;

        int textTop = settingsPanel.getHandleY();


        // Right margin of 0.3 settings-icon widths; the logo is right-aligned against it at the
        // panel handle's Y.
        int playRight = (int) (settingsBitmap.getWidth() * 0.3);
        int playLeft = MainActivity.screenWidth - playRight - logoBitmap.getWidth();
        playImage.setImageBitmap(logoBitmap);
        ButtonAnimator.placeBitmap(playImage, logoBitmap, playLeft, textTop);

        // From here playLeft holds the logo's horizontal center.
        playLeft = playLeft + logoBitmap.getWidth() / 2;
        // Twice the distance from that center to the right edge, so the row placed at screenWidth
        // - rowWidth is centered on the logo: with a 1080 screen, a settings icon 100 wide and a
        // logo 300 wide, the margin is 30, left is 750, center is 900, and the row is 360 wide
        // starting at 720.
        int rowWidth = (MainActivity.screenWidth - playLeft) * 2;

        // The row height is five sidePaddings, and its top sits a quarter of the logo height above
        // the logo.
        ButtonAnimator.placeView(buttonRow, rowWidth, sidePadding * 5, MainActivity.screenWidth - rowWidth, textTop
                - logoBitmap.getHeight() / 4);

        Bitmap infoIconBitmap = GameResources.letterBorderBlue;

        // Built in code and added directly to the content view rather than taken from the layout.
        final ImageWithTextItem infoIcon = new ImageWithTextItem(getActivity(), infoIconBitmap, "?");
        contentView.addView(infoIcon);

        // Placed in the top-right corner, inset by the same playRight margin on both the right and
        // the top.
        ButtonAnimator.placeBitmap(infoIcon, infoIconBitmap, MainActivity.screenWidth - playRight - infoIcon.getImageWithTextItemWidth(), playRight);

        ButtonAnimator.setPressClickListener(getActivity(), infoIcon, 1.07f, new ClickListener() {

            @Override
            public void onClick(View v) {
                // Opens a fixed web page through ActivityNavigator, passing 0.
                ActivityNavigator.openUrl(getActivity(), "https://www.studio.example/privacy-policy", 0);
            }
        });
    }
}
