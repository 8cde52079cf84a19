/*
 * Converts readings from the BLE bean classes into the app's record beans, and estimates body
 * composition from weight, height, age, sex and impedance. All methods are static and share no
 * state. Each record converter builds a new bean with an id from UuidUtils, except the two
 * sleep/pedometer cross-converters, which carry the source id over. Measurement dates come from
 * DateText.parseDate with mode 1, and fractional readings pass through roundToTwoDecimals. Every
 * calc method returns 0 for a sex other than 0 or 1.
 */
package com.calrovia.dp.util;

import com.calrovia.ble.bean.BloodPressureData;
import com.calrovia.ble.bean.HeightData;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.PedometerData;
import com.calrovia.ble.bean.WeightData_A2;
import com.calrovia.ble.bean.WeightData_A3;
import com.calrovia.config.UuidUtils;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.bean.SleepInfoA4;
import com.calrovia.dp.bean.WeightRecord;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DataMapper
{

    /**
     * Expects height in centimetres. An age of 10 or less returns 0, and so does a sex other than 0
     * or 1; otherwise the result is never below 5.
     */
    public static double calcBodyFat(double weight, double age, double height, int impedance, int sex)
    {
        double bf = 0f;
        if (age <= 10)
        {
            bf = 0f;
        } else
        {
            // Ages above 10 are shifted down by 10 before use, so an age of 30 enters the formulas
            // as 20 and a height of 175 becomes 1.75.
            age -= 10;
            height /= 100f;// 单位为m
            if (sex == 0)
            { // 男性计算公式
                // With a positive weight, an impedance of 0 makes one term negative infinity,
                // because double division does not throw, so either branch clamps to 5.
                bf = 60.3 - (486583 * height * height / weight) / age + (9.146 * weight / height / height / age)
                        - (height * (251.193 * height) / weight / impedance)
                        + 1625303f / age / age - 0.0139 * age + 0.05975 * impedance;
                if (bf < 5)
                {
                    bf = 5;
                }
            } else if (sex == 1)
            { // 女性计算公式
                bf = 57.621 - (186.422 * height * height / weight) - (382280 * height * height / weight / age)
                        + (128.005 * weight / height / age) - 0.0728 * weight / height + 7816.359 / height / age - 3.3330 * weight / height / height / impedance;
                if (bf < 5)
                {
                    bf = 5;
                }
            }
        }
        return bf;
    }

    /**
     * 计算水分
     */
    public static double calcBodyWater(double weight, double impedance, int sex)
    {
        double bw = 0;
        // An impedance of 0 returns 0 before sex is checked. Example with sex 0, weight 70 and
        // impedance 50: 66.5 - 33.25 - 0.13 = 33.12.
        if (impedance == 0)
        {
            return bw;
        }
        if (sex == 0)
        { // 男性
            bw = 0.95 * weight - 0.0095 * impedance * weight - 0.130;
        } else if (sex == 1)
        { // 女性
            bw = 1.13 + 0.914 * weight - 0.00914 * impedance * weight;
        }
        return bw;
    }

    /**
     * 计算肌肉
     */
    public static double calcMuscleMass(double weight, int sex)
    {
        double mm = 0;
        // A weight of 0 returns 0 at once. Nothing clamps the result, so sex 1 with a weight below
        // about 12.92 gives a negative value. Example with sex 0 and weight 70: 0.116 + 3.675 =
        // 3.791.
        if (weight == 0)
        {
            return mm;
        }
        if (sex == 0)
        { // 男性
            mm = 0.116 + 0.0525 * weight;
        } else if (sex == 1)
        { // 女性
            mm = -1.22 + 0.0944 * weight;
        }
        return mm;
    }

    /**
     * 计算骨量
     */
    public static double calcBoneMass(double weight, int age, double height, int sex)
    {
        // An age of 10 or less returns 0; otherwise, for sex 0 or 1, the result is never below 30.
        double bm = 0;
        if (age <= 10)
        {
            bm = 0;
        } else
        {
            // Height is divided by 100 and age is shifted down by 10 before either formula, so 170
            // and 40 become 1.7 and 30.
            height = height / 100;
            age -= 10;
            if (sex == 0)
            {
                bm = 30.849 + ((259672.5f * height * height) / weight) / age + (0.372 * age / height / weight)
                        - (height * 2.581 * weight / age);
                if (bm < 30)
                {
                    bm = 30; // 取大于30的值
                }
            } else if (sex == 1)
            {
                bm = 23.018 + ((201468.7 * height * height) / weight) / age + (421.543 / weight / height) + (height
                        * 160.445 / weight);
                if (bm < 30)
                {
                    bm = 30; // 取大于30的值
                }
            }
        }
        return bm;
    }

    /**
     * 根据身高、年龄、性别计算瘦体重
     * 
     * @param weight
     *            公斤
     * @param age
     *            年龄
     * @param height
     *            厘米
     * @param sex
     *            MALE(0), FEMALE(1);
     */
    public static double calcLeanMass(double weight, int age, double height, int sex)
    {
        double lean = 0;
        if (sex == 0)
        {
            // Height, weight and age are used as passed. Unlike calcBodyFat and calcBoneMass,
            // height is not divided by 100, age is not shifted and no lower clamp applies.
            lean = -72.421 + 30.809 * height + 1.795 * weight - 2.444 * age;
        } else if (sex == 1)
        {
            lean = -40.135 + 25.669 * height + 6.067 * weight - 1.964 * age;
        }
        return lean;
    }

    /**
     * 根据生日计算年龄
     */
    public static int calculateAge(Date birthDay)
    {
        // Both dates are read through this one Calendar, using its default time zone. It is reset
        // to the birthday only after today's fields are taken, so the order of these reads
        // matters.
        Calendar cal = Calendar.getInstance();

        // A birthday later than now throws. A birthday equal to now passes and yields 0.
        if (cal.getTime().before(birthDay))
        {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        int age = yearNow - yearBirth;
        // The year difference drops by one when today's month is earlier than the birth month, or
        // is the same month with an earlier day. Example: birth month 6, day 15, checked 30 years
        // on in month 6 on day 14 gives 29; on day 15 it gives 30. A birthday on day 29 of month 2
        // counts only from month 3 in non-leap years.
        if (monthNow <= monthBirth)
        {
            if (monthNow == monthBirth)
            {
                if (dayOfMonthNow < dayOfMonthBirth)
                {
                    age--;
                }
            } else
            {
                age--;
            }
        }
        return age;
    }

    /**
     * 转换类型
     */
    public static LsDeviceInfo toDeviceInfo(Device device, DeviceBinding binding)
    {
        LsDeviceInfo info = null;
        // Only communication types 4, 5 and 6 produce an object. Any other type returns null
        // without reading binding, so binding may then be null.
        if (device.communicationType == 4 || device.communicationType == 5 || device.communicationType == 6)
        {
            info = new LsDeviceInfo();
            info.a(device.deviceType);
            info.c(binding.password);
            info.b(binding.broadcast);
            info.d(device.deviceName);
            info.e(device.id);
            info.f(device.sn);
            info.g(device.modelNum);
            info.h(device.softwareVersion);
            info.i(device.hardwareVersion);
        }
        return info;
    }

    /**
     * 血压数据转换
     */
    public static BPRecord toBPRecord(BloodPressureData data)
    {
        BPRecord record = new BPRecord();
        // The id comes from UuidUtils, not from the reading itself.
        record.id = UuidUtils.generateUuid();
        record.deviceId = data.j();
        record.deviceSn = data.a();
        // The same device value is parsed into measurementDate and also stored raw in utc below.
        record.measurementDate = DateText.parseDate(data.h(), 1);
        record.systolicPressure = data.b();
        record.diastolicPressure = data.c();
        record.heartRate = data.e();
        // Any text other than this exact upper-case phrase, null included, marks the heartbeat as
        // irregular.
        record.irregularHeartbeat = !"NO IRREGULAR PULSE DETECTED".equals(data.g());
        // Only the value 1 sets movementError; any other number leaves it false.
        record.movementError = data.d() == 1;
        record.utc = data.h();
        record.userNo = data.f();
        record.battery = data.i();
        return record;
    }

    public static HeightRecord toHeightRecord(HeightData data)
    {
        HeightRecord record = new HeightRecord();
        record.id = UuidUtils.generateUuid();
        record.deviceId = data.b();
        record.deviceSn = data.e();
        record.measurementDate = DateText.parseDate(data.a(), 1);
        record.utc = data.a();
        record.height = data.c();
        record.battery = data.d();
        return record;
    }

    public static PedometerRecord toPedometerRecord(PedometerData data)
    {
        PedometerRecord record = new PedometerRecord();
        record.id = UuidUtils.generateUuid();
        record.deviceId = data.c();
        record.deviceSn = data.a();
        record.measurementDate = DateText.parseDate(data.b(), 1);
        record.userNo = data.d();
        record.utc = data.b();

        record.runSteps = data.f();
        record.walkSteps = data.e();

        record.examount = roundToTwoDecimals(data.g());
        record.calories = roundToTwoDecimals(data.h());
        // Exercise time and distance are stored as strings through concatenation, while examount
        // and calories are rounded to two decimals.
        record.exerciseTime = data.i() + "";
        record.distance = data.j() + "";

        record.battery = data.k();
        record.sleepStatus = data.l() + "";
        // dataType 0 marks records built here; toDailyPedometerRecord uses 1 and
        // toPedometerRecords uses 2.
        record.dataType = 0;
        record.intensityLevel = data.m();
        return record;
    }

    public static SleepInfoA4 toSleepInfo(com.calrovia.ble.bean.SleepInfo_A4 info)
    {
        SleepInfoA4 sleepInfo = new SleepInfoA4();
        sleepInfo.id = UuidUtils.generateUuid();
        sleepInfo.deviceId = info.getDeviceId();
        // Unlike the other converters, the date is parsed from getDate while utc comes from a
        // separate getter, so the two need not agree.
        sleepInfo.measurementDate = DateText.parseDate(info.getDate(), 1);
        sleepInfo.sleepLevel = info.getSleepStatus();
        sleepInfo.utc = info.getUtc();
        return sleepInfo;
    }

    public static SleepInfoA4 toSleepInfoFromRecord(PedometerRecord record)
    {
        SleepInfoA4 sleepinfo = new SleepInfoA4();
        // The id is carried over, not regenerated, and intensityLevel becomes sleepLevel,
        // mirroring toPedometerRecords. utc is not copied.
        sleepinfo.id = record.id;
        sleepinfo.accountId = record.accountId;
        sleepinfo.memberId = record.memberId;
        sleepinfo.deviceId = record.deviceId;
        sleepinfo.measurementDate = record.measurementDate;
        sleepinfo.sleepLevel = record.intensityLevel;
        sleepinfo.deleted = record.deleted;
        sleepinfo.remark = record.remark;
        return sleepinfo;
    }

    public static WeightRecord toWeightRecordA2(WeightData_A2 data)
    {
        WeightRecord record = new WeightRecord();
        record.id = UuidUtils.generateUuid();
        record.deviceId = data.l();
        record.deviceSn = data.a();
        record.measurementDate = DateText.parseDate(data.k(), 1);
        // Only weight and the body-composition values are rounded; resistance and battery are
        // copied unchanged.
        record.weight = roundToTwoDecimals(data.n());
        record.utc = data.k();

        record.pbf = roundToTwoDecimals(data.f());
        record.resistance = data.o();

        record.bodyWater = roundToTwoDecimals(data.g());
        record.muscle = roundToTwoDecimals(data.h());
        record.bone = roundToTwoDecimals(data.i());

        record.battery = data.j();
        // created holds the conversion time, not the measurement time.
        record.created = new Date();
        return record;
    }

    public static WeightRecord toWeightRecordA3(WeightData_A3 data)
    {
        WeightRecord record = new WeightRecord();
        record.id = UuidUtils.generateUuid();
        record.deviceId = data.l();
        record.deviceSn = data.a();
        // Same mapping as the A2 variant, but date, weight, resistance and composition values come
        // from different getters of WeightData_A3.
        record.measurementDate = DateText.parseDate(data.c(), 1);
        record.weight = roundToTwoDecimals(data.b());
        record.utc = data.c();

        record.pbf = roundToTwoDecimals(data.g());
        record.resistance = data.d();
        record.bodyWater = roundToTwoDecimals(data.h());
        record.muscle = roundToTwoDecimals(data.i());
        record.bone = roundToTwoDecimals(data.j());

        record.battery = data.k();
        record.created = new Date();
        return record;
    }

    /**
     * 保留2位小数
     */
    public static Double roundToTwoDecimals(double data)
    {
        // new BigDecimal(double) keeps the exact binary value, so 2.675, stored slightly below
        // that, rounds to 2.67 and not 2.68. NaN or infinite input throws NumberFormatException.
        BigDecimal bd = new BigDecimal(data);
        BigDecimal rbd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return rbd.doubleValue();
    }

    /**
     * 转换为 PedometerRecord集合
     */
    public static List toPedometerRecords(List<SleepInfoA4> sleepInfos)
    {
        // Null or empty input returns null, not an empty list. The raw List holds PedometerRecord
        // elements.
        if (sleepInfos != null && sleepInfos.size() > 0)
        {
            List<PedometerRecord> records = new ArrayList<PedometerRecord>();
            for (SleepInfoA4 info : sleepInfos)
            {
                PedometerRecord record = new PedometerRecord();
                record.id=info.id;
                record.accountId=info.accountId;
                record.memberId=info.memberId;
                record.deviceId=info.deviceId;
                record.measurementDate=info.measurementDate;
                record.intensityLevel=info.sleepLevel;
                // dataType 2 tags records rebuilt from sleep data; toSleepInfoFromRecord reads
                // intensityLevel back as sleepLevel.
                record.dataType=2;
                record.deleted=info.deleted;
                record.remark=info.remark;
                records.add(record);
            }
            return records;
        }
        return null;
    }

    /**
     * 转换为日常数据 PedometerRecord
     */
    public static PedometerRecord toDailyPedometerRecord(PedometerData data)
    {
        PedometerRecord record = new PedometerRecord();
        record.id = UuidUtils.generateUuid();
        record.deviceId = data.c();
        record.deviceSn = data.a();
        record.measurementDate = DateText.parseDate(data.b(), 1);
        record.userNo = data.d();
        // Here utc holds the parsed date's epoch milliseconds as a string, whereas
        // toPedometerRecord stores the raw device value.
        record.utc = Long.toString(record.measurementDate.getTime());

        record.runSteps = data.f();
        record.walkSteps = data.e();

        record.examount = roundToTwoDecimals(data.g());
        record.calories = roundToTwoDecimals(data.h());
        record.exerciseTime = data.i() + "";
        record.distance = data.j() + "";

        record.battery = data.k();
        // Sleep status is fixed at "0" instead of the device value, and dataType 1 sets these
        // records apart.
        record.sleepStatus = 0 + "";
        record.dataType = 1;
        record.intensityLevel = data.m();
        return record;
    }
}
