// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
// this app calls, and every ad "loads" at once, reported later on the main looper.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
