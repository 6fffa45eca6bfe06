package com.vellabex.ads;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.vellabex.R;

public class InterstitialAds {

    public interface AdCallback {
        void onAdLoaded();

        void onAdClosed();
    }

    public static String adsProvider = "googleAds";
    public static int adLoadCount = 0;


    /**
     * Puts up a progress dialog the user cannot cancel, then requests an interstitial for the ad
     * unit in R.string.google_ads. The callback gets onAdLoaded when the load succeeds, and
     * onAdClosed both when the ad closes and when loading fails, so a caller can resume its flow
     * on onAdClosed alone.
     */
    public static void showInterstitialAd(final Context context, final AdCallback callback) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.google_ads));

        AdRequest adRequest = new AdRequest.Builder().a();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void a() {
                Log.e("ADSGoogle", "onAdLoaded ");
                // Every listener path closes the dialog, because setCancelable(false) leaves the
                // user no way to dismiss it.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                interstitialAd.a();
                if (callback != null)
                    callback.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Log.e("ADSGoogle", "onAdFailedToLoad " + i);
                if (callback != null)
                    callback.onAdClosed();
            }

            @Override
            public void b() {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Log.e("ADSGoogle", "onAdOpened");
            }

            @Override
            public void c() {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Log.e("ADSGoogle", "onAdClosed");
                if (callback != null)
                    callback.onAdClosed();
            }

            @Override
            public void d() {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Log.e("ADSGoogle", "onAdLeftApplication");
            }
        });
    }

}
