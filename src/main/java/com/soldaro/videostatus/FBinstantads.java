/*
 * Shows a full-screen interstitial ad before running a caller's action, through one shared
 * instance. loadintertialads creates a new ad, starts loading it and attaches a listener, then
 * calls displayInterstitial. That call shows the ad if it has already loaded, and otherwise shows
 * a progress dialog. When the ad loads, the listener dismisses the dialog and shows the ad. The
 * stored callback runs once, after the ad is dismissed or if it fails to load, and the ad is then
 * destroyed.
 */
package com.soldaro.videostatus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FBinstantads {

    /**
     * Created on first use by getInstance; every caller shares its interstitial, callback and
     * dialog fields.
     */
    private static FBinstantads mInstance = null;
    public InterstitialAd interstitial;
    /**
     * Only one pending callback is kept: a new loadintertialads call replaces an earlier one that
     * has not run yet.
     */
    MyCallback myCallback;
    AlertDialog alertDialog;

    public static FBinstantads getInstance() {
        if (mInstance == null) {
            mInstance = new FBinstantads();
        }
        return mInstance;
    }

    public void loadintertialads(final Context context, MyCallback _myCallback) {
        myCallback = _myCallback;
        // A new ad object on every call, so each tap loads afresh. The context must be an
        // Activity, because displayInterstitial casts it.
        interstitial = new InterstitialAd(context, context.getResources().getString(R.string.fb_fullscreenad));
        AdSettings.addTestDevice("6b28461284353451629091633feab652");
        interstitial.loadAd();

        interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Cleared after running, so a later event from the same ad cannot start the action
                // twice.
                if (myCallback != null) {
                    myCallback.callbackCall();
                    myCallback = null;
                }
                // The ad is destroyed and the field cleared, so the next call builds a fresh one.
                interstitial.destroy();
                interstitial = null;

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On a load error the action still runs, so a failed ad does not stop the user
                // from going on.
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                if (myCallback != null) {
                    myCallback.callbackCall();
                    myCallback = null;
                }
                interstitial.destroy();
                interstitial = null;

            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }

                // Re-checked because dismissal or error handling may already have cleared the
                // field.
                if (interstitial != null && interstitial.isAdLoaded()) {
                    interstitial.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Runs right after loadAd has started. While that load is still in flight isAdLoaded is
        // false, so this call normally shows the waiting dialog.
        displayInterstitial(context, _myCallback);
    }

    public void displayInterstitial(Context context, MyCallback _myCallback) {
        myCallback = _myCallback;
        if (interstitial != null) {
            if (interstitial.isAdLoaded()) {
                interstitial.show();
            } else {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.progressdialog, null);
                dialogBuilder.setView(dialogView);
                alertDialog = dialogBuilder.create();
                // Touches outside the dialog do not cancel it; the listener callbacks dismiss it.
                alertDialog.setCanceledOnTouchOutside(false);
                // A finishing activity cannot show a dialog window, so the dialog is skipped and
                // the action waits only on the ad listener.
                if (!((Activity) context).isFinishing()) {
                    try {
                        // A transparent background, so only the progressdialog layout is visible.
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public interface MyCallback {
        void callbackCall();
    }
}
