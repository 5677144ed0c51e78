package com.eldenia.guesstheword.model;

import java.util.ArrayList;
import java.util.List;

import app.levels.LevelWordLimit;

/**
 * One level: its main word, whose letters are the tiles, the board words (words), the bonus words
 * (bonusWords), the words found so far and the stars earned.
 */
public class LevelData {
    private int number;
    private String mainWord;
    private List<String> words = new ArrayList<>();
    private List<String> bonusWords = new ArrayList<>();
    private List<String> openedWords = new ArrayList<>();
    private int stars;

    public LevelData(int number, String mainWord) {
        this.number = number;
        this.mainWord = mainWord;
    }

    public int getNumber() {
        return number;
    }

    public String getMainWord() {
        return mainWord;
    }

    public List<String> getWords() {
        return words;
    }

    public List<String> getBonusWords() {
        return bonusWords;
    }

    public List<String> getOpenedWords() {
        return openedWords;
    }

    public int getStars() {
        return stars;
    }

    public boolean isLevelCompleted(int limit) {
        return openedWords.size() >= limit;
    }

    /**
     * 0 below the word limit, 1 at it, 2 with every board word found, 3 with every word of both
     * lists found.
     */
    public void recalculateStars() {
        if (!isLevelCompleted(LevelWordLimit.wordLimitFor(number))) {
            stars = 0;
        } else if (!openedWords.containsAll(words)) {
            stars = 1;
        } else if (!openedWords.containsAll(bonusWords)) {
            stars = 2;
        } else {
            stars = 3;
        }
    }
}
