/*
 * Shows a horizontal list of news that is loaded in batches through NewsModel.getNews, with a
 * SeekBar tracking scroll position and a download image that hands out a sticker pack.
 * onCreateView binds the views, reads preferences, and installs a scroll listener that calls
 * GetNews when the end of the list is reached. The getNews flag gates fetching: GetNews runs only
 * while it is true, and the callback sets it back to false. The first non-empty batch creates the
 * adapter and later batches are appended to it. The adapter survives view destruction. The host
 * activity is cast to MainActivity.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters.RecyclerViewNewsAdapter;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.FinishNewsListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.FinishVideo;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.NewsModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends Fragment {

  @BindView(R.id.adView)
  public RelativeLayout adView;

  @BindView(R.id.recyclerviewNews)
  RecyclerView recyclerviewNews;
  @BindView(R.id.seekBar)
  SeekBar seekBar;
  @BindView(R.id.imgDownload)
  ImageView imgDownload;
  Unbinder unbinder;
  List newsList;
  private RecyclerViewNewsAdapter mAdapter;
  private LinearLayoutManager myLayoutManager;
  private OnFragmentInteractionListener mListener;
  private SharedPreferences sharedPrefs;
  private RewardedAd rewardedVideoAd;
  /**
   * Starts true so the first GetNews call fetches. Public so the host can request another load.
   */
  public boolean getNews = true;

  // Scroll progress as a percentage of the last visible item
  private int getPositionRecyclerView() {
    // Example: with 10 items and last visible position 4, this gives 4*100/10 = 40. Integer
    // division means the last item (position 9) reads as 90. It needs both mAdapter and
    // myLayoutManager to be already set.
    int pos = myLayoutManager.findLastVisibleItemPosition();
    int numItems = mAdapter.getShowNewsList().size();
    return (pos * 100 / numItems);
  }

  public NewsFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment. The parameters are ignored.
   *
   * @param param1 Parameter 1.
   * @param param2 Parameter 2.
   * @return A new instance of fragment NewsFragment.
   */
  public static NewsFragment newInstance(String param1, String param2) {
    return new NewsFragment();
  }

  public void GetNews() {

    // A last-news id equal to "0" forces a fetch whatever the flag holds.
    if (SingletonInAppBilling.Instance().getLAST_NEWS_ID_FIREBASE().compareTo("0") == 0)
      getNews = true;
    // The getActivity null check comes first, so the casts below run only while the fragment is
    // attached.
    if (getActivity() != null && ((MainActivity) getActivity()).getFirebaseHelper() != null && getNews)
      NewsModel.getNews(getActivity(), sharedPrefs, new FinishNewsListener() {
        @Override
        public void finishFirebaseNews(List<NewsModel> newsBatch) {

          // newsList is handed to the adapter only when the adapter is first created. Later
          // batches are added through the adapter's own list.
          newsList = newsBatch;
          // After onDestroyView the bound view is null, so the batch is not shown. The flag is
          // still cleared and the loading dialog is still hidden.
          if (recyclerviewNews != null)
            if (newsBatch.size() > 0) {
              if (mAdapter == null) {
                recyclerviewNews.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerviewNews.setItemAnimator(new DefaultItemAnimator());

                mAdapter = new RecyclerViewNewsAdapter(newsList, getActivity(), recyclerviewNews);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                recyclerviewNews.setLayoutManager(mLayoutManager);
                recyclerviewNews.setAdapter(mAdapter);
                recyclerviewNews.setNestedScrollingEnabled(false);
                // SeekBar clamps out-of-range values, so this puts the thumb at the start.
                seekBar.setProgress(-10);

              } else {
                // Appends to the adapter's list and refreshes every row.
                mAdapter.getShowNewsList().addAll(newsBatch);
                mAdapter.notifyDataSetChanged();
              }

              // Cached for getPositionRecyclerView, which reads it on every scroll.
              myLayoutManager = (LinearLayoutManager) recyclerviewNews.getLayoutManager();
            }
          // Cleared after any response, including an empty batch, so that reaching the end of the
          // list can trigger the next fetch.
          getNews = false;
          if (getActivity() != null && ((MainActivity) getActivity()).getDialogsHelper() != null)
            ((MainActivity) getActivity()).getDialogsHelper().hideLoading();

        }
      }, ((MainActivity) getActivity()).getFirebaseHelper());

  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnFragmentInteractionListener) {
      mListener = (OnFragmentInteractionListener) context;
    }
  }

  /**
   * Does nothing unless the host context implements OnFragmentInteractionListener.
   */
  public void onButtonPressed(Uri uri) {
    if (mListener != null) {
      mListener.onFragmentInteraction(uri);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_news, container, false);
    unbinder = ButterKnife.bind(this, view);
    Utilities.ChangeLanguage(getActivity());
    Utilities.checkForBigBanner(getActivity(), adView);
    // GetNews and onViewClicked both read these preferences.
    sharedPrefs = getActivity().getSharedPreferences(getString(R.string.preferences_name), Context.MODE_PRIVATE);
    newsList = new ArrayList<NewsModel>();
    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_FULLSCREEN);



    final RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Read again on each scroll because the layout manager is replaced whenever the view or
        // adapter is set up.
        myLayoutManager = (LinearLayoutManager) recyclerviewNews.getLayoutManager();

        int visibleItemCount = myLayoutManager.getChildCount();
        int totalItemCount = myLayoutManager.getItemCount();
        int firstVisibleItemPosition = myLayoutManager.findFirstVisibleItemPosition();

        seekBar.setProgress(getPositionRecyclerView());
        // Load more news once the end of the list is reached
        if (firstVisibleItemPosition + visibleItemCount >= totalItemCount)
          if (!getNews) {
            myLayoutManager = (LinearLayoutManager) recyclerviewNews.getLayoutManager();
            getNews = true;
            GetNews();
          }
      }
    };


    recyclerviewNews.addOnScrollListener(listener);
    // A view made again for this fragment shows the news already loaded.
    if (mAdapter != null) {
      // The recreated RecyclerView has no layout manager yet, so a horizontal one is attached
      // before the adapter is reused.
      recyclerviewNews.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
      recyclerviewNews.setAdapter(mAdapter);
    }


    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The bound views become null here, and the news callback checks for that.
    unbinder.unbind();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  @OnClick(R.id.imgDownload)
  public void onViewClicked() {
    // If neither the stickers key nor the purchase key is stored, a popup is shown and the pack is
    // given only when FinishVideo reports true. Otherwise the pack is given straight away.
    if (rewardedVideoAd == null) {
      if (!sharedPrefs.contains(getActivity().getString(R.string.preferences_stickers))
        && !sharedPrefs.contains(getActivity().getString(R.string.purchaseOrder)))
        Utilities.ShowStickersPopup(getActivity(), rewardedVideoAd, new FinishVideo() {
          @Override
          public void finish(boolean isFinish) {
            if (isFinish)
              Utilities.PackStickers(getActivity());
          }
        });
      else Utilities.PackStickers(getActivity());

    }

  }

  public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
  }
}
