/*
 * Runs a drawer entry's action: position 0 shows the settings dialog under the tag "settings",
 * which HomeTest looks up, and any other position does nothing; the context must be an
 * AppCompatActivity for the cast.
 */
package vivz.scrabblesolver;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The actions of the left drawer's entries, by position.
 */
public class MenuPane {
    public static void menu(Context context, int position) {
        // The drawer has one entry, Settings.
        if (position == 0) {
            SettingsFragment.newInstance(null, null)
                    .show(((AppCompatActivity) context).getSupportFragmentManager(), "settings");
        }
    }
}
