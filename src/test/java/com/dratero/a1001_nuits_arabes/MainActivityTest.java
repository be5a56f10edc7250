/*
 * Launches the app as its launcher intent would and checks what MainActivity does at start. It
 * checks the seeding of the "InAppData" settings on a first run, opening the reader at the stored
 * page, the two-press exit and AppRater's rating dialog. Each launch() builds a new activity, so
 * each call also counts one more launch in the "apprater" preferences; the rating tests step
 * through the thresholds that way.
 */
package com.dratero.a1001_nuits_arabes;

import static com.dratero.a1001_nuits_arabes.DisplayActivityTest.store;
import static com.dratero.a1001_nuits_arabes.DisplayActivityTest.stored;
import static com.dratero.a1001_nuits_arabes.DisplayActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as the launcher does, from the manifest. */
    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent names the activity that the manifest marks as the launcher; asSubclass
        // fails if that class is not an Activity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    static SharedPreferences rater() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);
    }

    @Test
    public void firstLaunchStoresTheDefaultsAndATapOpensTheReader() throws Exception {
        Activity main = launch();
        assertTrue(main instanceof MainActivity);
        // Each index goes with its value: size index 2 is size 18, and read mode 0 is white text
        // (-1) on black (-16777216).
        String[][] defaults = {{"Title", "Shariar et Shéhérazade-1001 nuits"}, {"PageNo", "1"}, {"FontSize", "18"},
                {"FontSizeSpinnerIndex", "2"}, {"FontColor", "-1"}, {"BGColor", "-16777216"},
                {"ReadModeSpinnerIndex", "0"}, {"FontFormatSpinnerIndex", "0"}};
        for (String[] entry : defaults) {
            assertEquals(entry[0], entry[1], stored(entry[0]));
        }
        // the start screen takes the stored background, opaque black
        assertEquals(0xFF000000, ((ColorDrawable) main.findViewById(R.id.rlMainImage).getBackground()).getColor());

        store("PageNo", "5", "Title", "L'histoire du Vieux First et Hind");
        // The tap reads the page and title stored after launch, so the reader opens at page 5, not
        // page 1.
        main.findViewById(R.id.rlMainImage).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity reader = Robolectric.buildActivity(DisplayActivity.class, next).setup().get();
        assertEquals("5", text(reader, R.id.tvPageNo));
        assertEquals("L'histoire du Vieux First et Hind", text(reader, R.id.txtDisplayTitle));
    }

    @Test
    public void laterLaunchesKeepChangedSettings() throws Exception {
        // With some settings already stored, the launch seeds nothing: the changed values stay,
        // and FontColor, never stored, stays absent.
        store("PageNo", "9", "FontSize", "24", "BGColor", "-1");
        launch();
        assertEquals("9", stored("PageNo"));
        assertEquals("24", stored("FontSize"));
        assertNull(stored("FontColor"));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        Activity main = launch();
        main.onBackPressed();
        assertEquals("Press BACK twice to EXIT", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // After 2.1 s the first press no longer counts, so this press only starts a new window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // This press comes 1.5 s after the previous one, within the window, so the activity
        // finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    static AlertDialog rateDialogAfterLaunch() throws Exception {
        launch();
        // Null when no dialog has been shown since the last reset.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void ratingIsAskedOnlyOnceTheThresholdsPass() throws Exception {
        // Launches one to four stay below the five-launch mark.
        for (int i = 0; i < 4; i++) {
            assertNull(rateDialogAfterLaunch());
        }
        // five launches, but not yet three days
        assertNull(rateDialogAfterLaunch());
        // Backdating the first launch by 4 × 24 × 3600 × 1000 = 345,600,000 ms passes the three
        // days of 259,200,000 ms, so the sixth launch shows the dialog.
        rater().edit().putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).commit();
        AlertDialog dialog = rateDialogAfterLaunch();
        assertTrue(dialog.isShowing());

        // Later: launches and days are counted afresh
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.reset();
        assertNull(rateDialogAfterLaunch());
        // Later removed both counters, so the launch after it counts from 1 again and restarts the
        // clock at the present time.
        assertEquals(1, rater().getLong("launch_count", 0));

        // No thanks: never again
        rater().edit().putLong("launch_count", 10).putLong("date_firstlaunch", 1).commit();
        rateDialogAfterLaunch().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.reset();
        // The counters are forced past both marks again, yet the flag that No thanks set keeps the
        // dialog away.
        rater().edit().putLong("launch_count", 10).putLong("date_firstlaunch", 1).commit();
        assertNull(rateDialogAfterLaunch());
    }

    @Test
    public void rateOpensThisAppsStorePage() throws Exception {
        rater().edit().putLong("launch_count", 10).putLong("date_firstlaunch", 1).commit();
        AlertDialog dialog = rateDialogAfterLaunch();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The store intent is read from the application's record, since the activity of this
        // launch is not kept.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.dratero.a1001_nuits_arabes", store.getDataString());
    }
}
