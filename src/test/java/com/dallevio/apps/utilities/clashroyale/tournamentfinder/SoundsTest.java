/*
 * Robolectric tests of the sounds library and its playlist player, with static helpers that
 * RingtoneTest and ShareSoundTest reuse. `openBattle` starts MainActivity, opens the sounds page,
 * keeps the SFXLibraryFragment view in `page` and opens the first category. `row` reads a view
 * from a playlist row, and `awaitPlaying` polls the players recorded by the create listener. setUp
 * registers media info for each battle sound URL so ShadowMediaPlayer can prepare them. The test
 * plays, pauses, steps to the next and previous sound, checks row highlighting on rebinding and
 * checks that back closes the playlist.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments.SFXLibraryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundsTest {

    /**
     * Static so the other test classes can reach them after openBattle; each call overwrites them.
     */
    static MainActivity main;
    static View page;

    /** Starts the app, opens the sounds page from the drawer and the first category (battle). */
    static void openBattle() throws Exception {
        main = AppHost.start(null);
        main.findViewById(R.id.linMenuSounds).performClick();
        AppHost.idle(500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the last SFXLibraryFragment found; if there is none, `page` keeps its earlier
            // value.
            if (f instanceof SFXLibraryFragment) page = f.getView();
        }
        RecyclerView categories = page.findViewById(R.id.rvListMusic);
        // Two categories, of which position 0 is battle.
        assertEquals(2, categories.getAdapter().getItemCount());
        categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linContent).performClick();
        AppHost.idle(500);
    }

    static View row(int position, int id) {
        RecyclerView list = page.findViewById(R.id.rvPlayList);
        // The row must be laid out for that position, or findViewHolderForAdapterPosition returns
        // null.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The player is prepared on a thread of its own: waits until the count-th one plays. */
    static void awaitPlaying(List<MediaPlayer> players, int count) throws InterruptedException {
        // Stops once at least count players exist and the count-th is playing, or after 50 rounds
        // of 100 ms; awaitPlaying(players, 2), for example, waits for a second MediaPlayer. The
        // extra 500 ms lets views update.
        for (int i = 0; i < 50 && (players.size() < count || !players.get(count - 1).isPlaying()); i++) {
            AppHost.idle(100);
        }
        AppHost.idle(500);
    }

    /** The streaming address of a sound of the battle category. */
    private static String url(String file) {
        // Fills the url_sound format with the category and the file name.
        return RuntimeEnvironment.getApplication().getString(R.string.url_sound, "battle", file);
    }

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        for (String file : new String[]{"start", "victory"}) {
            // MediaInfo takes a duration of 65000 ms and a preparation delay of 0.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url(file)),
                    new ShadowMediaPlayer.MediaInfo(65000, 0));
        }
    }

    @Test
    public void categoryPlaylistStreamsAndSteps() throws Exception {
        final List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer in creation order, so index i is the i-th sound played.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        openBattle();
        View playlist = page.findViewById(R.id.linPlaylist);
        assertEquals(View.VISIBLE, playlist.getVisibility());
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rvPlayList)).getAdapter().getItemCount());

        row(0, R.id.linContentSound).performClick();
        awaitPlaying(players, 1);
        TextView title = page.findViewById(R.id.txtTitleSong);
        assertEquals("Start", title.getText().toString());
        assertTrue(players.get(0).isPlaying());
        // The player is handed the stand-in server's file (setUp registered only those).
        assertEquals(DataSource.toDataSource(url("start")), shadowOf(players.get(0)).getDataSource());
        // 65000 ms is 1 minute 5 seconds, shown as 01:05.
        assertEquals("01:05", AppHost.text(page, R.id.txtDurationTime));
        // The highlighted holder, rebound for another row, shows it unselected; bound back, selected.
        RecyclerView list = page.findViewById(R.id.rvPlayList);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        list.getAdapter().bindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.animPlay).getVisibility());
        list.getAdapter().bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.animPlay).getVisibility());

        ImageView play = page.findViewById(R.id.imgPlay);
        play.performClick();
        AppHost.idle(300);
        assertFalse(players.get(0).isPlaying());
        // Pausing swaps the button to the play drawable.
        assertEquals(R.drawable.play, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        AppHost.idle(300);
        assertTrue(players.get(0).isPlaying());

        page.findViewById(R.id.imgNext).performClick();
        // Next and previous each create a new player, so the counts awaited are 2 and then 3.
        awaitPlaying(players, 2);
        assertEquals("Victory", title.getText().toString());
        assertTrue(players.get(1).isPlaying());
        page.findViewById(R.id.imgPrev).performClick();
        awaitPlaying(players, 3);
        assertEquals("Start", title.getText().toString());
        assertTrue(players.get(2).isPlaying());

        main.onBackPressed();
        AppHost.idle(300);
        // Back hides the playlist and shows the category list again.
        assertEquals(View.GONE, playlist.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.nestedEventsMainList).getVisibility());
    }
}
