package vivz.scrabblesolver.Model;

/**
 * One word: a search result, or a dictionary entry with its word type and definition.
 */
public class ScrabbleData {
    /**
     * Tile values of a to z, the same as Home.getPoints gives the keyboard's letters.
     */
    private static final int[] LETTER_POINTS = {1, 3, 3, 2, 1, 4, 2, 4, 1, 8, 5, 1, 3, 1, 1, 3, 10, 1, 1, 1, 1, 4, 4, 8, 4, 10};

    private String word;
    private String type;
    private String definition;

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
     * Sums the tile values of a lower-case word; a blank or any other character scores 0.
     */
    public static int calculate_points(String word) {
        int points = 0;
        for (char letter : word.toCharArray()) {
            if (letter >= 'a' && letter <= 'z') {
                points += LETTER_POINTS[letter - 'a'];
            }
        }
        return points;
    }
}
