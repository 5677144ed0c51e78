/*
 * Holds the game's shared graphics, font, colors and level list in static fields, loaded from
 * assets in two passes. loadResources runs first: it picks the asset size set and a
 * per-screen-height cache folder, crops the background and computes the scale factor and the
 * widths that depend on it. It then loads the title, the progress bar frames, the font and the
 * colors. loadImages runs later, derives the remaining sizes from the same scale and loads the
 * other icons in groups, advancing the activity's progress bar after each group. loadDictionary
 * fills the level list that getLevel reads.
 */
package app.levels2;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.eldenia.guesstheword.R;
import com.eldenia.guesstheword.activity.MainActivity;
import com.eldenia.guesstheword.model.LevelData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GameResources {
    public static List<LevelData> levels;
    /**
     * Asset size sets, searched from the last entry down; with the single entry 1080, every screen
     * uses that set.
     */
    private static int[] designWidths = {1080};
    public static Bitmap logo;
    public static Bitmap playIcon;
    public static Bitmap leaderboardIcon;
    public static Bitmap achievementIcon;
    public static Bitmap settingsIcon;
    public static Bitmap gameTitle;
    public static Bitmap backgroundImage;
    public static Bitmap progressBarImage;
    /**
     * Progress bar animation frames, cleared and refilled on each loadResources call.
     */
    public static List<Bitmap> progressFrames = new ArrayList<>(10);
    public static Bitmap clearIcon;
    public static Bitmap okIcon;
    public static Bitmap nextLevelIcon;
    public static Bitmap nextLevelActiveIcon;
    public static Bitmap noIdeasIcon;
    public static Bitmap letterBackground;
    public static Bitmap letterBorder;
    public static Bitmap letterBorderBlue;
    public static Bitmap dialogLetterBackground;
    public static Bitmap lockedLevel;
    public static Bitmap openedLevel;
    public static Bitmap completedLevel1;
    public static Bitmap completedLevel2;
    public static Bitmap completedLevel3;
    public static Bitmap musicIcon;
    public static Bitmap soundIcon;
    public static Bitmap vibroIcon;
    public static Bitmap closeSettingsIcon;
    public static Bitmap musicActiveIcon;
    public static Bitmap soundActiveIcon;
    public static Bitmap vibroActiveIcon;
    public static Bitmap settingsBackground;
    public static Bitmap openLetterDialogBackground;
    public static Bitmap tipsDialogBackground;

    public static Bitmap watchVideoIcon;
    public static Bitmap adviceToFriendsIcon;
    public static Bitmap rateGameIcon;

    public static Bitmap watchVideoDisabledIcon;
    public static Bitmap adviceToFriendsDisabledIcon;
    public static Bitmap rateGameDisabledIcon;

    public static Bitmap pagingBackground;
    public static Bitmap pageIcon;
    public static Bitmap activePageIcon;
    /**
     * Horizontal offset for the page indicator row, set by computePagingMargin.
     */
    public static int pagingMargin = 0;

    public static Typeface font;

    public static int primaryColor;
    public static int secondaryColor;
    public static int accentColor;
    public static int highlightColor;

    private static int smallIconSize;
    private static int pageIconSize;
    private static int levelIconSize;
    private static int letterSize;
    private static int smallButtonSize;
    private static int largeButtonSize;
    private static int logoSize;
    private static int letterBorderSize;
    private static int dialogLetterSize;
    private static int dialogSize;

    private static int titleWidth;
    private static int progressBarWidth;

    /**
     * Factor below 1 for screens that are relatively wider than the design ratio. Every size
     * multiplies by it, so computeScale must run before computeSizes.
     */
    private static float scale = 1.0f;

    /**
     * These are set by initResourceCache and passed to every BitmapLoader call, so that method
     * must run before any bitmap is loaded.
     */
    private static String densitySuffix;
    private static String cacheDirectory;
    private static boolean exactFit;

    private static void initResourceCache(Context context) {
        // The loop starts at the last entry and moves down while entries are not below the screen
        // height, so the smallest such entry wins. If the last entry is already below the height,
        // it is kept. With entries 720 and 1080 and a 900-pixel screen, the loop takes 1080 and
        // then stops at 720.
        int designWidth = designWidths[designWidths.length - 1];
        // идём с конца и берём размеры, не меньшие высоты экрана
        for(int i = designWidths.length - 1; i >= 0; i--){
            int candidate = designWidths[i];
            if(candidate < MainActivity.screenHeight){
                break;
            }
            designWidth = candidate;
        }
        densitySuffix = String.valueOf(designWidth);
        // exactFit is true only when the chosen set equals the screen height, for example 1080 on
        // a 1080-pixel-high screen; it is handed to every load.
        exactFit = designWidth == MainActivity.screenHeight;
        File cacheRoot = context.getCacheDir();
        // Each screen height gets its own subfolder of the app cache directory, and that folder is
        // handed to every load.
        File resourcesDirectory = new File(cacheRoot, String.valueOf(MainActivity.screenHeight));
        if(!resourcesDirectory.exists()){
            resourcesDirectory.mkdirs();
        }
        cacheDirectory = resourcesDirectory.getAbsolutePath();
    }

    /**
     * At scale 1 on a 1080-pixel-wide screen: small icons and small buttons are 135, large buttons
     * 540, the logo 189, level icons 180, page icons 40, letters 77, dialog letters 108 and
     * dialogs 918.
     */
    private static void computeSizes(){
        smallIconSize = (int) (scale * MainActivity.screenWidth / 8f);
        largeButtonSize = (int) (scale * MainActivity.screenWidth * 0.5);
        logoSize = (int) (smallIconSize * 1.4);
        levelIconSize = (int) (scale * MainActivity.screenWidth / 6f);
        pageIconSize = (int) (scale * MainActivity.screenWidth / 27f);
        smallButtonSize = (int) (scale * MainActivity.screenWidth / 8f);
        letterSize = (int) (scale * MainActivity.screenWidth / 14f);
        dialogLetterSize = (int) (scale * MainActivity.screenWidth / 10f);
        dialogSize = (int) (scale * MainActivity.screenWidth * 0.85);
    }

    private static void computeScale(){
        // The screen's height-to-width ratio is compared with the fixed design ratio. Only
        // relatively shorter screens lower the scale; taller ones leave it as it was, which is 1
        // at first. For example, on 1080x1600 the scale is 1.481 / 1.644, about 0.901, so the
        // title becomes 632 pixels wide instead of 702.
        float hwAspect = ((float) MainActivity.screenHeight) / MainActivity.screenWidth;
        float designAspect = 1.6444445f;

        if(hwAspect < designAspect){
            scale = hwAspect / designAspect;
        }
        titleWidth = (int) (scale * MainActivity.screenWidth * 0.65);
        progressBarWidth = (int) (scale * MainActivity.screenWidth * 0.6);
        letterBorderSize = (int) (scale * MainActivity.screenWidth / 8f);
    }

    private static void computePagingMargin(Context context){
        // This depends on letterBorderSize from computeScale. With letterBorderSize 135 and 40 dp
        // converted to 120 pixels: (int)(135 * 1.4) = 189, doubled to 378, minus (135 - 120) / 2 =
        // 7 in integer division, minus 120, gives 251.
        int pageMarginSize = DpConverter.toPixels(40, context);
        pagingMargin = ((int) (letterBorderSize * 1.4) * 2) - (letterBorderSize - pageMarginSize) / 2 - pageMarginSize;
    }

    private static Bitmap loadBackground(AssetManager assets, String name) throws IOException {
        float imageAspect = BitmapLoader.getAspectRatio(assets, densitySuffix, name);
        float screenAspect = ((float) MainActivity.screenWidth) / MainActivity.screenHeight;
        // Center-crops the background to the screen, comparing width-over-height ratios. When the
        // screen is narrower than the image, the image is scaled to the screen height and equal
        // strips are cut from left and right; otherwise it is scaled to the width and cropped top
        // and bottom.
        if(screenAspect < imageAspect){
            Bitmap image = loadBitmapForHeight(assets, name, MainActivity.screenHeight);
            // A result one pixel short would make createBitmap throw, so the load is retried one
            // pixel larger. For example, a 1080x1920 screen and a 1440x1920 result give a crop
            // starting at left 180.
            if(image.getHeight() < MainActivity.screenHeight){
                image = loadBitmapForHeight(assets, name, MainActivity.screenHeight + 1);
            }
            int left = (image.getWidth() - MainActivity.screenWidth) / 2;
            return Bitmap.createBitmap(image, left, 0, MainActivity.screenWidth, MainActivity.screenHeight);
        }
        Bitmap image = loadBitmapForWidth(assets, name, MainActivity.screenWidth);
        if(image.getWidth() < MainActivity.screenWidth){
            image = loadBitmapForWidth(assets, name, MainActivity.screenWidth + 1);
        }
        int top = (image.getHeight() - MainActivity.screenHeight) / 2;
        return Bitmap.createBitmap(image, 0, top, MainActivity.screenWidth, MainActivity.screenHeight);
    }

    private static Bitmap loadBitmapForHeight(AssetManager assets, String name, int height) throws IOException {
        // The last argument selects whether the size is a target width (true) or a target height
        // (false); the other arguments come from initResourceCache.
        return BitmapLoader.load(assets, exactFit, densitySuffix, cacheDirectory, name, height, false);
    }

    private static Bitmap loadBitmapForWidth(AssetManager assets, String name, int width) throws IOException {
        return BitmapLoader.load(assets, exactFit, densitySuffix, cacheDirectory, name, width, true);
    }

    /**
     * A failure is only reported, leaving gameTitle unchanged, which is null on the first load.
     */
    private static void loadGameTitle(AssetManager assets) {
        try {
            gameTitle = loadBitmapForWidth(assets, "game_title.png", titleWidth);
        } catch(IOException e) {
            ErrorReporter.report(e);
        }
    }

    public static void loadDictionary(MainActivity activity){
        activity.sendStateMessage("загрузка словаря");
        // Replaces the level list that getLevel indexes.
        levels = LevelCatalog.loadLevels(activity);
    }

    public static void loadImages(MainActivity activity){
        // Sizes are derived here, not in loadResources, using the scale that computeScale set
        // earlier.
        computeSizes();
        AssetManager assets = activity.getAssets();
        // When every load succeeds, progress advances seven times, once per group of bitmaps.
        activity.sendStateMessage("загрузка ресурсов");
        activity.advanceProgress();

        try {
            settingsIcon = loadBitmapForHeight(assets, "settings.png", smallIconSize);
            logo = loadBitmapForHeight(assets, "red_box_soft_logo_small_4.png", logoSize);

            playIcon = loadBitmapForWidth(assets, "play.png", largeButtonSize);
            leaderboardIcon = loadBitmapForWidth(assets, "leaderboard.png", largeButtonSize);
            achievementIcon = loadBitmapForWidth(assets, "achievement.png", largeButtonSize);
            activity.advanceProgress();

            settingsBackground = loadBitmapForHeight(assets, "settings_background.png", logoSize);
            musicIcon = loadBitmapForHeight(assets, "music.png", smallIconSize);
            soundIcon = loadBitmapForHeight(assets, "sound.png", smallIconSize);
            vibroIcon = loadBitmapForHeight(assets, "vibro.png", smallIconSize);
            closeSettingsIcon = loadBitmapForHeight(assets, "close_settings.png", smallIconSize);
            musicActiveIcon = loadBitmapForHeight(assets, "music_active.png", smallIconSize);
            soundActiveIcon = loadBitmapForHeight(assets, "sound_active.png", smallIconSize);
            vibroActiveIcon = loadBitmapForHeight(assets, "vibro_active.png", smallIconSize);

            activity.advanceProgress();

            lockedLevel = loadBitmapForHeight(assets, "locked_level.png", levelIconSize);
            openedLevel = loadBitmapForHeight(assets, "opened_level.png", levelIconSize);
            completedLevel1 = loadBitmapForHeight(assets, "completed_level1.png", levelIconSize);
            completedLevel2 = loadBitmapForHeight(assets, "completed_level2.png", levelIconSize);
            completedLevel3 = loadBitmapForHeight(assets, "completed_level3.png", levelIconSize);

            // The paging background is half again as tall as a page dot: 60 pixels for a 40-pixel
            // dot.
            pagingBackground = loadBitmapForHeight(assets, "paging_background.png", (int) (pageIconSize * 1.5));
            pageIcon = loadBitmapForHeight(assets, "page.png", pageIconSize);
            activePageIcon = loadBitmapForHeight(assets, "page_active.png", pageIconSize);

            activity.advanceProgress();

            clearIcon = loadBitmapForHeight(assets, "clear.png", smallButtonSize);
            okIcon = loadBitmapForHeight(assets, "ok.png", smallButtonSize);
            nextLevelIcon = loadBitmapForHeight(assets, "next_level.png", smallButtonSize);
            nextLevelActiveIcon = loadBitmapForHeight(assets, "next_level_active.png", smallButtonSize);
            noIdeasIcon = loadBitmapForHeight(assets, "no_ideas.png", smallButtonSize);

            activity.advanceProgress();

            letterBackground = loadBitmapForHeight(assets, "letter_background.png", letterSize);
            dialogLetterBackground = loadBitmapForHeight(assets, "dialog_letter_background.png", dialogLetterSize);
            letterBorder = loadBitmapForHeight(assets, "letter_border.png", letterBorderSize);
            letterBorderBlue = loadBitmapForHeight(assets, "letter_border_blue.png", letterBorderSize);

            openLetterDialogBackground = loadBitmapForWidth(assets, "open_letter_dialog_background.png", dialogSize);
            tipsDialogBackground = loadBitmapForWidth(assets, "tips_dialog_background.png", dialogSize);

            activity.advanceProgress();

            // Dialog icons follow the loaded play icon's real height, so playIcon must load first;
            // a 200-pixel-high play icon gives 180.
            int dialogIconSize = (int) (playIcon.getHeight() * 0.9);

            watchVideoIcon = loadBitmapForHeight(assets, "watch_video.png", dialogIconSize);
            adviceToFriendsIcon = loadBitmapForHeight(assets, "advice_to_friends.png", dialogIconSize);
            rateGameIcon = loadBitmapForHeight(assets, "rate_game.png", dialogIconSize);

            watchVideoDisabledIcon = loadBitmapForHeight(assets, "watch_video_disabled.png", dialogIconSize);
            adviceToFriendsDisabledIcon = loadBitmapForHeight(assets, "advice_to_friends_disabled.png", dialogIconSize);
            rateGameDisabledIcon = loadBitmapForHeight(assets, "rate_game_disabled.png", dialogIconSize);

            activity.advanceProgress();

        } catch(IOException e){
            // One failed load aborts the rest: later bitmaps keep their previous values and the
            // remaining progress steps are skipped.
            ErrorReporter.report(e);
        }
    }

    public static void loadResources(MainActivity activity){
        Resources resources = activity.getResources();
        AssetManager assets = activity.getAssets();

        // Sets the size set and cache folder that every later load uses, so it runs first.
        initResourceCache(activity);

        try {
            // The background does not depend on scale, so it loads before computeScale; a failure
            // here is reported and loading continues.
            backgroundImage = loadBackground(assets, "background.jpg");
        } catch(IOException e) {
            ErrorReporter.report(e);
        }

        // computeScale must come before computePagingMargin and before the title and progress bar
        // loads, which use its widths.
        computeScale();
        computePagingMargin(activity);

        try {
            loadGameTitle(assets);
            progressBarImage = loadBitmapForWidth(assets, "progress_bar_background.png", progressBarWidth);
            // The ten frames p1..p10 are scaled to the progress bar's actual height. If the bar
            // fails to load, no frames are added. Frames of an earlier activity's load are dropped.
            int frameHeight = progressBarImage.getHeight();
            progressFrames.clear();

            // A failure on a later frame keeps only the frames loaded before it.
            for(int i = 1;i <= 10; i++){
                progressFrames.add(loadBitmapForHeight(assets, "p" + i + ".png", frameHeight));
            }
        } catch(IOException e){
            ErrorReporter.report(e);
        }

        // Font and colors are set outside the try blocks, so they load even when bitmaps fail.
        font = Typeface.createFromAsset(assets, "font/days_0.otf");

        primaryColor = resources.getColor(R.color.primary);
        secondaryColor = resources.getColor(R.color.secondary);
        accentColor = resources.getColor(R.color.accent);
        highlightColor = resources.getColor(R.color.highlight);
    }

    /**
     * Level numbers are 1-based, so level 1 is index 0. loadDictionary must have run, and numbers
     * outside 1 to size throw IndexOutOfBoundsException.
     */
    public static LevelData getLevel(int levelNumber){
        return levels.get(levelNumber - 1);
    }
}
