/*
 * Shows one page of a book read from the app's assets, with next/previous paging, reader settings
 * kept between launches, banner and interstitial ads, and a side drawer of actions. onCreate seeds
 * default settings, sets up the ads, toolbar and drawer, builds the page index, and then opens
 * either the page passed in the intent extras or the last page stored in preferences. Every page
 * change goes through ReadFile. It first writes the page number and title to the "InAppData"
 * preferences, then redraws the title, page number, text, size, colours and typeface from those
 * stored values. The buttons move the stored page number by one, and drawer items open other
 * screens, resize the text or launch store and share intents.
 */
package com.dratero.a1001_nuits_arabes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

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
import com.google.android.material.navigation.NavigationView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Acts as its own gesture listener, through the SimpleGestureFilter made in onCreate, and as its
 * own drawer item listener. The two gesture callbacks are empty, so only the drawer callback has
 * an effect.
 */
public class DisplayActivity extends AppCompatActivity implements SimpleGestureFilter.SimpleGestureListener, NavigationView.OnNavigationItemSelectedListener{

    /**
     * Page index filled by BuildNavigationIndex, where the entry for page n sits at position n-1.
     * NextPage and PreviousPage read titles from it.
     */
    ArrayList<DataModel> pageNavigationArrayList;
    /**
     * Holds the index entry most recently looked up by NextPage or PreviousPage.
     */
    DataModel pageNavigationDataModel;
    /**
     * Reassigned to the same "InAppData" file by each preference helper, so it carries no state
     * between calls.
     */
    SharedPreferences sh_Pref ;
    SharedPreferences.Editor toEdit;
    /**
     * Receives every touch from dispatchTouchEvent. It stays null until late in onCreate.
     */
    private SimpleGestureFilter detector;
    /**
     * Shared by the three AddClickEvent methods, so after onCreate it refers to the last button
     * wired, btnMore.
     */
    Button button;
    //load interstitial ad
    private InterstitialAd mInterstitialAd;
    //Load Banner ad
    private AdView mAdView;

