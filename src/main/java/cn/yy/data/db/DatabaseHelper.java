/*
 * Creates the cache.db schema on first open, then seeds it by running each statement from
 * cache.sql; upgrades rebuild the table empty.
 */
package cn.yy.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.yy.utils.HLog;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "cache.db";
	private static final int VERSION = 1;

	private final String TAG = DatabaseHelper.class.getSimpleName();

	public static final String ID = "id";
	/**
	 * DatabaseAdapter's insert passes this column as the nullColumnHack.
	 */
	public static final String TEMP = "temp";

	public static final String TABLE_MEMBER_ID = "memberId";
	public static final String TABLE_MSGS_LIST = "content";

	public static final String TABLE_NAME_MSG = "cache_msgs";

	public static final String CREATE_TABLE_MESSAGES = "create table "
			+ TABLE_NAME_MSG + " ("
			+ ID + " integer primary key autoincrement, "
			+ TABLE_MEMBER_ID + " text, "
			+ TABLE_MSGS_LIST + " text, "
			+ TEMP + " null);";



	private Context context;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
		// The context is kept so onCreate can read the cache.sql asset.
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {//创建数据库
		db.execSQL(CREATE_TABLE_MESSAGES);
		HLog.d(TAG, "create_table-->>" + CREATE_TABLE_MESSAGES);
		// Seed statements run in one transaction: if any throws, setTransactionSuccessful is
		// skipped and endTransaction rolls back every seeded statement.
		ArrayList<String> data = DBUtil.readSQLData(context);
		db.beginTransaction();
		try {
			for (int i = 0; i < data.size(); i++) {
				db.execSQL(data.get(i));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		HLog.i(TAG, "Database onUpgrade oldVersion=" + oldVersion
		        + " newVersion=" + newVersion);
		if (newVersion > oldVersion) {
			// Dropping discards all cached content, and the recreated table is not reseeded from
			// cache.sql.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_MSG);
			db.execSQL(CREATE_TABLE_MESSAGES);
		}
	}
}
