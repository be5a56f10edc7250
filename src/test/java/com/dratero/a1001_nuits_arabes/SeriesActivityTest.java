/*
 * Checks that the series screen shows a banner view and one text row per app name from the
 * resources, in the same order. It also checks that tapping a row opens a view intent on the store
 * page of the package at that same index.
 */
package com.dratero.a1001_nuits_arabes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SeriesActivityTest {

    @Test
    public void listsTheAppsAndATapOpensItsOwnStorePage() {
        SeriesActivity series = Robolectric.buildActivity(SeriesActivity.class).setup().visible().get();
        // Runs the work posted to the main looper, such as the banner's load report, before the
        // screen is inspected.
        ShadowLooper.idleMainLooper();
        assertNotNull(series.findViewById(R.id.adView));
        String[] names = series.getResources().getStringArray(R.array.more_books_series_app_name);
        String[] packages = series.getResources().getStringArray(R.array.more_books_series_package_name);
        RecyclerView list = series.findViewById(R.id.seriesRecyclerView);
        // A RecyclerView makes no child rows until it is measured and laid out, and an 800-pixel
        // height must fit every name or the count check fails.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(names.length, list.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i)).getText().toString());
        }

        // Tapping row 1 rather than row 0 shows that each tap uses its own row's index, so the
        // arrays need at least two entries.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(series).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + packages[1], intent.getDataString());
    }
}
