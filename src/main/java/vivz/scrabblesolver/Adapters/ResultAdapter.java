package vivz.scrabblesolver.Adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import vivz.scrabblesolver.Interfaces.WordClick;
import vivz.scrabblesolver.Model.ScrabbleData;
import vivz.scrabblesolver.R;
import vivz.scrabblesolver.Scrabble_Application;

/**
 * Shows each ScrabbleData word with its score and reports taps by list position through WordClick.
 */
public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.RecyclerViewHolder>{

    static public String TAG = "ResultAdapter";

    //List of all the scrabble data objects
    //Each object corresponds to respective list item
    ArrayList<ScrabbleData> scrabbleData = new ArrayList<>();
    Context parentContext;
    /**
     * Shared by all holders: made with the first one, released when the adapter leaves its list.
     */
    MediaPlayer clickSound;

    //Custom interface to listen for user actions
    //onItemClick
    WordClick listener;
    Scrabble_Application application;

    //Initialize the scrabble data array list and set
    //Custom interface
    public ResultAdapter(ArrayList<ScrabbleData> scrabbleData, WordClick listener){
        // The list is kept by reference, so getItemCount and onBind read whatever it holds at that
        // time.
        this.scrabbleData = scrabbleData;
        this.listener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_recycler_view, parent, false);
        Log.e(TAG, "In onCreateViewHolder");
        parentContext = parent.getContext();
        application =  (Scrabble_Application)parentContext.getApplicationContext();
        //Pass the view to the view holder
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);

        //Create the sound to play when an item is clicked
        if (clickSound == null) {
            clickSound = MediaPlayer.create(parent.getContext(),R.raw.keyboard_click);
        }
        return viewHolder;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (clickSound != null) {
            clickSound.release();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        Log.e(TAG, "onBindViewHolder");
        holder.onBind(holder, position);
    }


    @Override
    public int getItemCount() {
        Log.e(TAG, "getItemCount");
        return scrabbleData.size();
    }

    public void setTheme(View v){
    }

    //Custom view holder
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView title;
        String word;
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            Log.e(TAG, "RecyclerViewHolder");
            //Find the resultant word text view from R
            title = itemView.findViewById(R.id.result);
            //Set on click listener for the view holder
            itemView.setOnClickListener(this);
        }
        public void onBind(RecyclerViewHolder holder, int position){
            // Words must be non-empty, since substring(0,1) throws on an empty string.
            String word = scrabbleData.get(position).getWord();
            // "cat" shows as "Cat" followed by its points in brackets; Locale.ROOT keeps the
            // capital the same in every device language.
            holder.title.setText(word.substring(0,1).toUpperCase(Locale.ROOT) + word.substring(1) +
                    "(" + ScrabbleData.calculate_points(word) + ")");
        }


        /**
         * getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is removed or not
         * yet laid out, and that value is passed on unchanged.
         */
        @Override
        public void onClick(View v) {
            //Get the position of the item which was clicked
            final int position = getAdapterPosition();
            //Play the sound
            clickSound.start();
            //Pass the current position
            listener.onWordClicked(position);
        }
    }
}
