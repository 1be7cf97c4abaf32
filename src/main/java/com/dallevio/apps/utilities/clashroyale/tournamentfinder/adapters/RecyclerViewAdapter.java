/*
 * Lists ItemSettings as rows of titles, drawing a border behind the selected ones and reporting a
 * tapped row's position to the ItemClickInterface given at construction. The adapter only reads
 * each item's isSelected flag, so the caller changes the items and has rows rebound for the
 * highlight to move.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.ItemClickInterface;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.ItemSettings;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> implements View.OnClickListener
{
    /**
     * Only the title and the relative layout are looked up; the other view fields stay null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        public TextView txtViewTitle;
        public TextView txtViewPreview;
        public TextView txtViewPreviewfull;
        public RelativeLayout rltViewPreview;
        public LinearLayout borderButton;
        public RelativeLayout item_rel;

        public ViewHolder(View itemView) {
            super(itemView);

            txtViewTitle = (TextView)itemView.findViewById(R.id.item_title);
            item_rel = (RelativeLayout)itemView.findViewById(R.id.item_relative);
        }
    }

    private List<ItemSettings> ItemSettings;
    private int position;
    private final ItemClickInterface itemClickListener;
    private Context context;

    public RecyclerViewAdapter(List<ItemSettings> itemSetting,@NonNull ItemClickInterface itemClickListener,Context applicationContext)
    {
        this.ItemSettings = itemSetting;
        this.itemClickListener = itemClickListener;
        this.context = applicationContext;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        if(ItemSettings!=null)
            return ItemSettings.size();
        else
            return 0;
    }

    /**
     * Does nothing itself; row taps go through the listeners set in onBindViewHolder.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.txtViewTitle.setText(ItemSettings.get(position).getTitle());
        if(ItemSettings.get(position).isSelected())
        {
            holder.item_rel.setBackgroundResource(R.drawable.border_item_recyclerview_selected_theme1);
        }
        else {
            // 0x00ff00 has an alpha of zero, so the row is transparent, which also clears a
            // selected border left on a recycled holder.
            holder.item_rel.setBackgroundColor(0x00ff00);
        }
        // Forward item clicks to the listener
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                itemClickListener.onItemClicked(position);
            }

        });
    }

    @Override
    public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the inflater applies none of the root's XML layout
        // parameters.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item, null);

        return new ViewHolder(v);
    }
}
