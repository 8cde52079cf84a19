/*
 * Receives readings from the BLE callback layer, maps each one to a record bean, stores it through
 * DbManager and hands it to the server sync through commandQueue. Readings are handled only while
 * LocalDataManager reports a logged-in session with a non-empty accountId. For single
 * blood-pressure, height and weight readings, the active DeviceBinding rows for the device decide
 * ownership by bindStyle. Style 1 assigns the bound member, saves the record, queues it and
 * updates local stats. Style 3 adopts the binding's account, saves locally only when that account
 * is the current one, and always queues the record. Style 2 does nothing. Each
 * commandQueue.recycle call here is followed at once by syncThread.interrupt(). The listener
 * receives status 1 for weight, 2 for blood pressure, 3 for height and 4 for A4 lists.
 */
package com.calrovia.dp;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.calrovia.ble.BleDataCallback;
import com.calrovia.ble.bean.BloodPressureData;
import com.calrovia.ble.bean.HeightData;
import com.calrovia.ble.bean.PedometerData;
import com.calrovia.ble.bean.WeightData_A2;
import com.calrovia.ble.bean.WeightData_A3;
import com.calrovia.ble.bean.SleepInfo_A4;
import com.calrovia.config.LogUtil;
import com.calrovia.dp.annotation.DbManager;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.bean.SleepInfoA4;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.sync.PedometerSyncThread;
import com.calrovia.dp.util.DataMapper;
import com.calrovia.dp.util.DateUtils;
import com.calrovia.dp.util.SyncPayload;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

class DeviceDataListener extends BleDataCallback
{
  /**
   * The owning LocalDataManager. It supplies the context, login state, account id, command queue,
   * sync thread, fitness client and listener that the callbacks use.
   */
  final LocalDataManager manager;

  DeviceDataListener(LocalDataManager mgr)
  {
    this.manager = mgr;
  }

