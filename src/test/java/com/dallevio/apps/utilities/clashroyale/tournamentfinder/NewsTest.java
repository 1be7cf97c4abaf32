/*
 * Robolectric tests of the home page's news list. Each test writes the app and news languages into
 * the private preferences, launches MainActivity through AppHost, and then checks what the
 * RecyclerView adapter holds as scrolling pulls in more pages. They also check whether a tap on a
 * news image starts the video app or only advances the interstitial counter. The `prefs` field is
 * shared by both tests, and setUp writes the interstitial date into it before either test launches
 * the app.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.clashroyale.tournamentfinder.adapters.RecyclerViewNewsAdapter;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.clashroyale.tournamentfinder.model.NewsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Application context from Robolectric, used both to read the string resources that name
     * preference keys and to open the preferences file.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The preferences file the app reads, opened by the name in R.string.preferences_name; tests
     * write settings here before starting MainActivity so the launch sees them.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.preferences_name), Context.MODE_PRIVATE);

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        // Past the first days, so taps count towards the interstitial.
        prefs.edit().putString(app.getString(R.string.dateForInterstitial), "01/01/2020").commit();
    }

    /**
     * Reads titles from the adapter's list rather than from child views, so rows that are off
     * screen or not laid out still count; the cast requires the list to use
     * RecyclerViewNewsAdapter.
     */
    private List<String> titles(RecyclerView news) {
        List<String> titles = new ArrayList<>();
        for (NewsModel model : ((RecyclerViewNewsAdapter) news.getAdapter()).getShowNewsList()) titles.add(model.getTitle());
        return titles;
    }

    @Test
    public void newsOfTheNewsLanguagePageByPageAndVideo() throws Exception {
        // The news language differs from the app language, so French titles show that the list
        // follows language_news_settings and not language_settings.
        prefs.edit().putString(app.getString(R.string.language_settings), "en")
                .putString(app.getString(R.string.language_news_settings), "fr").commit();
        MainActivity main = AppHost.start(null);
        RecyclerView news = main.findViewById(R.id.recyclerviewNews);
        // Five items make the first page; the second page is checked after scrolling.
        assertEquals(5, news.getAdapter().getItemCount());
        // Each page is shown newest key first.
        assertEquals("Nouvelle 5", ((TextView) news.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());

        // Without the player app the tap only counts towards the interstitial.
        news.getChildAt(0).findViewById(R.id.imgNew).performClick();
        // No activity is started, so the tap did not open a video while no package of that name is
        // installed.
        assertNull(shadowOf(main).getNextStartedActivity());
        // The counter read with default 0 is now 1, so this tap was the first one counted.
        assertEquals(1, prefs.getInt(app.getString(R.string.preferences_interstitial_count), 0));
        // Registering a package under the player's name makes the same tap take the video path.
        PackageInfo player = new PackageInfo();
        player.packageName = "com.google.android.youtube";
        shadowOf(main.getPackageManager()).installPackage(player);
        news.getChildAt(0).findViewById(R.id.imgNew).performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals("com.google.android.youtube", video.getPackage());
        // The data is the vnd.youtube scheme followed by the item's video id, and the intent is
        // aimed at the player package.
        assertEquals("vnd.youtube:video05", video.getDataString());

        // Scrolling to the last of the five rows makes the list request the next page, and the
        // idle gives that load time to finish.
        news.scrollToPosition(4);
        AppHost.idle(300);
        // Seven items after the second page: the first five plus two more.
        assertEquals(7, news.getAdapter().getItemCount());
        // Index 5 is the first item of the second page, which is also ordered newest key first.
        assertEquals("Nouvelle 7", titles(news).get(5));

        // The page's view made again for the kept fragment shows the news already loaded.
        Fragment page = ((FragmentPagerAdapter) main.getViewpagerHome().getAdapter()).getItem(0);
        AppHost.remakeView(main, page);
        // Seven rather than five shows that the rebuilt list took both loaded pages instead of
        // starting again from the first.
        assertEquals(7, ((RecyclerView) page.getView().findViewById(R.id.recyclerviewNews)).getAdapter().getItemCount());
    }

    @Test
    public void pagingCursorFallbackAndInterstitialCount() throws Exception {
        prefs.edit().putString(app.getString(R.string.language_settings), "en")
                .putString(app.getString(R.string.language_news_settings), "de").commit();
        MainActivity main = AppHost.start(null);
        RecyclerView news = main.findViewById(R.id.recyclerviewNews);
        // The first scroll to row 4 loads the second page, the scroll back to 0 and then to row 6
        // reaches the new end, and no third page arrives.
        news.scrollToPosition(4);
        AppHost.idle(300);
        // At the end of the data a further scroll adds nothing.
        news.scrollToPosition(0);
        AppHost.idle(300);
        news.scrollToPosition(6);
        AppHost.idle(300);
        List<String> expected = new ArrayList<>();
        // Each page is reversed on its own and appended after the previous one: first page 5 down
        // to 1, then second page 7, 6.
        for (int i : new int[]{5, 4, 3, 2, 1, 7, 6}) expected.add("News " + i);
        assertEquals(expected, titles(news));
        // The paging cursor kept in the SingletonInAppBilling instance must hold this key after
        // the final scroll.
        assertEquals("107", SingletonInAppBilling.Instance().getLAST_NEWS_ID_FIREBASE());

        // Three uses are counted, the fourth loads the interstitial and starts the count again.
        String count = app.getString(R.string.preferences_interstitial_count);
        // Trace of i % 4: taps 1, 2 and 3 leave the stored count at 1, 2 and 3; the fourth gives 4
        // % 4 = 0, the reset after the interstitial load.
        for (int i = 1; i <= 4; i++) {
            news.getChildAt(0).findViewById(R.id.imgNew).performClick();
            // Reads with default -1, so an absent key fails the check instead of passing as 0.
            assertEquals(i % 4, prefs.getInt(count, -1));
        }
        // Lets the work started by the fourth tap settle before the test ends.
        AppHost.idle(100);
    }
}
