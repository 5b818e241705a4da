/*
 * Keeps one helper per database name in a static map and hands it out through getInstance. Each
 * call first runs the caller's create statements on the writable database, so tables exist before
 * the thin query, insert and update wrappers use them. onCreate and onUpgrade are empty, so the
 * statements passed in are all that ever creates the schema.
 */
package com.oblarel.NewCloudApp.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One open helper per database name. getInstance runs the given create statements (written with
 * "if not exists"), so a caller can make sure its tables are there before it uses them.
 */
public class DataBaseOpenHelper extends SQLiteOpenHelper {

    /**
     * Keyed by name only; the version from the first call for a name stays for the life of the
     * process.
     */
    private static Map<String, DataBaseOpenHelper> helpers = new HashMap<>();

    private DataBaseOpenHelper(Context context, String name, int version) {
        // The application context keeps an activity passed in from being held by the static map.
        super(context.getApplicationContext(), name, null, version);
    }

    public static synchronized DataBaseOpenHelper getInstance(Context context, String name, int version, List<String> sqls) {
        DataBaseOpenHelper helper = helpers.get(name);
        if (helper == null) {
            helper = new DataBaseOpenHelper(context, name, version);
            helpers.put(name, helper);
        }
        // The statements run on every call, not just the first, which is why they need "if not
        // exists".
        for (String sql : sqls) {
            helper.getWritableDatabase().execSQL(sql);
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor rawQuery(String sql, String[] args) {
        return getReadableDatabase().rawQuery(sql, args);
    }

    public long insert(String table, ContentValues values) {
        return getWritableDatabase().insert(table, null, values);
    }

    public int update(String table, ContentValues values, String where, String[] args) {
        return getWritableDatabase().update(table, values, where, args);
    }

    /** Empties every table of this database. */
    public void clear() {
        SQLiteDatabase db = getWritableDatabase();
        // Lists the user tables, leaving out android_metadata and SQLite's own tables.
        Cursor cursor = db.rawQuery("select name from sqlite_master where type='table' and name not like 'android_%' and name not like 'sqlite_%'", null);
        while (cursor.moveToNext()) {
            // Deletes rows only; the tables remain, so the helpers' create statements need not run
            // again.
            db.delete(cursor.getString(0), null, null);
        }
        cursor.close();
    }
}
