/*
 * Orders weight, blood-pressure, pedometer, height and member-goal records newest first by
 * measurementDate, or by settingTime for goals, and breaks ties by ascending id.
 */
package com.calrovia.dp;

import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.bean.WeightRecord;

import java.util.Comparator;

class RecordComparator
  implements Comparator
{
  final LocalDataManager manager;

  RecordComparator(LocalDataManager mgr)
  {
    this.manager = mgr;
  }

  @Override
  public int compare(Object obj1, Object obj2)
  {
    // The type is matched by the simple class name of obj1 only, so both arguments must be the
    // same record type. Any other type compares as equal, returning 0.
    int result = -0;
    if (obj1.getClass().getSimpleName().equals("WeightRecord")) {
      WeightRecord record1 = (WeightRecord)obj1;
      WeightRecord record2 = (WeightRecord)obj2;
      // Equal dates fall back to id order, so records with the same timestamp still sort in a
      // fixed order.
      result = record1.measurementDate.compareTo(record2.measurementDate);
      if (result == 0) {
        result = record1.id.compareTo(record2.id);
      }
      else {
        // Negating the date comparison gives descending order. For example, a record from the 5th
        // compared with one from the 3rd yields a negative value, so the newer record sorts first.
        result = -result;
      }
    } else if (obj1.getClass().getSimpleName().equals("BPRecord")) {
      BPRecord record1 = (BPRecord)obj1;
      BPRecord record2 = (BPRecord)obj2;
      result = record1.measurementDate.compareTo(record2.measurementDate);
      if (result == 0) {
        result = record1.id.compareTo(record2.id);
      }
      else {
        result = -result;
      }
    } else if (obj1.getClass().getSimpleName().equals("PedometerRecord")) {
      PedometerRecord record1 = (PedometerRecord)obj1;
      PedometerRecord record2 = (PedometerRecord)obj2;
      result = record1.measurementDate.compareTo(record2.measurementDate);
      if (result == 0) {
        result = record1.id.compareTo(record2.id);
      }
      else {
        result = -result;
      }
    } else if (obj1.getClass().getSimpleName().equals("HeightRecord")) {
      HeightRecord record1 = (HeightRecord)obj1;
      HeightRecord record2 = (HeightRecord)obj2;
      result = record1.measurementDate.compareTo(record2.measurementDate);
      if (result == 0) {
        result = record1.id.compareTo(record2.id);
      }
      else {
        result = -result;
      }
    } else if (obj1.getClass().getSimpleName().equals("MemberGoal")) {
      MemberGoal record1 = (MemberGoal)obj1;
      MemberGoal record2 = (MemberGoal)obj2;
      // Goals are compared by settingTime instead of a measurement date, with the same negation
      // and id tie-break.
      result = record1.settingTime.compareTo(record2.settingTime);
      if (result == 0) {
        result = record1.id.compareTo(record2.id);
      }
      else {
        result = -result;
      }
    }
    return result;
  }
}
