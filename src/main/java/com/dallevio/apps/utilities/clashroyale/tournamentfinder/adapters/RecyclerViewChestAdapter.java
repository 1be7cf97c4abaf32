/*
 * Binds ItemChests into rows showing the chest's value prefixed by "+" and an image of the chest.
 * The image is found by turning the chest name into a drawable name, and the "generic" drawable is
 * used when no match exists.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.ItemChests;

import java.util.List;

public class RecyclerViewChestAdapter extends RecyclerView.Adapter<RecyclerViewChestAdapter.ViewHolder>
{
    public static class ViewHolder extends RecyclerView.ViewHolder{

        public ImageView imgChest;
        public TextView txtChestVal;

        public ViewHolder(View itemView) {
            super(itemView);

            txtChestVal = (TextView)itemView.findViewById(R.id.txtChestVal);
            imgChest = (ImageView)itemView.findViewById(R.id.imgChest);
        }
    }

    private List<ItemChests> ItemChests;
    private int position;
    private Context context;

    public RecyclerViewChestAdapter(List<ItemChests> ItemChests, Context applicationContext)
    {
        this.ItemChests = ItemChests;
        this.context = applicationContext;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if(ItemChests!=null)
            return ItemChests.size();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // A value of 3 is shown as "+3".
        holder.txtChestVal.setText("+"+ItemChests.get(position).getValueChest());

        //Get Image of Chest
        int drawableId = context.getResources().getIdentifier((ItemChests.get(position).getChest().toLowerCase() + "_chest"), "drawable", context.getPackageName());
        // Zero means no drawable has that name, so the generic image is looked up instead.
        if(drawableId == 0){
            drawableId = context.getResources().getIdentifier("generic", "drawable", context.getPackageName());

        }

        holder.imgChest.setImageResource(drawableId);
    }

    @Override
    public RecyclerViewChestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the inflater applies none of the root's XML layout
        // parameters.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_chest_item, null);

        return new ViewHolder(v);
    }
}
