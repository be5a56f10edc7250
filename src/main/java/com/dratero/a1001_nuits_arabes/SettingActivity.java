/*
 * Presets three spinners from the stored "InAppData" preferences. On Save it stores each chosen
 * value together with the spinner position that produced it. The positions go back into the
 * spinners the next time, while the values are what the reader applies.
 */
package com.dratero.a1001_nuits_arabes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

//The settings screen: font size, read mode (font and background colours) and font format
public class SettingActivity extends AppCompatActivity {

    /**
     * Each SetSpData and GetSpData call fetches these afresh, so the fields carry nothing from one
     * call to the next.
     */
    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;

    Spinner spFontSize;
    Spinner spReadMode;
    Spinner spFontFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        spFontSize = findViewById(R.id.spFontSize);
        spReadMode = findViewById(R.id.spReadMode);
        spFontFormat = findViewById(R.id.spFontFormat);

        // The spinners open at the stored choices; MainActivity and DisplayActivity seed them.
        spFontSize.setSelection(Integer.parseInt(GetSpData("FontSizeSpinnerIndex")));
        spReadMode.setSelection(Integer.parseInt(GetSpData("ReadModeSpinnerIndex")));
        spFontFormat.setSelection(Integer.parseInt(GetSpData("FontFormatSpinnerIndex")));

        Button button = findViewById(R.id.btnSave);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveSettings();
            }
        });
    }

    /**
     * Stores the chosen values with their spinner positions, then reopens the reader at the
     * stored page, which applies them when it reads that page.
     */
    public void SaveSettings() {
        int fontSize = spFontSize.getSelectedItemPosition();
        int readMode = spReadMode.getSelectedItemPosition();
        // The spinner position indexes font_size_array, so the spinner's entries and that array
        // must list the sizes in the same order.
        SetSpData("FontSize", getResources().getStringArray(R.array.font_size_array)[fontSize]);
        SetSpData("FontSizeSpinnerIndex", String.valueOf(fontSize));
        // One read-mode position picks both colours, from two arrays that must keep the same
        // length and order as the spinner.
        SetSpData("FontColor", getResources().getStringArray(R.array.read_mode_font_color)[readMode]);
        SetSpData("BGColor", getResources().getStringArray(R.array.read_mode_bg_color)[readMode]);
        SetSpData("ReadModeSpinnerIndex", String.valueOf(readMode));
        SetSpData("FontFormatSpinnerIndex", String.valueOf(spFontFormat.getSelectedItemPosition()));

        Intent intent = new Intent(this, DisplayActivity.class);
        // With CLEAR_TOP, if a reader is already in the task, the activities above it, this screen
        // included, are closed; unless the reader is singleTop, it is also finished and started
        // afresh, so it reads the new values as it starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void SetSpData(String Key, String Value) {
        sh_Pref = getSharedPreferences("InAppData", Context.MODE_PRIVATE);
        toEdit = sh_Pref.edit();
        toEdit.putString(Key, Value);
        // commit writes synchronously, so the values are stored before the reader starts.
        toEdit.commit();
    }

    public String GetSpData(String Key) {
        sh_Pref = getSharedPreferences("InAppData", Context.MODE_PRIVATE);
        return sh_Pref.getString(Key, "Test");
    }
}
