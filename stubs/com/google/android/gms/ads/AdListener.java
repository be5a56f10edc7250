// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
// this app calls, and every ad "loads" at once, reported later on the main looper.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
