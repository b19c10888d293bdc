/*
 * Shows Shakespeare's works as a two-level expandable list grouped by section, with a banner ad
 * and a text size the user can choose. When the user taps a work, it starts CodeExplorerActivity
 * with a lookup name. onCreate restores the text size from shared preferences, starts a loader,
 * builds the section and title data, and wires up the list listeners. The list adapter is attached
 * only when the loader reports it has finished, and the loading views are hidden at that point.
 * Each text-size menu item stores the new size and rebuilds the adapter, because the size is
 * passed to the adapter's constructor.
 */
package com.obvozo.williamshakespeare;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Boolean> {

    ExpandableListView chaptersList;
    /**
     * Group order for the list: position 0 is Comedy, then History, Tragedy and Poetry, as set in
     * loadChapterData.
     */
    List<String> sections;
    /**
     * Keyed by the exact section strings held in sections, so that a group position can be turned
     * into its list of titles.
     */
    HashMap<String, List<String>> chaptersBySection;
    ChapterAdapter adapter;
    LoaderManager loaderManager;
    SharedPreferences preferences;
    /**
     * Default used on first launch and as the fallback when reading the stored value; the menu
     * sets it to 18, 20, 23 or 26.
     */
    private int textSize=18;
    /**
     * One Bundle is reused for every tap, and each tap overwrites chapterName before starting the
     * activity. A title that matched no branch would therefore resend the previous tap's value, or
     * no value on the first tap.
     */
    Bundle chapterExtras = new Bundle();

    /**
     * Fills sections and chaptersBySection from fixed arrays; onLoadFinished and the child click
     * listener both read these fields.
     */
    private void loadChapterData() {
        sections = new ArrayList<String>();
        chaptersBySection = new HashMap<String, List<String>>();
        String[] sectionsArray={"Comedy","History","Tragedy","Poetry"};
        sections=Arrays.asList(sectionsArray);

        List<String> comedy = new ArrayList<String>();
        String[] comedyArray={"All's Well That Ends Well",
                "As You Like It",
                "The Comedy of Errors",
                "Cymbeline", "Love's Labours Lost",
                "Measure for Measure",
                "The Merry Wives of Windsor",
                "The Merchant of Venice",
                "A Midsummer Night's Dream",
                "Much Ado About Nothing",
                "Pericles, Prince of Tyre",
                "Taming of the Shrew",
                "The Tempest", "Troilus and Cressida",
                "Twelfth Night",
                "Two Gentlemen of Verona",
                "Winter's Tale"};
        String[] historyArray = {"Henry IV, part 1",
                "Henry IV, part 2",
                "Henry V",
                "Henry VI, part 1",
                "Henry VI, part 2",
                "Henry VI, part 3",
                "Henry VIII",
                "King John",
                "Richard II",
                "Richard III"
        };
        String[] tragedyArray = {"Antony and Cleopatra",
                "Coriolanus",
                "Hamlet",
                "Julius Caesar",
                "King Lear",
                "Macbeth",
                "Othello",
                "Romeo and Juliet",
                "Timon of Athens",
                "Titus Andronicus"
        };
        String[] poetryArray={"The Sonnets",
                "A Lover's Complaint",
                "The Rape of Lucrece",
                "Venus and Adonis",
                "Funeral Elegy by W.S"
        };

        // Arrays.asList gives fixed-size lists backed by the arrays, so adding or removing entries
        // through them throws UnsupportedOperationException; edit the arrays instead.
        comedy =Arrays.asList(comedyArray);
        List<String> history = new ArrayList<String>();
        history =Arrays.asList(historyArray);

        List<String> tragedy = new ArrayList<String>();
        tragedy =Arrays.asList(tragedyArray);

        List<String> poetry = new ArrayList<String>();
        poetry =Arrays.asList(poetryArray);

        // Keys are taken from sectionsArray, the same array that backs sections, so
        // sections.get(i) always finds its list; a differing key would make get return null and
        // the child lookup throw.
        chaptersBySection.put(sectionsArray[0], comedy);
        chaptersBySection.put(sectionsArray[1], history);
        chaptersBySection.put(sectionsArray[2], tragedy);
        chaptersBySection.put(sectionsArray[3], poetry);
    }

    /**
     * commit writes synchronously, so the size is stored before the caller rebuilds the adapter or
     * the next launch reads it.
     */
    private void saveSettings(){
        SharedPreferences.Editor editor;
        editor=preferences.edit();
        editor.putInt("textSize",textSize);
        // onCreate checks only whether this key exists, not its value; it marks that defaults were
        // written once.
        editor.putBoolean("initialized",true);
        editor.commit();
    }
    /**
     * Creates the database through DatabaseHelper, opens it, then closes it. A failure in either
     * step throws out of the method, so close is reached only when both steps succeed.
     */
    public void CopyDBOnClick(View view){
        DatabaseHelper myDbHelper=new DatabaseHelper(this);


        try {
            myDbHelper.createDataBase();
        }
        catch(IOException ioe){
            // IOException is checked, so it is wrapped in an unchecked Error, which ends the click
            // with a crash rather than a silent failure.
            throw new Error("Unable to create database");
        }
        try {
            myDbHelper.openDataBase();
        }
        catch(SQLException sqle){
            throw sqle;
        }
        myDbHelper.close();
    }

    @Override
    public Loader<Boolean> onCreateLoader(int id, Bundle args) {
        // Ignores id and args; onCreate only ever asks for loader 1.
        return new DataLoader(this);
    }

    /**
     * The Boolean result is not examined; the adapter is built from the fields, so loadChapterData
     * must already have run.
     */
    @Override
    public void onLoadFinished(Loader<Boolean> loader, Boolean data) {
        adapter = new ChapterAdapter(this, sections, chaptersBySection,textSize);
        chaptersList.setAdapter(adapter);
        // The spinner and the waiting text stay visible until this point, then both are removed
        // from layout with GONE.
        View indicator = findViewById(R.id.loading_indicator);
        indicator.setVisibility(View.GONE);
        TextView tvWaite = findViewById(R.id.tvWaite);
        tvWaite.setVisibility(View.GONE);

    }

    @Override
    public void onLoaderReset(Loader<Boolean> loader) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Example: on first launch "initialized" is absent, so saveSettings stores 18; after the
        // user later picks style C, 23 is stored, and the next launch reads 23 here.
        preferences= PreferenceManager.getDefaultSharedPreferences(this);
        if(!preferences.contains("initialized")){
            saveSettings();
        }else{
            textSize=preferences.getInt("textSize",textSize);
        }
        loaderManager = getLoaderManager();
        // LoaderManager reuses an existing loader with id 1, for example after rotation, instead
        // of creating a new one, and reports its result through onLoadFinished.
        loaderManager.initLoader(1, null, this);
        // Created after setContentView, because the constructor looks up the ad container in the
        // inflated layout.
        final BannerAdHelper bannerAdHelper=new BannerAdHelper(MainActivity.this,getBaseContext());
        final FrameLayout adContainer=bannerAdHelper.adContainer;
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // The request configuration is set here in onCreate, before the posted ad load runs.
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        builder.setTestDeviceIds(Arrays.asList("ABCDEF012345"));
        MobileAds.setRequestConfiguration(builder.build());

        // Posting runs loadAd after onCreate returns rather than inside it. computeAdSize reads
        // the container's width there and uses the full screen width when that width is still 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                bannerAdHelper.loadAd();

            }
        });
        chaptersList = findViewById(R.id.lvExp);
        // Must run before any list callback or onLoadFinished reads sections or chaptersBySection.
        loadChapterData();
        chaptersList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning false leaves the click unconsumed, so the list still expands or
                // collapses the group itself.
                return false;
            }
        });
        // Listview Group expand listener
        chaptersList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        chaptersList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });
