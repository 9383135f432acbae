/*
 * Keeps three rows of letter tiles (contains, starts with, ends with), fed by an on-screen
 * keyboard, and searches for matching words each time a row changes. Keys, taps on tiles and the
 * clear button all edit whichever row is focussed, then call findWords, which builds three
 * lowercase query strings and starts a WordFinder. Its callback sorts the results by the saved
 * "sort" preference and shows them in a list; tapping a word opens a definition dialog. Every
 * letter list is paired with a list of tile views in the same order, which is what lets a tapped
 * tile find its letter. A theme change re-inflates the whole screen and redraws the tiles;
 * entering picture-in-picture swaps the rows for short text summaries.
 */
package vivz.scrabblesolver.Activity;

import android.app.PictureInPictureParams;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.util.Rational;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import vivz.scrabblesolver.Adapters.ResultAdapter;
import vivz.scrabblesolver.AsyncTask.WordFinder;
import vivz.scrabblesolver.Interfaces.AsyncResponse;
import vivz.scrabblesolver.Interfaces.LetterClickListener;
import vivz.scrabblesolver.Interfaces.WordClick;
import vivz.scrabblesolver.MaskDragShadowBuilder;
import vivz.scrabblesolver.MenuPane;
import vivz.scrabblesolver.Model.ScrabbleData;
import vivz.scrabblesolver.R;
import vivz.scrabblesolver.Scrabble_Application;

/**
 * Screen where letters are typed into three rows (contains, starts with, ends with) and matching
 * words are listed below; the focussed fields alias whichever row was tapped last, or the contains
 * row after each new layout.
 */
public class Home extends AppCompatActivity implements LetterClickListener {
    /**
     * Rebuilt on every finished search, so it always wraps the latest result list.
     */
    private ResultAdapter adapter;
    private TextView clear;
    private RecyclerView recyclerView;
    private TextView theme;
    /**
     * Always one of the three letter lists: the contains list after each new layout, until a row is
     * tapped.
     */
    private List<Character> focussedCharList;
    /**
     * Log tag for the drawer callbacks.
     */
    public static String TAG = "Home";
    private Spinner spinner;
    private RecyclerView.LayoutManager layoutManager;
    private SharedPreferences sharedPreferences;
    /**
     * Taken once in onCreate; the spinner and theme handlers open their own editors instead.
     */
    private SharedPreferences.Editor editor;
    /**
     * The activity itself, used for inflating tiles and loading drawables.
     */
    private Context context;
    /**
     * Text view shown only in picture-in-picture, holding at most the first ten result words.
     */
    private TextView result_container_pip;
    /**
     * Shown when a search starts and hidden again in the search callback.
     */
    ProgressBar progressBar;
    /**
     * Outer row views take the tap that focusses the row, while the inner layouts below hold the
     * tiles.
     */
    private LinearLayout contains;
    private LinearLayout containsInnerView;
    /**
     * Row layout that keyboard input adds tiles to and removes them from; it moves together with
     * focussedCharList, focussedViewList and focussedHint.
     */
    private LinearLayout focussedInnerLinearLayout;
    private LinearLayout startsWithInnerLayout;
    private LinearLayout endsWithInnerView;
    private LinearLayout startsWith;
    private LinearLayout endsWith;
    private HorizontalScrollView containerScrollView;
    private HorizontalScrollView endsWithScrollView;
    private HorizontalScrollView startsWithScrollView;
    /**
     * Hints are shown while their row is empty and hidden once it has a tile.
     */
    private TextView containerHint;
    private TextView startsWithHint;
    private TextView endsWithHint;
    /**
     * Text summaries of each row, visible only in picture-in-picture.
     */
    private TextView containsPip;
    private TextView startsWithPip;
    private TextView endsWithPip;
    /**
     * Hint of the focussed row, made visible again when that row's last tile is removed.
     */
    private TextView focussedHint;
    /**
     * Custom keyboard panel; focussing any row shows it and picture-in-picture hides it.
     */
    private View keyboard;
    /**
     * Letter lists are created only in onCreate, so they outlive the layouts that initLayout
     * re-inflates; a blank tile is stored as ' '.
     */
    private List<Character> containsCharList;
    private List<Character> startsWithCharList;
    private List<Character> endsWithCharList;
    /**
     * Tile views for each row, held in the same order as that row's letter list so that index i of
     * one matches index i of the other.
     */
    private List<View> containsViewList;
    private List<View> startsWithViewList;
    private List<View> endsWithViewList;
    /**
     * The view list of the focussed row, always switched together with focussedCharList.
     */
    private List<View> focussedViewList;
    private Button letterAButton;
    private Button letterBButton;
    private Button letterCButton;
    private Button letterDButton;
    private Button letterEButton;
    private Button letterFButton;
    private Button letterGButton;
    private Button letterHButton;
    private Button letterIButton;
    private Button letterJButton;
    private Button letterKButton;
    private Button letterLButton;
    private Button letterMButton;
    private Button letterNButton;
    private Button letterOButton;
    private Button letterPButton;
    private Button letterQButton;
    private Button letterRButton;
    private Button letterSButton;
    private Button letterTButton;
    private Button letterUButton;
    private Button letterVButton;
    private Button letterWButton;
    private Button letterXButton;
    private Button letterYButton;
    private Button letterZButton;
    /**
     * Key that adds a blank ' ' tile.
     */
    private Button empty;
    /**
     * Key that passes null to customKeyboardClick, which deletes the last tile of the focussed
     * row.
     */
    private Button back;
    Scrabble_Application application;
    /**
     * One player shared by all layouts and released in onDestroy.
     */
    MediaPlayer clickSound;
    /**
     * Filled in each search callback and read when picture-in-picture starts.
     */
    StringBuilder resultContainerStringPip;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private Toolbar toolbar;
    /**
     * Replaced by a new finder on every findWords call; earlier finders are not cancelled here.
     */
    private WordFinder wordFinder;
    /**
     * Last definition dialog shown, kept so that picture-in-picture can dismiss it.
     */
    WordDefinition frag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen flag plus hidden navigation and status bars, set before any layout is
        // inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        context = Home.this;
        // Created here and nowhere else, so the letters typed survive the re-layout a theme change
        // triggers.
        containsCharList = new ArrayList<>();
        startsWithCharList = new ArrayList<>();
        endsWithCharList = new ArrayList<>();
        // One preferences file holds the sort, theme and type_of_combination keys.
        sharedPreferences = getApplicationContext().getSharedPreferences("data", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The application object supplies the theme, the theme name and the word list used for
        // definitions.
        application = (Scrabble_Application) getApplicationContext();

        // Must run before onStart, because initStart binds listeners to the view fields that
        // initLayout assigns.
        initLayout();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clickSound is created in initLayout, which onCreate always runs first, so it is non-null
        // here.
        clickSound.release();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, binding the key, row and tile listeners again to the current views.
        initStart();
    }


