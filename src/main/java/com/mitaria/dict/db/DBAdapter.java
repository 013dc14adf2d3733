/*
 * Looks up words in a SQLite dictionary table and returns them as a cursor. Call open() first,
 * because it sets the database handle that query() uses. query() builds a WHERE clause from the
 * search term, the query type and the language side, then returns both language columns, sorted
 * without regard to case. Exact-match and word-start lookups use MATCH, and every other type uses
 * LIKE.
 */
package com.mitaria.dict.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DBAdapter {
	protected DBAdapterHelper DBHelper;
	protected SQLiteDatabase db;
	
	public DBAdapter(Context ctx) {
		DBHelper  = new DBAdapterHelper(ctx);
	}
	
	public synchronized DBAdapter open() throws SQLException {
		db = DBHelper.openDataBase();
		return this;
	}

	public synchronized void close() {
		DBHelper.close();
	}
	
	public Cursor query(String term, int queryType, boolean english) {

    	// Single quotes are doubled so the term stays inside the quoted literal built below. For
    	// example, O'Neil becomes O''Neil.
    	term = term.replaceAll("'", "''");
        String where;
        // Only the word-start and exact-match codes take the MATCH path. Substring searches and
        // any unknown code fall through to LIKE.
        if (queryType != DBConstants.QUERY_TYPE_WORD_START && queryType != DBConstants.QUERY_TYPE_EXACT_MATCH)
        	where = getWhereLike(term, queryType, english);
        else
        	where = getWhereMatch(term, queryType, english);
    	// Rows are sorted by the same column that is searched.
    	String orderBy = (english)? DBConstants.COLUMN_EN: DBConstants.COLUMN_OTHER;
    	orderBy += " COLLATE NOCASE";
		return db.query(DBConstants.TABLE_DICT, 
				new String[] {DBConstants.COLUMN_EN, DBConstants.COLUMN_OTHER},
				where,
				null, null, null, orderBy, null);
	}
	
    private String getWhereMatch(String term, int queryType, boolean english) {
    	String whereCol = (english)? DBConstants.COLUMN_EN: DBConstants.COLUMN_OTHER;
        return whereCol + " MATCH '" + getSearchTermMatch(term, queryType) + "'";
    	
	}

	private String getWhereLike(String term, int queryType, boolean english) {
    	String whereCol = (english)? DBConstants.COLUMN_EN: DBConstants.COLUMN_OTHER;
        return whereCol + " LIKE '" + getSearchTermLike(term, queryType) + "'";
    	
	}
	
	private String getSearchTermMatch(String term, int queryType) {
        if (queryType == DBConstants.QUERY_TYPE_WORD_START) {
            // For example, "book" becomes "book*", a prefix query under MATCH. An exact match
            // leaves the term unchanged.
            term = term + "*";
        }
        return term;
    }
	
    private String getSearchTermLike(String term, int queryType) {
        // For example, word start turns "book" into "book%" and substring turns it into "%book%".
        // Any other code leaves the term as is, so LIKE compares the whole value.
        if (queryType == DBConstants.QUERY_TYPE_WORD_START) {
            term = term + "%";
        } else if (queryType == DBConstants.QUERY_TYPE_ANY_SUBSTRING) {
            term = "%" + term + "%";
        }
        return term;
    }

}