  @Override
  public void onBloodPressureData(BloodPressureData data)
  {
    if (data != null) {
      // A reading with a zero systolic, diastolic or pulse value is dropped before it is mapped or
      // stored.
      if ((data.getSystolic() != 0.0F) && (data.getDiastolic() != 0.0F) && (data.getPulseRate() != 0.0F))
      {
        BPRecord record = DataMapper.toBPRecord(data);
        // Without a logged-in session and a non-empty account id, the reading is discarded without
        // being saved.
        if ((this.manager.isLoggedIn()) && (this.manager.accountId != null) && (this.manager.accountId.length() != 0) && (!this.manager.accountId.equals("")))
        {
          // Sets the current account as the default owner. A style-3 binding below overwrites it
          // with the binding's own account.
          record.accountId = this.manager.accountId;
          try {
            // Only bindings not marked deleted count. The same record object is then reused for
            // every binding, so a later binding overwrites the memberId and accountId set by an
            // earlier one.
            List binds = DbManager.getInstance(this.manager.context).queryList(DeviceBinding.class, " deviceId = '?' and deleted = 0", new String[] { record.deviceId });

            // An unbound device still has its reading inserted under the current account, with no
            // member set.
            if ((binds == null) || (binds.size() == 0)) {
              DbManager.getInstance(this.manager.context).insertObject(record);
            }

            Iterator it = binds.iterator();
            while (it.hasNext()) {
              DeviceBinding bind = (DeviceBinding)it.next();
              // Style 1: the record gets the bound member and is written with replaceObject. It is
              // queued with key 8, the key used here for every blood-pressure payload, and folded
              // into the blood-pressure stats. Style 2 bindings fall through untouched.
              if (bind.bindStyle == 1) {
                record.memberId = bind.memberId;
                DbManager.getInstance(this.manager.context).replaceObject(record);
                SyncPayload payload = new SyncPayload();
                payload.bpRecord = record;
                payload.key = 8;
                // commandQueue receives the payload and syncThread is interrupted straight after.
                // This same pair appears wherever this class queues a payload.
                this.manager.commandQueue.recycle(payload);
                this.manager.syncThread.interrupt();
                this.manager.updateBpStats(record, 0);
              } else if (bind.bindStyle == 2)
              {
              }
              else if (bind.bindStyle == 3) {
                // Style 3: the record takes the binding's account and member. It is saved and
                // counted locally only when that account is the logged-in one, but it is queued
                // for upload in either case.
                record.accountId = bind.accountId;
                record.memberId = bind.memberId;
                if (this.manager.accountId.equals(bind.accountId))
                {
                  DbManager.getInstance(this.manager.context).replaceObject(record);
                  this.manager.updateBpStats(record, 0);
                }
                SyncPayload payload = new SyncPayload();
                payload.bpRecord = record;
                payload.key = 8;
                this.manager.commandQueue.recycle(payload);
                this.manager.syncThread.interrupt();
              }

            }

            // Status 2 is sent after every binding has been visited, including when the device had
            // no bindings.
            if (this.manager.listener != null) {
              this.manager.listener.onStatus(2);
            }

            // The heart rate is also written to the fitness history when fitClient is set and its
            // b() check passes.
            if ((this.manager.fitClient != null) && (this.manager.fitClient.b())) {
              long endTime = System.currentTimeMillis();
              Calendar cal = Calendar.getInstance();
              cal.setTimeInMillis(System.currentTimeMillis());
              // Calendar field 11 is HOUR_OF_DAY, so the point starts one hour before now. For
              // example, at 10:30 the point covers 09:30 to 10:30.
              cal.add(11, -1);
              long startTime = cal.getTimeInMillis();
              DataSet heartRateDataSet = DataSet.a(new com.google.android.gms.fitness.data.b()
                .a(this.manager.context)
                .a(DataType.l)
                .a("Transtek - heartRate")
                .a(0)
                .a());

              // Builds one data point over startTime to endTime in milliseconds and sets its value
              // to the record's heartRate, cast to float.
              DataPoint dataPoint = heartRateDataSet.a().a(startTime, endTime, TimeUnit.MILLISECONDS);

              dataPoint.a(Field.e).a(
                (float)record.heartRate);
              heartRateDataSet.a(dataPoint);

              // The calling thread waits up to one minute for the insert result before logging
              // success or failure.
              Status status = (Status)com.google.android.gms.fitness.c.p
                .a(this.manager.fitClient, heartRateDataSet).a(1L, TimeUnit.MINUTES);
              if (status.e()) {
                Log.e("GOOGLE FIT", "Data insert was successful");
              } else {
                Log.e("GOOGLE FIT", "Data insert was fail");
              }

            }

          }
          catch (Exception e)
          {
            // Any database or fitness failure skips the bindings not yet visited and the listener
            // call. The error is only printed.
            e.printStackTrace();
          }
        }
      }
    }
  }

