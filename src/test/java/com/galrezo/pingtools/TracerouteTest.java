package com.galrezo.pingtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galrezo.pingtools.Activity.TracerouteActivity;
import com.galrezo.pingtools.Traceroute.Preferences;
import com.galrezo.pingtools.Traceroute.TracerouteInstaller;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TracerouteTest {
    private TracerouteActivity trace;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        settings("UDP", "1", "2", true);
    }

    private static void settings(String method, String attempts, String maxhops, boolean asn) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pingmethodPref", method).putString("attemptsPref", attempts)
                .putString("maxhopsPref", maxhops).putBoolean("enableAsnLookup", asn).commit();
    }

    private TextView text(int id) {
        return trace.findViewById(id);
    }

    private TableLayout run(String host, String end) throws Exception {
        trace = Screens.openTile(1);
        assertEquals("Traceroute", text(R.id.toolbarTextView).getText().toString());
        text(R.id.hostTxt).setText(host);
        text(R.id.btn).performClick();
        assertEquals("Stop", text(R.id.btn).getText().toString());
        Screens.waitFor(() -> text(R.id.tvResult).getText().toString().startsWith(end), 60);
        assertEquals("Start", text(R.id.btn).getText().toString());
        return trace.findViewById(R.id.table);
    }

    private static String cell(TableLayout table, int row, int column) {
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString()
                .replace('\u00a0', ' ').trim();
    }

    @Test
    public void udpTraceListsHopsWithNameTimesAndAsn() throws Exception {
        TableLayout table = run("127.0.0.1", "Trace complete");
        assertEquals(1, table.getChildCount());
        assertEquals("1", cell(table, 0, 0));
        assertTrue(cell(table, 0, 1), cell(table, 0, 1).matches("127\\.0\\.0\\.1\\s+localhost\\s+[0-9.]+"));
        // The longest route that holds the address gives the origin.
        assertEquals("AS64500", cell(table, 0, 2));
        // The host is kept for the next time the screen opens.
        assertEquals("127.0.0.1", ((TextView) Screens.<TracerouteActivity>openTile(1).findViewById(R.id.hostTxt)).getText().toString());
    }

    @Test
    public void icmpTraceEndsAtTheHostWithItsNameAndTimes() throws Exception {
        settings("ICMP", "2", "3", false);
        TableLayout table = run("localhost", "Trace complete");
        assertEquals(1, table.getChildCount());
        assertEquals(2, ((TableRow) table.getChildAt(0)).getChildCount());
        assertTrue(cell(table, 0, 1), cell(table, 0, 1).matches("127\\.0\\.0\\.1\\s+localhost\\s+[0-9.]+, [0-9.]+"));
    }

    @Test
    public void unresolvableHostIsReported() throws Exception {
        TableLayout table = run("nosuch.invalid", "Couldn't resolve nosuch.invalid");
        assertEquals(0, table.getChildCount());
    }

    @Test
    public void tracerouteThatCannotStartIsReported() throws Exception {
        File installed = new File(TracerouteInstaller.getTraceroutePath());
        installed.delete();
        assertTrue(installed.mkdir());
        try {
            assertEquals(0, run("127.0.0.1", "Sorry, couldn't run traceroute").getChildCount());
        } finally {
            installed.delete();
        }
    }

    @Test
    public void emptyHostIsRefused() throws Exception {
        trace = Screens.openTile(1);
        text(R.id.hostTxt).setText(" ");
        text(R.id.btn).performClick();
        assertEquals("Enter a host", ShadowToast.getTextOfLatestToast());
        assertEquals("Start", text(R.id.btn).getText().toString());
    }

    @Test
    public void stopCancelsTheTrace() throws Exception {
        settings("ICMP", "5", "30", false);
        trace = Screens.openTile(1);
        text(R.id.hostTxt).setText("127.0.0.1");
        text(R.id.btn).performClick();
        TableLayout table = trace.findViewById(R.id.table);
        // Each hop is pinged for 4 s, so the stop comes while the host's hop runs.
        text(R.id.btn).performClick();
        Screens.waitFor(() -> text(R.id.tvResult).getText().toString().equals("Trace canceled"), 20);
        assertTrue(table.getChildCount() <= 1);
        assertEquals("Start", text(R.id.btn).getText().toString());
    }

    @Test
    public void menuSharesTheRowsAndOpensSettings() throws Exception {
        run("127.0.0.1", "Trace complete");
        trace.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent chooser = Screens.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Traceroute to 127.0.0.1", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).matches("1  127\\.0\\.0\\.1 localhost [0-9.]+ AS64500\n"));
        trace.onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        assertEquals(Preferences.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void hopClickOffersScansOnlyWithTheScannerApp() throws Exception {
        TableLayout table = run("127.0.0.1", "Trace complete");
        ((TableRow) table.getChildAt(0)).getChildAt(1).performClick();
        assertEquals("The scanner app is not installed", ShadowToast.getTextOfLatestToast());

        PackageInfo scanner = new PackageInfo();
        scanner.packageName = "com.scan.places";
        shadowOf(trace.getPackageManager()).installPackage(scanner);
        ((TableRow) table.getChildAt(0)).getChildAt(1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(1);
        Intent scan = Screens.nextStarted();
        assertEquals("com.scan.places.MainPlacesActivity", scan.getComponent().getClassName());
        assertEquals("127.0.0.1", scan.getStringExtra("NP_IP"));
        assertEquals("255.255.255.0", scan.getStringExtra("NP_NETMASK"));
        assertEquals("ICMP", scan.getStringExtra("NP_MODE"));
    }

    @Test
    public void portSettingIsEnabledOnlyForUdp() {
        settings("ICMP", "1", "2", false);
        Preferences preferences = Robolectric.buildActivity(Preferences.class).setup().get();
        ListPreference method = (ListPreference) preferences.findPreference("pingmethodPref");
        Preference port = preferences.findPreference("portPref");
        assertFalse(port.isEnabled());
        method.getOnPreferenceChangeListener().onPreferenceChange(method, "UDP");
        assertTrue(port.isEnabled());
        method.getOnPreferenceChangeListener().onPreferenceChange(method, "ICMP");
        assertFalse(port.isEnabled());
    }
}
