/*
 * Opens the bundled dictionary database read-only, unzipping it from the app's assets to a fixed
 * path the first time it is needed. openDataBase looks for the file, calls copyDataBase only when
 * it is missing, then opens it and keeps the handle so close can release it. The handle comes from
 * SQLiteDatabase.openDatabase rather than from the helper's own getReadableDatabase, which is why
 * onCreate and onUpgrade are left empty.
 */
package com.mitaria.dict.db;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the dictionary. It ships zipped in the assets and is unzipped to DB_BASEPATH the first
 * time, then opened read-only.
 */
public class DBAdapterHelper extends SQLiteOpenHelper {

	private final Context mContext;
	private SQLiteDatabase mDataBase;

	public DBAdapterHelper(Context context) {
		super(context, DBConstants.DB_NAME, null, DBConstants.DB_VERSION);
		mContext = context;
	}

	public SQLiteDatabase openDataBase() throws SQLException {
		// Only existence is tested, so a file already present is opened as it is and is never
		// replaced by a newer asset.
		File dbFile = new File(DBConstants.DB_BASEPATH + DBConstants.DB_NAME);
		if (!dbFile.exists()) {
			copyDataBase(dbFile);
		}
		mDataBase = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		return mDataBase;
	}

	/**
	 * Unzips DB_NAME from the DB_ZIP_FILE asset to dbFile. A partial copy is deleted.
	 */
	private void copyDataBase(File dbFile) {
		// The base folder may not exist yet, and FileOutputStream cannot create the file without
		// it.
		dbFile.getParentFile().mkdirs();
		try (ZipInputStream zis = new ZipInputStream(mContext.getAssets().open(DBConstants.DB_ZIP_FILE))) {
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				if (entry.getName().equals(DBConstants.DB_NAME)) {
					try (OutputStream out = new FileOutputStream(dbFile)) {
						byte[] buffer = new byte[8192];
						int n;
						while ((n = zis.read(buffer)) > 0) {
							out.write(buffer, 0, n);
						}
					}
					// Only the first entry named DB_NAME is copied; any other entries in the zip
					// are skipped.
					return;
				}
			}
			// SQLException is a RuntimeException, so the IOException handler below does not catch
			// it; nothing was written in this case.
			throw new SQLException(DBConstants.DB_NAME + " is not in " + DBConstants.DB_ZIP_FILE);
		} catch (IOException e) {
			// Removing a half-written file makes the next openDataBase copy again instead of
			// opening a truncated database.
			dbFile.delete();
			throw new SQLException("Could not copy the dictionary", e);
		}
	}

	@Override
	public synchronized void close() {
		// mDataBase stays null until openDataBase has succeeded.
		if (mDataBase != null) {
			mDataBase.close();
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
