/*
 * Holds one blood-pressure measurement and converts it between JSON, database cursor rows and
 * text. The two JSON readers treat absent keys differently. JsonObjecttoBPRecord fills every field
 * it reads with org.json defaults, while JsonObjecttoBPRecordWeb sets only keys that are present
 * and non-null. measurementDate goes through DateText with format 1 in each reader and in
 * toJsonObject, the same format BPRStat uses for its SQL bounds.
 */
package com.calrovia.dp.bean;

import android.database.Cursor;

import com.calrovia.dp.annotation.Column;
import com.calrovia.dp.util.DateText;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class BPRecord {

    @Column
    public String id; //记录ID
    public String accountId; //用户账号ID
    public String memberId; //用户成员ID
    public String deviceId; //设备ID
    public String deviceSn; //设备SN
    public Date measurementDate; //测量时间
    public int hourPeriod; // 小时
    public double systolicPressure; //收缩压
    public double diastolicPressure; //舒张压
    public double heartRate; //心跳
    public int bpstate;
    public int htstate;
    public boolean irregularHeartbeat; //心跳是否不规则
    public boolean movementError; //运动是否异常
    public int battery = 0; //电池
    public String remark; //备注
    public int deleted; //是否删除
    public long ts; //时间时间戳
    public String utc; //utc时区表示
    public int userNo;
    public int hadRead = 0; // 是否已读
    public int upload = 0; // 是否上传数据
    public int sate;//本地定义字段

    public BPRecord() {
    }

    /**
     * Sets only the fields it lists, so bpstate, htstate, battery, userNo, hadRead, upload and
     * sate keep their defaults. heartRate arrives as an int widened to double.
     */
    public BPRecord(String id, String accountId, String memberId,String deviceId,
                    String deviceSn, Date measurementDate, int hourPeriod,
                    double systolicPressure, double diastolicPressure,
                    int heartRate, boolean irregularHeartbeat,
                    boolean movementError, String remark, int deleted,
                    long ts, String utc, Date createTime, String helpContent) {
        super();
        this.id = id;
        this.accountId = accountId;
        this.memberId = memberId;
        this.deviceId = deviceId;
        this.deviceSn = deviceSn;
        this.measurementDate = measurementDate;
        this.hourPeriod = hourPeriod;
        this.systolicPressure = systolicPressure;
        this.diastolicPressure = diastolicPressure;
        this.heartRate = heartRate;
        this.irregularHeartbeat = irregularHeartbeat;
        this.movementError = movementError;
        this.remark = remark;
        this.deleted = deleted;
        this.ts = ts;
        this.utc = utc;

    }

    /***
     * 将JsonObject对象转化为血压对象
     *
     * @param jo
     * @return
     */
    public static BPRecord JsonObjecttoBPRecord(JSONObject jo) {
        // Missing keys fall back to org.json defaults: empty strings, 0 for integers, false for
        // booleans and NaN for doubles. A record without systolicPressure therefore carries NaN
        // into any sum it joins.
        BPRecord datum = new BPRecord();
        datum.id = jo.optString("id");
        datum.accountId = jo.optString("accountId");
        datum.memberId = jo.optString("memberId");
        datum.deviceId = jo.optString("deviceId");
        datum.deviceSn = jo.optString("deviceSn");
        // A missing date reaches DateText.parseDate as an empty string.
        datum.measurementDate = DateText.parseDate(
                jo.optString("measurementDate"), 1);
        datum.hourPeriod = jo.optInt("hourPeriod");
        datum.systolicPressure = jo.optDouble("systolicPressure");
        datum.diastolicPressure = jo.optDouble("diastolicPressure");
        datum.heartRate = jo.optDouble("heartRate");
        datum.bpstate=jo.optInt("bpstate");
        datum.htstate=jo.optInt("htstate");
        datum.irregularHeartbeat = jo.optBoolean("irregularHeartbeat");
        datum.movementError = jo.optBoolean("movementError");
        datum.remark = jo.optString("remark");
        datum.deleted = jo.optInt("deleted");
        datum.ts = jo.optLong("ts");
        datum.utc = jo.optString("utc");
        datum.userNo = jo.optInt("userNo");
        datum.remark = jo.optString("remark");
        datum.upload = jo.optInt("upload");
        datum.battery = jo.optInt("battery");
        // hadRead and sate are not read and keep their defaults.
        return datum;

    }

    public static BPRecord JsonObjecttoBPRecordWeb(JSONObject jo) {
        // A null object yields null rather than an empty record.
        if (jo == null) {
            return null;
        }
        BPRecord datum = new BPRecord();
        // isNull is true for both a missing key and a JSON null, so each such field keeps its Java
        // default: null for strings and the date, 0 for numbers and false for flags. ts, utc,
        // userNo and upload are never read here.
        if (!jo.isNull("id"))
            datum.id = jo.optString("id");
        if (!jo.isNull("accountId"))
            datum.accountId = jo.optString("accountId");
        if (!jo.isNull("memberId"))
            datum.memberId = jo.optString("memberId");
        if (!jo.isNull("deviceId"))
            datum.deviceId = jo.optString("deviceId");
        if (!jo.isNull("deviceSn"))
            datum.deviceSn = jo.optString("deviceSn");
        if (!jo.isNull("measurementDate"))
            datum.measurementDate = DateText.parseDate(
                    jo.optString("measurementDate"), 1);
        if (!jo.isNull("hourPeriod"))
            datum.hourPeriod = jo.optInt("hourPeriod");
        if (!jo.isNull("systolicPressure"))
            datum.systolicPressure = jo.optDouble("systolicPressure");
        if (!jo.isNull("diastolicPressure"))
            datum.diastolicPressure = jo.optDouble("diastolicPressure");
        if (!jo.isNull("heartRate"))
            datum.heartRate = jo.optDouble("heartRate");
        if (!jo.isNull("bpstate"))
            datum.bpstate=jo.optInt("bpstate");
        if (!jo.isNull("htstate"))
            datum.htstate=jo.optInt("htstate");
        if (!jo.isNull("irregularHeartbeat"))
            datum.irregularHeartbeat = jo.optBoolean("irregularHeartbeat");
        if (!jo.isNull("movementError"))
            datum.movementError = jo.optBoolean("movementError");
        if (!jo.isNull("battery"))
            datum.battery = jo.optInt("battery");
        if (!jo.isNull("remark"))
            datum.remark = jo.optString("remark");
        if (!jo.isNull("deleted"))
            datum.deleted = jo.optInt("deleted");
        return datum;

    }

    /**
     * Reads one row by column name, and the cursor must be on a row. heartRate is read with
     * getInt, so a stored 72.5 comes back as 72.0. upload is not read and stays 0.
     */
    public static BPRecord parse(Cursor cursor) {
        BPRecord bpRecord = new BPRecord();

        bpRecord.id = cursor.getString(cursor.getColumnIndex("id"));
        bpRecord.accountId = cursor.getString(cursor.getColumnIndex("accountId"));
        bpRecord.memberId = cursor.getString(cursor.getColumnIndex("memberId"));
        bpRecord.deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        bpRecord.deviceSn = cursor.getString(cursor.getColumnIndex("deviceSn"));
        bpRecord.measurementDate = DateText.parseDate(cursor.getString(cursor.getColumnIndex("measurementDate")), 1);
        bpRecord.hourPeriod = cursor.getInt(cursor.getColumnIndex("hourPeriod"));
        bpRecord.systolicPressure = cursor.getDouble(cursor.getColumnIndex("systolicPressure"));
        bpRecord.diastolicPressure = cursor.getDouble(cursor.getColumnIndex("diastolicPressure"));
        bpRecord.heartRate = cursor.getInt(cursor.getColumnIndex("heartRate"));
        bpRecord.bpstate=cursor.getInt(cursor.getColumnIndex("bpstate"));
        bpRecord.htstate=cursor.getInt(cursor.getColumnIndex("htstate"));
        // Flags are stored as integers, and any nonzero value reads as true.
        bpRecord.irregularHeartbeat = cursor.getInt(cursor.getColumnIndex("irregularHeartbeat")) == 0 ? false : true;
        bpRecord.movementError = cursor.getInt(cursor.getColumnIndex("movementError")) == 0 ? false : true;
        bpRecord.battery = cursor.getInt(cursor.getColumnIndex("battery"));
        bpRecord.remark = cursor.getString(cursor.getColumnIndex("remark"));
        bpRecord.deleted = cursor.getInt(cursor.getColumnIndex("deleted"));
        bpRecord.ts = cursor.getLong(cursor.getColumnIndex("ts"));
        bpRecord.utc = cursor.getString(cursor.getColumnIndex("utc"));
        bpRecord.userNo = cursor.getInt(cursor.getColumnIndex("userNo"));
        bpRecord.hadRead = cursor.getInt(cursor.getColumnIndex("hadRead"));
        bpRecord.sate = cursor.getInt(cursor.getColumnIndex("sate"));
        return bpRecord;
    }

    /**
     * Writes the keys JsonObjecttoBPRecord reads, but not hadRead or sate. org.json drops a key
     * whose value is null, so null strings are left out instead of written as JSON null. On
     * JSONException the result is null, so callers must check it.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("accountId", accountId);
            jsonObject.put("memberId", memberId);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("deviceSn", deviceSn);
            jsonObject.put("measurementDate", DateText.formatDate(measurementDate, 1));
            jsonObject.put("hourPeriod", hourPeriod);
            jsonObject.put("systolicPressure", systolicPressure);
            jsonObject.put("diastolicPressure", diastolicPressure);
            jsonObject.put("heartRate",heartRate );
            jsonObject.put("bpstate",bpstate );
            jsonObject.put("htstate",htstate );
            jsonObject.put("irregularHeartbeat", irregularHeartbeat);
            jsonObject.put("movementError", movementError);
            jsonObject.put("battery", battery);
            jsonObject.put("remark", remark);
            jsonObject.put("deleted", deleted);
            jsonObject.put("ts", ts);
            jsonObject.put("utc", utc);
            jsonObject.put("userNo", userNo);

            jsonObject.put("remark", remark);

            jsonObject.put("upload", upload);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        // measurementDate appears here in Date.toString form, not in the DateText format used for
        // storage and JSON.
        return "BPRecord [id=" + id + ", accountId=" + accountId + ", memberId=" + memberId + ", deviceId=" + deviceId
                + ", deviceSn=" + deviceSn + ", measurementDate=" + measurementDate + ", hourPeriod=" + hourPeriod
                + ", systolicPressure=" + systolicPressure + ", diastolicPressure=" + diastolicPressure
                + ", heartRate=" + heartRate + ", bpstate=" + bpstate + ", htstate=" + htstate
                + ", irregularHeartbeat=" + irregularHeartbeat + ", movementError=" + movementError + ", battery="
                + battery + ", remark=" + remark + ", deleted=" + deleted + ", ts=" + ts + ", utc=" + utc + ", userNo="
                + userNo + ", hadRead=" + hadRead + ", upload=" + upload + ", sate=" + sate + "]";
    }

}
