package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
    }

    @Test
    public void splashSeedsPreferencesAndOpensMain() throws Exception {
        MainActivity main = AppHost.start(null);
        SharedPreferences prefs = main.getSharedPreferences(main.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        assertEquals("en", prefs.getString(main.getString(R.string.language_settings), null));
        assertTrue(prefs.contains(main.getString(R.string.udidAndroid)));
        assertTrue(prefs.contains(main.getString(R.string.dateForInterstitial)));
        assertEquals(0, main.getViewpagerHome().getCurrentItem());
    }
}
