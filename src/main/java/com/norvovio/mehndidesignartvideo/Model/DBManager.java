/*
 * Wraps a writable SQLite handle on the Favorites table that DatabaseHelper creates, for
 * inserting, reading and deleting saved videos. Callers must call open before any other method,
 * because insert, fetch and both deletes use the database field it sets. close releases the helper
 * afterwards.
 */
package com.norvovio.mehndidesignartvideo.Model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DBManager {

	private DatabaseHelper dbHelper;

	private Context context;

	private SQLiteDatabase database;

	public DBManager(Context c) {
		context = c;
	}

	/**
	 * Returns this so construction and opening can be chained in one expression.
	 */
	public DBManager open() throws SQLException {
		dbHelper = new DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		dbHelper.close();
	}

	public void insert(String videoid, String channelid, String category,
	                   String songname, String channelname, String imageurl, String position) {
		ContentValues contentValue = new ContentValues();
		contentValue.put(DatabaseHelper.VIDEOID, videoid);
		contentValue.put(DatabaseHelper.CHANNELID, channelid);
		contentValue.put(DatabaseHelper.CATEGORY, category);
		contentValue.put(DatabaseHelper.SONGNAME, songname);
		contentValue.put(DatabaseHelper.CHANNELNAME, channelname);
		contentValue.put(DatabaseHelper.IMAGEURL, imageurl);
		contentValue.put(DatabaseHelper.POSITION, position);
		Log.i("Inserted", "Inserted");

		// Because videoid is UNIQUE, saving an id already present makes insert return -1 instead
		// of adding a duplicate row.
		database.insert(DatabaseHelper.TABLE_NAME, null, contentValue);
	}

	public Cursor fetch() {
		// The pos column is not requested, so the cursor carries only these seven columns.
		String[] columns = new String[]{DatabaseHelper._ID,
				DatabaseHelper.VIDEOID, DatabaseHelper.CHANNELID,
				DatabaseHelper.CATEGORY, DatabaseHelper.SONGNAME,
				DatabaseHelper.CHANNELNAME, DatabaseHelper.IMAGEURL};
		Cursor cursor = database.query(DatabaseHelper.TABLE_NAME, columns,
				null, null, null, null, null);
		if (cursor != null) {
			// Leaves the cursor on its first row so callers can read it without moving first; on
			// an empty table there is no current row.
			cursor.moveToFirst();
		}
		return cursor;
	}

	public void delete(long _id) {
		database.delete(DatabaseHelper.TABLE_NAME, DatabaseHelper._ID + "="
				+ _id, null);
	}
	
	/**
	 * Matches on videoid rather than _id, and passes the id as a bound argument instead of
	 * splicing it into the SQL.
	 */
	public void deletebyId(String id) {
		database.execSQL("delete from " + DatabaseHelper.TABLE_NAME
				+ " where " + DatabaseHelper.VIDEOID
				+ "=?", new Object[]{id});
	}

}
