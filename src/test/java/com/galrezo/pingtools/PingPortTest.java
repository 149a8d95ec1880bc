package com.galrezo.pingtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galrezo.pingtools.Activity.PingActivity;
import com.galrezo.pingtools.Activity.PortScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PingPortTest {

    private static List<String> rows(Activity screen) {
        ListView list = screen.findViewById(R.id.listView);
        Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.tv1)).getText().toString());
        }
        return rows;
    }

    private static int received(String row) {
        return Integer.parseInt(row.replaceAll("(?s).*Recv = (\\d+).*", "$1"));
    }

    /**
     * Lets three seconds pass; a ping still running would post about three more rows.
     */
    private static void assertNoMoreRows(PingActivity ping) throws InterruptedException {
        int count = rows(ping).size();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(rows(ping).size() <= count + 1);
    }

    private static void start(Activity screen, String host) {
        ((TextView) screen.findViewById(R.id.hostTxt)).setText(host);
        screen.findViewById(R.id.btn).performClick();
    }

    @Test
    public void pingOfLoopbackListsStatisticsNewestFirstUntilStopped() throws Exception {
        PingActivity ping = Screens.openTile(2);
        start(ping, "127.0.0.1");
        TextView button = ping.findViewById(R.id.btn);
        assertEquals("Stop", button.getText().toString());
        Screens.waitFor(() -> rows(ping).size() >= 3, 10);
        List<String> rows = rows(ping);
        assertTrue(rows.get(0), rows.get(0).matches("(?s)#\\d+: Ping: 127\\.0\\.0\\.1\n\nLost = 0\nRecv = [1-9]\\d*\nPerc = 100\\.0%\nMin  = [0-9.]+\nMax  = [0-9.]+\nAvg  = [0-9.]+"));
        assertEquals("#" + rows.size(), rows.get(0).split(":")[0]);
        assertTrue(received(rows.get(0)) > received(rows.get(rows.size() - 1)));

        button.performClick();
        assertEquals("Start", button.getText().toString());
        assertNoMoreRows(ping);
    }

    @Test
    public void leavingThePingScreenStopsThePing() throws Exception {
        ActivityController<PingActivity> screen = Screens.openTileController(2);
        PingActivity ping = screen.get();
        start(ping, "127.0.0.1");
        Screens.waitFor(() -> rows(ping).size() >= 1, 10);
        screen.pause().stop().destroy();
        assertNoMoreRows(ping);
    }

    @Test
    public void scanOfLoopbackListsTheOpenPorts() throws Exception {
        try (ServerSocket open = new ServerSocket(1000, 5, InetAddress.getLoopbackAddress())) {
            PortScanActivity scan = Screens.openTile(3);
            start(scan, "127.0.0.1");
            View progress = scan.findViewById(R.id.progress);
            assertEquals(View.VISIBLE, progress.getVisibility());
            Screens.waitFor(() -> progress.getVisibility() == View.GONE, 60);
            List<String> rows = rows(scan);
            assertTrue(rows.toString(), rows.contains("#1000: Port Available"));
            assertFalse(rows.contains("#999: Port Available"));
            assertTrue(scan.findViewById(R.id.btn).isEnabled());
        }
    }

    @Test
    public void emptyHostIsRefused() throws Exception {
        Activity[] screens = {Screens.openTile(2), Screens.openTile(3)};
        for (Activity screen : screens) {
            start(screen, "");
            assertEquals("Enter a host", ShadowToast.getTextOfLatestToast());
            assertTrue(rows(screen).isEmpty());
            assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
        }
    }
}
