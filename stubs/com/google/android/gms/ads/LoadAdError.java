// Stand-in for the Google Mobile Ads SDK (not served here): called members only; there is no ad server, so no ad ever loads.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
