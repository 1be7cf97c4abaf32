/*
 * Shows a grid of sound categories and, after one is tapped, that category's sounds with a small
 * player that streams each sound from a URL built from a string resource. getMusicList fills the
 * grid once. A category tap fetches its sounds and switches to the playlist panel, and a tap on a
 * sound calls goMediaPlayer. The mediaPlayer field holds the current player and is released by
 * stopAll, stopPlaying and onDestroyView, with stopAll running before each new player is made.
 * Saving a sound goes through checkSound, which checks permissions and may show a rewarded popup
 * first, and processBack either returns to the grid or finishes the activity.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.R;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters.RecyclerViewMusicListAdapter;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters.RecyclerViewSoundAdapter;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.MediaObserver;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.SoundsHelper;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.ChangeBrawlerListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.ClickSoundListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.FinishMusicListInterface;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.FinishSoundsListListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.FinishVideo;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.interfaces.TypeSoundListener;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.MusicListModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.SoundsModel;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.utilities.Utilities;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

/**
 * Expects to be hosted by MainActivity: many methods cast getActivity() to it to reach the loading
 * dialog and its noInternet handling.
 */
public class SFXLibraryFragment extends Fragment {
    /**
     * The view fields below are filled by ButterKnife.bind in onCreateView and set back to null by
     * unbinder.unbind in onDestroyView, which is why some callbacks null-check them.
     */
    @BindView(R.id.rvListMusic)
    RecyclerView rvListMusic;
    @BindView(R.id.rvPlayList)
    RecyclerView rvPlayList;
    @BindView(R.id.txtDurationTime)
    TextView txtDurationTime;
    @BindView(R.id.txtProgressTime)
    TextView txtProgressTime;
    @BindView(R.id.imgPlay)
    ImageView imgPlay;
    @BindView(R.id.progressBarPlayer)
    ProgressBar progressBarPlayer;
    @BindView(R.id.linPlaylist)
    LinearLayout linPlaylist;
    @BindView(R.id.linMainList)
    LinearLayout linMainList;
    @BindView(R.id.fragment_paylist)
    FrameLayout fragmentPaylist;
    @BindView(R.id.linReproducer)
    LinearLayout linReproducer;
    @BindView(R.id.scrollListSound)
    NestedScrollView scrollListSound;
    @BindView(R.id.nestedEventsMainList)
    NestedScrollView nestedEventsMainList;
    @BindView(R.id.adView)
    RelativeLayout adView;
    @BindView(R.id.imgTypeMusic)
    ImageView imgTypeMusic;
    @BindView(R.id.txtTitleSong)
    TextView txtTitleSong;
    @BindView(R.id.imgPrev)
    ImageView imgPrev;
    @BindView(R.id.imgNext)
    ImageView imgNext;
    @BindView(R.id.relPlayer)
    RelativeLayout relPlayer;

    Unbinder unbinder;
    /**
     * The player for the sound being loaded or played, or null when there is none; only the main
     * thread assigns it.
     */
    MediaPlayer mediaPlayer;

    /**
     * The background job of the latest goMediaPlayer call; every call replaces it and starts it on
     * a new thread.
     */
    Runnable playerRunnable;

    /**
     * Set only when the attached context implements the interface, and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    private List<MusicListModel> musicListModelList;
    /**
     * True while the playlist panel is shown; processBack reads it to decide between going back to
     * the grid and finishing the activity.
     */
    private boolean isShowingPlayList = false;

    private RecyclerViewMusicListAdapter mAdapter;
    /**
     * Progress updater running on its own thread for the current player; it is stopped before
     * being dropped, and a fresh one is made on resume.
     */
    private MediaObserver observer = null;

    /**
     * Rebuilt each time a category is opened; its isPLAYING flag is written here on pause,
     * completion and load failure.
     */
    private RecyclerViewSoundAdapter recyclerViewSoundAdapter;

    /**
     * Guards getMusicList so the category request is made at most once for this fragment; the
     * shown code never resets it.
     */
    private boolean isProcessList = false;
    /**
     * Handed to Utilities.ShowStickersPopup whenever a rewarded popup is shown.
     */
    private RewardedAd rewardedVideoAd;

    public SFXLibraryFragment() {
        // Required empty public constructor
    }


