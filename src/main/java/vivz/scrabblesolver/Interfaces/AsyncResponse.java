package vivz.scrabblesolver.Interfaces;

import java.util.ArrayList;

import vivz.scrabblesolver.Model.ScrabbleData;

/**
 * Callback used by the async tasks to hand their results back to the caller.
 */
public interface AsyncResponse {
    //Called when the task has finished, with the words found or null
    void processFinish(ArrayList<ScrabbleData> wordList);
}
