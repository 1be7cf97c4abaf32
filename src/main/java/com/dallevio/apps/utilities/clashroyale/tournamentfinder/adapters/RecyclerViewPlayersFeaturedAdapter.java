/*
 * Shows featured players as rows with name, level, arena image, clan name and badge, player icon
 * and trophies. Each image is loaded by Picasso from a URL made by formatting a string resource
 * with an id or the player tag. The Go button counts an interstitial through Utilities and passes
 * the row's cleaned tag to MainActivity.processProfileFromTopFragment. Because of that call, the
 * context must be a MainActivity. The adapter holds the caller's list by reference.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.PlayerFeaturedModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Utilities;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecyclerViewPlayersFeaturedAdapter extends RecyclerView.Adapter<RecyclerViewPlayersFeaturedAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<PlayerFeaturedModel> toShowPlayerFeaturedModelList;

    private RecyclerView recyclerView;
    private RecyclerViewPlayersFeaturedAdapter mAdapter;
    private int position;
    private final int MAX_ITEMS = 10;

    public RecyclerViewPlayersFeaturedAdapter(List<PlayerFeaturedModel> toShowPlayerFeaturedModelList, Context context, final RecyclerView recyclerView) {
        this.toShowPlayerFeaturedModelList = toShowPlayerFeaturedModelList;
        this.context = context;
        this.recyclerView = recyclerView;


    }

    @Override
    public int getItemCount() {

        // The list is stored as given, so this null check covers a null from the constructor or
        // from the setter.
        return toShowPlayerFeaturedModelList != null ? toShowPlayerFeaturedModelList.size() : 0;
    }

    public List<PlayerFeaturedModel> getToShowPlayerFeaturedModelList() {
        return toShowPlayerFeaturedModelList;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    /**
     * Replaces the reference without notifying the RecyclerView; rows change only after a notify
     * call.
     */
    public void setToShowPlayerFeaturedModelList(List<PlayerFeaturedModel> toShowPlayerFeaturedModelList) {
        this.toShowPlayerFeaturedModelList = toShowPlayerFeaturedModelList;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {


        holder.nameView.setText(toShowPlayerFeaturedModelList.get(i).getName());

        // The level text is set only for levels above 0; other levels show none.
        if (toShowPlayerFeaturedModelList.get(i).getExpLevel() > 0)
            holder.levelView.setText(String.valueOf(toShowPlayerFeaturedModelList.get(i).getExpLevel()));
        else
            holder.levelView.setText("");

        // An arena id of 0 hides the image but keeps its space. Other ids make the view visible,
        // but an image is loaded only for ids above 54000011; lower ids show an empty image.
        if (toShowPlayerFeaturedModelList.get(i).getArena_id() != 0) {
            holder.arenaView.setVisibility(View.VISIBLE);
            if (toShowPlayerFeaturedModelList.get(i).getArena_id() > 54000011) {
                // The arena id is placed into the linkLeagues format string to build the image
                // URL.
                String url = String.format(context.getString(R.string.linkLeagues), String.valueOf(toShowPlayerFeaturedModelList.get(i).getArena_id()));

                Picasso.get().load(url).into(holder.arenaView);
            } else {
                // Cancelling stops a load that is still pending for an earlier item in this
                // recycled view from filling it later.
                Picasso.get().cancelRequest(holder.arenaView);
                holder.arenaView.setImageDrawable(null);
            }
        } else
            holder.arenaView.setVisibility(View.INVISIBLE);

        // A non-empty clan name is shown; an empty one removes the clan text with GONE.
        if (!toShowPlayerFeaturedModelList.get(i).getClan_name().isEmpty()) {
            holder.clanView.setText(toShowPlayerFeaturedModelList.get(i).getClan_name());
            holder.clanView.setVisibility(View.VISIBLE);
        } else
            holder.clanView.setVisibility(View.GONE);


        // The badge image is loaded only for badge ids above 0 and is hidden with GONE otherwise.
        if (toShowPlayerFeaturedModelList.get(i).getClan_badgeId() > 0) {
            String url = String.format(context.getString(R.string.linkBadges), String.valueOf(toShowPlayerFeaturedModelList.get(i).getClan_badgeId()));

            holder.clanBadgeView.setVisibility(View.VISIBLE);
            Picasso.get().load(url).into(holder.clanBadgeView);

        } else
            holder.clanBadgeView.setVisibility(View.GONE);


        if (!toShowPlayerFeaturedModelList.get(i).getTag().isEmpty()) {

            // The tag goes into the linkPlayer URL without its '#', e.g. "#ABC123" becomes
            // "ABC123".
            String url = String.format(context.getString(R.string.linkPlayer), toShowPlayerFeaturedModelList.get(i).getTag().replace("#", ""));
            Picasso.get().load(url).into(holder.iconView);


        } else {
            // An empty tag cancels any pending icon load and clears the image, so a recycled row
            // does not show the previous player's icon.
            Picasso.get().cancelRequest(holder.iconView);
            holder.iconView.setImageDrawable(null);
        }


        holder.trophiesView.setText(String.valueOf(toShowPlayerFeaturedModelList.get(i).getTrophies()));



        // The tag is kept on the holder, and the Go listener reads it when tapped, so the tap
        // always uses the tag from the latest bind of this holder.
        holder.tag = Utilities.replaceAllNonAlphanumeric(toShowPlayerFeaturedModelList.get(i).getTag());

        holder.goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cast to MainActivity throws ClassCastException if the adapter was built with
                // any other context.
                Utilities.AddInterstitialWithCount(context);
                ((MainActivity) context).processProfileFromTopFragment(holder.tag);
            }
        });

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_featured_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Holds one player_featured_item row's views, plus the tag last bound to the row for the Go
     * button.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView levelView;
        TextView tagView;

        ImageView iconView;

        ImageView arenaView;
        TextView clanView;
        TextView trophiesView;

        ImageView clanBadgeView;
        Button goButton;
        String tag;

        public ViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.txtName);

            levelView = itemView.findViewById(R.id.txtLevel);

            tagView = itemView.findViewById(R.id.txtTag);
            goButton = itemView.findViewById(R.id.buttonGo);

            iconView = itemView.findViewById(R.id.imgIcon);
            arenaView = itemView.findViewById(R.id.imgArena);
            clanView = itemView.findViewById(R.id.txtClan);
            trophiesView = itemView.findViewById(R.id.txtTrophies);

            clanBadgeView= itemView.findViewById(R.id.imgClanBadge);
        }
    }
}
