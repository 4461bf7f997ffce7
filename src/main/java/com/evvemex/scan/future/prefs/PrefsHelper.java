/*
 * A process-wide SQLite helper opens facescan.db once, at construction, and keeps the writable
 * handle for every read and write. Strings and flags share the one table: putString inserts or
 * replaces a row and getString reads it back. A flag is written as the value "1" but is read only
 * by its presence. The four bitmaps are plain fields held in memory, not stored in the database.
 */
package com.evvemex.scan.future.prefs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import com.evvemex.scan.future.FaceScanApplication;

/**
 * Key/value store of the app in the SQLite table cache_table, keyed by cache_key; a flag is a key
 * that is present. Also holds the pictures the screens hand to each other in memory.
 */
public class PrefsHelper extends SQLiteOpenHelper {
    private static PrefsHelper instance;
    private final Context context;
    public final SQLiteDatabase database;
    public Bitmap fatherBitmap;
    public Bitmap motherBitmap;
    public Bitmap placeholderBitmap;
    public Bitmap sourceBitmap;

    private PrefsHelper(Context context) {
        super(context, "facescan.db", null, 1);
        this.context = context;
        // Opening the database here runs onCreate on first use, so the table exists before any
        // query.
        database = getWritableDatabase();
    }

    /**
     * One instance per application: the running one (a caller holding an earlier application gets
     * the running one's).
     */
    public static synchronized PrefsHelper getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application && application == FaceScanApplication.getInstance()) {
            instance = new PrefsHelper(application);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cache_table (cache_key TEXT PRIMARY KEY, cache_value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public String getString(String key, String defaultValue) {
        try (Cursor cursor = database.query("cache_table", new String[]{"cache_value"}, "cache_key = ?",
                new String[]{key}, null, null, null)) {
            // An absent key gives defaultValue; a stored null value comes back as null, not as the
            // default.
            return cursor.moveToFirst() ? cursor.getString(0) : defaultValue;
        }
    }

    public void putString(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("cache_key", key);
        values.put("cache_value", value);
        // CONFLICT_REPLACE makes a put on an existing key overwrite its value instead of failing
        // on the primary key.
        database.insertWithOnConflict("cache_table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public boolean hasFlag(String key) {
        try (Cursor cursor = database.query("cache_table", new String[]{"cache_key"}, "cache_key = ?",
                new String[]{key}, null, null, null)) {
            // The stored value is never read, so any value counts as set.
            return cursor.moveToFirst();
        }
    }

    public void putFlag(String key) {
        putString(key, "1");
    }
}
