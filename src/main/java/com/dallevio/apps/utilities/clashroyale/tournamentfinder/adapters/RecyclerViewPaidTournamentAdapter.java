/*
 * Binds tournament entries to rows, showing name, tag, a status reduced to in progress or in
 * preparation, capacity and free spaces unless in training mode, an optional icon, a type, a level
 * and a time. The Go button opens the tournament's tag through Utilities.goClash. On days when
 * Utilities.todayMayorRegisterDay returns true, users with no stored purchase order get a number
 * of direct opens counted in shared preferences, up to
 * SingletonInAppBilling.getCountForRewarded(). After that a rewarded-video popup must succeed
 * before the open. The adapter holds the caller's list by reference and does not copy it.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.ProcessVideoListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.PaidTournamentModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Popup;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Utilities;

import java.util.List;

public class RecyclerViewPaidTournamentAdapter extends RecyclerView.Adapter<RecyclerViewPaidTournamentAdapter.ViewHolder> implements View.OnClickListener {

    Context context;
    List<PaidTournamentModel> tournamentList;
    SharedPreferences sharedPrefs;
    private RecyclerView recyclerView;
    private RecyclerViewPaidTournamentAdapter mAdapter;
    private int position;
    private boolean isTraining;

    /**
     * isTraining is unboxed when assigned, so passing a null Boolean throws NullPointerException
     * here.
     */
    public RecyclerViewPaidTournamentAdapter(List<PaidTournamentModel> tournamentList, Context context, RecyclerView recyclerView, Boolean isTraining) {
        this.tournamentList = tournamentList;
        this.context = context;
        this.recyclerView = recyclerView;
        this.isTraining = isTraining;
    }

    @Override
    public int getItemCount() {

        return tournamentList != null ? tournamentList.size() : 0;
    }

    public List<PaidTournamentModel> getTournamentList() {
        return tournamentList;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    public void setTournamentList(List<PaidTournamentModel> tournamentList) {
        this.tournamentList = tournamentList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int i) {


        holder.nameView.setText(tournamentList.get(i).getName());
        // The tag is shown after the localized tag label, e.g. label plus "ABC" gives one string.
        holder.tagView.setText(context.getResources().getString(R.string.tag) + tournamentList.get(i).getTag());


        // This raw status is always replaced below by one of two resource strings; it only decides
        // which one.
        holder.statusView.setText(tournamentList.get(i).getStatus());

        // The status is lowercased and matched on substrings in three languages. For example "In
        // Progress" becomes "in progress", which contains "progress", so the row gets the accent
        // colour and the InProgress label. Any status without these substrings, such as
        // "Preparation", gets InPreparation.
        if (tournamentList.get(i).getStatus().toLowerCase().contains("progress") || tournamentList.get(i).getStatus().toLowerCase().contains("progreso") || tournamentList.get(i).getStatus().toLowerCase().contains("cours")) {


            holder.statusView.setTextColor(context.getResources().getColor(R.color.colorAccent));
            holder.statusView.setText(context.getResources().getString(R.string.InProgress));
        } else {

            // A recycled holder may still have the accent colour; the tag shares the default one.
            holder.statusView.setTextColor(holder.tagView.getTextColors());
            holder.statusView.setText(context.getResources().getString(R.string.InPreparation));
        }

        // In training mode both capacity rows collapse with GONE instead of showing numbers.
        if (!isTraining) {
            holder.capacityView.setText(context.getResources().getString(R.string.capacity) + String.valueOf(tournamentList.get(i).getMaxCapacity()));
            holder.spacesView.setText(context.getResources().getString(R.string.spaces_left) + String.valueOf(tournamentList.get(i).getAvailable()));
        } else {

            holder.capacityView.setVisibility(View.GONE);
            holder.spacesView.setVisibility(View.GONE);

        }


        // A non-empty icon name is lowercased and two names are remapped to drawable names, e.g.
        // "Double" becomes "double" and then "double_icon".
        if (tournamentList.get(i).getIcon().compareTo("") != 0) {
            holder.iconView.setVisibility(View.VISIBLE);

            String resourceName = tournamentList.get(i).getIcon().toLowerCase();

            if (resourceName.compareTo("double") == 0)
                resourceName = "double_icon";

            else if (resourceName.compareTo("doubledraft_icon") == 0)
                resourceName = "draft_double_elixir";

            // getIdentifier looks up a drawable by name in this package and returns 0 when none
            // exists.
            int id = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());

            // An unknown name, e.g. "mirror" with no drawable, falls back to the "generic"
            // drawable.
            if (id == 0) {

                resourceName = "generic";
                id = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());

            }

            holder.iconView.setImageResource(id);

        } else {

            holder.iconView.setVisibility(View.GONE);
        }

        // The type label is shown only for a non-empty type and collapses otherwise.
        if (tournamentList.get(i).getType().compareTo("") != 0) {
            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setText(tournamentList.get(i).getType());
        } else {

            holder.typeView.setVisibility(View.GONE);
        }
        // The time row appears when there is a level above 0 or a non-empty time. For example,
        // level 0 with time "2h" shows the row with the level box hidden and the time shown.
        if (tournamentList.get(i).getLevel() > 0 || tournamentList.get(i).getTime().compareTo("") != 0) {

            holder.timeLayout.setVisibility(View.VISIBLE);

            if (tournamentList.get(i).getLevel() > 0) {
                holder.levelLayout.setVisibility(View.VISIBLE);
                // Appending "" turns the int level into text, e.g. 9 becomes "9".
                holder.levelView.setText(tournamentList.get(i).getLevel() + "");


            } else {

                // INVISIBLE keeps the level box's space in the row, while the time and clock below
                // collapse with GONE.
                holder.levelLayout.setVisibility(View.INVISIBLE);


            }

            if (tournamentList.get(i).getTime().compareTo("") != 0) {
                holder.timeView.setText(tournamentList.get(i).getTime());
                holder.timeView.setVisibility(View.VISIBLE);
                holder.clockView.setVisibility(View.VISIBLE);



            }else {
                holder.timeView.setVisibility(View.GONE);
                holder.clockView.setVisibility(View.GONE);
            }

        } else {

            holder.timeLayout.setVisibility(View.GONE);
        }


        // The listener reads the tournament at the bind-time position i for every path that opens
        // it.
        holder.goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Outside the register days set by Utilities, the tournament opens at once with no
                // counting.
                if (!Utilities.todayMayorRegisterDay(context)) {
                    Utilities.goClash(context, tournamentList.get(i).getTag());
                } else {
                    // Preferences are reloaded into the shared field on each click.
                    sharedPrefs = context.getSharedPreferences(

                            context.getString(R.string.preferences_name), Context.MODE_PRIVATE);

                    // Only the presence of the purchaseOrder key is checked, not its value; when
                    // it exists the counting is skipped.
                    if (!sharedPrefs.contains(context.getString(R.string.purchaseOrder))) {
                        int rewardedCount = sharedPrefs.getInt(context.getResources().getString(R.string.rewardedCount), 0);


                        // With a limit of 3 and a stored count of 0, the first three clicks store
                        // 1, 2 and 3 and open directly. The fourth reads 3, which is not below 3,
                        // so it shows the popup. This adapter only ever raises the count.
                        if (rewardedCount < SingletonInAppBilling.getCountForRewarded())
                        {
                            rewardedCount++;
                            // commit writes synchronously, so the new count is saved before
                            // goClash runs.
                            sharedPrefs.edit().putInt(context.getResources().getString(R.string.rewardedCount), rewardedCount).commit();

                            Utilities.goClash(context, tournamentList.get(i).getTag());
                        } else {


                            // The tournament opens only when the callback reports a successful
                            // reward; a refused or failed video leaves the user on this screen.
                            Popup.VideoRewardedPopup(context, new ProcessVideoListener() {
                                @Override
                                public void processVideo(boolean isOkRewarded) {
                                    if (isOkRewarded) {
                                        try {
                                            // The list may have been replaced or shortened while
                                            // the popup was open, so the index is checked again.
                                            // Any exception ends the tap without opening anything.
                                            if (i < tournamentList.size()) {

                                                Utilities.goClash(context, tournamentList.get(i).getTag());

                                            }


                                        } catch (Exception e) {
                                            return;
                                        }

                                    }
                                }
                            });


                        }
                    } else
                        Utilities.goClash(context, tournamentList.get(i).getTag());

                }
            }

        });


    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tournament_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Holds the views of one tournament_item row, looked up once by id so that each bind reuses
     * them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView tagView;
        TextView capacityView;
        TextView spacesView;
        TextView statusView;
        Button goButton;
        LinearLayout typeLayout;
        ImageView iconView;
        TextView typeView;
        LinearLayout timeLayout;
        TextView timeView;
        TextView levelView;
        RelativeLayout levelLayout;
        ImageView clockView;

        public ViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.txtName);
            tagView = itemView.findViewById(R.id.txtTag);
            capacityView = itemView.findViewById(R.id.txtCapacity);
            spacesView = itemView.findViewById(R.id.txtSpaces);
            statusView = itemView.findViewById(R.id.txtStatus);
            goButton = itemView.findViewById(R.id.buttonGo);
            typeLayout = itemView.findViewById(R.id.linTypeTournament);
            iconView = itemView.findViewById(R.id.imgIcon);
            typeView = itemView.findViewById(R.id.txtTypeTournament);

            timeLayout = itemView.findViewById(R.id.linTimeTournament);

            timeView = itemView.findViewById(R.id.txtTime);
            levelView = itemView.findViewById(R.id.txtLevel);
            levelLayout = itemView.findViewById(R.id.relLEvel);
            clockView = itemView.findViewById(R.id.imgClock);
        }
    }
}
