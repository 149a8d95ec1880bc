/*
 * Sorts the device's active connection into one label: "No Connection", "WIFI", "2G", "3G", "LTE"
 * or "UNKOWN". It uses ConnectivityManager's type and, for mobile data, the subtype. isConnected
 * turns the label into a yes/no answer. The label is kept in the static mobileNetwork and the
 * answer in the static connectionEstablished, so both hold the outcome of the latest call for
 * every caller. getConnectionEstablished only reads that shared flag, so it reports nothing new
 * until isConnected has run.
 */
package com.galrezo.pingtools.Network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetWork {
    /**
     * Holds the label from the most recent classification and is overwritten on each getNetwork
     * call.
     */
    public static String mobileNetwork;
    /**
     * Starts false, so getConnectionEstablished reports false until isConnected has run once.
     */
    private static boolean connectionEstablished = false;

    private static String getNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Both cases give "No Connection": no active network at all, or one that exists but is
            // not connected.
            if (activeNetwork == null || (activeNetwork != null && !activeNetwork.isConnected())) {
                mobileNetwork = "No Connection";
                return mobileNetwork;
            }

            // Types other than Wi-Fi and mobile match neither branch and end at the "UNKOWN"
            // fallback below.
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                mobileNetwork = "WIFI";
                return mobileNetwork;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Each subtype maps to a generation label. For example, EDGE gives "2G", HSPAP
                // gives "3G" and LTE gives "LTE". Any subtype not listed here goes to the default
                // branch.
                switch (activeNetwork.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        mobileNetwork = "2G";
                        return mobileNetwork;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        mobileNetwork = "2G";
                        return mobileNetwork;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        mobileNetwork = "2G";
                        return mobileNetwork;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        mobileNetwork = "3G";
                        return mobileNetwork;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        mobileNetwork = "3G";
                        return mobileNetwork;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        mobileNetwork = "2G";
                        return mobileNetwork;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        mobileNetwork = "3G";
                        return mobileNetwork;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        mobileNetwork = "3G";
                        return mobileNetwork;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        mobileNetwork = "3G";
                        return mobileNetwork;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        mobileNetwork = "3G";
                        return mobileNetwork;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        mobileNetwork = "3G";
                        return mobileNetwork;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        mobileNetwork = "3G";
                        return mobileNetwork;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        mobileNetwork = "3G";
                        return mobileNetwork;
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        mobileNetwork = "2G";
                        return mobileNetwork;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        mobileNetwork = "2G";
                        return mobileNetwork;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        mobileNetwork = "LTE";
                        return mobileNetwork;
                    // Unknown
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        // "UNKOWN" is not among the labels isConnected accepts, so a mobile
                        // connection with an unknown subtype counts as not connected.
                        mobileNetwork = "UNKOWN";
                        return mobileNetwork;
                    default:
                        mobileNetwork = "UNKOWN";
                        return mobileNetwork;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the network type is neither Wi-Fi nor mobile, or after any exception inside
        // the try, such as a failed service lookup.
        mobileNetwork = "UNKOWN";
        return mobileNetwork;
    }

    /**
     * The labels "WIFI", "2G", "3G" and "LTE" count as connected; the result is also stored for
     * getConnectionEstablished.
     */
    public static boolean isConnected(Context context) {
        String mobileNetwork = getNetwork(context);
        // Only these four exact strings count as connected; "No Connection" and "UNKOWN" give
        // false.
        if (mobileNetwork.equals("WIFI") || mobileNetwork.equals("2G") || mobileNetwork.equals("3G") || mobileNetwork.equals("LTE")) {
            connectionEstablished = true;
        } else {
            connectionEstablished = false;
        }

        return connectionEstablished;
    }

    /**
     * This instance method reads the static flag, so every instance returns the result of the
     * latest isConnected call.
     */
    public boolean getConnectionEstablished() {
        return connectionEstablished;
    }
}
