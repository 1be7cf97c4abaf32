/*
 * Robolectric test of the stickers download button. The first tap opens a "stickers dialog" popup
 * that offers a video and starts nothing. When the video fails to load, tapping its video button
 * closes the popup and still starts the sticker-pack Intent. With any value stored under
 * preferences_stickers, the tap starts the pack at once.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickersTest {

    /**
     * The action every pack-adding Intent must carry.
     */
    private static final String ENABLE = "com.whatsapp.intent.action.ENABLE_STICKER_PACK";

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
    }

    @Test
    public void downloadOffersVideoThenAddsPack() throws Exception {
        MainActivity main = AppHost.start(null);
        main.findViewById(R.id.imgDownload).performClick();
        AppHost.idle(100);
        DialogFragment popup = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("stickers dialog");
        // Nothing is started while the popup waits for a choice.
        assertNull(shadowOf(main).getNextStartedActivity());

        // The video fails to load: the popup closes and the pack is added all the same.
        popup.getView().findViewById(R.id.popUpViewVideo).performClick();
        AppHost.idle(200);
        Intent pack = shadowOf(main).getNextStartedActivity();
        assertEquals(ENABLE, pack.getAction());
        // The pack is named by the app's content provider authority.
        assertEquals(BuildConfig.CONTENT_PROVIDER_AUTHORITY, pack.getStringExtra("sticker_pack_authority"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("stickers dialog"));

        // Already rewarded: no popup, the pack is added at once.
        main.getSharedPreferences(main.getString(R.string.preferences_name), Context.MODE_PRIVATE).edit()
                .putString(main.getString(R.string.preferences_stickers), "x").commit();
        main.findViewById(R.id.imgDownload).performClick();
        // No idle is needed here: the pack Intent is started within the click itself.
        assertEquals(ENABLE, shadowOf(main).getNextStartedActivity().getAction());
        AppHost.idle(100);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("stickers dialog"));
    }
}
