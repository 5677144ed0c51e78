/*
 * Builds the game's level list: each fixed entry string becomes one level whose board and bonus
 * words are the dictionary-asset words that can be spelled from its letters. Each level's opened
 * words are then restored from shared preferences. saveOpenedWords and loadLevels share the same
 * key from key() and the same comma-joined format, so what one writes the other reads back.
 */
package app.levels2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.eldenia.guesstheword.model.LevelData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.prefs.PreferencesProvider;

public class LevelCatalog {

    // Builds the fixed list of seven-letter entry strings.
    public static List<String> entries() {
        // The capacity of 16 * 6 = 96 equals the number of adds below, so the list never has to
        // grow.
        List<String> all = new ArrayList<>(16 * 6);

        all.add("аабзкор");
        all.add("аабжкрт");
        all.add("деклнос");
        all.add("адилорс");
        all.add("абдорсэ");
        all.add("бглорту");
        all.add("вдейкор");
        all.add("анорстч");
        all.add("авденос");
        all.add("авдкося");
        all.add("азилопр");
        all.add("абдрсуы");
        all.add("икмопрс");
        all.add("виморст");
        all.add("велнорс");
        all.add("абдеопр");
        all.add("авзност");
        all.add("абдезкр");
        all.add("азклорх");
        all.add("аезлопт");
        all.add("аийкорт");
        all.add("абортуы");
        all.add("аймопрс");
        all.add("аелость");
        all.add("аклопря");
        all.add("авдклоя");
        all.add("велостх");
        all.add("аикмнос");
        all.add("аиклосф");
        all.add("аабкнрс");
        all.add("клостуь");
        all.add("агдикло");
        all.add("бклосты");
        all.add("иклопту");
        all.add("агзорту");
        all.add("абеност");
        all.add("акостуя");
        all.add("еклопсь");
        all.add("адклосю");
        all.add("дикортя");
        all.add("абикмрс");
        all.add("аклносч");
        all.add("абкмосу");
        all.add("агмортф");
        all.add("адзорух");
        all.add("адеиклр");
        all.add("авгзлно");
        all.add("авзилор");
        all.add("кмортую");
        all.add("иклоопс");
        all.add("акмотуч");
        all.add("икопртщ");
        all.add("алопстф");
        all.add("алорсту");
        all.add("адкпруш");
        all.add("аейкопр");
        all.add("абикртю");
        all.add("алморух");
        all.add("авйклос");
        all.add("агкмруш");
        all.add("авгклор");
        all.add("ежлорст");
        all.add("адекпрс");
        all.add("веикорт");
        all.add("гилопрт");
        all.add("азопрсх");
        all.add("акморуэ");
        all.add("аднорсх");
        all.add("клносуя");
        all.add("аинпрст");
        all.add("ежклорт");
        all.add("еопрстя");
        all.add("аеклмру");
        all.add("алмност");
        all.add("аклотуш");
        all.add("гикортф");
        all.add("аавлорт");
        all.add("адлопрт");
        all.add("адорстф");
        all.add("агдкнру");
        all.add("аекрсть");
        all.add("ааекмрс");
        all.add("авиклсу");
        all.add("адкстуш");
        all.add("абвзлот");
        all.add("абклнту");
        all.add("акнопрш");
        all.add("аеорстт");
        all.add("аиорстх");
        all.add("аеиклоп");
        all.add("ажкпрту");
        all.add("авиксту");
        all.add("абвекло");
        all.add("кнопрсу");
        all.add("агднорт");
        all.add("геинорт");
        return all;
    }

    /**
     * One level per entry, in order. A dictionary word belongs to an entry when its letters,
     * counted with repeats, are among the entry's. Up to 24 words of at most 5 letters, longest
     * first, make the board; every other word is a bonus word.
     */
    public static List<LevelData> loadLevels(Context context) {
        List<String> dictionary = new ArrayList<>();
        try {
            // The asset is decoded as UTF-8 whatever the platform default is.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("dictionary.txt"), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are trimmed and blank ones are skipped, but duplicates are kept, so a
                    // repeated word would be added to a level twice.
                    if (!line.trim().isEmpty()) {
                        dictionary.add(line.trim());
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // Loading carries on with whatever lines were read before the failure, possibly none,
            // which leaves the levels with empty word lists.
            ErrorReporter.report(e);
        }

        SharedPreferences preferences = PreferencesProvider.getPreferences(context);
        List<String> entries = entries();
        List<LevelData> levels = new ArrayList<>(entries.size());
        // Level numbers are 1-based (index + 1) and serve both as the level's number and in its
        // preferences key.
        for (int i = 0; i < entries.size(); i++) {
            LevelData level = new LevelData(i + 1, entries.get(i));
            List<String> shortWords = new ArrayList<>();
            for (String word : dictionary) {
                // Every dictionary word is tested against every level, so the cost is entries
                // times dictionary size times word length.
                if (isMadeOf(word, level.getMainWord())) {
                    if (word.length() <= 5) {
                        shortWords.add(word);
                    } else {
                        level.getBonusWords().add(word);
                    }
                }
            }
            // Collections.sort is stable, so words the comparator ranks equal keep their
            // dictionary order. That order decides which of them make the cut at 24.
            Collections.sort(shortWords, new LongestFirstComparator());
            for (String word : shortWords) {
                // With 30 matching short words, the first 24 after sorting fill the board and the
                // last 6 join the bonus words.
                if (level.getWords().size() < 24) {
                    level.getWords().add(word);
                } else {
                    level.getBonusWords().add(word);
                }
            }
            String opened = preferences.getString(key(level.getNumber()), "");
            // This check is needed because "".split(",") yields one empty string, which would
            // otherwise be restored as an opened word.
            if (!opened.isEmpty()) {
                // The split only recovers the saved words if none of them contains a comma.
                // Trailing empty pieces are dropped by split.
                Collections.addAll(level.getOpenedWords(), opened.split(","));
            }
            // This runs only once the board, bonus and opened lists are all filled.
            level.recalculateStars();
            levels.add(level);
        }
        return levels;
    }

    /**
     * Only puts the list into the caller's editor; the caller commits.
     */
    public static void saveOpenedWords(SharedPreferences.Editor editor, int levelNumber, List<String> words) {
        // An empty list joins to "", which loadLevels treats as no opened words.
        editor.putString(key(levelNumber), TextUtils.join(",", words));
    }

    // The preferences key of a level's opened words.
    private static String key(int levelNumber) {
        return "level" + levelNumber;
    }

    /**
     * Checks whether every character of the word can be taken from the letters, each letter at
     * most once. Each match is deleted from a working copy, so repeats must be present in full.
     * For letters "aabc", the word "aab" leaves "c" and passes, while "abb" runs out of b after
     * one use and fails. An empty word always passes.
     */
    private static boolean isMadeOf(String word, String letters) {
        StringBuilder left = new StringBuilder(letters);
        for (int i = 0; i < word.length(); i++) {
            int at = left.indexOf(String.valueOf(word.charAt(i)));
            if (at < 0) {
                return false;
            }
            left.deleteCharAt(at);
        }
        return true;
    }
}
