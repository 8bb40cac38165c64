// Stand-in for the Google Mobile Ads SDK (not served here): called members only; there is no ad server, so no ad ever loads.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
