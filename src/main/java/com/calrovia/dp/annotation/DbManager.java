/*
 * Maps plain Java objects onto SQLite tables through one shared instance. The table name is the
 * entity class's simple name and the column names are the names of its declared fields. Every
 * operation first calls initHelper, which picks the database file and gets a DbOpenHelper for it.
 * Writes copy field values into ContentValues by reflection and run inside a transaction. Reads
 * build SQL text, bind the caller's arguments and turn each cursor row into an entity through
 * DbHelper.readObject. getInstance must run before anything else, since it supplies the Context;
 * setDbName and setDbVersion only change which helper later calls get.
 */
package com.calrovia.dp.annotation;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calrovia.dp.debug.DebugLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 提供对数据库基本操作方法
 */
public class DbManager {
	/**
	 * Shared instance; it is created on the first getInstance call and never replaced afterwards.
	 */
	private static DbManager manager = null;

	Context context = null;
	/**
	 * Supplies the default database name, the id column of each table, and the conversion of
	 * cursor rows into objects.
	 */
	DbHelper schema = null;
	/**
	 * Current open-helper. It is null until initHelper succeeds, and close() and setDbVersion set
	 * it back to null.
	 */
	DbOpenHelper helper = null;
	/**
	 * Name set through setDbName or databaseExists, without ".db". When it is set, it takes
	 * precedence over every other naming rule in initHelper.
	 */
	String dbName = null;

	/**
	 * Version passed to DbOpenHelper whenever initHelper has to fetch a helper.
	 */
	public int dbVersion = 1;

	private DbManager() {
		super();
	}

	private DbManager(Context context) {
		this.context = context;
		schema = new DbHelper(this.context);
		initHelper();
	}

	/**
	 * 获得DbManager
	 * 
	 * @param context
	 *            上下文
	 * @return DbManager实例
	 */
	public static DbManager getInstance(Context context) {

		// The null check has to come before the singleton check, because a null context would
		// otherwise be stored for the whole process.
		if (context == null) {
			throw new DbException("context cant't set null");
		}

		// Only the first context is kept. Contexts passed on later calls are ignored.
		if (manager == null) {
			manager = new DbManager(context);
		}
		return manager;
	}

