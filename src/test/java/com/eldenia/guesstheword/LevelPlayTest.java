/*
 * Drives the game through taps: store seeds the preferences before launch, openLevel walks from
 * the main menu through level select into a level, and type and check spell words on the letter
 * tiles. Results are read from view texts, the latest toast, the preferences and what a view
 * draws, compared pixel by pixel with GameResources bitmaps.
 */
package com.eldenia.guesstheword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.game.ui.BaseScreen;
import app.game.ui.GameLevelScreen;
import app.game.ui.LevelSelectScreen;
import app.game.ui.MainMenuScreen;
import app.levels2.GameResources;
import app.prefs.PreferencesProvider;
import app.view.CounterView;
import app.view.LevelBadge;
import app.view.PagingIndicator;
import app.view.ToggleImageButton;
import app.view.WordView;

import com.eldenia.guesstheword.activity.MainActivity;

public class LevelPlayTest extends GameTestBase {
    /**
     * Stored alone, these ten words leave level 1 one word short: checking АБАК then gives the
     * level toast and one star, while TEN plus абак already earns a star.
     */
    private static final String TEN = "базар,барак,барка,забор,зарок,кобза,кобра,образ,разок,абаз";

    @Test
    public void levelSelectLocksScoresPagesAndOpensTheTappedLevel() {
        // Seeds 42 under s38, shown as the select screen's score, and found words for levels 1 and
        // 24.
        store("s38", 42, "level1", TEN + ",абак",
                "level24", "лесть,олеат,отель,сталь,стела,альт,ласт,лета,лето,лось,осел,ость");
        launch();
        tap(activity.findViewById(R.id.image_view_info_view));
        assertEquals("42", text(R.id.textViewScore_22));
        List<LevelBadge> badges = views(LevelBadge.class);
        assertEquals(96, badges.size());
        for (int i = 0; i < 96; i++) {
            assertEquals(i + 1, badges.get(i).getLevel());
            // Only levels 1, 2 and 25 are highlighted; level 24, though it has stored words, is
            // not.
            assertEquals(i == 0 || i == 1 || i == 24, badges.get(i).isHighlighted());
        }
        assertEquals(1, stars(badges.get(0)));
        assertEquals(0, stars(badges.get(1)));
        PagingIndicator dots = views(PagingIndicator.class).get(0);
        HorizontalScrollView pager = activity.findViewById(R.id.horizontalScrollViewQuestList);
        int w = MainActivity.screenWidth;
        // The indicator's fourth child scrolls the pager to 2 * w and takes activePageIcon.
        dots.getChildAt(3).performClick();
        idle();
        assertEquals(2 * w, pager.getScrollX());
        assertSame(GameResources.activePageIcon, ((BitmapDrawable) ((ImageView) ((ViewGroup) dots.getChildAt(3))
                .getChildAt(0)).getDrawable()).getBitmap());
        // A release a third of a page short of 2 * w snaps back to w, and a third past w snaps on
        // to 2 * w, so the drag direction, not the nearer page, decides.
        swipe(pager, 2 * w - w / 3);
        assertEquals(w, pager.getScrollX());
        swipe(pager, w + w / 3);
        assertEquals(2 * w, pager.getScrollX());
        // Level 3 is not highlighted and its tap leaves the select screen up; level 25's tap opens
        // its tiles.
        tap(badges.get(2));
        assertTrue(activity.getGameState() instanceof LevelSelectScreen);
        tap(badges.get(24));
        assertEquals("АКЛОПРЯ", tiles());
    }

