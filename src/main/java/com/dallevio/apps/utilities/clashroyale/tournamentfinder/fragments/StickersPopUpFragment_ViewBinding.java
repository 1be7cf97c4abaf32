/*
 * Routes clicks on the two pop-up buttons, popUpViewVideo and popUpNoThanks, to
 * StickersPopUpFragment.onViewClicked, and removes those listeners in unbind. No views are stored
 * on the fragment, so only the two listener views are tracked here. A second unbind throws
 * IllegalStateException.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;

public class StickersPopUpFragment_ViewBinding implements Unbinder {
    private StickersPopUpFragment target;

    private View viewPopUpViewVideo;

    private View viewPopUpNoThanks;

    @UiThread
    public StickersPopUpFragment_ViewBinding(final StickersPopUpFragment target, View source) {
        this.target = target;

        View view;
        // Both views are required: a layout missing either id fails here, when the fragment binds.
        view = Utils.findRequiredView(source, R.id.popUpViewVideo, "method 'onViewClicked'");
        viewPopUpViewVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.popUpNoThanks, "method 'onViewClicked'");
        viewPopUpNoThanks = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the listeners are detached, so a repeated call fails fast
        // instead of dereferencing views that are already null.
        StickersPopUpFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewPopUpViewVideo.setOnClickListener(null);
        viewPopUpViewVideo = null;
        viewPopUpNoThanks.setOnClickListener(null);
        viewPopUpNoThanks = null;
    }
}