	/**
	 * Picks the file name in this order: the explicit dbName (fetched again on every call), then
	 * DbHelper's name, then the application label, each with ".db" added. For example, an app
	 * labelled "Steps" with no other name gives "Steps.db". If the package lookup fails, the error
	 * is printed and helper stays null.
	 */
	private void initHelper() {
		if (dbName != null) {
			helper = DbOpenHelper.getInstance(context, dbName + ".db",
					null, dbVersion);
		} else if (helper == null) {
			try {
				if (schema.getDbName() != null) {
					helper = DbOpenHelper.getInstance(context, schema.getDbName()
							+ ".db", null, dbVersion);
				} else { // use default name
					PackageManager packagemanager = context.getPackageManager();
					ApplicationInfo appInfo;
					appInfo = packagemanager.getApplicationInfo(
							context.getPackageName(), 0);
					String appname = (String) packagemanager
							.getApplicationLabel(appInfo);
					helper = DbOpenHelper.getInstance(context, appname + ".db",
							null, dbVersion);
				}
			} catch (DbException e) {
				e.printStackTrace();
				throw e;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 查询最大值
	 * where follows "deleted = 0" as it is, and arg fills its question marks.
	 */
	public String queryMax(Class clazz, String filed, String where, String[] arg) {
		String maxVal = null;
		initHelper();
		// With where " and type = ?" and arg {"2"} the text becomes "select max( f ) from (select
		// * from Cls where deleted = 0 and type = ?)". The where text therefore has to begin with
		// its own leading " and ".
		String execSql = "select max( " + filed + " ) from "
				+ "(select * from " + clazz.getSimpleName()
				+ " where deleted = 0" + where + ")";
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(execSql, arg);

		// An aggregate returns one row even when nothing matches, so the method then returns the
		// null that getString reads from that row. The value is returned as a string whatever the
		// column type.
		if (cursor != null && cursor.getCount() != 0) {
			if (cursor.moveToLast()) {
				maxVal = cursor.getString(0);
			} else {
				maxVal = cursor.getString(0);
			}
			cursor.close();
		}

		return maxVal;
	}

	/**
	 * Returns one page of entities, either from the table named after clazz or from subSql when
	 * that text is not empty. It returns null, not an empty list, when the page has no rows.
	 */
	public List queryPage(Class clazz, String subSql, int num, int page,
			String where, String[] arg) {
		int start;
		// Pages are counted from 1. With num 10 and page 3, the offset is 20, so rows 21 to 30 are
		// returned.
		start = (page - 1) * num;
		initHelper();
		List list = null;
		String tempSql = "SELECT * from ";
		String execsql = "";
		if (subSql == null || subSql.length() == 0) {
			tempSql = tempSql + clazz.getSimpleName();
		} else {
			tempSql = tempSql + "(" + subSql + ")";
		}
		// Only where is passed to the clause builder; subSql has to carry its own conditions.
		execsql = buildWhereClause(where);

		tempSql = tempSql + " " + execsql + " limit " + num + " OFFSET "
				+ start;
		Cursor cursor;
		SQLiteDatabase readableDatabase = helper.getReadableDatabase();
		// Arguments are bound only when where is not empty, so any arguments meant for subSql are
		// dropped when where is empty.
		cursor = readableDatabase.rawQuery(tempSql, buildWhereArgs(where, arg));
		if (cursor != null) {
			try {
				if (cursor.getCount() != 0) {
					list = new ArrayList<Object>();
					cursor.getCount();
					while (cursor.moveToNext()) {
						// The new instance is thrown away. This line only makes a class with no
						// accessible no-argument constructor fail, and the catch below turns that
						// failure into a DbException.
						clazz.newInstance();
						list.add(schema.readObject(clazz, cursor));
					}

					cursor.close();
					return list;
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new DbException(e.getMessage());
			} finally {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Sets helper to null so that the next operation goes through initHelper again and fetches a
	 * helper.
	 */
	public void close() {
		helper.close();
		helper = null;
	}

	/**
	 * 生成where子句，问号位置的参数由查询时绑定
	 */
	private static String buildWhereClause(String where) {
		// With no condition it returns an always-true placeholder clause, so that callers can
		// still append " ; " or " limit ..." after it.
		if (where == null || where.equals("")) {
			return " where 1+1=2 ";
		}
		// A quoted placeholder such as name = '?' becomes a real bind parameter. Without this,
		// SQLite would compare the column with a literal question mark.
		return " where " + where.replace("'?'", "?");
	}

	private static String[] buildWhereArgs(String where, String[] arg) {
		// Returns null when there is no condition or no argument. The arguments are also ignored
		// when where is empty.
		if (where == null || where.equals("") || arg == null
				|| arg.length == 0) {
			return null;
		}
		return arg;
	}

	/**
	 * Turns null into a SQL NULL. Any other value is stored as its toString text.
	 */
	private static String toText(Object value) {
		return value == null ? null : value.toString();
	}

	/**
	 * 设置数据库版本号
	 */
	public void setDbVersion(int version) {
		// Only a version that differs drops the current helper and fetches another one.
		if (this.dbVersion != version) {
			this.dbVersion = version;
			helper = null;
			initHelper();
		}

	}

	/**
	 * 删除表内数据
	 * 
	 * @param clazz
	 *            表对应的实体类
	 * @param whereClause
	 *            条件变量
	 * @param whereArgs
	 *            条件参数
	 */
	public void deleteRows(Class clazz, String whereClause, String[] whereArgs) {
		// whereClause and whereArgs go to SQLiteDatabase.delete unchanged, and a null whereClause
		// deletes every row. Errors are printed and swallowed, and the transaction then rolls back
		// because it was never marked successful.
		initHelper();
		String className = clazz.getSimpleName();
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete(className, whereClause, whereArgs);
			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

	}

	/**
	 * 插入单条数据 ,不是多个对象，请不要用此方法
	 * A row that cannot be stored, such as one whose id is already there, throws DbException.
	 * 
	 * @param object
	 *            需要保存的bean
	 */
	public void insertObject(Object object) {
		if (object == null) {
			throw new DbException("the parameter of add()_Method  can't not null");
		}
		initHelper();
		String tableName = object.getClass().getSimpleName();
		// Every declared field counts, static ones included, and the Column annotation is not
		// checked. Each field must be readable without setAccessible, or the read throws
		// IllegalAccessException.
		Field[] fields = object.getClass().getDeclaredFields();
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		ContentValues contentValues = new ContentValues();
		try {
			// Column values are built by field type. Primitives are boxed, a Date becomes
			// "yyyy-MM-dd HH:mm:ss", any other type whose name starts with "java" is stored as
			// toString text, and fields of any other type are skipped.
			for (int i = 0; i < fields.length; i++) {
				if (fields[i].getType().getName().equals("boolean")) {
					contentValues.put(fields[i].getName(),
							(Boolean) fields[i].getBoolean(object));
				} else if (fields[i].getType().getName().equals("byte")) {
					contentValues.put(fields[i].getName(),
							(Byte) fields[i].getByte(object));
				} else if (fields[i].getType().getName().equals("double")) {
					contentValues.put(fields[i].getName(),
							(Double) fields[i].getDouble(object));
				} else if (fields[i].getType().getName().equals("float")) {
					contentValues.put(fields[i].getName(),
							(Float) fields[i].getFloat(object));
				} else if (fields[i].getType().getName().equals("int")) {
					contentValues.put(fields[i].getName(),
							(Integer) fields[i].getInt(object));
				} else if (fields[i].getType().getName().equals("long")) {
					contentValues.put(fields[i].getName(),
							(Long) fields[i].getLong(object));
				} else if (fields[i].getType().getName().equals("short")) {
					contentValues.put(fields[i].getName(),
							(Short) fields[i].getShort(object));
				} else if (fields[i].getType().getName()
						.equals("java.lang.String")) {
					contentValues.put(fields[i].getName(),
							(String) fields[i].get(object));
				} else if (fields[i].getType().getName().equals("java.util.Date")) {
					contentValues.put(fields[i].getName(),
							SqlUtils.formatDate((Date) fields[i].get(object)));
				} else if (fields[i].getType().getName().matches("^java.*")) {
					contentValues.put(fields[i].getName(),
							toText(fields[i].get(object)));
				}
			}
			// insertOrThrow makes a constraint failure such as a duplicate key throw. The catch
			// then rethrows it as a DbException and the transaction rolls back.
			db.insertOrThrow(tableName, null, contentValues);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			throw new DbException(e.getMessage());
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 插入多条数据
	 * 
	 * @param val
	 *            需要保存的List
	 */
	public void insertList(List val) {
		// The whole list is written in one transaction, so one bad element rolls back every row.
		// An empty list commits nothing, and a null element fails with a DbException.
		if (val == null) {
			throw new DbException("the parameter of add()_Method  can't not null");
		}
		initHelper();
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			Iterator it = val.iterator();
			while (it.hasNext()) {
				Object obj = it.next();
				// Each element picks its own table, so one list may hold several entity classes.
				String tableName = obj.getClass().getSimpleName();
				Field[] fields = obj.getClass().getDeclaredFields();
				ContentValues contentValues = new ContentValues();

				for (int i = 0; i < fields.length; i++) {
					if (fields[i].getType().getName().equals("boolean")) {
						contentValues.put(fields[i].getName(),
								(Boolean) fields[i].getBoolean(obj));
					} else if (fields[i].getType().getName().equals("byte")) {
						contentValues.put(fields[i].getName(),
								(Byte) fields[i].getByte(obj));
					} else if (fields[i].getType().getName().equals("double")) {
						contentValues.put(fields[i].getName(),
								(Double) fields[i].getDouble(obj));
					} else if (fields[i].getType().getName().equals("float")) {
						contentValues.put(fields[i].getName(),
								(Float) fields[i].getFloat(obj));
					} else if (fields[i].getType().getName().equals("int")) {
						contentValues.put(fields[i].getName(),
								(Integer) fields[i].getInt(obj));
					} else if (fields[i].getType().getName().equals("long")) {
						contentValues.put(fields[i].getName(),
								(Long) fields[i].getLong(obj));
					} else if (fields[i].getType().getName().equals("short")) {
						contentValues.put(fields[i].getName(),
								(Short) fields[i].getShort(obj));
					} else if (fields[i].getType().getName()
							.equals("java.lang.String")) {
						contentValues.put(fields[i].getName(),
								(String) fields[i].get(obj));
					} else if (fields[i].getType().getName()
							.equals("java.util.Date")) {
						contentValues.put(fields[i].getName(),
								SqlUtils.formatDate((Date) fields[i].get(obj)));
					} else if (fields[i].getType().getName().matches("^java.*")) {
						contentValues.put(fields[i].getName(),
								toText(fields[i].get(obj)));
					}
				}
				db.insertOrThrow(tableName, null, contentValues);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			throw new DbException(e.getMessage());
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * The name takes effect on the next initHelper call. A null is only logged and then stored,
	 * which sends initHelper back to its other naming rules. The method always returns false.
	 */
	public boolean setDbName(String dbName) {
		if (dbName == null) {
			DebugLog.log("dbName can't set null");
		}
		this.dbName = dbName;
		return false;
	}

	/**
	 * 查询最小值
	 * where follows "deleted = 0" as it is, and arg fills its question marks.
	 */
	public String queryMin(Class clazz, String filed, String where, String[] arg) {
		String minVal = null;
		initHelper();
		// The where text and the arguments follow the same rules as queryMax, and the method reads
		// the single aggregate row the same way.
		String execSql = "select min( " + filed + " ) from "
				+ "(select * from " + clazz.getSimpleName()
				+ " where deleted = 0" + where + ")";
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(execSql, arg);

		if (cursor != null && cursor.getCount() != 0) {
			if (cursor.moveToLast()) {
				minVal = cursor.getString(0);
			} else {
				minVal = cursor.getString(0);
			}
			cursor.close();
		}

		return minVal;
	}

	/**
	 * 按条件查询数据
	 * 
	 * @param clazz
	 *            需要查询表的实体类
	 * @param where
	 *            条件变量
	 * @param arg
	 *            参数值
	 * @return 与参数clazz相对的实体的List
	 */
	public List queryList(Class clazz, String where, String[] arg) {
		// Loads every row of the table named after clazz that matches where. It returns null when
		// nothing matches.
		if (clazz == null) {
			throw new DbException("qquery(Class arg)参数不能为空");
		}
		List list = null;
		initHelper();
		String sql = "SELECT * from ";
		String execsql = "";
		sql += clazz.getSimpleName();
		execsql = buildWhereClause(where);
		sql += " " + execsql + " ; ";
		Cursor cursor;
		SQLiteDatabase db = this.helper.getReadableDatabase();
		try {
			// Only the SQL text is kept in the DbException, so the original error is lost.
			cursor = db.rawQuery(sql, buildWhereArgs(where, arg));
		} catch (Exception e) {
			throw new DbException("错误sql：" + sql);
		}

		if (cursor != null && cursor.getCount() != 0) {
			list = new ArrayList<Object>();
			while (cursor.moveToNext()) {
				try {
					// The instance is thrown away. A class that cannot be instantiated makes the
					// loop close the cursor and throw a DbException.
					clazz.newInstance();
					list.add(schema.readObject(clazz, cursor));
				} catch (InstantiationException e) {
					e.printStackTrace();
					cursor.close();
					throw new DbException(e.getMessage());
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					cursor.close();
					throw new DbException(e.getMessage());
				}

			}

			cursor.close();
			return list;
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	/**
	 * 删除表内一条数据
	 * 
	 * @param object
	 *            需要删除的数据对应的bean
	 * @throws IllegalAccessException
	 */
	public void deleteObject(Object object) throws IllegalAccessException {
		// Deletes the row whose id column equals the object's id field, as text. If no declared
		// field has the id column's name, the argument stays null.
		if (object == null) {
			throw new DbException("the parameter of  object() can't not null");
		}
		initHelper();
		String tableName = object.getClass().getSimpleName();
		SQLiteDatabase db = helper.getWritableDatabase();
		String[] whereArgs = new String[1];
		// DbHelper is asked for the id column by the simple class name, which is also the table
		// name.
		String idFieldName = schema.findIdField(tableName);
		String whereClause = idFieldName + "= ?";

		Field[] fields = object.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].getName().equals(idFieldName)) {
				whereArgs[0] = toText(fields[i].get(object));
			}
		}
		db.beginTransaction();
		try {
			// Errors here are printed and not thrown, and the transaction then rolls back.
			db.delete(tableName, whereClause, whereArgs);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Checks for an existing file named dbName + ".db" by opening it read-only. If it exists, that
	 * name becomes the one later calls use. It relies on the Context that getInstance stored.
	 */
	public boolean databaseExists(String dbName) {
		boolean isexist = false;
		SQLiteDatabase db = null;
		try {
			String filename = dbName + ".db";
			// The open flags mean the file is never created: a missing file throws, and the catch
			// returns false.
			db = SQLiteDatabase.openDatabase(context.getDatabasePath(filename).getPath(), null,
					SQLiteDatabase.OPEN_READONLY
							| SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (Exception e) {
			e.printStackTrace();
			return isexist;
		}
		if (db != null) {
			db.close();
		}
		if (db != null) {
			isexist = true;
		}
		if (isexist) {
			setDbName(dbName);
		}
		return isexist;
	}

	/**
	 * 插入或更新多条数据
	 * 
	 * @param val
	 *            需要保存的List
	 */
	public boolean replaceList(List val) {
		// Writes each element with SQLiteDatabase.replace, so a row whose key already exists is
		// replaced in place. It returns true only after the whole list has been committed; any
		// exception is printed and returns false, and every row is rolled back.
		if (val == null) {
			throw new DbException("the parameter of add()_Method  can't not null");
		}
		initHelper();
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			Iterator it = val.iterator();
			while (it.hasNext()) {
				Object obj = it.next();
				String tableName = obj.getClass().getSimpleName();
				Field[] fields = obj.getClass().getDeclaredFields();
				ContentValues contentValues = new ContentValues();

				for (int i = 0; i < fields.length; i++) {
					if (fields[i].getType().getName().equals("boolean")) {
						contentValues.put(fields[i].getName(),
								(Boolean) fields[i].getBoolean(obj));
					} else if (fields[i].getType().getName().equals("byte")) {
						contentValues.put(fields[i].getName(),
								(Byte) fields[i].getByte(obj));
					} else if (fields[i].getType().getName().equals("double")) {
						contentValues.put(fields[i].getName(),
								(Double) fields[i].getDouble(obj));
					} else if (fields[i].getType().getName().equals("float")) {
						contentValues.put(fields[i].getName(),
								(Float) fields[i].getFloat(obj));
					} else if (fields[i].getType().getName().equals("int")) {
						contentValues.put(fields[i].getName(),
								(Integer) fields[i].getInt(obj));
					} else if (fields[i].getType().getName().equals("long")) {
						contentValues.put(fields[i].getName(),
								(Long) fields[i].getLong(obj));
					} else if (fields[i].getType().getName().equals("short")) {
						contentValues.put(fields[i].getName(),
								(Short) fields[i].getShort(obj));
					} else if (fields[i].getType().getName()
							.equals("java.lang.String")) {
						contentValues.put(fields[i].getName(),
								(String) fields[i].get(obj));
					} else if (fields[i].getType().getName()
							.equals("java.util.Date")) {
						contentValues.put(fields[i].getName(),
								SqlUtils.formatDate((Date) fields[i].get(obj)));
					} else if (fields[i].getType().getName().matches("^java.*")) {
						contentValues.put(fields[i].getName(),
								toText(fields[i].get(obj)));
					}
				}
				db.replace(tableName, null, contentValues);
			}
			db.setTransactionSuccessful();
			// The finally block still runs endTransaction before this true reaches the caller, and
			// that commits the rows.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return false;
	}

	public Cursor rawQuery2(String sql) {
		return rawQuery2(sql, null);
	}

	/**
	 * The SQL and its arguments go unchanged to the readable database. The caller owns the
	 * returned cursor and must close it.
	 */
	public Cursor rawQuery2(String sql, String[] args) {
		if (sql == null || sql.equals("")) {
			throw new DbException("Qquery(String sql)参数不能为空");
		}
		initHelper();
		return helper.getReadableDatabase().rawQuery(sql, args);
	}

	/**
	 * 按条件查询一条数据
	 * 
	 * @param clazz
	 *            需要查询表的实体类
	 * @param where
	 *            条件变量
	 * @param arg
	 *            参数值
	 * @return 与参数clazz相对的实体
	 */
	public Object queryOne(Class clazz, String where, String[] arg) {
		// Returns the last row that where matches, built through DbHelper.readObject. Errors are
		// printed and give null, and no matching row also gives null.
		if (clazz == null) {
			throw new DbException("Entity(Class arg)参数不能为空");
		}
		Object obj = null;
		initHelper();
		String sql = "SELECT * from ";
		String execsql = "";
		sql += clazz.getSimpleName();
		execsql = buildWhereClause(where);
		sql += " " + execsql + " ; ";
		SQLiteDatabase db = this.helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, buildWhereArgs(where, arg));
		if (cursor != null) {
			try {
				if (cursor.getCount() != 0) {
					// When several rows match, the last one in cursor order is the one returned.
					if (cursor.moveToLast()) {
						obj = schema.readObject(clazz, cursor);
					} else {
						obj = clazz.newInstance();
					}
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}

		return obj;
	}

	/**
	 * 插入或更新 单个数据
	 * 
	 * @param object
	 *            需要保存的对象
	 * @throws IllegalAccessException
	 */
	public void replaceObject(Object object) throws IllegalAccessException {
		// Unlike the other writers, this method reads the fields before the transaction, so a
		// field that cannot be read throws IllegalAccessException directly. A failure in replace
		// itself is only printed.
		if (object == null) {
			throw new DbException("add()参数不能为空");
		}
		initHelper();
		DebugLog.log("数据库版本为:" + dbVersion);
		String tableName = object.getClass().getSimpleName();
		Field[] fields = object.getClass().getDeclaredFields();
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		// The column mapping is the same type-by-type mapping that insertObject uses.
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].getType().getName().equals("boolean")) {
				contentValues.put(fields[i].getName(),
						(Boolean) fields[i].getBoolean(object));
			} else if (fields[i].getType().getName().equals("byte")) {
				contentValues.put(fields[i].getName(),
						(Byte) fields[i].getByte(object));
			} else if (fields[i].getType().getName().equals("double")) {
				contentValues.put(fields[i].getName(),
						(Double) fields[i].getDouble(object));
			} else if (fields[i].getType().getName().equals("float")) {
				contentValues.put(fields[i].getName(),
						(Float) fields[i].getFloat(object));
			} else if (fields[i].getType().getName().equals("int")) {
				contentValues.put(fields[i].getName(),
						(Integer) fields[i].getInt(object));
			} else if (fields[i].getType().getName().equals("long")) {
				contentValues.put(fields[i].getName(),
						(Long) fields[i].getLong(object));
			} else if (fields[i].getType().getName().equals("short")) {
				contentValues.put(fields[i].getName(),
						(Short) fields[i].getShort(object));
			} else if (fields[i].getType().getName().equals("java.lang.String")) {
				contentValues.put(fields[i].getName(),
						(String) fields[i].get(object));
			} else if (fields[i].getType().getName().equals("java.util.Date")) {
				contentValues.put(fields[i].getName(),
						SqlUtils.formatDate((Date) fields[i].get(object)));
			} else if (fields[i].getType().getName().matches("^java.*")) {
				contentValues.put(fields[i].getName(),
						toText(fields[i].get(object)));
			}
		}
		db.beginTransaction();
		try {
			db.replace(tableName, null, contentValues);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
}
