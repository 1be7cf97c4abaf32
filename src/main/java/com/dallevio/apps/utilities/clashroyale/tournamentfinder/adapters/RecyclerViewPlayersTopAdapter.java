/*
 * Binds a list of top-player records to rows of the player_top_item layout, showing name, level,
 * an arena or league image, clan name and badge, rank, trophies, and the trophy change with an up
 * or down arrow. The constructor copies the given list into its own ArrayList, while
 * setToShowPlayerTopModelList stores the caller's list itself. Images come through Picasso from
 * URLs built by formatting a string resource with the record's id. Each row's go button counts an
 * interstitial through Utilities and then passes the row's cleaned tag to MainActivity, so the
 * context must be a MainActivity.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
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
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.PlayerTopModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Utilities;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewPlayersTopAdapter extends RecyclerView.Adapter<RecyclerViewPlayersTopAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Rows bound by onBindViewHolder; getItemCount treats null as empty, which can only arise
     * through the setter.
     */
    private List<PlayerTopModel> toShowPlayerTopModelList;
    private final int MAX_ITEMS = 20;
    private RecyclerViewPlayersTopAdapter mAdapter;
    private Context context;
    private RecyclerView recyclerView;
    private int position;

    public RecyclerViewPlayersTopAdapter(List<PlayerTopModel> toShowPlayerTopModelList, Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.toShowPlayerTopModelList = new ArrayList<>();
        // Copying means later changes to the caller's list are not seen here; a null argument
        // makes addAll throw NullPointerException.
        this.toShowPlayerTopModelList.addAll(toShowPlayerTopModelList);
    }

    @Override
    public int getItemCount() {
        if (toShowPlayerTopModelList != null)
            return toShowPlayerTopModelList.size();
        else return 0;
    }

    /**
     * Returns the live list, so changes made through it alter what later binds show.
     */
    public List<PlayerTopModel> getToShowPlayerTopModelList() {
        return toShowPlayerTopModelList;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    /**
     * Stores the given reference without copying it.
     */
    public void setToShowPlayerTopModelList(List<PlayerTopModel> toShowPlayerTopModelList) {
        this.toShowPlayerTopModelList = toShowPlayerTopModelList;

    }

    //Creas tu grupo principal que se repetirá
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView levelText;
        TextView tagText;
        Button goButton;
        ImageView arenaImage;
        TextView clanText;
        TextView trophiesText;
        ImageView clanBadgeImage;
        TextView rankText;
        TextView changeText;
        ImageView upArrowImage;
        ImageView downArrowImage;
        /**
         * Default text colors of the change text, kept so a bind with a non-negative change can
         * undo the red set for an earlier row.
         */
        ColorStateList changeColors;
        /**
         * Set on every bind and read when the go button is clicked, so the click uses the tag of
         * the row currently shown.
         */
        String playerTag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txtName);
            levelText = itemView.findViewById(R.id.txtLevel);
            tagText = itemView.findViewById(R.id.txtTag);
            goButton = itemView.findViewById(R.id.buttonGo);
            arenaImage = itemView.findViewById(R.id.imgArena);
            clanText = itemView.findViewById(R.id.txtClan);
            trophiesText = itemView.findViewById(R.id.txtTrophies);
            clanBadgeImage = itemView.findViewById(R.id.imgClanBadge);
            rankText = itemView.findViewById(R.id.txtRank);
            changeText = itemView.findViewById(R.id.txtChange);
            upArrowImage = itemView.findViewById(R.id.imgUpCurrencyFrom);
            downArrowImage = itemView.findViewById(R.id.imgDownCurrencyFrom);
            // Read here, before any bind, so the colors saved are the layout's own and not a red
            // left by a previous row.
            changeColors = changeText.getTextColors();

        }


    }

    //Usas el RecyclerView del Layout de donde lo usaremos para enviar el contexto
    //Y crear el LayoutInflater, pero en tu caso el parent, es el ViewGroup, por que
    //lo usaremos para inflar el layout del ViewHolder
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, the root attributes of the item layout are not resolved against the
        // RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.player_top_item, null);


        return new ViewHolder(itemView);
    }


    //Asignamos a cada elemento de nuestro ViewHolder a su correspondiente
    //datos, segun nuestra fuente de datos
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {

        viewHolder.nameText.setText(toShowPlayerTopModelList.get(position).getName());

        // A level of zero or less shows no level.
        if (toShowPlayerTopModelList.get(position).getExpLevel() > 0)
            viewHolder.levelText.setText(String.valueOf(toShowPlayerTopModelList.get(position).getExpLevel()));
        else
            viewHolder.levelText.setText("");


        // An arena id of zero hides the image. Nonzero ids up to 54000011 load nothing and show
        // an empty image.
        if (toShowPlayerTopModelList.get(position).getArena_id() != 0) {
            viewHolder.arenaImage.setVisibility(View.VISIBLE);
            // Only ids above 54000011 load an image: an id of 54000012 is formatted into
            // R.string.linkLeagues as "54000012".
            if (toShowPlayerTopModelList.get(position).getArena_id() > 54000011) {
                String LEAGUE = String.format(context.getString(R.string.linkLeagues), String.valueOf(toShowPlayerTopModelList.get(position).getArena_id()));
                Picasso.get()
                        .load(LEAGUE)
                        .into(viewHolder.arenaImage);
            } else {
                // A recycled holder may still have a Picasso load pending from its last row;
                // cancelling it stops that image landing here later.
                Picasso.get().cancelRequest(viewHolder.arenaImage);
                viewHolder.arenaImage.setImageDrawable(null);
            }
        } else
            viewHolder.arenaImage.setVisibility(View.INVISIBLE);

        // The clan name must not be null; an empty name uses GONE, so the text takes no space.
        if (!toShowPlayerTopModelList.get(position).getClan_name().isEmpty()) {
            viewHolder.clanText.setText(toShowPlayerTopModelList.get(position).getClan_name());
            viewHolder.clanText.setVisibility(View.VISIBLE);
        } else
            viewHolder.clanText.setVisibility(View.GONE);

        // A positive badge id is formatted into R.string.linkBadges and loaded; zero or less
        // removes the badge with GONE.
        if (toShowPlayerTopModelList.get(position).getClan_badgeId() > 0) {
            String CLAN_BADGE = String.format(context.getString(R.string.linkBadges), String.valueOf(toShowPlayerTopModelList.get(position).getClan_badgeId()));

            viewHolder.clanBadgeImage.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(CLAN_BADGE)
                    .into(viewHolder.clanBadgeImage);
        } else
            viewHolder.clanBadgeImage.setVisibility(View.GONE);

        viewHolder.rankText.setText(String.valueOf(toShowPlayerTopModelList.get(position).getRank()));
        viewHolder.trophiesText.setText(String.valueOf(toShowPlayerTopModelList.get(position).getTrophies()));

        // The sign is carried by the arrow and color, not the text: a change of -15 shows "15" in
        // red with the down arrow.
        viewHolder.changeText.setText(String.valueOf(Math.abs(toShowPlayerTopModelList.get(position).getChange())));
        // Zero and positive changes show the layout's default color and arrows.
        if (toShowPlayerTopModelList.get(position).getChange() < 0) {
            viewHolder.changeText.setTextColor(context.getResources().getColor(R.color.redChange));
            viewHolder.upArrowImage.setVisibility(View.GONE);
            viewHolder.downArrowImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.changeText.setTextColor(viewHolder.changeColors);
            viewHolder.upArrowImage.setVisibility(View.VISIBLE);
            viewHolder.downArrowImage.setVisibility(View.GONE);
        }

        // Stored on the holder so the click listener below reads it at click time.
        viewHolder.playerTag = Utilities.replaceAllNonAlphanumeric(toShowPlayerTopModelList.get(position).getTag());

        viewHolder.goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interstitial count is updated before the profile is opened; the cast throws
                // ClassCastException if the context is not a MainActivity.
                Utilities.AddInterstitialWithCount(context);
                ((MainActivity) context).processProfileFromTopFragment(viewHolder.playerTag);
            }
        });

    }

    /**
     * Does nothing; rows use their own listeners set in onBindViewHolder.
     */
    @Override
    public void onClick(View v) {

    }


}
