/*
 * Drives the play screen under Robolectric and reaches it as a user does: a child click on the
 * main list produces the intent the activity is then built from. The tests check what that screen
 * shows for sample plays and that a chapter name arriving as an equal but distinct string still
 * resolves. They also check that only one group stays expanded, that searching narrows or hides
 * the list, and that the menu saves the text size, opens the policy page and returns to the main
 * screen. Rows are rendered straight from the adapter with no recycled view.
 */
package com.obvozo.williamshakespeare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodeExplorerActivityTest {

    /** Taps a play in the main list and builds the play screen from the intent it starts. */
    static CodeExplorerActivity open(MainActivity main, int section, int play) {
        // getFlatListPosition counts only visible rows, so the section must be expanded before the
        // child's flat position is computed.
        ExpandableListView plays = main.findViewById(R.id.lvExp);
        plays.expandGroup(section);
        int position = plays.getFlatListPosition(ExpandableListView.getPackedPositionForChild(section, play));
        // The id passed is play because ChapterAdapter uses the child position as the child id.
        plays.performItemClick(null, position, play);
        // The next started intent is taken off Robolectric's queue, so each call sees a later one.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CodeExplorerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CodeExplorerActivity.class, intent).setup().get();
    }

    static String entryText(ExpandableListView list, int group, int child) {
        // A null convertView makes the adapter inflate a fresh row, as on first drawing.
        View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        return ((TextView) row.findViewById(R.id.tvEntryName)).getText() + ": "
                + ((TextView) row.findViewById(R.id.tvEntryText)).getText();
    }

    static String groupText(ExpandableListView list, int group) {
        // -1 tells rowText to render the group row instead of a child.
        return MainActivityTest.rowText(list, group, -1);
    }

    private static void search(CodeExplorerActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.etSearch)).setText(text);
        // performClick gives true only when a click listener is set, so this also checks that the
        // button is wired.
        assertTrue(activity.findViewById(R.id.btnSearch).performClick());
    }

    @Test
    public void tappedPlaysOpenWithTheirGroupsAndEntries() {
        MainActivity main = MainActivityTest.launch();
        // Each case gives the section, the play, the exact title (including the trailing space
        // after King John), the first group, and the first entry as name: text.
        Object[][] cases = {
                {0, 8, "A Midsummer Night's Dream", "Act 1", "Scene 1: Now, fair Hippolyta, our nuptial hour draws on apace."},
                {1, 7, "The Life and Death of King John ", "Act 1", "Scene 1: Now, say, Chatillon, what would France with us?"},
                {3, 0, "Poetry", "The Sonnets", "Sonnet 1: From fairest creatures we desire increase, that thereby beauty's rose might never die."},
        };
        for (Object[] c : cases) {
            CodeExplorerActivity play = open(main, (Integer) c[0], (Integer) c[1]);
            assertEquals(c[2], ((TextView) play.findViewById(R.id.tvCodeName)).getText().toString());
            ExpandableListView list = play.findViewById(R.id.expandible_listview);
            assertEquals(c[3], groupText(list, 0));
            // True means the group was collapsed before this call.
            assertTrue(list.expandGroup(0));
            assertEquals(c[4], entryText(list, 0, 0));
        }
    }

    private static ExpandableListView openNamed(String chapterName) {
        // Built without the main screen's click, the intent carries only the chapterName extra.
        Intent intent = new Intent().putExtra("chapterName", chapterName);
        return Robolectric.buildActivity(CodeExplorerActivity.class, intent).setup().get()
                .findViewById(R.id.expandible_listview);
    }

    @Test
    public void namesFromAnIntentMapByValueAndAnUnknownOneOpensEmpty() {
        // Launching the main screen first runs its loader, which puts the database in place before
        // the play screen queries it.
        MainActivityTest.launch();
        // A name that crossed processes is an equal string, not the literal itself.
        assertEquals("Act 1", groupText(openNamed(new String("Richard III")), 0));
        // A chapter with no rows gives an adapter with no groups rather than an error.
        assertEquals(0, openNamed("Sir Thomas More").getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void oneGroupOpensAtATimeAndSearchNarrowsTheList() {
        // Section 2, play 2 is Hamlet, as MainActivityTest checks.
        CodeExplorerActivity hamlet = open(MainActivityTest.launch(), 2, 2);
        ExpandableListView list = hamlet.findViewById(R.id.expandible_listview);
        // With no search there are three groups, Acts 1, 3 and 5, and Act 1 holds two entries.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        list.expandGroup(0);
        list.expandGroup(1);
        // Expanding group 1 collapsed group 0, so the activity keeps at most one group open.
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(1));

        search(hamlet, "question");
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Act 3", groupText(list, 0));
        assertEquals("Scene 1: To be, or not to be: that is the question.", entryText(list, 0, 0));

        // A single quote typed into the search box still finds its entry.
        search(hamlet, "Who's");
        assertEquals("Act 1", groupText(list, 0));
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("Scene 1: Who's there?", entryText(list, 0, 0));

        // With no match the list is hidden rather than shown empty, and an empty search brings
        // back all three groups.
        search(hamlet, "nowhere in the play");
        assertEquals(View.GONE, list.getVisibility());
        search(hamlet, "");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void menuSetsTextSizeOpensPrivacyPolicyAndReturns() {
        CodeExplorerActivity hamlet = open(MainActivityTest.launch(), 2, 2);
        // A MenuBuilder gives the activity a real menu to inflate into without an action bar.
        Menu menu = new MenuBuilder(hamlet);
        assertTrue(hamlet.onCreateOptionsMenu(menu));
        // Six items: the main screen's five plus Return, which must always appear as an action
        // button.
        assertEquals(6, menu.size());
        assertEquals("Return", menu.findItem(R.id.itReturn).getTitle().toString());
        assertTrue(((MenuItemImpl) menu.findItem(R.id.itReturn)).requiresActionButton());

        assertTrue(shadowOf(hamlet).clickMenuItem(R.id.item_styleD));
        ExpandableListView list = hamlet.findViewById(R.id.expandible_listview);
        // getTextSize returns pixels, so dividing by scaledDensity gives back sp, which should be
        // 26 for item_styleD on group rows and on both entry fields.
        float scaled = hamlet.getResources().getDisplayMetrics().scaledDensity;
        TextView group = (TextView) list.getExpandableListAdapter().getGroupView(0, false, null, list);
        View entry = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals(26f, group.getTextSize() / scaled, 0.01f);
        assertEquals(26f, ((TextView) entry.findViewById(R.id.tvEntryName)).getTextSize() / scaled, 0.01f);
        assertEquals(26f, ((TextView) entry.findViewById(R.id.tvEntryText)).getTextSize() / scaled, 0.01f);
        // The chosen size is saved under textSize in the default preferences.
        assertEquals(26, PreferenceManager.getDefaultSharedPreferences(hamlet).getInt("textSize", 0));

        assertTrue(shadowOf(hamlet).clickMenuItem(R.id.item_Privacy));
        Intent privacy = shadowOf(hamlet).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse("http://apps.publisher.example/privacy_policy.html"), privacy.getData());

        assertTrue(shadowOf(hamlet).clickMenuItem(R.id.itReturn));
        assertEquals(MainActivity.class.getName(),
                shadowOf(hamlet).getNextStartedActivity().getComponent().getClassName());
    }
}
