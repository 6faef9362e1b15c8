/*
 * Defines and manages the Favorites SQLite table, where each row holds one saved video's id,
 * channel, category, title, image URL and position. The class serves as the SQLiteOpenHelper
 * behind DBManager and also offers its own query methods, which fetch a handle on each call. The
 * read methods map rows into ListItem objects newest first, and the membership check looks up a
 * single videoid.
 */
package com.norvovio.mehndidesignartvideo.Model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

	// Table Name
	public static final String TABLE_NAME = "Favorites";
	// Database Name
	static final String DB_NAME = "FavoriteSong.DB";
	// Database Version
	static final int DB_VERSION = 1;
	/**
	 * Column names shared with DBManager; they must match CREATE_TABLE, since ContentValues and
	 * cursor lookups go by name.
	 */
	public static final String _ID = "_id";
	public static final String VIDEOID = "videoid";
	public static final String CHANNELID = "channelid";
	public static final String CATEGORY = "category";
	public static final String SONGNAME = "songname";
	public static final String CHANNELNAME = "channelname";
	public static final String IMAGEURL = "imageurl";
	/**
	 * Only DBManager's seven-argument insert fills this column; this class's insert leaves it
	 * null.
	 */
	public static final String POSITION = "pos";
	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// Turns off write-ahead logging on each open, guarded to API 16 and up, where the method
		// exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			db.disableWriteAheadLogging();
		}
	}
	

    /**
     * _id autoincrements, so ordering by it descending lists the latest favorites first; videoid
     * is NOT NULL UNIQUE, which rejects a second save of the same video.
     */
    private static final String CREATE_TABLE = "create table " + TABLE_NAME
            + "(" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + VIDEOID
            + " TEXT NOT NULL UNIQUE , " + CHANNELID + " TEXT, " + CATEGORY
            + " TEXT," + SONGNAME + " TEXT," + CHANNELNAME + " TEXT,"
            + IMAGEURL + " TEXT , " + POSITION + " TEXT);";

    /**
     * Cached handle; insert, fetch and delete each reassign it from getWritableDatabase before
     * use.
     */
    private SQLiteDatabase database;
    
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("Table created", "Table created");
		db.execSQL(CREATE_TABLE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, losing all saved favorites, and then recreates it
        // empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
	}
	
	/**
	 * No position is taken here, so pos is stored as null for rows added this way.
	 */
	public void insert(String videoid, String channelid, String category,
			String songname, String channelname, String imageurl) {
		ContentValues contentValue = new ContentValues();
		contentValue.put(DatabaseHelper.VIDEOID, videoid);
		contentValue.put(DatabaseHelper.CHANNELID, channelid);
		contentValue.put(DatabaseHelper.CATEGORY, category);
		contentValue.put(DatabaseHelper.SONGNAME, songname);
		contentValue.put(DatabaseHelper.CHANNELNAME, channelname);
		contentValue.put(DatabaseHelper.IMAGEURL, imageurl);

		database = this.getWritableDatabase();
		// Returns -1 without throwing when the videoid is already saved, because of the UNIQUE
		// constraint.
		database.insert(DatabaseHelper.TABLE_NAME, null, contentValue);
	}
	
	public int numberOfRows(){
		SQLiteDatabase db = this.getReadableDatabase();
		// Counts every row with queryNumEntries and narrows the long result to int.
		return (int) DatabaseUtils.queryNumEntries(db, TABLE_NAME);
	}
	
	public List<ListItem> getAllSongs() {
        List<ListItem> songList = new ArrayList<ListItem>();

        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " ORDER BY " + _ID + " DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty table, leaving songList empty.
        if (cursor.moveToFirst()) {
            do {
            	ListItem song = new ListItem();
            	// getColumnIndex looks each column up by name, so the mapping does not depend on
            	// the column order of SELECT *.
            	song.setVideoid(cursor.getString(cursor.getColumnIndex(VIDEOID))); // videoid
            	song.setChannelid(cursor.getString(cursor.getColumnIndex(CHANNELID))); //channelid
            	song.setCategory(cursor.getString(cursor.getColumnIndex(CATEGORY))); //category
            	song.setTitle(cursor.getString(cursor.getColumnIndex(SONGNAME))); //title
            	song.setChanneltitle(cursor.getString(cursor.getColumnIndex(CHANNELNAME))); //channeltitle
            	song.setUrl(cursor.getString(cursor.getColumnIndex(IMAGEURL))); //url
				song.setPosition(cursor.getString(cursor.getColumnIndex(POSITION)));
            	Log.i("URL", String.valueOf(cursor.getString(cursor.getColumnIndex(IMAGEURL))));
            	songList.add(song);
            } while (cursor.moveToNext());
        }
        cursor.close();
		// Closing here can also close the handle cached in database; later getWritableDatabase
		// calls reopen it.
		db.close();
		return songList;
    }

    /**
     * Same newest-first order as getAllSongs, but only videoid is set on each ListItem; the other
     * fields are left unset.
     */
    public List<ListItem> getAllSongsId() {
        List<ListItem> songList = new ArrayList<ListItem>();

        String selectQuery = "SELECT  "+VIDEOID+" FROM " + TABLE_NAME + " ORDER BY " + _ID + " DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
               ListItem song = new ListItem();
               song.setVideoid(cursor.getString(cursor.getColumnIndex(VIDEOID))); // videoid
               songList.add(song);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return songList;
    }

	/**
	 * True when at least one row has this videoid; the UNIQUE constraint keeps the count at 0 or
	 * 1. String.valueOf turns a null argument into the text "null".
	 */
	public boolean CheckIsDataAlreadyInDBorNot(String fieldValue) {
		SQLiteDatabase sqldb = this.getWritableDatabase();
		String Query = "Select * from " + TABLE_NAME + " where " + VIDEOID + " = ?";
		Cursor cursor = sqldb.rawQuery(Query, new String[]{String.valueOf(fieldValue)});
		if(cursor.getCount() <= 0){
			cursor.close();
			return false;
		}
		cursor.close();
		return true;
	}

	/**
	 * Same query as DBManager.fetch, but it gets its own handle; the caller is left to close the
	 * returned cursor.
	 */
	public Cursor fetch() {
		String[] columns = new String[]{DatabaseHelper._ID,
				DatabaseHelper.VIDEOID, DatabaseHelper.CHANNELID,
				DatabaseHelper.CATEGORY, DatabaseHelper.SONGNAME,
				DatabaseHelper.CHANNELNAME, DatabaseHelper.IMAGEURL};
		database = this.getWritableDatabase();
		Cursor cursor = database.query(DatabaseHelper.TABLE_NAME, columns,
				null, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	public void delete(long _id) {
		database = this.getWritableDatabase();
		// The numeric _id is concatenated into the WHERE clause; an id with no matching row
		// deletes nothing.
		database.delete(DatabaseHelper.TABLE_NAME, DatabaseHelper._ID + "="
				+ _id, null);
	}

}
