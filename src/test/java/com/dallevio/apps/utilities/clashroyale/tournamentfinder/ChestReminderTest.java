/*
 * Checks the chest reminder on the profile details tab: the frequency spinner and the time picker
 * write day, hour and player tag into the user record that ProfileTest.user reads, and the switch
 * turns the reminder off and drops those three fields again.
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChestReminderTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh copy of the sample database and reset statics, so one test's
        // stored reminder never reaches the next.
        AppHost.prepare();
    }

    @Test
    public void frequencyTimeAndSwitchStoreTheReminder() throws Exception {
        MainActivity main = AppHost.start(null);
        SharedPreferences prefs = main.getSharedPrefs();
        String day = main.getString(R.string.preferences_notification_alert_chest_day);
        // The splash may seed day 0: the spinner then shows its first item, stored as 1.
        prefs.edit().putInt(day, 0).commit();
        View details = ProfileTest.tab(ProfileTest.search(main, "2PPQ8LCV"), 0);
        Spinner frequency = details.findViewById(R.id.spFrecuency);
        assertEquals(0, frequency.getSelectedItemPosition());
        // The stored day is the spinner position plus one: position 0 gives day 1 here, and
        // position 2 gives day 3 below.
        assertEquals(1, ProfileTest.user().get("notification_day").getAsInt());

        frequency.setSelection(2);
        // Idling lets the work that follows the selection land before the time is picked.
        AppHost.idle(300);
        details.findViewById(R.id.txtRemindMe).performClick();
        AppHost.idle(300);
        // The time picker is found by the tag its library shows it under.
        TimePickerDialog picker = (TimePickerDialog) main.getSupportFragmentManager().findFragmentByTag("Timepickerdialog");
        ((RadialPickerLayout) picker.getView().findViewById(R.id.mdtp_time_picker)).setTime(new Timepoint(21));
        picker.getView().findViewById(R.id.mdtp_ok).performClick();
        AppHost.idle(300);
        assertEquals("21:00", AppHost.text(details, R.id.txtRemindMe));
        JsonObject user = ProfileTest.user();
        // Day 3 from position 2, hour 21 from the picker, and the tag of the searched profile.
        assertEquals("3 21 2PPQ8LCV", user.get("notification_day").getAsInt() + " " + user.get("notification_hour").getAsInt()
                + " " + user.get("player_tag").getAsString());

        // Turning the switch off must both store the preference as false and remove all three
        // fields from the record.
        details.findViewById(R.id.swActiveNotification).performClick();
        AppHost.idle(300);
        assertFalse(prefs.getBoolean(main.getString(R.string.preferences_notification_alert_chest), true));
        user = ProfileTest.user();
        assertFalse(user.has("player_tag") || user.has("notification_day") || user.has("notification_hour"));
    }
}
