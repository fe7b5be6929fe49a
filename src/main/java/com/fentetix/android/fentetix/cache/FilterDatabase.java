/*
 * Bundled keyword filtering. openFilterDatabase copies the raw database resource into the app's
 * databases directory on every call, overwriting the existing file, and opens it. isFilterPassed
 * opens that copy, scans every row of the "filter" table, and rejects the text if it contains any
 * row's name.
 */
package com.fentetix.android.fentetix.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.fentetix.android.fentetix.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FilterDatabase {

	// 将 raw 中的关键字数据库复制到应用数据库目录后打开
	public static SQLiteDatabase openFilterDatabase(Context mContext) {
		SQLiteDatabase db = null;
		String packageName = mContext.getPackageName();
		// The path is built from the data directory plus /data/<package>/databases.
		String dbPath = Environment.getDataDirectory().getAbsolutePath()
				.toString()
				+ "/data/" + packageName + "/databases";
		try {
			dbPath += "/college_and_filter.db";
			File destdir = new File(dbPath);
			if (!destdir.getParentFile().exists()) // 检查目标目录是否存在
			{
				destdir.getParentFile().mkdirs(); // 不存在,则创建目录
			}

			// 获得 /res/raw 资源对应的输入流
			InputStream is = mContext.getResources().openRawResource(
					R.raw.college_and_filter);
			// 打开资源输出流
			FileOutputStream os = new FileOutputStream(dbPath);
			int bufferSize = 8 * 1024;
			byte[] buffer = new byte[bufferSize];
			int readSize = 0; // 实际读取的数据大小
			// 输入流的内容读取到 buffer[] 中
			while ((readSize = is.read(buffer)) > 0) {
				// 输出流中写入相同大小的数据
				os.write(buffer, 0, readSize);
			}
			os.close();
			is.close();
			// 打开数据库
			db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
		} catch (Exception ece) {
		}
		return db;
	}

	/**
	 * Returns true when the text passes the filter and false when it contains a filtered word.
	 */
	public static boolean isFilterPassed(Context context, String content) {
		String name = content.trim();
		// Empty or whitespace-only text passes without opening the database.
		if (name.equals("")) {
			return true;
		}
		SQLiteDatabase db = openFilterDatabase(context);
		if (db == null) {
			// If the database could not be opened, the text passes.
			return true;
		}
		Cursor cursor = db.query("filter", null, null, null, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				// This is a substring test on the trimmed text. For example, a filter row "ab"
				// rejects the text "xaby".
				if (name.contains(cursor.getString(cursor
						.getColumnIndex("name")))) {
					cursor.close();
					db.close();
					return false;
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return true;
	}
}
