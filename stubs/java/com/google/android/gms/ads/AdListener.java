// Stand-in for Google's ads SDK: no ad ever loads, so of these callbacks only onAdFailedToLoad is
// called.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdListener {
    /**
     * The network error that every load ends in, as the SDK reports a failed request.
     */
    static final int ERROR_CODE_NETWORK_ERROR = 2;

    /**
     * Reports the failed load on the main thread, as the SDK does once its request returns.
     */
    static void failLater(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
