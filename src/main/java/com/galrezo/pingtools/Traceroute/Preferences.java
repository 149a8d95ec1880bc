/*
 * Shows the traceroute settings screen from the trace_preferences XML and keeps the port setting
 * enabled only while the ping method is UDP. The starting state comes from the stored
 * pingmethodPref value, with UDP when nothing is stored, and a change listener updates it whenever
 * the user picks another method.
 */
package com.galrezo.pingtools.Traceroute;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.galrezo.pingtools.R;

public class Preferences extends PreferenceActivity
{
    private String LOG_TAG = "TRCRT";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.trace_preferences);
        String umethod = PreferenceManager.getDefaultSharedPreferences(this).getString("pingmethodPref", "UDP");
        final Preference pingmethodPref = findPreference("pingmethodPref");
        final Preference portPref = findPreference("portPref");
        // The port setting only applies to UDP tracing
        portPref.setEnabled(umethod.equals("UDP"));
        pingmethodPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
        {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue)
            {
                boolean udp = (((String) newValue).equals("UDP"));
                portPref.setEnabled(udp);
                // Returning true lets the newly picked method be saved as well as updating the
                // port setting.
                return true;
            }
        });
    }

}
