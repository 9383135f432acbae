package vivz.scrabblesolver;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import vivz.scrabblesolver.Activity.Home;
import vivz.scrabblesolver.Activity.Intro;
import vivz.scrabblesolver.Model.ScrabbleData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class IntroTest extends AppTest {
    private final Scrabble_Application application = (Scrabble_Application) RuntimeEnvironment.getApplication();

    private int rows() {
        int rows = 0;
        for (Map<String, List<ScrabbleData>> words : application.getWordList().values()) {
            for (List<ScrabbleData> entries : words.values()) {
                rows += entries.size();
            }
        }
        return rows;
    }

    @Test
    public void firstStartLoadsTheDictionaryOnce() {
        startIntro();
        Map<String, List<ScrabbleData>> threeLetters = application.getWordList().get(3);
        assertEquals("cat", threeLetters.get("cat").get(0).getWord());
        List<ScrabbleData> act = threeLetters.get("act");
        assertEquals(2, act.size());
        assertEquals("verb", act.get(1).getType());
        int rows = rows();

        startIntro();
        assertEquals(rows, rows());
    }

    @Test
    public void modeButtonsStoreTheModeAndOpenHome() {
        Intro intro = startIntro().get();
        intro.findViewById(R.id.position_by_position).performClick();
        assertEquals(2, intro.getSharedPreferences("data", Context.MODE_PRIVATE).getInt("type_of_combination", 0));
        assertEquals(Home.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

        intro.findViewById(R.id.any_order).performClick();
        assertEquals(1, intro.getSharedPreferences("data", Context.MODE_PRIVATE).getInt("type_of_combination", 0));
    }

    @Test
    public void backOnHomeOpensIntro() {
        startIntro();
        Home home = org.robolectric.Robolectric.buildActivity(Home.class).setup().get();
        home.onBackPressed();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Intro.class.getName(), next.getComponent().getClassName());
        assertEquals(true, home.isFinishing());
    }

    @Test
    public void getDataFindsAWordOrNothing() {
        startIntro();
        ScrabbleData tea = new DatabaseClass(application).get_data("tea");
        assertEquals("noun", tea.getType());
        assertEquals("a drink made from dried leaves", tea.getDefinition());
        assertNull(new DatabaseClass(application).get_data("qzx"));
    }
}
