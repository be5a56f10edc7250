/*
 * Runs DisplayActivity, the reader, under Robolectric and drives it as a user would: through
 * stored preferences, launch extras, button clicks, drawer menu items and raw touches. It then
 * checks the views, the stored "InAppData" values and the intents the reader starts. The static
 * helpers here are shared with the other activity tests. Each test stores what the reader should
 * read before it builds the activity, because the reader reads those values at creation.
 */
package com.dratero.a1001_nuits_arabes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DisplayActivityTest {

    /**
     * Takes key, value pairs in turn and writes them to the preference file the app uses, in one
     * synchronous commit; an odd count of arguments runs past the array's end.
     */
    static void store(String... keysAndValues) {
        android.content.SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("InAppData", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        editor.commit();
    }

    /**
     * Returns null for an absent key, so a test can tell a value that was never stored from any
     * stored text.
     */
    static String stored(String key) {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("InAppData", Context.MODE_PRIVATE).getString(key, null);
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getDeclaredField looks only at the runtime class itself, not at its superclasses, so this
     * reads fields of a DisplayActivity or an IndexActivity but not through a subclass such as
     * RecordingDisplayActivity.
     */
    static Object field(Object target, String name) throws Exception {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * setup takes the activity through create, start and resume; idling the main looper then runs
     * whatever was posted meanwhile, before the test looks at the views.
     */
    static DisplayActivity open(Intent intent) {
        DisplayActivity activity = Robolectric.buildActivity(DisplayActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Calls the selection handler directly with the menu item, so the drawer need not be open.
     */
    static void select(DisplayActivity activity, int itemId) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(itemId));
    }

    @Test
    public void resumesAtTheStoredPageWithTheStoredLook() {
        // The colours are signed ints: -16777216 is 0xFF000000, opaque black, and -1 is
        // 0xFFFFFFFF, opaque white; format index 2 shows as italic below.
        store("PageNo", "8", "Title", "L'histoire du Pêcheur", "FontSize", "24", "FontColor", "-16777216",
                "BGColor", "-1", "FontFormatSpinnerIndex", "2");
        DisplayActivity activity = open(null);

        assertEquals("L'histoire du Pêcheur", text(activity, R.id.txtDisplayTitle));
        assertEquals("8", text(activity, R.id.tvPageNo));
        TextView content = activity.findViewById(R.id.txtDisplayContent);
        // the asset's first line, the title line, is skipped
        assertEquals("\n\t\tL'histoire du Pêcheur\n\n\t\tPage 8\n", content.getText().toString());
        float density = activity.getResources().getDisplayMetrics().density;
        // The stored size is in scaled units, so at the default font scale the text size in pixels
        // is 24 times the display density.
        assertEquals(24 * density, content.getTextSize(), 0.01);
        assertEquals(0xFF000000, content.getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) activity.findViewById(R.id.layout_background).getBackground()).getColor());
        assertEquals(Typeface.ITALIC, content.getTypeface().getStyle());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's menu icon takes the font colour, yet a drawable loaded fresh from the same
        // resource has no filter, because the tint went onto a mutated copy.
        assertEquals(new PorterDuffColorFilter(0xFF000000, PorterDuff.Mode.SRC_IN), toolbar.getNavigationIcon().getColorFilter());
        assertNull(activity.getResources().getDrawable(R.drawable.ic_menu_black_24dp).getColorFilter());
    }

    @Test
    public void extrasOpenThatPageAndStoreIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayActivity.class)
                .putExtra("Title", "Le Bossu de Little").putExtra("PageNo", "44");
        // The controller is kept so that the same activity can be recreated later with its
        // original intent.
        ActivityController<DisplayActivity> controller = Robolectric.buildActivity(DisplayActivity.class, intent).setup();
        DisplayActivity activity = controller.get();

        assertEquals("Le Bossu de Little", text(activity, R.id.txtDisplayTitle));
        assertTrue(text(activity, R.id.txtDisplayContent).contains("Page 44"));
        assertEquals("44", stored("PageNo"));
        assertEquals("Le Bossu de Little", stored("Title"));

        // a page turned after the extras outlives a rotation: the extras are not read again
        activity.findViewById(R.id.btnNext).performClick();
        // The recreated reader still carries the page-44 extras in its intent, yet it shows 45,
        // the stored page.
        DisplayActivity rotated = controller.recreate().get();
        assertEquals("45", text(rotated, R.id.tvPageNo));
        assertEquals("45", stored("PageNo"));
    }

    @Test
    public void nextAndPreviousTurnPagesWithinTheBook() throws Exception {
        DisplayActivity activity = open(null);
        // With nothing stored, the reader opens at page 1.
        assertEquals("1", text(activity, R.id.tvPageNo));

        activity.findViewById(R.id.btnPrevious).performClick();
        assertEquals("Sorry, You Are At The Beginning Of The Book", ShadowToast.getTextOfLatestToast());
        // Going back from the first page leaves the stored page at 1.
        assertEquals("1", stored("PageNo"));

        Object ad = field(activity, "mInterstitialAd");
        assertNotNull(ad);
        activity.findViewById(R.id.btnNext).performClick();
        // The click's follow-up work is posted, so the looper must run before the new interstitial
        // is in the field.
        ShadowLooper.idleMainLooper();
        assertEquals("2", text(activity, R.id.tvPageNo));
        assertTrue(text(activity, R.id.txtDisplayContent).contains("Page 2"));
        // the loaded interstitial was shown, and a fresh one is held
        assertNotNull(field(activity, "mInterstitialAd"));
        assertNotSame(ad, field(activity, "mInterstitialAd"));

        // The next button turns from the stored page, not from the page on screen: storing 101
        // while page 2 shows makes the next click open 102, the last page.
        store("PageNo", "101");
        activity.findViewById(R.id.btnNext).performClick();
        assertEquals("102", stored("PageNo"));
        assertEquals("L'histoire de deux sœurs qui étaient jaloux de leur soeur Younger", text(activity, R.id.txtDisplayTitle));
        activity.findViewById(R.id.btnNext).performClick();
        // Past the last page only a toast appears, and the stored page stays 102.
        assertEquals("Sorry, You Are At The End Of The Book", ShadowToast.getTextOfLatestToast());
        assertEquals("102", stored("PageNo"));

        activity.findViewById(R.id.btnPrevious).performClick();
        assertEquals("101", text(activity, R.id.tvPageNo));
    }

    @Test
    public void toolbarIconOpensTheDrawerAndBackClosesIt() {
        // The recording subclass is used so that the up navigation on the second back press can be
        // observed.
        RecordingDisplayActivity activity = Robolectric.buildActivity(RecordingDisplayActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's ImageButton child is its navigation button, the drawer toggle; clicking it
        // opens the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        // Closing the open drawer uses up the first back press: no up navigation is recorded and
        // the activity stays.
        assertEquals(new ArrayList<String>(), activity.calls);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The second back press navigates up to MainActivity and finishes the reader.
        assertEquals("up to " + MainActivity.class.getName(), activity.calls.get(0));
    }

    /**
     * Advances the clock 100 times in 16 ms frames, 1.6 s in all, and lets the drawer scroll on
     * each frame so that its open or close animation completes.
     */
    static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 100; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void drawerItemsOpenScreensAndChangeTheFontSize() {
        DisplayActivity activity = open(null);
        select(activity, R.id.all_chapters);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), started.getComponent().getClassName());
        // The index is opened with CLEAR_TOP, so an existing index is reached by dropping the
        // screens above it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
        select(activity, R.id.series);
        assertEquals(SeriesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        select(activity, R.id.settings);
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        select(activity, R.id.more_app);
        activity.findViewById(R.id.btnMore).performClick();
        // The more_app item and the btnMore button start the same store search, addressed to the
        // store app by its package; the loop checks both started intents in turn.
        for (int i = 0; i < 2; i++) {
            Intent more = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.android.vending", more.getPackage());
            assertEquals("https://play.google.com/store/search?q=pub:examplepub&c=apps", more.getDataString());
        }

        for (int i = 0; i < 10; i++) {
            select(activity, R.id.font_increase);
        }
        assertEquals("30", stored("FontSize"));
        for (int i = 0; i < 20; i++) {
            select(activity, R.id.font_decrease);
        }
        // Twenty decreases from 30 end at 12 and go no lower, so 12 is the smallest size the
        // reader stores; the text view follows the stored value at once.
        assertEquals("12", stored("FontSize"));
        TextView content = activity.findViewById(R.id.txtDisplayContent);
        assertEquals(12 * activity.getResources().getDisplayMetrics().density, content.getTextSize(), 0.01);
    }

    @Test
    public void shareSendsTextAndRateFallsBackToTheWebPage() {
        DisplayActivity activity = open(null);
        select(activity, R.id.share_app);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text carries this app's store link, built from its package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.dratero.a1001_nuits_arabes"));

        select(activity, R.id.rate_app);
        assertEquals("market://details?id=com.dratero.a1001_nuits_arabes", shadowOf(activity).getNextStartedActivity().getDataString());

        // no store app: only a browser answers
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("browser", "Browser"));
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("browser", "Browser"), web);
        select(activity, R.id.rate_app);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://play.google.com/store/apps/details?id=com.dratero.a1001_nuits_arabes", rate.getDataString());

        // With the browser gone, neither link resolves and the reader reports it in a toast.
        shadowOf(activity.getPackageManager()).removeActivity(new ComponentName("browser", "Browser"));
        select(activity, R.id.rate_app);
        assertEquals(" Sorry, Not able to open App Page on Play Store.", ShadowToast.getTextOfLatestToast());
    }

    /** The reader with its gesture handlers and its way up recorded (Robolectric does not go up). */
    public static class RecordingDisplayActivity extends DisplayActivity {
        /**
         * Holds each recorded gesture and up navigation, in the order they happened.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSwipe(int direction) {
            calls.add("swipe " + direction);
        }

        @Override
        public void onDoubleTap() {
            calls.add("double tap");
        }

        @Override
        public boolean navigateUpTo(Intent upIntent) {
            calls.add("up to " + upIntent.getComponent().getClassName());
            // The call still goes on to the real navigateUpTo, and the test then expects the
            // activity to be finishing.
            return super.navigateUpTo(upIntent);
        }
    }

    @Test
    public void touchesReachTheGestureListener() {
        RecordingDisplayActivity activity = Robolectric.buildActivity(RecordingDisplayActivity.class).setup().get();
        // Each event is built from this base time plus an offset, so the detector sees the real
        // gaps between the events.
        long t = SystemClock.uptimeMillis();
        // A 300-pixel leftward drag in 40 ms is fast enough for a left swipe.
        touch(activity, t, MotionEvent.ACTION_DOWN, 400, 300);
        touch(activity, t + 20, MotionEvent.ACTION_MOVE, 300, 300);
        touch(activity, t + 40, MotionEvent.ACTION_UP, 100, 300);
        // a short move is no swipe
        touch(activity, t + 1000, MotionEvent.ACTION_DOWN, 100, 100);
        touch(activity, t + 1020, MotionEvent.ACTION_MOVE, 100, 130);
        touch(activity, t + 1040, MotionEvent.ACTION_UP, 100, 140);
        // A 300-pixel downward drag in 100 ms is a down swipe.
        touch(activity, t + 2000, MotionEvent.ACTION_DOWN, 100, 100);
        touch(activity, t + 2050, MotionEvent.ACTION_MOVE, 100, 250);
        touch(activity, t + 2100, MotionEvent.ACTION_UP, 100, 400);
        // Two taps on one spot, 150 ms apart, fall within the detector's double-tap window.
        touch(activity, t + 3000, MotionEvent.ACTION_DOWN, 200, 200);
        touch(activity, t + 3050, MotionEvent.ACTION_UP, 200, 200);
        touch(activity, t + 3150, MotionEvent.ACTION_DOWN, 200, 200);
        touch(activity, t + 3200, MotionEvent.ACTION_UP, 200, 200);

        List<String> expected = new ArrayList<>();
        expected.add("swipe " + SimpleGestureFilter.SWIPE_LEFT);
        expected.add("swipe " + SimpleGestureFilter.SWIPE_DOWN);
        expected.add("double tap");
        assertEquals(expected, activity.calls);
    }

    /**
     * downTime is set to each event's own time; the event is recycled after dispatch because
     * obtain takes it from a shared pool.
     */
    static void touch(android.app.Activity activity, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        // Going through dispatchTouchEvent shows that the activity itself forwards touches to its
        // gesture filter.
        activity.dispatchTouchEvent(event);
        event.recycle();
    }
}