    // A failed ad load is tried again after this pause, not at once.
    private static final long AD_RETRY_DELAY_MS = 60000;
    /**
     * Bound to the main looper, so delayed ad retries run on the UI thread. onDestroy clears it.
     */
    private final Handler adRetryHandler = new Handler(Looper.getMainLooper());
    /**
     * Order matters here. AddAppSettings must run before any GetSpData value is parsed as a
     * number, and the page can only be read after BuildNavigationIndex and the view lookups it
     * relies on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);

        // On a first launch this writes the defaults. Without them, GetSpData would return "Test"
        // for FontColor a few lines below, and Integer.parseInt would throw.
        AddAppSettings();
        //ad banner
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The banner load starts here, before its listener is attached further down.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //ad interstitial
        LoadInterstitialAd();
        // The interstitial load that was just started has not delivered an ad yet, so the show
        // branch runs only if a reference is already held. Either way RequestNewInterstitial runs,
        // and it starts another load only while the reference is still null.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
            RequestNewInterstitial();
        } else {
            RequestNewInterstitial();
        }
        //set listener for ad banner
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            // Retries a banner load after a pause on every failure. Open, click and close events
            // trigger a fresh banner request at once.
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Waits AD_RETRY_DELAY_MS, 60000 ms or one minute, before loading a new banner
                // request. This avoids reloading in a tight loop while loads keep failing.
                adRetryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdView.loadAd(new AdRequest.Builder().build());
                    }
                }, AD_RETRY_DELAY_MS);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                mAdView.loadAd(new AdRequest.Builder().build());
            }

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
        });

        //actionbar
        Toolbar toolbar =findViewById(R.id.toolbar);
        // The drawer icon is tinted with the stored font colour, so it matches the text. The
        // default "-1" is the ARGB int 0xFFFFFFFF, which is opaque white.
        Drawable menuIcon = getResources().getDrawable(R.drawable.ic_menu_black_24dp);
        Drawable tintedMenuIcon= DrawableHelper
                .withContext(this)
                .withColor(Math.round(Integer.parseInt(GetSpData("FontColor"))))
                .withDrawable(menuIcon)
                .tint()
                .get();
        toolbar.setNavigationIcon(tintedMenuIcon);
        setSupportActionBar(toolbar);
        //drawer slider
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's navigation icon, using the two strings as
        // accessibility descriptions for the open and close actions.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // build navigation index list
        BuildNavigationIndex();
        // without extras, continue from the page stored in shared prefs
        if(getIntent().getExtras()==null)
        {
            // With no extras, the activity reopens whichever page and title were last written by
            // ReadFile or by the defaults.
            ReadFile(GetSpData("PageNo"), GetSpData("Title"));
        }
        else  //if from original intent value to shared prefs
        {
            // Copies the requested page into preferences first, because ReadFile takes its
            // arguments from GetSpData rather than from the extras.
            SetSpData("Title", getIntent().getExtras().getString("Title"));
            SetSpData("PageNo",getIntent().getExtras().getString("PageNo"));
            // Clears the extras once they have been copied, so the stored preferences become the
            // only source of the current page for this intent.
            getIntent().replaceExtras((Bundle) null);
            ReadFile(GetSpData("PageNo"), GetSpData("Title"));
        }

        // Created after the page is shown. dispatchTouchEvent calls this filter without a null
        // check, so a touch arriving before this line would fail.
        detector = new SimpleGestureFilter(this,this);

        sharedPrefernces();
        // These three calls wire the next, previous and more buttons. Each one looks up its button
        // by id.
        AddClickEventOnNextButton();
        AddClickEventOnPreviousButton();
        AddClickEventOnMoreButton();
    }

    //load interstitial
    public void LoadInterstitialAd(){
        // In all three events the reference is set to null and a new load is requested. This way a
        // shown ad is never shown again, and a fresh ad is fetched for the next page turn.
        final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                mInterstitialAd = null;
                RequestNewInterstitial();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                mInterstitialAd = null;
                RequestNewInterstitial();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                mInterstitialAd = null;
                RequestNewInterstitial();
            }
        };
        // The load is asynchronous. The callbacks below fill or clear mInterstitialAd later, so
        // callers must check it for null before showing.
        InterstitialAd.load(this,getString(R.string.interstitial_ad_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                // Attaches the dismiss, fail and show handling to each ad as soon as it arrives,
                // before any call to show.
                mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                mInterstitialAd = null;
                // Retries after one minute through RequestNewInterstitial. If an ad was loaded by
                // another path in the meantime, the retry does nothing.
                adRetryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RequestNewInterstitial();
                    }
                }, AD_RETRY_DELAY_MS);
            }
        });
    }

    /**
     * Calling removeCallbacksAndMessages with null removes every pending banner and interstitial
     * retry. A retry that fired after destruction would otherwise load ads into a finished
     * activity.
     */
    @Override
    protected void onDestroy() {
        // Drops the pending ad retries, which hold this activity.
        adRetryHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Starts a load only when no ad is held. Because it only checks for a loaded ad, two calls
     * made before the first load returns both start loads.
     */
    public void RequestNewInterstitial(){
        if(mInterstitialAd==null){LoadInterstitialAd();}
    }

    //Open sharedperefernces
    public void sharedPrefernces()
    {
        //create shared prefernces
        sh_Pref = getSharedPreferences("InAppData", Context.MODE_PRIVATE);
        toEdit=sh_Pref.edit();
        toEdit.putString("Username","TestUN");
        toEdit.putString("Password","TestPWD");
        toEdit.commit();
    }
    //Write SP Data
    public void SetSpData(String Key, String Value)
    {
        // Each call opens the private "InAppData" file and commits at once, so the value is on
        // disk before the next GetSpData reads it.
        sh_Pref = getSharedPreferences("InAppData", Context.MODE_PRIVATE);
        toEdit=sh_Pref.edit();
        //Add values to shared prefernces
        toEdit.putString(Key,Value);
        //Commit changes to shared prefernces
        toEdit.commit();
    }
    //Read SP Data
    public String GetSpData(String Key)
    {
        // A missing key returns "Test". Callers that parse numbers rely on AddAppSettings having
        // stored every key first.
        sh_Pref = getSharedPreferences("InAppData", Context.MODE_PRIVATE);
        return sh_Pref.getString(Key,"Test");
    }

    //App Settings if not already
    public void AddAppSettings()
    {
        sh_Pref = getSharedPreferences("InAppData", Context.MODE_PRIVATE);
        // Uses the presence of "PageNo" as the sign that all eight defaults exist. If "PageNo" is
        // present while another key is missing, the missing key is not added here.
        if(!sh_Pref.contains("PageNo"))
        {
            SetSpData("Title", getString(R.string.sp_first_title));
            SetSpData("PageNo", "1");
            // FontSize "18" is in units of dp and is applied by SetFont. The spinner indexes "2"
            // and "0" are read only by other screens, except FontFormatSpinnerIndex, which
            // SetFontFormat reads.
            SetSpData("FontSize","18");
            SetSpData("FontSizeSpinnerIndex","2");
            SetSpData("FontColor","-1");
            // "-16777216" is the ARGB int 0xFF000000, which is opaque black. Together with
            // FontColor "-1", the default theme is white text on black.
            SetSpData("BGColor","-16777216");
            SetSpData("ReadModeSpinnerIndex","0");
            SetSpData("FontFormatSpinnerIndex","0");

        }

    }

    /**
     * The single entry point for showing a page. Page number and title are stored first, because
     * SetDisplayTitle and SetPageNo read them back from preferences and not from the arguments.
     */
    public void ReadFile(String PageNo, String Title)
    {
        // For page 7 this gives "C_7.txt", with "C_7S.txt" as the fallback asset.
        String FileName = "C_" + PageNo + ".txt";
        String AddtionalFileName = "C_" + PageNo + "S.txt";
        SetSpData("PageNo",PageNo);
        SetSpData("Title",Title);
        SetDisplayTitle();
        SetPageNo();
        ReadTextLineByLine(FileName, AddtionalFileName);
        // Styling is reapplied on every page load. These setters also write their values back to
        // preferences in normalised form.
        SetFont(Float.parseFloat(GetSpData("FontSize")));
        SetFontColor(Integer.parseInt(GetSpData("FontColor")));
        SetBGColor(Integer.parseInt(GetSpData("BGColor")));
        SetFontFormat();
    }

    //set font
    public void SetFont(Float FontSize)
    {
        // Rounds only the value stored in preferences. The view gets the unrounded size, so 19.6
        // is shown as 19.6 dp but saved as "20".
        Integer Size = Math.round(FontSize);
        SetSpData("FontSize",Size.toString());
        TextView txtContentView = findViewById(R.id.txtDisplayContent);
        txtContentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,FontSize);
    }