// Listview on child click listener
        chaptersList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            // Resolves the tapped title through the section at groupPosition, then the entry at
            // childPosition. For example, group 2 and child 2 give "Hamlet", which is sent
            // unchanged.
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                //Comedy section
                if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="As You Like It"){
                    chapterExtras.putString("chapterName", "As You Like It".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="All's Well That Ends Well"){
                    // The name sent differs from the title shown: here the apostrophe is doubled.
                    // The receiving activity gets exactly this string.
                    chapterExtras.putString("chapterName", "All''s Well That Ends Well".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="The Comedy of Errors"){
                    chapterExtras.putString("chapterName", "The Comedy of Errors".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Cymbeline"){
                    chapterExtras.putString("chapterName", "Cymbeline".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Love's Labours Lost"){
                    // This value is sent with the apostrophe removed, unlike the titles whose
                    // apostrophes are doubled.
                    chapterExtras.putString("chapterName", "Loves Labours Lost".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Measure for Measure"){
                    chapterExtras.putString("chapterName", "Measure for Measure".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="The Merry Wives of Windsor"){
                    chapterExtras.putString("chapterName", "The Merry Wives of Windsor".toString());
                }

                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="The Merchant of Venice"){
                    chapterExtras.putString("chapterName", "The Merchant of Venice".toString());
                }

                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="A Midsummer Night's Dream"){
                    chapterExtras.putString("chapterName", "A Midsummer Night''s Dream".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Much Ado About Nothing"){
                    chapterExtras.putString("chapterName", "Much Ado About Nothing".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Pericles, Prince of Tyre"){
                    chapterExtras.putString("chapterName", "Pericles, Prince of Tyre".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Taming of the Shrew"){
                    chapterExtras.putString("chapterName", "Taming of the Shrew".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="The Tempest"){
                    chapterExtras.putString("chapterName", "The Tempest".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Troilus and Cressida"){
                    chapterExtras.putString("chapterName", "Troilus and Cressida".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Twelfth Night"){
                    chapterExtras.putString("chapterName", "Twelfth Night".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Two Gentlemen of Verona"){
                    chapterExtras.putString("chapterName", "Two Gentlemen of Verona".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Winter's Tale"){
                    chapterExtras.putString("chapterName", "Winter''s Tale".toString());
                }

                //History Section


                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Henry IV, part 1"){
                    // History titles are sent as longer full titles. Some of them, such as this
                    // one's neighbour for part 2, end in a space; the receiver gets that space as
                    // part of the value.
                    chapterExtras.putString("chapterName", "King Henry the Fourth - First part".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Henry IV, part 2"){
                    chapterExtras.putString("chapterName", "King Henry the Fourth - Second part ".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Henry V"){
                    chapterExtras.putString("chapterName", "The Life of King Henry the Fifth".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Henry VI, part 1"){
                    chapterExtras.putString("chapterName", "King Henry the Sixth - First part".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Henry VI, part 2"){
                    chapterExtras.putString("chapterName", "King Henry the Sixth - Second part".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Henry VI, part 3"){
                    chapterExtras.putString("chapterName", "King Henry the Sixth - Third part".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Henry VIII"){
                    chapterExtras.putString("chapterName", "The Life of King Henry the Eighth".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="King John"){
                    chapterExtras.putString("chapterName", "The Life and Death of King John ".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Richard II"){
                    chapterExtras.putString("chapterName", "The Life and Death of Richard the Second ".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Richard III"){
                    chapterExtras.putString("chapterName", "The Life and Death of Richard the Third".toString());
                }

                //Tragedy section
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Antony and Cleopatra"){
                    chapterExtras.putString("chapterName", "Antony and Cleopatra".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Coriolanus"){
                    chapterExtras.putString("chapterName", "Coriolanus".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Hamlet"){
                    chapterExtras.putString("chapterName", "Hamlet".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Julius Caesar"){
                    chapterExtras.putString("chapterName", "Julius Caesar".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="King Lear"){
                    chapterExtras.putString("chapterName", "King Lear".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Macbeth"){
                    chapterExtras.putString("chapterName", "Macbeth".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Othello"){
                    chapterExtras.putString("chapterName", "Othello".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Romeo and Juliet"){
                    chapterExtras.putString("chapterName", "Romeo and Juliet".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Timon of Athens"){
                    chapterExtras.putString("chapterName", "Timon of Athens".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Titus Andronicus"){
                    chapterExtras.putString("chapterName", "Titus Andronicus".toString());
                }

                //Poetry Section
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="The Sonnets"){
                    // All five poetry entries send the same name, "Poetry", so the receiver cannot
                    // tell them apart from this extra.
                    chapterExtras.putString("chapterName", "Poetry".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="A Lover's Complaint"){
                    chapterExtras.putString("chapterName", "Poetry".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="The Rape of Lucrece"){
                    chapterExtras.putString("chapterName", "Poetry".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Venus and Adonis"){
                    chapterExtras.putString("chapterName", "Poetry".toString());
                }
                else if(chaptersBySection.get(sections.get(groupPosition)).get(childPosition)=="Funeral Elegy by W.S"){
                    chapterExtras.putString("chapterName", "Poetry".toString());
                }


                // The Intent carries chapterName as an extra; the activity is started once per
                // child tap, even if no branch matched.
                Intent toCodeExplorerActivity=new Intent(MainActivity.this,CodeExplorerActivity.class);
                toCodeExplorerActivity.putExtras(chapterExtras);
                startActivity(toCodeExplorerActivity);




                // Reports the click as not handled after the activity has already been started.
                return false;
            }
        });


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show.
        getMenuInflater().inflate(R.menu.top_menu,menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each style case follows the same steps: set the size, store it, then build a new
        // adapter. For example, item_styleC sets 23, saves it, and the list redraws at 23.
        switch (item.getItemId()){
            case R.id.item_styleA:
                textSize=18;
                saveSettings();
                // The adapter receives the size only in its constructor, so a new adapter is
                // needed for a size change to show.
                adapter = new ChapterAdapter(this, sections, chaptersBySection,textSize);
                chaptersList.setAdapter(adapter);
                return true;

            case R.id.item_styleB:
                textSize=20;
                saveSettings();
                adapter = new ChapterAdapter(this, sections, chaptersBySection,textSize);
                chaptersList.setAdapter(adapter);
                return true;
            case R.id.item_styleC:
                textSize=23;
                saveSettings();
                adapter = new ChapterAdapter(this, sections, chaptersBySection,textSize);
                chaptersList.setAdapter(adapter);
                return true;
            case R.id.item_styleD:
                textSize=26;
                saveSettings();
                adapter = new ChapterAdapter(this, sections, chaptersBySection,textSize);
                chaptersList.setAdapter(adapter);
                return true;

            case R.id.item_Privacy:
                // ACTION_VIEW hands the page to whichever app handles it; startActivity throws
                // ActivityNotFoundException if no app can.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/privacy_policy.html"));
                startActivity(intent);

                return true;

            default:
                // Menu ids not handled here are passed to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }

}
