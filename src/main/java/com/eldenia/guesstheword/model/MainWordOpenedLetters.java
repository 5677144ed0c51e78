package com.eldenia.guesstheword.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The opened letters of every word of one main word, stored as JSON in the preferences.
 */
public class MainWordOpenedLetters {
    private List<WordsOpenedLetters> mainWordToWordsOpenedLetters = new ArrayList<>();

    public List<WordsOpenedLetters> getMainWordToWordsOpenedLetters() {
        return mainWordToWordsOpenedLetters;
    }
}
