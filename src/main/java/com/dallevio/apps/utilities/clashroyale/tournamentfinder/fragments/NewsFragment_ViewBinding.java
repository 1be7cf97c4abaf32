/*
 * Connects NewsFragment's ad container, news RecyclerView, SeekBar and download image to its
 * fields, and sends debounced clicks on the image to onViewClicked. Each lookup throws if its id
 * is missing from source. unbind nulls the four fields and removes the listener, and a second call
 * throws because target is already null.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View imgDownloadView;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    View view;
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", RelativeLayout.class);
    target.recyclerviewNews = Utils.findRequiredViewAsType(source, R.id.recyclerviewNews, "field 'recyclerviewNews'", RecyclerView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.imgDownload, "field 'imgDownload' and method 'onViewClicked'");
    target.imgDownload = Utils.castView(view, R.id.imgDownload, "field 'imgDownload'", ImageView.class);
    imgDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
    target.recyclerviewNews = null;
    target.seekBar = null;
    target.imgDownload = null;

    // Detaching the listener drops its reference to target.
    imgDownloadView.setOnClickListener(null);
    imgDownloadView = null;
  }
}
