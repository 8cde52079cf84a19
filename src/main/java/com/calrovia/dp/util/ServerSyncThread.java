/*
 * Background worker that drains the SyncPayloadPool held by LocalDataManager and turns each
 * payload into one CloudApi request, chosen by its key. The run loop pauses for 30 s while there
 * is no network or accountStatus is nonzero, for 60 s while the queue is empty, and in 100 ms naps
 * while busy is 1. After obtaining a payload it stores it in current, sets busy to 1 and passes a
 * callback built from this; the callbacks read current and queue and reset busy, which lets the
 * next payload through. requestStop ends the loop, and run then calls reset on the supplied
 * EmptyTask. The parse helpers map server JSON arrays to bean lists.
 */
package com.calrovia.dp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.calrovia.api.CloudApi;
import com.calrovia.config.LogUtil;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.annotation.DbManager;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerSyncThread extends Thread {

	/**
	 * These initializers copy context, commandQueue and pendingAccount from the singleton once,
	 * when the thread object is built, so a later reassignment of those singleton fields is not
	 * seen here.
	 */
	public LocalDataManager app = LocalDataManager.getInstance();
	public Context context = app.context;
	public SyncPayloadPool queue = app.commandQueue;

	/**
	 * Callbacks read this to know which payload to hand back to queue, so it must not change while
	 * busy is 1.
	 */
	public SyncPayload current;// 来自队列的对象
	/**
	 * The value 1 means a request is in flight. It is volatile so that a write made on another
	 * thread is seen by the polling loop.
	 */
	public volatile int busy;// 工作忙的标志位
	/**
	 * Set by requestStop; run calls reset on it once the loop has ended and the in-flight wait is
	 * over.
	 */
	EmptyTask callback;
	String accessToken = app.pendingAccount;
	public volatile boolean running = true;

	/**
	 * Merges the "account" object onto the Account already stored through DbManager. If that query
	 * throws, the stack trace is printed and null is passed as the base. When profileitem is
	 * present, a second conversion is layered on the first result. Returns null when record or its
	 * account object is missing.
	 */
	Account parseAccount(JSONObject record) {
		Account result = null;

		if (record != null) {
			JSONObject info = record.optJSONObject("account");
			if (info != null && info.optString("id") != null) {

				Account account = null;

				try {
					account = (Account) DbManager.getInstance(context)
							.queryOne(Account.class, null, null);
				} catch (Exception e) {
					e.printStackTrace();
				}

				result = Account.JsonObjecttoAccountWeb(info, account);

				if (info.opt("profileitem") != null) {
					result = Account.JsonObjecttoAccountProfileitemWeb(info,
							result);
				}
			}
		}

		return result;
	}

	/**
	 * Reads account.accountBinding and returns null when the account object or the array is absent
	 * or empty.
	 */
	final List parseAccountBindings(JSONObject result) {
		List<AccountBinding> arrayOfAccountBinding = null;
		if ((result != null) && (result.optJSONObject("account") != null)
				&& (result.optJSONObject("account").optJSONArray("accountBinding") != null)
				&& (result.optJSONObject("account")
						.optJSONArray("accountBinding").length() != 0)) {
			arrayOfAccountBinding = AccountBinding
					.JsonObjecttoAccountBindingWeb(result.optJSONObject(
							"account").optJSONArray("accountBinding"));
		}

		return arrayOfAccountBinding;
	}

	final List parseBmiRecords(JSONObject result) {
		List<Bmirecord> arrayOfBmirecod = null;
		if ((result != null) && (result.optJSONArray("bmiRecords") != null)
				&& (result.optJSONArray("bmiRecords").length() != 0)) {
			JSONArray arrayOfJSONObject = result.optJSONArray("bmiRecords");
			arrayOfBmirecod = new ArrayList();
			for (int i = 0; i < arrayOfJSONObject.length(); i++) {
				arrayOfBmirecod.add(Bmirecord
						.JsonObjecttoBmirecordWeb(arrayOfJSONObject
								.optJSONObject(i)));
			}
		}

		return arrayOfBmirecod;
	}

	final List parseBpRecords(JSONObject result) {
		List<BPRecord> arrayOfBPRecord = null;
		if ((result != null) && (result.optJSONArray("bpRecords") != null)
				&& (result.optJSONArray("bpRecords").length() != 0)) {
			JSONArray arrayOfJSONObject = result.optJSONArray("bpRecords");
			arrayOfBPRecord = new ArrayList();
			for (int i = 0; i < arrayOfJSONObject.length(); i++) {
				arrayOfBPRecord.add(BPRecord
						.JsonObjecttoBPRecordWeb(arrayOfJSONObject
								.optJSONObject(i)));
			}
		}

		return arrayOfBPRecord;
	}

	/**
	 * Device ids are lowercased, as run does for ADD_DEVICE payloads, so ids keep one casing.
	 */
	final List parseDeviceBindings(JSONObject result) {
		List<DeviceBinding> arrayOfDeviceBinding = null;
		if ((result != null) && (result.optJSONArray("deviceBindings") != null)
				&& (result.optJSONArray("deviceBindings").length() != 0)) {
			JSONArray arrayOfJSONObject = result.optJSONArray("deviceBindings");
			arrayOfDeviceBinding = new ArrayList();
			for (int i = 0; i < arrayOfJSONObject.length(); i++) {
				DeviceBinding localDeviceBinding = DeviceBinding
						.JsonObjecttoDeviceWeb(arrayOfJSONObject
								.optJSONObject(i));
				localDeviceBinding.deviceId = localDeviceBinding.deviceId
						.toLowerCase();
				arrayOfDeviceBinding.add(localDeviceBinding);
			}
		}

		return arrayOfDeviceBinding;
	}

	/**
	 * Same lowercasing as parseDeviceBindings, applied to Device.id.
	 */
	final List parseDevices(JSONObject result) {
		List<Device> arrayOfDevice = null;
		if ((result != null) && (result.optJSONArray("devices") != null)
				&& (result.optJSONArray("devices").length() != 0)) {
			JSONArray arrayOfJSONObject = result.optJSONArray("devices");
			arrayOfDevice = new ArrayList();
			for (int i = 0; i < arrayOfJSONObject.length(); i++) {
				Device localDevice = Device
						.JsonObjecttoDeviceWeb(arrayOfJSONObject
								.optJSONObject(i));
				localDevice.id = localDevice.id.toLowerCase();
				arrayOfDevice.add(localDevice);
			}
		}

		return arrayOfDevice;
	}

	final List parseHealthAdvices(JSONObject result) {
		List<HealthAdvice> arrayOfHealthAdvice = null;
		if ((result != null) && (result.optJSONArray("healthAdvices") != null)
				&& (result.optJSONArray("healthAdvices").length() != 0)) {
			JSONArray arrayOfJSONObject = result.optJSONArray("healthAdvices");
			arrayOfHealthAdvice = new ArrayList();
			for (int i = 0; i < arrayOfJSONObject.length(); i++) {
				arrayOfHealthAdvice.add(HealthAdvice
						.JsonObjecttoHealthAdviceWeb(arrayOfJSONObject
								.optJSONObject(i)));
			}
		}

		return arrayOfHealthAdvice;
	}

	final List parseHeightRecords(JSONObject result) {
		List<HeightRecord> arrayOfHeightRecord = null;
		if ((result != null) && (result.optJSONArray("heightRecords") != null)
				&& (result.optJSONArray("heightRecords").length() != 0)) {
			JSONArray arrayOfJSONObject = result.optJSONArray("heightRecords");
			arrayOfHeightRecord = new ArrayList();
			for (int i = 0; i < arrayOfJSONObject.length(); i++) {
				arrayOfHeightRecord.add(HeightRecord
						.JsonObjecttoHeightRecordWeb(arrayOfJSONObject
								.optJSONObject(i)));
			}
		}

		return arrayOfHeightRecord;
	}

	/**
	 * Entries that JsonObjecttoMemberGoalWeb turns into null are skipped, so the list can be
	 * shorter than the array.
	 */
	final List parseMemberGoals(JSONObject result) {
		List<MemberGoal> arrayOfMemberGoal = null;
		if (result != null && result.optJSONArray("memberGoals") != null
				&& result.optJSONArray("memberGoals").length() != 0) {
			JSONArray arrayOfJSONObject = result.optJSONArray("memberGoals");

			arrayOfMemberGoal = new ArrayList();
			for (int i = 0; i < arrayOfJSONObject.length(); i++) {
				MemberGoal localMemberGoal = MemberGoal
						.JsonObjecttoMemberGoalWeb(arrayOfJSONObject
								.optJSONObject(i));

				if (localMemberGoal != null) {
					arrayOfMemberGoal.add(localMemberGoal);
				}
			}
		}

		return arrayOfMemberGoal;
	}

	/**
	 * The isNull test, together with optJSONArray, means a JSON null or a non-array value under
	 * "member" yields null.
	 */
	final List parseMembers(JSONObject result) {
		List<Member> arrayOfMember = null;
		if ((result != null) && (result.optJSONArray("member") != null)
				&& (!result.isNull("member"))
				&& (result.optJSONArray("member").length() != 0)) {
			JSONArray arrayOfJSONObject = result.optJSONArray("member");

			arrayOfMember = new ArrayList();
			for (int i = 0; i < arrayOfJSONObject.length(); i++)
				arrayOfMember.add(Member
						.JsonObjecttoMemberWeb(arrayOfJSONObject
								.optJSONObject(i)));
		}
		return arrayOfMember;
	}

	final List parsePedometerRecords(JSONObject result) throws JSONException {
		List<PedometerRecord> arrayOfPedometerRecord = null;
		if ((result != null)
				&& (result.optJSONArray("pedometerRecords") != null)
				&& (result.optJSONArray("pedometerRecords").length() != 0)) {
			JSONArray arrayOfJSONObject = result
					.optJSONArray("pedometerRecords");
			arrayOfPedometerRecord = new ArrayList();
			for (int i = 0; i < arrayOfJSONObject.length(); i++) {
				// getJSONObject throws JSONException for an entry that is not an object, and that
				// exception propagates to the caller. The other helpers use optJSONObject and pass
				// null to their converter instead.
				JSONObject localJSONObject = arrayOfJSONObject.getJSONObject(i);
				arrayOfPedometerRecord.add(PedometerRecord
						.JsonObjecttoPedometerRecordWeb(localJSONObject));
			}
		}
		return arrayOfPedometerRecord;
	}

	/**
	 * Reads entries from the memberGoals array and keeps those that jsonObjectToSleepTime turns
	 * into a non-null SleepTime. Returns null when result is null or that array is missing or
	 * empty.
	 */
	final List parseSleepTimes(JSONObject result) {
		List<SleepTime> arrayOfSleepTime = null;
		if (result != null) {
			JSONArray arrayOfJSONObject;
			if ((result != null) && (result.optJSONArray("memberGoals") != null)
					&& (result.optJSONArray("memberGoals").length() != 0)) {
				arrayOfJSONObject = result.optJSONArray("memberGoals");
			} else {
				return null;
			}
			arrayOfSleepTime = new ArrayList();
			for (int i = 0; i < arrayOfJSONObject.length(); i++) {
				SleepTime localSleepTime = SleepTime
						.jsonObjectToSleepTime(arrayOfJSONObject
								.optJSONObject(i));

				if (localSleepTime != null) {
					arrayOfSleepTime.add(localSleepTime);
				}
			}
		}

		return arrayOfSleepTime;
	}

	final List parseWeightRecords(JSONObject result) {
		List<WeightRecord> arrayOfWeightRecord = null;
		// The guard tests result.length(), the key count, so an empty weightRecords array yields
		// an empty list rather than null.
		if ((result != null) && (result.optJSONArray("weightRecords") != null)
				&& (result.length() != 0)) {
			JSONArray arrayOfJSONObject = result.optJSONArray("weightRecords");
			arrayOfWeightRecord = new ArrayList();
			for (int i = 0; i < arrayOfJSONObject.length(); i++) {
				arrayOfWeightRecord.add(WeightRecord
						.JsonObjecttoWeightWeb(arrayOfJSONObject
								.optJSONObject(i)));
			}
		}

		return arrayOfWeightRecord;
	}

	/**
	 * Type 0 is ConnectivityManager.TYPE_MOBILE, tested on the active network only.
	 */
	private boolean isMobileConnected() {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connMgr != null) {
			NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
			if ((activeInfo != null) && (activeInfo.getType() == 0))
				return true;
		}

		return false;
	}

	/**
	 * True if any network the manager reports is connected, active or not.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (NetworkInfo ni : info) {
					if (ni.isConnected()) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Type 1 is ConnectivityManager.TYPE_WIFI, tested on the active network only.
	 */
	private boolean isWifiConnected() {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connMgr != null) {
			NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
			if ((activeInfo != null) && (activeInfo.getType() == 1))
				return true;
		}

		return false;
	}

	public void requestStop(EmptyTask task) {
		// The callback is stored before running is cleared so that it is in place when run leaves
		// its loop.
		callback = task;
		running = false;// 停止线程

		// Cuts short any pending sleep. The catch blocks in run then continue, and the while test
		// sees running false.
		interrupt();
	}

	/**
	 * 线程的入口方法
	 */
	@Override
	public void run() {
		super.run();

		LogUtil.logError(Log.DEBUG, "ServerThread 线程正在运行");

		// The checks run in a fixed order: network, account status, queue size, busy. A payload is
		// therefore taken only while online, while accountStatus is 0 and while no request is
		// outstanding.
		while (running) {
			// The thread waits only when all three checks find no connection.
			if ((!isNetworkAvailable()) && (!isWifiConnected())
					&& (!isMobileConnected())) {

				LogUtil.logError(Log.DEBUG, "ServerThread 无网络 暂停工作");

				try {
					Thread.sleep(30000L);
					continue;
				} catch (InterruptedException e) {
					continue;
				}
			}

			if (app.accountStatus != 0) {
				try {
					Thread.sleep(30000L);
					continue;
				} catch (InterruptedException e) {
					continue;
				}
			}

			// There is no wake-up on enqueue here, so a newly queued payload waits for a later
			// pass.
			if (queue.size() == 0) {
				try {
					Thread.sleep(60000L);
					continue;
				} catch (InterruptedException e) {
					continue;
				}
			}
			// Waits, in short naps, until a callback resets busy to 0.
			if (this.busy == 1) {
				try {
					Thread.sleep(100L);
				} catch (InterruptedException e) {
				}
				continue;
			}

			// busy is set to 1 before dispatch so that the next pass waits in the 100 ms branch
			// until a callback resets it.
			if ((this.current = queue.size() > 0 ? queue.obtain() : null) != null) {
				LogUtil.logError(Log.DEBUG, "ServerThread :entry.key:"
						+ this.current.key);
				this.busy = 1;
				switch (this.current.key) {
				case 1:// 更新用户信息
					LogUtil.logError(Log.DEBUG, "UPDATE_MEMBER:更新患者信息");
					Member member = this.current.memberInfo;
					Object profileitem = this.current.memberProfile;
					// 只有成员信息时改用成员信息；两者都有时传 null
					if ((member != null) || (profileitem == null)) {
						if ((profileitem == null) && (member != null)) {
							profileitem = member;
						} else {
							if ((profileitem == null) && (member == null)) {
								LogUtil.logError(Log.DEBUG,
										"ServerThread : profileitem && memberInfo is null");
								// No callback will run for this payload, so busy has to be cleared
								// here or the loop would wait on it.
								this.busy = 0;
								continue;
							}
							profileitem = null;
						}
					}

					CloudApi.saveMember(context, profileitem,
							new StatusResponseCallback(this), true);

					break;
				case 2:// 下载数据
					LogUtil.logError(Log.DEBUG, "ServerThread:下载");
					// The payload's timestamp is passed unchanged to the download request.
					long timestamp = this.current.timestamp;
					CloudApi.downloadRecordsWithCallback(context, timestamp,
							new SyncResponseCallback(this), Boolean.valueOf(true));

					break;

				case 3:// 上传
					Account account1 = this.current.account;
					List memberBindings1 = this.current.memberList;
					List deviceList = this.current.deviceList;
					List deviceBindings1 = this.current.deviceBindings;
					List weightList = this.current.weightList;
					List pedometerList = this.current.pedometerRecordList;
					List bpRecordList = this.current.bpRecordList;
					List heightRecordList = this.current.heightRecordList;
					List bmiList = this.current.bmiRecords;
					List accountBindingList = this.current.accountBindings;
					List memberGoalList = this.current.memberGoals;
					// Sends every list from the payload in a single upload request, and one
					// callback covers the whole batch.
					CloudApi.uploadRecords(context, account1,
							accountBindingList, memberBindings1, deviceList,
							deviceBindings1, weightList, bpRecordList,
							heightRecordList, bmiList, pedometerList,
							memberGoalList, new ReportResponseCallback(this),
							true);
					break;
				case 4:// 保存设备
					LogUtil.logError(Log.DEBUG, "ServerThread : 保存设备");
					Device device2 = this.current.device;
					// Lowercases the id on the payload's own Device object before it is sent, in
					// line with parseDevices.
					device2.id = device2.id.toLowerCase();

					LogUtil.logError(Log.DEBUG, "ServerThread:ADD_DEVICE:"
							+ device2.toString());
					CloudApi.addDevice(context, device2,
							new DeviceSaveCallback(this), false);
					break;

				case 6:
					WeightRecord record3 = this.current.weight;

					CloudApi.saveWeightRecord(context, record3,
							new BodyUploadRetryCallback(this),
							false);
					break;

				case 7:
					String recordId1 = this.current.weightId;

					CloudApi.deleteWeightRecord(context, recordId1,
							new BodyDeleteCallback(this), false);

					break;

				case 8:
					BPRecord record1 = this.current.bpRecord;
					CloudApi.saveBpRecord(context, record1,
							new BloodPressureSaveCallback(this),
							false);

					break;

				case 9:
					HeightRecord record2 = this.current.heightRecord;
					// HeightSyncCallback hands this payload back only on a 500 status or a
					// transport failure.
					CloudApi.saveHeightRecord(context, record2,
							new HeightSyncCallback(this),
							false);

					break;

				case 10:
					PedometerRecord record4 = this.current.pedometerRecord;
					// PedometerSyncCallback follows the same rule: it hands the payload back on
					// 500 or on failure, and otherwise only clears busy.
					CloudApi.savePedometerRecord(context, record4,
							new PedometerSyncCallback(this),
							false);

					break;

				case 11:
					String recordId3 = this.current.heightId;
					// UpdateSyncCallback hands the payload back on 500 or on failure.
					CloudApi.deleteHeightRecord(context, recordId3,
							new UpdateSyncCallback(this),
							false);

					break;

				case 12:
					String recordId2 = this.current.bpId;
					// StringSyncCallback hands the payload back on 500 or on failure.
					CloudApi.deleteBpRecord(context, recordId2,
							new StringSyncCallback(this), false);

					break;

				case 38:// 删除患者
					LogUtil.logError(Log.DEBUG, "ServerThread:删除患者");
					String memberId = this.current.memberId;
					CloudApi.deleteMember(context, memberId,
							new BindingResponseCallback(this),
							false);

					break;

				case 42:// 绑定设备
					LogUtil.logError(Log.DEBUG, "ServerThread:绑定成员");
					CloudApi.bindMember(context,
							this.current.deviceBindings,
							new MemberBindCallback(this), false);
					break;

				case 43:// 解绑设备
					String deviceId = this.current.memberId;
					int bindType = this.current.userNo;
					String memberId5 = this.current.deviceId;
					// unbindMember receives current.deviceId as its first argument and
					// current.memberId after bindType, which is current.userNo.
					CloudApi.unbindMember(context, memberId5, bindType,
							deviceId, new MemberUnbindCallback(this),
							false);

					break;

				case 46:
					String bpUnit = this.current.bpUnit;
					String heightUnit = this.current.heightUnit;
					String weightUnit = this.current.weightUnit;
					// JsonSyncCallback checks responseCode inside the JSON body instead of the
					// HTTP status.
					CloudApi.changeAccountProfile(context, bpUnit, heightUnit,
							weightUnit, new JsonSyncCallback(this),
							true);

					break;

				case 47:// 保存目标数据
					MemberGoal memberGoal1 = this.current.memberGoal;
					SleepTime sleepTime1 = this.current.sleepTime;
					// The goal and the sleep time are sent independently. When both are present,
					// two requests are in flight under a single busy flag.
					if (memberGoal1 != null) {
						CloudApi.setMemberGoal(context, memberGoal1,
								new UploadResponseCallback(this),
								true);
					}
					// With neither goal nor sleep time present, nothing will reset busy, so it is
					// cleared here. With only a goal, busy stays 1 for UploadResponseCallback.
					if (sleepTime1 == null) {
						if (memberGoal1 == null)
							this.busy = 0;
						continue;
					}
					CloudApi.setSleepGoal(context, sleepTime1,
							new UploadRetryCallback(this), true);

					break;
				default:
					break;
				}
			}
		}

		long t = System.currentTimeMillis();
		// Spins without sleeping until a callback clears busy. After 3000 ms it forces busy to 0,
		// so shutdown never waits longer than that for the last request.
		while (busy == 1) {
			// 等待
			if (System.currentTimeMillis() - t > 3000) {
				busy = 0;
			}
		}

		// 退出前回调
		callback.reset();
	}

}
