/*
 * Checks Intro against the Robolectric database and preferences: it fills the application's word
 * list, loads the dictionary only on a first start, and stores the chosen mode before opening
 * Home. The class also covers Home's back key and DatabaseClass.get_data.
 */
package vivz.scrabblesolver;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vivz.scrabblesolver.Activity.Home;
import vivz.scrabblesolver.Activity.Intro;
import vivz.scrabblesolver.Model.ScrabbleData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IntroTest extends AppTest {
    /**
     * This is the same application object that Intro casts getApplicationContext() to, so its word
     * list is the one Intro fills.
     */
    private final Scrabble_Application application = (Scrabble_Application) RuntimeEnvironment.getApplication();

    /** Counts the word list's entries, checking each is filed under its word's length and word. */
    private int rows() {
        int rows = 0;
        for (Map.Entry<Integer, Map<String, List<ScrabbleData>>> group : application.getWordList().entrySet()) {
            for (Map.Entry<String, List<ScrabbleData>> word : group.getValue().entrySet()) {
                assertEquals((int) group.getKey(), word.getKey().length());
                for (ScrabbleData entry : word.getValue()) {
                    assertEquals(word.getKey(), entry.getWord());
                    rows++;
                }
            }
        }
        return rows;
    }

    @Test
    public void firstStartLoadsTheDictionaryOnce() {
        startIntro();
        // The list is grouped by length first, so get(3) holds the three-letter words.
        Map<String, List<ScrabbleData>> threeLetters = application.getWordList().get(3);
        assertEquals("cat", threeLetters.get("cat").get(0).getWord());
        List<ScrabbleData> act = threeLetters.get("act");
        assertEquals(2, act.size());
        assertEquals("verb", act.get(1).getType());
        int rows = rows();

        // A later start reads the database again and inserts nothing.
        application.setWordList(new HashMap<>());
        // The list was emptied first, so a filled list afterwards must come from this second
        // start; the equal count shows the database holds no second copy of the dictionary.
        startIntro();
        assertEquals(rows, rows());
    }

    @Test
    public void modeButtonsStoreTheModeAndOpenHome() {
        Intro intro = startIntro().get();
        intro.findViewById(R.id.position_by_position).performClick();
        // The position-by-position button stores 2; Robolectric records the started intent rather
        // than launching it, so Home's class is read from that record.
        assertEquals(2, intro.getSharedPreferences("data", Context.MODE_PRIVATE).getInt("type_of_combination", 0));
        assertEquals(Home.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

        intro.findViewById(R.id.any_order).performClick();
        assertEquals(1, intro.getSharedPreferences("data", Context.MODE_PRIVATE).getInt("type_of_combination", 0));
    }

    @Test
    public void backOnHomeOpensIntro() {
        Home home = openHomeFromIntro(R.id.any_order).get();
        home.onBackPressed();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Intro.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void getDataFindsAWordOrNothing() {
        // startIntro runs first so that the dictionary rows exist before get_data queries them.
        startIntro();
        ScrabbleData tea = new DatabaseClass(application).get_data("tea");
        assertEquals("noun", tea.getType());
        assertEquals("a drink made from dried leaves", tea.getDefinition());
        assertNull(new DatabaseClass(application).get_data("qzx"));
    }
}
