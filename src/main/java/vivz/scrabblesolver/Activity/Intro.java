/*
 * Builds the app's shared word list before Home runs. onCreate reads the database once, and when
 * nothing is stored yet it runs InitializeDatabase; that task's completion callback ignores the
 * words it is handed and reads the database again, so the list always comes from the stored rows.
 * Each mode button writes type_of_combination into the "data" preferences before starting Home.
 */
package vivz.scrabblesolver.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.Map;

import vivz.scrabblesolver.AsyncTask.InitializeDatabase;
import vivz.scrabblesolver.DatabaseClass;
import vivz.scrabblesolver.Model.ScrabbleData;
import vivz.scrabblesolver.R;
import vivz.scrabblesolver.Scrabble_Application;

/**
 * Launcher: fills the app's word list from the database, loading the dictionary into it on the
 * first start, and lets the user pick the search mode before Home opens.
 */
public class Intro extends AppCompatActivity {
    Scrabble_Application application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // getApplicationContext returns the Application object, so this cast needs
        // Scrabble_Application to be the app's application class.
        application = (Scrabble_Application) getApplicationContext();

        // Keyed by word length, then by word, each word mapping to its entries; IntroTest checks
        // that shape.
        Map<Integer, Map<String, List<ScrabbleData>>> wordList = new DatabaseClass(application).get_word_list();
        if (wordList.isEmpty()) {
            // First start: the database is empty until the dictionary file is loaded into it.
            new InitializeDatabase(application, words ->
                    application.setWordList(new DatabaseClass(application).get_word_list())).execute();
        } else {
            application.setWordList(wordList);
        }

        // type_of_combination 1 matches the letters in any order, 2 position by position.
        findViewById(R.id.any_order).setOnClickListener(v -> openHome(1));
        findViewById(R.id.position_by_position).setOnClickListener(v -> openHome(2));
    }

    private void openHome(int typeOfCombination) {
        SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit();
        editor.putInt("type_of_combination", typeOfCombination);
        // commit writes before returning, so the value is stored by the time Home starts.
        editor.commit();
        startActivity(new Intent(this, Home.class));
    }
}
