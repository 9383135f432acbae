/*
 * Holds app-wide state: a word map that other code stores and fetches through the accessor pair,
 * and the current theme read from the "data" preferences. get_theme and getThemeName map the
 * stored "theme" int the same way, so 1, 2 and 3 pick Sun, Forest and Sea, and a missing key or
 * any other value falls back to Sun.
 */
package vivz.scrabblesolver;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vivz.scrabblesolver.Model.ScrabbleData;

public class Scrabble_Application extends Application {
    /**
     * Starts as an empty map, so getWordList returns an empty map rather than null before
     * setWordList is called.
     */
    Map<Integer, Map<String, List<ScrabbleData>>> wordList = new HashMap<>();



    String themeName;
    int theme;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public Map<Integer, Map<String, List<ScrabbleData>>> getWordList() {
        return wordList;
    }

    public void setWordList(Map<Integer, Map<String, List<ScrabbleData>>> wordList) {
        this.wordList = wordList;
    }

    /**
     * Returns a style resource id, re-reading preferences on each call so a newly saved choice
     * shows up on the next call.
     */
    public int get_theme() {
        sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        int themePos = sharedPreferences.getInt("theme", 1);
        switch (themePos) {
            case 1:
                return R.style.AppTheme_NoActionBar;
            case 2:
                return R.style.AppTheme_Forest;
            case 3:
                return R.style.AppTheme_Sea;
        }
        return R.style.AppTheme_NoActionBar;
    }

    public String getThemeName() {
        sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        int themePos = sharedPreferences.getInt("theme", 1);
        switch (themePos) {
            case 1:
                return "Sun";
            case 2:
                return "Forest";
            case 3:
                return "Sea";
        }
        return "Sun";
    }
}
