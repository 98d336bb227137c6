/*
 * Checks the daily reminder settings. Turning the switch on schedules one repeating alarm at the
 * chosen hour, changing the time replaces that alarm, and turning the switch off removes it. The
 * privacy entry opens a page through ACTION_VIEW. Before each test the reminder manager singleton
 * is cleared and the stored preferences are reset to off at 6:0, then Settings is built and its
 * preference fragment fetched. Each check idles the main looper before reading the shadow
 * AlarmManager, so work that a preference change posted there has run.
 */
package com.garneria.lib.core.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.TwoStatePreference;

import com.garneria.lib.core.common.activities.Settings;
import com.garneria.lib.core.common.controller.Notificationservice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Settings settings;
    private PreferenceFragment fragment;

    @Before
    public void openSettings() throws Exception {
        // The manager keeps the first context it is given; drop the one of an earlier test's app.
        Field instance = DailyReminderManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("dailyreminder", false).putString("remindertime", "6:0").commit();
        settings = Robolectric.buildActivity(Settings.class).setup().get();
        // The fragment must be the one placed in android.R.id.content; in any other container this
        // lookup gives null.
        fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void reminderOnSchedulesTheChosenTimeDailyAndOffCancels() {
        TwoStatePreference reminder = (TwoStatePreference) fragment.findPreference("dailyreminder");
        ListPreference time = (ListPreference) fragment.findPreference("remindertime");

        // setChecked stores the new value in the shared preferences; the alarm is expected to
        // follow from that change alone.
        reminder.setChecked(true);
        assertOneAlarmAt(6);

        // Cleared so that the toast read below is the one caused by this time change.
        ShadowToast.reset();
        // The entry is found by its label so the test doesn't depend on its position in the list;
        // setValueIndex stores the matching value.
        time.setValueIndex(Arrays.asList(time.getEntries()).indexOf("9:00 PM"));
        ShadowAlarmManager.ScheduledAlarm alarm = assertOneAlarmAt(21);
        // The alarm must lie in the future, so when 9 PM has already passed today it has to fall
        // on tomorrow.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(Notificationservice.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Next Reminder will be at "));
        // After the evening hour, a morning one; assertOneAlarmAt still expects exactly one alarm,
        // so the earlier alarm must be replaced, not added to.
        time.setValueIndex(Arrays.asList(time.getEntries()).indexOf("5:00 AM"));
        assertOneAlarmAt(5);

        reminder.setChecked(false);
        // Turning the switch off must remove the alarm entirely rather than leave the last one
        // set.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    /**
     * The hour is read through Calendar in the default time zone; minute 0 holds for every choice
     * used here.
     */
    private ShadowAlarmManager.ScheduledAlarm assertOneAlarmAt(int hour) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        return alarm;
    }

    @Test
    public void privacyOpensThePolicyOfThisVersion() {
        Preference privacy = fragment.findPreference("privacy");
        // The click listener is called directly, since only the intent it starts is checked.
        privacy.getOnPreferenceClickListener().onPreferenceClick(privacy);

        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://localhost/privacy/1.html", opened.getDataString());
    }
}
