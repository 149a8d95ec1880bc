/*
 * Starts other activities from the given Activity. Two methods launch the main activity of the
 * external package named in the fields, with extras giving an IP, a netmask, a mode and an
 * autostart flag. shareText opens the system share chooser for plain text. isSharesFinderInstalled
 * lets callers check that the package exists before launching it.
 */
package com.galrezo.pingtools.Traceroute;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

public class IntentSender {

    private Activity activity;
    private String sharesFinderPackageName = "com.scan.places";
    private String sharesFinderActivityName = "com.scan.places.MainPlacesActivity";

    public IntentSender(Activity activity) {
        this.activity = activity;
    }

    public void sharesFinderScanHost(String ip) {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setComponent(new ComponentName(sharesFinderPackageName, sharesFinderActivityName));
        i.putExtra("NP_AUTOSTART", true);
        i.putExtra("NP_IP", String.valueOf(ip));
        i.putExtra("NP_NETMASK", "255.255.255.255");
        i.putExtra("NP_MODE", "TCP");
        activity.startActivity(i);
    }

    public void sharesFinderScanSubnet(String ip) {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setComponent(new ComponentName(sharesFinderPackageName, sharesFinderActivityName));
        i.putExtra("NP_AUTOSTART", true);
        i.putExtra("NP_IP", String.valueOf(ip));
        i.putExtra("NP_NETMASK", "255.255.255.0");
        i.putExtra("NP_MODE", "ICMP");
        activity.startActivity(i);
    }

    public void shareText(String title, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser always shows the picker with the given title, even when the user has set a
        // default app.
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public boolean isSharesFinderInstalled() {
        return isAppInstalled(sharesFinderPackageName);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a missing package, which becomes false.
     */
    private boolean isAppInstalled(String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
