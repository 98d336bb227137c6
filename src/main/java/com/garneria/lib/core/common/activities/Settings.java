/*
 * Settings screen that sets a theme and action bar color, then fills its content with a preference
 * fragment built from an XML resource after default values have been written. The fragment opens
 * the privacy policy URL with an ACTION_VIEW intent when the "privacy" preference is tapped. From
 * onCreate until onDestroyView it listens to the default shared preferences, and a change to
 * "dailyreminder" or "remindertime" reschedules the daily reminder through DailyReminderManager.
 * The action bar home button acts like the back key.
 */
package com.garneria.lib.core.common.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.garneria.lib.core.ColorIds;
import com.garneria.lib.core.StringResources;
import com.garneria.lib.core.StyleResources;
import com.garneria.lib.core.XmlResources;
import com.garneria.lib.core.reminder.DailyReminderManager;

public class Settings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(StyleResources.SettingsTheme);

        if (getSupportActionBar() != null) {
            // The action bar may be absent under some themes, so it is only colored when present.
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, ColorIds.liteappcolor)));
        }

        // The fragment fills the whole android.R.id.content area instead of using a layout of its
        // own.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new PreferencesFragment()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed(); // allow back key
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    public static class PreferencesFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Passing false means the defaults are written only if they have never been applied
            // before, so values the user has already set are kept.
            PreferenceManager.setDefaultValues(getActivity(), XmlResources.defaultvalues, false);
            addPreferencesFromResource(XmlResources.appsettings);
            findPreference("privacy").setOnPreferenceClickListener(preference -> {
                // The policy URL is the privacy_policy_url string used as a format pattern with
                // default_version filled in.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(getString(StringResources.privacy_policy_url), getString(StringResources.default_version)))));
                return true;
            });

            // The listener stays registered on the default preferences file until onDestroyView
            // removes it.
            PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Switching the reminder or changing its time reschedules it. Every other key is ignored.
            if (key.equals("dailyreminder") || key.equals("remindertime")) {
                refreshReminder();
            }
        }

        public void refreshReminder() {
            // Reschedules the reminder from the current preference values. It is also public, so
            // it can be called outside the change listener.
            DailyReminderManager.getInstance(getActivity()).scheduleReminder(true);
        }
    }

}
