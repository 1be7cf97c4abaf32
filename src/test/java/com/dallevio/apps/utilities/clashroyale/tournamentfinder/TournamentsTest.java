/*
 * Robolectric tests of the tournaments page. setUp opens it from the menu and finds its
 * TournamentsFragment and the paid list fragment inside it. A pull at the bottom loads the next
 * page of two rows until the data ends. A pull at the top reloads the first page and moves back
 * the last-tournament cursor read from SingletonInAppBilling. The Go button needs the game
 * installed, then opens the join link. After a set number of free uses a rewarded popup gates it,
 * and a stored purchase order lifts the gate.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters.RecyclerViewPaidTournamentAdapter;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments.PaidTournamentsFragment;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments.TournamentsFragment;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.PaidTournamentModel;
import com.google.firebase.database.FirebaseDatabase;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TournamentsTest {

    private MainActivity main;
    private RecyclerView list;
    private TournamentsFragment page;
    private PaidTournamentsFragment paid;

    /**
     * Each test starts MainActivity and taps the tournaments menu item; the idle lets the page and
     * its first ten rows load.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        main = AppHost.start(null);
        main.findViewById(R.id.linMenuTournament).performClick();
        AppHost.idle(200);
        list = main.findViewById(R.id.recyclerTournament);
        // The page is found by type among all fragments; if several match, the last one wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof TournamentsFragment) page = (TournamentsFragment) f;
        paid = page.getPayTournamentsFragment();
    }

    /**
     * row indexes the child views of the RecyclerView, so it is a position on screen, not in the
     * adapter.
     */
    private void go(int row) throws Exception {
        list.getChildAt(row).findViewById(R.id.buttonGo).performClick();
        AppHost.idle(100);
    }

    private void popup(int button) throws Exception {
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("video rewarded dialog")).getView().findViewById(button).performClick();
        AppHost.idle(200);
    }

    /**
     * Takes the next started activity off the queue; with none started, getDataString is called on
     * null and throws.
     */
    private String joined() {
        return shadowOf(main).getNextStartedActivity().getDataString();
    }

    @Test
    public void listPagesAndGoOpensTheGame() throws Exception {
        // Item 1 of the home pager is the tournaments page.
        assertEquals(1, main.getViewpagerHome().getCurrentItem());
        assertEquals(10, list.getAdapter().getItemCount());
        paid.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        AppHost.idle(200);
        // One bottom pull adds a page of two: 10 rows become 12.
        assertEquals(12, list.getAdapter().getItemCount());

        go(0);
        // Without the game installed, Go only shows a toast.
        assertEquals(main.getString(R.string.need_clash_royal), ShadowToast.getTextOfLatestToast());
        AppHost.installGame(main);
        go(1);
        // The link is the joinTournament string followed by the tapped row's id.
        assertEquals(main.getString(R.string.joinTournament) + "2L8Q02", joined());
    }

    @Test
    public void pagingCursorAndRewardedGate() throws Exception {
        paid.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        AppHost.idle(200);
        // The end of the data adds nothing; a pull from the top starts again at the first page.
        paid.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        AppHost.idle(200);
        // The second bottom pull finds no more data, so the count stays at 12 and the cursor stays
        // at the last loaded id, t12.
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("t12", SingletonInAppBilling.Instance().getLAST_TOURNAMENT());
        paid.onRefresh(SwipyRefreshLayoutDirection.TOP);
        AppHost.idle(200);
        // The top pull keeps only the first page, 10 rows, and moves the cursor back to t10.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("t10", SingletonInAppBilling.Instance().getLAST_TOURNAMENT());

        AppHost.installGame(main);
        SharedPreferences prefs = main.getSharedPreferences(main.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        // An old date is stored under dateForInterstitial before the gated taps.
        prefs.edit().putString(main.getString(R.string.dateForInterstitial), "01/01/2020").commit();
        // Free uses first, then the rewarded video; a video that fails to load lets the user go on.
        for (int i = 0; i < SingletonInAppBilling.getCountForRewarded(); i++) {
            go(0);
            assertEquals(main.getString(R.string.joinTournament) + "2L8Q01", joined());
        }
        // The popup's other way is the premium page.
        go(1);
        // Past the free uses, Go starts nothing and shows the popup instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        popup(R.id.popUpAction);
        // The popup's action leads to home pager item 6.
        assertEquals(6, main.getViewpagerHome().getCurrentItem());
        go(1);
        popup(R.id.linShowVideo);
        // The video fails to load, and the join for row 1 goes ahead all the same.
        assertEquals(main.getString(R.string.joinTournament) + "2L8Q02", joined());
        // Bought: no video.
        prefs.edit().putString(main.getString(R.string.purchaseOrder), "order").commit();
        go(0);
        assertEquals(main.getString(R.string.joinTournament) + "2L8Q01", joined());
    }

    @Test
    public void recycledRowShowsItsOwnTime() throws Exception {
        List<PaidTournamentModel> rows = new ArrayList<>();
        for (String time : new String[]{"", "2h", ""}) {
            PaidTournamentModel row = new PaidTournamentModel();
            row.setStatus("In preparation");
            row.setTime(time);
            // Only the first row gets level 10, because on the first pass the time is empty and
            // rows is still empty. The "2h" row and the last empty one get 0.
            row.setLevel(time.isEmpty() && rows.isEmpty() ? 10 : 0);
            rows.add(row);
        }
        RecyclerViewPaidTournamentAdapter adapter = new RecyclerViewPaidTournamentAdapter(rows, main, list, false);
        RecyclerViewPaidTournamentAdapter.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        // One holder is bound to three rows in turn, as a recycled view would be.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // After the row with "2h", the time text shows.
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.txtTime).getVisibility());
        adapter.onBindViewHolder(holder, 2);
        // After an empty-time row, the whole time block is hidden again rather than kept from row
        // 1.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.linTimeTournament).getVisibility());
    }

    @Test
    public void recreatedPageAndEmptyReload() throws Exception {
        // The page's view made again, as the pager does when it lets a page go and comes back.
        AppHost.remakeView(main, page);
        AppHost.idle(200);
        // The list is fetched again because the view was made anew; the old reference points at
        // the discarded view.
        list = page.getView().findViewById(R.id.recyclerTournament);
        assertEquals(10, list.getAdapter().getItemCount());
        // Rows must be laid out on screen, not just held by the adapter.
        assertTrue(list.getChildCount() > 0);
        page.getPayTournamentsFragment().onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        AppHost.idle(200);
        assertEquals(12, list.getAdapter().getItemCount());

        // A reload that finds nothing leaves no old rows to tap.
        FirebaseDatabase.getInstance().getReference("challenges_paid").setValue(null);
        page.getPayTournamentsFragment().onRefresh(SwipyRefreshLayoutDirection.TOP);
        AppHost.idle(200);
        // An empty reload leaves no child views, so no old row can be tapped.
        assertEquals(0, list.getChildCount());
    }
}
