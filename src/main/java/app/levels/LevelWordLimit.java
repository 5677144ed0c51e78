package app.levels;

/**
 * Word-count requirement per level.
 *
 * <p>Levels 1–5 require 11 words; levels 6+ require 12 words.
 */
public class LevelWordLimit {

    /**
     * Returns the number of words required to complete a given level.
     *
     * @param levelNumber 1-based level number.
     * @return The word requirement (11 for levels 1–5, 12 for level 6+).
     */
    public static int wordLimitFor(int levelNumber) {
        // Zero and negative inputs also yield 11; every level above 5 yields 12.
        return levelNumber <= 5 ? 11 : 12;
    }
}
