package com.renbera.xperiathemes.utilit;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.UserMessagingPlatform;
import com.renbera.xperiathemes.R;

/**
 * Holds the one interstitial the screens show before they move on. It is null while none is loaded.
 */
public class DataCenter {
    public static InterstitialAd interstitial_Ad;

    public static void ads_request(Context context) {
        // An interstitial is requested only once consent allows ad requests.
        if (!UserMessagingPlatform.getConsentInformation(context).canRequestAds()) {
            return;
        }
        InterstitialAd.load(context, context.getString(R.string.interstitialAD), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitial_Ad = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitial_Ad = null;
            }
        });
    }
}
