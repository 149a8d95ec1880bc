package com.galrezo.pingtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrezo.pingtools.Activity.DNSActivity;
import com.galrezo.pingtools.Network.NetWork;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DnsTest {
    private DNSActivity dns;

    @Before
    public void openFromHome() throws Exception {
        Device.setUp();
        dns = Screens.openTile(0);
    }

    private List<String> lookup(String host, String type) throws InterruptedException {
        Spinner spinner = dns.findViewById(R.id.spinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(type)) {
                spinner.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = dns.findViewById(R.id.tvTitle);
        title.setText("");
        ((TextView) dns.findViewById(R.id.hostTxt)).setText(host);
        dns.findViewById(R.id.btn).performClick();
        Screens.waitFor(() -> title.getText().toString().equals("Type: " + type), 10);
        List<String> rows = new ArrayList<>();
        Adapter records = ((ListView) dns.findViewById(R.id.listView)).getAdapter();
        for (int i = 0; records != null && i < records.getCount(); i++) {
            rows.add(records.getItem(i).toString());
        }
        return rows;
    }

    @Test
    public void listsTheRecordsOfEachType() throws Exception {
        assertEquals(List.of("127.0.0.10"), lookup("www.pingtools.test", "A"));
        assertEquals(List.of("0:0:0:0:0:0:0:1"), lookup("www.pingtools.test", "AAAA"));
        assertEquals(List.of("10 mail.pingtools.test."), lookup("pingtools.test", "MX"));
        assertEquals(List.of("\"v=spf1 -all\""), lookup("pingtools.test", "TXT"));
        assertEquals(List.of("ns1.pingtools.test."), lookup("pingtools.test", "NS"));
        assertTrue(lookup("pingtools.test", "SOA").get(0).startsWith("ns1.pingtools.test. hostmaster."));
        assertEquals(List.of("www.pingtools.test."), lookup("alias.pingtools.test", "CNAME"));
        assertEquals(List.of("0 5 80 www.pingtools.test."), lookup("sip.pingtools.test", "SRV"));
        assertEquals(List.of("www.pingtools.test."), lookup("10.0.0.127.in-addr.arpa", "PTR"));
    }

    @Test
    public void missingTypeIsReportedAndWwwIsRetriedWithout() throws Exception {
        assertEquals(List.of(), lookup("pingtools.test", "AAAA"));
        assertEquals("Type Not Found", ((TextView) dns.findViewById(R.id.tvResult)).getText().toString());
        assertEquals(List.of("10 mail.pingtools.test."), lookup("www.pingtools.test", "MX"));
    }

    @Test
    public void upArrowAndBackCloseTheScreen() throws Exception {
        lookup("www.pingtools.test", "A");
        dns.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(dns.isFinishing());
        dns = Screens.openTile(0);
        lookup("www.pingtools.test", "A");
        dns.onBackPressed();
        assertTrue(dns.isFinishing());
    }

    @Test
    public void refusesTextThatIsNoHost() throws Exception {
        ((TextView) dns.findViewById(R.id.hostTxt)).setText("no host here");
        dns.findViewById(R.id.btn).performClick();
        assertEquals("Invalid URL or Host", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saysNoInternetConnectionWithoutANetwork() {
        ConnectivityManager cm = (ConnectivityManager) dns.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ((TextView) dns.findViewById(R.id.hostTxt)).setText("www.pingtools.test");
        dns.findViewById(R.id.btn).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedHostsComeBackAsSuggestionsOnce() throws Exception {
        assertNull(((AutoCompleteTextView) dns.findViewById(R.id.hostTxt)).getAdapter());
        lookup("www.pingtools.test", "A");
        lookup("www.pingtools.test", "A");
        lookup("pingtools.test", "A");
        dns = Screens.openTile(0);
        Adapter suggestions = ((AutoCompleteTextView) dns.findViewById(R.id.hostTxt)).getAdapter();
        assertEquals(2, suggestions.getCount());
        assertEquals("www.pingtools.test", suggestions.getItem(0));
        assertEquals("pingtools.test", suggestions.getItem(1));
        // A host whose text the field's filter hasn't seen yet joins the suggestions as well.
        AutoCompleteTextView field = dns.findViewById(R.id.hostTxt);
        field.setText("alias.pingtools.test", false);
        shadowOf(Looper.getMainLooper()).idle();
        dns.findViewById(R.id.btn).performClick();
        assertEquals(3, suggestions.getCount());
        Screens.waitFor(() -> ((TextView) dns.findViewById(R.id.tvTitle)).getText().toString().equals("Type: A"), 10);
    }

    @Test
    public void mobileConnectionsCountAsConnected() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        int[] subtypes = {TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_LTE};
        for (int subtype : subtypes) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, subtype, true, NetworkInfo.State.CONNECTED));
            assertTrue(NetWork.isConnected(dns));
        }
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(NetWork.isConnected(dns));
    }
}
