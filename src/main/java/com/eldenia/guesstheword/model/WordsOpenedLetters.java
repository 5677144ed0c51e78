package com.eldenia.guesstheword.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A word and the indices of its letters opened with tips.
 */
public class WordsOpenedLetters {
    private String word;
    private List<Integer> openedIndices = new ArrayList<>();

    public WordsOpenedLetters(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }

    public List<Integer> getOpenedIndices() {
        return openedIndices;
    }
}