    //set font color
    public void SetFontColor(int FontColor)
    {
        // Applies the one colour to the body text, the title, the toolbar title and the page
        // number, so all of them follow the FontColor setting.
        Integer ColorValue = Math.round(FontColor);
        SetSpData("FontColor",ColorValue.toString());
        TextView txtContentView = findViewById(R.id.txtDisplayContent);
        txtContentView.setTextColor(FontColor);
        TextView txtTitleView = findViewById(R.id.txtDisplayTitle);
        txtTitleView.setTextColor(FontColor);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(ColorValue);
        TextView tvPageNo= findViewById(R.id.tvPageNo);
        tvPageNo.setTextColor(FontColor);
    }

    //set Background color
    public void SetBGColor(int BGColor)
    {
        // Paints three layers with the same colour so that the page background, the drawer and the
        // toolbar match.
        Integer ColorValue = Math.round(BGColor);
        SetSpData("BGColor",ColorValue.toString());

        RelativeLayout relativeLayoutBG = findViewById(R.id.layout_background);
        relativeLayoutBG.setBackgroundColor(ColorValue);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.setBackgroundColor(ColorValue);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ColorValue);
    }

    //Set font format
    public void SetFontFormat()
    {
        TextView txtContentView = findViewById(R.id.txtDisplayContent);
        TextView txtTitleView = findViewById(R.id.txtDisplayTitle);
        String FontFormat= GetSpData("FontFormatSpinnerIndex");
        // The value is the spinner index saved as a string. Indexes "0" and "4" both give normal
        // body text with a bold title, and any other value leaves the current typefaces unchanged.
        switch (FontFormat)
        {
            case "0":
                txtContentView.setTypeface(null, Typeface.NORMAL);
                txtTitleView.setTypeface(null, Typeface.BOLD);
                break;

            case "1":
                txtContentView.setTypeface(null, Typeface.BOLD);
                txtTitleView.setTypeface(null, Typeface.BOLD);
                break;

            case "2":
                txtContentView.setTypeface(null, Typeface.ITALIC);
                txtTitleView.setTypeface(null, Typeface.ITALIC);
                break;

            case "3": // Bold and italic
                txtContentView.setTypeface(null, Typeface.BOLD_ITALIC);
                txtTitleView.setTypeface(null, Typeface.BOLD_ITALIC);
                break;

            case "4":
                txtContentView.setTypeface(null, Typeface.NORMAL);
                txtTitleView.setTypeface(null, Typeface.BOLD);
                break;
        }
    }

    //show title
    public void SetDisplayTitle()
    {
        // The title size is fixed at 30 dp and does not follow the FontSize setting.
        TextView txtTitleView = findViewById(R.id.txtDisplayTitle);
        txtTitleView.setText(GetSpData("Title"));
        txtTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,30);
    }

    public void SetPageNo()
    {
        // Shows the stored page number as plain text at a fixed 20 dp.
        TextView txtPageView = findViewById(R.id.tvPageNo);
        txtPageView.setText(GetSpData("PageNo"));
        txtPageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
    }

    public void NextPage()
    {
        // Reads the current page from preferences rather than from a field, so it always matches
        // what ReadFile last stored.
        Integer PNo = Integer.parseInt(GetSpData("PageNo"));
        // The last page is taken from the total_page_count string resource. A page number at that
        // limit only shows a toast.
        if(PNo==Integer.parseInt(getResources().getString(R.string.total_page_count)))
        {
            Toast.makeText(this,"Sorry, You Are At The End Of The Book",Toast.LENGTH_SHORT).show();
        }
        else
        {
            Integer pNo = PNo+1;
            //call read file
            pageNavigationDataModel = pageNavigationArrayList.get(pNo-1);
            ReadFile(pNo.toString(),pageNavigationDataModel.getTitle());
            ScrollView scrollView = findViewById(R.id.scrollViewDisplay);
            // Scrolls back to the top, so that a new page does not open at the previous page's
            // scroll position.
            scrollView.smoothScrollTo(0,0);
        }
        // Runs even when the page did not change, so every tap, including one at the end of the
        // book, can show an interstitial that is already loaded.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
            RequestNewInterstitial();
        } else {
            RequestNewInterstitial();
        }
    }

    public void PreviousPage()
    {
        Integer PNo = Integer.parseInt(GetSpData("PageNo"));
        // Page 1 is the first page. There, the tap only produces a toast, followed by the same
        // interstitial handling as a real page change.
        if(PNo==1)
        {
            Toast.makeText(this,"Sorry, You Are At The Beginning Of The Book",Toast.LENGTH_SHORT).show();
        }
        else
        {
            Integer pNo = PNo-1;
            // Going from page 6 back to page 5 reads index 4, the entry whose page string is "5".
            pageNavigationDataModel = pageNavigationArrayList.get(pNo-1);
            ReadFile(pNo.toString(),pageNavigationDataModel.getTitle());
            ScrollView scrollView = findViewById(R.id.scrollViewDisplay);
            scrollView.smoothScrollTo(0,0);
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
            RequestNewInterstitial();
        } else {
            RequestNewInterstitial();
        }
    }

    public void MoreApps()
    {
        // Opens a Play Store search for the publisher. setPackage limits the intent to the Play
        // Store app, so there is no browser fallback in this method.
        Intent viewIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/search?q=pub:examplepub&c=apps"));
        viewIntent.setPackage("com.android.vending");
        startActivity(viewIntent);
    }

    public void AddClickEventOnNextButton()
    {
        // Anonymous listeners call back into the activity methods, so each button tap runs on the
        // UI thread.
        button = findViewById(R.id.btnNext);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NextPage();
            }
        });
    }

    public void AddClickEventOnPreviousButton()
    {
        button = findViewById(R.id.btnPrevious);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreviousPage();
            }
        });
    }

    public void AddClickEventOnMoreButton()
    {
        button = findViewById(R.id.btnMore);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoreApps();
            }
        });
    }

    /**
     * Path is the main asset name and Path2 the fallback asset name. The result replaces the whole
     * body text; nothing is appended to the earlier text.
     */
    public void ReadTextLineByLine(String Path, String Path2)
    {
        StringBuilder stringBuilder = new StringBuilder();
        TextView txtContentView = findViewById(R.id.txtDisplayContent);

        try
        {
            InputStream input = null;
            boolean file_not_found=false;
            try {
                // Any exception from this open counts as a missing file, so the fallback name is
                // tried below.
                input = getAssets().open(Path);
            } catch (Exception e) {
                file_not_found=true;
            }
            // fall back to the additional file when the main one is missing
            if(file_not_found==true)
            {
                // Only the name changes here. The fallback asset is opened by the null check just
                // below.
                Path=Path2;
            }

            // Only the fallback is opened here; the main asset's stream is read as it is. If neither
            // asset exists, this open throws IOException and the text view keeps its previous content.
            if(input==null){input = getAssets().open(Path);}
            // No charset is given, so the platform default is used, which on Android is UTF-8.
            BufferedReader bufferedReader= new BufferedReader(new InputStreamReader(input));
            String line = null;
            // skip the first line
            bufferedReader.readLine();
            // The first line of each asset is discarded before this loop starts, so it never
            // appears in the view.
            while ((line = bufferedReader.readLine()) != null)
            {
                // Drops empty lines and any line containing the story_title_manipulation_text
                // string, and keeps every other line.
                if (line.contains(getString(R.string.story_title_manipulation_text)) || line.equals("")){}

                else
                {
                    // Each kept line is wrapped as newline, two tabs, the line, newline. The lines
                    // "A" and "B" therefore become "\n\t\tA\n\n\t\tB\n", with one blank line
                    // between paragraphs.
                    stringBuilder.append("\n");
                    stringBuilder.append("\t\t" + line);
                    stringBuilder.append("\n");

                }

            }
            bufferedReader.close();
            // Runs only after the whole file has been read. An IOException part-way through leaves
            // the previous page's text on screen.
            txtContentView.setText(stringBuilder.toString());

        }
        catch (IOException e)
        {
            // Error while opening inputstream
        }

    }

    /**
     * Loads all of "C_1.txt" in one read into a buffer sized by available(). The text is shown
     * raw, without the line skipping and indenting done by ReadTextLineByLine.
     */
    public void ReadText()
    {
        AssetManager assetManager=getAssets();

        TextView txtContentView = findViewById(R.id.txtDisplayContent);
        try {
            InputStream inputStream = assetManager.open("C_1.txt");
            byte[] buffer=new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            txtContentView.setText(new String(buffer));
        }
        catch (IOException ex)
        {
            // ignored
        }
    }

    /**
     * The gesture filter sees every touch before normal dispatch, so swipes are detected even over
     * views that consume the touch. The return value still comes from the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent me){
        // Call onTouchEvent of SimpleGestureFilter class
        detector.onTouchEvent(me);
        return super.dispatchTouchEvent(me);
    }

    /**
     * Swipes and double taps are detected but have no effect, so paging is done only through the
     * buttons.
     */
    @Override
    public void onSwipe(int direction) {
    }

    @Override
    public void onDoubleTap() {
    }

    /**
     * Builds 102 entries in order, for pages "1" to "102". Entry i holds page i+1, and consecutive
     * pages of one story repeat the same title. Paging looks up titles here by position, so each
     * entry must stay at its page's index.
     */
    public void BuildNavigationIndex()
    {
        pageNavigationArrayList = new ArrayList<>();
        // Each entry is a title, the page number as a string, and an empty third value. Only
        // getTitle is read in this activity.
        pageNavigationArrayList.add(new DataModel("<Title>CShariar et Shéhérazade-1001 nuits","1", ""));
        pageNavigationArrayList.add(new DataModel("<Title>CShariar et Shéhérazade-1001 nuits","2", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de la marine marchande et le Génie","3", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de la marine marchande et le Génie","4", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire du Vieux First et Hind","5", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire du Vieux First et Hind","6", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire du Vieux deuxième et deux chiens noirs","7", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire du Pêcheur","8", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire du Pêcheur","9", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire du roi grec et les Douban médicaux","10", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire du mari et Parrot","11", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire du Vizir Who Was Punis","12", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire du Vizir Who Was Punis","13", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire du Vizir Who Was Punis","14", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire du Vizir Who Was Punis","15", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire du jeune roi des îles Black","16", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire du jeune roi des îles Black","17", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire du Kalendars Trois, Sons of Kings, ainsi que cinq Mesdames de Bagdad","18", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de la Première Kalendar, fils d'un roi","19", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de la Première Kalendar, fils d'un roi","20", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de la Première Kalendar, fils d'un roi","21", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de la deuxième Kalendar, fils d'un roi","22", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de l'homme envieux et Lui Qui était Envied","23", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de l'homme envieux et Lui Qui était Envied","24", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de l'homme envieux et Lui Qui était Envied","25", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de l'homme envieux et Lui Qui était Envied","26", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de l'homme envieux et Lui Qui était Envied","27", ""));
        pageNavigationArrayList.add(new DataModel("Document de la troisième Kalendar, fils d'un roi","28", ""));
        pageNavigationArrayList.add(new DataModel("Les Sept Voyages de Sinbad le marin","29", ""));
        pageNavigationArrayList.add(new DataModel("Le premier voyage de Sinbad le marin","30", ""));
        pageNavigationArrayList.add(new DataModel("Le premier voyage de Sinbad le marin","31", ""));
        pageNavigationArrayList.add(new DataModel("Le deuxième voyage de Sinbad le marin","32", ""));
        pageNavigationArrayList.add(new DataModel("Le deuxième voyage de Sinbad le marin","33", ""));
        pageNavigationArrayList.add(new DataModel("Le troisième voyage de Sinbad le marin","34", ""));
        pageNavigationArrayList.add(new DataModel("Le troisième voyage de Sinbad le marin","35", ""));
        pageNavigationArrayList.add(new DataModel("Le quatrième voyage de Sinbad le marin","36", ""));
        pageNavigationArrayList.add(new DataModel("Le cinquième Voyage de Sinbad le marin","37", ""));
        pageNavigationArrayList.add(new DataModel("Le cinquième Voyage de Sinbad le marin","38", ""));
        pageNavigationArrayList.add(new DataModel("Le cinquième Voyage de Sinbad le marin","39", ""));
        pageNavigationArrayList.add(new DataModel("Le sixième voyage de Sinbad le marin","40", ""));
        pageNavigationArrayList.add(new DataModel("Le sixième voyage de Sinbad le marin","41", ""));
        pageNavigationArrayList.add(new DataModel("Le sixième voyage de Sinbad le marin","42", ""));
        pageNavigationArrayList.add(new DataModel("Le septième et dernier voyage de Sinbad le marin","43", ""));
        pageNavigationArrayList.add(new DataModel("Le Bossu de Little","44", ""));
        pageNavigationArrayList.add(new DataModel("Le Bossu de Little","45", ""));
        pageNavigationArrayList.add(new DataModel("Le Bossu de Little","46", ""));
        pageNavigationArrayList.add(new DataModel("Le Bossu de Little","47", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de Frère Cinquième du Barber","48", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de Brother Sixième du Barber","49", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de Brother Sixième du Barber","50", ""));
        pageNavigationArrayList.add(new DataModel("Les Aventures de Prince-Camaralzaman et le Badoura Princess","51", ""));
        pageNavigationArrayList.add(new DataModel("Les Aventures de Prince-Camaralzaman et le Badoura Princess","52", ""));
        pageNavigationArrayList.add(new DataModel("Les Aventures de Prince-Camaralzaman et le Badoura Princess","53", ""));
        pageNavigationArrayList.add(new DataModel("Les Aventures de Prince-Camaralzaman et le Badoura Princess","54", ""));
        pageNavigationArrayList.add(new DataModel("Les Aventures de Prince-Camaralzaman et le Badoura Princess","55", ""));
        pageNavigationArrayList.add(new DataModel("Les Aventures de Prince-Camaralzaman et le Badoura Princess","56", ""));
        pageNavigationArrayList.add(new DataModel("Les Aventures de Prince-Camaralzaman et le Badoura Princess","57", ""));
        pageNavigationArrayList.add(new DataModel("Les Aventures de Prince-Camaralzaman et le Badoura Princess","58", ""));
        pageNavigationArrayList.add(new DataModel("Les Aventures de Prince-Camaralzaman et le Badoura Princess","59", ""));
        pageNavigationArrayList.add(new DataModel("Les Aventures de Prince-Camaralzaman et le Badoura Princess","60", ""));
        pageNavigationArrayList.add(new DataModel("Les Aventures de Prince-Camaralzaman et le Badoura Princess","61", ""));
        pageNavigationArrayList.add(new DataModel("Les Aventures de Prince-Camaralzaman et le Badoura Princess","62", ""));
        pageNavigationArrayList.add(new DataModel("Les Aventures de Prince-Camaralzaman et le Badoura Princess","63", ""));
        pageNavigationArrayList.add(new DataModel("Les Aventures de Prince-Camaralzaman et le Badoura Princess","64", ""));
        pageNavigationArrayList.add(new DataModel("Les Aventures de Prince-Camaralzaman et le Badoura Princess","65", ""));
        pageNavigationArrayList.add(new DataModel("Les Aventures de Prince-Camaralzaman et le Badoura Princess","66", ""));
        pageNavigationArrayList.add(new DataModel("Noureddin et le persan Fair","67", ""));
        pageNavigationArrayList.add(new DataModel("Noureddin et le persan Fair","68", ""));
        pageNavigationArrayList.add(new DataModel("Noureddin et le persan Fair","69", ""));
        pageNavigationArrayList.add(new DataModel("Noureddin et le persan Fair","70", ""));
        pageNavigationArrayList.add(new DataModel("Noureddin et le persan Fair","71", ""));
        pageNavigationArrayList.add(new DataModel("Noureddin et le persan Fair","72", ""));
        pageNavigationArrayList.add(new DataModel("Noureddin et le persan Fair","73", ""));
        pageNavigationArrayList.add(new DataModel("Noureddin et le persan Fair","74", ""));
        pageNavigationArrayList.add(new DataModel("Noureddin et le persan Fair","75", ""));
        pageNavigationArrayList.add(new DataModel("Aladdin et la lampe merveilleuse","76", ""));
        pageNavigationArrayList.add(new DataModel("Aladdin et la lampe merveilleuse","77", ""));
        pageNavigationArrayList.add(new DataModel("Les Aventures de Haroun-al-Raschid, calife de Bagdad","78", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de la Baba-Abdalla aveugles","79", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de la Baba-Abdalla aveugles","80", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de Sidi-Nouman","81", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de Sidi-Nouman","82", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de Sidi-Nouman","83", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire d'Ali Colia, commerçant de Bagdad","84", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire d'Ali Colia, commerçant de Bagdad","85", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire d'Ali Colia, commerçant de Bagdad","86", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire d'Ali Colia, commerçant de Bagdad","87", ""));
        pageNavigationArrayList.add(new DataModel("La Horse Enchantés","88", ""));
        pageNavigationArrayList.add(new DataModel("La Horse Enchantés","89", ""));
        pageNavigationArrayList.add(new DataModel("La Horse Enchantés","90", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de deux sœurs qui étaient jaloux de leur soeur Younger","91", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de deux sœurs qui étaient jaloux de leur soeur Younger","92", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de deux sœurs qui étaient jaloux de leur soeur Younger","93", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de deux sœurs qui étaient jaloux de leur soeur Younger","94", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de deux sœurs qui étaient jaloux de leur soeur Younger","95", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de deux sœurs qui étaient jaloux de leur soeur Younger","96", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de deux sœurs qui étaient jaloux de leur soeur Younger","97", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de deux sœurs qui étaient jaloux de leur soeur Younger","98", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de deux sœurs qui étaient jaloux de leur soeur Younger","99", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de deux sœurs qui étaient jaloux de leur soeur Younger","100", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de deux sœurs qui étaient jaloux de leur soeur Younger","101", ""));
        pageNavigationArrayList.add(new DataModel("L'histoire de deux sœurs qui étaient jaloux de leur soeur Younger","102", ""));
    }

    /**
     * The first back press closes an open drawer. Otherwise the default back handling runs and
     * then an up navigation to MainActivity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            //back to home screen
            Intent newIntent = new Intent(this, MainActivity.class);
            NavUtils.navigateUpTo(this, newIntent);
        }
    }

    /**
     * Returns true without adding any items, so the toolbar shows no options menu entries.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every branch falls through to the drawer close below, so the drawer shuts after any item is
     * chosen.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.all_chapters) {
            Intent intent = new Intent(this, IndexActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP makes the task reuse an existing IndexActivity and finish
            // the activities above it, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.series) {
            startActivity(new Intent(this, SeriesActivity.class));
        } else if (id == R.id.settings) {
            startActivity(new Intent(this, SettingActivity.class));
        }
        else if(id==R.id.font_increase)
        {
            // Steps of 2 dp, allowed while the current size is below font_max. Starting from the
            // default of 18, taps give 20, 22 and so on, and the last step can go past font_max by
            // up to 2.
            if(Float.parseFloat(GetSpData("FontSize"))<Float.parseFloat(getResources().getString(R.string.font_max)))
            {
                SetFont(Float.parseFloat(GetSpData("FontSize"))+2);
            }
        }
        else if(id==R.id.font_decrease)
        {
            // Steps down by 2 dp while the size is above font_min, so the smallest reachable size
            // can be up to 2 below font_min.
            if(Float.parseFloat(GetSpData("FontSize"))>Float.parseFloat(getResources().getString(R.string.font_min)))
            {
                SetFont(Float.parseFloat(GetSpData("FontSize"))-2);
            }
        }
        else if(id==R.id.share_app)
        {
            ShareApp();
        }
        else if(id==R.id.rate_app)
        {
            launchMarket();
        }
        else if(id==R.id.more_app)
        {
            // Builds the same Play Store search intent as MoreApps.
            Intent viewIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/search?q=pub:examplepub&c=apps"));
            viewIntent.setPackage("com.android.vending");
            startActivity(viewIntent);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning false tells NavigationView not to show the tapped item as selected.
        return false;
    }


    /**
     * Sends a plain-text share sheet holding a promotional line, the app description and author
     * from resources, and a Play Store web link.
     */
    public void ShareApp()
    {
        String BookPromoText="If you love Reading books, stories, novels.... This is for you. Enjoy this Free e-Book.";
        BookPromoText += "\n"+ "〖"+getString(R.string.app_description) + "〗 By " + getString(R.string.author_name);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, BookPromoText + "\n" + "http://play.google.com/store/apps/details?id=com.dratero.a1001_nuits_arabes");
        intent.setType("text/plain");
        startActivity(intent);
    }

    /**
     * Tries the market: link in the Play Store app first, then the web page in any app that can
     * view it, and finally falls back to a toast.
     */
    public void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        myAppLinkToMarket.setPackage("com.android.vending");
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            // fall back to the web page of the app
            try {
                // This intent has no package set, so any app that handles web links, such as a
                // browser, can open it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(this, " Sorry, Not able to open App Page on Play Store.", Toast.LENGTH_LONG).show();
            }
        }
    }

}
