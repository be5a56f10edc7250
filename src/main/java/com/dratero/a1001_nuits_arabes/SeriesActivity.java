package com.dratero.a1001_nuits_arabes;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Lists other apps taken from two string-array resources, with a banner ad at the bottom.
 */
public class SeriesActivity extends AppCompatActivity {

    RecyclerView seriesRecyclerView;

    private AdView mAdView;

    // A failed ad load is tried again after this pause, not at once.
    private static final long AD_RETRY_DELAY_MS = 60000;
    private final Handler adRetryHandler = new Handler(Looper.getMainLooper());

    String[] appName;
    String[] packageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);

        //get reference to the view
        seriesRecyclerView = findViewById(R.id.seriesRecyclerView);

        // Both arrays go to SeriesAdapter together, so keep the two resources in matching order
        // and length.
        appName = getResources().getStringArray(R.array.more_books_series_app_name);
        packageName = getResources().getStringArray(R.array.more_books_series_package_name);

        //pass the app names and package names to the series adapter class
        SeriesAdapter seriesAdapter = new SeriesAdapter(this, appName, packageName);

        //set adapter to recyclerview
        seriesRecyclerView.setAdapter(seriesAdapter);

        //set Layout Manager to recyclerview
        seriesRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        //add dividers between items of recyclerview
        seriesRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        //Enable the Navigation Button: Hamburger Icon
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The hamburger icon is only set on the toolbar here. No navigation click handler is
        // attached in this activity.
        toolbar.setNavigationIcon(R.drawable.ic_list_white_24dp);

        toolbar.setTitle(R.string.more_books_series);

        setSupportActionBar(toolbar);

        // Initialize the Google AdMob SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The banner request is made right away and does not wait for the initialization listener
        // above, which does nothing.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The listener is attached after the first loadAd call. From then on, a click, an open or a
        // close each request a fresh banner, a failure one after a pause, while onAdLoaded does
        // nothing.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                mAdView.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                mAdView.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                adRetryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdView.loadAd(new AdRequest.Builder().build());
                    }
                }, AD_RETRY_DELAY_MS);
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                mAdView.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the pending ad retries, which hold this activity.
        adRetryHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
