/*
 * Checks the deck finder page opened from the drawer: its type spinner, the rows of the chosen
 * type, and paging by pulling the swipe layout. Each test starts from a fresh copy of the sample
 * database and a reset billing singleton that holds the paging cursors, so the counts below (10
 * first, 12 in all for type 0, 3 for type 1, 2 for type 2) hold in every test.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments.DecksFinderFragment;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DeckFinderTest {
    /**
     * Set in setUp after the drawer has moved the pager to the decks page.
     */
    private DecksFinderFragment finder;
    private Spinner types;
    private RecyclerView decks;

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        MainActivity main = AppHost.start(null);
        main.findViewById(R.id.linMenuDecks).performClick();
        AppHost.idle(300);
        // Page 3 of the home pager is the deck finder; instantiateItem hands back the fragment
        // already attached there.
        finder = (DecksFinderFragment) main.getViewpagerHome().getAdapter().instantiateItem(main.getViewpagerHome(), 3);
        types = finder.getView().findViewById(R.id.spTypeDecks);
        decks = finder.getView().findViewById(R.id.rvDecks);
    }

    private void pick(int type) throws Exception {
        types.setSelection(type);
        // Idling lets the load for the new type land before counts are read.
        AppHost.idle(300);
    }

    private void pull(SwipyRefreshLayoutDirection direction) throws Exception {
        // Calls the fragment's refresh callback directly, as the swipe layout would on a pull in
        // that direction, then idles so the load lands.
        finder.onRefresh(direction);
        AppHost.idle(300);
    }

    @Test
    @Config(qualifiers = "es")
    public void typesListTheirDecks() throws Exception {
        assertEquals(3, types.getCount());
        assertEquals("Tanque", AppHost.text(types.getSelectedView(), R.id.textView));
        assertNotNull(((ImageView) types.getSelectedView().findViewById(R.id.imageView)).getDrawable());
        // The first load of type 0 shows 10 decks; one bottom pull adds the remaining 2, for 12.
        assertEquals(10, decks.getAdapter().getItemCount());
        View row = decks.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Beatdown deck 1", AppHost.text(row, R.id.txtTitleDeck));
        assertEquals("3.25", AppHost.text(row, R.id.txtElixir));
        assertEquals("49%", AppHost.text(row, R.id.txtPercentage));
        pull(SwipyRefreshLayoutDirection.BOTTOM);
        assertEquals(12, decks.getAdapter().getItemCount());
        pick(1);
        assertEquals("Control", AppHost.text(types.getSelectedView(), R.id.textView));
        assertEquals(3, decks.getAdapter().getItemCount());
        assertEquals("Control deck 1", AppHost.text(decks.findViewHolderForAdapterPosition(0).itemView, R.id.txtTitleDeck));
    }

    @Test
    public void pagingCursorEndsReloadsAndRestartsPerType() throws Exception {
        pull(SwipyRefreshLayoutDirection.BOTTOM);
        // A second bottom pull adds nothing once all 12 are shown: the cursor has ended and does
        // not repeat rows.
        pull(SwipyRefreshLayoutDirection.BOTTOM);
        assertEquals(12, decks.getAdapter().getItemCount());
        // A top pull reloads from the start, back to the first 10, and the next bottom pull pages
        // again to 12.
        pull(SwipyRefreshLayoutDirection.TOP);
        assertEquals(10, decks.getAdapter().getItemCount());
        pull(SwipyRefreshLayoutDirection.BOTTOM);
        assertEquals(12, decks.getAdapter().getItemCount());
        // A new type restarts the cursor for that type, which has 2 decks.
        pick(2);
        assertEquals(2, decks.getAdapter().getItemCount());
    }
}
