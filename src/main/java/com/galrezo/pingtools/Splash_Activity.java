/*
 * Shows a full-screen splash, settles ad consent, then moves to MainActivity, or
 * DisclosureActivity if the terms are not accepted. onCreate posts a 15-second fallback and calls
 * fornpa, which asks the consent SDK for a status; known statuses set Ad_Global.npaflag and go to
 * afternpa, while an unknown status in the EEA shows a consent dialog first. afternpa either waits
 * three seconds or loads an interstitial, depending on a stored counter compared with
 * Ad_Global.showcount. The shared Ad_Show flag gates navigation: GoToMainScreen and a shown ad
 * clear it, so timers that fire later do nothing.
 */
package com.galrezo.pingtools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.galrezo.pingtools.Activity.DisclosureActivity;
import com.galrezo.pingtools.Utility.Ad_Global;
import com.galrezo.pingtools.Utility.AppPref;

import java.lang.ref.WeakReference;

public class Splash_Activity extends AppCompatActivity {
    /**
     * Created only in afternpa when the counter still allows an ad; the listener reads it.
     */
    private InterstitialAd interstitialAd;
    /**
     * True lets MainScreenRunnable and FailedLoadRunnable navigate; false after navigation, while
     * an ad is on screen, or while the consent dialog is pending.
     */
    boolean Ad_Show = true;
    Context context;
    Splash_Activity splash_activity;
    /**
     * Checked in the consent callback so the dialog is only shown while this activity exists and
     * is not finishing.
     */
    private WeakReference<Splash_Activity> splash_activityWeakReference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Window features must be requested before content is set, so these run before
            // super.onCreate and setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);
            Ad_Global.storetime(Splash_Activity.this);

            // Sets the time interval for displaying splash screen
            new Handler().postDelayed(new MainScreenRunnable(), 15000);

            // context and the weak reference must be set before fornpa, whose request and
            // callbacks use both.
            context=this;
            splash_activity=this;
            splash_activityWeakReference = new WeakReference<>(splash_activity);
            fornpa();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Code for transition from Splash Screen to Main Screen//

    private void GoToMainScreen() {

        try {
            // Cleared first so any timer still pending returns without starting a second screen;
            // finish then removes the splash from the back stack.
            Ad_Show = false;
            if (AppPref.IsTermsAccept(context)) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                startActivity(new Intent(this, DisclosureActivity.class));
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void fornpa() {

        // Asks the consent SDK for the status tied to Ad_Global.publisherIds; every outcome except
        // an unknown status in the EEA leads straight to afternpa.
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        consentInformation.requestConsentInfoUpdate(Ad_Global.publisherIds, new ConsentInfoUpdateListener() {

                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        Log.d("consentStatus", consentStatus.toString());
                        Log.d("conse", "" + ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown());
                        // In the EEA or an unknown location the stored status decides:
                        // PERSONALIZED clears npaflag, NON_PERSONALIZED sets it.
                        if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                            if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.PERSONALIZED) {
                                Ad_Global.npaflag = false;
                                afternpa();
                            }
                            if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                                Ad_Global.npaflag = true;
                                afternpa();
                            }
                            if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.UNKNOWN) {
                                // Cleared so the 15-second fallback does not leave the splash
                                // while the user is still answering the dialog.
                                Ad_Show = false;
                                try {
                                    if (splash_activityWeakReference.get() != null && !splash_activityWeakReference.get().isFinishing()) {
                                        showDialog();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            // Outside the EEA personalized ads are requested.
                            Ad_Global.npaflag = false;
                            afternpa();
                        }

                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        // On failure Ad_Global.setnpa runs before continuing, the same step the
                        // dialog's OK path takes.
                        Ad_Global.setnpa(Splash_Activity.this);
                        afternpa();
                    }
                }
        );
    }


    public void afternpa() {

        // Re-enables timer navigation, since the dialog path may have cleared it. Once the stored
        // count exceeds showcount no ad loads; for example, if showcount is 2, counts 0 to 2 load
        // an ad and 3 just waits three seconds.
        Ad_Show = true;
        if (AppPref.getCount(this) > Ad_Global.showcount) {
            new Handler().postDelayed(new MainScreenRunnable(), 3000);
        } else {
            AdRequest adRequest;
            if (Ad_Global.npaflag) {
                Log.d("NPA", "" + Ad_Global.npaflag);
                Bundle extras = new Bundle();
                // The npa extra set to 1 asks AdMob for non-personalized ads.
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                Log.d("NPA", "" + Ad_Global.npaflag);
                adRequest = new AdRequest.Builder().build();
            }

            // Create an ad.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(Ad_Global.AD_Full);

            // The listener is attached before loadAd so the load result reaches it.
            interstitialAd.setAdListener(new InterstitialAdListener());
            interstitialAd.loadAd(adRequest);
        }

    }

    // Code for MainScreenRunnable class to display main screen after splash screen//

    class MainScreenRunnable implements Runnable {

        public void run() {
            // Does nothing once an ad has shown, the dialog is pending or navigation already
            // happened.
            if (Ad_Show) {
                GoToMainScreen();
            }
        }

    }

    class InterstitialAdListener extends AdListener {

        @Override
        public void onAdLoaded() {
            // Shows the ad only if no timer has navigated yet; clearing Ad_Show keeps timers idle
            // while it is on screen, and the counter rises by one per shown ad. If show throws,
            // the splash navigates at once.
            if (interstitialAd.isLoaded() && Ad_Show) {
                Ad_Show = false;
                AppPref.setCount(Splash_Activity.this, (AppPref.getCount(Splash_Activity.this) + 1));
                try {
                    interstitialAd.show();
                } catch (Exception e) {
                    GoToMainScreen();
                }
            }
        }

        @Override
        public void onAdFailedToLoad(int i) {
            // A failed load waits three seconds, then navigates only if nothing else has.
            new Handler().postDelayed(new FailedLoadRunnable(), 3000);
        }

        class FailedLoadRunnable implements Runnable {

            public void run() {
                if (Ad_Show) {
                    GoToMainScreen();
                }
            }

        }


        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdClosed() {

            // Closing the ad navigates regardless of Ad_Show, which onAdLoaded already cleared;
            // this is how the splash leaves after an ad.
            GoToMainScreen();

        }

    }

    private void showDialog() {

        Ad_Global.showPersonalizeDialog(true, this, getString(R.string.app_name), getString(R.string.app_description1), getString(R.string.app_description2), getString(R.string.app_description3), new TwoButtonDialogListener() {
            @Override
            public void onCancel() {
                // Cancelling closes the splash without opening another screen.
                Splash_Activity.this.finish();
            }

            @Override
            public void onOk(boolean personalized) {
                // The choice is stored in the consent SDK, then setnpa and afternpa run as in the
                // failure path.
                if (personalized) {
                    ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.PERSONALIZED);
                } else {
                    ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                }
                Ad_Global.setnpa(Splash_Activity.this);
                afternpa();
            }
        });
    }


}