    /**
     * Sorts the list in place according to the saved "sort" index, which is also the spinner
     * position; an index outside 0 to 2 leaves the finder's order untouched.
     */
    public void sortData(ArrayList<ScrabbleData> arrayList) {
        if (sharedPreferences.getInt("sort", 0) == 0) {
            //      0 = by points
            //      1 = by word length
            //      2 = alphabetically

            int n = arrayList.size();
            // Example with points [3, 7, 5]: j=0 swaps 3 and 7 to give [7, 3, 5], then j=1 swaps 3
            // and 5 to give [7, 5, 3]. The strict less-than leaves equal scores in their arrival
            // order.
            for (int i = n; i >= 0; --i)                               //bubble sort, highest points first
            {
                for (int j = 0; j < n - 1; j++) {
                    // Only adjacent pairs are compared, so each pass moves the lowest score one
                    // step further toward the end.
                    if (arrayList.get(j).getPoints() < arrayList.get(j + 1).getPoints()) {
                        swapEntries(j, j + 1, arrayList);
                    }
                }
            }
        } else if (sharedPreferences.getInt("sort", 0) == 1) {
            //sorting by word length
            Collections.sort(arrayList, new Comparator<ScrabbleData>() {
                @Override
                public int compare(ScrabbleData first, ScrabbleData second) {

                    // Longer words come first. Collections.sort is stable, so words of the same
                    // length keep the order they arrived in.
                    if (second.getWord().length() > first.getWord().length()) {
                        return 1;
                    } else if (second.getWord().length() < first.getWord().length()) {
                        return -1;
                    } else
                        return 0;
                }
            });
        } else if (sharedPreferences.getInt("sort", 0) == 2) {
            //sorting by words
            Collections.sort(arrayList, new Comparator<ScrabbleData>() {
                @Override
                public int compare(ScrabbleData first, ScrabbleData second) {


                    // String.compareTo orders by character code, so the order is case-sensitive.
                    return first.getWord().compareTo(second.getWord());

                }
            });

        }
    }

    public void bubbleSort(ArrayList<ScrabbleData> arrayList) {

    }

