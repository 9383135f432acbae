/*
 * Holds one word with an optional type and definition, and scores it by looking up each letter's
 * tile value through Home.getPoints; the score is computed anew on every getPoints call, not
 * stored.
 */
package vivz.scrabblesolver.Model;

import vivz.scrabblesolver.Activity.Home;

/**
 * One word: a search result, or a dictionary entry with its word type and definition.
 */
public class ScrabbleData {
    private String word;
    private String type;
    private String definition;

    /**
     * Type and definition stay null for a word built this way.
     */
    public ScrabbleData(String word) {
        this.word = word;
    }

    public ScrabbleData(String word, String type, String definition) {
        this.word = word;
        this.type = type;
        this.definition = definition;
    }

    public String getWord() {
        return word;
    }

    public String getType() {
        return type;
    }

    public String getDefinition() {
        return definition;
    }

    public int getPoints() {
        return calculate_points(word);
    }

    /**
     * Sums the tile values of a lower-case word, as Home.getPoints gives them for the keyboard's
     * letters; a blank or any other character scores 0.
     */
    public static int calculate_points(String word) {
        // For example, "cat" sums the values of C, A and T; HomeTest shows it as Cat(5).
        int points = 0;
        for (char letter : word.toCharArray()) {
            if (letter >= 'a' && letter <= 'z') {
                points += Home.getPoints(Character.toUpperCase(letter));
            }
        }
        return points;
    }
}
