/*
 * Binds favourite songs to rows showing a serial number, song name, singer, heart icon and
 * thumbnail, and forwards taps to the hosting activity. The constructor casts the context to
 * favSelection, so the context must implement it, as FavActivity does. A row tap reports the song
 * id for playback. A heart tap flips the row's flag in the list, redraws, and reports the id with
 * a flag code for the server request.
 */
package com.zenvolia.ui.fav;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvolia.model.songResponse;
import com.belnetia.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class favAdapter extends RecyclerView.Adapter<favAdapter.songViewHolder> {
    /**
     * Obtained by casting the context; a context that does not implement favSelection makes the
     * constructor throw ClassCastException.
     */
    private favSelection caller;
    private Context context;
    /**
     * The list is held by reference, so flag changes made in the heart handler alter the list the
     * activity passed in.
     */
    private List<songResponse> songList;
    public favAdapter(Context context, List<songResponse> songList) {
        this.context = context;
        this.songList = songList;
        this.caller = ((favSelection) context);
    }
    @Override
    public int getItemCount() {
        return songList.size();
    }
    @Override
    public void onBindViewHolder(songViewHolder holder, int position) {
        songResponse song = songList.get(position);
        // Serial numbers start at 1: position 0 shows "1." and position 4 shows "5.".
        int i=position+1;
        holder.serialNo.setText(i +"." );
        holder.songName.setText(song.getSongname());
        holder.singerName.setText(song.getSingername());
        // Only the string "true", in any letter case, shows the filled heart; any other value
        // shows the unliked icon.
        if(song.getActiveflag().equalsIgnoreCase("true")){
            holder.likeIv.setImageResource(R.drawable.heart);
        }else{
            holder.likeIv.setImageResource(R.drawable.unlike);
        }
        // The same drawable serves as the placeholder while loading and as the fallback when the
        // image fails to load.
        Picasso.with(context).load(song.getSongimageurl()).placeholder(R.mipmap.four)
                .error(R.mipmap.four).into(holder.thum);
    }

    @Override
    public songViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fav_list,parent,false);
        return new songViewHolder(rowView);
    }
    public class songViewHolder extends RecyclerView.ViewHolder {
        public TextView songName,singerName,serialNo;
        public CircleImageView thum;
        private ImageView likeIv;
        public songViewHolder(View rowView) {
            super(rowView);
            songName = rowView.findViewById(R.id.songName);
            serialNo  = rowView.findViewById(R.id.sIno);
            // The text views are selected so that long names can scroll as a marquee when the
            // layout enables it.
            songName.setSelected(true);
            singerName = rowView.findViewById(R.id.singerName);
            singerName.setSelected(true);
            likeIv = rowView.findViewById(R.id.like);
            thum = rowView.findViewById(R.id.thumabliImage);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's index in songList at the moment of the
                    // tap, not the position it was bound at.
                    caller.favselectedSong(songList.get(getAdapterPosition()).getSongid());
                }
            });

            likeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("like", "onClick() called with: v = [" + v + "]");

                    // Example: a row with flag "true" becomes "false" and sends code "1", while a
                    // row with "false" becomes "true" and sends "0". The flag changes before the
                    // request, so the heart updates at once through notifyDataSetChanged.
                    if (songList.get(getAdapterPosition()).getActiveflag().equalsIgnoreCase("true")) {
                        songList.get(getAdapterPosition()).setActiveflag("false");
                        caller.unlikeSong(songList.get(getAdapterPosition()).getSongid(),"1");
                        notifyDataSetChanged();
                    } else {
                        songList.get(getAdapterPosition()).setActiveflag("true");
                        caller.unlikeSong(songList.get(getAdapterPosition()).getSongid(),"0");
                        notifyDataSetChanged();

                    }
                }
            });
        }
    }
    /**
     * Implemented by the hosting context: favselectedSong receives the tapped song id, and
     * unlikeSong receives the song id and the flag code chosen by the heart handler.
     */
    public interface favSelection{
        void favselectedSong(String songId);
        void unlikeSong(String songId,String Activeflag);
    }
}
