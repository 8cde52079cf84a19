/*
 * Turns the mappings in the winter.xml asset into SQLite CREATE TABLE statements, and maps cursor
 * rows back onto objects by reflection. buildCreateTableStatements reads the mappings with
 * WinterXmlReader and refines each one through MappingParser.readAnnotations. It then passes each
 * mapping to buildCreateTable. readObject works the other way, filling a new instance's fields
 * from the cursor's current row by matching column names to field names. Each method that needs
 * configuration opens winter.xml again and stores the stream in the shared xmlStream field.
 */
package com.calrovia.dp.annotation;

import android.content.Context;
import android.database.Cursor;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DbHelper {
	/**
	 * Holds only the most recent stream opened from winter.xml; each call that reads the file
	 * overwrites it.
	 */
	private InputStream xmlStream = null;
	/**
	 * Used only to reach the app's assets, so it must be set before any method that reads
	 * winter.xml runs.
	 */
	private Context context;

	/**
	 * 构造函数
	 */
	public DbHelper(Context context) {
		this.context = context;
	}

	/**
	 * 将java哦类型转换为sql字段类型
	 */
	@SuppressWarnings("rawtypes")
	private String buildCreateTable(TableMapping mapping) {
		// Builds one statement: the table is named after the class's simple name, the id field is
		// a TEXT primary key, and each other qualifying field gets a column. For example, class
		// Note with id "uid" and fields String title, int count and Date created gives, spacing
		// aside, CREATE TABLE if not exists Note ( uid TEXT primary key , title TEXT , count int ,
		// created DATE );
		if (mapping == null) {
			throw new DbException("mapping is not exists");
		}
		
		StringBuffer sql = new StringBuffer();
		String className = mapping.getClassName2();
		Class classObj = null;
		try {
			classObj = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		String idCoulmnFieldName = mapping.getId2();
		if (idCoulmnFieldName == null
				|| idCoulmnFieldName.equalsIgnoreCase("")) {

			throw new DbException("你必须加入Id字段");
		}

		// Only the simple name is used, so two mapped classes with the same simple name in
		// different packages produce the same table name.
		String tableName = classObj.getSimpleName();

		List<String> withouts = mapping.getWithout2();
		Field[] fields = classObj.getDeclaredFields();

		sql.append("CREATE TABLE if not exists ");
		sql.append(tableName);
		sql.append(" ( ");
		// The id column is declared TEXT whatever the Java type of the id field.
		sql.append(idCoulmnFieldName + " TEXT primary key");
		for (int i = 0; i < fields.length; i++) {
			String filedName = fields[i].getName();

			// A field becomes a column only if it is not the id, is not excluded, and has a
			// primitive type or a type whose name begins with "java". Fields of other types get no
			// column.
			if (!(filedName.equals(idCoulmnFieldName))
					&& !(withouts.contains(filedName))
					&& (fields[i].getType().isPrimitive() // 判断该字段是基本类型还是java相关类
							|| fields[i].getType().getName()
									.matches("^java.*"))) {
				sql.append(" , " + filedName + " ");
				if (fields[i].getType().isPrimitive()) {
					// The primitive's Java name is used directly as the declared type, for example
					// int or double.
					sql.append(fields[i].getType().getName() + "  ");
				} else {
					if (fields[i].getType().getName().equals("java.lang.String")) {
						sql.append(" TEXT ");
					} else if (fields[i].getType().getName()
							.equals("java.util.Date")) {
						sql.append(" DATE ");
					} else if (fields[i].getType().getName()
							.matches("^java.*")) {
						// Other java.* types, such as Integer or Long, fall back to TEXT.
						sql.append(" TEXT ");
					}
				}
			}

		}
		sql.append(" ); ");

		return sql.toString();
	}

	/**
	 * Needs a no-argument constructor it can call. It reads only the row the cursor is already on,
	 * so the caller must position the cursor first.
	 */
	@SuppressWarnings("rawtypes")
	public Object readObject(Class classType, Cursor cursor)
			throws IllegalAccessException, InstantiationException {
		Object instance = classType.newInstance();
		Field[] fields = classType.getDeclaredFields();
		for (int x = 0; x < fields.length; x++) {
			String filedName = fields[x].getName();
			// Static final fields are skipped. Fields with no column of the same name are also
			// skipped, and both keep their constructor values.
			if (Modifier.isStatic(fields[x].getModifiers()) && Modifier.isFinal(fields[x].getModifiers())) {
				// Constants keep their value; the JVM refuses to set them.
			} else if (cursor.getColumnIndex(filedName) == -1) {
				// Fields without a table column keep their default value.
			} else if (fields[x].getType().getName().equals("boolean")) {
				// Booleans are stored as integers and only 1 counts as true; 0, 2 or -1 all give
				// false.
				int result = cursor.getInt(cursor.getColumnIndex(filedName));
				boolean resultB = false;
				if (result == 1) {
					resultB = true;
				} else {
					resultB = false;
				}
				fields[x].setAccessible(true);
				fields[x].set(instance, resultB);
			} else if (fields[x].getType().getName().equals("byte")) {
				// Read as a short and then narrowed, so a stored 300 becomes 44.
				short result = cursor.getShort(cursor.getColumnIndex(filedName));
				fields[x].setAccessible(true);
				fields[x].set(instance, (byte) result);
			} else if (fields[x].getType().getName().equals("double")) {
				double result = cursor.getDouble(cursor
						.getColumnIndex(filedName));
				fields[x].setAccessible(true);
				fields[x].set(instance, result);
			} else if (fields[x].getType().getName().equals("float")) {
				float result = cursor.getFloat(cursor.getColumnIndex(filedName));
				fields[x].setAccessible(true);
				fields[x].set(instance, result);
			} else if (fields[x].getType().getName().equals("int")) {
				int result = cursor.getInt(cursor.getColumnIndex(filedName));
				fields[x].setAccessible(true);
				fields[x].set(instance, result);
			} else if (fields[x].getType().getName().equals("long")) {
				long result = cursor.getLong(cursor.getColumnIndex(filedName));
				fields[x].setAccessible(true);
				fields[x].set(instance, result);
			} else if (fields[x].getType().getName().equals("short")) {
				short result = cursor.getShort(cursor.getColumnIndex(filedName));
				fields[x].setAccessible(true);
				fields[x].set(instance, result);
			} else if (fields[x].getType().getName().equals("java.lang.String")) {
				String result = cursor
						.getString(cursor.getColumnIndex(filedName));
				fields[x].setAccessible(true);
				fields[x].set(instance, result);
			} else if (fields[x].getType().getName().equals("java.util.Date")) {
				// The column's text is handed to SqlUtils.parseDate to rebuild the Date.
				Date result = SqlUtils.parseDate(cursor.getString(cursor.getColumnIndex(filedName)));
				fields[x].setAccessible(true);
				fields[x].set(instance, result);
			} else if (fields[x].getType().getName().matches("^java.*")) {
			}
		}
		return instance;
	}

	public String getDbName() {
		String dbName = null;
		try {
			// Gets a fresh stream because WinterXmlReader.readDbName consumes it. An IOException
			// becomes a DbException; a DbException from the reader passes through unchanged.
			xmlStream = context.getAssets().open("winter.xml");
			dbName = WinterXmlReader.readDbName(xmlStream);
		} catch (IOException e) {
			throw new DbException("Read winter.xml unsuccessfully/winter.xml 读取失败");
		}
		catch(DbException exception) {
			throw exception;
		}
		return dbName;
	}

	/**
	 * 获得<id></id>的值
	 * 
	 * @param id
	 *            运行该程序传入
	 * @return <id></id>的值
	 */
	public String findIdField(String id) {
		// Finds the id field name for a class. It first compares the full class name against the
		// mappings read from XML, where the id comes from an id element. If that finds nothing, it
		// compares against MappingParser aliases, which are simple class names, and there the id
		// comes from the @Column field.
		String field = null;
		if (id == null || id.equals("")) {
			throw new DbException("传入id值为空");
		}
		try {
			// Each parse consumes its stream, which is why the file is opened again before the
			// second lookup.
			xmlStream = context.getAssets().open("winter.xml");
		} catch (IOException e) {
			throw new DbException("mapping is not exists");
		}
		List<TableMapping> mappings = WinterXmlReader.readMappings(xmlStream);
		for (TableMapping tableMapping : mappings) {
			if (id.equals((tableMapping).getClassName2())) {
				// When several mappings match, the last one in the file wins.
				field = tableMapping.getId2();
			}
		}
		// For example, "Note" never equals "com.x.Note" in the first pass, but it matches the
		// alias Note here.
		if (field == null) {
			try {
				xmlStream = context.getAssets().open("winter.xml");
			} catch (IOException e) {
				e.printStackTrace();
			}
			List<TableMapping> mappings2 = MappingParser
					.parseMappings(xmlStream);
			for (TableMapping mapping : mappings2) {
				if (id.equals((mapping).getAlias())) {
					field = mapping.getId2();
				}
			}
		}
		return field;
	}

	public List<String> buildCreateTableStatements() {
		List<String> createTableStatements = new ArrayList<String>();
		// Counts the mappings reached so far and is quoted in the read-failure message.
		int n = 0;
		try {
			xmlStream = context.getAssets().open("winter.xml");
			List<TableMapping> mappings = WinterXmlReader.readMappings(xmlStream);
			for (TableMapping mapping : mappings) {
				n++;
				// Annotations are read after the XML, so a @Column field replaces the XML id.
				// @Without fields are added to the XML exclusions.
				mapping = MappingParser.readAnnotations(mapping);
				String createTable = buildCreateTable(mapping);
				createTableStatements.add(createTable);
			}
		} catch (IOException e1) {
			throw new DbException("第"+n+"节点 \nRead winter.xml unsuccessfully/winter.xml 读取失败");
		}
		catch(DbException exception) {
			// Printing and rethrowing means one bad mapping stops the whole list from being
			// returned.
			exception.printStackTrace();
			throw exception;
		}
		return createTableStatements;
	}
}
