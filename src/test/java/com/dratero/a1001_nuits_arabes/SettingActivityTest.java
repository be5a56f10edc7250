/*
 * Walks a settings change from the reader and back. The reader opens settings at page 30, and the
 * three spinners start at their defaults. New choices are saved, and the reader shown afterwards
 * must bring back the page and apply the size, colours and typeface. A fresh settings screen must
 * also show the saved choices again.
 */
package com.dratero.a1001_nuits_arabes;

import static com.dratero.a1001_nuits_arabes.DisplayActivityTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Reads a spinner's selected position; `settings` must already be set up so the view exists.
     */
    static int selected(SettingActivity settings, int id) {
        return ((Spinner) settings.findViewById(id)).getSelectedItemPosition();
    }

    @Test
    public void savedChoicesReachTheReaderAndTheNextSettingsScreen() {
        // Page 30 of a named story gives the reader a known place that must survive the trip
        // through settings.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), DisplayActivity.class)
                .putExtra("Title", "Le premier voyage de Sinbad le marin").putExtra("PageNo", "30");
        DisplayActivity reader = Robolectric.buildActivity(DisplayActivity.class, page).setup().get();
        DisplayActivityTest.select(reader, R.id.settings);
        Intent open = shadowOf(reader).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        // Defaults on a first visit: the size spinner sits at position 2, and read mode and font
        // format sit at position 0.
        assertEquals(2, selected(settings, R.id.spFontSize));
        assertEquals(0, selected(settings, R.id.spReadMode));
        assertEquals(0, selected(settings, R.id.spFontFormat));

        ((Spinner) settings.findViewById(R.id.spFontSize)).setSelection(4);
        ((Spinner) settings.findViewById(R.id.spReadMode)).setSelection(1);
        ((Spinner) settings.findViewById(R.id.spFontFormat)).setSelection(3);
        // Saving stores the choices, and size position 4 is stored as the text "24".
        settings.findViewById(R.id.btnSave).performClick();
        assertEquals("24", stored("FontSize"));

        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(DisplayActivity.class.getName(), back.getComponent().getClassName());
        // The reopen intent carries exactly the clear-top flag and no extras, so the title and
        // page must come from what the reader stored, not from this intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        assertNull(back.getExtras());
        DisplayActivity shown = Robolectric.buildActivity(DisplayActivity.class, back).setup().get();
        TextView content = shown.findViewById(R.id.txtDisplayContent);
        assertEquals("30", ((TextView) shown.findViewById(R.id.tvPageNo)).getText().toString());
        // Text size is checked in pixels, so 24 is scaled by the screen density; at density 1.5
        // that gives 36.
        assertEquals(24 * shown.getResources().getDisplayMetrics().density, content.getTextSize(), 0.01);
        // Read mode 1 gives black text on a white background, and font format 3 gives a bold
        // italic typeface.
        assertEquals(0xFF000000, content.getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) shown.findViewById(R.id.layout_background).getBackground()).getColor());
        assertEquals(Typeface.BOLD_ITALIC, content.getTypeface().getStyle());

        // Built with no intent, this screen can only take its positions 4, 1 and 3 from the stored
        // settings.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(4, selected(again, R.id.spFontSize));
        assertEquals(1, selected(again, R.id.spReadMode));
        assertEquals(3, selected(again, R.id.spFontFormat));
    }
}
