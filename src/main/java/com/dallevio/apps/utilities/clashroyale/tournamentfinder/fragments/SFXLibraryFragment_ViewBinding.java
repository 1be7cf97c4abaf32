/*
 * Binds the views of SFXLibraryFragment's layout into that fragment's fields with ButterKnife, and
 * clears them again later. The constructor looks up each required view in the source view, casts
 * it and stores it on the target. Four of them (imgPrev, imgPlay, imgNext, relPlayer) also get a
 * debouncing click listener that forwards to the fragment's onViewClicked. unbind must come after
 * the constructor and run only once: it nulls every field the constructor set and detaches the
 * four listeners, and a second call throws IllegalStateException.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;

public class SFXLibraryFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in; unbind sets this to null, which is how a repeated
     * unbind is detected.
     */
    private SFXLibraryFragment target;

    /**
     * The four clickable views are also kept here, apart from the target's fields, so unbind can
     * still remove their listeners after it has nulled those fields.
     */
    private View viewImgPrev;

    private View viewImgPlay;

    private View viewImgNext;

    private View viewRelPlayer;

    /**
     * Must run on the UI thread because it reads the view tree and attaches listeners. Each
     * findRequired call throws if the id is absent from source, and the typed variants also throw
     * if the view is not of the expected class. A layout change that drops or retypes one of these
     * ids therefore fails here at bind time rather than later as a null field.
     */
    @UiThread
    public SFXLibraryFragment_ViewBinding(final SFXLibraryFragment target, View source) {
        this.target = target;

        View view;
        target.rvListMusic = Utils.findRequiredViewAsType(source, R.id.rvListMusic, "field 'rvListMusic'", RecyclerView.class);
        target.imgTypeMusic = Utils.findRequiredViewAsType(source, R.id.imgTypeMusic, "field 'imgTypeMusic'", ImageView.class);
        target.txtTitleSong = Utils.findRequiredViewAsType(source, R.id.txtTitleSong, "field 'txtTitleSong'", TextView.class);
        target.progressBarPlayer = Utils.findRequiredViewAsType(source, R.id.progressBarPlayer, "field 'progressBarPlayer'", ProgressBar.class);
        // findRequiredView followed by castView is used instead of findRequiredViewAsType because
        // the untyped View is also needed for the listener and for removing it later.
        view = Utils.findRequiredView(source, R.id.imgPrev, "field 'imgPrev' and method 'onViewClicked'");
        target.imgPrev = Utils.castView(view, R.id.imgPrev, "field 'imgPrev'", ImageView.class);
        viewImgPrev = view;
        // The debouncing listener ignores clicks that arrive before it re-arms on the main thread,
        // so a fast double tap reaches onViewClicked once. All four controls share one handler,
        // and the clicked view v is passed so it can tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgPlay, "field 'imgPlay' and method 'onViewClicked'");
        target.imgPlay = Utils.castView(view, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
        viewImgPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgNext, "field 'imgNext' and method 'onViewClicked'");
        target.imgNext = Utils.castView(view, R.id.imgNext, "field 'imgNext'", ImageView.class);
        viewImgNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.relPlayer, "field 'relPlayer' and method 'onViewClicked'");
        target.relPlayer = Utils.castView(view, R.id.relPlayer, "field 'relPlayer'", RelativeLayout.class);
        viewRelPlayer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linReproducer = Utils.findRequiredViewAsType(source, R.id.linReproducer, "field 'linReproducer'", LinearLayout.class);
        // Only the id constant decides which view is bound, so the field name fragmentPaylist does
        // not have to match the id fragment_paylist.
        target.fragmentPaylist = Utils.findRequiredViewAsType(source, R.id.fragment_paylist, "field 'fragmentPaylist'", FrameLayout.class);
        target.linPlaylist = Utils.findRequiredViewAsType(source, R.id.linPlaylist, "field 'linPlaylist'", LinearLayout.class);
        target.linMainList = Utils.findRequiredViewAsType(source, R.id.linMainList, "field 'linMainList'", LinearLayout.class);
        target.nestedEventsMainList = Utils.findRequiredViewAsType(source, R.id.nestedEventsMainList, "field 'nestedEventsMainList'", NestedScrollView.class);
        target.rvPlayList = Utils.findRequiredViewAsType(source, R.id.rvPlayList, "field 'rvPlayList'", RecyclerView.class);
        target.scrollListSound = Utils.findRequiredViewAsType(source, R.id.scrollListSound, "field 'scrollListSound'", NestedScrollView.class);
        target.txtDurationTime = Utils.findRequiredViewAsType(source, R.id.txtDurationTime, "field 'txtDurationTime'", TextView.class);
        target.txtProgressTime = Utils.findRequiredViewAsType(source, R.id.txtProgressTime, "field 'txtProgressTime'", TextView.class);
        // adView is bound as a plain RelativeLayout, so the fragment's field has that type and no
        // ad-specific view class.
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The fragment is copied to a local before this.target is cleared. The rest of the method
        // can keep using it, while a second unbind sees null and throws.
        SFXLibraryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields drops the fragment's references to a view tree that is being
        // torn down.
        target.rvListMusic = null;
        target.imgTypeMusic = null;
        target.txtTitleSong = null;
        target.progressBarPlayer = null;
        target.imgPrev = null;
        target.imgPlay = null;
        target.imgNext = null;
        target.relPlayer = null;
        target.linReproducer = null;
        target.fragmentPaylist = null;
        target.linPlaylist = null;
        target.linMainList = null;
        target.nestedEventsMainList = null;
        target.rvPlayList = null;
        target.scrollListSound = null;
        target.txtDurationTime = null;
        target.txtProgressTime = null;
        target.adView = null;

        // Removing the listeners stops these views from holding listener objects that reference
        // the fragment.
        viewImgPrev.setOnClickListener(null);
        viewImgPrev = null;
        viewImgPlay.setOnClickListener(null);
        viewImgPlay = null;
        viewImgNext.setOnClickListener(null);
        viewImgNext = null;
        viewRelPlayer.setOnClickListener(null);
        viewRelPlayer = null;
    }
}
