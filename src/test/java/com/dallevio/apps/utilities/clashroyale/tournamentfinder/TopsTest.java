package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments.PlayersFeaturedFragment;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments.TopsFragment;
import com.google.firebase.database.FirebaseDatabase;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TopsTest {
    private MainActivity main;
    private TopsFragment tops;

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        // The paging cursors are statics: start from a fresh process's state.
        main = AppHost.start(null);
        main.findViewById(R.id.linMenuTops).performClick();
        AppHost.idle(300);
        tops = (TopsFragment) main.getViewpagerHome().getAdapter().instantiateItem(main.getViewpagerHome(), 5);
    }

    private int rows(int id) {
        return ((RecyclerView) tops.getView().findViewById(id)).getAdapter().getItemCount();
    }

    private View row(int id) {
        return ((RecyclerView) tops.getView().findViewById(id)).findViewHolderForAdapterPosition(0).itemView;
    }

    private void pull(SwipyRefreshLayoutDirection direction) throws Exception {
        tops.onRefresh(direction);
        AppHost.idle(300);
    }

    /**
     * Opens the profile with Go (or the search box), checks it is over the list, then goes back
     * with one press (held long enough to repeat, if asked): only the profile closes.
     */
    private void openAndBack(View go, boolean held) throws Exception {
        go.performClick();
        AppHost.idle(2000);
        Fragment profile = main.getSupportFragmentManager().findFragmentByTag("TAG_TOP_PLAYER");
        assertEquals("Sample Player", AppHost.text(profile.getView(), R.id.txtName));
        assertEquals(View.GONE, tops.getView().findViewById(R.id.relContainerFragment).getVisibility());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        if (held)
            main.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppHost.idle(300);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("TAG_TOP_PLAYER"));
        assertEquals(View.VISIBLE, tops.getView().findViewById(R.id.relContainerFragment).getVisibility());
        assertFalse(main.isFinishing());
    }

    /** Binds one row holder to the player at position from, then rebinds it to the one at to. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private View rebound(int id, int from, int to) {
        RecyclerView list = tops.getView().findViewById(id);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, from);
        adapter.bindViewHolder(holder, to);
        return holder.itemView;
    }

    @Test
    public void listsPlayersAndOpensProfiles() throws Exception {
        assertEquals(10, rows(R.id.rvFe));
        openAndBack(row(R.id.rvFe).findViewById(R.id.buttonGo), false);
        // A swipe to the Top tab loads it.
        ((ViewPager) tops.getView().findViewById(R.id.pagerPlayers)).setCurrentItem(1, false);
        AppHost.idle(300);
        assertEquals(10, rows(R.id.rvTop));
        View first = row(R.id.rvTop);
        assertEquals("1", AppHost.text(first, R.id.txtRank));
        assertEquals("3", AppHost.text(first, R.id.txtChange));
        assertEquals(View.VISIBLE, first.findViewById(R.id.imgDownCurrencyFrom).getVisibility());
        openAndBack(first.findViewById(R.id.buttonGo), false);
        EditText box = tops.getView().findViewById(R.id.txtEditPlayer);
        box.requestFocus();
        box.setText("#2PPQ8LCV");
        openAndBack(tops.getView().findViewById(R.id.searhProfile), true);
    }

    @Test
    public void recycledRowsShowTheirOwnPlayer() throws Exception {
        // Featured 2 has no clan, Featured 1 has one.
        View featured = rebound(R.id.rvFe, 1, 0);
        assertEquals("Sample Clan", AppHost.text(featured, R.id.txtClan));
        assertEquals(View.VISIBLE, featured.findViewById(R.id.txtClan).getVisibility());
        ((ViewPager) tops.getView().findViewById(R.id.pagerPlayers)).setCurrentItem(1, false);
        AppHost.idle(300);
        // Top Player 1 lost 3 trophies, Top Player 2 gained 6.
        View top = rebound(R.id.rvTop, 0, 1);
        assertEquals("6", AppHost.text(top, R.id.txtChange));
        assertNotEquals(main.getResources().getColor(R.color.redChange), ((TextView) top.findViewById(R.id.txtChange)).getCurrentTextColor());
        assertEquals(View.VISIBLE, top.findViewById(R.id.imgUpCurrencyFrom).getVisibility());
        assertEquals(View.GONE, top.findViewById(R.id.imgDownCurrencyFrom).getVisibility());
    }

    @Test
    public void emptyTopListAndLateSearchAnswer() throws Exception {
        // No top players on the server: the Top tab's loading ends all the same.
        FirebaseDatabase.getInstance().getReference("players_top").setValue(null);
        ((ViewPager) tops.getView().findViewById(R.id.pagerPlayers)).setCurrentItem(1, false);
        AppHost.idle(300);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A search whose answer comes after the screen is gone: no crash.
        EditText box = tops.getView().findViewById(R.id.txtEditPlayer);
        box.setText("#2PPQ8LCV");
        tops.getView().findViewById(R.id.searhProfile).performClick();
        main.getSupportFragmentManager().beginTransaction().remove(tops).commitNow();
        AppHost.idle(2000);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("TAG_TOP_PLAYER"));
    }

    @Test
    public void pullsPageByCursorAndRestart() throws Exception {
        // The featured page's view is made again: it shows the loaded list and takes more pages.
        for (Fragment page : main.getSupportFragmentManager().getFragments())
            if (page instanceof PlayersFeaturedFragment) AppHost.remakeView(main, page);
        assertEquals(10, rows(R.id.rvFe));
        pull(SwipyRefreshLayoutDirection.BOTTOM);
        pull(SwipyRefreshLayoutDirection.BOTTOM);
        assertEquals(12, rows(R.id.rvFe));
        pull(SwipyRefreshLayoutDirection.TOP);
        assertEquals(10, rows(R.id.rvFe));
        // A bottom pull on the Top tab before its list has come: a snackbar, no crash.
        ((ViewPager) tops.getView().findViewById(R.id.pagerPlayers)).setCurrentItem(1, false);
        pull(SwipyRefreshLayoutDirection.BOTTOM);
        assertEquals(main.getString(R.string.error_internet), AppHost.snackbar(main));
        assertEquals(10, rows(R.id.rvTop));
        pull(SwipyRefreshLayoutDirection.BOTTOM);
        pull(SwipyRefreshLayoutDirection.BOTTOM);
        assertEquals(12, rows(R.id.rvTop));
        pull(SwipyRefreshLayoutDirection.TOP);
        assertEquals(10, rows(R.id.rvTop));
    }
}
