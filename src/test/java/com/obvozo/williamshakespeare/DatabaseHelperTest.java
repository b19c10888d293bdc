/*
 * Checks DatabaseHelper's queries against the bundled database after copying it into the test
 * app's database folder. Groups and items are filtered by author, chapter, group and search text;
 * arguments arrive quote-doubled, and a match on either name or text counts.
 */
package com.obvozo.williamshakespeare;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * Reads one column from every remaining row and then closes the cursor, so each cursor can be
     * passed in only once.
     */
    private static List<String> column(Cursor cursor, int index) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(index));
        }
        cursor.close();
        return values;
    }

    @Test
    public void queriesTakeQuoteDoubledValuesAndMatchNameOrText() throws IOException {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // The copy must come before any query, since the helper would otherwise create an empty
        // database at that path.
        helper.createDataBase();
        helper.openDataBase();

        // Empty text: every group of the chapter once, in the database's order.
        assertEquals(List.of("Act 1", "Act 3", "Act 5"),
                column(helper.queryGroups("william", "Hamlet", ""), 0));
        // Doubled quotes in chapter, group and search text stand for single ones.
        assertEquals(List.of("Stanza 1"),
                column(helper.queryItems("william", "Poetry", "A Lover''s Complaint", ""), 1));
        // world''s becomes %world's% and is searched inside the text; only Act 2 holds it.
        assertEquals(List.of("Act 2"),
                column(helper.queryGroups("william", "As You Like It", "world''s"), 0));
        assertEquals(List.of("All the world's a stage, and all the men and women merely players."),
                column(helper.queryItems("william", "As You Like It", "Act 2", "world''s"), 0));
        // The entry's name matches too.
        assertEquals(List.of("Sonnet 18"),
                column(helper.queryItems("william", "Poetry", "The Sonnets", "Sonnet 18"), 1));
        // No match, and another author's chapter, give nothing.
        assertEquals(0, helper.queryGroups("william", "Hamlet", "Verona").getCount());
        // The author appears in every WHERE clause, so the same chapter under another author
        // returns no rows.
        assertEquals(0, helper.queryGroups("marlowe", "Hamlet", "").getCount());
    }
}
