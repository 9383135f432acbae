/*
 * Shows a full-width, immersive dialog for choosing a game size, toggling the click sound and
 * copying a share link. onCreateView inflates the layout, finds the views, opens the
 * "singlePlayer" preferences and creates the click player; onStart, which runs after it, attaches
 * every listener, and onDestroyView releases the player. The stored "sound" boolean, true when
 * unset, decides whether each click plays, and the size buttons write "currentGame" before
 * closing.
 */
package vivz.scrabblesolver;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

/**
 * A simple {@link DialogFragment} subclass.
 * Use the {@link SettingsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SettingsFragment extends DialogFragment {

    private TextView close;
    private Button fourWords;
    private Button fiveWords;
    private Button sixWords;
    private Button sevenWords;
    private ImageView sound;
    private ImageView help;
    private ImageView music;
    private ImageView share;

    private MediaPlayer keyboardClick;
    /**
     * Shared by all listeners; each write goes through commit, so the value is on disk before the
     * next line runs.
     */
    SharedPreferences preferences;


    /**
     * newInstance stores its two strings in the arguments Bundle under these keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    public SettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Putting the values in arguments rather than fields lets them survive when the framework
     * recreates the fragment through the no-argument constructor.
     */
    public static SettingsFragment newInstance(String param1, String param2) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Hides the status and navigation bars; with IMMERSIVE_STICKY a swipe shows them briefly
        // and they hide again on their own.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        fourWords = view.findViewById(R.id.four_words);
        fiveWords = view.findViewById(R.id.five_words);
        sixWords = view.findViewById(R.id.six_words);
        sevenWords = view.findViewById(R.id.seven_words);
        close = view.findViewById(R.id.close);

        sound = view.findViewById(R.id.sound);
        help = view.findViewById(R.id.help);
        share = view.findViewById(R.id.share_button);

        preferences = getContext().getSharedPreferences("singlePlayer", Context.MODE_PRIVATE);
        // This single MediaPlayer is reused for every click in the dialog; onDestroyView releases it.
        keyboardClick = MediaPlayer.create(getContext(), R.raw.keyboard_click);

        // Only the off state needs a change here; when sound is on the button keeps the background
        // it was inflated with.
        if (!(preferences.getBoolean("sound", true))) {
            sound.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_round_disabled));
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A click started just before dismiss still plays to its end.
        if (keyboardClick.isPlaying()) {
            // setOnCompletionListener replaces any listener set before, such as the close button's
            // dismiss, so the player is released once the click ends.
            keyboardClick.setOnCompletionListener(MediaPlayer::release);
        } else {
            keyboardClick.release();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog to the full screen width while keeping the window's current height
        // value.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, getDialog().getWindow().getAttributes().height);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With sound on, dismiss waits for the click to finish through the completion
                // listener; with sound off it closes at once.
                if (preferences.getBoolean("sound", true)) {
                    keyboardClick.start();
                    keyboardClick.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            dismiss();
                        }
                    });
                } else {
                    dismiss();
                }
            }
        });

        // Starts the click without waiting, then saves 4 and closes; the click keeps playing
        // because onDestroyView defers release while it plays.
        fourWords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getBoolean("sound", true)) {
                    keyboardClick.start();
                }
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("currentGame", 4);
                editor.commit();
                dismiss();
            }
        });
        // Same steps as fourWords, storing 5.
        fiveWords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getBoolean("sound", true)) {
                    keyboardClick.start();
                }
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("currentGame", 5);
                editor.commit();
                dismiss();
            }
        });

        // Same steps as fourWords, storing 6.
        sixWords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getBoolean("sound", true)) {
                    keyboardClick.start();
                }
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("currentGame", 6);
                editor.commit();
                dismiss();
            }
        });

        // Same steps as fourWords, storing 7.
        sevenWords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getBoolean("sound", true)) {
                    keyboardClick.start();
                }
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("currentGame", 7);
                editor.commit();
                dismiss();
            }
        });

        // Flips the stored flag and plays no click; e.g. a stored true becomes false and the
        // button turns to the disabled background.
        sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("sound", !preferences.getBoolean("sound", true));
                editor.commit();
                // Reads back the value just committed, so the background always matches what is
                // saved.
                if (!preferences.getBoolean("sound", true)) {
                    sound.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_round_disabled));
                } else {
                    sound.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_round_purple_2));
                }
            }
        });
        // the music view is never looked up from the layout
        if (music != null) {
            music.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences.Editor editor = preferences.edit();
                    // Flips "music", treating an unset value as true; no view changes to show the
                    // new state.
                    editor.putBoolean("music", !preferences.getBoolean("music", true));
                    editor.commit();
                }
            });
        }
        // Copies a fixed store link to the clipboard under the label "Copied Text" and shows a
        // toast; unlike the size buttons it leaves the dialog open.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getBoolean("sound", true)) {
                    keyboardClick.start();
                }
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Text", "https://play.google.com/store/apps/details?id=com.wordlle");
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getContext(), "Link Copied", Toast.LENGTH_SHORT).show();
            }
        });


    }
}
