package vivz.scrabblesolver;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import vivz.scrabblesolver.Activity.Home;
import vivz.scrabblesolver.Activity.Intro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {
    private Home home;

    /** Opens Home from Intro's button for the given search mode, as a user does. */
    private Home openHome(int modeButton) {
        Intro intro = startIntro().get();
        intro.findViewById(modeButton).performClick();
        home = org.robolectric.Robolectric.buildActivity(Home.class, shadowOf(intro).getNextStartedActivity()).setup().get();
        idle();
        return home;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        home.findViewById(id).performClick();
        idle();
    }

    private TextView tile(int row, int index) {
        return ((ViewGroup) ((ViewGroup) home.findViewById(row)).getChildAt(index)).findViewById(R.id.query);
    }

    @Test
    public void typingAddsATileWithItsPoints() {
        openHome(R.id.any_order);
        assertEquals(View.GONE, home.findViewById(R.id.keyboard).getVisibility());
        tap(R.id.letters_container);
        assertEquals(View.VISIBLE, home.findViewById(R.id.keyboard).getVisibility());
        tap(R.id.letter_q);
        ViewGroup tileView = (ViewGroup) ((ViewGroup) home.findViewById(R.id.letters_container_2)).getChildAt(0);
        assertEquals("Q", ((TextView) tileView.findViewById(R.id.query)).getText().toString());
        assertEquals("10", ((TextView) tileView.findViewById(R.id.points)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.contains_hint).getVisibility());
    }
}
