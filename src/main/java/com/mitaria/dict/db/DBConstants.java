/*
 * Names the dictionary database file, its directory under the app package, the table and its
 * columns, and the query type codes that DBAdapter.query compares against.
 */
package com.mitaria.dict.db;

import com.mitaria.dict.enfa.free.Constants;

public interface DBConstants {
	int DB_VERSION = 1;

	String DB_ZIP_FILE="dict_en_fa.db.zip.jpg";
	
	String DB_NAME = "dict_en_fa.db";
	String DB_BASEPATH = "/data/data/" + Constants.PACKAGE_NAME + "/databases/";

	static String TABLE_DICT = "dict_en_fa";

	public static String COLUMN_ROWID = "rowid";
	static String COLUMN_EN = "en";
	static String COLUMN_OTHER = "fa";
	static String COLUMN_OTHER_NORM = "fa";
	
	int QUERY_TYPE_EXACT_MATCH = 1;
	int QUERY_TYPE_WORD_START = 2;
	int QUERY_TYPE_ANY_SUBSTRING = 3;
}
