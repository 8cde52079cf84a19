/*
 * Creates and upgrades the database, taking its CREATE statements from DbHelper. One instance is
 * cached process-wide and reused as long as the file name stays the same. On upgrade it copies the
 * default configuration, runs the CREATE statements again, then adds any of two known columns that
 * are missing.
 */
package com.calrovia.dp.annotation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calrovia.config.AppConfig;

import java.util.List;

/**
 * 数据库的创建与升级，建表语句由DbHelper生成
 */
@SuppressLint("NewApi")
public class DbOpenHelper extends SQLiteOpenHelper {

	/**
	 * Cached helper that getInstance hands out.
	 */
	private static DbOpenHelper instance = null;
	private Context context = null;

	/*
	 * 得到DbOpenHelper实例
	 */
	public static synchronized DbOpenHelper getInstance(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
		// 数据库名相同时复用已有实例，否则重新创建
		if (instance == null || !instance.getDatabaseName().equals(dbName)) {
			// Closes the old helper before switching to another file, so that the old file's
			// connection is released.
			if (instance != null) {
				instance.close();
			}
			// Only the file name is compared; factory and version are used only when a new helper
			// is built here.
			instance = new DbOpenHelper(context, dbName, factory, version);
		}
		return instance;
	}

	public DbOpenHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, dbName, factory, version);
		this.context = context;
	}

	/**
	 * Runs each statement from DbHelper once, when the database file is first created.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		DbHelper helper = new DbHelper(context);
		List<String> buildCreateTableStatements = helper.buildCreateTableStatements();
		if (buildCreateTableStatements != null && buildCreateTableStatements.size() != 0) {
			for (String str : buildCreateTableStatements) {
				db.execSQL(str);
			}
		}
	}

	/**
	 * Runs on any version increase, whatever the old and new numbers are. It calls
	 * AppConfig.copyDefaultToFile first, then runs the DbHelper CREATE statements again.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int before, int update) {

		new AppConfig(context).copyDefaultToFile();
		DbHelper helper = new DbHelper(context);
		List<String> buildCreateTableStatements = helper.buildCreateTableStatements();
		if (buildCreateTableStatements != null && buildCreateTableStatements.size() != 0) {
			for (String str : buildCreateTableStatements) {

				db.execSQL(str);
			}
		}
		// 对数据库进行升级处理
		if (!hasColumn(db, "pedometerRecord", "dataType")) {
			// Each ALTER is guarded by hasColumn, because SQLite rejects adding a column that
			// already exists and the guard lets this upgrade run more than once.
			db.execSQL("alter table pedometerRecord add column dataType integer default 0");
		}
		if (!hasColumn(db, "device", "D_BLE_A4")) {
			db.execSQL("alter table device add column D_BLE_A4 integer default 6");
		}
	}

	private static boolean hasColumn(SQLiteDatabase db, String table, String column) {
		Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
		try {
			int nameIndex = cursor.getColumnIndex("name");
			while (cursor.moveToNext()) {
				// The match ignores case, because SQLite column names are case-insensitive.
				if (column.equalsIgnoreCase(cursor.getString(nameIndex))) {
					return true;
				}
			}
			return false;
		} finally {
			cursor.close();
		}
	}

}
