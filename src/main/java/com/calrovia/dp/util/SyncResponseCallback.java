/*
 * Applies a full download from the sync endpoint to the local database and then notifies the app
 * listener. onSuccess reads nextTs and the downloadFile object, then runs each owner parse method
 * in its own try block, so a failed parser only leaves its own list null. It then writes each list
 * through DbManager in a fixed order and fires onStatus with a distinct code after each kind.
 * Sleep times, device bindings, weight, blood pressure, height and pedometer data also trigger
 * follow-up work on owner.app. After a 200 reply the stored Account receives nextTs, and the paths
 * that reach the end reset owner.busy to 0.
 */
package com.calrovia.dp.util;

import com.calrovia.api.Callback;
import com.calrovia.dp.annotation.DbManager;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.DBSleepInfoDetail;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.bean.SleepTime;
import com.calrovia.config.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class SyncResponseCallback extends Callback {
    /**
     * The owning ServerSyncThread supplies the busy flag, current item, context and app that this
     * callback reads and updates.
     */
    final ServerSyncThread owner;
    SyncResponseCallback(final ServerSyncThread owner){
        this.owner = owner;
    }

    @Override
    public void onError(int code, String message) {
        // A transport-level error clears busy and reports error 3 to the listener. No data is
        // written and no timestamp is saved.
        super.onError(code, message);
        owner.busy = 0;
        owner.app.listener.onError(3);
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        // optLong gives 0 when nextTs is absent. That 0 is then what the profile and the stored
        // Account receive.
        Long nextTs = response.optLong("nextTs");

        // optJSONObject returns null when the key is missing. That null is passed unchanged to
        // every parser below.
        JSONObject downloadFile = response.optJSONObject("downloadFile");// 本次需要下载的原文件

        // A 500 status does not return here. It skips the else branch below, and the final
        // steps after it still run.
        if(statusCode == 500){
            owner.busy = 0;
            owner.app.listener.onError(3);
        } else if (statusCode == 200) {

            Account profile = null;
            try {
                profile = owner.parseAccount(downloadFile);
            } catch (RuntimeException e) {
                e.printStackTrace();
                LogUtil.logDebug(3,"JSONException:"+e.getMessage());
            }
            // A timestamp of 0 on the current item marks a first sync. Only then are a profile and
            // at least one member required.
            boolean isFirstSync = owner.current.timestamp == 0;

            // Returning here skips onError(2) and the nextTs save at the end, so the stored ts
            // stays as it was.
            if (isFirstSync && profile == null) {
                // 第一次同步，没有用户资料
                owner.busy = 0;
                owner.app.listener.onError(3);
                return;
            }

            // Each parser runs in its own try. A RuntimeException is printed and logged and leaves
            // that list null, and the save steps below treat null as nothing to write.
            List userBindings = null;
            try {
                userBindings = owner.parseAccountBindings(downloadFile);
            } catch (RuntimeException e) {
                e.printStackTrace();
                LogUtil.logDebug(3,"JSONException:"+e.getMessage());
            }

            List members = null;
            try {
                members = owner.parseMembers(downloadFile);
            } catch (RuntimeException e) {
                e.printStackTrace();
                LogUtil.logDebug(3,"JSONException:"+e.getMessage());
            }

            // For example, on a first sync whose members parse to an empty list, this returns with
            // error 3 even though a profile was found.
            if (isFirstSync && (members == null || members.size() == 0)) {
                // 第一次同步，成员信息必须有
                owner.busy = 0;
                owner.app.listener.onError(3);
                return;
            }

            List<MemberGoal> goals = null;
            try {
                goals = owner.parseMemberGoals(downloadFile);
            } catch (RuntimeException e) {
                e.printStackTrace();
                LogUtil.logDebug(3,"JSONException:"+e.getMessage());
            }

            // A failure in this parser is only printed, not logged.
            List<SleepTime> sleepTimes = null;
            try {
                sleepTimes = owner.parseSleepTimes(downloadFile);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            List devices = null;
            List<DeviceBinding> deviceBindings = null;
            try {
                devices = owner.parseDevices(downloadFile);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            try {
                deviceBindings = owner.parseDeviceBindings(downloadFile);
            } catch (RuntimeException e) {
                e.printStackTrace();
                LogUtil.logDebug(3, "JSONException:" + e.getMessage());
            }

            List weightRecords = null;
            try {
                weightRecords = owner.parseWeightRecords(downloadFile);

            } catch (RuntimeException e) {
                e.printStackTrace();
                LogUtil.logDebug(3, "JSONException:" + e.getMessage());
            }

            List bpRecords = null;
            try {
                bpRecords = owner.parseBpRecords(downloadFile);
            } catch (RuntimeException e) {
                e.printStackTrace();
                LogUtil.logDebug(3, "JSONException:" + e.getMessage());
            }

            List heightRecords = null;
            try {
                heightRecords = owner.parseHeightRecords(downloadFile);

            } catch (RuntimeException e) {
                e.printStackTrace();
                LogUtil.logDebug(3, "JSONException:" + e.getMessage());
            }

            List bmis = null;
            try {
                bmis = owner.parseBmiRecords(downloadFile);

            } catch (RuntimeException e) {
                e.printStackTrace();
                LogUtil.logDebug(3, "JSONException:" + e.getMessage());
            }

            // Unlike the other parsers, this try catches JSONException rather than
            // RuntimeException.
            List<PedometerRecord> records = null;
            try {
                records = owner.parsePedometerRecords(downloadFile);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.logDebug(3, "JSONException:" + e.getMessage());
            }

            List healthAdvices = null;
            try {
                healthAdvices = owner.parseHealthAdvices(downloadFile);
            } catch (RuntimeException e) {
                e.printStackTrace();
                LogUtil.logDebug(3, "JSONException:" + e.getMessage());
            }

            // Saves run in this fixed order. Each one sits in its own try, so a failed write does
            // not stop the steps after it.
            if (profile != null) {
                try {
                    // accountId is taken from the profile only when it is null or empty, so an
                    // existing id is kept.
                    if (owner.app.accountId == null || owner.app.accountId.equals("")) {
                        owner.app.accountId = profile.id;
                    }
                    // The profile gets nextTs before it is written, so the saved copy already
                    // carries the next sync point.
                    profile.ts = nextTs;
                    DbManager.getInstance(owner.context).replaceObject(profile);
                    if (owner.app.listener != null)
                        owner.app.listener.onStatus(5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // From here through the weight records, a list that is null or empty is skipped and
            // its onStatus code is not sent.
            if (userBindings != null && userBindings.size() != 0) {
                try {
                    DbManager.getInstance(owner.context).replaceList(userBindings);
                    if (owner.app.listener != null) {
                        owner.app.listener.onStatus(12);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logDebug(3, "JSONException:" + e.getMessage());
                }
            }

            if (members != null && members.size() != 0) {
                try {
                    DbManager.getInstance(owner.context).replaceList(members);
                    if (owner.app.listener != null) {
                        owner.app.listener.onStatus(6);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logDebug(3, "JSONException:" + e.getMessage());
                }
            }

            if (goals != null && goals.size() != 0) {
                try {
                    // Each downloaded goal is matched to a stored row by memberId, type, period
                    // and marTime. When a match exists, its id is copied onto the goal so
                    // replaceObject writes under that id.
                    for (MemberGoal g : goals) {
                        MemberGoal current;
                        current = (MemberGoal) DbManager.getInstance(owner.context).queryOne(MemberGoal.class, " memberId = ? and type = ? and  period = ? and marTime = ? ", new String[]{g.memberId, g.type + "",  g.period + "",g.marTime + ""});
                        if (current != null) {
                            g.id = current.id;
                        }
                        DbManager.getInstance(owner.context).replaceObject(g);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logDebug(3, "JSONException:" + e.getMessage());
                }
                // Status 16 sits outside the try, so it is sent even if saving a goal threw
                // partway through the loop.
                if (owner.app.listener != null) {
                    owner.app.listener.onStatus(16);
                }
            }

            if (sleepTimes != null && sleepTimes.size() != 0) {
                try {
                    // For each sleep time, the row is saved first. Then stored detail rows of
                    // category "1" for that member at the day start of marTime are deleted. The
                    // pedometer records between getDayStart and getDayEnd of that day are queried
                    // and re-run through processPedometerRecords with false.
                    for (SleepTime st : sleepTimes) {
                        DbManager.getInstance(owner.context).replaceObject(st);
                        String args[] = {st.memberId, Long.toString(DateUtils.getDayStart(st.marTime)), "1"};
                        DbManager.getInstance(owner.context).deleteRows(DBSleepInfoDetail.class, " memberId = ? and marTime = ? and category = ?", args);
                        List sleepInfos = owner.app.queryPedometerRecords(st.memberId, DateUtils.getDayStart(st.marTime), DateUtils.getDayEnd(st.marTime));
                        owner.app.processPedometerRecords(sleepInfos, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logDebug(3, "JSONException:" + e.getMessage());
                }
                // Sleep times report the same status code 16 as goals.
                if (owner.app.listener != null) {
                    owner.app.listener.onStatus(16);
                }
            }

            if (devices != null && devices.size() != 0) {
                try {
                    DbManager.getInstance(owner.context).replaceList(devices);
                    if (owner.app.listener != null) {
                        owner.app.listener.onStatus(13);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logDebug(3, "JSONException:" + e.getMessage());
                }
            }

            if (deviceBindings != null && deviceBindings.size() != 0) {
                try {
                    // Bindings are written to the database before each one is passed to
                    // bindDeviceToBle and then syncBindingToBle. An exception in either call skips
                    // the remaining bindings and status 14.
                    DbManager.getInstance(owner.context).replaceList(deviceBindings);

                    for (DeviceBinding db : deviceBindings) {
                        owner.app.bindDeviceToBle(db);
                        owner.app.syncBindingToBle(db);
                    }

                    if (owner.app.listener != null) {
                        owner.app.listener.onStatus(14);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logDebug(3, "JSONException:" + e.getMessage());
                }
            }

            if (weightRecords != null && weightRecords.size() != 0) {
                try {
                    DbManager.getInstance(owner.context).replaceList(weightRecords);
                    // The records are grouped by groupWeightRecordsByMember. refreshWeightStat
                    // runs once for each group's list, after the whole list has been saved.
                    Map<?, ?> groups = owner.app.groupWeightRecordsByMember(weightRecords);
                    for (Map.Entry<?, ?> group : groups.entrySet()) {
                        owner.app.refreshWeightStat((List) group.getValue());
                    }
                    if (owner.app.listener != null) {
                        owner.app.listener.onStatus(7);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logDebug(3, "JSONException:" + e.getMessage());
                }
            }


            // From here on only null is checked, so an empty list is still written and its status
            // code is still sent.
            if (bpRecords != null) {
                try {
                    DbManager.getInstance(owner.context).replaceList(bpRecords);
                    // As with weight, the records are saved first and then the stats are refreshed
                    // once per group from groupBPRecordsByMember.
                    Map<?, ?> groups = owner.app.groupBPRecordsByMember(bpRecords);
                    for (Map.Entry<?, ?> group : groups.entrySet()) {
                        owner.app.refreshBprStat((List) group.getValue());
                    }
                    if (owner.app.listener != null) {
                        owner.app.listener.onStatus(8);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logDebug(3, "JSONException:" + e.getMessage());
                }
            }

            if (heightRecords != null) {
                try {
                    DbManager.getInstance(owner.context).replaceList(heightRecords);
                    // Height records follow the same save, group and refresh steps, reporting
                    // status 9.
                    Map<?, ?> groups = owner.app.groupHeightRecordsByMember(heightRecords);
                    for (Map.Entry<?, ?> group : groups.entrySet()) {
                        owner.app.refreshHeightStat((List) group.getValue());
                    }
                    if (owner.app.listener != null) {
                        owner.app.listener.onStatus(9);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logDebug(3, "JSONException:" + e.getMessage());
                }
            }


            if (bmis != null) {
                try {
                    DbManager.getInstance(owner.context).replaceList(bmis);
                    if (owner.app.listener != null) {
                        owner.app.listener.onStatus(15);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logDebug(3, "JSONException:" + e.getMessage());
                }
            }

            if (healthAdvices != null) {
                try {
                    DbManager.getInstance(owner.context).replaceList(healthAdvices);
                    if (owner.app.listener != null) {
                        owner.app.listener.onStatus(11);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logDebug(3, "JSONException:" + e.getMessage());
                }
            }

            if (records != null) {

                List<PedometerRecord> sleepDetails = new ArrayList<PedometerRecord>();
                List<PedometerRecord> pedometerDetails = new ArrayList<PedometerRecord>();
                List dailySleepInfos = new ArrayList();
                try {
                    // Each record is routed by dataType: 0 goes to sleepDetails, 1 goes to
                    // pedometerDetails, and any other value is converted by
                    // DataMapper.toSleepInfoFromRecord into dailySleepInfos. For example, three
                    // records of types 0, 1 and 2 put one entry in each list.
                    for (PedometerRecord r : records) {
                        if (r.dataType == 0) {
                            sleepDetails.add(r);
                        } else if (r.dataType == 1) {
                            pedometerDetails.add(r);
                        } else {
                            Object info = DataMapper.toSleepInfoFromRecord(r);
                            dailySleepInfos.add(info);
                        }
                    }
                    DbManager.getInstance(owner.context).replaceList(sleepDetails);
                    DbManager.getInstance(owner.context).replaceList(pedometerDetails);
                    DbManager.getInstance(owner.context).replaceList(dailySleepInfos);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logDebug(3, "JSONException:" + e.getMessage());
                }

                // These calls sit after the try, so they run even if a write above failed. They
                // use whatever the three lists hold at that point, empty ones included.
                owner.app.processPedometerRecords(sleepDetails, false);
                owner.app.processA4PedometerRecords(pedometerDetails, false);
                owner.app.processSleepInfoA4(dailySleepInfos);

                if (owner.app.listener != null) {
                    owner.app.listener.onStatus(10);
                }
            }

        } else {
            // A status other than 200 or 500 reports error 3 and then continues to the final
            // steps.
            owner.app.listener.onError(3);
        }

        if (owner.current.timestamp == 0) {
            if (owner.app.listener != null) {
            }
        }
        // onError(2) is sent on every path that reaches this point: 500, 200 and other codes.
        // Where error 3 was sent, it comes after that.
        owner.app.listener.onError(2);

        //保存下一次同步的timestamp
        try {
            // After a 200 response, the first stored Account takes nextTs so the next request
            // continues from it. If no account is stored, ac is null and the resulting exception
            // is only logged.
            Account ac = (Account) DbManager.getInstance(owner.context).queryOne(Account.class, null, null);
            if (statusCode == 200) {
                ac.ts = nextTs;
                DbManager.getInstance(owner.context).replaceObject(ac);
            }
        } catch (Exception e) {
            LogUtil.logDebug(3, "JSONException:" + e.getMessage());
        }
        // busy is cleared last, after the listener calls and the timestamp save.
        owner.busy = 0;

    }

}
