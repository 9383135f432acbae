/*
 * Searches the application's in-memory word list, on a background thread, for words that fit the
 * player's tiles together with a required prefix and suffix, and hands the matches to an
 * AsyncResponse on the main thread. The constructor opens the preferences file "data", whose
 * type_of_combination value chooses between matching the letters in any order (1) and matching
 * them position by position (2). execute needs three strings: the tiles, the prefix and the
 * suffix, where a space stands for a blank tile.
 */
package vivz.scrabblesolver.AsyncTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vivz.scrabblesolver.Interfaces.AsyncResponse;
import vivz.scrabblesolver.Model.ScrabbleData;
import vivz.scrabblesolver.Scrabble_Application;

public class WordFinder extends AsyncTask<String, Integer, ArrayList<ScrabbleData>>{
    Context context;
    public AsyncResponse delegate = null;
    SharedPreferences settings;
    private Scrabble_Application application;

    public WordFinder(Context context, AsyncResponse response){
        this.context = context;
        // The same "data" file is read again for type_of_combination during every word check.
        settings = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        this.delegate = response;
        application =  (Scrabble_Application)this.context.getApplicationContext();
    }
    @Override
    public void onPreExecute() {
    }

    @Override
    protected ArrayList<ScrabbleData> doInBackground(String... args) {
        // A space in the tiles is a blank; with fewer than three arguments this throws here,
        // before the try below.
        String allchar = args[0];
        String prefix = args[1];
        String suffix = args[2];
        boolean matches = false;
        ArrayList<ScrabbleData> foundWords = new ArrayList<>();
        try {
            // Groups whose key is larger than the combined length of tiles, prefix and suffix are
            // skipped, so only words that could fit are examined; for example, tiles "ab " with an
            // empty prefix and suffix scan keys up to 3.
            for (Map.Entry<Integer, Map<String, List<ScrabbleData>>> wordsOfLength : application.getWordList().entrySet()) {
            if (allchar.length() + prefix.length() + suffix.length() >= wordsOfLength.getKey()){

                for (Map.Entry wordEntry : wordsOfLength.getValue().entrySet()) {
                    if (wordEntry.getKey().toString().startsWith(prefix) &&
                            wordEntry.getKey().toString().endsWith(suffix)) {
                        // Rebuilt for each word, so tiles consumed by one candidate are fresh for
                        // the next.
                        ArrayList<Character> word_char_list = new ArrayList<Character>();

                        //type of combination 1 matches the letters in any order, 2 matches them position by position
                        if(settings.getInt("type_of_combination", 1) == 1) {
                            //anagrams
                            for (int j = 0; j <= allchar.length() - 1; j++) {
                                word_char_list.add(allchar.charAt(j));
                            }
                            matches = true;
                            // Only the letters between the prefix and the suffix must come from
                            // the tiles; if the prefix and suffix cover the whole word, this runs
                            // zero times and the word is kept.
                            for (int k = prefix.length(); k <= wordEntry.getKey().toString().length() - 1 - suffix.length(); k++) {
                                for (int i = 0; i <= word_char_list.size() - 1; i++) {
                                    // A blank is used only when no exact tile is left for this
                                    // letter; either way the tile becomes '|' so it is not used
                                    // twice.
                                    if (word_char_list.get(i)
                                            .equals(' ') && !word_char_list.contains(wordEntry.getKey().toString().charAt(k))) {
                                        word_char_list.set(i, '|');
                                        break;
                                    } else {
                                        if (word_char_list.get(i).equals(wordEntry.getKey().toString().charAt(k))) {
                                            word_char_list.set(i, '|');
                                            break;
                                        } else if (i == word_char_list.size() - 1) {
                                            // Reaching the last tile without a match rejects the
                                            // word; the loop goes on but matches stays false.
                                            if (!word_char_list.get(i)
                                                    .equals(wordEntry.getKey().toString().charAt(k))) {
                                                matches = false;
                                            }
                                        }
                                    }
                                }

                            }
                            // Example: tiles "ab " and the word "cab": 'c' takes the blank because
                            // no 'c' tile exists, then 'a' and 'b' take their own tiles, so
                            // matches stays true.
                            if (matches) {
                                foundWords.add(new ScrabbleData(wordEntry.getKey().toString()));
                            }
                        }else if(settings.getInt("type_of_combination", 1) == 2){
                            //letters must match position by position
                            if(allchar.length() == wordEntry.getKey().toString().length()){
                                for (int j = 0; j <= allchar.length() - 1; j++) {
                                    word_char_list.add(allchar.charAt(j));
                                }
                                matches = true;
                                // Tile k must equal letter k or be a blank, and the prefix and
                                // suffix were already checked above; for example, tiles "c t" keep
                                // "cat" but reject "car".
                                for (int k = 0; k <= wordEntry.getKey().toString().length() - 1; k++) {
                                    if(word_char_list.get(k)
                                            .equals(' ')){
                                        word_char_list.set(k, '|');
                                    }else if (word_char_list.get(k)
                                            .equals(wordEntry.getKey().toString().charAt(k))) {
                                        word_char_list.set(k, '|');
                                    } else {
                                        matches = false;
                                        break;
                                    }
                                }
                                if (matches) {
                                    foundWords.add(new ScrabbleData(wordEntry.getKey().toString()));
                                }
                            }
                        }
                    }
                }
            }
            }

        }catch (Exception e){

        }
        // Any exception ends the scan early, and the words collected until then are returned.
        return foundWords;
    }

    @Override
    protected void onPostExecute(ArrayList<ScrabbleData> result) {
        // Runs on the main thread, so the delegate can use the result to update the interface
        // directly.
        delegate.processFinish(result);
    }
}
