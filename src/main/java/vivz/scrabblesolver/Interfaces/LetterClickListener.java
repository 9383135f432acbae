package vivz.scrabblesolver.Interfaces;

/**
 * Used to listen to click events on letters.
 */
public interface LetterClickListener {
    //Used to pass the position of the character clicked
    public void letterClicked(int position);
}
