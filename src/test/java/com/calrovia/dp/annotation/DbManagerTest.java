/*
 * Checks DbManager against its own database names: that the schema creates its tables, that Device
 * and WeightRecord beans round-trip through replaceObject and the query methods, that deleteObject
 * leaves the query empty, and that inserting the same bean twice throws DbException.
 */
package com.calrovia.dp.annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.database.Cursor;

import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.WeightRecord;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

	@Test
	public void createsTheTablesOfWinterXmlAndStoresBeans() throws Exception {
		DbManager db = DbManager.getInstance(RuntimeEnvironment.getApplication());
		// Each test uses its own database name.
		db.setDbName("dbtest");

		// sqlite_master lists every table; android_metadata, which Android adds itself, is
		// excluded, leaving 20 from the schema.
		Cursor tables = db.rawQuery2("select name from sqlite_master where type = 'table' and name <> 'android_metadata'");
		assertEquals(20, tables.getCount());
		tables.close();

		Device device = new Device();
		device.id = "c0ffee";
		device.deviceType = Device.FAT_SCALE;
		device.communicationType = Device.D_BLE_A2;
		db.replaceObject(device);
		WeightRecord record = new WeightRecord();
		record.id = "w1";
		record.deviceId = device.id;
		record.weight = 71.5;
		// A whole number of days since the epoch, 20000 × 86400000 ms, so no sub-second part can
		// be lost when the date is stored and read back.
		record.measurementDate = new Date(86400000L * 20000);
		db.replaceObject(record);

		Device readDevice = (Device) db.queryOne(Device.class, " id = '?'", new String[] { "c0ffee" });
		assertEquals(Device.FAT_SCALE, readDevice.deviceType);
		assertEquals(Device.D_BLE_A2, readDevice.communicationType);
		WeightRecord readRecord = (WeightRecord) db.queryList(WeightRecord.class, " deviceId = '?'", new String[] { "c0ffee" }).get(0);
		assertEquals(71.5, readRecord.weight, 0);
		assertEquals(record.measurementDate, readRecord.measurementDate);

		db.deleteObject(readRecord);
		// After the delete, queryList gives null rather than an empty list.
		assertNull(db.queryList(WeightRecord.class, " deviceId = '?'", new String[] { "c0ffee" }));
	}

	@Test
	public void anInsertThatCannotBeStoredIsReported() {
		DbManager db = DbManager.getInstance(RuntimeEnvironment.getApplication());
		db.setDbName("inserttest");
		Device device = new Device();
		device.id = "feed";
		db.insertObject(device);
		// The second insert of the same id cannot be stored and surfaces as DbException.
		assertThrows(DbException.class, () -> db.insertObject(device));
	}
}
