/*
 * Holds one body-scale measurement and moves it between three forms: server JSON, a local database
 * row read through a Cursor, and JSON built from the object. JsonObjecttoWeightWeb and
 * JsonObjecttoWeight build records from JSON but treat absent keys differently, parse reads the
 * current Cursor row, and toJsonObject writes the fields back out. Dates pass through DateText
 * with format code 1 on both read and write, so both sides must keep the same code. No path covers
 * every field: only parse fills utc, and none of them sets state or created.
 */
package com.calrovia.dp.bean;

import android.database.Cursor;

import com.calrovia.dp.annotation.Column;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class WeightRecord {

    @Column
    public String id;// 数据库唯一标识
    
    /**
     * Filled only by parse from the utc column; neither JSON reader sets it and toJsonObject does
     * not write it.
     */
    public String utc;  //UTC

    public String accountId;   //用户id

    public String memberId; //用户成员id

    public String deviceId; //体脂计id

    public String deviceSn; //体脂计Sn
    
    public Date measurementDate; //测量时间

    public double weight;   // 体重

    public double bmi;  //BMI


    public double pbf; //脂肪

    public int wtstate; //体重检测状态

    public int pbfstate; //脂肪检测状态
    
    public double  resistance; //电阻

    public double  bodyWater; //水份

    public double  muscle; //肌肉

    public double  bone; //骨量

    public String remark; //备注

    public int deleted;    //0代表没有被删除，1代表被删除了

    /**
     * JsonObjecttoWeightWeb sets neither hadRead nor upload, and parse does not set upload, so
     * records from those paths keep these 0 defaults.
     */
    public int hadRead = 0;  //0表示未读，1表示已查看
    public int upload = 0;   //判断该数据是否上传,0表示没有上传，1表示已上传
    public Date created;
    public int state; //数据来源
    /**
     * The -1 default remains when JsonObjecttoWeightWeb finds battery absent or null, whereas
     * JsonObjecttoWeight turns an absent key into 0 through optInt.
     */
    public int battery = -1;  //电池电量

	/**
	 * Returns null for a null object; otherwise a field is assigned only when its key exists with
	 * a non-null value, so absent keys keep the field defaults, e.g. battery stays -1 and weight
	 * stays 0.0. hadRead, upload, utc, state and created are not read.
	 */
	public static WeightRecord JsonObjecttoWeightWeb(JSONObject json){
    	if(json == null)
    		return null;
    	WeightRecord weightRecord=new WeightRecord();
    	if(!json.isNull("id")){
    		weightRecord.id = json.optString("id");
    	}
    	if(!json.isNull("accountId")){
    		weightRecord.accountId = json.optString("accountId");
    	}
    	if(!json.isNull("memberId")){
    		weightRecord.memberId = json.optString("memberId");
    	}
    	if(!json.isNull("deviceId")){
    		weightRecord.deviceId = json.optString("deviceId");
    	}
    	if(!json.isNull("deviceSn")){
    		weightRecord.deviceSn = json.optString("deviceSn");
    	}
	
    	if(!json.isNull("measurementDate")){
    		weightRecord.measurementDate = com.calrovia.dp.util.DateText.parseDate(json.optString("measurementDate"), 1);
    	}
    	if(!json.isNull("weight")){
    		weightRecord.weight = json.optDouble("weight");
    	}
    	if(!json.isNull("bmi")){
    		weightRecord.bmi = json.optDouble("bmi");
    	}
    	if(!json.isNull("pbf")){
    		weightRecord.pbf = json.optDouble("pbf");
    	}
    	if(!json.isNull("wtstate")){
    		weightRecord.wtstate = json.optInt("wtstate");
    	}
    	if(!json.isNull("pbfstate")){
    		weightRecord.pbfstate = json.optInt("pbfstate");
    	}
    	if(!json.isNull("resistance")){
    		weightRecord.resistance = json.optDouble("resistance");
    	}
    	if(!json.isNull("bodyWater")){
    		weightRecord.bodyWater = json.optDouble("bodyWater");
    	}
    	if(!json.isNull("muscle")){
    		weightRecord.muscle = json.optDouble("muscle");
    	}
    	if(!json.isNull("bone")){
    		weightRecord.bone = json.optDouble("bone");
    	}
    	if(!json.isNull("remark")){
    		weightRecord.remark = json.optString("remark");
    	}
    	if(!json.isNull("deleted")){
    		weightRecord.deleted = json.optInt("deleted");
    	}
    	
    	if(!json.isNull("battery")){
    		weightRecord.battery = json.optInt("battery");
    	}
    	return weightRecord;
    }
	/**
	 * Assigns every field through the opt getters, so an absent key becomes an empty string for
	 * strings, NaN for doubles and 0 for ints; JSON without weight yields weight NaN, and battery
	 * becomes 0. accountId is read from the key account, while toJsonObject writes accountId.
	 */
	public static WeightRecord JsonObjecttoWeight(JSONObject json) {
		WeightRecord weightRecord=new WeightRecord();
		weightRecord.id = json.optString("id");
		weightRecord.accountId = json.optString("account");
		weightRecord.memberId = json.optString("memberId");
		weightRecord.deviceId = json.optString("deviceId");
		weightRecord.deviceSn = json.optString("deviceSn");
		weightRecord.measurementDate = com.calrovia.dp.util.DateText.parseDate(json.optString("measurementDate"), 1);
		weightRecord.weight = json.optDouble("weight");
		weightRecord.bmi = json.optDouble("bmi");
		weightRecord.pbf = json.optDouble("pbf");
		weightRecord.wtstate = json.optInt("wtstate");
		weightRecord.pbfstate = json.optInt("pbfstate");
		weightRecord.resistance = json.optDouble("resistance");
		weightRecord.bodyWater = json.optDouble("bodyWater");
		weightRecord.muscle = json.optDouble("muscle");
		weightRecord.bone = json.optDouble("bone");
		weightRecord.remark = json.optString("remark");
		weightRecord.deleted = json.optInt("deleted");
		weightRecord.hadRead = json.optInt("hadRead");
		weightRecord.upload = json.optInt("upload");
		weightRecord.battery = json.optInt("battery");
		return weightRecord;
	}

	/**
	 * Any JSONException from put discards the whole object and returns null; org.json raises it
	 * for NaN or infinite doubles, so a record made by JsonObjecttoWeight from JSON lacking weight
	 * serializes to null. put with a null value leaves the key out, so a null remark produces no
	 * remark key. utc, state and created are not written.
	 */
	public JSONObject toJsonObject() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("id",id);
			json.put("accountId",accountId);
			json.put("memberId",memberId);
			json.put("deviceId",deviceId);
			json.put("deviceSn",deviceSn);
			json.put("measurementDate",com.calrovia.dp.util.DateText.formatDate(measurementDate, 1));
			json.put("weight",weight);
			json.put("bmi",bmi);
			json.put("pbf",pbf);
			json.put("wtstate",wtstate);
			json.put("pbfstate",pbfstate);
			json.put("resistance",resistance);
			json.put("bodyWater",bodyWater);
			json.put("muscle",muscle);
			json.put("bone",bone);
			json.put("remark",remark);
			json.put("deleted",deleted);
			json.put("hadRead",hadRead);
			json.put("upload",upload);
			json.put("battery",battery);
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	/**
	 * Reads the row the cursor currently points at, so the caller must position it first, and
	 * every named column is expected in the projection. wtstate, pbfstate, upload, state and
	 * created are not read and keep their defaults.
	 */
	public static WeightRecord parse(Cursor c){

        WeightRecord WeightRecord = new WeightRecord();
		WeightRecord.id = c.getString(c.getColumnIndex("id"));
        WeightRecord.accountId = c.getString(c.getColumnIndex("accountId"));
        WeightRecord.memberId = c.getString(c.getColumnIndex("memberId"));
        WeightRecord.deviceId = c.getString(c.getColumnIndex("deviceId"));
        WeightRecord.deviceSn = c.getString(c.getColumnIndex("deviceSn"));
        WeightRecord.measurementDate = com.calrovia.dp.util.DateText.parseDate(c.getString(c.getColumnIndex("measurementDate")), 1);
		WeightRecord.weight = c.getDouble(c.getColumnIndex("weight"));
		WeightRecord.bmi =c.getDouble(c.getColumnIndex("bmi"));
		WeightRecord.pbf = c.getDouble(c.getColumnIndex("pbf"));
		// resistance is read as a double, so a stored 512.7 comes back as 512.7.
		WeightRecord.resistance = c.getDouble(c.getColumnIndex("resistance"));
		WeightRecord.bodyWater = c.getDouble(c.getColumnIndex("bodyWater"));
		WeightRecord.muscle = c.getDouble(c.getColumnIndex("muscle"));
		WeightRecord.bone = c.getDouble(c.getColumnIndex("bone"));
        WeightRecord.remark = c.getString(c.getColumnIndex("remark"));
        WeightRecord.deleted = c.getInt(c.getColumnIndex("deleted"));
        WeightRecord.utc = c.getString(c.getColumnIndex("utc"));
        WeightRecord.hadRead = c.getInt(c.getColumnIndex("hadRead"));
		WeightRecord.battery = c.getInt(c.getColumnIndex("battery"));
		return WeightRecord;
	}
	/**
	 * Prints utc, state and created too, which toJsonObject omits, so log output can show values
	 * that a JSON copy loses.
	 */
	@Override
	public String toString() {
		return "WeightRecord [id=" + id + ", accountId=" + accountId
				+ ", memberId=" + memberId + ", deviceId=" + deviceId
				+ ", deviceSn=" + deviceSn + ", measurementDate="
				+ measurementDate + ", weight=" + weight + ", bmi=" + bmi
				+ ", pbf=" + pbf + ", wtstate=" + wtstate + ", pbfstate="
				+ pbfstate + ", resistance=" + resistance + ", bodyWater="
				+ bodyWater + ", muscle=" + muscle + ", bone=" + bone
				+ ", remark=" + remark + ", deleted=" + deleted + ", utc=" + utc
				+ ", hadRead=" + hadRead + ", upload=" + upload + ", state="
				+ state + ", created=" + created + ", battery=" + battery + "]";
	}

	
}