    @Test
    public void checkCountsWordsScoresAndGivesTips() {
        launch();
        openLevel(1);
        TextView input = activity.findViewById(R.id.textViewHints_YOU_IN);
        CounterView counter = views(CounterView.class).get(0);
        // Checking with nothing typed shows no toast.
        tap(activity.findViewById(R.id.buttonCheck));
        assertEquals(0, ShadowToast.shownToastCount());
        type("КОБ");
        // The third tile, tapped after КОБ was typed, leaves the input unchanged.
        tap(views(ToggleImageButton.class).get(2));
        assertEquals("КОБ", input.getText().toString());
        tap(activity.findViewById(R.id.buttonClean));
        assertEquals("", input.getText().toString());
        assertEquals("КОБ", type("КОБ"));
        // A word not counted shows a toast and clears the input.
        tap(activity.findViewById(R.id.buttonCheck));
        assertEquals("Слово не засчитано!", toast());
        assertEquals("", input.getText().toString());
        check("БАЗАР");
        assertEquals("Слово засчитано!", toast());
        assertTrue(word("базар").isAllOpen());
        check("БАЗАР");
        assertEquals("Слово уже угадано.", toast());
        check("РОЗА");
        assertEquals("Слово засчитано!", toast());
        assertEquals("13", text(R.id.textViewScore));
        // КОБРА and ОБРАЗ raise the score from 13 to 23; s10 reads 5 after КОБРА and 6 after
        // ОБРАЗ, the fourth counted word.
        check("КОБРА");
        assertEquals(5, prefs().getInt("s10", 5));
        check("ОБРАЗ");
        assertEquals(6, prefs().getInt("s10", 5));
        assertEquals("23", text(R.id.textViewScore));
        assertEquals(7, counter.getCounter());
    }

    @Test
    public void aThirdColumnOfWordsStaysOnScreen() {
        launch();
        List<String> bonus = GameResources.levels.get(0).getBonusWords();
        // Moves the last bonus word onto the board as well, giving 25 word views, and each view's
        // right edge must stay within screenWidth.
        GameResources.levels.get(0).getWords().add(bonus.get(bonus.size() - 1));
        openLevel(1);
        List<WordView> words = views(WordView.class);
        assertEquals(25, words.size());
        for (WordView w : words) {
            int left = ((ViewGroup.MarginLayoutParams) w.getLayoutParams()).leftMargin;
            assertTrue(left + w.getWordWidth() <= MainActivity.screenWidth);
        }
    }

    @Test
    public void aFinishedLevelOpensTheNextOneButNotPast96() {
        store("s10", 9, "s11", 3, "level1", TEN + ",абак",
                "level95", "адрон,анод,аргон,гад,год,гон,гора,горн,град,гран,гранд,грант",
                "level96", "тенор,тонер,гнет,горе,горн,грот,енот,итог,негр,огни,ринг,теин");
        launch();
        openLevel(1);
        CounterView counter = views(CounterView.class).get(0);
        // Compared from row 0, the whole counter must draw nextLevelActiveIcon; its tap opens a
        // level whose tiles read ААБЖКРТ.
        assertTrue(looksLike(counter, GameResources.nextLevelActiveIcon, 0));
        tap(counter);
        assertEquals("ААБЖКРТ", tiles());
        check("БРАТ");
        assertEquals(9, prefs().getInt("s10", 5));
        activity.onBackPressed();
        openLevel(96);
        BaseScreen last = activity.getGameState();
        // Level 96 is the last: its counter tap keeps the same screen object.
        tap(views(CounterView.class).get(0));
        assertSame(last, activity.getGameState());
    }

    @Test
    public void progressSurvivesARestartAndBackStepsOut() {
        store("level1", TEN);
        launch();
        openLevel(1);
        check("АБАК");
        assertEquals("Уровень пройден!", toast());
        activity.onBackPressed();
        assertTrue(activity.getGameState() instanceof LevelSelectScreen);
        activity.onBackPressed();
        assertTrue(activity.getGameState() instanceof MainMenuScreen);
        // Tears down the activity and resets the statics; the preferences stay, so the second
        // launch must rebuild progress from them.
        controller.pause().stop().destroy();
        newProcess();
        launch();
        tap(activity.findViewById(R.id.image_view_info_view));
        // The one word survives: score 4, one star on level 1, level 2 highlighted, АБАК open and
        // a level score of 4.
        assertEquals("4", text(R.id.textViewScore_22));
        List<LevelBadge> badges = views(LevelBadge.class);
        assertEquals(1, stars(badges.get(0)));
        assertTrue(badges.get(1).isHighlighted());
        tap(badges.get(0));
        assertTrue(word("абак").isAllOpen());
        assertEquals("4", text(R.id.textViewScore));
    }

