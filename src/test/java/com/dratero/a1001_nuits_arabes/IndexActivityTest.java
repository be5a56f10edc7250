/*
 * Opens the chapter index under Robolectric and follows a tap through to the reader. The index
 * lists 34 chapters. A tap on the fifteenth, Sinbad, starts DisplayActivity with that chapter's
 * page as an extra, and the reader built from that intent shows the page and stores it.
 */
package com.dratero.a1001_nuits_arabes;

import static com.dratero.a1001_nuits_arabes.DisplayActivityTest.field;
import static com.dratero.a1001_nuits_arabes.DisplayActivityTest.stored;
import static com.dratero.a1001_nuits_arabes.DisplayActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Test
    public void listsTheChaptersAndATapOpensThatPage() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(index.findViewById(R.id.adView));
        ListView list = index.findViewById(R.id.list);
        assertEquals(34, list.getAdapter().getCount());
        // With no row to reuse, the adapter inflates a fresh one, whose root is the title TextView
        // itself.
        TextView first = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("Shariar et Shéhérazade-1001 nuits", first.getText().toString());
        TextView sinbad = (TextView) list.getAdapter().getView(14, null, list);
        assertEquals("Les Sept Voyages de Sinbad le marin", sinbad.getText().toString());

        Object ad = field(index, "mInterstitialAd");
        assertNotNull(ad);
        // performItemClick goes through the list's item click listener with position and id 14,
        // the same path as a user's tap.
        list.performItemClick(sinbad, 14, 14);
        ShadowLooper.idleMainLooper();
        // Once the looper has run, the field holds a new interstitial, not the one loaded at
        // start.
        assertNotNull(field(index, "mInterstitialAd"));
        assertNotSame(ad, field(index, "mInterstitialAd"));

        Intent intent = shadowOf(index).getNextStartedActivity();
        // Position 14 maps to page 29; the page travels as a string extra.
        assertEquals("29", intent.getStringExtra("PageNo"));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        Activity reader = Robolectric.buildActivity(DisplayActivity.class, intent).setup().get();
        assertEquals("Les Sept Voyages de Sinbad le marin", text(reader, R.id.txtDisplayTitle));
        assertEquals("29", text(reader, R.id.tvPageNo));
        assertEquals("29", stored("PageNo"));
    }
}
