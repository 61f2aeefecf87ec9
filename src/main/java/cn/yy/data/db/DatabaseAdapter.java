/*
 * Keeps one cached JSON string per memberId in the cache_msgs table: saving inserts or overwrites,
 * reading returns the first match, and clearing empties the table for every member. All calls go
 * through the shared DatabaseHelper, which creates and seeds the table on first open.
 */
package cn.yy.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseAdapter {

	/**
	 * Static, so each new DatabaseAdapter replaces the helper that every instance then uses.
	 */
	private static DatabaseHelper dbHelper;

	public DatabaseAdapter(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	/**
	 * Inserts a row when memberId has none. Otherwise it overwrites the content of every row that
	 * has this memberId.
	 */
	public void saveCacheMsgsData(String memberId, String json) {
		SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		// The existence check decides between insert and update; with a null memberId the insert
		// stores SQL NULL while the lookup matches the text "null", so each such save adds a new
		// row.
		boolean isExist = isCacheMsgsDataExist(memberId);
		if (!isExist) {
			contentValues.put(DatabaseHelper.TABLE_MEMBER_ID, memberId);
			contentValues.put(DatabaseHelper.TABLE_MSGS_LIST, json);
			sqLiteDatabase.insertOrThrow(DatabaseHelper.TABLE_NAME_MSG,
					DatabaseHelper.TEMP, contentValues);
			sqLiteDatabase.close();
		} else if (isExist) {
			contentValues.put(DatabaseHelper.TABLE_MSGS_LIST, json);
			sqLiteDatabase.update(DatabaseHelper.TABLE_NAME_MSG,
			        contentValues, DatabaseHelper.TABLE_MEMBER_ID + "=?", new String[] { String.valueOf(memberId) });
			sqLiteDatabase.close();
		}
	}

	/**
	 * Returns the content of the first matching row, or null when memberId has no cached entry.
	 */
	public String getCacheMsgsData(String memberId) {
		String list = null;
		SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
		String columns[] = new String[] { DatabaseHelper.TABLE_MSGS_LIST, };
		String selection = DatabaseHelper.TABLE_MEMBER_ID + "=?";
		String selectionArgs[] = new String[] { String.valueOf(memberId), };
		Cursor cursor = sqLiteDatabase.query(DatabaseHelper.TABLE_NAME_MSG,
		        columns, selection, selectionArgs, null, null, null);
		if (cursor.getCount() != 0) {
			if (cursor.moveToFirst()) {
				// Only the content column is requested, so index 0 is that column; when several
				// rows match, the first one returned is used.
				list = cursor.getString(0);
			}
		}
		cursor.close();
		return list;
	}

	public String clearCacheData() {
		// cache.db
		SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
		// Deletes the rows of all members, not one; "ok" is returned unconditionally, since an SQL
		// error throws instead.
		String sql = "delete from " + DatabaseHelper.TABLE_NAME_MSG + ";";
		sqLiteDatabase.execSQL(sql);
		return "ok";
	}

	private boolean isCacheMsgsDataExist(String memberId) {
		SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
		String columns[] = new String[] { DatabaseHelper.ID,
				DatabaseHelper.TABLE_MEMBER_ID, DatabaseHelper.TABLE_MSGS_LIST, };
		String selection = DatabaseHelper.TABLE_MEMBER_ID + "=?";
		String selectionArgs[] = new String[] { String.valueOf(memberId), };
		Cursor cursor = sqLiteDatabase.query(DatabaseHelper.TABLE_NAME_MSG,
		        columns, selection, selectionArgs, null, null, null);
		boolean isExist = cursor.getCount() != 0;
		cursor.close();
		return isExist;
	}

}
