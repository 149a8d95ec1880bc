package com.galrezo.pingtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galrezo.pingtools.Activity.DNSActivity;
import com.galrezo.pingtools.Activity.DisclosureActivity;
import com.galrezo.pingtools.Utility.Ad_Global;
import com.galrezo.pingtools.Utility.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static Splash_Activity launch() {
        ShadowDialog.reset();
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static AlertDialog consentDialog() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    private static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * No ad shows here: nothing opens in the 3 seconds after consent is settled, then the splash
     * opens the next screen.
     */
    private static String afterNoAd(Splash_Activity splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void newDeviceAsksConsentThenShowsTermsThenHome() {
        Splash_Activity splash = launch();
        AlertDialog dialog = consentDialog();
        // The splash timer's 15 seconds pass while the user reads the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertEquals("Ping Tools", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Which ads would you like to see?"));
        Ad_Global.npaflag = true;
        answer(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(Ad_Global.npaflag);
        assertEquals(DisclosureActivity.class.getName(), afterNoAd(splash));

        DisclosureActivity disclosure = Robolectric.buildActivity(DisclosureActivity.class).setup().get();
        disclosure.findViewById(R.id.btn).performClick();
        Intent home = shadowOf(disclosure).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(disclosure.isFinishing());

        // The next launch asks nothing and goes straight home.
        Splash_Activity again = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), afterNoAd(again));
    }

    @Test
    public void nonPersonalizedChoiceIsKeptForLaterLaunches() {
        launch();
        answer(consentDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(Ad_Global.npaflag);
        Ad_Global.npaflag = false;
        Splash_Activity again = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(Ad_Global.npaflag);
        assertEquals(DisclosureActivity.class.getName(), afterNoAd(again));
    }

    @Test
    public void consentAnsweredAfterTheLastAdStillOpensTheNextScreen() {
        AppPref.setCount(RuntimeEnvironment.getApplication(), Ad_Global.showcount + 1);
        Splash_Activity splash = launch();
        answer(consentDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(DisclosureActivity.class.getName(), afterNoAd(splash));
    }

    @Test
    public void cancellingConsentClosesTheApp() {
        Splash_Activity splash = launch();
        consentDialog().cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void dnsLookupTileOpensDnsLookup() throws Exception {
        DNSActivity dns = Screens.openTile(0);
        assertEquals("DNS Lookup", ((TextView) dns.findViewById(R.id.toolbarTextView)).getText().toString());
    }
}
