/*
 * Loads the cache.sql asset and splits it into SQL statements, in file order, for DatabaseHelper
 * to run on creation.
 */
package cn.yy.data.db;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * 读取 assets 中 cache.sql 的 SQL 语句
 */

public class DBUtil {


	public static ArrayList<String> readSQLData(Context con) {
		ArrayList<String> sqls = new ArrayList<String>();
		AssetManager am = con.getAssets();
		try {
			InputStream is = am.open("cache.sql");
			Scanner scanner = new Scanner(is);
			// Statements must be separated by CRLF; on IOException the list read so far, possibly
			// empty, is returned.
			scanner.useDelimiter("\r\n");

			while (scanner.hasNext()) {
				sqls.add(scanner.next());
			}
			is.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return sqls;
	}

}
