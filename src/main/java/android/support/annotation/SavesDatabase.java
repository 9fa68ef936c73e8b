package android.support.annotation;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

// Holds the schema of the "Saves" database, which the other activities open without creating.
public class SavesDatabase {
    private final Context context;

    public SavesDatabase(Context context) {
        this.context = context;
    }

    /**
     * Opens the private "Saves" database and creates the file and the saves table on first use.
     * Later calls leave existing rows in place.
     */
    public SQLiteDatabase open() {
        SQLiteDatabase savesDb = context.openOrCreateDatabase("Saves", Context.MODE_PRIVATE, null);
        savesDb.execSQL("CREATE TABLE IF NOT EXISTS saves(id INTEGER PRIMARY KEY, name TEXT, sectionheader TEXT)");
        return savesDb;
    }
}
