package vivz.scrabblesolver.Interfaces;

/**
 * Used to listen to click events on the words in the result list.
 */
public interface WordClick {
    //Used to pass the position of the word clicked among the list of results generated
    void onWordClicked(int position);
}
