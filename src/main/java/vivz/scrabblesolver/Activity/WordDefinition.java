/*
 * Creates the dialog through setValues, which stores the word and definition text in the argument
 * Bundle. onCreateView reads them back into the layout's two text views, so the text survives the
 * fragment being recreated from its arguments.
 */
package vivz.scrabblesolver.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import vivz.scrabblesolver.R;

/**
 * Dialog that shows a word and its definitions.
 */
public class WordDefinition extends DialogFragment {
    private static final String ARG_WORD = "word";
    private static final String ARG_DEFINITIONS = "definitions";

    /**
     * style is a DialogFragment style, such as STYLE_NORMAL (0).
     */
    public static WordDefinition setValues(String word, int style, String definitions) {
        WordDefinition fragment = new WordDefinition();
        Bundle args = new Bundle();
        args.putString(ARG_WORD, word);
        args.putString(ARG_DEFINITIONS, definitions);
        fragment.setArguments(args);
        // Theme 0 lets DialogFragment pick its default theme for the given style.
        fragment.setStyle(style, 0);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is null unless the fragment came from setValues, so creating it any other
        // way fails here.
        View view = inflater.inflate(R.layout.word_definition, container, false);
        ((TextView) view.findViewById(R.id.word)).setText(getArguments().getString(ARG_WORD));
        ((TextView) view.findViewById(R.id.definition)).setText(getArguments().getString(ARG_DEFINITIONS));
        return view;
    }
}
