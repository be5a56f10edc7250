/*
 * Shows a list of 34 chapters, each tied to a page number, and opens DisplayActivity at the tapped
 * chapter's title and page while trying to show a full-screen interstitial ad. A banner AdView is
 * loaded in onCreate and reloaded after a click, open or close, and a failed load is retried after
 * a one-minute pause through adRetryHandler. The interstitial lives in mInterstitialAd:
 * LoadInterstitialAd fills it asynchronously, RequestNewInterstitial starts a load only while it
 * is null, and the full-screen callbacks null it and ask for another. onDestroy empties the
 * handler so no retry runs once the activity is gone. SetSpData and GetSpData read and write
 * string settings in the "InAppData" preferences file that MainActivity also uses.
 */
package com.dratero.a1001_nuits_arabes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

//The navigation activity file when hamburger icon clicked
public class IndexActivity extends AppCompatActivity {


    //Customer List View Created
    ListView listView;

    //Array List Created
    ArrayList<DataModel> indexNavigationArrayList;

    //Navigation List Adapter
    private static CustomAdapter adapter;

    /**
     * Banner view found in onCreate; its listener reloads it after clicks, opens and closes, and
     * after failures with a delay.
     */
    private AdView mAdView;

    /**
     * Reassigned on every SetSpData or GetSpData call, so neither holds state between calls.
     */
    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;

    /**
     * Holds the loaded interstitial, or null while none is ready; RequestNewInterstitial loads
     * only while it is null, and every full-screen callback resets it to null.
     */
    private InterstitialAd mInterstitialAd;

