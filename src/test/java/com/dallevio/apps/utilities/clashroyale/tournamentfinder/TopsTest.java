package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments.TopsFragment;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    /** Opens the profile with Go (or the search box), checks it is over the list, then goes back. */
    private void openAndBack(View go) throws Exception {
        go.performClick();
        AppHost.idle(2000);
        Fragment profile = main.getSupportFragmentManager().findFragmentByTag("TAG_TOP_PLAYER");
        assertEquals("Sample Player", AppHost.text(profile.getView(), R.id.txtName));
        assertEquals(View.GONE, tops.getView().findViewById(R.id.relContainerFragment).getVisibility());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppHost.idle(300);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("TAG_TOP_PLAYER"));
        assertEquals(View.VISIBLE, tops.getView().findViewById(R.id.relContainerFragment).getVisibility());
    }

    @Test
    public void listsPlayersAndOpensProfiles() throws Exception {
        assertEquals(10, rows(R.id.rvFe));
        openAndBack(row(R.id.rvFe).findViewById(R.id.buttonGo));
        // A swipe to the Top tab loads it.
        ((ViewPager) tops.getView().findViewById(R.id.pagerPlayers)).setCurrentItem(1, false);
        AppHost.idle(300);
        assertEquals(10, rows(R.id.rvTop));
        View first = row(R.id.rvTop);
        assertEquals("1", AppHost.text(first, R.id.txtRank));
        assertEquals("3", AppHost.text(first, R.id.txtChange));
        assertEquals(View.VISIBLE, first.findViewById(R.id.imgDownCurrencyFrom).getVisibility());
        openAndBack(first.findViewById(R.id.buttonGo));
        EditText box = tops.getView().findViewById(R.id.txtEditPlayer);
        box.requestFocus();
        box.setText("#2PPQ8LCV");
        openAndBack(tops.getView().findViewById(R.id.searhProfile));
    }

    @Test
    public void pullsPageByCursorAndRestart() throws Exception {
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
