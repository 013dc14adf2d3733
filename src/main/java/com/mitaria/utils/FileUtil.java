/*
 * Writes and reads whole UTF-8 text files in one folder on external storage, both going through
 * getBackupFile so a file name always maps to the same path. Writing creates the folder when
 * needed and replaces any old content. Failures are logged and reported as false or null instead
 * of being thrown, so callers must check the return value.
 */
package com.mitaria.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import android.os.Environment;
import android.util.Log;

import com.mitaria.dict.enfa.free.Constants;

/**
 * Reads and writes text files in the backup folder (Constants.SD_BACKUP_DIR) of external storage.
 */
public class FileUtil {

	private static final String TAG = "FileUtil";

	private static File getBackupFile(final String fileName) {
		return new File(Environment.getExternalStorageDirectory() + Constants.SD_BACKUP_DIR, fileName);
	}

	/**
	 * @return true if the text was written in the file
	 */
	public static boolean writeInSdCard(final String fileName, final String text) {
		File file = getBackupFile(fileName);
		// The result of mkdirs is ignored; if the folder can't be made, FileOutputStream throws
		// and the method returns false.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			Log.e(TAG, "Could not write " + file, e);
			return false;
		}
	}

	/**
	 * @return the text of the file, or null if it is missing, empty or can't be read
	 */
	public static String readFromSdCard(final String fileName) {
		File file = getBackupFile(fileName);
		if (!file.isFile()) {
			return null;
		}
		try (InputStream in = new FileInputStream(file)) {
			// The array is sized from the length at the moment of opening, and the long length is
			// cast to int.
			byte[] bytes = new byte[(int) file.length()];
			int read = 0;
			while (read < bytes.length) {
				int n = in.read(bytes, read, bytes.length - read);
				// A file that shrinks while being read ends the loop early; read then holds the
				// number of bytes actually filled.
				if (n < 0) {
					break;
				}
				read += n;
			}
			String text = new String(bytes, 0, read, StandardCharsets.UTF_8);
			// An empty file gives null, just like a missing one, so a restore treats both the same
			// way.
			return (text.length() == 0) ? null : text;
		} catch (IOException e) {
			Log.e(TAG, "Could not read " + file, e);
			return null;
		}
	}
}
