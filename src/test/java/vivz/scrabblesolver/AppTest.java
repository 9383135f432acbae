/*
 * Base for the Robolectric tests. Before every test it fixes how MediaPlayer and AsyncTask behave.
 * Its helpers drive the app from Intro as a user would, idling the main looper after each step so
 * that results posted there are in place before a test asserts.
 */
package vivz.scrabblesolver;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import vivz.scrabblesolver.Activity.Home;
import vivz.scrabblesolver.Activity.Intro;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for every test: the device knows the click sound, and the app's AsyncTasks run
 * when the main looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void setUpHost() {
        // Every data source reports a 100 ms duration with no preparation delay; without a
        // registered MediaInfo the shadow player rejects the data source.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Background work runs at once on the calling thread; only the result delivery waits for
        // idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher as the device does and lets the dictionary load. */
    protected ActivityController<Intro> startIntro() {
        ActivityController<Intro> intro = Robolectric.buildActivity(Intro.class).setup();
        idle();
        return intro;
    }

    /** Starts the app and opens Home with Intro's button for a search mode, as a user does. */
    protected ActivityController<Home> openHomeFromIntro(int modeButton) {
        Intro intro = startIntro().get();
        intro.findViewById(modeButton).performClick();
        ActivityController<Home> home = Robolectric.buildActivity(Home.class, shadowOf(intro).getNextStartedActivity()).setup();
        idle();
        return home;
    }
}
