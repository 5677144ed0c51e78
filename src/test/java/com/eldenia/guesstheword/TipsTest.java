/*
 * Checks tips, which open single letters of a word on the level board, and how opened letters are
 * stored for each main word. The UI test plays through a level, reopens it, then repeats in a new
 * process; the other tests call LetterLogic directly. shows compares a view on screen with a newly
 * built view in the expected state by drawing both at the size of the one on screen.
 */
package com.eldenia.guesstheword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.eldenia.guesstheword.model.WordsOpenedLetters;
import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.game.ui.MainMenuScreen;
import app.levels2.GameResources;
import app.levels2.LetterLogic;
import app.screen.WordBoard;
import app.view.CounterView;
import app.view.LetterView;
import app.view.LevelBadge;
import app.view.TipsCounterView;
import app.view.WordView;

public class TipsTest extends GameTestBase {

    @Test
    public void tipsOpenLettersThatStayOpenAndCompleteTheWord() {
        launch();
        openLevel1();
        // The last word of level 1, which has 4 letters.
        WordView word = lastWord();
        String w = word.getWord();
        assertEquals(4, w.length());
        word.performClick();
        idle();
        WordBoard board = find(WordBoard.class, 0);
        assertEquals(View.VISIBLE, board.getVisibility());
        assertEquals(4, views(LetterView.class).size());
        // A LetterView built with a null letter draws a closed cell.
        assertTrue(shows(find(LetterView.class, 1), new LetterView(activity, null, 1)));
        tap(find(LetterView.class, 1));
        // A second tap on a letter that is already open costs nothing, so only one tip is spent
        // and 4 remain.
        tap(find(LetterView.class, 1));
        assertEquals(4, prefs().getInt("s10", 5));
        assertTrue(shows(find(TipsCounterView.class, 0), new TipsCounterView(activity, 4)));
        assertTrue(shows(find(LetterView.class, 1), new LetterView(activity, w.substring(1, 2), 1)));
        // The word on the level now shows index 1 open.
        assertTrue(shows(word, new WordView(activity, w, false, List.of(1))));

        activity.onBackPressed();
        openLevel1();
        // The letter stays open after going back and reopening, and again after the new process
        // below, so it is stored.
        assertTrue(shows(lastWord(), new WordView(activity, w, false, List.of(1))));
        controller.pause().stop().destroy();
        newProcess();
        launch();
        openLevel1();
        word = lastWord();
        assertTrue(shows(word, new WordView(activity, w, false, List.of(1))));
        word.performClick();
        idle();
        board = find(WordBoard.class, 0);
        assertTrue(shows(find(LetterView.class, 1), new LetterView(activity, w.substring(1, 2), 1)));
        assertTrue(shows(find(LetterView.class, 0), new LetterView(activity, null, 0)));
        int left = find(CounterView.class, 0).getCounter();
        tap(find(LetterView.class, 0));
        // After letters 0 and 2 the board stays open; opening letter 3, the last one, closes it
        // and completes the word.
        tap(find(LetterView.class, 2));
        assertEquals(View.VISIBLE, board.getVisibility());
        tap(find(LetterView.class, 3));
        assertEquals(View.INVISIBLE, board.getVisibility());
        assertTrue(word.isAllOpen());
        // One word fewer is left, the score reads 4 and the word counts as found on level 1.
        assertEquals(left - 1, find(CounterView.class, 0).getCounter());
        assertEquals("4", ((TextView) activity.findViewById(R.id.textViewScore)).getText().toString());
        assertTrue(GameResources.levels.get(0).getOpenedWords().contains(w));

        word.performClick();
        idle();
        // A completed word does not open the board.
        assertEquals(View.INVISIBLE, board.getVisibility());
        WordView other = find(WordView.class, 0);
        other.performClick();
        idle();
        assertEquals(View.VISIBLE, board.getVisibility());
        tap(board.findViewById(R.id.panel_close_button));
        assertEquals(View.INVISIBLE, board.getVisibility());
        other.performClick();
        idle();
        tap(find(LetterView.class, 0));
        // Three letters took the tips from 4 to 1, and this letter of the other word spends the
        // last one, after which the board closes.
        assertEquals(0, prefs().getInt("s10", 5));
        assertEquals(View.INVISIBLE, board.getVisibility());
        other.performClick();
        idle();
        // With no tips left the board does not open.
        assertEquals(View.INVISIBLE, board.getVisibility());
    }

