package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.fragments.DecksFinderFragment;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeckFinderTest {

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
    }

    @Test
    public void typesListDecksAndPullsPage() throws Exception {
        MainActivity main = AppHost.start(null);
        main.getSharedPreferences(main.getString(R.string.preferences_name), Context.MODE_PRIVATE).edit()
                .putString(main.getString(R.string.language_settings), "es").commit();
        main.findViewById(R.id.linMenuDecks).performClick();
        AppHost.idle(500);
        DecksFinderFragment finder = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof DecksFinderFragment) finder = (DecksFinderFragment) f;
        Spinner types = finder.getView().findViewById(R.id.spTypeDecks);
        RecyclerView decks = finder.getView().findViewById(R.id.rvDecks);
        assertEquals(3, types.getCount());
        View first = types.getSelectedView();
        System.out.println("SEL " + first + " " + ((TextView) first.findViewById(R.id.textView)).getText());
        System.out.println("ICON " + ((ImageView) first.findViewById(R.id.imageView)).getDrawable());
        System.out.println("COUNT " + decks.getAdapter().getItemCount());
        finder.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        AppHost.idle(300);
        System.out.println("COUNT2 " + decks.getAdapter().getItemCount());
        finder.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        AppHost.idle(300);
        System.out.println("COUNT3 " + decks.getAdapter().getItemCount());
        finder.onRefresh(SwipyRefreshLayoutDirection.TOP);
        AppHost.idle(300);
        System.out.println("COUNT4 " + decks.getAdapter().getItemCount());
        types.setSelection(1);
        AppHost.idle(300);
        System.out.println("COUNT5 " + decks.getAdapter().getItemCount() + " " + ((TextView) types.getSelectedView().findViewById(R.id.textView)).getText());
        decks.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        decks.layout(0, 0, 480, decks.getMeasuredHeight());
        System.out.println("CHILD " + decks.getChildCount());
        View row = decks.getChildAt(0);
        System.out.println("ROW " + ((TextView) row.findViewById(R.id.txtTitleDeck)).getText() + " " + ((TextView) row.findViewById(R.id.txtElixir)).getText() + " " + ((TextView) row.findViewById(R.id.txtPercentage)).getText());
    }
}
