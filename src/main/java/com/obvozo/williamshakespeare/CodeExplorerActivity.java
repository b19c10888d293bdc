/*
 * Shows one chapter's groups as an expandable list, reading them from DatabaseHelper and
 * optionally filtering them by typed search text. Each load runs in a fixed order: loadGroups
 * fills groupNames and keeps groupCursor open, loadItems and loadEntries then query each group in
 * turn to build groupItems and groupMaps at matching indexes, and showList hands all three to a
 * new adapter. The chosen text size is kept in default shared preferences and reused on later
 * launches. The options menu changes that size or opens other screens, and onCreate also sets up a
 * banner ad.
 */
package com.obvozo.williamshakespeare;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class CodeExplorerActivity extends AppCompatActivity {
    /**
     * Starts empty, so loadItems and loadEntries loop zero times until loadGroups fills it. Each
     * entry has its single quotes doubled.
     */
    String[] groupNames = new String[0];
    TextView codeNameView;
    EditText searchField;
    SharedPreferences preferences;
    private ExpandableListView expandableListView;
    DatabaseHelper databaseHelper;
    Bundle extras;
    String chapterName;
    /**
     * Stays open after loadGroups so OnSearchClick can read its row count. The next loadGroups
     * call closes it before replacing it.
     */
    Cursor groupCursor;
    Cursor itemCursor;
    String author = "william";
    /**
     * onCreate resets this to an empty string before the first load, so the initial space is never
     * queried.
     */
    String searchText = " ";
    List<String> groupList = new ArrayList<>();
    List<String> itemList = new ArrayList<>();
    /**
     * Index i holds the item names for groupNames[i]. groupMaps uses the same indexing.
     */
    List<String[]> groupItems = new ArrayList<>();
    List<LinkedHashMap<String, String[]>> groupMaps = new ArrayList<>();
    /**
     * Used until a stored preference replaces it. The menu sets it to 18, 20, 23 or 26.
     */
    private int textSize = 18;

    // Keeps only one group expanded at a time
    private class SingleGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

        /**
         * -1 means this listener has not yet seen an expand. showList installs a fresh listener,
         * so tracking restarts with each new adapter.
         */
        int lastExpandedGroup = -1;

        SingleGroupExpandListener() {
        }

        @Override
        public void onGroupExpand(int groupPosition) {
            int previous = this.lastExpandedGroup;
            // Collapsing the previous group before recording the new one keeps at most one group
            // open. For example, expanding group 2 after group 0 collapses 0 and stores 2, while
            // re-expanding the same group skips the collapse.
            if (groupPosition != previous) {
                CodeExplorerActivity.this.expandableListView.collapseGroup(previous);
            }
            this.lastExpandedGroup = groupPosition;
        }
    }

    /**
     * Queries each group in groupNames order and stores column 1 of every row as one String array,
     * so groupItems.get(i) matches groupNames[i]. itemList serves as a scratch buffer and is
     * cleared after each group.
     */
    private void loadItems() {
        this.itemList.clear();
        this.groupItems.clear();
        int i = 0;
        while (true) {
            String[] names = this.groupNames;
            if (i >= names.length) {
                return;
            }
            this.itemCursor = this.databaseHelper.queryItems(this.author, this.chapterName, names[i], this.searchText);
            while (this.itemCursor.moveToNext()) {
                this.itemList.add(this.itemCursor.getString(1));
            }
            this.itemCursor.close();
            String[] items = new String[this.itemList.size()];
            for (int j = 0; j < this.itemList.size(); j++) {
                items[j] = this.itemList.get(j);
            }
            this.itemList.clear();
            this.groupItems.add(items);
            i++;
        }
    }

    /**
     * Handles the search click. An empty field reloads the chapter unfiltered. Non-empty text has
     * its single quotes doubled before querying, so O'er becomes O''er.
     */
    public void OnSearchClick(View view) {
        this.searchText = "";
        // The assignment inside the test stores the raw field text, and both branches then
        // overwrite it.
        if (TextUtils.isEmpty(this.searchText = this.searchField.getText().toString())) {
            this.searchText = "";
            loadGroups();
        } else {
            String text = this.searchField.getText().toString();
            this.searchText = text.replaceAll("'", "''");
            loadGroups();
            // With no matching groups, loadGroups returned before touching groupNames. The lists
            // are therefore cleared and the view hidden instead of being rebuilt from the old
            // names.
            if (this.groupCursor.getCount() == 0) {
                this.groupItems.clear();
                this.groupMaps.clear();
                this.expandableListView.setVisibility(View.GONE);
                return;
            }
        }
        loadItems();
        loadEntries();
        showList();
        // Undoes the GONE set by an earlier search with no match.
        this.expandableListView.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces groupNames with column 0 of the group query. On zero rows it returns early and
     * leaves groupNames with its previous contents.
     */
    private void loadGroups() {
        this.groupList.clear();
        if (this.groupCursor != null) {
            this.groupCursor.close();
        }
        this.groupCursor = this.databaseHelper.queryGroups(this.author, this.chapterName, this.searchText);
        if (this.groupCursor.getCount() == 0) {
            return;
        }
        while (this.groupCursor.moveToNext()) {
            this.groupList.add(this.groupCursor.getString(0));
        }
        this.groupNames = new String[this.groupList.size()];
        for (int i = 0; i < this.groupList.size(); i++) {
            // Doubling turns a name such as Love's into Love''s, the same form as the search text
            // passed beside it to queryItems.
            this.groupNames[i] = this.groupList.get(i).replaceAll("'", "''");
        }
    }

    /**
     * Repeats each group's item query from loadItems. This time it uses column 1 as the key and
     * wraps column 0 in a one-element array as the value.
     */
    private void loadEntries() {
        this.groupMaps.clear();
        for (int i = 0; i < this.groupNames.length; i++) {
            ArrayList<String> values = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            Cursor cursor = this.databaseHelper.queryItems(this.author, this.chapterName, this.groupNames[i], this.searchText);
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
                names.add(cursor.getString(1));
            }
            cursor.close();
            String[] keys = new String[names.size()];
            LinkedHashMap<String, String[]> entries = new CodeEntryMap();
            for (int j = 0; j < names.size(); j++) {
                String[] value = {values.get(j)};
                keys[j] = names.get(j);
                entries.put(keys[j], value);
            }
            // A fresh map is appended for each group, so groupMaps.get(i) belongs to
            // groupNames[i].
            this.groupMaps.add(entries);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_code_explorer);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A first launch has no "initialized" key, so the default size is written. Later launches
        // read the stored size, falling back to the current value if "textSize" is absent.
        if (!this.preferences.contains("initialized")) {
            savePreferences();
        } else {
            this.textSize = this.preferences.getInt("textSize", this.textSize);
        }
        final BannerAdHelper bannerAdHelper = new BannerAdHelper(this, getBaseContext());
        FrameLayout frameLayout = bannerAdHelper.adContainer;
        // Initialization starts without waiting, and the completion callback does nothing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        // Registers the listed device id as a test device for ad requests before any ad loads.
        builder.setTestDeviceIds(Arrays.asList("ABCDEF012345"));
        MobileAds.setRequestConfiguration(builder.build());
        // post queues loadAd on the main thread, so it runs only after onCreate returns.
        frameLayout.post(new Runnable() {
            @Override
            public void run() {
                bannerAdHelper.loadAd();
            }
        });
        this.expandableListView = findViewById(R.id.expandible_listview);
        this.databaseHelper = new DatabaseHelper(this);
        this.extras = getIntent().getExtras();
        // The launching intent must carry a chapterName extra. With no extras or no such key, this
        // line throws a NullPointerException.
        this.chapterName = extras.getString("chapterName").toString();
        this.searchField = findViewById(R.id.etSearch);
        this.codeNameView = findViewById(R.id.tvCodeName);
        // The title collapses doubled quotes, so All''s Well That Ends Well displays with a single
        // apostrophe.
        this.codeNameView.setText(this.chapterName.replaceAll("''", "'"));
        // Replaces known chapter names with the names used for the queries
        String name = this.chapterName;
        // Names that match no branch are used as given.
        if (name.equals("All''s Well That Ends Well")) {
            this.chapterName = "All''s Well That Ends Well";
        } else if (name.equals("As You Like It")) {
            this.chapterName = "As You Like It";
        } else if (name.equals("The Comedy of Errors")) {
            this.chapterName = "The Comedy of Errors";
        } else if (name.equals("Cymbeline")) {
            this.chapterName = "Cymbeline";
        } else if (name.equals("Love''s Labours Lost")) {
            this.chapterName = "Loves Labours Lost ";
        } else if (name.equals("easure for Measure")) {
            this.chapterName = "Measure for Measure";
        } else if (name.equals("The Merry Wives of Windsor")) {
            this.chapterName = "The Merry Wives of Windsor";
        } else if (name.equals("The Merchant of Venice")) {
            this.chapterName = "The Merchant of Venice";
        } else if (name.equals("A Midsummer Night''s Dream")) {
            this.chapterName = "A Midsummer Night''s Dream";
        } else if (name.equals("Much Ado About Nothing")) {
            this.chapterName = "Much Ado About Nothing";
        } else if (name.equals("Pericles, Prince of Tyre")) {
            this.chapterName = "Pericles, Prince of Tyre";
        } else if (name.equals("Taming of the Shrew")) {
            this.chapterName = "Taming of the Shrew";
        } else if (name.equals("The Tempest")) {
            this.chapterName = "The Tempest";
        } else if (name.equals("Troilus and Cressida")) {
            this.chapterName = "Troilus and Cressida";
        } else if (name.equals("Twelfth Night")) {
            this.chapterName = "Twelfth Night";
        } else if (name.equals("Two Gentlemen of Verona")) {
            this.chapterName = "Two Gentlemen of Verona";
        } else if (name.equals("Winter's Tale")) {
            this.chapterName = "Winter''s Tale ";
        } else if (name.equals("King Henry the Fourth - First part")) {
            this.chapterName = "King Henry the Fourth - First part";
        } else if (name.equals("King Henry the Fourth - Second part ")) {
            this.chapterName = "King Henry the Fourth - Second part ";
        } else if (name.equals("The Life of King Henry the Fifth")) {
            this.chapterName = "The Life of King Henry the Fifth";
        } else if (name.equals("King Henry the Sixth - First part")) {
            this.chapterName = "King Henry the Sixth - First part";
        } else if (name.equals("King Henry the Sixth - Second part")) {
            this.chapterName = "King Henry the Sixth - Second part";
        } else if (name.equals("King Henry the Sixth - Third part")) {
            this.chapterName = "King Henry the Sixth - Third part";
        } else if (name.equals("The Life of King Henry the Eighth")) {
            this.chapterName = "The Life of King Henry the Eighth";
        } else if (name.equals("The Life and Death of King John ")) {
            this.chapterName = "The Life and Death of King John ";
        } else if (name.equals("The Life and Death of Richard the Second ")) {
            this.chapterName = "The Life and Death of Richard the Second ";
        } else if (name.equals("Richard III")) {
            this.chapterName = "The Life and Death of Richard the Third";
        } else if (name.equals("Antony and Cleopatra")) {
            this.chapterName = "Antony and Cleopatra";
        } else if (name.equals("Coriolanus")) {
            this.chapterName = "Coriolanus";
        } else if (name.equals("Hamlet")) {
            this.chapterName = "Hamlet";
        } else if (name.equals("Julius Caesar")) {
            this.chapterName = "Julius Caesar";
        } else if (name.equals("King Lear")) {
            this.chapterName = "King Lear";
        } else if (name.equals("Macbeth")) {
            this.chapterName = "Macbeth";
        } else if (name.equals("Othello")) {
            this.chapterName = "Othello";
        } else if (name.equals("Romeo and Juliet")) {
            this.chapterName = "Romeo and Juliet";
        } else if (name.equals("Timon of Athens")) {
            this.chapterName = "Timon of Athens";
        } else if (name.equals("Titus Andronicus")) {
            this.chapterName = "Titus Andronicus";
        } else if (name.equals("Poetry")) {
            this.chapterName = "Poetry";
        }
        // Set before loading so the first queries use empty search text, the same value a cleared
        // search uses.
        this.searchText = "";
        // Order matters: loadItems and loadEntries iterate the groupNames that loadGroups sets,
        // and showList passes all three lists to the adapter.
        loadGroups();
        loadItems();
        loadEntries();
        showList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Both menu resources are inflated into the same menu, so their items appear together.
        menuInflater.inflate(R.menu.top_menu, menu);
        menuInflater.inflate(R.menu.return_icon, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.itReturn:
                // Starts MainActivity with a plain intent. This activity is not finished.
                startActivity(new Intent(this, MainActivity.class));
                return true;
            case R.id.item_Privacy:
                // Opens the privacy policy page in whatever app handles a VIEW intent for that
                // address.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.publisher.example/privacy_policy.html")));
                return true;
            case R.id.item_styleA:
                // Each size choice is saved first, and then showList rebuilds the adapter so the
                // new size takes effect.
                this.textSize = 18;
                savePreferences();
                showList();
                return true;
            case R.id.item_styleB:
                this.textSize = 20;
                savePreferences();
                showList();
                return true;
            case R.id.item_styleC:
                this.textSize = 23;
                savePreferences();
                showList();
                return true;
            case R.id.item_styleD:
                this.textSize = 26;
                savePreferences();
                showList();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Writes the current size together with the initialized flag that onCreate checks. commit
     * writes synchronously, and its boolean result is ignored.
     */
    private void savePreferences() {
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putInt("textSize", this.textSize);
        edit.putBoolean("initialized", true);
        edit.commit();
    }

    /**
     * Creates a new adapter from the current lists, whose indexes correspond to groupNames. It
     * also installs a fresh single-group listener each time.
     */
    private void showList() {
        this.expandableListView.setAdapter(new CodeExpandableListAdapter(this, this.groupNames, this.groupItems, this.groupMaps, this.textSize));
        this.expandableListView.setOnGroupExpandListener(new SingleGroupExpandListener());
    }
}
