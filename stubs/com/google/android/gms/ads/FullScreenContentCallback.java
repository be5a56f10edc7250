// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
// this app calls, and every ad "loads" at once, reported later on the main looper.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
