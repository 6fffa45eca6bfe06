/*
 * Shows a progress dialog that blocks the screen while one Google Mobile Ads interstitial loads,
 * shows the ad as soon as it arrives, and reports progress through AdCallback. Each call builds
 * its own dialog, ad object and listener, so calls share no state. Every listener event dismisses
 * the dialog if it is still showing, so whichever event comes first clears it.
 */
package com.vellabex.ads;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.vellabex.R;

public class InterstitialAds {

    /**
     * onAdReady fires right after show() is called on the loaded ad, and onAdFinished fires on
     * close or on load failure.
     */
    public interface AdCallback {
        void onAdReady();

        void onAdFinished();
    }

    public static String adsProvider = "googleAds";
    public static int adLoadCount = 0;


    /**
     * Puts up a progress dialog the user cannot cancel, then requests an interstitial for the ad
     * unit in R.string.google_ads. The callback gets onAdReady when the load succeeds, and
     * onAdFinished both when the ad closes and when loading fails, so a caller can resume its flow
     * on onAdFinished alone.
     */
    public static void showInterstitialAd(final Context context, final AdCallback callback) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The listener below captures this ad object and calls show() on it once loading succeeds.
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.google_ads));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // loadAd only starts the request, and its outcome reaches the caller only through this
        // listener.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("ADSGoogle", "onAdLoaded ");
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // The dialog is dismissed before show() so it does not stay over the ad.
                interstitialAd.show();
                if (callback != null)
                    callback.onAdReady();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Log.e("ADSGoogle", "onAdFailedToLoad " + i);
                if (callback != null)
                    callback.onAdFinished();
            }

            @Override
            public void onAdOpened() {
                // onAdOpened and onAdLeftApplication only clear the dialog and log, and they never
                // notify the callback.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Log.e("ADSGoogle", "onAdOpened");
            }

            @Override
            public void onAdClosed() {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Log.e("ADSGoogle", "onAdClosed");
                if (callback != null)
                    callback.onAdFinished();
            }

            @Override
            public void onAdLeftApplication() {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Log.e("ADSGoogle", "onAdLeftApplication");
            }
        });
    }

}