    /**
     * Takes key and value in turns; an Integer goes in with putInt, any other value is cast to
     * String. commit writes before launch reads.
     */
    private void store(Object... pairs) {
        android.content.SharedPreferences.Editor e =
                PreferencesProvider.getPreferences(RuntimeEnvironment.getApplication()).edit();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Integer) {
                e.putInt((String) pairs[i], (Integer) pairs[i + 1]);
            } else {
                e.putString((String) pairs[i], (String) pairs[i + 1]);
            }
        }
        e.commit();
    }

    private void openLevel(int number) {
        // From the main menu the info view leads to level select; badges are in level order.
        if (activity.getGameState() instanceof MainMenuScreen) {
            tap(activity.findViewById(R.id.image_view_info_view));
        }
        tap(views(LevelBadge.class).get(number - 1));
        assertTrue(activity.getGameState() instanceof GameLevelScreen);
    }

    /** Taps a free tile for each letter and gives the input then shown. */
    private String type(String letters) {
        // Each letter taps the first enabled tile showing it, and break keeps it to one tile; a
        // letter with no free tile is skipped, so the returned input shows what was really typed.
        for (char c : letters.toCharArray()) {
            for (ToggleImageButton tile : views(ToggleImageButton.class)) {
                if (tile.isEnabledState() && String.valueOf(c).equals(tile.getText())) {
                    tap(tile);
                    break;
                }
            }
        }
        return text(R.id.textViewHints_YOU_IN);
    }

    private void check(String letters) {
        type(letters);
        tap(activity.findViewById(R.id.buttonCheck));
    }

    private String tiles() {
        StringBuilder s = new StringBuilder();
        for (ToggleImageButton tile : views(ToggleImageButton.class)) {
            s.append(tile.getText() == null ? "" : tile.getText());
        }
        return s.toString();
    }

    private WordView word(String w) {
        for (WordView v : views(WordView.class)) {
            if (v.getWord().equals(w)) {
                return v;
            }
        }
        // A word missing from the board fails the test with its name.
        throw new AssertionError(w);
    }

    /** Which of the four badge pictures the badge draws, told by its lower third (the stars). */
    private int stars(LevelBadge badge) {
        Bitmap[] looks = {GameResources.openedLevel, GameResources.completedLevel1,
                GameResources.completedLevel2, GameResources.completedLevel3};
        for (int s = 0; s < 4; s++) {
            // Compares rows from two thirds of the height down; openedLevel counts as 0 stars and
            // -1 means no picture matched.
            if (looksLike(badge, looks[s], looks[s].getHeight() * 2 / 3)) {
                return s;
            }
        }
        return -1;
    }

    /** Whether the view draws the picture's pixels from row top down. */
    private boolean looksLike(View view, Bitmap picture, int top) {
        // The view draws into a bitmap the picture's size, so only that top-left area is compared,
        // and pixels must match exactly.
        Bitmap shot = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        for (int y = top; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                if (shot.getPixel(x, y) != picture.getPixel(x, y)) {
                    return false;
                }
            }
        }
        return true;
    }

    private void swipe(HorizontalScrollView pager, int x) {
        // The pager jumps straight to x and only a release is dispatched, so just the snapping on
        // release runs; idle lets its scroll finish.
        pager.scrollTo(x, 0);
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private String toast() {
        // The latest toast's view is read as a TextView, as ToastHelper builds it.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
