/*
 * Keeps the saved places and the place of the current location in one SQLite table, where
 * is_current marks the current one with 1. Saved rows get station_order values 1, 2, 3 and so on,
 * in insertion order, and reads return them in that order. The current row always has order 0.
 * Adding and deleting a saved place tell the listener, while replacing the current place does not.
 * getInstance hands one helper per application context.
 */
package com.peltemex.weatherapp.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltemex.weatherapp.datamodel.WeatherStation;
import com.peltemex.weatherapp.interfaces.OnStationAddOrRemoveListener;

import java.util.ArrayList;

/**
 * The saved places, and the place of the current location, in SQLite.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /** The pager keeps every page alive (offscreen limit 11): the current location and at most 11 saved places. */
    public static final int MAX_SAVED_STATIONS = 11;
    private static final String DATABASE_NAME = "weather.db";
    private static final String TABLE_STATIONS = "stations";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_LATITUDE = "latitude";
    private static final String COLUMN_LONGITUDE = "longitude";
    private static final String COLUMN_ORDER = "station_order";
    private static final String COLUMN_CURRENT = "is_current";

    /**
     * Held statically and rebuilt only when the application context changes.
     */
    private static DatabaseHelper sInstance;
    private final Context mContext;
    private OnStationAddOrRemoveListener mListener;

    private DatabaseHelper(Context context) {
        // Schema version 1; a higher version runs onUpgrade.
        super(context, DATABASE_NAME, null, 1);
        mContext = context;
    }

    /** One helper for the application (a new application, as in each test, gets its own). */
    public static synchronized DatabaseHelper getInstance(Context context) {
        // The stored context is always an application context, so an instance built for another
        // application is replaced.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new DatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // is_current defaults to 0, so a row inserted without it counts as a saved place.
        db.execSQL("CREATE TABLE " + TABLE_STATIONS + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_NAME + " TEXT, " + COLUMN_LATITUDE + " REAL, " + COLUMN_LONGITUDE + " REAL, "
                + COLUMN_ORDER + " INTEGER, " + COLUMN_CURRENT + " INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and every row in it before recreating it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATIONS);
        onCreate(db);
    }

    public void setOnStationAddOrRemoveListener(OnStationAddOrRemoveListener listener) {
        this.mListener = listener;
    }

    /**
     * @return the saved places, in the order they were added
     */
    public ArrayList<WeatherStation> getAllStations() {
        ArrayList<WeatherStation> stations = new ArrayList<>();
        // Reads only saved rows (is_current = 0) and sorts them by station_order; the current
        // place is left out.
        Cursor cursor = getReadableDatabase().query(TABLE_STATIONS, null, COLUMN_CURRENT + " = 0",
                null, null, null, COLUMN_ORDER);
        while (cursor.moveToNext()) {
            WeatherStation station = new WeatherStation(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)),
                    cursor.getDouble(cursor.getColumnIndex(COLUMN_LATITUDE)),
                    cursor.getDouble(cursor.getColumnIndex(COLUMN_LONGITUDE)));
            station.setId(cursor.getLong(cursor.getColumnIndex(COLUMN_ID)));
            station.setIndex(cursor.getInt(cursor.getColumnIndex(COLUMN_ORDER)));
            stations.add(station);
        }
        // The cursor is closed once all rows are read.
        cursor.close();
        return stations;
    }

    private long countSaved() {
        return android.database.DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_STATIONS, COLUMN_CURRENT + " = 0");
    }

    public boolean canAddMoreStations() {
        // Counts saved rows only: 10 saved allows one more, 11 does not.
        return countSaved() < MAX_SAVED_STATIONS;
    }

    public boolean isStationAdded(String name) {
        // Matches by exact name among saved rows; the current row never counts as added.
        return android.database.DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_STATIONS,
                COLUMN_CURRENT + " = 0 AND " + COLUMN_NAME + " = ?", new String[]{name}) > 0;
    }

    private long insert(WeatherStation station, boolean current) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, station.getName());
        values.put(COLUMN_LATITUDE, station.getLatitude());
        values.put(COLUMN_LONGITUDE, station.getLongitude());
        // The current row gets order 0. A saved row gets the largest saved order plus 1, so the
        // first one gets 1, since IFNULL turns an empty MAX into 0, and orders 1, 2 and 4 give 5.
        values.put(COLUMN_ORDER, current ? 0 : (int) android.database.DatabaseUtils.longForQuery(getReadableDatabase(),
                "SELECT IFNULL(MAX(" + COLUMN_ORDER + "), 0) + 1 FROM " + TABLE_STATIONS + " WHERE " + COLUMN_CURRENT + " = 0", null));
        values.put(COLUMN_CURRENT, current ? 1 : 0);
        // insert returns -1 on failure, and that id is still written to the station.
        long id = getWritableDatabase().insert(TABLE_STATIONS, null, values);
        station.setId(id);
        station.setIndex(values.getAsInteger(COLUMN_ORDER));
        return id;
    }

    public void addStation(WeatherStation station) {
        // Only a successful insert of a saved place is reported to the listener.
        if (insert(station, false) != -1 && mListener != null) {
            mListener.onStationAddedOrRemoved(OnStationAddOrRemoveListener.ACTION.ADDED, station);
        }
    }

    /**
     * Keeps the station of the current location (one at most).
     */
    public void addCurrentStation(WeatherStation station) {
        // Deleting before inserting keeps at most one current row.
        getWritableDatabase().delete(TABLE_STATIONS, COLUMN_CURRENT + " = 1", null);
        insert(station, true);
    }

    public boolean deleteStation(WeatherStation station) {
        // Deletes by id, whether the row is saved or current, and reports to the listener only
        // when a row was removed.
        boolean deleted = getWritableDatabase().delete(TABLE_STATIONS, COLUMN_ID + " = ?",
                new String[]{String.valueOf(station.getId())}) > 0;
        if (deleted && mListener != null) {
            mListener.onStationAddedOrRemoved(OnStationAddOrRemoveListener.ACTION.REMOVED, station);
        }
        return deleted;
    }
}
