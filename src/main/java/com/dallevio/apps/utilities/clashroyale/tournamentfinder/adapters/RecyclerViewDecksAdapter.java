/*
 * Renders each deck from a list as a row of eight card images, each with a level caption, plus a
 * title, and wires a copy button that may be gated. onCreateViewHolder inflates the row and the
 * ViewHolder caches its views; onBindViewHolder splits the deck's semicolon-separated id string,
 * loads each card image with Picasso and looks up each card's value in the player's card list. On
 * click, the copy path reads SharedPreferences. It copies directly, counts free copies up to a
 * limit, or copies only after a rewarded video popup reports a loaded ad.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.ProcessVideoListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.CardsProfileModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.DeckProfileModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Popup;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Utilities;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The deck list and the card list come from the caller and are read in place, so later changes the
 * caller makes to either list show up on the next bind.
 */
public class RecyclerViewDecksAdapter extends RecyclerView.Adapter<RecyclerViewDecksAdapter.ViewHolder>{
    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never asked to
     * index into it.
     */
    List<DeckProfileModel> decksList;
    Context context;
    /**
     * The player's cards, passed to CardsProfileModel.getValueCard with each card id to get the
     * number shown under that card's image.
     */
    private List<CardsProfileModel> card;
    private int position;
    /**
     * Not set by the constructor; it is fetched anew inside each copy click before use.
     */
    SharedPreferences sharedPrefs;

