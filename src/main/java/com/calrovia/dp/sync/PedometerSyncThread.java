/*
 * Waits until a list of pedometer readings stops growing, then stores and forwards them once. run
 * checks the list size every second and moves on only after one second with no change. It then
 * resets LocalDataManager's version, maps each reading to a record for each non-deleted
 * DeviceBinding of its device, and replaces those records through DbManager. Last, it queues them
 * as a key-3 SyncPayload, interrupts the sync thread, hands a copy to processPedometerRecords and
 * reports status 4 to the listener.
 */
package com.calrovia.dp.sync;

import com.calrovia.ble.bean.PedometerData;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.annotation.DbManager;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.util.DataMapper;
import com.calrovia.dp.util.SyncPayload;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 计步同步线程
 */
public class PedometerSyncThread extends Thread {
	/**
	 * Read here only by size and iteration; growth seen by run comes from whoever holds the same
	 * list.
	 */
	public List records;
	int lastCount = 0;

	public PedometerSyncThread(List records) {
		super();
		this.records = records;
		// Takes a baseline size, so a null list fails here. Starting at 5 readings, a size of 8
		// after one second keeps waiting; 8 again after the next second ends the wait.
		this.lastCount = records.size();
	}

	@Override
	public void run() {
		super.run();
		while (true) {
			try {
				Thread.sleep(1000);
				// 如果没有新的数据
				if (lastCount == records.size()) {
					break;
				} else {
					lastCount = records.size();
				}
			} catch (InterruptedException e1) {
				// An interrupt is printed and the loop goes on checking.
				e1.printStackTrace();
			}
		}
		LocalDataManager.getInstance().version = 0;
		try {
			Thread.sleep(10);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		List list = new ArrayList();
		for (Iterator it = records.iterator(); it.hasNext();) {
			PedometerData record = (PedometerData) it.next();
			PedometerRecord pedometerData = DataMapper
					.toPedometerRecord(record);
			String where = " deviceId = ? and deleted = 0";
			String[] arg = { pedometerData.deviceId };
			List tempList = null;
			tempList = DbManager
					.getInstance(
							LocalDataManager.getInstance().context)
					.queryList(DeviceBinding.class, where,
							arg);
			// A device with no active binding drops its reading.
			if (tempList != null) {
				if (tempList != null && tempList.size() == 1
						&& tempList.get(0) != null) {
					pedometerData.accountId = ((DeviceBinding) tempList
							.get(0)).accountId;
					pedometerData.memberId = ((DeviceBinding) tempList
							.get(0)).memberId;
					list.add(pedometerData);
				} else if (tempList.size() > 1) {
					// Each binding gets its own copy, so a device bound to two members gives two
					// records.
					for (Iterator itr = tempList.iterator(); itr.hasNext();) {
						DeviceBinding binding = (DeviceBinding) itr.next();
						PedometerRecord record1 = new PedometerRecord(
								binding.accountId, binding.memberId,
								pedometerData);
						list.add(record1);
					}
				}
			}
		}
		// A failed write is printed, and the records are still queued and processed.
		try {
			DbManager.getInstance(
					LocalDataManager.getInstance().context).replaceList(
					list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SyncPayload pedometerPayload = new SyncPayload();
		pedometerPayload.key = 3;
		// A copy, so the payload and the list passed to processPedometerRecords do not share one
		// list.
		pedometerPayload.pedometerRecordList = new ArrayList(
				list);
		LocalDataManager.getInstance().commandQueue
				.recycle(pedometerPayload);
		// Comes after the payload is queued, so the queue already holds it.
		LocalDataManager.getInstance().syncThread
				.interrupt();
		LocalDataManager.getInstance().processPedometerRecords(new ArrayList(list), true);

		if (LocalDataManager.getInstance().listener != null) {
			LocalDataManager.getInstance().listener
					.onStatus(4);
		}
	}
}
