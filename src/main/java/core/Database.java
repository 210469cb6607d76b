/*
 * An SQLite helper for agent.db at version 1. It has two tables of the same shape, an
 * autoincrement _id and a json text column. clean empties both through DataManager's shared
 * instance.
 */
package core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The stored events and the envelopes built from them, one JSON a row.
 */
public final class Database extends SQLiteOpenHelper {
    public static final String EVENTS = "events";
    public static final String ENVELOPES = "envelopes";

    public Database(Context context) {
        super(context, "agent.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids rising and never reuses them, so DataManager's delete by "_id <=
        // lastId" cannot reach a row inserted later.
        db.execSQL("CREATE TABLE " + EVENTS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
        db.execSQL("CREATE TABLE " + ENVELOPES + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void clean(Context context) {
        SQLiteDatabase db = DataManager.getInstance(context).database.getWritableDatabase();
        db.delete(EVENTS, null, null);
        db.delete(ENVELOPES, null, null);
    }
}
