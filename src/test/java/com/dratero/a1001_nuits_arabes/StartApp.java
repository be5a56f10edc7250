package com.dratero.a1001_nuits_arabes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric: the launcher activity that the manifest names, a tap on
 * the start screen, then prints what the reader shows. Not a test: the README's start command runs
 * it (mvn -B -q test -Dtest=StartApp), the test command does not.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity main = MainActivityTest.launch();
        main.findViewById(R.id.rlMainImage).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity reader = Robolectric.buildActivity(DisplayActivity.class, next).setup().get();
        System.out.println("Title: " + ((TextView) reader.findViewById(R.id.txtDisplayTitle)).getText());
        System.out.println("Page:  " + ((TextView) reader.findViewById(R.id.tvPageNo)).getText());
        System.out.println(((TextView) reader.findViewById(R.id.txtDisplayContent)).getText().toString().trim());
    }
}
