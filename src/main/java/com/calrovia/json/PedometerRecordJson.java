/*
 * Converts a pedometer record to JSON. It uses the placeholder serial and current-time fallbacks
 * of the other record converters but copies the record's own deleted flag.
 */
package com.calrovia.json;

import com.calrovia.dp.bean.PedometerRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 计步数据转json
 */
public class PedometerRecordJson {
    public JSONObject toJson(PedometerRecord pedometerRecord) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("id", pedometerRecord.id);
            jsonObject.put("accountId", pedometerRecord.accountId);
            jsonObject.put("memberId", pedometerRecord.memberId);
            jsonObject.put("deviceId", pedometerRecord.deviceId);
            // Keeps deviceSn present with a fixed text when the record has none.
            jsonObject.put("deviceSn", pedometerRecord.deviceSn==null?"deviceSn is null":pedometerRecord.deviceSn);
            SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // A null date becomes the current time, in the "yyyy-MM-dd HH:mm:ss" pattern.
            jsonObject.put("measurementDate", pedometerRecord.measurementDate==null?dateFormat.format(new Date()):dateFormat.format(pedometerRecord.measurementDate));
            // The JSON key is "steps" though the source field is walkSteps; readers of this JSON
            // must use "steps".
            jsonObject.put("steps", pedometerRecord.walkSteps);
            jsonObject.put("calories", pedometerRecord.calories);
            jsonObject.put("distance", pedometerRecord.distance);
            jsonObject.put("exerciseTime", pedometerRecord.exerciseTime);
            jsonObject.put("battery", pedometerRecord.battery);
            jsonObject.put("sleepStatus", pedometerRecord.sleepStatus);
            jsonObject.put("dataType", 	pedometerRecord.dataType);
            jsonObject.put("intensityLevel", 	pedometerRecord.intensityLevel);
            jsonObject.put("examount", 	pedometerRecord.examount);
            jsonObject.put("remark", pedometerRecord.remark);
            // Copied from the record, whereas the blood-pressure and height converters always
            // write 0.
            jsonObject.put("deleted", 	pedometerRecord.deleted);
        } catch (Exception e) {
        }
        // A null record or any put failure is swallowed, returning the partial object.
        return jsonObject;
    }
}
