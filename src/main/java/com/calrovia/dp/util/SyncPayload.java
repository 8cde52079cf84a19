/*
 * Carries the fields of one sync message exchanged with the server and converts it to and from
 * org.json objects. fromJson reads each known key, skips keys that are absent or JSON null, and
 * builds nested beans through the bean classes' static converters. toJsonObject2 walks the same
 * fields in reverse and writes the non-null ones under the same keys. Several fields use wire
 * names that differ from the field names: timestamp is ts, bpRecord is bpr, heightRecord is
 * heightDate and pedometerRecord is pdd. The two directions are not exact mirrors, because some
 * fields are only written and empty lists are handled differently on each side.
 */
package com.calrovia.dp.util;

import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.AccountBinding;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.Bmirecord;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.HealthAdvice;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.bean.SleepTime;
import com.calrovia.dp.bean.WeightRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncPayload {

    /**
     * Read with optInt, so a non-numeric value becomes 0. toJsonObject2 always writes it, even
     * when it is 0.
     */
    public int key;
    public Account account;
    public String sn;
    public String weightId;
    public Device device;
    public WeightRecord weight;
    /**
     * Travels under the key ts. toJsonObject2 always writes it, so a payload with no timestamp set
     * sends 0.
     */
    public long timestamp;
    public Member memberInfo;
    /**
     * Holds Member objects, exchanged under the key memberlist.
     */
    public List memberList;
    public String heightId;
    public String pddId;
    public String bpId;
    public SleepTime sleepTime;
    public String memberId;
    public String deviceSn;
    public String picture;
    /**
     * Written on every toJsonObject2 call but never read by fromJson, so it keeps its default of 0
     * on parsed payloads.
     */
    public int userNo;
    /**
     * DeviceBinding elements, exchanged under the key deviceUsers. Unlike the other lists,
     * fromJson sets it even when the incoming array is empty.
     */
    public List deviceBindings;
    public String deviceCode;
    /**
     * Wire key is isBinding. It is always written, so false is sent when it is unset.
     */
    public boolean binding;
    public String deviceId;
    public String url;
    /**
     * AccountBinding elements under the key accountBings. toJsonObject2 writes it only when it is
     * non-empty.
     */
    public List accountBindings;
    public String carrier;
    public BPRecord bpRecord;
    public HeightRecord heightRecord;
    public PedometerRecord pedometerRecord;
    public String weightUnit;
    public String heightUnit;
    public String bpUnit;
    public MemberGoal memberGoal;
    /**
     * Maps a fixed set of profile keys to typed values (String, Integer, Double, Boolean, or the
     * raw weightGoalOfExpireDate value) as fromJson builds them. toJsonObject2 copies every entry
     * into a JSONObject unchanged.
     */
    public Map memberProfile;
    /**
     * When filled by fromJson it holds only id and the three unit strings. It is exchanged under
     * accountProfileitem.
     */
    public HashMap accountProfile;

    /**
     * Each of these lists stays null when fromJson sees a missing, null or empty array.
     * toJsonObject2 writes any non-null list, even an empty one, so an empty list set in code is
     * sent as [].
     */
    public List deviceList;//保存服务器返回的设备列表
    public List weightList;//保存服务器返回的体重数据列表
    public List pedometerRecordList;//保存服务器返回的运动信息数据列表
    public List heightRecordList;//保存服务器返回的身高数据列表
    public List bpRecordList;//保存服务器返回的血压数据
    public List memberGoals;

    /**
     * These two lists are only serialized, as hadvsJA and bmis, and only when non-empty. fromJson
     * never fills them.
     */
    public List healthAdvices;
    public List bmiRecords;

    /**
     * Returns null for null input. Otherwise it returns a new payload in which every field whose
     * key is missing or JSON null keeps its Java default. Each key sets its own field, and the
     * nested beans are built by their classes' converters.
     */
    public static SyncPayload fromJson(JSONObject jsonObj) {
        if (jsonObj == null) return null;

        SyncPayload obj = new SyncPayload();
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // leaves key at 0.
        if (!jsonObj.isNull("key")) {
            obj.key = jsonObj.optInt("key");
        }

        if (!jsonObj.isNull("account")) {
            // optJSONObject returns null when the value is not an object, such as a string, so
            // account stays null instead of failing.
            JSONObject child = jsonObj.optJSONObject("account");
            if (child != null) {
                obj.account = Account.JsonObjecttoAccount(child);
            }
        }

        if (!jsonObj.isNull("sn")) {
            obj.sn = jsonObj.optString("sn");
        }

        if (!jsonObj.isNull("weightId")) {
            obj.weightId = jsonObj.optString("weightId");
        }

        if (!jsonObj.isNull("device")) {
            JSONObject child = jsonObj.optJSONObject("device");
            if (child != null) {
                obj.device = Device.JsonObjecttoDevice(child);
            }
        }

        if (!jsonObj.isNull("weight")) {
            JSONObject child = jsonObj.optJSONObject("weight");
            if (child != null) {
                obj.weight = WeightRecord.JsonObjecttoWeight(child);
            }
        }

        // Example: {"ts": 42} sets timestamp to 42L. A numeric string is coerced by optLong, and
        // anything else gives 0.
        if (!jsonObj.isNull("ts")) {
            obj.timestamp = jsonObj.optLong("ts");
        }

        if (!jsonObj.isNull("memberInfo")) {
            JSONObject child = jsonObj.optJSONObject("memberInfo");
            if (child != null) {
                obj.memberInfo = Member.JsonObjecttoMember(child);
            }
        }
        /*BPRecord*/
        if (!jsonObj.isNull("bpr")) {
            JSONObject child = jsonObj.optJSONObject("bpr");
            if (child != null) {
                obj.bpRecord = BPRecord.JsonObjecttoBPRecord(child);
            }
        }

        if (!jsonObj.isNull("heightDate")) {
            // Unlike its neighbours, this uses opt with a cast instead of optJSONObject, so the
            // value under heightDate must be a JSON object.
            JSONObject child = (JSONObject) jsonObj.opt("heightDate");
            if (child != null) {
                obj.heightRecord = HeightRecord.JsonObjecttoHeightRecord(child);
            }
        }

        if (!jsonObj.isNull("pdd")) {
            JSONObject child = (JSONObject) jsonObj.opt("pdd");
            if (child != null) {
                obj.pedometerRecord = PedometerRecord.JsonObjecttoPedometerRecord(child);
            }
        }
        if (!jsonObj.isNull("memberGoal")) {
            JSONObject child = jsonObj.optJSONObject("memberGoal");
            if (child != null) {
                obj.memberGoal = MemberGoal.JsonObjecttoMemberGoal(child);
            }
        }
        if (!jsonObj.isNull("sleepTime")) {
            JSONObject child = jsonObj.optJSONObject("sleepTime");
            if (child != null) {
                obj.sleepTime = SleepTime.jsonObjectToSleepTime(child);
            }
        }

        // Empty arrays are skipped, which leaves deviceList null rather than an empty list. Items
        // keep their array order.
        if (!jsonObj.isNull("devicelist")) {//解析服务器返回的设备列表数据
            JSONArray devArray = (JSONArray) jsonObj.opt("devicelist");

            if ((devArray != null) && devArray.length() != 0) {
                List deviceList = new ArrayList();
                for (int i = 0; i < devArray.length(); i++) {
                    JSONObject child = devArray.optJSONObject(i);
                    Device dev = Device.JsonObjecttoDevice(child);
                    deviceList.add(dev);
                }
                obj.deviceList = deviceList;
            }
        }

        if (!jsonObj.isNull("weightlist")) {//解析服务器返回的体重数据列表
            JSONArray weightArray = (JSONArray) jsonObj.opt("weightlist");
            if ((weightArray != null) && weightArray.length() != 0) {
                List weightList = new ArrayList();
                for (int i = 0; i < weightArray.length(); i++) {
                    JSONObject child = weightArray.optJSONObject(i);
                    WeightRecord weight = WeightRecord.JsonObjecttoWeight(child);
                    weightList.add(weight);
                }

                obj.weightList = weightList;
            }
        }
        // prlist holds PedometerRecord items, the list form of the single pdd object.
        if (!jsonObj.isNull("prlist")) {//解析服务器返回的运动信息列表
            JSONArray prArray = (JSONArray) jsonObj.opt("prlist");
            if ((prArray != null) && prArray.length() != 0) {
                List prList = new ArrayList();
                for (int i = 0; i < prArray.length(); i++) {
                    JSONObject child = prArray.optJSONObject(i);
                    PedometerRecord pr = PedometerRecord.JsonObjecttoPedometerRecord(child);
                    prList.add(pr);
                }

                obj.pedometerRecordList = prList;
            }
        }

        if (!jsonObj.isNull("heightlist")) {//解析服务器返回的 HeightReocrd 列表
            JSONArray heightArray = (JSONArray) jsonObj.opt("heightlist");
            if ((heightArray != null) && heightArray.length() != 0) {
                List heightList = new ArrayList();
                for (int i = 0; i < heightArray.length(); i++) {
                    JSONObject child = heightArray.optJSONObject(i);
                    HeightRecord heightRecord = HeightRecord.JsonObjecttoHeightRecord(child);
                    heightList.add(heightRecord);
                }
                obj.heightRecordList = heightList;
            }
        }
        // bplist yields BPRecord items. As with the other lists, an empty array leaves
        // bpRecordList null.
        if (!jsonObj.isNull("bplist")) {
            JSONArray bparray = (JSONArray) jsonObj.opt("bplist");
            if ((bparray != null) && bparray.length() != 0) {
                List bpList = new ArrayList();
                for (int i = 0; i < bparray.length(); i++) {
                    JSONObject child = bparray.optJSONObject(i);
                    BPRecord bpRecord = BPRecord.JsonObjecttoBPRecord(child);
                    bpList.add(bpRecord);
                }
                obj.bpRecordList = bpList;
            }

        }


        // Read without an isNull guard, and optString returns an empty string for a missing key.
        // So these three ids are not null after parsing a payload that lacks them, and
        // toJsonObject2 then writes them back as empty strings.
        obj.heightId = jsonObj.optString("heightId");
        obj.pddId = jsonObj.optString("pddId");
        obj.bpId = jsonObj.optString("bpId");

        if (!jsonObj.isNull("memberlist")) {//解析服务器返回的用户信息列表
            JSONArray memberArray = (JSONArray) jsonObj.opt("memberlist");
            if ((memberArray != null) && memberArray.length() != 0) {

                List memberList = new ArrayList();
                for (int i = 0; i < memberArray.length(); i++) {
                    JSONObject child = memberArray.optJSONObject(i);
                    Member member = Member.JsonObjecttoMember(child);
                    memberList.add(member);
                }
                obj.memberList = memberList;
            }
        }

        if (!jsonObj.isNull("memberGoals")) {//解析服务器返回的memeberGoal数据
            JSONArray memberGoalsA = (JSONArray) jsonObj.opt("memberGoals");
            if ((memberGoalsA != null) && memberGoalsA.length() != 0) {

                List memberGoalList = new ArrayList();
                for (int i = 0; i < memberGoalsA.length(); i++) {
                    JSONObject child = memberGoalsA.optJSONObject(i);
                    MemberGoal memberGoal = MemberGoal.JsonObjecttoMemberGoal(child);
                    memberGoalList.add(memberGoal);
                }
                obj.memberGoals = memberGoalList;
            }
        }

        // optString turns a non-string value into its text, so a number 12 under memberId becomes
        // "12".
        if (!jsonObj.isNull("memberId")) {
            obj.memberId = jsonObj.optString("memberId");
        }

        if (!jsonObj.isNull("deviceSn")) {
            obj.deviceSn = jsonObj.optString("deviceSn");
        }

        if (!jsonObj.isNull("picture")) {
            obj.picture = jsonObj.optString("picture");
        }

        if (!jsonObj.isNull("deviceCode")) {
            obj.deviceCode = jsonObj.optString("deviceCode");
        }

        // The list is built even when the array is empty, so deviceBindings becomes an empty list
        // rather than null. The value must be a JSON array.
        if (!jsonObj.isNull("deviceUsers")) {
            JSONArray deviceUsers = jsonObj.optJSONArray("deviceUsers");

            List userList = new ArrayList();
            for (int i = 0; i < deviceUsers.length(); i++) {
                JSONObject deviceUser = deviceUsers.optJSONObject(i);
                DeviceBinding dev = DeviceBinding.JsonObjecttoDevice(deviceUser);
                userList.add(dev);
            }
            obj.deviceBindings = userList;
        }

        // optBoolean accepts a boolean or the strings true or false, ignoring case. Any other
        // value gives false.
        if (!jsonObj.isNull("isBinding")) {
            obj.binding = jsonObj.optBoolean("isBinding");
        }

        if (!jsonObj.isNull("deviceId")) {
            obj.deviceId = jsonObj.optString("deviceId");
        }

        if (!jsonObj.isNull("url")) {
            obj.url = jsonObj.optString("url");
        }

        if (!jsonObj.isNull("carrier")) {
            obj.carrier = jsonObj.optString("carrier");
        }
        // The whole array is handed to AccountBinding's converter, which returns the finished
        // list, instead of being converted element by element here.
        if (!jsonObj.isNull("accountBings")) {
            JSONArray accountBings = (JSONArray) jsonObj.opt("accountBings");
            if ((accountBings != null) && accountBings.length() != 0) {
                List accountList = AccountBinding.JsonObjecttoAccountBinding(accountBings);
                obj.accountBindings = accountList;
            }
        }

        if (!jsonObj.isNull("weightUnit")) {
            obj.weightUnit = jsonObj.optString("weightUnit");
        }

        if (!jsonObj.isNull("heightUnit")) {
            obj.heightUnit = jsonObj.optString("heightUnit");
        }
        if (!jsonObj.isNull("bpUnit")) {
            obj.bpUnit = jsonObj.optString("bpUnit");
        }

        // Copies only id and the three unit keys, as strings. Any other key in the object is
        // dropped.
        if (!jsonObj.isNull("accountProfileitem")) {
            HashMap map = new HashMap();
            JSONObject obj_MemberProfile = jsonObj.optJSONObject("accountProfileitem");
            if (!obj_MemberProfile.isNull("id"))
                map.put("id", obj_MemberProfile.optString("id"));
            if (!obj_MemberProfile.isNull("heightUnit"))
                map.put("heightUnit", obj_MemberProfile.optString("heightUnit"));
            if (!obj_MemberProfile.isNull("bpUnit"))
                map.put("bpUnit", obj_MemberProfile.optString("bpUnit"));
            if (!obj_MemberProfile.isNull("weightUnit"))
                map.put("weightUnit", obj_MemberProfile.optString("weightUnit"));

            obj.accountProfile = map;
        }
        // Flattens the profile object into a map with a fixed key set and picks the Java type per
        // key: optInt for age, weekStart, weekTargetSteps and weekTargetDistance, optDouble for
        // measurements and most targets, optBoolean for the flags, and raw opt for
        // weightGoalOfExpireDate. Keys not listed here are dropped. Example: {"age": "30",
        // "waist": 80} gives age as Integer 30 and waist as Double 80.0.
        if (!jsonObj.isNull("memberProfile")) {
            HashMap map = new HashMap();
            JSONObject obj_MemberProfile = jsonObj.optJSONObject("memberProfile");
            if (!obj_MemberProfile.isNull("id"))
                map.put("id", obj_MemberProfile.optString("id"));
            if (!obj_MemberProfile.isNull("age"))
                map.put("age", obj_MemberProfile.optInt("age"));
            if (!obj_MemberProfile.isNull("weight"))
                map.put("weight", obj_MemberProfile.optDouble("weight"));
            if (!obj_MemberProfile.isNull("height"))
                map.put("height", obj_MemberProfile.optDouble("height"));
            if (!obj_MemberProfile.isNull("waist"))
                map.put("waist", obj_MemberProfile.optDouble("waist"));
            if (!obj_MemberProfile.isNull("pictureBytes"))
                map.put("pictureBytes", obj_MemberProfile.optString("pictureBytes"));
            if (!obj_MemberProfile.isNull("picture"))
                map.put("picture", obj_MemberProfile.optString("picture"));
            if (!obj_MemberProfile.isNull("pictureUrl"))
                map.put("pictureUrl", obj_MemberProfile.optString("pictureUrl"));
            if (!obj_MemberProfile.isNull("weightOfBirth"))
                map.put("weightOfBirth", obj_MemberProfile.optDouble("weightOfBirth"));
            if (!obj_MemberProfile.isNull("heightOfBirth"))
                map.put("heightOfBirth", obj_MemberProfile.optDouble("heightOfBirth"));
            if (!obj_MemberProfile.isNull("fatherHeight"))
                map.put("fatherHeight", obj_MemberProfile.optDouble("fatherHeight"));
            if (!obj_MemberProfile.isNull("motherHeight"))
                map.put("motherHeight", obj_MemberProfile.optDouble("motherHeight"));
            if (!obj_MemberProfile.isNull("enableWeightGoal"))
                map.put("enableWeightGoal", obj_MemberProfile.optBoolean("enableWeightGoal"));
            // pedometerGoal is read as a boolean, while weightGoal is read as a double.
            if (!obj_MemberProfile.isNull("pedometerGoal"))
                map.put("pedometerGoal", obj_MemberProfile.optBoolean("pedometerGoal"));
            if (!obj_MemberProfile.isNull("weightGoal"))
                map.put("weightGoal", obj_MemberProfile.optDouble("weightGoal"));
            if (!obj_MemberProfile.isNull("weightGoalOfExpireDate"))
                map.put("weightGoalOfExpireDate", obj_MemberProfile.opt("weightGoalOfExpireDate"));
            if (!obj_MemberProfile.isNull("enableBloodPressure"))
                map.put("enableBloodPressure", obj_MemberProfile.optBoolean("enableBloodPressure"));
            if (!obj_MemberProfile.isNull("enableWeight"))
                map.put("enableWeight", obj_MemberProfile.optBoolean("enableWeight"));
            if (!obj_MemberProfile.isNull("enableBodyFat"))
                map.put("enableBodyFat", obj_MemberProfile.optBoolean("enableBodyFat"));
            if (!obj_MemberProfile.isNull("enableChildWeight"))
                map.put("enableChildWeight", obj_MemberProfile.optBoolean("enableChildWeight"));
            if (!obj_MemberProfile.isNull("enableHeight"))
                map.put("enableHeight", obj_MemberProfile.optBoolean("enableHeight"));
            if (!obj_MemberProfile.isNull("weekStart"))
                map.put("weekStart", obj_MemberProfile.optInt("weekStart"));
            if (!obj_MemberProfile.isNull("weekTargetSteps"))
                map.put("weekTargetSteps", obj_MemberProfile.optInt("weekTargetSteps"));
            if (!obj_MemberProfile.isNull("weekTargetCalories"))
                map.put("weekTargetCalories", obj_MemberProfile.optDouble("weekTargetCalories"));
            if (!obj_MemberProfile.isNull("weekTargetDistance"))
                map.put("weekTargetDistance", obj_MemberProfile.optInt("weekTargetDistance"));
            if (!obj_MemberProfile.isNull("weekTargetExerciseAmount"))
                map.put("weekTargetExerciseAmount", obj_MemberProfile.optDouble("weekTargetExerciseAmount"));
            if (!obj_MemberProfile.isNull("weightUnit"))
                map.put("weightUnit", obj_MemberProfile.optString("weightUnit"));
            if (!obj_MemberProfile.isNull("athleteActivityLevel"))
                map.put("athleteActivityLevel", obj_MemberProfile.optDouble("athleteActivityLevel"));

            obj.memberProfile = map;
        }
        return obj;

    }

    /**
     * Builds a new JSONObject from the non-null fields, under the keys fromJson reads, plus
     * userNo, hadvsJA and bmis. key, ts, userNo and isBinding are always written. A JSONException
     * from any put is printed and makes the whole result null, so callers must handle a null
     * return.
     */
    public JSONObject toJsonObject2() {

        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("key", key);
            if (account != null) {
                obj.put("account", account.toJsonObject());
            }
            if (sn != null)
                obj.put("sn", sn);
            if (weightId != null) {
                obj.put("weightId", weightId);
            }

            if (device != null) {
                obj.put("device", device.toJsonObject());
            }

            if (weight != null) {
                obj.put("weight", weight.toJsonObject());
            }
            // Written unconditionally, so ts is sent as 0 when timestamp was never set.
            obj.put("ts", timestamp);

            if (memberInfo != null) {
                obj.put("memberInfo", memberInfo.toJsonObject());
            }

            if (bpRecord != null) {
                obj.put("bpr", bpRecord.toJsonObject());
            }
            if (heightRecord != null) {
                obj.put("heightDate", heightRecord.toJsonObject());
            }

            if (pedometerRecord != null) {
                obj.put("pdd", pedometerRecord.toJsonObject());
            }
            // A non-null list is written even when empty, producing [] under its key. Reading that
            // back with fromJson would leave the list null.
            if (deviceList != null) {
                JSONArray devArray = new JSONArray();
                // Every list loop here casts its elements to the bean type. An element of another
                // type throws ClassCastException, which escapes because only JSONException is
                // caught.
                for (int i = 0; i < deviceList.size(); i++) {
                    devArray.put(((Device) deviceList.get(i)).toJsonObject());
                }
                obj.put("devicelist", devArray);

            }

            if (weightList != null) {
                JSONArray weightArray = new JSONArray();
                for (int i = 0; i < weightList.size(); i++) {

                    weightArray.put(((WeightRecord) weightList.get(i)).toJsonObject());
                }

                obj.put("weightlist", weightArray);

            }
            if (pedometerRecordList != null) {
                JSONArray prArray = new JSONArray();
                for (int i = 0; i < pedometerRecordList.size(); i++) {
                    PedometerRecord pr = (PedometerRecord) pedometerRecordList.get(i);
                    prArray.put(pr.toJsonObject());

                }

                obj.put("prlist", prArray);

            }
            if (heightRecordList != null) {
                JSONArray heightArray = new JSONArray();
                for (int i = 0; i < heightRecordList.size(); i++) {
                    HeightRecord height_r = (HeightRecord) heightRecordList.get(i);
                    heightArray.put(height_r.toJsonObject());

                }

                obj.put("heightlist", heightArray);

            }
            if (bpRecordList != null) {
                JSONArray bpArray = new JSONArray();
                for (int i = 0; i < bpRecordList.size(); i++) {
                    BPRecord bp_r = (BPRecord) bpRecordList.get(i);
                    bpArray.put(bp_r.toJsonObject());

                }

                obj.put("bplist", bpArray);

            }

            if (deviceBindings != null) {
                JSONArray deviceUsers = new JSONArray();
                for (int i = 0; i < deviceBindings.size(); i++) {
                    deviceUsers.put(((DeviceBinding) deviceBindings.get(i)).toJsonObject());
                }
                obj.put("deviceUsers", deviceUsers);

            }

            if (heightId != null) {
                obj.put("heightId", heightId);
            }

            if (pddId != null) {
                obj.put("pddId", pddId);
            }
            if (bpId != null) {

                obj.put("bpId", bpId);
            }


            if (memberList != null) {

                JSONArray memeberArray = new JSONArray();
                for (int i = 0; i < memberList.size(); i++) {

                    memeberArray.put(((Member) memberList.get(i)).toJsonObject());
                }

                obj.put("memberlist", memeberArray);

            }

            if (memberId != null) {
                obj.put("memberId", memberId);
            }

            if (deviceSn != null) {
                obj.put("deviceSn", deviceSn);
            }

            if (picture != null) {
                obj.put("picture", picture);
            }

            obj.put("userNo", userNo);

            // Unlike the record lists, these two lists and accountBindings are written only when
            // non-empty, so an empty list sends no key at all.
            if (healthAdvices != null && healthAdvices.size() != 0) {

                JSONArray hAdvices = new JSONArray();

                for (int i = 0; i < healthAdvices.size(); i++) {
                    hAdvices.put(((HealthAdvice) healthAdvices.get(i)).toJsonObject());
                }

                obj.put("hadvsJA", hAdvices);
            }

            if (bmiRecords != null && bmiRecords.size() != 0) {

                JSONArray bmis = new JSONArray();

                for (int i = 0; i < bmiRecords.size(); i++) {
                    bmis.put(((Bmirecord) bmiRecords.get(i)).toJsonObject());
                }

                obj.put("bmis", bmis);
            }

            if (deviceCode != null) {
                obj.put("deviceCode", deviceCode);
            }
            obj.put("isBinding", binding);

            if (deviceId != null) {
                obj.put("deviceId", deviceId);
            }

            if (url != null) {
                obj.put("url", url);
            }

            if (carrier != null) {
                obj.put("carrier", carrier);
            }

            if (accountBindings != null && accountBindings.size() != 0) {
                JSONArray aBindings = new JSONArray();

                for (int i = 0; i < accountBindings.size(); i++) {
                    aBindings.put(((AccountBinding) accountBindings.get(i)).toJsonObject());
                }
                obj.put("accountBings", aBindings);
            }
            if (weightUnit != null) {
                obj.put("weightUnit", weightUnit);
            }

            if (heightUnit != null) {
                obj.put("heightUnit", heightUnit);
            }
            if (bpUnit != null) {
                obj.put("bpUnit", bpUnit);
            }
            if (memberGoal != null) {
                obj.put("memberGoal", memberGoal.toJsonObject());
            }
            if (memberGoals != null) {
                JSONArray memberGoalsA = new JSONArray();
                for (int i = 0; i < memberGoals.size(); i++) {
                    memberGoalsA.put(((MemberGoal) memberGoals.get(i)).toJsonObject());
                }
                obj.put("memberGoals", memberGoalsA);
            }
            if (sleepTime != null) {
                obj.put("sleepTime", sleepTime.toJsonObject());
            }

            // Entries are copied as stored. An entry holding a non-finite Double, such as the NaN
            // that optDouble yields for non-numeric input, makes put throw JSONException, so the
            // method returns null.
            if (memberProfile != null) {
                JSONObject obj_MemberProfile = new JSONObject();
                Set<String> keys = memberProfile.keySet();
                for (String s : keys) {
                    obj_MemberProfile.put(s, memberProfile.get(s));
                }

                obj.put("memberProfile", obj_MemberProfile);
            }

            if (accountProfile != null) {
                new JSONObject();
                Set<String> keys = accountProfile.keySet();
                for (String s : keys) {
                    Object value = accountProfile.get(s);
                    accountProfile.put(s, value);
                }

                obj.put("accountProfileitem", accountProfile);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            obj = null;
        }
        return obj;
    }

}