    // A failed ad load is tried again after this pause, not at once.
    private static final long AD_RETRY_DELAY_MS = 60000;
    /**
     * Bound to the main looper, so retries run on the UI thread, where the AdView and this
     * activity's fields are used; onDestroy empties it.
     */
    private final Handler adRetryHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);

        //Enable the Navigation Button: Hamburger Icon
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_list_white_24dp);
        toolbar.setTitle("All Chapters");


        setSupportActionBar(toolbar);


        listView = findViewById(R.id.list);

        // List order is display order: the click handler looks entries up by the clicked position,
        // so inserting or moving an entry changes which chapter a row opens. Each entry passes its
        // title twice, with a page number as a string; the page numbers rise from "1" to "91".
        indexNavigationArrayList = new ArrayList<>();
        indexNavigationArrayList.add(new DataModel("Shariar et Shéhérazade-1001 nuits", "1", "Shariar et Shéhérazade-1001 nuits"));//1
        indexNavigationArrayList.add(new DataModel("L'histoire de la marine marchande et le Génie", "3", "L'histoire de la marine marchande et le Génie"));//2
        indexNavigationArrayList.add(new DataModel("L'histoire du Vieux First et Hind", "5", "L'histoire du Vieux First et Hind"));//3
        indexNavigationArrayList.add(new DataModel("L'histoire du Vieux deuxième et deux chiens noirs", "7", "L'histoire du Vieux deuxième et deux chiens noirs"));//4
        indexNavigationArrayList.add(new DataModel("L'histoire du Pêcheur", "8", "L'histoire du Pêcheur"));//5
        indexNavigationArrayList.add(new DataModel("L'histoire du roi grec et les Douban médicaux", "10", "L'histoire du roi grec et les Douban médicaux"));//6
        indexNavigationArrayList.add(new DataModel("L'histoire du mari et Parrot", "11", "L'histoire du mari et Parrot"));//7
        indexNavigationArrayList.add(new DataModel("L'histoire du Vizir Who Was Punis", "12", "L'histoire du Vizir Who Was Punis"));//8
        indexNavigationArrayList.add(new DataModel("L'histoire du jeune roi des îles Black", "16", "L'histoire du jeune roi des îles Black"));//9
        indexNavigationArrayList.add(new DataModel("L'histoire du Kalendars Trois, Sons of Kings, ainsi que cinq Mesdames de Bagdad", "18", "L'histoire du Kalendars Trois, Sons of Kings, ainsi que cinq Mesdames de Bagdad"));//10
        indexNavigationArrayList.add(new DataModel("L'histoire de la Première Kalendar, fils d'un roi", "19", "L'histoire de la Première Kalendar, fils d'un roi"));//11
        indexNavigationArrayList.add(new DataModel("L'histoire de la deuxième Kalendar, fils d'un roi", "22", "L'histoire de la deuxième Kalendar, fils d'un roi"));//12
        indexNavigationArrayList.add(new DataModel("L'histoire de l'homme envieux et Lui Qui était Envied", "23", "L'histoire de l'homme envieux et Lui Qui était Envied"));//13
        indexNavigationArrayList.add(new DataModel("Document de la troisième Kalendar, fils d'un roi", "28", "Document de la troisième Kalendar, fils d'un roi"));//14
        indexNavigationArrayList.add(new DataModel("Les Sept Voyages de Sinbad le marin", "29", "Les Sept Voyages de Sinbad le marin"));//15
        indexNavigationArrayList.add(new DataModel("Le premier voyage de Sinbad le marin", "30", "Le premier voyage de Sinbad le marin"));//16
        indexNavigationArrayList.add(new DataModel("Le deuxième voyage de Sinbad le marin", "32", "Le deuxième voyage de Sinbad le marin"));//17
        indexNavigationArrayList.add(new DataModel("Le troisième voyage de Sinbad le marin", "34", "Le troisième voyage de Sinbad le marin"));//18
        indexNavigationArrayList.add(new DataModel("Le quatrième voyage de Sinbad le marin", "36", "Le quatrième voyage de Sinbad le marin"));//19
        indexNavigationArrayList.add(new DataModel("Le cinquième Voyage de Sinbad le marin", "37", "Le cinquième Voyage de Sinbad le marin"));//20
        indexNavigationArrayList.add(new DataModel("Le sixième voyage de Sinbad le marin", "40", "Le sixième voyage de Sinbad le marin"));//21
        indexNavigationArrayList.add(new DataModel("Le septième et dernier voyage de Sinbad le marin", "43", "Le septième et dernier voyage de Sinbad le marin"));//22
        indexNavigationArrayList.add(new DataModel("Le Bossu de Little", "44", "Le Bossu de Little"));//23
        indexNavigationArrayList.add(new DataModel("L'histoire de Frère Cinquième du Barber", "48", "L'histoire de Frère Cinquième du Barber"));//24
        indexNavigationArrayList.add(new DataModel("L'histoire de Brother Sixième du Barber", "49", "L'histoire de Brother Sixième du Barber"));//25
        indexNavigationArrayList.add(new DataModel("Les Aventures de Prince-Camaralzaman et le Badoura Princess", "51", "Les Aventures de Prince-Camaralzaman et le Badoura Princess"));//26
        indexNavigationArrayList.add(new DataModel("Noureddin et le persan Fair", "67", "Noureddin et le persan Fair"));//27
        indexNavigationArrayList.add(new DataModel("Aladdin et la lampe merveilleuse", "76", "Aladdin et la lampe merveilleuse"));//28
        indexNavigationArrayList.add(new DataModel("Les Aventures de Haroun-al-Raschid, calife de Bagdad", "78", "Les Aventures de Haroun-al-Raschid, calife de Bagdad"));//29
        indexNavigationArrayList.add(new DataModel("L'histoire de la Baba-Abdalla aveugles", "79", "L'histoire de la Baba-Abdalla aveugles"));//30
        indexNavigationArrayList.add(new DataModel("L'histoire de Sidi-Nouman", "81", "L'histoire de Sidi-Nouman"));//31
        indexNavigationArrayList.add(new DataModel("L'histoire d'Ali Colia, commerçant de Bagdad", "84", "L'histoire d'Ali Colia, commerçant de Bagdad"));//32
        indexNavigationArrayList.add(new DataModel("La Horse Enchantés", "88", "La Horse Enchantés"));//33
        indexNavigationArrayList.add(new DataModel("L'histoire de deux sœurs qui étaient jaloux de leur soeur Younger", "91", "L'histoire de deux sœurs qui étaient jaloux de leur soeur Younger"));//34

        // The adapter gets the same list instance the click handler reads, so each row and its
        // lookup stay in step.
        adapter = new CustomAdapter(indexNavigationArrayList, getApplicationContext());
        listView.setAdapter(adapter);


        //Set list view onlick e event.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position maps directly onto indexNavigationArrayList: tapping the fifth row
                // (position 4) opens "L'histoire du Pêcheur" at page "8".
                DataModel dataModel = indexNavigationArrayList.get(position);

                Intent intent = new Intent(view.getContext(), DisplayActivity.class);
                // The receiving activity can only read these values back under the same keys,
                // "Title" and "PageNo".
                intent.putExtra("Title", dataModel.getTitleNav());
                intent.putExtra("PageNo", dataModel.getPageNo());

                //Close all activities on top of the target activity
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivityForResult(intent, 0);

                //Interstitial Ad
                if(mInterstitialAd != null){
                    mInterstitialAd.show(IndexActivity.this);
                    RequestNewInterstitial();
                }
                else {
                    RequestNewInterstitial();
                }
            }
        });

        // Initialize the Google AdMob SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The first banner request; later ones come from the listener set below.
        mAdView.loadAd(adRequest);

        //Interstitial Ad
        LoadInterstitialAd();

        if(mInterstitialAd != null){
            mInterstitialAd.show(IndexActivity.this);
            RequestNewInterstitial();
        }
        else {
            RequestNewInterstitial();
        }


        // A click, an open or a close each request a fresh banner, a failure one after a pause.
        // onAdLoaded does nothing.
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

    /**
     * Starts an asynchronous interstitial load with the ad unit id from string resources and
     * builds the full-screen callback that the loaded ad receives. Every callback path nulls
     * mInterstitialAd and calls RequestNewInterstitial, so a shown, dismissed or failed ad is
     * followed by a new load.
     */
    public void LoadInterstitialAd() {

        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                mInterstitialAd = null;

                RequestNewInterstitial();
            }

            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                mInterstitialAd = null;

                RequestNewInterstitial();
            }

            // Nulling on show, not only on dismiss, lets the next ad load while this one is on
            // screen.
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                mInterstitialAd = null;

                RequestNewInterstitial();
            }
        };

        InterstitialAd.load(this, this.getString(R.string.interstitial_ad_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                // The callback can only be attached once an ad object exists.
                mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                mInterstitialAd = null;
                // A failed load starts another one through RequestNewInterstitial after a pause.
                adRetryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main looper after AD_RETRY_DELAY_MS; if an ad has arrived
                        // meanwhile, the null check in RequestNewInterstitial skips the load.
                        RequestNewInterstitial();
                    }
                }, AD_RETRY_DELAY_MS);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the pending ad retries, which hold this activity.
        adRetryHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Loads only while no ad is held, so repeated calls from taps and callbacks never replace an
     * ad that is ready.
     */
    public void RequestNewInterstitial() {
        if(mInterstitialAd == null) {
            LoadInterstitialAd();
        }
    }

    /**
     * Writes one string to the "InAppData" file; commit() writes before returning, so a following
     * GetSpData sees the value.
     */
    public void SetSpData(String Key, String Value) {
        sh_Pref = getSharedPreferences("InAppData", Context.MODE_PRIVATE);
        toEdit = sh_Pref.edit();
        toEdit.putString(Key, Value);
        toEdit.commit();
    }

    /**
     * Returns the stored string for Key, or "Test" when the key is absent.
     */
    public String GetSpData(String Key) {
        sh_Pref = getSharedPreferences("InAppData", Context.MODE_PRIVATE);
        return sh_Pref.getString(Key, "Test");
    }
}
