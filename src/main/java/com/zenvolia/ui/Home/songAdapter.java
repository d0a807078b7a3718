/*
 * Shows a list of songs in a RecyclerView, one row per songResponse, with the title, the singer
 * name and a round image that Picasso loads from the song's image URL. The adapter holds the
 * caller's list without copying it, so the item count and bound rows always reflect its current
 * contents. A row tap reaches the hosting context through songSelection as the row's adapter
 * position turned into a string. The context passed in must implement songSelection, because the
 * constructor casts it.
 */
package com.zenvolia.ui.Home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvolia.model.songResponse;
import com.belnetia.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class songAdapter extends RecyclerView.Adapter<songAdapter.songViewHolder> {
    private List<songResponse> songList;
    private Context context;
    private songSelection caller;
    /**
     * Gets the tapped row's position as a decimal string, for example "2" for the third row.
     */
    public interface songSelection { //android callback event
        void selectedSong(String selpos);
    }
    public class songViewHolder extends RecyclerView.ViewHolder  {
        public TextView title,singerName;
        public CircleImageView songImageView;
        public songViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            singerName = view.findViewById(R.id.singerName);
            songImageView = view.findViewById(R.id.songIm);
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The position is read at tap time, not bind time, so it stays right after
                    // rows shift; during a pending removal getAdapterPosition can give
                    // RecyclerView.NO_POSITION, which arrives as "-1".
                    caller.selectedSong(String.valueOf( getAdapterPosition()));
                }
            });
        }
    }
    public songAdapter(Context context,List<songResponse> songList) {
        this.context = context;
        this.songList = songList;
        // Throws ClassCastException here if the context does not implement songSelection.
        this.caller = (songSelection) context; // caller =(android) inflating class
    }
    @Override
    public songViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are applied.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_songs_row_list, parent, false);
        return new songViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(songViewHolder holder, int position) {
        songResponse res = songList.get(position);
        holder.title.setText(res.getSongname());
        holder.singerName.setText(res.getSingername());
        // fit() waits until the image view is measured and scales to its size. The same mipmap is
        // shown while loading and when the load fails.
        Picasso.with(context).load(res.getSongimageurl())
                .fit()
                .centerCrop()
                .placeholder(R.mipmap.four)
                .error(R.mipmap.four)
                .into(holder.songImageView);
    }

    @Override
    public int getItemCount() {
        return songList.size();
    }
}
