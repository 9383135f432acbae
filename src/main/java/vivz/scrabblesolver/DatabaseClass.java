/*
 * Stores a word list in a SQLite table and reads it back. Insert_data fills the table from a
 * comma-separated raw resource inside one transaction; get_data looks up a single word, and
 * get_word_list loads every row into nested maps keyed by length and word. Both readers build
 * their ScrabbleData through read_entry, and each method closes the database it opened before
 * returning.
 */
package vivz.scrabblesolver;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vivz.scrabblesolver.Model.ScrabbleData;

public class DatabaseClass extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which drops
     * every stored word, so Insert_data has to run again to refill the table.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "English";
    private static final String KEY_ID = "id";
    private static final String KEY_Word = "word";
    private static final String KEY_Type = "word_type";
    /**
     * The INSERT in Insert_data spells these column names out as literal text, so renaming a
     * constant here also needs that string changed.
     */
    private static final String KEY_Defination = "word_defination3";
    private static final String KEY_Points = "points";
    public static String TAG = "DatabaseClass";
    Context context;
    static final String DATABASE_NAME = "Words";

    /**
     * The Context is kept so Insert_data can open the raw word file later.
     */
    public DatabaseClass(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * SQLiteOpenHelper calls this only when the database has no schema yet; because id is INTEGER
     * PRIMARY KEY and inserts leave it out, rows get increasing ids in insertion order, which
     * get_word_list relies on.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_WORD_TABLE = "CREATE TABLE " + TABLE + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_Word + " TEXT,"
                + KEY_Type + " TEXT," + KEY_Defination + " TEXT,"
                + KEY_Points + " INTEGER" + ");";
        db.execSQL(CREATE_WORD_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);

        // Create tables again
        onCreate(db);
    }

    public void Insert_data() {
        Log.e(TAG, " in insert data");
        SQLiteDatabase db = getWritableDatabase();
        // The stream is closed when the try ends, on success or error.
        try (InputStream is = context.getResources().openRawResource(R.raw.word_defination)) {

            String line;
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            // Every insert shares this one transaction, so the rows are committed together at the
            // end instead of once per row.
            db.beginTransaction();
            String[] details;
            // Each line holds: word,word_type,definition
            while ((line = reader.readLine()) != null) {
                // The limit of 3 keeps commas inside the definition, e.g. "cat,noun,a small, furry
                // pet" gives "cat", "noun" and "a small, furry pet"; a line with fewer than two
                // commas makes the index below throw, which the catch logs before the commit is
                // reached.
                details=line.split(",",3);
                SQLiteStatement insert = db.compileStatement("Insert into "+TABLE+" (word,word_type,word_defination3) VALUES  (?,?,?)");
                // Only the word is lowercased and trimmed, so "Cat " is stored as "cat" and
                // get_data("Cat") finds nothing.
                insert.bindString(1, details[0].toLowerCase().trim());
                insert.bindString(2, details[1]);
                insert.bindString(3, details[2]);
                insert.executeInsert();
            }
            // Without this mark, endTransaction would roll back every insert.
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }



    public ScrabbleData get_data(String value) {
        Log.e(TAG, "value" + value);
        // LIMIT 1 returns only the first matching row even when the word appears several times.
        String query = "SELECT *  FROM " + TABLE + " where word = ? LIMIT 1";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(query, new String[]{value});
        // moveToFirst is false on an empty result, so an unknown word yields null.
        ScrabbleData data = cursor.moveToFirst() ? read_entry(cursor) : null;
        cursor.close();
        db.close();
        return data;
    }

    /**
     * Every entry, keyed by word length, then word, each word to its entries in file order.
     */
    public Map<Integer, Map<String, List<ScrabbleData>>> get_word_list() {
        Map<Integer, Map<String, List<ScrabbleData>>> wordList = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE + " ORDER BY " + KEY_ID, null);
        while (cursor.moveToNext()) {
            ScrabbleData entry = read_entry(cursor);
            // Inner maps and lists are created on first use, e.g. two "cat" rows end up as
            // map[3]["cat"] holding both entries in id order.
            wordList.computeIfAbsent(entry.getWord().length(), length -> new HashMap<>())
                    .computeIfAbsent(entry.getWord(), word -> new ArrayList<>()).add(entry);
        }
        cursor.close();
        db.close();
        return wordList;
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException if a column is missing; the points
     * column is never read.
     */
    private ScrabbleData read_entry(Cursor cursor) {
        return new ScrabbleData(cursor.getString(cursor.getColumnIndexOrThrow(KEY_Word)),
                cursor.getString(cursor.getColumnIndexOrThrow(KEY_Type)),
                cursor.getString(cursor.getColumnIndexOrThrow(KEY_Defination)));
    }
}