    @Test
    public void openLetterStoresEachIndexOnceAndCompletesTheWordAtTheLastOne() {
        Gson gson = new Gson();
        Context context = RuntimeEnvironment.getApplication();
        // Returns true when the index is newly stored; the same index again gives false, while
        // another word gets its own entry.
        assertTrue(LetterLogic.openLetter(context, "аабзкор", "бор", 1, gson));
        assertFalse(LetterLogic.openLetter(context, "аабзкор", "бор", 1, gson));
        assertTrue(LetterLogic.openLetter(context, "аабзкор", "бар", 1, gson));
        List<WordsOpenedLetters> list = letters(context, "аабзкор");
        assertFalse(LetterLogic.isWordComplete(list, "бор", 0));
        // With only index 1 stored, both checks are false; once 2 is added, the check with 0 is
        // true for "бор" but not for "бар", which has only 1.
        assertFalse(LetterLogic.isWordComplete(list, "бор", 1));
        assertTrue(LetterLogic.openLetter(context, "аабзкор", "бор", 2, gson));
        list = letters(context, "аабзкор");
        assertTrue(LetterLogic.isWordComplete(list, "бор", 0));
        assertFalse(LetterLogic.isWordComplete(list, "бар", 0));
    }

    @Test
    public void storedLettersReloadPerMainWordAndFoundListsStayInTheirHolder() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(letters(context, "деклнос").isEmpty());
        LetterLogic.openLetter(context, "деклнос", "лес", 2, new Gson());
        LetterLogic.openLetter(context, "деклнос", "лес", 0, new Gson());
        assertTrue(letters(context, "аабзкор").isEmpty());
        List<WordsOpenedLetters> list = letters(context, "деклнос");
        // Indices keep the order they were opened in, 2 then 0, and a different main word sees
        // none of them.
        assertEquals(List.of(2, 0), LetterLogic.findOpenedIndices("лес", list));
        List<Integer> nose = LetterLogic.findOpenedIndices("нос", list);
        assertTrue(nose.isEmpty());
        // The list returned for a word not yet stored belongs to the holder: adding to it creates
        // a second entry that the next lookup returns.
        nose.add(1);
        assertEquals(2, list.size());
        assertEquals(List.of(1), LetterLogic.findOpenedIndices("нос", list));
    }

    private static List<WordsOpenedLetters> letters(Context context, String mainWord) {
        return LetterLogic.loadWordsOpenedLetters(context, mainWord, new Gson()).getMainWordToWordsOpenedLetters();
    }

    private WordView lastWord() {
        List<WordView> words = views(WordView.class);
        return words.get(words.size() - 1);
    }

    private void openLevel1() {
        if (activity.getGameState() instanceof MainMenuScreen) {
            tap(activity.findViewById(R.id.image_view_info_view));
        }
        for (LevelBadge badge : views(LevelBadge.class)) {
            if (badge.getLevel() == 1) {
                tap(badge);
            }
        }
    }

    private <T extends View> T find(Class<T> type, int index) {
        return views(type).get(index);
    }

    /** Whether the view on screen draws the same picture as a view made with the expected state. */
    private static boolean shows(View view, View expected) {
        return picture(view, view).sameAs(picture(expected, view));
    }

    private static Bitmap picture(View view, View size) {
        // Sized from the second view, so an expected view that was never laid out is drawn at the
        // size of the one on screen.
        Bitmap bitmap = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