    public RecyclerViewDecksAdapter(List<DeckProfileModel> decksList,Context context,List<CardsProfileModel> card) {
        this.decksList = decksList;
        this.context = context;
        this.card=card;
    }
    @Override
    public int getItemCount() {
        if(decksList !=null)
            return decksList.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Ids are split on ";", so a string with eight ids separated by seven semicolons gives an
        // array of length eight, index 0 to 7.
        final String ids[] = decksList.get(position).getIds().split(";");
        // Only decks with at least eight ids are bound; with seven or fewer, nothing in the holder
        // is set by this call, and ids past the eighth are ignored.
        if(ids.length>7) {
            // The linkCards resource is used as a format template with the card id as its only
            // argument; Picasso then loads the result asynchronously into the slot's image view.
            String link = String.format(context.getResources().getString(R.string.linkCards), ids[0]);
            Picasso.get().load(link).into(holder.cardImage1);
            // The value is looked up by id in the card list and inserted as text into the
            // levelCard template for this slot.
            int value = CardsProfileModel.getValueCard(ids[0], card);
            holder.levelCard1Text.setText(String.format(context.getResources().getString(R.string.levelCard), String.valueOf(value)));

            // Slots two to eight repeat the same image-and-level steps, each using the next index
            // into ids.
            String link2 = String.format(context.getResources().getString(R.string.linkCards), ids[1]);
            Picasso.get().load(link2).into(holder.cardImage2);
            int value2 = CardsProfileModel.getValueCard(ids[1], card);
            holder.levelCard2Text.setText(String.format(context.getResources().getString(R.string.levelCard), String.valueOf(value2)));

            String link3 = String.format(context.getResources().getString(R.string.linkCards), ids[2]);
            Picasso.get().load(link3).into(holder.cardImage3);
            int value3 = CardsProfileModel.getValueCard(ids[2], card);
            holder.levelCard3Text.setText(String.format(context.getResources().getString(R.string.levelCard), String.valueOf(value3)));

            String link4 = String.format(context.getResources().getString(R.string.linkCards), ids[3]);
            Picasso.get().load(link4).into(holder.cardImage4);
            int value4 = CardsProfileModel.getValueCard(ids[3], card);
            holder.levelCard4Text.setText(String.format(context.getResources().getString(R.string.levelCard), String.valueOf(value4)));

            String link5 = String.format(context.getResources().getString(R.string.linkCards), ids[4]);
            Picasso.get().load(link5).into(holder.cardImage5);
            int value5 = CardsProfileModel.getValueCard(ids[4], card);
            holder.levelCard5Text.setText(String.format(context.getResources().getString(R.string.levelCard), String.valueOf(value5)));

            String link6 = String.format(context.getResources().getString(R.string.linkCards), ids[5]);
            Picasso.get().load(link6).into(holder.cardImage6);
            int value6 = CardsProfileModel.getValueCard(ids[5], card);
            holder.levelCard6Text.setText(String.format(context.getResources().getString(R.string.levelCard), String.valueOf(value6)));

            String link7 = String.format(context.getResources().getString(R.string.linkCards), ids[6]);
            Picasso.get().load(link7).into(holder.cardImage7);
            int value7 = CardsProfileModel.getValueCard(ids[6], card);
            holder.levelCard7Text.setText(String.format(context.getResources().getString(R.string.levelCard), String.valueOf(value7)));

            String link8 = String.format(context.getResources().getString(R.string.linkCards), ids[7]);
            Picasso.get().load(link8).into(holder.cardImage8);
            int value8 = CardsProfileModel.getValueCard(ids[7], card);
            holder.levelCard8Text.setText(String.format(context.getResources().getString(R.string.levelCard), String.valueOf(value8)));
            // Title is game mode and type joined by " - ", so mode "A" and type "B" show as "A -
            // B".
            holder.titleText.setText(decksList.get(position).getGameMode() + " - " + decksList.get(position).getType());

            // A new listener is set on every bind, so a recycled holder copies the deck it was
            // last bound to; the position used is the one captured at bind time.
            holder.copyDeckButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When todayMayorRegisterDay is false, the deck is copied at once with no
                    // counting or popup.
                    if(!Utilities.todayMayorRegisterDay(context))
                        CardsProfileModel.copyDeck(context, decksList.get(position).getIds());
                    else {
                        sharedPrefs = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
                        // Holding the purchaseOrder key in preferences skips the counter and video
                        // entirely (see the final else); without it, copies are counted.
                        if (!sharedPrefs.contains(context.getString(R.string.purchaseOrder))) {
                            // Missing counter reads as 0, so the first gated copy starts from
                            // zero.
                            int count = sharedPrefs.getInt(context.getResources().getString(R.string.rewardedCount), 0);
                            // With a limit of 3 from getCountForRewarded, stored counts 0, 1 and 2
                            // each pass, become 1, 2 and 3 and copy; at 3 the test fails and the
                            // video popup is shown instead.
                            if (count < SingletonInAppBilling.getCountForRewarded()) {
                                count++;
                                // commit writes synchronously, so the new count is stored before
                                // the deck is copied.
                                sharedPrefs.edit().putInt(context.getResources().getString(R.string.rewardedCount), count).commit();
                                CardsProfileModel.copyDeck(context, decksList.get(position).getIds());
                            } else {
                                // In this branch the copy happens only inside the callback, after
                                // the popup reports back.
                                Popup.VideoRewardedPopup(context, new ProcessVideoListener() {
                                    @Override
                                    public void processVideo(boolean isAdLoaded) {
                                        // A false result means no ad was loaded, and nothing is
                                        // copied.
                                        if (isAdLoaded) {
                                            try {
                                                // The bounds check covers a list that shrank between
                                                // bind and the ad callback; any exception from the
                                                // copy is swallowed, so the click ends with no copy
                                                // rather than a crash.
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
                            // Reached when the purchaseOrder key exists: the copy is unlimited.
                            CardsProfileModel.copyDeck(context, decksList.get(position).getIds());
                        }
                    }

                }
            });
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each row is inflated from recyclerview_deck_item without attaching it to the parent;
        // RecyclerView adds it itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyclerview_deck_item,null);
        return new ViewHolder(view);
    }

    /**
     * Holds references found once per inflated row, so each bind sets views directly instead of
     * searching the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView cardImage1, cardImage2, cardImage3, cardImage4, cardImage5, cardImage6,cardImage7, cardImage8;
        ImageView copyDeckButton;
        TextView levelCard1Text,levelCard2Text, levelCard3Text,levelCard4Text, levelCard5Text,levelCard6Text, levelCard7Text,levelCard8Text;
        TextView  titleText;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each field is paired with one view id in recyclerview_deck_item; renaming an id
            // there requires changing the matching lookup here.
            levelCard1Text = (TextView)itemView.findViewById(R.id.txtLevelCard1);
            levelCard2Text = (TextView)itemView.findViewById(R.id.txtLevelCard2);
            levelCard3Text = (TextView)itemView.findViewById(R.id.txtLevelCard3);
            levelCard4Text = (TextView)itemView.findViewById(R.id.txtLevelCard4);
            levelCard5Text = (TextView)itemView.findViewById(R.id.txtLevelCard5);
            levelCard6Text = (TextView)itemView.findViewById(R.id.txtLevelCard6);
            levelCard7Text = (TextView)itemView.findViewById(R.id.txtLevelCard7);
            levelCard8Text = (TextView)itemView.findViewById(R.id.txtLevelCard8);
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
        }
    }

}
