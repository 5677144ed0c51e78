package app.levels2;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldenia.guesstheword.model.MainWordOpenedLetters;
import com.eldenia.guesstheword.model.WordsOpenedLetters;
import com.google.gson.Gson;

import java.util.List;

import app.prefs.PreferencesProvider;

/**
 * Letters opened with tips, kept as JSON per main word in the preferences.
 */
public class LetterLogic {

    private static String key(String mainWord) {
        return "letters_" + mainWord;
    }

    public static MainWordOpenedLetters loadWordsOpenedLetters(Context context, String mainWord, Gson gson) {
        String json = PreferencesProvider.getPreferences(context).getString(key(mainWord), null);
        MainWordOpenedLetters letters = json == null ? null : gson.fromJson(json, MainWordOpenedLetters.class);
        return letters == null ? new MainWordOpenedLetters() : letters;
    }

    /**
     * The word's own index list inside list; an entry is added when the word has none, so later
     * changes to the returned list stay in list.
     */
    public static List<Integer> findOpenedIndices(String word, List<WordsOpenedLetters> list) {
        for (WordsOpenedLetters letters : list) {
            if (letters.getWord().equals(word)) {
                return letters.getOpenedIndices();
            }
        }
        WordsOpenedLetters letters = new WordsOpenedLetters(word);
        list.add(letters);
        return letters.getOpenedIndices();
    }

    /**
     * Stores the index as opened. False when it was open already.
     */
    public static boolean openLetter(Context context, String mainWord, String word, int index, Gson gson) {
        MainWordOpenedLetters letters = loadWordsOpenedLetters(context, mainWord, gson);
        List<Integer> indices = findOpenedIndices(word, letters.getMainWordToWordsOpenedLetters());
        if (indices.contains(index)) {
            return false;
        }
        indices.add(index);
        SharedPreferences.Editor editor = PreferencesProvider.getPreferences(context).edit();
        editor.putString(key(mainWord), gson.toJson(letters));
        editor.commit();
        return true;
    }

    /**
     * True when the word's opened indices together with index cover every letter.
     */
    public static boolean isWordComplete(List<WordsOpenedLetters> list, String word, int index) {
        List<Integer> indices = findOpenedIndices(word, list);
        for (int i = 0; i < word.length(); i++) {
            if (i != index && !indices.contains(i)) {
                return false;
            }
        }
        return true;
    }
}
