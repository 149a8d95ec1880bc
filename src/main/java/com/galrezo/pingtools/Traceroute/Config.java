/*
 * Reads trace settings from the app's default SharedPreferences, falling back to resource defaults
 * when a key is absent. loadConfig fills the fields, and the plain getters only return what it
 * last stored. getTraceMethod reloads everything before answering, so calling it refreshes every
 * other getter too. saveDefServer writes one value through to the preferences.
 */
package com.galrezo.pingtools.Traceroute;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.galrezo.pingtools.R;
import com.galrezo.pingtools.Traceroute.Enums.TraceMethod;

public class Config {
    private String LOG_TAG = "TRCRT_CONFIG";
    /**
     * These stay 0 until loadConfig runs.
     */
    private int port, attempts, maxhops, fontsize;
    /**
     * Both start true until loadConfig replaces them with the stored or default values.
     */
    private boolean asnlookup = true, dnslookup = true;
    private TraceMethod traceMethod;
    private String defserver;
    private Context context;

    SharedPreferences prefs;

    public Config(Context c) {
        Log.i("ContentValues", "Config: CALLEDddddd");
        context = c;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getPort() {
        return port;
    }

    public int getAttempts() {
        return attempts;
    }

    public int getMaxhops() {
        return maxhops;
    }

    public int getFontSize() {
        return fontsize;
    }

    public String getDefServer() {
        return defserver;
    }

    public boolean getDnsLookup() {
        return dnslookup;
    }

    public boolean getAsnLookup() {
        return asnlookup;
    }

    public TraceMethod getTraceMethod() {
        loadConfig();

        return traceMethod;
    }

    public void saveDefServer(String defserver) {
        this.defserver = defserver;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("defserverPref", defserver);
        // commit writes synchronously, so the value is persisted before this method returns.
        editor.commit();
    }

    public void loadConfig() {
        // Numeric settings are stored as strings, so each one goes through loadIntPref to be
        // parsed.
        port = loadIntPref("portPref", R.integer.defport);
        attempts = loadIntPref("attemptsPref", R.integer.defattempts);
        maxhops = loadIntPref("maxhopsPref", R.integer.defmaxhops);
        fontsize = loadIntPref("fontsizePref", R.integer.deffontsize);

        defserver = prefs.getString("defserverPref", context.getResources().getString(R.string.defserver));

        dnslookup = prefs.getBoolean("enableDnsLookup", context.getResources().getBoolean(R.bool.defenableDnsLookup));
        asnlookup = prefs.getBoolean("enableAsnLookup", context.getResources().getBoolean(R.bool.defenableAsnLookup));

        // valueOf needs the stored text to match a constant exactly, "ICMP" or "UDP". Any other
        // text throws IllegalArgumentException out of loadConfig.
        traceMethod = TraceMethod.valueOf(prefs.getString("pingmethodPref", context.getResources().getString(R.string.defpingmethodPref)));
        Log.i("ContentValues", "loadConfig:===> "+traceMethod);
    }

    /**
     * If the stored value is absent, the default's text is parsed. If parsing or reading fails,
     * the resource default is used; for example, "abc" stored under portPref gives defport.
     */
    private int loadIntPref(String pref_name, int default_value_id) {
        Integer default_value = context.getResources().getInteger(default_value_id);
        int result;

        try {
            result = Integer.parseInt(prefs.getString(pref_name, default_value.toString()));
        } catch (Exception ex) {
            result = default_value;
        }

        return result;
    }
}
