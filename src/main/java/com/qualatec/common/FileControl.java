package com.qualatec.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's files (the downloaded pay config is kept there).
 */
public class FileControl {

	/** Last fileSystemState: 1 files can be kept, 0 read-only, 2 no storage. */
	public static int state;

	public static int fileSystemState(Context context) {
		File dir = context.getFilesDir();
		if (dir == null)
			return 2;
		return dir.canWrite() ? 1 : 0;
	}

	/**
	 * @return the file's text, "" when it cannot be read
	 */
	public static String readFile(String path) {
		try {
			InputStream in = new FileInputStream(path);
			try {
				return new String(MJDes.input2byte(in), "utf-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return "";
		}
	}

	public static boolean writeFile(InputStream in, String path) {
		try {
			OutputStream out = new FileOutputStream(path);
			try {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;)
					out.write(buffer, 0, n);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
