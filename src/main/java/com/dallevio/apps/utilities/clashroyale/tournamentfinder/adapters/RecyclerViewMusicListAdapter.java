/*
 * Lists named entries with an image, an uppercase name and a sound count, and reports row taps to
 * a ChangeBrawlerListener. onBindViewHolder stores the bound position in the holder and sets a
 * click listener on the row's content layout. That listener passes the lowercase name and the
 * holder's stored position to ChangeBrawker.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.ChangeBrawlerListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.MusicListModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecyclerViewMusicListAdapter extends RecyclerView.Adapter<RecyclerViewMusicListAdapter.ViewHolder> implements View.OnClickListener {
    private List<MusicListModel> listBrawlersModel;
    private Context context;
    String defaultBackgroundColor="#d8d8d8";
    /**
     * Supplied by the caller and called on every row tap; a null listener would fail only when a
     * row is tapped.
     */
    private ChangeBrawlerListener changeBrawlerListener;


    public RecyclerViewMusicListAdapter(List<MusicListModel> listBrawlersModel, Context context,
                                        ChangeBrawlerListener listener) {
        this.listBrawlersModel = listBrawlersModel;
        this.context = context;
        this.changeBrawlerListener=listener;
    }

    @Override
    public int getItemCount() {
        if (listBrawlersModel!=null)
            return listBrawlersModel.size();
        return 0;
    }




    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Stored so the click listener can pass the position this holder was last bound to.
        holder.position = position;

        // The image link formats the linkCards template with the lowercased name, so "Shelly" is
        // requested as "shelly".
        String link = String.format(context.getString(R.string.linkCards), listBrawlersModel.get(position).getName().toLowerCase());
        Picasso.get().load(link).into(holder.legendImage);
        holder.nameText.setText(listBrawlersModel.get(position).getName().toUpperCase());
        // The sound count is converted to a string and inserted into the sounds template.
        holder.soundsText.setText(String.format(context.getResources().getString(R.string.sounds), String.valueOf(listBrawlersModel.get(position).getSound())));
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is lowercased here as well, matching the form used for the image link.
                changeBrawlerListener.ChangeBrawker(listBrawlersModel.get(position).getName().toLowerCase(),holder.position);
            }
        });
    }




    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_brawlers_music_list,null);
        return new ViewHolder(view);
    }

    @Override
    public void onClick(View v) {

    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * Holds 0 until the first bind, then the position of the latest bind.
         */
        int position = 0;
        ImageView legendImage;
        LinearLayout contentLayout;
        TextView nameText, soundsText;

        public ViewHolder(View itemView){

            super(itemView);
            legendImage = itemView.findViewById(R.id.imgLegend);
            contentLayout = itemView.findViewById(R.id.linContent);
            nameText = itemView.findViewById(R.id.txtName);
            soundsText = itemView.findViewById(R.id.txtSounds);


        }

    }

    private void refreshColorsBG(){

    }
}
