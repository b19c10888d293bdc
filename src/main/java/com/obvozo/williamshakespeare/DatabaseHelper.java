/*
 * Gives read access to a prebuilt SQLite file shipped in the assets. createDataBase must run
 * before the first query, because getReadableDatabase would otherwise create an empty file at the
 * same path, which createDataBase would then find and keep. The queries go through the helper's
 * own readable database, while openDataBase opens a separate read-only handle that close also
 * releases. onCreate and onUpgrade are empty at version 1, so the copied file must already hold
 * the entries table.
 */
package com.obvozo.williamshakespeare;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the database bundled in the assets. createDataBase copies it into the app's database
 * folder once; the queries read that copy.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The same name serves as both the asset to copy and the database file.
     */
    static final String DB_NAME = "shakespeare.db";
    private final Context context;
    private SQLiteDatabase myDataBase;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /** Copies the bundled database into place unless it is there already. */
    public void createDataBase() throws IOException {
        File target = context.getDatabasePath(DB_NAME);
        // An existing file is kept as it is, even if the asset differs. A copy that failed partway
        // leaves a file that later calls treat as present.
        if (target.exists()) {
            return;
        }
        // The parent folder is created here because FileOutputStream fails when it is missing.
        target.getParentFile().mkdirs();
        InputStream in = context.getAssets().open(DB_NAME);
        // The nested finally blocks close the output even when a write fails, and the input even
        // when opening the output fails.
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    public void openDataBase() throws SQLException {
        // This handle is opened by path rather than through the helper, so the queries below never
        // read from it.
        myDataBase = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * The groups of the chapter that hold an entry matching searchText, in the database's order.
     * Chapter and search text come quote-doubled, as SQL literals, and are bound as plain values.
     */
    public Cursor queryGroups(String author, String chapterName, String searchText) {
        // Grouping lists each group name once, and MIN(rowid) orders groups by their first
        // matching entry, giving Act 1, Act 3, Act 5 for Hamlet with empty search text. The author
        // is bound as given, not unquoted. The pattern is bound twice, once for each LIKE, so a
        // match on either name or text counts.
        return getReadableDatabase().rawQuery("SELECT group_name FROM entries"
                + " WHERE author = ? AND chapter = ? AND (name LIKE ? OR text LIKE ?)"
                + " GROUP BY group_name ORDER BY MIN(rowid)",
                new String[]{author, unquote(chapterName), pattern(searchText), pattern(searchText)});
    }

    /** Column 0 is an entry's text, column 1 its name, in the database's order. */
    public Cursor queryItems(String author, String chapterName, String groupName, String searchText) {
        // Filters as queryGroups does, and ordering by rowid keeps the entries in stored order.
        return getReadableDatabase().rawQuery("SELECT text, name FROM entries"
                + " WHERE author = ? AND chapter = ? AND group_name = ? AND (name LIKE ? OR text LIKE ?)"
                + " ORDER BY rowid",
                new String[]{author, unquote(chapterName), unquote(groupName), pattern(searchText),
                        pattern(searchText)});
    }

    /** Closes the copy that openDataBase opened as well as the helper's own database. */
    @Override
    public synchronized void close() {
        // myDataBase stays null unless openDataBase ran, so close works either way.
        if (myDataBase != null) {
            myDataBase.close();
        }
        super.close();
    }

    private static String unquote(String literal) {
        return literal.replace("''", "'");
    }

    private static String pattern(String searchText) {
        // A % or _ in the search text acts as a wildcard, since it is not escaped. Empty text
        // gives %%, which matches any non-null value, so every entry of the chapter counts.
        return "%" + unquote(searchText) + "%";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
