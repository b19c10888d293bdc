/*
 * Tests the main screen under Robolectric and provides the helpers that CodeExplorerActivityTest
 * uses to start it. launch makes AsyncTask work run inline, starts the activity from the package's
 * launch intent and drains the main looper, so the loader's result has already been delivered when
 * it returns. The tests check the loading views before and after the database copy, the sections
 * and plays listed, the single banner view in its container, and the menu's text sizes and policy
 * item.
 */
package com.obvozo.williamshakespeare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts MainActivity as the launcher does and lets its loader deliver. */
    static MainActivity launch() {
        // AsyncTaskLoader runs its load on an AsyncTask, so this makes the load run on the calling
        // thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = start(launchIntent());
        // Idling runs the posted delivery of the loader's result on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Intent launchIntent() {
        Application app = RuntimeEnvironment.getApplication();
        // Taking the launcher intent also checks that MainActivity is the declared launcher
        // activity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static String rowText(ExpandableListView list, int group, int child) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // A negative child selects the group row. The returned row itself is cast to TextView, so
        // both row layouts must have a TextView at their root.
        View row = child < 0 ? adapter.getGroupView(group, false, null, list)
                : adapter.getChildView(group, child, false, null, list);
        return ((TextView) row).getText().toString();
    }

    @Test
    public void launchCopiesDatabaseThenListsPlaysBySection() {
        List<Runnable> background = new ArrayList<>();
        // Collecting the task instead of running it holds the copy back, so the loading views can
        // be seen first.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        MainActivity activity = start(launchIntent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_indicator).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvWaite).getVisibility());

        assertEquals(1, background.size());
        background.get(0).run();
        // Running the task performs the copy, and idling then delivers its result, which hides the
        // loading views and fills the list.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.findViewById(R.id.loading_indicator).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvWaite).getVisibility());
        assertTrue(activity.getDatabasePath("shakespeare.db").isFile());
        ExpandableListView list = activity.findViewById(R.id.lvExp);
        String[] sections = {"Comedy", "History", "Tragedy", "Poetry"};
        // The child indices below stay within these counts; for example, 16 is the last of the 17
        // comedies.
        int[] counts = {17, 10, 10, 5};
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(sections[i], rowText(list, i, -1));
            assertTrue(list.expandGroup(i));
            assertEquals(counts[i], list.getExpandableListAdapter().getChildrenCount(i));
        }
        assertEquals("All's Well That Ends Well", rowText(list, 0, 0));
        assertEquals("Winter's Tale", rowText(list, 0, 16));
        assertEquals("Henry IV, part 2", rowText(list, 1, 1));
        assertEquals("Hamlet", rowText(list, 2, 2));
        assertEquals("Funeral Elegy by W.S", rowText(list, 3, 4));
    }

    @Test
    public void bannerPutsOneAdViewIntoItsContainer() {
        MainActivity activity = launch();
        FrameLayout container = activity.findViewById(R.id.ad_view_container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);

        // A second load still leaves exactly one AdView in the container.
        new BannerAdHelper(activity, activity.getBaseContext()).loadAd();
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void menuSetsSavedTextSizeAndOpensPrivacyPolicy() {
        MainActivity activity = launch();
        Menu menu = new MenuBuilder(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        // Five items: four text sizes and the privacy policy; the play screen adds Return.
        assertEquals(5, menu.size());
        assertEquals("Text size 18", menu.findItem(R.id.item_styleA).getTitle().toString());
        assertEquals("Text size 20", menu.findItem(R.id.item_styleB).getTitle().toString());
        assertEquals("Text size 23", menu.findItem(R.id.item_styleC).getTitle().toString());
        assertEquals("Text size 26", menu.findItem(R.id.item_styleD).getTitle().toString());
        assertEquals("Privacy policy", menu.findItem(R.id.item_Privacy).getTitle().toString());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.item_styleC));
        ExpandableListView list = activity.findViewById(R.id.lvExp);
        float scaled = activity.getResources().getDisplayMetrics().scaledDensity;
        TextView group = (TextView) list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertEquals(23f, group.getTextSize() / scaled, 0.01f);
        assertEquals(23, PreferenceManager.getDefaultSharedPreferences(activity).getInt("textSize", 0));
        // A fresh launch reads the saved 23 back and applies it to child rows too.
        MainActivity next = launch();
        list = next.findViewById(R.id.lvExp);
        TextView child = (TextView) list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals(23f, child.getTextSize() / scaled, 0.01f);

        // The first activity still handles menu clicks after the second launch.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.item_Privacy));
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse("http://apps.example/privacy_policy.html"), privacy.getData());
    }
}