    /**
     * Swaps two positions of the list in place; the bubble sort above uses it.
     */
    private static void swapEntries(int i, int j, ArrayList<ScrabbleData> arrayList) {
        ScrabbleData temp = arrayList.get(i);
        arrayList.set(i, arrayList.get(j));
        arrayList.set(j, temp);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the Intro activity is started with clear-top and
        // new-task flags, and this screen finishes.
        super.onBackPressed();
        Intent in = new Intent();
        in.setClassName("vivz.scrabblesolver", "vivz.scrabblesolver.Activity.Intro");
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(in);
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The drawer toggle handles the home button first; any other item falls through to the
        // default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Binds the drawer list to DrawerItemClickListener and builds the open/close toggle;
     * initLayout calls this after each setContentView, because the drawer views are replaced along
     * with the layout.
     */
    public void setLeftPane() {
        mDrawerLayout = findViewById(R.id.drawerLayout);
        mDrawerList = findViewById(R.id.left_drawer);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {

            /**
             * Called when a drawer has settled in a completely closed state.
             */
            @Override
            public void onDrawerClosed(View view) {
                Log.e(TAG, "ondrawer clossed");
                // Rebuilds the options menu so it matches the drawer's new state.
                invalidateOptionsMenu();
            }

            /**
             * Called when a drawer has settled in a completely open state.
             */
            @Override
            public void onDrawerOpened(View drawerView) {
                Log.e(TAG, "ondrawer opened");
                invalidateOptionsMenu();
            }
        };
    }

    @Override
    public void letterClicked(int position) {
        clickSound.start();
        focussedCharList.remove(position);
    }

    /**
     * Single entry point for the keyboard: null deletes the last tile of the focussed row, ' '
     * adds a blank and A to Z add that letter. Either way a new search follows.
     */
    public void customKeyboardClick(Character point) {

        clickSound.start();
        // Pressing back on an empty row removes nothing, but findWords still runs below.
        if (point == null && focussedCharList.size() > 0) {
            //delete a char from the list

            focussedCharList.remove(focussedCharList.size() - 1);
            // The last view is removed from the layout and then from the view list, which keeps
            // both lists the same length.
            focussedInnerLinearLayout.removeView(focussedViewList.get(focussedViewList.size() - 1));
            focussedViewList.remove(focussedViewList.get(focussedViewList.size() - 1));
            if (focussedViewList.isEmpty()) {
                focussedHint.setVisibility(View.VISIBLE);

            }
        } else if (point != null) {
            //add a char to the list
            focussedHint.setVisibility(View.GONE);
            // The letter is appended before its view, and at the same index, which keeps the lists
            // paired.
            focussedCharList.add(point);

            // Each tile is a fresh inflation of letter_recycler_view; a blank ' ' scores 0 in
            // getPoints.
            View view = LayoutInflater.from(context).inflate(R.layout.letter_recycler_view, null);
            TextView alphabet = view.findViewById(R.id.query);
            TextView points = view.findViewById(R.id.points);
            focussedViewList.add(view);
            alphabet.setText(String.valueOf(point));
            focussedInnerLinearLayout.addView(view);
            //find letter points of the char
            points.setText(String.valueOf(getPoints(point)));


            // This is a reference check, true when the starts-with or ends-with row has focus.
            // Those rows get a tile at half size, 15sp text and no score label.
            if (focussedCharList != containsCharList) {
                ViewGroup.LayoutParams params = alphabet.getLayoutParams();
                // Multiplying an int field by 0.5 truncates, so a width of 41 becomes 20.
                params.width *= 0.5;
                params.height *= 0.5;
                alphabet.setLayoutParams(new LinearLayout.LayoutParams(params.width, params.height));
                alphabet.setHeight(10);
                alphabet.setTextSize(15);
                points.setText("");

            }
            // Scrolling is posted so that it runs after the new tile has been laid out. All three
            // rows scroll to their right end, not just the focussed one.
            containerScrollView.post(new Runnable() {
                @Override
                public void run() {
                    containerScrollView.fullScroll(View.FOCUS_RIGHT);
                }
            });
            startsWithScrollView.post(new Runnable() {
                @Override
                public void run() {
                    startsWithScrollView.fullScroll(View.FOCUS_RIGHT);
                }
            });
            endsWithScrollView.post(new Runnable() {
                @Override
                public void run() {
                    endsWithScrollView.fullScroll(View.FOCUS_RIGHT);
                }
            });
            // Registers the tap listener on the letter face, whose parent is the tile root kept in
            // focussedViewList.
            registerClickLetterHolder(alphabet);
        }
        // Runs after every key press, including a delete that removed nothing.
        findWords();
    }


    /**
     * Flattens the three letter lists into strings and, when the blank rule allows, starts an
     * asynchronous search whose callback fills the result list and the picture-in-picture summary.
     */
    public void findWords() {
        //adding the list to a string
        StringBuilder containsSb = new StringBuilder();
        StringBuilder startsWithSb = new StringBuilder();
        StringBuilder endsWithSb = new StringBuilder();

        int wildCardCount = 0;
        // Example: contains [A, ' ', B] gives "A B" with wildCardCount 1, which reaches the finder
        // as "a b".
        for (int i = 0; i <= containsCharList.size() - 1; i++) {

            // A blank ' ' trims to empty, so it takes the else branch and is counted.
            if (containsCharList.get(i) != null && !String.valueOf(containsCharList.get(i)).trim().isEmpty()) {
                containsSb.append(containsCharList.get(i));

            } else {
                //append a space if theres a blank
                containsSb.append(" ");
                wildCardCount++;
            }
        }

        for (int i = 0; i <= startsWithCharList.size() - 1; i++) {

            // Without trim, a blank ' ' here is not empty, so it is appended as a space and is not
            // counted as a wildcard.
            if (startsWithCharList.get(i) != null && !String.valueOf(startsWithCharList.get(i)).isEmpty()) {
                startsWithSb.append(startsWithCharList.get(i));

            }
        }
        for (int i = 0; i <= endsWithCharList.size() - 1; i++) {

            if (endsWithCharList.get(i) != null && !String.valueOf(endsWithCharList.get(i)).isEmpty()) {
                endsWithSb.append(endsWithCharList.get(i));

            }
        }

        // With three or more blanks in the contains row, no search starts unless
        // type_of_combination is 2 (it defaults to 1). In that case the spinner stays hidden and
        // the previous results remain.
        if (wildCardCount <= 2 || sharedPreferences.getInt("type_of_combination", 1) == 2) {
            progressBar.setVisibility(View.VISIBLE);
            wordFinder = new WordFinder(context, new AsyncResponse() {
                @Override
                public void processFinish(ArrayList<ScrabbleData> output) {
                    progressBar.setVisibility(View.GONE);

                    // Sorting happens before the summary is built and the adapter is made, so both
                    // show the chosen order.
                    sortData(output);

                    // Cleared first so the summary holds only this search's words.
                    resultContainerStringPip.setLength(0);
                    for (int i = 0; i < output.size(); i++) {
                        resultContainerStringPip.append(output.get(i).getWord() + " ");
                        // Puts up to ten words on three lines of 4, 4 and 2: newlines follow the
                        // 4th and 8th words, and the loop stops after the 10th.
                        if (i == 3 || i == 7) {
                            resultContainerStringPip.append("\n");
                        }
                        if (i == 9) {
                            break;
                        }
                    }
                    adapter = new ResultAdapter(output, new WordClick() {
                        @Override
                        public void onWordClicked(int position) {
                            // Uses the sorted list that this adapter was built from, so the
                            // position matches what the user saw.
                            String word = output.get(position).getWord();

                            Map<String, List<ScrabbleData>> wordsOfLength;
                            List<ScrabbleData> entries;
                            int wordLength = word.length();
                            // The word list is looked up first by word length, then by the word,
                            // to reach its entries.
                            wordsOfLength = application.getWordList().get(wordLength);


                            entries = wordsOfLength.get(word);
                            // A word with no entries opens no dialog.
                            if (entries != null) {
                                //show a dialog with the definitions
                                StringBuilder definitionBuffer = new StringBuilder();
                                for (ScrabbleData det : entries) {
                                    // Upper-cases the first letter of the type, so "noun" becomes
                                    // "Noun"; a one-character type is upper-cased whole.
                                    definitionBuffer.append((
                                            det.getType().length() > 1 ?
                                                    det.getType().substring(0, 1).toUpperCase(Locale.ROOT) + det.getType().substring(1) :
                                                    det.getType().toUpperCase(Locale.ROOT))
                                            + ": " + det.getDefinition() + "\n\n");
                                }
                                FragmentManager fm = getSupportFragmentManager();
                                // The substring drops the final "\n\n" so the dialog text does not
                                // end in blank lines; frag is kept so picture-in-picture can
                                // dismiss it.
                                frag = WordDefinition.setValues(word, DialogFragment.STYLE_NORMAL, definitionBuffer.substring(0, definitionBuffer.length() - 2));
                                frag.show(fm, "updatetodofragment");

                            }
                        }
                    });
                    recyclerView.setAdapter(adapter);
                }
            });

            // execute it
            wordFinder.execute(containsSb.toString().toLowerCase(), startsWithSb.toString().toLowerCase(), endsWithSb.toString().toLowerCase());


        }
    }


    /**
     * Maps an upper-case letter to its tile score. Any other character, including the blank ' '
     * and lower-case letters, scores 0.
     */
    public static int getPoints(Character letter) {
        int points = 0;     //initiating points

        // Switching on a Character unboxes it, so every caller passes a non-null letter.
        switch (letter) {
            case 'A':
            case 'E':
            case 'I':
            case 'L':
            case 'N':
            case 'O':
            case 'R':
            case 'S':
            case 'T':
            case 'U':
                points = 1;
                break;
            case 'B':
            case 'C':
            case 'M':
            case 'P':
                points = 3;
                break;
            case 'D':
            case 'G':
                points = 2;
                break;
            case 'F':
            case 'H':
            case 'V':
            case 'W':
            case 'Y':
                points = 4;
                break;
            case 'K':
                points = 5;
                break;
            case 'J':
            case 'X':
                points = 8;
                break;
            case 'Q':
            case 'Z':
                points = 10;
                break;
            default:
                points = 0;
                break;
        }
        return points;
    }


    /**
     * Rebuilds every tile from the three letter lists after initLayout has replaced the views.
     * Focus goes back to the contains row, and a new search runs at the end.
     */
    public void redrawTiles() {
        // initLayout has already pointed focus at the contains row; this repeats it so the method
        // stands on its own.
        focussedCharList = containsCharList;
        // Non-empty rows get their hint hidden; empty rows keep the hint visible from the freshly
        // inflated layout.
        if (focussedCharList.size() > 0) {
            containerHint.setVisibility(View.GONE);
        }
        if (startsWithCharList.size() > 0) {
            startsWithHint.setVisibility(View.GONE);
        }
        if (endsWithCharList.size() > 0) {
            endsWithHint.setVisibility(View.GONE);
        }
        for (int i = 0; i < containsCharList.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.letter_recycler_view, null);
            TextView alphabet = view.findViewById(R.id.query);
            TextView points = view.findViewById(R.id.points);
            // View lists were emptied by initLayout, so adding in letter order restores the index
            // pairing with the letter lists.
            containsViewList.add(view);
            alphabet.setText(String.valueOf(containsCharList.get(i)));
            containsInnerView.addView(view);
            //find letter points of the char
            points.setText(String.valueOf(getPoints(containsCharList.get(i))));

            registerClickLetterHolder(alphabet);
        }

        for (int i = 0; i < startsWithCharList.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.letter_recycler_view, null);
            TextView alphabet = view.findViewById(R.id.query);
            TextView points = view.findViewById(R.id.points);
            startsWithViewList.add(view);
            alphabet.setText(String.valueOf(startsWithCharList.get(i)));
            startsWithInnerLayout.addView(view);
            //find letter points of the char
            points.setText(String.valueOf(getPoints(startsWithCharList.get(i))));

            registerClickLetterHolder(alphabet);
            // Shrinks starts-with tiles exactly as customKeyboardClick does, so redrawn tiles
            // match typed ones.
            ViewGroup.LayoutParams params = alphabet.getLayoutParams();
            params.width *= 0.5;
            params.height *= 0.5;
            alphabet.setLayoutParams(new LinearLayout.LayoutParams(params.width, params.height));
            alphabet.setHeight(10);
            alphabet.setTextSize(15);
            points.setText("");

        }

