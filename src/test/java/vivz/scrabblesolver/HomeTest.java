/*
 * Exercises Home end to end through the shared AppTest helpers. Each test opens Home from Intro's
 * mode buttons, types tiles by clicking keyboard views, and reads the outcome back from the three
 * tile rows, the result list and the stored preferences. The row tapped last takes the keys, so a
 * sequence such as starts_with then letter_c puts the C in the starts row. results() rebinds every
 * adapter position to get the rows as displayed text such as "Cat(5)", which the sorting and
 * matching checks compare. Dialogs are found by their fragment tags and the drag listener by
 * reflection.
 */
package vivz.scrabblesolver;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import vivz.scrabblesolver.Activity.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {
    /**
     * Both are replaced on every openHome call, so a test that opens Home a second time works on
     * the new activity.
     */
    private ActivityController<Home> controller;
    private Home home;

    /**
     * Runs Intro again each time, so preferences written by an earlier Home, such as the sort
     * choice or theme, are read by the new one.
     */
    private void openHome(int modeButton) {
        controller = openHomeFromIntro(modeButton);
        home = controller.get();
    }

    /**
     * Idling after each click lets anything posted to the main looper finish before the next key,
     * whose target depends on which row was tapped last.
     */
    private void tap(int... ids) {
        for (int id : ids) {
            home.findViewById(id).performClick();
            idle();
        }
    }

    /**
     * innerRow is a row's tile container: letters_container_2 for contains, and
     * starts_with_inner_view and ends_with_inner_view for the other two rows.
     */
    private ViewGroup row(int innerRow) {
        return home.findViewById(innerRow);
    }

    /**
     * Each child of a row is a tile layout whose query view shows the letter and whose points view
     * shows its value.
     */
    private TextView tile(int innerRow, int index) {
        return row(innerRow).getChildAt(index).findViewById(R.id.query);
    }

    private String tilePoints(int innerRow, int index) {
        return ((TextView) row(innerRow).getChildAt(index).findViewById(R.id.points)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Takes the characters between the first '(' and the last character: "Cast(6)" gives
     * substring(5, 6), which is 6.
     */
    private static int points(String row) {
        return Integer.parseInt(row.substring(row.indexOf('(') + 1, row.length() - 1));
    }

    /** Picks a sort order in the spinner, checks the rows are in that order, and returns them. */
    private List<String> sortedBy(Spinner spinner, int position, Comparator<String> order) {
        // List.sort is stable, so rows with equal keys keep their order and the check only demands
        // that keys never go the wrong way; six rows is what the letters C A T S give in every
        // order.
        spinner.setSelection(position);
        idle();
        List<String> rows = results();
        List<String> sorted = new ArrayList<>(rows);
        sorted.sort(order);
        assertEquals(sorted, rows);
        assertEquals(6, rows.size());
        return rows;
    }

    /** The result rows as ResultAdapter shows them, in list order. */
    private List<String> results() {
        RecyclerView recyclerView = home.findViewById(R.id.result_container);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder is created and bound for every position, so rows outside the visible
            // area are read too; each itemView is taken to be a single TextView.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, 0);
            adapter.bindViewHolder(holder, i);
            rows.add(((TextView) holder.itemView).getText().toString());
        }
        return rows;
    }

    @Test
    public void typingAddsTilesAndTheBackKeyDeletesOne() {
        openHome(R.id.any_order);
        // The keyboard stays hidden until a row is tapped.
        assertEquals(View.GONE, home.findViewById(R.id.keyboard).getVisibility());
        tap(R.id.letters_container);
        assertEquals(View.VISIBLE, home.findViewById(R.id.keyboard).getVisibility());
        // letter_empty adds a blank tile, shown as a space worth 0 points, while Q is worth 10.
        tap(R.id.letter_q, R.id.letter_empty);
        assertEquals("Q", tile(R.id.letters_container_2, 0).getText().toString());
        assertEquals("10", tilePoints(R.id.letters_container_2, 0));
        assertEquals(" ", tile(R.id.letters_container_2, 1).getText().toString());
        assertEquals("0", tilePoints(R.id.letters_container_2, 1));
        assertEquals(View.GONE, home.findViewById(R.id.contains_hint).getVisibility());

        // The contains row had focus, so the back key removes its last tile, the blank.
        tap(R.id.letter_back);
        assertEquals(1, row(R.id.letters_container_2).getChildCount());

        tap(R.id.ends_with, R.id.letter_s);
        // Tiles in the starts and ends rows are half as wide as contains tiles and show no points.
        assertEquals(tile(R.id.letters_container_2, 0).getLayoutParams().width / 2,
                tile(R.id.ends_with_inner_view, 0).getLayoutParams().width);
        assertEquals("", tilePoints(R.id.ends_with_inner_view, 0));
        // Focus is now on ends, so back empties that row and its hint shows again.
        tap(R.id.letter_back);
        assertEquals(0, row(R.id.ends_with_inner_view).getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ends_with_hint).getVisibility());
    }

    @Test
    public void tappingATileRemovesItsLetter() {
        openHome(R.id.any_order);
        tap(R.id.letters_container, R.id.letter_t, R.id.letter_a, R.id.letter_c);
        assertEquals(new HashSet<>(Arrays.asList("Act(5)", "Cat(5)", "At(2)")), new HashSet<>(results()));
        // Focus moves to starts, yet tapping a contains tile still removes that tile, here the T
        // at index 0.
        tap(R.id.starts_with);
        tile(R.id.letters_container_2, 0).performClick();
        idle();
        assertEquals(2, row(R.id.letters_container_2).getChildCount());
        assertEquals("A", tile(R.id.letters_container_2, 0).getText().toString());
        assertEquals(new ArrayList<String>(), results());
        // The tap focussed the contains row again, so the next key goes there.
        tap(R.id.letter_s);
        assertEquals("S", tile(R.id.letters_container_2, 2).getText().toString());
        assertEquals(Arrays.asList("As(2)"), results());
    }

    @Test
    public void clearEmptiesEveryRow() {
        openHome(R.id.any_order);
        // Keys go to the row tapped last: A into contains, C into starts, T into ends.
        tap(R.id.letters_container, R.id.letter_a, R.id.starts_with, R.id.letter_c, R.id.ends_with, R.id.letter_t);
        assertEquals(Arrays.asList("Cat(5)"), results());
        tap(R.id.clear);
        for (int id : new int[]{R.id.letters_container_2, R.id.starts_with_inner_view, R.id.ends_with_inner_view}) {
            assertEquals(0, row(id).getChildCount());
        }
        for (int id : new int[]{R.id.contains_hint, R.id.starts_with_hint, R.id.ends_with_hint}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        assertEquals(0, results().size());
    }

    @Test
    public void anyOrderUsesBlanksBetweenTheStartAndEndLetters() {
        openHome(R.id.any_order);
        tap(R.id.letters_container, R.id.letter_a, R.id.letter_empty, R.id.starts_with, R.id.letter_c,
                R.id.ends_with, R.id.letter_t);
        // c?t and c??t, with one letter a and one blank: cot or cost would need an o or two blanks.
        assertEquals(new HashSet<>(Arrays.asList("Cat(5)", "Cut(5)", "Cart(6)", "Cast(6)", "Coat(6)")),
                new HashSet<>(results()));
        // A blank typed first is kept for the letter that no tile covers: the h of cash.
        tap(R.id.clear, R.id.letters_container, R.id.letter_empty, R.id.letter_c, R.id.letter_a, R.id.letter_s);
        assertTrue(results().contains("Cash(9)"));
    }

    @Test
    public void positionByPositionMatchesEachLetterOrBlank() {
        openHome(R.id.position_by_position);
        // The contains row is a pattern of blank, A, blank: any letter, then A, then any letter.
        tap(R.id.letters_container, R.id.letter_empty, R.id.letter_a, R.id.letter_empty, R.id.starts_with, R.id.letter_c);
        // With C in starts, only the words that begin with it remain.
        assertEquals(new HashSet<>(Arrays.asList("Can(5)", "Cap(7)", "Car(5)", "Cat(5)")), new HashSet<>(results()));
        // T in ends must be the last letter, leaving only cat.
        tap(R.id.ends_with, R.id.letter_t);
        assertEquals(Arrays.asList("Cat(5)"), results());
        // The back key drops the last letter, not an earlier equal one: A T A less the last A is "at".
        tap(R.id.clear, R.id.letters_container, R.id.letter_a, R.id.letter_t, R.id.letter_a, R.id.letter_back);
        assertEquals(Arrays.asList("At(2)"), results());
    }

    @Test
    public void theSpinnerSortsByPointsLengthOrAlphabet() {
        openHome(R.id.any_order);
        tap(R.id.letters_container, R.id.letter_c, R.id.letter_a, R.id.letter_t, R.id.letter_s);
        Spinner spinner = home.findViewById(R.id.spinner);
        // Position 0 sorts by points, highest first; Cast is the only six-point word here.
        List<String> byPoints = sortedBy(spinner, 0, Comparator.comparingInt((String row) -> -points(row)));
        assertEquals("Cast(6)", byPoints.get(0));
        // Position 1 sorts by word length, longest first; the index of '(' equals the word's
        // length.
        List<String> byLength = sortedBy(spinner, 1, Comparator.comparingInt((String row) -> -row.indexOf('(')));
        assertEquals("Cast(6)", byLength.get(0));
        // Position 2 sorts alphabetically on the shown text, so As comes before At and Cast before
        // Cat.
        List<String> alphabetical = sortedBy(spinner, 2, Comparator.naturalOrder());
        assertEquals(Arrays.asList("Act(5)", "As(2)", "At(2)", "Cast(6)", "Cat(5)", "Sat(3)"), alphabetical);

        // The choice is remembered.
        openHome(R.id.any_order);
        assertEquals(2, ((Spinner) home.findViewById(R.id.spinner)).getSelectedItemPosition());
    }

    @Test
    public void tappingAResultShowsItsDefinitions() {
        openHome(R.id.position_by_position);
        tap(R.id.letters_container, R.id.letter_a, R.id.letter_c, R.id.letter_t);
        RecyclerView recyclerView = home.findViewById(R.id.result_container);
        // Clicking a row shows the definition dialog, found by the tag updatetodofragment.
        recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("updatetodofragment");
        View view = dialog.getView();
        assertEquals("act", ((TextView) view.findViewById(R.id.word)).getText().toString());
        // Each entry shows as Type: definition, with the type capitalised and a blank line between
        // entries; the word itself stays lower case.
        assertEquals("Noun: a thing that someone does\n\nVerb: to do something or to play a part on stage",
                ((TextView) view.findViewById(R.id.definition)).getText().toString());

        // One click sound serves every row, and it is released when a new search replaces the list.
        MediaPlayer sound = ReflectionHelpers.getField(recyclerView.getAdapter(), "clickSound");
        // Binding every row again through results() must not create a new player.
        results();
        assertSame(sound, ReflectionHelpers.getField(recyclerView.getAdapter(), "clickSound"));
        tap(R.id.letter_s);
        // A released MediaPlayer is in state END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
    }

    @Test
    public void theThemeLabelCyclesTheThemesAndKeepsTheTiles() {
        openHome(R.id.any_order);
        assertEquals("Sun", text(R.id.theme));
        tap(R.id.letters_container, R.id.letter_z, R.id.theme);
        assertEquals("Forest", text(R.id.theme));
        assertEquals("Z", tile(R.id.letters_container_2, 0).getText().toString());
        // The theme is kept in the same "data" preferences as the search mode; after one tap from
        // Sun the stored value is 2, and the typed Z tile is still there.
        assertEquals(2, home.getSharedPreferences("data", Context.MODE_PRIVATE).getInt("theme", 0));

        // A new Home starts with the stored theme, and the label goes Sun, Forest, Sea and back to
        // Sun.
        openHome(R.id.any_order);
        assertEquals("Forest", text(R.id.theme));
        tap(R.id.theme);
        assertEquals("Sea", text(R.id.theme));
        tap(R.id.theme);
        assertEquals("Sun", text(R.id.theme));
    }

    @Test
    public void leavingTheAppShowsTheRowsAndTenWordsInPictureInPicture() {
        openHome(R.id.any_order);
        tap(R.id.letters_container, R.id.letter_s, R.id.letter_t, R.id.letter_a, R.id.letter_r, R.id.letter_e);
        // S T A R E in any order gives 24 words, more than the ten that picture-in-picture shows.
        assertEquals(24, results().size());
        // userLeaving raises the leave hint, which puts Home into picture-in-picture; the
        // mode-change callback is then called by hand.
        controller.userLeaving();
        assertTrue(home.isInPictureInPictureMode());

        home.onPictureInPictureModeChanged(true, new Configuration());
        assertEquals(View.GONE, home.findViewById(R.id.letters_container).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.keyboard).getVisibility());
        // Each contains letter is followed by a space; the empty ends row shows only its label.
        assertEquals("Contains:S T A R E ", text(R.id.contains_pip));
        assertEquals("Ends:", text(R.id.ends_with_pip));
        // The pip list spreads ten of the words over three lines; joining the lines and splitting
        // on runs of spaces counts them.
        String[] lines = text(R.id.result_container_pip).split("\n");
        assertEquals(3, lines.length);
        assertEquals(10, String.join(" ", lines).trim().split(" +").length);

        home.onPictureInPictureModeChanged(false, new Configuration());
        assertEquals(View.VISIBLE, home.findViewById(R.id.letters_container).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.result_container_pip).getVisibility());

        // Back from picture-in-picture the keyboard shows; before any row is tapped its keys go to contains.
        openHome(R.id.any_order);
        controller.userLeaving();
        home.onPictureInPictureModeChanged(true, new Configuration());
        home.onPictureInPictureModeChanged(false, new Configuration());
        tap(R.id.letter_a);
        assertEquals("A", tile(R.id.letters_container_2, 0).getText().toString());
    }

    @Test
    public void aDraggedTileMovesToTheContainsRowOrComesBack() {
        openHome(R.id.any_order);
        tap(R.id.letters_container, R.id.letter_a, R.id.starts_with, R.id.letter_c, R.id.letter_o);
        View tile = row(R.id.starts_with_inner_view).getChildAt(0);
        // The tile's long-click listener is installed here before the tile is long-clicked.
        home.longClickListenerForLetter(tile);
        tile.performLongClick();
        assertEquals(View.INVISIBLE, tile.getVisibility());
        Point size = new Point();
        new MaskDragShadowBuilder(tile).onProvideShadowMetrics(size, new Point());
        // The drag shadow is twice the tile's width and height.
        assertEquals(new Point(tile.getWidth() * 2, tile.getHeight() * 2), size);

        // View offers no getter for its drag listener, so it is read from the private listener
        // info.
        View.OnDragListener drop = ReflectionHelpers.getField(
                ReflectionHelpers.getField(row(R.id.letters_container_2), "mListenerInfo"), "mOnDragListener");
        ClipData data = new ClipData("Test Data", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, new ClipData.Item("Test Data"));
        // Returning true for DRAG_STARTED is how the contains row accepts the drag.
        assertTrue(drop.onDrag(row(R.id.letters_container_2), drag(DragEvent.ACTION_DRAG_STARTED, tile, data, false)));
        // On DROP the listener moves the view held as local state into the contains row and shows
        // it again.
        drop.onDrag(row(R.id.letters_container_2), drag(DragEvent.ACTION_DROP, tile, data, false));
        assertEquals(row(R.id.letters_container_2), tile.getParent());
        assertEquals(View.VISIBLE, tile.getVisibility());

        // After the C moved away, the O is the first tile of the starts row.
        View other = row(R.id.starts_with_inner_view).getChildAt(0);
        home.longClickListenerForLetter(other);
        other.performLongClick();
        // A drag that ends with result false, meaning nothing was dropped, leaves the tile in its
        // row and makes it visible again.
        drop.onDrag(row(R.id.letters_container_2), drag(DragEvent.ACTION_DRAG_ENDED, other, data, false));
        assertEquals(row(R.id.starts_with_inner_view), other.getParent());
        assertEquals(View.VISIBLE, other.getVisibility());
    }

    /**
     * The local state carries the dragged tile; result says whether a drop was accepted, as
     * getResult reports for DRAG_ENDED.
     */
    private static DragEvent drag(int action, View tile, ClipData data, boolean result) {
        return DragEventBuilder.newBuilder().setAction(action).setLocalState(tile).setClipData(data)
                .setClipDescription(data.getDescription()).setResult(result).build();
    }

    @Test
    public void theDrawersSettingsEntryOpensTheSettingsDialog() {
        openHome(R.id.any_order);
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        drawer.openDrawer(GravityCompat.START);
        idle();
        ListView menu = home.findViewById(R.id.left_drawer);
        assertEquals("Settings", menu.getAdapter().getItem(0));
        // Clicking position 0 of the drawer list opens the settings dialog under the tag
        // "settings".
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        idle();
        assertTrue(settings().getDialog().isShowing());
    }

    private SettingsFragment settings() {
        return (SettingsFragment) home.getSupportFragmentManager().findFragmentByTag("settings");
    }

    private SettingsFragment openSettings() {
        openHome(R.id.any_order);
        // Calls the drawer action directly instead of opening the drawer.
        MenuPane.menu(home, 0);
        idle();
        return settings();
    }

    @Test
    public void theSettingsButtonsStoreTheirChoices() {
        SettingsFragment settings = openSettings();
        View view = settings.getView();
        SharedPreferences preferences = home.getSharedPreferences("singlePlayer", Context.MODE_PRIVATE);

        view.findViewById(R.id.sound).performClick();
        // Each getBoolean default is the opposite of the expected value, so the assertion holds
        // only if the click wrote the key.
        assertFalse(preferences.getBoolean("sound", true));
        // The button background shows the state: disabled when off, purple when on.
        assertEquals(R.drawable.button_round_disabled, shadowOf(view.findViewById(R.id.sound).getBackground()).getCreatedFromResId());
        view.findViewById(R.id.sound).performClick();
        assertTrue(preferences.getBoolean("sound", false));
        assertEquals(R.drawable.button_round_purple_2, shadowOf(view.findViewById(R.id.sound).getBackground()).getCreatedFromResId());

        // Share copies a link to the clipboard and confirms with a toast.
        view.findViewById(R.id.share_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("https://"));
        assertEquals("Link Copied", ShadowToast.getTextOfLatestToast());

        // Choosing six words stores 6 as currentGame and dismisses the dialog once the main looper
        // runs.
        view.findViewById(R.id.six_words).performClick();
        idle();
        assertEquals(6, preferences.getInt("currentGame", 0));
        assertFalse(settings.isAdded());
    }

    @Test
    public void closeWaitsForTheClickSound() {
        SettingsFragment settings = openSettings();
        // Close does not dismiss at once; with the 100 ms duration that AppTest gives every sound,
        // the dialog is gone within 200 ms of looper time.
        settings.getView().findViewById(R.id.close).performClick();
        idle();
        assertTrue(settings.isAdded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(settings.isAdded());
    }
}
