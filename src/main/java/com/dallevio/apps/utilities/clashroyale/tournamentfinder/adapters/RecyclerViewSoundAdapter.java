/*
 * Binds a list of sounds to row_sound rows and keeps one selected index, shown with accent colors
 * and a playing animation while other rows show white with their number. Tapping a row toggles
 * isPLAYING: from stopped it highlights that row, records it in viewHolderTemp and SoundSelected,
 * and asks ClickSoundListener to play it; from playing it only clears the highlight. backSound and
 * nextSound move the index, repaint the visible rows through AllControllsItems and play the new
 * sound through the same listener. The share and ringtone buttons pass the sound's file with
 * ".ogg" appended to TypeSoundListener, with true from share and false from ringtone.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.ClickSoundListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.TypeSoundListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.SoundsModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Utilities;

import java.util.List;

public class RecyclerViewSoundAdapter extends RecyclerView.Adapter<RecyclerViewSoundAdapter.ViewHolder> implements View.OnClickListener {

    private ClickSoundListener clickSoundListener;
    private RecyclerView recyclerView;
    private List<SoundsModel> soundsModelList;
    /**
     * Changed only by row taps; backSound and nextSound leave it as it is.
     */
    public Boolean isPLAYING = false;
    private Context context;
    /**
     * The holder last highlighted, so a tap can clear it; after recycling it may be showing
     * another row.
     */
    private ViewHolder viewHolderTemp;
    /**
     * Index of the selected sound, with -1 meaning none has been chosen yet.
     */
    private int SoundSelected = -1;
    private String brawl;
    private TypeSoundListener typeSoundListener;
    private int REQUEST_PERMISSION_PHONE_STATE = 14123;

    public RecyclerViewSoundAdapter(List<SoundsModel> soundsModelList, Context context, String brawl, ClickSoundListener clickSoundListener, RecyclerView recyclerView, TypeSoundListener typeSoundListener) {
        this.soundsModelList = soundsModelList;
        this.context = context;
        this.brawl = brawl;
        this.clickSoundListener = clickSoundListener;
        this.recyclerView = recyclerView;
        this.typeSoundListener = typeSoundListener;
    }

    public List<SoundsModel> getSoundsModelList() {
        return soundsModelList;
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows not laid out, so only on-screen rows
     * are repainted; the others get their colors when bound.
     */
    public void AllControllsItems() {
        for (int i = 0; i < soundsModelList.size(); i++) {
            ViewHolder ItemViewHolder = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
            if (ItemViewHolder != null) {
                if (i == SoundSelected) {
                    viewHolderTemp = ItemViewHolder;
                    changeColors(ItemViewHolder, true);
                } else
                    changeColors(ItemViewHolder, false);
            }
        }
    }


    @Override
    public int getItemCount() {
        if (soundsModelList != null)
            return soundsModelList.size();
        else return 0;
    }

    public int getSoundSelected() {
        return SoundSelected;
    }

    public ViewHolder getViewHolderTemp() {

        return viewHolderTemp;
    }

    /**
     * Moves back one, so 3 becomes 2; 0 stays 0 and replays, and -1 becomes 0. With an empty list,
     * get(0) throws IndexOutOfBoundsException.
     */
    public void backSound() {
        if (SoundSelected > 0)
            SoundSelected--;
        else if (SoundSelected == -1)
            SoundSelected = 0;
        AllControllsItems();
        clickSoundListener.onClickSound(soundsModelList.get(SoundSelected).getFile(), brawl, soundsModelList.get(SoundSelected).getName());
    }

    /**
     * Moves forward one, from -1 to 0; the last index stays and replays. With an empty list the
     * index stays -1 and get(-1) throws.
     */
    public void nextSound() {
        if (SoundSelected < soundsModelList.size() - 1)
            SoundSelected++;
        AllControllsItems();
        clickSoundListener.onClickSound(soundsModelList.get(SoundSelected).getFile(), brawl, soundsModelList.get(SoundSelected).getName());
    }

    /**
     * Selected rows swap the number for the animation and tint text and buttons with colorAccent;
     * other rows undo all of it with white.
     */
    public void changeColors(ViewHolder ItemViewHolder, boolean isSelected) {
        if (isSelected) {
            ItemViewHolder.durationText.setTextColor(context.getResources().getColor(R.color.colorAccent));
            ItemViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.colorAccent));
            ItemViewHolder.numberText.setVisibility(View.GONE);
            ItemViewHolder.playAnimation.setVisibility(View.VISIBLE);
            ItemViewHolder.shareButton.setColorFilter(context.getResources().getColor(R.color.colorAccent));
            ItemViewHolder.ringtoneButton.setColorFilter(context.getResources().getColor(R.color.colorAccent));
        } else {
            ItemViewHolder.durationText.setTextColor(context.getResources().getColor(R.color.white));
            ItemViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.white));
            ItemViewHolder.numberText.setVisibility(View.VISIBLE);
            ItemViewHolder.playAnimation.setVisibility(View.GONE);
            ItemViewHolder.shareButton.setColorFilter(context.getResources().getColor(R.color.white));
            ItemViewHolder.ringtoneButton.setColorFilter(context.getResources().getColor(R.color.white));
        }
    }

    //Creas tu grupo principal que se repetirá
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView numberText;
        TextView nameText;
        TextView durationText;
        LottieAnimationView playAnimation;
        LinearLayout contentLayout;
        ImageView shareButton;
        ImageView ringtoneButton;
        /**
         * The adapter position of the last bind.
         */
        int position = 0;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.txtNumber);
            nameText = itemView.findViewById(R.id.txtName);
            durationText = itemView.findViewById(R.id.txtDuration);
            playAnimation = itemView.findViewById(R.id.animPlay);
            contentLayout = itemView.findViewById(R.id.linContentSound);
            shareButton = itemView.findViewById(R.id.imgShare);
            ringtoneButton = itemView.findViewById(R.id.imgRingstone);
        }
    }

    //Usas el RecyclerView del Layout de donde lo usaremos para enviar el contexto
    //Y crear el LayoutInflater, pero en tu caso el parent, es el ViewGroup, por que
    //lo usaremos para inflar el layout del ViewHolder
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sound, null);
        return new ViewHolder(itemView);
    }


    //Asignamos a cada elemento de nuestro ViewHolder a su correspondiente
    //datos, segun nuestra fuente de datos
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.position = position;
        // Numbers are one-based: position 0 shows "1.".
        holder.numberText.setText(String.valueOf(position + 1) + ".");
        holder.nameText.setText(soundsModelList.get(position).getName());
        holder.durationText.setText(soundsModelList.get(position).getDuration());
        // A recycled holder keeps the colours of the row it showed before, so they are set again
        // from the selected index, as AllControllsItems does.
        if (position == SoundSelected) {
            viewHolderTemp = holder;
            changeColors(holder, true);
        } else
            changeColors(holder, false);


        // The listener uses the position from this bind, not the holder's current position.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.AddInterstitialWithCount(context);
                // The old highlight is cleared before the new one is set, so tapping the same row
                // again still leaves it highlighted.
                if (!isPLAYING) {
                    isPLAYING = true;
                    if (viewHolderTemp != null)
                        changeColors(viewHolderTemp, false);

                    viewHolderTemp = holder;

                    changeColors(holder, true);

                    clickSoundListener.onClickSound(soundsModelList.get(position).getFile(), brawl, soundsModelList.get(position).getName());

                    // In the other branch SoundSelected keeps its value, so that row shows as
                    // selected again if it is rebound.
                    SoundSelected = position;
                } else {
                    isPLAYING = false;
                    if (viewHolderTemp != null)
                        changeColors(viewHolderTemp, false);
                }
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A file value f is passed as "f.ogg" together with the brawl string given to the
                // constructor.
                typeSoundListener.setSound(true, soundsModelList.get(position).getFile() + ".ogg", brawl);
            }
        });

        holder.ringtoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same file and brawl as share, told apart only by the false flag.
                typeSoundListener.setSound(false, soundsModelList.get(position).getFile() + ".ogg", brawl);
            }
        });


    }

    /**
     * Does nothing; rows use the listeners set in onBindViewHolder.
     */
    @Override
    public void onClick(View v) {

    }

}
