package com.oblarel.NewCloudApp.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local cache database lemon.db (version 2, as SystemSettingsActivity opens it to clear it):
 * news ids per column (lemon_articleid), news bodies (lemon_newsdetail), ads (lemon_ads) and
 * courses (lemon_product). Dates are stored as milliseconds, so they sort and compare as numbers.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String[] TABLES = {"lemon_newsdetail", "lemon_articleid", "lemon_ads", "lemon_product"};

    public DBHelper(Context context) {
        super(context, "lemon.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // type is the list of column ids the article belongs to, e.g. "3,5,".
        db.execSQL("create table if not exists lemon_newsdetail (articleID integer, type text, dispType integer, title text,"
                + " editDate integer, picOne text, picTwo text, picThree text, startReadTimes integer,"
                + " realReadTimes integer, body text)");
        db.execSQL("create table if not exists lemon_articleid (articleID integer, editDate integer, type integer, showTime integer)");
        db.execSQL("create table if not exists lemon_ads (adid integer, typeID integer, weight integer, dispType integer, title text,"
                + " modifyedDate text, picOne text, picTwo text, picThree text, clickTimes integer, link text)");
        // prodId -1 marks a category row, whose dispType is the parent type.
        db.execSQL("create table if not exists lemon_product (dispType integer, prodId integer, prodName text, price real, smallPic text)");
    }

    /**
     * SystemSettingsActivity's clear can open lemon.db first (DataBaseOpenHelper, version 2), which
     * makes the file without these tables; they are made here then.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        onCreate(db);
    }

    /**
     * The tables only cache server data, so an older database is rebuilt.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            db.execSQL("drop table if exists " + table);
        }
        onCreate(db);
    }
}