        for (int i = 0; i < endsWithCharList.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.letter_recycler_view, null);
            TextView alphabet = view.findViewById(R.id.query);
            TextView points = view.findViewById(R.id.points);
            endsWithViewList.add(view);
            alphabet.setText(String.valueOf(endsWithCharList.get(i)));
            endsWithInnerView.addView(view);
            //find letter points of the char
            points.setText(String.valueOf(getPoints(endsWithCharList.get(i))));

            registerClickLetterHolder(alphabet);
            // Ends-with tiles get the same half size and blank score label.
            ViewGroup.LayoutParams params = alphabet.getLayoutParams();
            params.width *= 0.5;
            params.height *= 0.5;
            alphabet.setLayoutParams(new LinearLayout.LayoutParams(params.width, params.height));
            alphabet.setHeight(10);
            alphabet.setTextSize(15);
            points.setText("");

        }
        // Searches again so the result list fills the new layout.
        findWords();
    }


    /**
     * Binds every listener to the views currently held in the fields. It has to follow initLayout,
     * and runs again whenever those views are replaced.
     */
    public void initStart() {
        letterAButton.setOnClickListener((v -> customKeyboardClick('A')));
        letterBButton.setOnClickListener((v -> customKeyboardClick('B')));
        letterCButton.setOnClickListener((v -> customKeyboardClick('C')));
        letterDButton.setOnClickListener((v -> customKeyboardClick('D')));
        letterEButton.setOnClickListener((v -> customKeyboardClick('E')));
        letterFButton.setOnClickListener((v -> customKeyboardClick('F')));
        letterGButton.setOnClickListener((v -> customKeyboardClick('G')));
        letterHButton.setOnClickListener((v -> customKeyboardClick('H')));
        letterIButton.setOnClickListener((v -> customKeyboardClick('I')));
        letterJButton.setOnClickListener((v -> customKeyboardClick('J')));
        letterKButton.setOnClickListener((v -> customKeyboardClick('K')));
        letterLButton.setOnClickListener((v -> customKeyboardClick('L')));
        letterMButton.setOnClickListener((v -> customKeyboardClick('M')));
        letterNButton.setOnClickListener((v -> customKeyboardClick('N')));
        letterOButton.setOnClickListener((v -> customKeyboardClick('O')));
        letterPButton.setOnClickListener((v -> customKeyboardClick('P')));
        letterQButton.setOnClickListener((v -> customKeyboardClick('Q')));
        letterRButton.setOnClickListener((v -> customKeyboardClick('R')));
        letterSButton.setOnClickListener((v -> customKeyboardClick('S')));
        letterTButton.setOnClickListener((v -> customKeyboardClick('T')));
        letterUButton.setOnClickListener((v -> customKeyboardClick('U')));
        letterVButton.setOnClickListener((v -> customKeyboardClick('V')));
        letterWButton.setOnClickListener((v -> customKeyboardClick('W')));
        letterXButton.setOnClickListener((v -> customKeyboardClick('X')));
        letterYButton.setOnClickListener((v -> customKeyboardClick('Y')));
        letterZButton.setOnClickListener((v -> customKeyboardClick('Z')));
        // The blank key sends a space, which findWords counts as a wildcard in the contains row.
        empty.setOnClickListener((v -> customKeyboardClick(' ')));
        back.setOnClickListener((v -> customKeyboardClick(null)));

        // Only the contains row accepts drops.
        setDragListener(containsInnerView);
        // Label shows the current theme's name; tapping it cycles the theme below.
        theme.setText(application.getThemeName());

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is saved as the sort index, so spinner items must stay in
                // the order 0 points, 1 length, 2 alphabetical.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("sort", position);
                editor.commit();
                // A full new search runs to apply the new order.
                findWords();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Empties all three rows (letters, views and tiles), shows their hints and searches with
        // empty strings.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clickSound.start();
                // Rows that are already empty are skipped, so their hint state is left as it is.
                if (containsCharList != null && containsCharList.size() > 0) {
                    containsCharList.clear();
                    containsInnerView.removeAllViews();
                    containsViewList.clear();
                    containerHint.setVisibility(View.VISIBLE);

                }

                if (startsWithCharList != null && startsWithCharList.size() > 0) {
                    startsWithCharList.clear();
                    startsWithInnerLayout.removeAllViews();
                    startsWithViewList.clear();
                    startsWithHint.setVisibility(View.VISIBLE);
                }
                if (endsWithCharList != null && endsWithCharList.size() > 0) {
                    endsWithCharList.clear();
                    endsWithInnerView.removeAllViews();
                    endsWithViewList.clear();
                    endsWithHint.setVisibility(View.VISIBLE);
                }
                findWords();
            }
        });

        // Tapping a row points all four focus fields at that row, highlights it, resets the other
        // two rows and shows the keyboard. The next three handlers differ only in which row they
        // pick.
        contains.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clickSound.start();
                contains.setBackground(ContextCompat.getDrawable(context, R.drawable.letter_container_focussed));
                startsWith.setBackground(ContextCompat.getDrawable(context, R.drawable.letter_container_not_focussed));
                endsWith.setBackground(ContextCompat.getDrawable(context, R.drawable.letter_container_not_focussed));
                focussedHint = containerHint;
                focussedInnerLinearLayout = containsInnerView;

                keyboard.setVisibility(View.VISIBLE);
                focussedCharList = containsCharList;
                focussedViewList = containsViewList;
            }
        });

        startsWith.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clickSound.start();
                contains.setBackground(ContextCompat.getDrawable(context, R.drawable.letter_container_not_focussed));
                startsWith.setBackground(ContextCompat.getDrawable(context, R.drawable.letter_container_focussed));
                endsWith.setBackground(ContextCompat.getDrawable(context, R.drawable.letter_container_not_focussed));
                focussedHint = startsWithHint;
                focussedInnerLinearLayout = startsWithInnerLayout;
                keyboard.setVisibility(View.VISIBLE);

                focussedCharList = startsWithCharList;
                focussedViewList = startsWithViewList;
            }
        });

        endsWith.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clickSound.start();
                contains.setBackground(ContextCompat.getDrawable(context, R.drawable.letter_container_not_focussed));
                startsWith.setBackground(ContextCompat.getDrawable(context, R.drawable.letter_container_not_focussed));
                endsWith.setBackground(ContextCompat.getDrawable(context, R.drawable.letter_container_focussed));
                focussedHint = endsWithHint;
                focussedInnerLinearLayout = endsWithInnerView;

                keyboard.setVisibility(View.VISIBLE);

                focussedCharList = endsWithCharList;
                focussedViewList = endsWithViewList;
            }
        });

        theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickSound.start();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // A missing "theme" counts as 1, so the first tap stores 2; the values run 2, 3,
                // 1, 2 and so on.
                int current = sharedPreferences.getInt("theme", 1) + 1;
                // cycle through themes 1..3
                editor.putInt("theme", current <= 3 ? current : 1);

                editor.commit();
                // Order matters: initLayout re-inflates with the new theme and replaces every view
                // field, initStart binds listeners to those new views, and redrawTiles redraws
                // the tiles from the letter lists, which survive because only onCreate creates
                // them.
                initLayout();
                initStart();
                redrawTiles();
            }
        });
    }

    /**
     * Gives a tile's letter face a tap handler that focusses the tile's row, removes that tile and
     * its letter, and searches again.
     */
    public void registerClickLetterHolder(TextView alphabet) {
        // clicking a letter holder focuses its container, removes the letter and finds words again

        alphabet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                clickSound.start();
                // The tile root, the face's parent, is looked up in each row's view list to find
                // which row it belongs to.
                if (containsViewList.contains(view.getParent())) {
                    contains.setBackground(ContextCompat.getDrawable(context, R.drawable.letter_container_focussed));
                    startsWith.setBackground(ContextCompat.getDrawable(context, R.drawable.letter_container_not_focussed));
                    endsWith.setBackground(ContextCompat.getDrawable(context, R.drawable.letter_container_not_focussed));
                    focussedInnerLinearLayout = containsInnerView;

                    keyboard.setVisibility(View.VISIBLE);
                    focussedCharList = containsCharList;
                    focussedViewList = containsViewList;
                    focussedHint = containerHint;
                } else if (startsWithViewList.contains(view.getParent())) {
                    contains.setBackground(ContextCompat.getDrawable(context, R.drawable.letter_container_not_focussed));
                    startsWith.setBackground(ContextCompat.getDrawable(context, R.drawable.letter_container_focussed));
                    endsWith.setBackground(ContextCompat.getDrawable(context, R.drawable.letter_container_not_focussed));
                    focussedInnerLinearLayout = startsWithInnerLayout;

                    keyboard.setVisibility(View.VISIBLE);

                    focussedCharList = startsWithCharList;
                    focussedViewList = startsWithViewList;

                    focussedHint = startsWithHint;
                } else if (endsWithViewList.contains(view.getParent())) {
                    contains.setBackground(ContextCompat.getDrawable(context, R.drawable.letter_container_not_focussed));
                    startsWith.setBackground(ContextCompat.getDrawable(context, R.drawable.letter_container_not_focussed));
                    endsWith.setBackground(ContextCompat.getDrawable(context, R.drawable.letter_container_focussed));
                    focussedInnerLinearLayout = endsWithInnerView;

                    keyboard.setVisibility(View.VISIBLE);

                    focussedCharList = endsWithCharList;
                    focussedViewList = endsWithViewList;
                    focussedHint = endsWithHint;
                }

                // The index in the view list gives the letter's index, because both lists are kept
                // in the same order. The letter goes first because indexOf needs the view still in
                // the list.
                focussedCharList.remove(focussedViewList.indexOf(view.getParent()));
                focussedInnerLinearLayout.removeView((ConstraintLayout) view.getParent());
                focussedViewList.remove(view.getParent());
                // The row's hint returns once its last letter is gone.
                if (focussedCharList.isEmpty()) {
                    focussedHint.setVisibility(View.VISIBLE);

                }
                findWords();


            }
        });
    }

    /**
     * Applies the saved theme, inflates the screen, reads every view into the fields and resets
     * the per-layout state. initStart and, after a theme change, redrawTiles must follow.
     */
    private void initLayout() {
        // The theme is set before setContentView so that inflation uses it.
        setTheme(application.get_theme());

        //set window background from the current theme
        TypedValue typedValue = new TypedValue();
        // The theme's window background attribute resolves to a resource id, which then becomes
        // the window background.
        context.getTheme().resolveAttribute(android.R.attr.windowBackground, typedValue, true);
        int colorWindowBackground = typedValue.resourceId;
        getWindow().setBackgroundDrawableResource(colorWindowBackground);


        setContentView(R.layout.activity_home);
        spinner = findViewById(R.id.spinner);
        String[] spinnerarray = getResources().getStringArray(R.array.Sort);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.dropdown_item, spinnerarray);
        spinner.setAdapter(adapter);
        // Restores the saved sort choice in the spinner; 0 (points) is the default.
        spinner.setSelection(sharedPreferences.getInt("sort", 0));

        toolbar = findViewById(R.id.toolbar);


        theme = findViewById(R.id.theme);


        layoutManager = new LinearLayoutManager(context);
        recyclerView = findViewById(R.id.result_container);
        recyclerView.setLayoutManager(layoutManager);
        // The result list's size stays fixed regardless of its content.
        recyclerView.setHasFixedSize(true);                                                 //each item same sized
        clear = findViewById(R.id.clear);
        keyboard = findViewById(R.id.keyboard);
        progressBar = findViewById(R.id.progressBar);

        contains = findViewById(R.id.letters_container);
        containsInnerView = findViewById(R.id.letters_container_2);
        startsWithInnerLayout = findViewById(R.id.starts_with_inner_view);
        endsWithInnerView = findViewById(R.id.ends_with_inner_view);
        startsWith = findViewById(R.id.starts_with);
        endsWith = findViewById(R.id.ends_with);
        containerScrollView = findViewById(R.id.container_scroller);
        endsWithScrollView = findViewById(R.id.ends_with_scroll_view);
        startsWithScrollView = findViewById(R.id.starts_with_scroll_view);
        containerHint = findViewById(R.id.contains_hint);
        startsWithHint = findViewById(R.id.starts_with_hint);
        endsWithHint = findViewById(R.id.ends_with_hint);
        containsPip = findViewById(R.id.contains_pip);
        startsWithPip = findViewById(R.id.starts_with_pip);
        endsWithPip = findViewById(R.id.ends_with_pip);
        result_container_pip = findViewById(R.id.result_container_pip);

        // View lists are rebuilt with each layout while the letter lists are not; redrawTiles
        // refills these from the letter lists.
        containsViewList = new ArrayList<>();
        startsWithViewList = new ArrayList<>();
        endsWithViewList = new ArrayList<>();
        // Starts empty, so the picture-in-picture summary is blank until a search finishes.
        resultContainerStringPip = new StringBuilder();
        // Keys go to the contains row until another row is tapped.
        focussedCharList = containsCharList;
        focussedViewList = containsViewList;
        focussedHint = containerHint;
        focussedInnerLinearLayout = containsInnerView;


        letterAButton = findViewById(R.id.letter_a);
        letterBButton = findViewById(R.id.letter_b);
        letterCButton = findViewById(R.id.letter_c);
        letterDButton = findViewById(R.id.letter_d);
        letterEButton = findViewById(R.id.letter_e);
        letterFButton = findViewById(R.id.letter_f);
        letterGButton = findViewById(R.id.letter_g);
        letterHButton = findViewById(R.id.letter_h);
        letterIButton = findViewById(R.id.letter_i);
        letterJButton = findViewById(R.id.letter_j);
        letterKButton = findViewById(R.id.letter_k);
        letterLButton = findViewById(R.id.letter_l);
        letterMButton = findViewById(R.id.letter_m);
        letterNButton = findViewById(R.id.letter_n);
        letterOButton = findViewById(R.id.letter_o);
        letterPButton = findViewById(R.id.letter_p);
        letterQButton = findViewById(R.id.letter_q);
        letterRButton = findViewById(R.id.letter_r);
        letterSButton = findViewById(R.id.letter_s);
        letterTButton = findViewById(R.id.letter_t);
        letterUButton = findViewById(R.id.letter_u);
        letterVButton = findViewById(R.id.letter_v);
        letterWButton = findViewById(R.id.letter_w);
        letterXButton = findViewById(R.id.letter_x);
        letterYButton = findViewById(R.id.letter_y);
        letterZButton = findViewById(R.id.letter_z);
        empty = findViewById(R.id.letter_empty);
        back = findViewById(R.id.letter_back);

        // One click sound serves every layout; onDestroy releases it.
        if (clickSound == null) {
            clickSound = MediaPlayer.create(this, R.raw.keyboard_click);
        }
        // The drawer is bound again because setContentView replaced its views.
        setLeftPane();
    }

    /**
     * Lets a long-pressed view start a drag that carries the view itself as local state; the view
     * is hidden while it is dragged.
     */
    public void longClickListenerForLetter(View alphabet) {
        alphabet.setOnLongClickListener(view -> {
            // Create a new ClipData.Item holding placeholder text
            ClipData.Item item = new ClipData.Item("Test Data");

            // Create a new ClipData with a plain text MIME type and the already-created item
            final String[] clipDataString = {"text/plain"};

            // The plain-text type matches the check in setDragListener's drag-started case, so
            // containers using that listener accept the drag.
            ClipData dragData = new ClipData("Test Data", clipDataString, item);
            // Instantiates the drag shadow builder.
            View.DragShadowBuilder myShadow = new MaskDragShadowBuilder(view);

            // Starts the drag
            view.startDragAndDrop(dragData,  // the data to be dragged
                    myShadow,  // the drag shadow builder
                    view,      // the dragged view as local state
                    0          // no flags
            );
            // Hidden so that only the shadow is visible during the drag; the drop or drag-ended
            // handling makes it visible again.
            view.setVisibility(View.INVISIBLE);

            return true;
        });
    }

    /**
     * Handles drags over a container: it accepts plain-text drags, moves a dropped view into
     * itself and restores a view whose drop failed.
     */
    public void setDragListener(View dropContainer) {

        dropContainer.setOnDragListener((v, event) -> {
            int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // Returning false here means this container gets no more events for this drag.
                    if (event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        v.invalidate();
                        return true;
                    }
                    return false;

                case DragEvent.ACTION_DRAG_ENTERED:
                    v.invalidate();
                    return true;

                case DragEvent.ACTION_DRAG_LOCATION:
                    return true;

                case DragEvent.ACTION_DRAG_EXITED:
                    v.invalidate();
                    return true;

                case DragEvent.ACTION_DROP:
                    // Gets the item containing the dragged data
                    ClipData.Item item = event.getClipData().getItemAt(0);

                    // Gets the text data from the item.
                    CharSequence dragData = item.getText();

                    // Displays a message containing the dragged data.
                    Toast.makeText(Home.this, "Dragged data is " + dragData, Toast.LENGTH_LONG).show();

                    // Move the dragged view into this container
                    View vw = (View) event.getLocalState();
                    ViewGroup owner = (ViewGroup) vw.getParent();
                    LinearLayout container = (LinearLayout) v;
                    owner.removeView(vw); //remove the dragged view
                    container.addView(vw);//Add the dragged view
                    vw.setVisibility(View.VISIBLE); //finally set View to visible
                    v.invalidate();
                    return true;

                case DragEvent.ACTION_DRAG_ENDED:
                    v.invalidate();
                    // Does a getResult(), and displays what happens.
                    if (event.getResult()) {
                        Toast.makeText(Home.this, "The drop was handled.", Toast.LENGTH_LONG).show();

                    } else {
                        // Gets the dragged View object from the event
                        View view = (View) event.getLocalState();

                        // Sets the View object to be visible again.
                        view.setVisibility(View.VISIBLE);

                        // Displays a message indicating that the drop didn't work.
                        Toast.makeText(Home.this, "The drop didn't work.", Toast.LENGTH_LONG).show();

                    }

                    // Returns true; the value is ignored.
                    return true;

                // An unknown action type was received.
                default:
                    Log.e("DragDrop Example", "Unknown action type received by View.OnDragListener.");
                    break;
            }

            // Reached only from the default case; every known action returns earlier.
            return false;
        });
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        changeToPIPMode();
    }

    public void changeToPIPMode() {
        int width = 1;
        int height = 1;
        // A 1:1 ratio gives a square picture-in-picture window.
        Rational ratio = new Rational(width, height);

        PictureInPictureParams.Builder pip_Builder = new PictureInPictureParams.Builder();
        pip_Builder
                .setAspectRatio(ratio);
        enterPictureInPictureMode(pip_Builder.build());
    }

    /**
     * Swaps the full controls for the compact text summaries when picture-in-picture starts, and
     * swaps them back when it ends.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        if (isInPictureInPictureMode) {

            clear.setVisibility(View.GONE);
            theme.setVisibility(View.GONE);
            spinner.setVisibility(View.GONE);
            contains.setVisibility(View.GONE);
            startsWith.setVisibility(View.GONE);
            endsWith.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            containsPip.setVisibility(View.VISIBLE);
            startsWithPip.setVisibility(View.VISIBLE);
            endsWithPip.setVisibility(View.VISIBLE);
            result_container_pip.setVisibility(View.VISIBLE);
            StringBuilder pipContains = new StringBuilder();
            StringBuilder pipEnd = new StringBuilder();
            StringBuilder pipStart = new StringBuilder();

            // Each letter is followed by a space, so [A, B] reads "Contains:A B " and a blank
            // shows as an extra space.
            for (Character letter : containsCharList) {
                pipContains.append(letter.toString()).append(" ");
            }
            for (Character letter : startsWithCharList) {
                pipStart.append(letter.toString()).append(" ");
            }
            for (Character letter : endsWithCharList) {
                pipEnd.append(letter.toString()).append(" ");
            }

            containsPip.setText("Contains:" + pipContains);
            startsWithPip.setText("Starts:" + pipStart);
            endsWithPip.setText("Ends:" + pipEnd);
            // Shows up to ten words from the last finished search, split over three lines.
            result_container_pip.setText(resultContainerStringPip + "");

            // Any open definition dialog is closed so it does not cover the small window.
            if (frag != null) {
                frag.dismiss();
            }

            keyboard.setVisibility(View.GONE);

        } else {
            clear.setVisibility(View.VISIBLE);
            theme.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.VISIBLE);
            // The keyboard is shown again on return, whether or not it was visible before.
            keyboard.setVisibility(View.VISIBLE);
            contains.setVisibility(View.VISIBLE);
            startsWith.setVisibility(View.VISIBLE);
            endsWith.setVisibility(View.VISIBLE);
            containsPip.setVisibility(View.GONE);
            startsWithPip.setVisibility(View.GONE);
            endsWithPip.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            result_container_pip.setVisibility(View.GONE);
        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }

    //The click listener for ListView in the navigation drawer
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.e("drawercliock", String.valueOf(view.getId()));

            MenuPane.menu(context, position);

        }
    }

}