  @Override
  public void onHeightData(HeightData data) {
    if (data != null) {
      // Unlike blood pressure, height readings are mapped and stored without a zero-value check.
      HeightRecord record = DataMapper.toHeightRecord(data);
      if ((this.manager.isLoggedIn()) && (this.manager.accountId != null) && (this.manager.accountId.length() != 0) && (!this.manager.accountId.equals(""))) {
        record.accountId = this.manager.accountId;
        try {
          List binds = DbManager.getInstance(this.manager.context).queryList(DeviceBinding.class, " deviceId = '?' and deleted = 0", new String[] { record.deviceId });

          // A bound device goes through the same per-style dispatch as blood pressure, but uses
          // insertObject and payload key 9.
          if ((binds != null) && (binds.size() != 0)) {
            Iterator it = binds.iterator();
            while (it.hasNext()) {
              DeviceBinding bind = (DeviceBinding)it.next();
              if (bind.bindStyle == 1) {
                record.memberId = bind.memberId;
                DbManager.getInstance(this.manager.context).insertObject(record);
                SyncPayload payload = new SyncPayload();
                payload.heightRecord = record;
                payload.key = 9;
                this.manager.commandQueue.recycle(payload);
                this.manager.syncThread.interrupt();
                this.manager.updateHeightStats(record, 0);
              } else if (bind.bindStyle == 2)
              {
              }
              else if (bind.bindStyle == 3) {
                record.accountId = bind.accountId;
                record.memberId = bind.memberId;
                if (this.manager.accountId.equals(bind.accountId))
                {
                  DbManager.getInstance(this.manager.context).insertObject(record);
                  this.manager.updateHeightStats(record, 0);
                }
                SyncPayload payload = new SyncPayload();
                payload.heightRecord = record;
                payload.key = 9;
                this.manager.commandQueue.recycle(payload);
                this.manager.syncThread.interrupt();
              }

            }

            if (this.manager.listener != null) {
              // Status 3 is sent only on the bound path. An unbound device's reading is inserted
              // under the current account with no member and no listener call.
              this.manager.listener.onStatus(3);
            }

          }
          else
          {
            DbManager.getInstance(this.manager.context).insertObject(record);
          }
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  public void onPedometerData(PedometerData data)
  {
    // Unlike the other callbacks, the login state here is read through
    // LocalDataManager.getInstance() rather than through the manager field.
    if ((LocalDataManager.getInstance().isLoggedIn()) && (LocalDataManager.getInstance().accountId != null) && (LocalDataManager.getInstance().accountId.length() != 0) && (!LocalDataManager.getInstance().accountId.equals(""))) {
      if (data != null) {
        // Single pedometer readings are batched. While version is 0, a new pendingList is created
        // with this reading, a PedometerSyncThread is started over that same list object, and
        // version becomes 1.
        if (this.manager.version == 0) {
          this.manager.pendingList = new ArrayList();
          this.manager.pendingList.add(data);
          PedometerSyncThread pedThread = new PedometerSyncThread(this.manager.pendingList);
          pedThread.start();
          this.manager.version = 1;
        } else {
          // Later readings are appended to the same list object the started thread was given. No
          // new thread is started while version stays 1.
          this.manager.pendingList.add(data);
        }
      }
    }
  }

  @Override
  public void onWeightDataA2(WeightData_A2 data)
  {
    if (data != null) {
      WeightRecord record = 
        DataMapper.toWeightRecordA2(data);
      if ((this.manager.isLoggedIn()) && (this.manager.accountId != null) && (this.manager.accountId.length() != 0) && (!this.manager.accountId.equals("")))
      {
        record.accountId = this.manager.accountId;
        try {
          // Every binding is visited. A device bound to several members is processed once per
          // binding, always on the same record object.
          List binds = DbManager.getInstance(this.manager.context).queryList(DeviceBinding.class, " deviceId = '?' and deleted = 0", new String[] { record.deviceId });

          Iterator it = binds.iterator();
          while (it.hasNext()) {
            DeviceBinding bind = (DeviceBinding)it.next();
            // Style 1: body composition is derived from the member profile and the scale's
            // resistance before the record is saved.
            if (bind.bindStyle == 1) {
              String memberId = bind.memberId;
              Member member = (Member)DbManager.getInstance(this.manager.context).queryOne(Member.class, " id = '?'", new String[] { memberId });
              record.memberId = memberId;
              // waist and weight are read but not used by the calculations below
              if (member.waist != 0.0D) {
                double in_waist = member.waist;
              }
              // Age stays 0 when no birthday is stored. Height defaults to 1.0, so the BMI
              // division below cannot divide by zero.
              int in_age = 0;
              if (member.birthday != null) {
                in_age = member.getAgeFromBirthday(member.birthday);
              }
              if (member.weight != 0.0D) {
                double in_weight = member.weight;
              }
              double in_height = 1.0D;
              if (member.height != 0.0D) {
                in_height = member.height;
              }
              // Each body-composition formula receives member.sex - 1, the stored sex code shifted
              // down by one. Resistance is truncated to int only for the body-fat formula.
              double in_pbf = DataMapper.calcBodyFat(record.weight, in_age, in_height, (int)record.resistance, member.sex - 1);

              record.pbf = DataMapper.roundToTwoDecimals(in_pbf);
              double in_water = DataMapper.calcBodyWater(record.weight, record.resistance, member.sex - 1);

              record.bodyWater = DataMapper.roundToTwoDecimals(in_water);

              double in_muscle = DataMapper.calcMuscleMass(record.weight, member.sex - 1);

              record.muscle = DataMapper.roundToTwoDecimals(in_muscle);

              double in_bone = DataMapper.calcBoneMass(record.weight, in_age, in_height, member.sex - 1);

              record.bone = DataMapper.roundToTwoDecimals(in_bone);

              // Height is taken in centimetres and converted to metres. For example, weight 70 and
              // height 175 give 70 / (1.75 * 1.75) ≈ 22.857 before rounding.
              double bmi = record.weight / (in_height / 100.0D * (in_height / 100.0D));

              // The BMI is passed through roundToTwoDecimals twice: once back to a double here,
              // and again when it is stored in record.bmi.
              bmi = DataMapper.roundToTwoDecimals(bmi).doubleValue();

              record.bmi = DataMapper.roundToTwoDecimals(bmi);

              // The computed record replaces any stored copy, is queued with key 6, the weight
              // payload key, and is added to the weight stats.
              DbManager.getInstance(this.manager.context).replaceObject(record);
              SyncPayload payload = new SyncPayload();
              payload.weight = record;
              payload.key = 6;
              this.manager.commandQueue.recycle(payload);
              this.manager.syncThread.interrupt();
              this.manager.updateWeightStats(record, 0);

              // Without a usable fitClient the loop moves on to the next binding. The fitness
              // write happens inside the loop, once for each style-1 binding.
              if ((this.manager.fitClient == null) || 
                (!this.manager.fitClient.b())) {
                continue;
              }

              // The weight point spans the range DateUtils derives from the current time, not from
              // the record's measurement date.
              long startTime = DateUtils.getStartTime(System.currentTimeMillis());
              long endTime = DateUtils.getEndTime(System.currentTimeMillis());
              DataSet weightDataSet = DataSet.a(new com.google.android.gms.fitness.data.b()
                .a(this.manager.context)
                .a(DataType.w)
                .a("Transtek - weight")
                .a(0)
                .a());

              DataPoint dataPoint = weightDataSet.a().a(startTime, endTime, TimeUnit.MILLISECONDS);

              dataPoint.a(Field.l_2).a(
                (float)record.weight);
              weightDataSet.a(dataPoint);

              Log.i("GOOGLE FIT", "Inserting the dataset in the History API");
              Status status = (Status)com.google.android.gms.fitness.c.p
                .a(this.manager.fitClient, weightDataSet).a(1L, TimeUnit.MINUTES);
              if (status.e()) {
                Log.i("GOOGLE FIT", "Data insert was successful!");
                // Toast duration 0 is Toast.LENGTH_SHORT. The user sees a short message for the
                // success or failure of the fitness write.
                Toast.makeText(this.manager.context, "Data insert was successful!", 0).show();
              } else {
                Log.i("GOOGLE FIT", "There was a problem inserting the dataset");
                Toast.makeText(this.manager.context, "Data insert was fail!", 0).show();
              }

            }
            else if (bind.bindStyle == 2)
            {
            }
            else if (bind.bindStyle == 3) {
              // Style 3 writes with insertObject, whereas the style-1 branch here and both A3
              // branches use replaceObject.
              record.accountId = bind.accountId;
              record.memberId = bind.memberId;
              if (this.manager.accountId.equals(bind.accountId))
              {
                DbManager.getInstance(this.manager.context).insertObject(record);
                this.manager.updateWeightStats(record, 0);
              }
              SyncPayload payload = new SyncPayload();
              payload.weight = record;
              payload.key = 6;
              this.manager.commandQueue.recycle(payload);
              this.manager.syncThread.interrupt();
            }

          }

          // Status 1 is sent once, after all bindings have been handled.
          if (this.manager.listener != null)
            this.manager.listener.onStatus(1);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  public void onWeightDataA3(WeightData_A3 data) {
    if (data != null) {
      WeightRecord record = 
        DataMapper.toWeightRecordA3(data);
      if ((this.manager.isLoggedIn()) && (this.manager.accountId != null) && (this.manager.accountId.length() != 0) && (!this.manager.accountId.equals("")))
      {
        record.accountId = this.manager.accountId;
        try {
          List binds = DbManager.getInstance(this.manager.context).queryList(DeviceBinding.class, " deviceId = '?' and deleted = 0", new String[] { record.deviceId });

          Iterator it = binds.iterator();
          while (it.hasNext()) {
            DeviceBinding bind = (DeviceBinding)it.next();
            // The member is looked up for every binding before the style check and may be null.
            // Only the style-1 branch reads it, and only after checking it for null.
            Member member = (Member)DbManager.getInstance(this.manager.context).queryOne(Member.class, " id = '?'", new String[] { bind.memberId });

            if (bind.bindStyle == 1) {
              // A3 readings carry a user number. A non-zero number that differs from the binding's
              // userNo skips that binding. For example, userNo 2 on a reading matches only
              // bindings with userNo 2, while 0 matches every binding.
              if ((data.getUserNo() != 0) && (data.getUserNo() != bind.userNo))
              {
                continue;
              }
              record.memberId = bind.memberId;
              // BMI is set only when the member has a height. Otherwise record.bmi keeps whatever
              // toWeightRecordA3 produced.
              if ((member != null) && (member.height != 0.0D)) {
                double bmi = record.weight / (member.height / 100.0D * (member.height / 100.0D));

                bmi = DataMapper.roundToTwoDecimals(bmi).doubleValue();

                record.bmi = DataMapper.roundToTwoDecimals(bmi);
              }

              DbManager.getInstance(this.manager.context).replaceObject(record);
              SyncPayload payload = new SyncPayload();
              payload.weight = record;
              payload.key = 6;
              this.manager.commandQueue.recycle(payload);
              this.manager.syncThread.interrupt();
              this.manager.updateWeightStats(record, 0);

              continue;
            }if (bind.bindStyle == 2)
            {
              continue;
            }if (bind.bindStyle == 3) {
              record.accountId = bind.accountId;
              record.memberId = bind.memberId;
              if (this.manager.accountId.equals(bind.accountId))
              {
                DbManager.getInstance(this.manager.context).replaceObject(record);
                this.manager.updateWeightStats(record, 0);
              }
              SyncPayload payload = new SyncPayload();
              payload.weight = record;
              payload.key = 6;
              this.manager.commandQueue.recycle(payload);
              this.manager.syncThread.interrupt();

            }

          }

          if (this.manager.listener != null) {
            this.manager.listener.onStatus(1);
          }
          // Here the fitness write runs once after the loop, not per binding, using the record as
          // the last binding left it.
          if ((this.manager.fitClient != null) && 
            (this.manager.fitClient.b())) {
            long startTime = DateUtils.getStartTime(System.currentTimeMillis());
            long endTime = DateUtils.getEndTime(System.currentTimeMillis());
            DataSet weightDataSet = DataSet.a(new com.google.android.gms.fitness.data.b()
              .a(this.manager.context)
              .a(DataType.w)
              .a("Transtek - weight")
              .a(0)
              .a());

            DataPoint dataPoint = weightDataSet.a().a(startTime, endTime, TimeUnit.MILLISECONDS);

            dataPoint.a(Field.l_2).a(
              (float)record.weight);
            weightDataSet.a(dataPoint);

            Status status = (Status)com.google.android.gms.fitness.c.p
              .a(this.manager.fitClient, weightDataSet).a(1L, TimeUnit.MINUTES);
            if (status.e()) {
              Log.e("GOOGLE FIT", "Data insert was successful");
            } else {
              Log.e("GOOGLE FIT", "Data insert was fail");
            }

          }

        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  public void onDeviceInfo(String macAddress, String deviceInfo)
  {
    // Forwards to listener.onResult with deviceInfo as the first argument and macAddress as the
    // second. The listener is not null-checked here.
    this.manager.listener.onResult(deviceInfo, macAddress);
  }

  @Override
  public void onSleepInfoList(List list)
  {
    LogUtil.logError(3, "Receive SleepInfo For A4");
    // Needs a non-empty list and a logged-in account. The device id of the first entry stands for
    // the whole batch.
    if ((list != null) && (list.size() > 0) && (this.manager.isLoggedIn()) && (this.manager.accountId != null) && (this.manager.accountId.length() != 0) && (!"".equals(this.manager.accountId))) {
      String deviceId = ((SleepInfo_A4)list.get(0)).getDeviceId();
      List deviceBindings = this.manager.queryBindingsByDevice(deviceId);
      String memberId = null;
      // Only the first binding's member is used. With no binding, memberId stays null and the
      // entries are still saved under the account.
      if ((deviceBindings != null) && (deviceBindings.size() > 0)) {
        DeviceBinding deviceBinding = (DeviceBinding)deviceBindings.get(0);
        memberId = deviceBinding.memberId;
      } else {
        LogUtil.logError(3, "deviceBinding is null");
      }

      List sleepInfoAList = new ArrayList();
      for (SleepInfo_A4 sleepInfo_A4 : (List<SleepInfo_A4>) list) {
        LogUtil.logError(3, "SleepInfo For A4 is" + sleepInfo_A4.toString());
        SleepInfoA4 infoA4 = DataMapper.toSleepInfo(sleepInfo_A4);
        infoA4.accountId = this.manager.accountId;
        infoA4.memberId = memberId;
        sleepInfoAList.add(infoA4);
      }
      try {
        // A failed batch write is printed, and processing continues, so the entries are still
        // queued and processed.
        DbManager.getInstance(LocalDataManager.getInstance().context).replaceList(sleepInfoAList);
      } catch (Exception e) {
        e.printStackTrace();
      }
      SyncPayload payload = new SyncPayload();
      // The sleep entries are converted to pedometer records and queued under key 3, the same key
      // the A4 pedometer list uses.
      payload.key = 3;

      List pedList = DataMapper.toPedometerRecords(sleepInfoAList);
      payload.pedometerRecordList = pedList;
      LocalDataManager.getInstance().commandQueue.recycle(payload);
      LocalDataManager.getInstance().syncThread.interrupt();
      this.manager.processSleepInfoA4(sleepInfoAList);
      // Status 4 reports a processed A4 batch. The listener is dereferenced without a null check.
      this.manager.listener.onStatus(4);
    }
  }

  @Override
  public void onPedometerDataList(List list, int type)
  {
    LogUtil.logError(3, "Receive PedometerData For A4");
    // Uses the same guard as the sleep list: a non-empty list and a logged-in account, with the
    // first entry's device id used to find the member.
    if ((list != null) && (list.size() > 0) && (this.manager.isLoggedIn()) && (this.manager.accountId != null) && (this.manager.accountId.length() != 0) && (!"".equals(this.manager.accountId))) {
      String deviceId = ((PedometerData)list.get(0)).getDeviceId();
      List deviceBindings = this.manager.queryBindingsByDevice(deviceId);
      String memberId = null;
      if ((deviceBindings != null) && (deviceBindings.size() > 0)) {
        DeviceBinding deviceBinding = (DeviceBinding)deviceBindings.get(0);
        memberId = deviceBinding.memberId;
        LogUtil.logError(3, "memberId is " + memberId);
      } else {
        LogUtil.logError(3, "deviceBinding is null");
      }

      List pedList = new ArrayList();
      for (PedometerData pedometerData : (List<PedometerData>) list) {
        LogUtil.logError(3, "PedometerData For A4 is " + pedometerData.toString());
        // Each reading becomes its own daily record, stamped with the current account and the
        // first binding's member, which may be null.
        PedometerRecord pedometerRecord = DataMapper.toDailyPedometerRecord(pedometerData);
        pedometerRecord.accountId = this.manager.accountId;
        pedometerRecord.memberId = memberId;
        pedList.add(pedometerRecord);
      }
      try {
        DbManager.getInstance(LocalDataManager.getInstance().context).replaceList(pedList);
      } catch (Exception e) {
        e.printStackTrace();
      }
      SyncPayload payload = new SyncPayload();
      payload.key = 3;
      // The payload gets its own copy of the list structure, so changes to pedList afterwards do
      // not change the queued list. The record objects themselves are shared.
      payload.pedometerRecordList = new ArrayList(pedList);
      LocalDataManager.getInstance().commandQueue.recycle(payload);
      LocalDataManager.getInstance().syncThread.interrupt();
      this.manager.processA4PedometerRecords(pedList, true);
      this.manager.listener.onStatus(4);
    }
  }

  @Override
  public void onDeviceState(String macAddress, String deviceInfo)
  {
    // Forwards to listener.onResult in the same argument order as onDeviceInfo, without a null
    // check.
    this.manager.listener.onResult(deviceInfo, macAddress);
  }

  @Override
  public void onDeviceMessage(String macAddress, String deviceInfo)
  {
    // Forwards device messages exactly as onDeviceState does.
    this.manager.listener.onResult(deviceInfo, macAddress);
  }
}
