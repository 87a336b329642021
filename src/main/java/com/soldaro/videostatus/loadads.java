package com.soldaro.videostatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Shared single instance for the AdMob interstitial, with the app's connection check and its
 * offline alert.
 */
public class loadads {

    /** The YouTube Data API v3 key: replace it with the app's own key. */
    public static final String API_KEY = "YOUR_YOUTUBE_DATA_API_KEY";

    private static loadads mInstance = null;
    InterstitialAd interstitial;

    public static loadads getInstance() {
        if (mInstance == null) {
            mInstance = new loadads();
        }
        return mInstance;
    }

    public void loadintertialads(Context context) {
        MobileAds.initialize(context, context.getResources().getString(R.string.MobileAds));
        interstitial = new InterstitialAd(context);
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial if it has loaded and runs the callback once it closes; otherwise runs
     * the callback at once, so the caller always goes on.
     */
    public void displayInterstitial(Context context, final MyCallback myCallback) {
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    myCallback.callbackCall();
                }
            });
            interstitial.show();
        } else {
            myCallback.callbackCall();
        }
    }

    public static boolean hasActiveInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void alert(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("No internet connection")
                .setMessage("Connect to the internet and try again.")
                .setPositiveButton("OK", null)
                .show();
    }

    public interface MyCallback {
        void callbackCall();
    }
}