    /**
     * While true, pressing play on a paused player asks the adapter for the next sound instead of
     * resuming. onClickSound clears it and processBack sets it again.
     */
    private boolean isFirstTime=true;
    /**
     * Turned off while a sound is loading and back on once it is prepared or has failed, so prev,
     * play and next cannot start a second load meanwhile.
     */
    private void blockControlls(boolean value) {
        imgNext.setClickable(value);
        imgPlay.setClickable(value);
        imgPrev.setClickable(value);
    }

    /**
     * With isVideo true, calls SoundsHelper.getSound with isSound false and type 0, possibly after
     * a rewarded popup; with isVideo false, it goes to setSoundRingstone once the app may modify
     * system settings.
     */
    private void checkSound(boolean isVideo,String name,String type){
        final FragmentActivity context = getActivity();
        // Does nothing when the activity is gone or the billing singleton has not been created.
        if (context != null && SingletonInAppBilling.Instance() != null) {
            if (!Utilities.hasPermission(context, 0)) {
                ((MainActivity)getActivity()).getDialogsHelper().hideLoading();
                // Request code 112 comes back to the activity's permission result callback. The
                // chosen sound is not retried from here.
                ActivityCompat.requestPermissions(context, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
            } else {
                if (isVideo) {
                    // When this returns true, getSound runs only if the popup reports true, and
                    // that path counts the reward with true. Otherwise the counter is bumped with
                    // false and getSound runs at once.
                    if(Utilities.checkVideoRingstone(getActivity())){
                        Utilities.ShowStickersPopup(getActivity(), rewardedVideoAd, new FinishVideo() {
                            @Override
                            public void finish(boolean value) {
                                if (value) {
                                    Utilities.incrementRewardedCont(context, true);
                                    SoundsHelper.getSound(type + "/", name, context, false, 0);
                                }
                            }
                        });
                    }else{
                        Utilities.incrementRewardedCont(context, false);
                        SoundsHelper.getSound(type + "/", name, context, false, 0);
                    }
                } else {
                    try {
                        // Settings.System.canWrite reports whether the app may change system
                        // settings; without that permission a popup is shown instead of setting
                        // the sound.
                        if(!Settings.System.canWrite(context)){
                            ((MainActivity)getActivity()).getDialogsHelper().hideLoading();
                            Utilities.ShowPermitionPopup(context);
                        }else{
                            setSoundRingstone(name, context, type, true);
                        }
                    } catch (Exception e) {
                        Log.d("Error",e.getMessage());
                    }
                }
            }
            ((MainActivity)getActivity()).getDialogsHelper().hideLoading();
        }
    }

    /**
     * Called with the sound's name as folder and its type as nameSong; the URL format then
     * receives nameSong first and folder second.
     */
    private void goMediaPlayer(String folder, String nameSong) {
        // Releases the previous player and stops its observer before this one replaces it.
        stopAll();
        blockControlls(false);
        // The player is created and put in the field here, on the main thread, where stopAll
        // also stops and releases it, so the next sound always replaces and releases this one.
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        if(((MainActivity)getActivity()).getDialogsHelper()!=null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) getActivity()).getDialogsHelper().showLoading();
                }
            }).start();
        }
        // Setting the data source and calling prepare() block, so this runs on its own thread. That
        // thread only sets up and prepares the player; it never assigns the mediaPlayer field.
        playerRunnable=new Runnable() {
            @Override
            public void run() {
                try {
                    // setDataSource errors land in the outer catch, while prepare errors land in
                    // the inner catch.
                    player.setDataSource(String.format(getActivity().getResources().getString(R.string.url_sound), nameSong, folder));
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        // The player was created on the main thread, so this callback and the
                        // completion callback are delivered there and may touch the views. Once
                        // prepared, it hides the loader, re-enables the controls and starts
                        // playback.
                        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                if(getActivity()!=null && ((MainActivity)getActivity()).getDialogsHelper()!=null) {
                                    ((MainActivity)getActivity()).getDialogsHelper().hideLoading();
                                }
                                blockControlls(true);
                                mp.start();
                            }
                        });
                        player.prepare();
                        
                        // The progress observer starts only while the playlist panel is visible;
                        // it receives this player and the duration, progress and bar views.
                        if (linPlaylist.getVisibility() == View.VISIBLE) {
                            observer = new MediaObserver(getActivity(), player, txtDurationTime, txtProgressTime, progressBarPlayer);
                            new Thread(observer).start();
                        }
                        // On completion it marks the adapter as not playing, stops and drops the
                        // observer, recolors the adapter's held view holder and resets the bar,
                        // the time text and the play icon.
                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                recyclerViewSoundAdapter.isPLAYING = false;
                                if (observer != null) {
                                    observer.stop();
                                }
                                observer = null;
                                if (recyclerViewSoundAdapter != null) {
                                    recyclerViewSoundAdapter.changeColors(recyclerViewSoundAdapter.getViewHolderTemp(), false);
                                }
                                if (mp.isPlaying()) {
                                    mp.stop();
                                    mp.reset();
                                }
                                // These views are null once the view has been unbound, so the
                                // reset is skipped after the fragment's view closes.
                                if (progressBarPlayer != null && txtProgressTime != null && imgPlay != null) {
                                    progressBarPlayer.setProgress(0);
                                    txtProgressTime.setText("00:00");
                                    imgPlay.setImageResource(R.drawable.play);
                                }
                            }
                        });
                    } catch (Exception ex) {
                        // A later sound or the closed view released this player meanwhile.
                        if (player != mediaPlayer) return;
                        // For the current player only: re-enable the controls, mark the adapter as
                        // not playing, hide the loader and let the activity handle the lost
                        // connection.
                        blockControlls(true);
                        recyclerViewSoundAdapter.isPLAYING = false;
                        if (getActivity() != null) {
                            if(((MainActivity)getActivity()).getDialogsHelper() != null) {
                                ((MainActivity)getActivity()).getDialogsHelper().hideLoading();
                            }
                            ((MainActivity)getActivity()).noInternet();
                        }
                    }
                } catch (IOException | IllegalStateException e) {
                    // Reached when setDataSource fails. The same stale-player check applies, then
                    // the same recovery as above, except that the loader is not hidden here.
                    if (player != mediaPlayer) return;
                    blockControlls(true);
                    recyclerViewSoundAdapter.isPLAYING = false;
                    ((MainActivity)getActivity()).noInternet();
                    Log.d("Error: ", "is: "+e.getMessage());
                }
            }
        };

        // Nothing waits for this thread. A thread left behind by a later call recognises itself
        // through the player != mediaPlayer checks.
        new Thread(playerRunnable).start();

    }

    /**
     * Returns a new fragment with no arguments set; param1 and param2 are not read.
     */
    public static SFXLibraryFragment newInstance(String param1, String param2) {
        SFXLibraryFragment fragment = new SFXLibraryFragment();
        return fragment;
    }

    /**
     * Opens the type popup; only typeSound does work, passing the chosen int to getSound. The
     * context must be a FragmentActivity for the popup to be shown.
     */
    private void selectSound(final String nameSong, final Context context, final String folder, final boolean isSound) {
        PopUpTypeSoundFragment popUpTypeSoundFragment = PopUpTypeSoundFragment.newInstance();
        popUpTypeSoundFragment.setTypeSoundListener(new TypeSoundListener() {
            @Override
            public void setSound(boolean video, String url, String nameSound) {
            }

            @Override
            public void typeSound(int type) {
                SoundsHelper.getSound(folder + "/", nameSong, context, isSound, type);
            }
        });
        popUpTypeSoundFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "type sound dialog");
    }

    /**
     * Unlike the video branch of checkSound, selectSound runs whether the popup reports true or
     * false; only the reward counter depends on the value.
     */
    private void setSoundRingstone(final String nameSong, final Context context, final String folder, final boolean isSound) {
                 if (Utilities.checkVideoRingstone(getActivity())) {
                     Utilities.ShowStickersPopup(getActivity(), rewardedVideoAd, new FinishVideo() {
                         @Override
                         public void finish(boolean value) {
                             if (value) {
                                 Utilities.incrementRewardedCont(context, true);
                             }
                             selectSound(nameSong, context, folder, isSound);
                         }
                     });
                 } else {
                     selectSound(nameSong, context, folder, isSound);
                 }

    }

    /**
     * Hiding also releases the player through stopPlaying and clears the title and times, but only
     * when a player exists; the observer is left for the caller to stop.
     */
    private void showPlayList(boolean isShow) {
        isShowingPlayList = isShow;
        if (isShow) {
            linPlaylist.setVisibility(View.VISIBLE);
            nestedEventsMainList.setVisibility(View.GONE);
        } else {
            if (mediaPlayer != null) {
                // A player still being prepared cannot be stopped; release stops any player.
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                stopPlaying();
                progressBarPlayer.setProgress(0);
                txtTitleSong.setText("");
                txtDurationTime.setText("00:00");
                txtProgressTime.setText("00:00");
            }
            linPlaylist.setVisibility(View.GONE);
            nestedEventsMainList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Releases and forgets the player without touching the observer, unlike stopAll.
     */
    private void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    /**
     * Exposes the banner container that Utilities.checkForBigBanner filled in onCreateView.
     */
    public RelativeLayout getAdView() {
        return adView;
    }

    /**
     * Requests the category list and, when it is non-empty and the view still exists, installs a
     * three-column grid whose taps load that category's sounds. The loader is hidden either way.
     */
    public void getMusicList() {
        if (!isProcessList) {
            isProcessList = true;
            MusicListModel.GetMusicList(getActivity(), new FinishMusicListInterface() {
                @Override
                public void FinishMusicList(final List<MusicListModel> musicModels) {
                    musicListModelList = musicModels;
                    // An empty list or a closed view leaves the grid untouched.
                    if (rvListMusic != null && musicListModelList.size() > 0) {

                        // This layout manager is replaced by the three-column grid set after the
                        // adapter is built.
                        rvListMusic.setLayoutManager(new LinearLayoutManager(getActivity()));
                        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
                        rvListMusic.setItemAnimator(itemAnimator);
                        mAdapter = new RecyclerViewMusicListAdapter(musicListModelList, getActivity(), new ChangeBrawlerListener() {
                            @Override
                            public void ChangeBrawker(final String type, final int pos) {
                                SoundsModel.GetSounds(getActivity(), new FinishSoundsListListener() {
                                    @Override
                                    public void FinishGetList(List<SoundsModel> soundsModels) {

                                        // A non-empty result opens the playlist; an empty one
                                        // calls showPlayList(false), which keeps or returns to the
                                        // grid.
                                        if (soundsModels.size() > 0) {
                                            showPlayList(true);
                                            // The header image URL comes from R.string.linkCards
                                            // with the category name in lower case.
                                            Picasso.get().load(String.format(getActivity().getResources().getString(R.string.linkCards), (musicModels.get(pos).getName()).toLowerCase())).into(imgTypeMusic);
                                            recyclerViewSoundAdapter = new RecyclerViewSoundAdapter(soundsModels, getActivity(), type, new ClickSoundListener() {
                                                @Override
                                                public void onClickSound(String name, String type, String title) {
                                                    // Clearing isFirstTime here means a later play press
                                                    // after pausing resumes this sound instead of
                                                    // skipping ahead.
                                                    stopAll();
                                                    isFirstTime = false;
                                                    goMediaPlayer(name, type);
                                                    txtTitleSong.setText(title);
                                                    rvPlayList.setNestedScrollingEnabled(false);
                                                    imgPlay.setImageResource(R.drawable.pause);
                                                }
                                            }, rvPlayList, new TypeSoundListener() {
                                                @Override
                                                public void setSound(boolean isVideo, String name, String type) {
                                                    // The adapter's save action is routed to checkSound,
                                                    // which handles permissions and the rewarded popup.
                                                    checkSound(isVideo,name,type);
                                                }

                                                @Override
                                                public void typeSound(int valueType) {

                                                }
                                            });
                                            rvPlayList.setLayoutManager(new LinearLayoutManager(getActivity()));
                                            DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
                                            rvPlayList.setItemAnimator(itemAnimator);
                                            // single column grid
                                            rvPlayList.setLayoutManager(new GridLayoutManager(getActivity(), 1));

                                            rvPlayList.setAdapter(recyclerViewSoundAdapter);
                                            rvPlayList.setNestedScrollingEnabled(false);
                                            // Scrolls back to the top so a newly opened category
                                            // starts at its first sound.
                                            scrollListSound.scrollTo(0, 0);

                                            // The player bar is shown only for categories whose
                                            // control value is above zero.
                                            if (musicModels.get(pos).getControl() > 0) {
                                                relPlayer.setVisibility(View.VISIBLE);
                                            } else {
                                                relPlayer.setVisibility(View.GONE);
                                            }
                                        } else {
                                            showPlayList(false);
                                        }
                                        // Runs after both branches, so the loader shown for the
                                        // category request is always hidden when the view still
                                        // exists.
                                        if(getActivity()!=null && ((MainActivity)getActivity()).getDialogsHelper()!=null) {
                                            ((MainActivity) getActivity()).getDialogsHelper().hideLoading();
                                        }
                                    }
                                },type);
                            }
                        });

                        rvListMusic.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                        rvListMusic.setAdapter(mAdapter);
                        rvListMusic.setNestedScrollingEnabled(false);
                    }
                    if(getActivity()!=null && ((MainActivity)getActivity()).getDialogsHelper()!=null) {
                        ((MainActivity) getActivity()).getDialogsHelper().hideLoading();
                    }
                }
            });

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the view fields, applies the app language and sets up the banner before returning the
     * inflated layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_sfxlibrary, container, false);
        unbinder = ButterKnife.bind(this, view);
        Utilities.ChangeLanguage(getActivity());
        Utilities.checkForBigBanner(getActivity(), adView);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // After this release, a prepare still running for this player fails, and its catch returns
        // early because mediaPlayer is now null and no longer equals that player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Forwards the uri to the host when it implements the listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * On the playlist, back resets the player UI, returns to the grid and stops the observer,
     * which showPlayList leaves running. On the grid, back finishes the activity.
     */
    public void processBack() {
        if (isShowingPlayList) {
            imgPlay.setImageResource(R.drawable.play);
            // Set again so that, on the next category, play on a paused player first moves to the
            // next sound.
            isFirstTime=true;
            progressBarPlayer.setProgress(0);
            showPlayList(false);
            if (observer != null) {
                observer.stop();
                observer = null;
            }
        } else {
            getActivity().finish();
        }
    }

    @OnClick({R.id.imgPrev,R.id.imgPlay,R.id.imgNext,R.id.relPlayer})
    public void onViewClicked(View view) {
        // relPlayer is listed in the click binding but has no case, so its clicks do nothing here.
        switch (view.getId()){
            case R.id.imgPlay:
                // With no player yet, a play press does nothing.
                if (mediaPlayer != null) {
                    // Pausing stops and drops the observer; resuming creates a new one for the
                    // same player.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        if (observer != null) {
                            observer.stop();
                        }
                        observer = null;
                        imgPlay.setImageResource(R.drawable.play);
                        recyclerViewSoundAdapter.isPLAYING = false;
                    } else {

                        // Starting a sound clears isFirstTime, so a press after pause resumes the
                        // current player instead of moving to the next sound.
                        if(isFirstTime){
                            isFirstTime=false;
                            recyclerViewSoundAdapter.nextSound();
                        }else {
                            // After a sound has finished, the player is in its completed state and
                            // start plays it again from the beginning.
                            mediaPlayer.start();
                            if (observer == null) {
                                observer = new MediaObserver(getActivity(), mediaPlayer, txtDurationTime, txtProgressTime, progressBarPlayer);
                                new Thread(observer).start();
                            }
                            imgPlay.setImageResource(R.drawable.pause);
                        }
                    }
                }
                break;
            case R.id.imgPrev:
                // The current player is released first, then the adapter's backSound runs; the
                // same happens for next with nextSound.
                stopAll();
                recyclerViewSoundAdapter.backSound();
                break;
            case R.id.imgNext:
                stopAll();
                recyclerViewSoundAdapter.nextSound();
                break;

        }
    }

    /**
     * A player still being prepared is released without stop(). The observer is stopped only when
     * a player existed, and after the call mediaPlayer is null.
     */
    public void stopAll(){
        if (mediaPlayer != null) {
            // A player still being prepared cannot be stopped; release stops any player.
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
            if (observer != null) {
                observer.stop();
                observer=null;
            }
        }
    }

    /**
     * Optionally implemented by the host activity to receive interactions
     * from this fragment.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
}
