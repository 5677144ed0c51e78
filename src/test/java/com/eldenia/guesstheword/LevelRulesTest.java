/*
 * Checks level rules on the catalog the game loads: stars worked out from stored opened words,
 * which words a main word's letters allow, and how a list is cut into pieces. Saved words reach
 * the stars only through preferences and a second loadLevels call.
 */
package com.eldenia.guesstheword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldenia.guesstheword.model.LevelData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.levels2.LevelCatalog;
import app.levels2.ListChunker;
import app.prefs.PreferencesProvider;

public class LevelRulesTest extends GameTestBase {

    @Test
    public void starsFollowTheWordLimitThenTheBoardThenEveryWord() {
        Context context = RuntimeEnvironment.getApplication();
        List<LevelData> levels = LevelCatalog.loadLevels(context);
        SharedPreferences.Editor editor = PreferencesProvider.getPreferences(context).edit();
        // Level numbers given to saveOpenedWords start at 1 while list indices start at 0, so
        // level 1 is levels.get(0).
        LevelCatalog.saveOpenedWords(editor, 1, levels.get(0).getBonusWords());
        LevelCatalog.saveOpenedWords(editor, 2, levels.get(1).getWords().subList(0, 10));
        LevelCatalog.saveOpenedWords(editor, 5, levels.get(4).getWords().subList(0, 11));
        LevelCatalog.saveOpenedWords(editor, 6, levels.get(5).getWords().subList(0, 11));
        LevelCatalog.saveOpenedWords(editor, 3, levels.get(2).getWords());
        List<String> all = new ArrayList<>(levels.get(3).getWords());
        all.addAll(levels.get(3).getBonusWords());
        LevelCatalog.saveOpenedWords(editor, 4, all);
        editor.commit();
        // The first list was read before any words were saved, so the stars are checked on a fresh
        // load.
        levels = LevelCatalog.loadLevels(context);
        // Per level: bonus words alone give 1, ten words give 0, eleven give 1 on level 5 but 0 on
        // level 6, all words give 2, and all words plus bonus words give 3.
        int[] stars = {1, 0, 2, 3, 1, 0};
        for (int i = 0; i < stars.length; i++) {
            assertEquals("level " + (i + 1), stars[i], levels.get(i).getStars());
        }
    }

    @Test
    public void aRepeatedLetterIsNeededTwiceInTheEntry() {
        List<LevelData> levels = LevelCatalog.loadLevels(RuntimeEnvironment.getApplication());
        // This main word holds "а" twice, so "араб" is allowed; the fifth holds it once, so "араб"
        // is in neither of its lists while "бард" is.
        assertEquals("аабзкор", levels.get(0).getMainWord());
        assertTrue(levels.get(0).getWords().contains("араб"));
        assertEquals("абдорсэ", levels.get(4).getMainWord());
        assertFalse(levels.get(4).getWords().contains("араб") || levels.get(4).getBonusWords().contains("араб"));
        assertTrue(levels.get(4).getWords().contains("бард"));
    }

    @Test
    public void chunkerCutsConsecutiveColumns() {
        // Pieces are consecutive slices of the given size with a shorter last one; an empty list
        // gives no pieces.
        assertEquals(List.of(List.of(1, 2), List.of(3, 4), List.of(5)), ListChunker.chunk(List.of(1, 2, 3, 4, 5), 2));
        assertEquals(List.of(List.of(1, 2), List.of(3, 4)), ListChunker.chunk(List.of(1, 2, 3, 4), 2));
        assertEquals(List.of(), ListChunker.chunk(List.of(), 12));
    }
}
