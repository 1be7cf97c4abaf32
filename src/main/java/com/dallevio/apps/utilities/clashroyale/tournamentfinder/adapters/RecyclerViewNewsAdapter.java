/*
 * Shows news items as rows with a title, a description and a thumbnail loaded by Picasso. Tapping
 * the thumbnail first counts an interstitial through Utilities. If the YouTube API service reports
 * SUCCESS, the tap then opens that item's video in the standalone YouTube player. The constructor
 * copies the given items into the adapter's own list, while setShowNewsList stores the caller's
 * list itself. The context must be a MainActivity, because the click handler casts it to Activity
 * and to MainActivity.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.NewsModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Utilities;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RecyclerViewNewsAdapter extends RecyclerView.Adapter<RecyclerViewNewsAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<NewsModel> showNewsList = new ArrayList<>();

    private RecyclerView recyclerView;
    private RecyclerViewNewsAdapter mAdapter;
    private int position;
    private int TOP_ITEMS = 0;
    private Calendar cal = Calendar.getInstance(Locale.ENGLISH);


    public RecyclerViewNewsAdapter(List<NewsModel> showNewsList, Context context, final RecyclerView recyclerView) {

        // addAll copies the elements, so adding or removing items in the caller's list later does
        // not change this adapter; a null argument makes ArrayList.addAll throw
        // NullPointerException.
        this.showNewsList.addAll(showNewsList);


        this.context = context;
        this.recyclerView = recyclerView;

    }

    @Override
    public int getItemCount() {


        // The null check only matters after setShowNewsList(null), since the constructor always
        // creates the list.
        return showNewsList != null ? showNewsList.size() : 0;
    }


    /**
     * Returns the live list, not a copy, so a caller's edits change what later binds show.
     */
    public List<NewsModel> getShowNewsList() {
        return showNewsList;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    /**
     * Stores the reference without copying and without notifying the RecyclerView, so rows update
     * only after a notify call.
     */
    public void setShowNewsList(List<NewsModel> showNewsList) {
        this.showNewsList = showNewsList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {

        holder.titleView.setText(showNewsList.get(i).getTitle());
        holder.descriptionView.setText(showNewsList.get(i).getDescription());
        // The same drawable is the placeholder and the error image, so a slow, missing or failed
        // thumbnail shows the profile icon.
        Picasso.get()
                .load(showNewsList.get(i).getThumbnail())
                .placeholder(R.drawable.profile_icon_active)
                .error(R.drawable.profile_icon_active)
                .into(holder.thumbnailView);

        // The listener keeps the position i from bind time, which picks both the video id and the
        // item used on tap.
        holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.AddInterstitialWithCount(context);

                // When the list is empty or the service is unavailable, the tap does nothing
                // beyond the interstitial count.
                if (showNewsList.size() > 0) {

                    if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(context)
                            .equals(YouTubeInitializationResult.SUCCESS)) {

                        Activity activity = (Activity) context;
                        MainActivity mainActivity = (MainActivity)  context;
                        // In the player API the arguments are the activity, the developer key, the
                        // video id, a start of 100 ms, autoplay on and lightbox mode on.
                        Intent intent = YouTubeStandalonePlayer.createVideoIntent(activity, MainActivity.getKeyYoutube(), showNewsList.get(i).getVideoId(), 100, true, true);

                        context.startActivity(intent);
                    }
                }

            }
        });

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new, null);
        return new ViewHolder(view);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Holds the views of one item_new row, looked up once by id so that binds reuse them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView descriptionView;
        ImageView thumbnailView;
        RelativeLayout contentLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.txtTitle);
            descriptionView = itemView.findViewById(R.id.txtDescribe);
            thumbnailView = itemView.findViewById(R.id.imgNew);
            contentLayout = itemView.findViewById(R.id.relContentNew);

        }
    }
}
