/*
 * Shows decks found by a search as rows of eight card images with name, elixir value and an
 * optional win-rate block, plus a copy button that may be gated. The list can be swapped through
 * setDecksList and read back through getDecksList. Binding splits each deck's semicolon-separated
 * ids, loads the images with Picasso and shows or hides the win-rate layout. Copy clicks follow
 * the same preference-based path: direct copy, a counted free copy, or a copy after a rewarded
 * video popup.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.ProcessVideoListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.CardsProfileModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.DecksModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Popup;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Utilities;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecyclerViewDecksFinderAdapter extends RecyclerView.Adapter<RecyclerViewDecksFinderAdapter.ViewHolder>{
    /**
     * May be null; getItemCount then reports zero rows.
     */
    List<DecksModel> decksList;
    Context context;
    private int position;
    SharedPreferences sharedPrefs;
    /**
     * Returns the same list object the adapter binds from, not a copy.
     */
    public List<DecksModel> getDecksList() {
        return decksList;
    }


    public RecyclerViewDecksFinderAdapter(List<DecksModel> decksList, Context context) {
        this.decksList = decksList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if(decksList!=null)
            return decksList.size();
        return 0;
    }

    /**
     * Only replaces the reference; nothing here notifies the RecyclerView, so rows refresh only
     * after a notify call made elsewhere.
     */
    public void setDecksList(List<DecksModel> decksList) {
        this.decksList = decksList;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A deck string with eight ids separated by seven semicolons splits into indexes 0 to 7,
        // one per card slot.
        final String ids[] = decksList.get(position).getIds().split(";");
        // Decks with fewer than eight ids get no binding in this call; ids after the eighth are
        // not shown.
        if(ids.length>7) {
            // Each slot formats the linkCards template with its card id and lets Picasso load it
            // asynchronously; unlike the profile adapter, no level is shown.
            String link = String.format(context.getResources().getString(R.string.linkCards), ids[0]);
            Picasso.get().load(link).into(holder.cardImage1);

            String link2 = String.format(context.getResources().getString(R.string.linkCards), ids[1]);
            Picasso.get().load(link2).into(holder.cardImage2);

            String link3 = String.format(context.getResources().getString(R.string.linkCards), ids[2]);
            Picasso.get().load(link3).into(holder.cardImage3);

            String link4 = String.format(context.getResources().getString(R.string.linkCards), ids[3]);
            Picasso.get().load(link4).into(holder.cardImage4);

            String link5 = String.format(context.getResources().getString(R.string.linkCards), ids[4]);
            Picasso.get().load(link5).into(holder.cardImage5);

            String link6 = String.format(context.getResources().getString(R.string.linkCards), ids[5]);
            Picasso.get().load(link6).into(holder.cardImage6);

            String link7 = String.format(context.getResources().getString(R.string.linkCards), ids[6]);
            Picasso.get().load(link7).into(holder.cardImage7);

            String link8 = String.format(context.getResources().getString(R.string.linkCards), ids[7]);
            Picasso.get().load(link8).into(holder.cardImage8);

            holder.titleText.setText(decksList.get(position).getName());
            // The elixir value is shown as its plain string form.
            holder.elixirText.setText(String.valueOf(decksList.get(position).getElixir()));
            // The listener is replaced on each bind and uses the position captured then, so it
            // copies the deck this holder was last bound to.
            holder.copyDeckButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When todayMayorRegisterDay is false, the copy happens with no counting or
                    // popup.
                    if(!Utilities.todayMayorRegisterDay(context))
                        CardsProfileModel.copyDeck(context,decksList.get(position).getIds());
                    else {
                        sharedPrefs = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
                        // Without the purchaseOrder key, copies are counted against the limit from
                        // getCountForRewarded; with it, the final else copies freely.
                        if (!sharedPrefs.contains(context.getString(R.string.purchaseOrder))) {
                            int count = sharedPrefs.getInt(context.getResources().getString(R.string.rewardedCount), 0);
                            // With a limit of 2, stored counts 0 and 1 pass and become 1 and 2; a
                            // stored 2 fails and opens the video popup.
                            if (count < SingletonInAppBilling.getCountForRewarded()) {
                                count++;
                                // commit writes synchronously, so the count is saved before the
                                // copy runs.
                                sharedPrefs.edit().putInt(context.getResources().getString(R.string.rewardedCount), count).commit();
                                CardsProfileModel.copyDeck(context, decksList.get(position).getIds());
                            } else {
                                Popup.VideoRewardedPopup(context, new ProcessVideoListener() {
                                    @Override
                                    public void processVideo(boolean isAdLoaded) {
                                        // Copies only when the popup reports a loaded ad; the
                                        // bounds check covers a list swapped or shrunk through
                                        // setDecksList meanwhile, and any exception is swallowed.
                                        if (isAdLoaded) {
                                            try {
                                                if (position < decksList.size()) {
                                                    CardsProfileModel.copyDeck(context, decksList.get(position).getIds());
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            CardsProfileModel.copyDeck(context, decksList.get(position).getIds());
                        }
                    }

                }
            });
            // Visibility is set in both branches because holders are recycled; an empty wins
            // string hides the block that an earlier deck may have shown.
            if(!decksList.get(position).getWins().isEmpty()){
                holder.winrateLayout.setVisibility(View.VISIBLE);
                holder.winratePercentText.setText(decksList.get(position).getWins());

            }else {
                holder.winrateLayout.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Rows are inflated from recyclerview_deck_finder_item without attaching them;
        // RecyclerView adds each row itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyclerview_deck_finder_item,null);
        return new ViewHolder(view);
    }

    /**
     * Caches the row's views once at inflation so each bind sets them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView cardImage1, cardImage2, cardImage3, cardImage4, cardImage5, cardImage6,cardImage7, cardImage8;
        ImageView copyDeckButton;
        LinearLayout winrateLayout;
        TextView  titleText, elixirText, winratePercentText;

        public ViewHolder(View itemView) {
            super(itemView);

            copyDeckButton = (ImageView)itemView.findViewById(R.id.imgCopyDeck);
            cardImage1 = (ImageView)itemView.findViewById(R.id.imgCard1);
            cardImage2 = (ImageView)itemView.findViewById(R.id.imgCard2);
            cardImage3 = (ImageView)itemView.findViewById(R.id.imgCard3);
            cardImage4 = (ImageView)itemView.findViewById(R.id.imgCard4);
            cardImage5 = (ImageView)itemView.findViewById(R.id.imgCard5);
            cardImage6 = (ImageView)itemView.findViewById(R.id.imgCard6);
            cardImage7 = (ImageView)itemView.findViewById(R.id.imgCard7);
            cardImage8 = (ImageView)itemView.findViewById(R.id.imgCard8);
            titleText = (TextView)itemView.findViewById(R.id.txtTitleDeck);
            elixirText = (TextView)itemView.findViewById(R.id.txtElixir);
            winratePercentText = (TextView)itemView.findViewById(R.id.txtPercentage);
            winrateLayout = (LinearLayout) itemView.findViewById(R.id.linWinrate);
        }
    }

}
