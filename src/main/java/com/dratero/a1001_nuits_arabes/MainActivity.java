/*
 * Runs the app's start screen: on first launch it writes default reading settings into the
 * "InAppData" preferences, then paints the layout background from the stored BGColor and opens
 * DisplayActivity when the layout is tapped. AddAppSettings has to run before the color is read.
 * Back exits only when it is pressed twice within two seconds.
 */
package com.dratero.a1001_nuits_arabes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

//The main activity class - The First Activity that gets opened when the user clicks the App Icon
public class MainActivity extends AppCompatActivity {

    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;

    RelativeLayout rlMainImage;
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AddAppSettings();

        rlMainImage = findViewById(R.id.rlMainImage);

        // BGColor is stored as a decimal string and parsed here; a missing key gives "Test", on
        // which parseInt throws NumberFormatException.
        rlMainImage.setBackgroundColor(Integer.parseInt(GetSpData("BGColor")));

        //Clickevent after opened main activity to goto displat activity
        addclickeventonLayout();

        AppRater.app_launched(this);


    }

    public void NavigateToDisplay(){
        Intent intent = new Intent(this, DisplayActivity.class);
        startActivity(intent);
    }

    public void addclickeventonLayout() {
        rlMainImage = findViewById(R.id.rlMainImage);
        rlMainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigateToDisplay();
            }
        });
    }



    public void AddAppSettings(){

        sh_Pref = getSharedPreferences("InAppData", Context.MODE_PRIVATE);

        // PageNo alone marks an earlier run: if it exists, no default is written, even for other
        // keys that are missing.
        if (!sh_Pref.contains("PageNo")){
            SetSpData("Title", this.getString(R.string.sp_first_title));
            SetSpData("PageNo", "1");
            SetSpData("FontSize", "18");
            SetSpData("FontSizeSpinnerIndex", "2");
            SetSpData("FontColor", "-1");
            SetSpData("BGColor", "-16777216");
            SetSpData("ReadModeSpinnerIndex", "0");
            SetSpData("FontFormatSpinnerIndex", "0");
        }
    }



    public void SetSpData(String Key, String Value) {
        sh_Pref = getSharedPreferences("InAppData", Context.MODE_PRIVATE);
        toEdit = sh_Pref.edit();
        toEdit.putString(Key, Value);
        toEdit.commit();
    }

    public String GetSpData(String Key) {
        sh_Pref = getSharedPreferences("InAppData", Context.MODE_PRIVATE);
        return sh_Pref.getString(Key, "Test");
    }

    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // A second press while the flag is still set, within 2000 ms of the first, falls through
        // to the normal back handling.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press BACK twice to EXIT", Toast.LENGTH_SHORT).show();
        // The no-argument Handler posts to this thread's looper, and its runnable clears the flag
        // after 2000 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;

            }
        }, 2000);

    }
}
