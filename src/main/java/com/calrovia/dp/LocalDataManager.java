/*
 * Keeps one signed-in account's health data on the device and turns each change into work for a
 * server sync thread and for the Bluetooth layer. A caller gets the shared instance and calls init
 * once with a Context. It then calls login or saveAccount, which selects a database named after
 * the username through DbManager, sets accountId, creates commandQueue and starts a
 * ServerSyncThread. Write methods store a row, put a keyed SyncPayload on commandQueue and
 * interrupt syncThread, and for bound devices also push member data through BleManager. Read
 * methods build SQL over the record, stat, goal and sleep tables, and the processing methods roll
 * raw step and sleep readings up into day, week and month rows.
 */
package com.calrovia.dp;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.c;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.calrovia.api.CloudApi;
import com.calrovia.api.ServerConfig;
import com.calrovia.json.ServerMessage;
import com.calrovia.ble.BleDataCallback;
import com.calrovia.ble.BleManager;
import com.calrovia.ble.bean.AlarmClock;
import com.calrovia.ble.bean.Gender;
import com.calrovia.ble.bean.HourSystem;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.PedometerUserInfo;
import com.calrovia.ble.bean.WeightUnit;
import com.calrovia.ble.bean.WeightUserInfo;
import com.calrovia.login.AccountLoginManager;
import com.calrovia.config.AppConfig;
import com.calrovia.config.ConfigPrefs;
import com.calrovia.config.DeviceListHandler;
import com.calrovia.config.LogUtil;
import com.calrovia.config.PedometerDataConverter;
import com.calrovia.config.ServerConfigHandler;
import com.calrovia.dp.annotation.DbManager;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.BPRStat;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.DBSleepInfoDetail;
import com.calrovia.dp.bean.DBStepInfoDetail;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.HeightStat;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.bean.PedometerForOneDay;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.bean.SleepInfoA4;
import com.calrovia.dp.bean.SleepTime;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.bean.WeightStat;
import com.calrovia.dp.debug.DebugLog;
import com.calrovia.dp.util.DataMapper;
import com.calrovia.dp.util.DateListener;
import com.calrovia.dp.util.DateUtils;
import com.calrovia.dp.util.DateText;
import com.calrovia.dp.util.ServerSyncThread;
import com.calrovia.dp.util.SyncPayload;
import com.calrovia.dp.util.SyncPayloadPool;
import com.calrovia.dp.util.Task;
import com.calrovia.dp.util.UploadListener;
import com.calrovia.dp.util.UuidGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * The lint suppression covers the many SimpleDateFormat objects built without a Locale. Most use
 * the pattern yyyy-MM-dd HH:mm:ss, whose text order matches time order, and the range queries
 * below compare measurementDate and settingTime as text for exactly that reason.
 */
@SuppressLint("SimpleDateFormat")
public class LocalDataManager {
	/**
	 * Created on the first getInstance call and shared afterwards; it cannot do any work until
	 * init has been given a Context.
	 */
	private static LocalDataManager instance = null;
	/**
	 * Set only by the first init call that gets a non-null Context. Every DbManager, file,
	 * receiver and service call in this class goes through it.
	 */
	public Context context;
	/**
	 * Callback kept by login; on the local path it receives onLoginResult(1, 0, 0) when the stored
	 * credentials match and (2, 0, 0) when they do not.
	 */
	DateListener loginCallback;
	/**
	 * When this is 2, login, saveAccount and runTask work against the local database alone; any
	 * other value routes them through loginManager. init resets it to 0.
	 */
	int loginState = 0;
	private DataServiceConnection serviceConnection;
	/**
	 * Becomes 1 only at the end of init, so a call that throws midway can be retried. init returns
	 * early once it is 1, and login and saveAccount refuse to run while it is 0.
	 */
	private int initialized = 0;
	@Deprecated
	private int deviceSyncState = 0;
	/**
	 * Starts at 2, becomes 1 after a local login or a local account creation, and runTask sets it
	 * back to 2. isLoggedIn treats every value other than 2 as signed in.
	 */
	public int accountStatus = 2;
	/**
	 * Any non-zero value makes isLoggedIn false, whatever accountStatus holds.
	 */
	public int disabled = 0;
	/**
	 * Gathers the actions added in registerActions, which then registers connectivityReceiver with
	 * this filter.
	 */
	private IntentFilter receiverFilter = new IntentFilter();
	/**
	 * Read only by uploadStepsToFit; while it is null, no step data goes out there.
	 */
	com.google.android.gms.common.api.j fitClient = null;
	BroadcastReceiver receiver = null;

	/**
	 * Callback kept by saveAccount. On the local path it gets start() once the account is stored,
	 * or finish() when that username's database already exists or storing fails.
	 */
	UploadListener accountCallback = null;
	/**
	 * Keeps what a login or account creation was started with (username and password, or account,
	 * devices and members) after the call returns; it is built with this manager.
	 */
	SessionData loginParams = new SessionData(this);

	/**
	 * Registered in registerActions for connectivity changes and for the four package-prefixed
	 * server actions.
	 */
	private BroadcastReceiver connectivityReceiver = new StatusReceiver(this);
	public int version = 0;
	/**
	 * Added to bleManager by resumeBleDevices, rebindBle and saveMemberGoal.
	 */
	BleDataCallback bleListener = new DeviceDataListener(this);
	/**
	 * Queue of SyncPayload items that syncThread is woken for. In this class key takes these
	 * values: 1 member profile, 2 cached-login timestamp, 4 device, 7 weight record delete, 11
	 * height record delete, 12 BPRecord delete, 42 binding save, 43 binding delete, 46 unit change
	 * and 47 goal or sleep time. login and saveAccount replace it with a fresh pool built with
	 * 1000.
	 */
	public SyncPayloadPool commandQueue;
	/**
	 * Id of the signed-in account. Most write methods, getMembers and getDevices refuse to run
	 * while it is null or empty; a cached login that finds no account sets it to "".
	 */
	public String accountId;
	public String pendingAccount;
	public List pendingList;
	/**
	 * Set through setListener.
	 */
	public StatusListener listener;
	/**
	 * Replaced by a newly started ServerSyncThread on each login or local account creation. The
	 * write methods call interrupt on it directly after queuing, so they need one of those calls
	 * to have run first.
	 */
	public ServerSyncThread syncThread;

	/**
	 * Set by initBle; resetBle, rebindBle and removeBle call it, so init must have run first.
	 */
	BleManager bleManager = null;
	/**
	 * Used for the remote login, account creation and logout paths; on the remote login path login
	 * returns false while it is null.
	 */
	AccountLoginManager loginManager = null;

	/**
	 * Returns the shared instance and creates it on the first call; init must still be called
	 * before anything else works.
	 */
	public static LocalDataManager getInstance() {
		if (instance == null) {
			instance = new LocalDataManager();
		}
		return instance;
	}

	/**
	 * Called once from init, between loadProperties and initBle; its body is empty.
	 */
	private void initEmpty() {
	}

	/**
	 * DatabaseUtils.sqlEscapeString wraps the text in single quotes and doubles any quote inside,
	 * so O'Brien becomes 'O''Brien' and can be pasted into the raw SQL below. String.valueOf turns
	 * null into the word null, so a null id matches the text 'null' rather than SQL NULL.
	 */
	private static String sqlString(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Signs in from data already on the device. It selects the database named after username,
	 * loads that Account, restores the account's saved payloads through loadTreatments, then
	 * queues a key-2 payload and starts a new sync thread. It returns true whether or not an
	 * account was found.
	 */
	boolean loginWithCachedAccount(String username, String password) {
		DbManager.getInstance(context).setDbName(username);
		Account account = null;
		try {
			// A failed query is only printed; account stays null and takes the branch that clears
			// accountId.
			account = (Account) DbManager.getInstance(context).queryOne(Account.class, "username='?'",
					new String[] { username });
		} catch (Exception e) {
			e.printStackTrace();
		}

		SyncPayload p = new SyncPayload();
		// The saved queue is restored before the key-2 payload below is queued, so that payload
		// comes after any restored ones.
		if (account != null) {
			accountId = account.id;
			loadTreatments(accountId);
			// The key-2 payload carries the account's ts value, or 0 when no account was found.
			p.timestamp = account.ts;
		}
		if (account == null) {
			accountId = "";
			p.timestamp = 0;
		}
		p.key = 2;
		this.commandQueue.recycle(p);
		this.syncThread = null;
		// A new thread is started on every call; the reference to any earlier thread is simply
		// dropped.
		this.syncThread = new ServerSyncThread();
		this.syncThread.start();
		return true;
	}

	/**
	 * Loads one member's stored weight statistic for the period around statDate. Category 1
	 * matches marTime at the day start, 2 at the week start and 3 at the month start; any other
	 * category searches marTime 0. If several rows match, the last one read wins, and a null
	 * cursor gives null.
	 */
	private WeightStat queryWeightStat(String memberId, long statDate, int category) {
		long marTime = 0;
		if (category == 1) {
			marTime = DateUtils.getDayStart(statDate);
		} else if (category == 2) {
			marTime = DateUtils.getWeekStart(statDate);
		}

		if (category == 3) {
			marTime = DateUtils.getMonthStart(statDate);
		}

		// Only memberId comes from outside, and it passes through sqlString; marTime and category
		// are numbers built here.
		String sql = "select * from " + WeightStat.class.getSimpleName()
				+ " where marTime = " + marTime
				+ " and category = " + category
				+ " and memberId =" + sqlString(memberId);
		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);
		WeightStat weightstat = null;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				weightstat = WeightStat.parse(cursor);
			}
			cursor.close();
			return weightstat;
		}

		return null;
	}

	/**
	 * Stores the detail with replaceObject and only prints a failure, so the week and month
	 * roll-ups that call it cannot tell whether the write happened.
	 */
	private void saveStepDetail(DBStepInfoDetail stepDetail) {
		try {
			DbManager.getInstance(context).replaceObject(stepDetail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when the database named after username holds an account with exactly this username and
	 * password. A query exception counts as false. Selecting that database is a side effect that
	 * later queries keep using.
	 */
	boolean checkLoginCredentials(String username, String password) {
		DbManager.getInstance(context).setDbName(username);
		try {
			Object account = DbManager.getInstance(context).queryOne(Account.class,
					"username = '?' and  password = '?' ",
					new String[] { username, password });
			if (account != null) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Same lookup as queryWeightStat, for BPRStat rows: category 1, 2 or 3 picks the day, week or
	 * month start of time as marTime, and the last matching row wins.
	 */
	private BPRStat queryBPRStat(String memberId, long time, int category) {
		long marTime = 0;
		if (category == 1) {
			marTime = DateUtils.getDayStart(time);
		} else if (category == 2) {
			marTime = DateUtils.getWeekStart(time);
		}

		if (category == 3) {
			marTime = DateUtils.getMonthStart(time);
		}

		String sql = "select * from " + BPRStat.class.getSimpleName() +
				" where marTime= " + marTime
				+ " and category= " + category
				+ " and memberId =" + sqlString(memberId)
				+ ";";
		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);
		BPRStat bprstat = null;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				bprstat = BPRStat.parse(cursor);
			}
			cursor.close();
			return bprstat;
		}

		return null;
	}

	/**
	 * Same check as checkLoginCredentials, but it first returns false for a null or empty username
	 * or password, so such values never reach the query or change the selected database.
	 */
	boolean verifyCredentials(String username, String password) {

		if (username == null || username.length() == 0 || username.equals("") || password == null
				|| password.length() == 0 || password.equals("")) {
			return false;
		}

		// Selecting the database happens before the query and stays in effect after a false
		// result.
		DbManager.getInstance(context).setDbName(username);
		Account account = null;
		try {
			account = (Account) DbManager.getInstance(context).queryOne(Account.class, " username = '?' and password = '?'",
					new String[] { username, password });
			if (account != null) {
				return true;
			}

			if (account == null) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}

	/**
	 * Same lookup as queryWeightStat, for HeightStat rows: category 1, 2 or 3 picks the day, week
	 * or month start of time as marTime, and the last matching row wins.
	 */
	private HeightStat queryHeightStat(String memberId, long time, int category) {
		long marTime = 0;
		if (category == 1) {
			marTime = DateUtils.getDayStart(time);
		} else if (category == 2) {
			marTime = DateUtils.getWeekStart(time);
		}

		if (category == 3) {
			marTime = DateUtils.getMonthStart(time);
		}

		String sql = "select * from " + HeightStat.class.getSimpleName()
				+ " where marTime = " + marTime
				+ " and category = " + category
				+ " and memberId =" + sqlString(memberId);
		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);
		HeightStat heightStat = null;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				heightStat = HeightStat.parse(cursor);
			}
			cursor.close();
			return heightStat;
		}

		return null;
	}

	/**
	 * Returns the member's non-deleted height records measured from start to end, oldest first;
	 * null for a null or empty memberId, and an empty list when the cursor is null.
	 */
	private List queryHeightRecords(String memberId, long start, long end) {

		if (memberId == null || memberId.length() == 0 || memberId.equals("")) {
			return null;
		}

		List list = new ArrayList();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// measurementDate is compared as yyyy-MM-dd HH:mm:ss text, so each bound is moved 1 ms
		// outward before the milliseconds are cut off. With start at 08:00:00.000 the lower bound
		// is > '07:59:59', which keeps rows stamped 08:00:00. With end at 08:59:59.999 the upper
		// bound is < '09:00:00', which keeps 08:59:59. A start of 0 is formatted as the epoch in
		// the local time zone.
		String sql = "SELECT * from " + HeightRecord.class.getSimpleName() +
				" where deleted = 0 and measurementDate > '"
				+ format.format(new Date((start != 0) ? start - 1 : 0)) + "' and measurementDate < '"
				+ format.format(new Date(end + 1)) + "' "
				+ (memberId == null ? "" : (" and memberId =" + sqlString(memberId))) + " order by measurementDate asc";

		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				list.add(HeightRecord.parse(cursor));
			}
			cursor.close();
		}
		return list;

	}
	/**
	 * Adds the system connectivity action and four actions built from the package name; for
	 * package p the data change action is p.server.datachange. connectivityReceiver is then
	 * registered for all of them with the context from init.
	 */
	private void registerActions() {
		this.receiverFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		String actionPrefix = this.context.getPackageName();
		this.receiverFilter.addAction(actionPrefix + ".server.datachange");
		this.receiverFilter.addAction(actionPrefix + ".server.loginStatus");
		this.receiverFilter.addAction(actionPrefix + ".server.signupStatus");
		this.receiverFilter.addAction(actionPrefix + ".server.logoutStatus");

		this.context.registerReceiver(this.connectivityReceiver, this.receiverFilter);
	}

	/**
	 * Rebuilds the BLE device list from the account's live bindings. The list is cleared, each
	 * binding is pushed with bindDeviceToBle and its member data with syncBindingToBle, and only
	 * then is bleListener added. It returns false without touching BLE when accountId is null; an
	 * empty accountId still goes ahead.
	 */
	final boolean resumeBleDevices() {
		DebugLog.log("启动蓝牙服务");
		if (this.accountId == null) {
			DebugLog.log("localData.accountId =null");
			return false;
		}

		// Cleared first so that devices whose bindings were deleted since the last run are not
		// carried over.
		this.bleManager.setDevices(new ArrayList());
		List<DeviceBinding> dbBindingList = DbManager.getInstance(context).queryList(DeviceBinding.class, " accountId = '?'  and deleted = ?",
				new String[] { this.accountId, "0" });

		if (dbBindingList != null && dbBindingList.size() != 0) {
			for (DeviceBinding b : dbBindingList) {
				bindDeviceToBle(b);
				// 个人信息也需要绑定同步给手表
				syncBindingToBle(b);
			}
		}

		this.bleManager.addListener(this.bleListener);
		return true;
	}

	/**
	 * Reads the app name and carrier into CloudApi, then parses the same config with
	 * ServerConfigHandler. Each server address replaces its static default only when the parsed
	 * value is non-null, so a config that leaves one out keeps the built-in value. Finally the
	 * config version and the name properties.xml are passed to CloudApi.getLatestConfigDefault.
	 */
	private void loadProperties() {
		AppConfig config = new AppConfig(this.context);
		CloudApi.appName = config.getAppName();
		CloudApi.carrier = config.getCarrier();

		ServerConfigHandler configSax = new ServerConfigHandler();
		config.parse(configSax);

		if (configSax.baseUrl != null) {
			ServerConfig.baseUrl = configSax.baseUrl;
		}

		if (configSax.appServer != null) {
			ServerMessage.appServerUrl = configSax.appServer;
		}

		if (configSax.wsServerUrl != null) {
			AccountLoginManager.WsserverURI = configSax.wsServerUrl;
		}

		if (configSax.wssServerUrl != null) {
			AccountLoginManager.WssserverURI = configSax.wssServerUrl;
		}

		CloudApi.getLatestConfigDefault(this.context, config.getVersion(), "properties.xml");
	}

	/**
	 * Initialises the BleManager singleton with the context and registers the device models parsed
	 * from AppConfig. init runs this before any login, so resumeBleDevices always finds the
	 * manager set up.
	 */
	private void initBle() {
		this.bleManager = BleManager.getInstance();
		this.bleManager.init(this.context);

		AppConfig config = new AppConfig(this.context);

		DeviceListHandler devicesSax = new DeviceListHandler();
		config.parse(devicesSax);
		// Logs how many device models the config listed.
		LogUtil.logError(3, "deviceList size is " + devicesSax.getModels().size());

		this.bleManager.addDevices(devicesSax.getModels());
		this.deviceSyncState = 3;
	}

	/**
	 * Starts the AccountLoginManager service and binds to it through a new DataServiceConnection.
	 * Flag 1 is Context.BIND_AUTO_CREATE, and because the service was also started it keeps
	 * running if the binding is later dropped.
	 */
	private void startBindService() {
		Intent intent = new Intent(this.context, AccountLoginManager.class);
		this.serviceConnection = new DataServiceConnection(this);
		this.context.startService(intent);
		this.context.bindService(intent, this.serviceConnection, 1);
	}

	/**
	 * Writes the payloads still in commandQueue to a private file named accountId plus
	 * treatment.out (account a1 gives a1treatment.out). The file holds one serialized String
	 * containing a JSON array of toJsonObject2 results, which loadTreatments reads back on the
	 * next cached login.
	 */
	final void saveTreatments() {
		try {
			FileOutputStream fos = this.context.openFileOutput(this.accountId + "treatment.out", 0);
			ObjectOutputStream oos = new ObjectOutputStream(fos);

			List timeTreatmentsLit = new ArrayList();

			// size is read once, so obtain is called exactly that many times even if the count
			// changes while the loop runs.
			int size = this.commandQueue.size();
			for (int i = 0; i < size; i++) {
				SyncPayload bean = this.commandQueue.obtain();
				timeTreatmentsLit.add(bean);
			}

			JSONArray array = new JSONArray();
			for (SyncPayload bean : (List<SyncPayload>) timeTreatmentsLit) {
				// Null entries are left out of the array rather than written as JSON null.
				if (bean != null) {
					array.put(bean.toJsonObject2());
				}
			}

			oos.writeObject(array.toString());
			oos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Disconnects every device and empties the BLE device list; runTask calls it first, before the
	 * session state changes.
	 */
	final void resetBle() {
		this.bleManager.disconnectAll();
		this.bleManager.setDevices(new ArrayList());
	}

	/**
	 * Looks up an account by id, but only while isLoggedIn is true; otherwise, or when the query
	 * throws, it returns null.
	 */
	final Account getAccountById(String accountId) {
		Account account = null;

		if (isLoggedIn()) {
			try {
				account = (Account) DbManager.getInstance(context).queryOne(Account.class, "id = '?'",
						new String[] { accountId });
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return account;
	}

	/**
	 * Restores the payloads saved by saveTreatments: it reads the serialized String, parses it as
	 * a JSON array and queues each entry with recycle in file order. A missing file or a failed
	 * parse only logs a debug line and leaves the queue as it was.
	 */
	private void loadTreatments(String accountId) {
		FileInputStream fis = null;
		try {
			fis = this.context.openFileInput(accountId + "treatment.out");
			ObjectInputStream ois = new ObjectInputStream(fis);

			String str = (String) ois.readObject();

			JSONArray array = new JSONArray(str);
			for (int i = 0; i < array.length(); i++) {
				SyncPayload p = SyncPayload.fromJson(array.getJSONObject(i));
				this.commandQueue.recycle(p);
			}

			// The file is deleted only after every entry has been queued, so the next cached login
			// does not queue the same payloads again. A failure partway through keeps the file,
			// while the entries queued before the failure stay queued.
			File originalFile = this.context.getFileStreamPath(accountId + "treatment.out");
			if (originalFile.exists()) {
				originalFile.delete();
			}
		} catch (Exception e) {
			DebugLog.log("返序列化文件不存在 或 反序列化失败");
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * True when a database named after username exists; a null or empty name gives false without
	 * asking DbManager.
	 */
	final boolean hasAccount(String username) {
		if (username == null || username.length() == 0 || username.equals("")) {
			return false;
		}
		return DbManager.getInstance(this.context).databaseExists(username);
	}

	/**
	 * Fetches one step detail by member, marTime and category, with the numbers passed as strings;
	 * null when there is no row or the query throws.
	 */
	public DBStepInfoDetail getStepDetail(String memberId, long marTime, int category) {
		DBStepInfoDetail dbStepInfoDetail = null;
		try {
			dbStepInfoDetail = (DBStepInfoDetail) DbManager.getInstance(context).queryOne(DBStepInfoDetail.class,
					"memberId = '?' and marTime = '?' and category ='?' ",
					new String[] { memberId, marTime + "", category + "" });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dbStepInfoDetail;
	}

	/**
	 * Returns a live (deleted = 0) member of the current account. It returns null when accountId
	 * or memberId is null or empty, when no row matches, or when the query throws.
	 */
	public Member getMember(String memberId) {
		Member member = null;
		if (this.accountId == null || this.accountId.length() == 0 ||// 账户id
				this.accountId.equals("") || memberId == null || memberId.length() == 0 || memberId.equals("")) {
			return null;
		}
		try {
			member = (Member) DbManager.getInstance(context).queryOne(Member.class, " accountId = '?' and id = '?' and deleted=?",
					new String[] { this.accountId, memberId, "0" });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return member;
	}

	/**
	 * Finds the goal in force at marTime. The inner select takes the largest marTime not later
	 * than the given one for the same member, type and period, and the outer select returns that
	 * row. For example, with goals stored at day D1 and day D3, a query for D2 returns the D1 goal
	 * and a query before D1 returns null. Deleted rows are not filtered out.
	 */
	public MemberGoal getMemberGoal(String memberId, long marTime, int type, int period) {
		if (memberId == null || memberId.length() == 0) {
			return null;
		}

		String sql = "select * from " + MemberGoal.class.getSimpleName()
				+ " where  memberId = " + sqlString(memberId)
				+ " and type = " + type
				+ " and period =" + period
				+ " and marTime = ( select max(marTime) from " + MemberGoal.class.getSimpleName()
				+ " where memberId = " + sqlString(memberId)
				+ " and type = " + type
				+ " and period =" + period
				+ " and marTime <= " + marTime
				+ ");";
		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);
		MemberGoal memberGoal = null;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				memberGoal = MemberGoal.parse(cursor);
			}
			cursor.close();
			return memberGoal;
		}
		return memberGoal;
	}

	/**
	 * Fetches the one-day step aggregate stored for a member at marTime; null when there is none
	 * or the query throws.
	 */
	public PedometerForOneDay getPedometerForOneDay(String memberId, long marTime) {
		PedometerForOneDay pedometerForOneDay = null;
		try {
			pedometerForOneDay = (PedometerForOneDay) DbManager.getInstance(context).queryOne(PedometerForOneDay.class,
					"memberId = '?' and marTime = '?'",
					new String[] { memberId, marTime + "" });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pedometerForOneDay;
	}

	/**
	 * Day statistics (category 1) for a member whose marTime falls between start and end, both
	 * ends included, oldest first. Rows that parse to null are skipped, and a null or empty
	 * memberId gives null instead of a list.
	 */
	public List queryWeightStatByCategory1(long start, long end, String memberId) {
		if (memberId == null || memberId.equals("") || memberId.length() == 0) {
			return null;
		}

		List weightstat = new ArrayList();

		String sql = "SELECT * from " + WeightStat.class.getSimpleName()
				+ " where "
				+ (memberId == null ? "" : "  memberId =" + sqlString(memberId) + " and ")
				+ "  category = " + 1
				+ " and (marTime >=  " + start
				+ " and marTime <= " + end + ")"
				+ " order by marTime asc";

		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				WeightStat weightStat1 = WeightStat.parse(cursor);
				if (weightStat1 != null) {
					weightstat.add(weightStat1);
				}
			}
			cursor.close();
		}

		return weightstat;
	}

	/**
	 * Sleep details of one category whose marTime falls between start and end, both included,
	 * oldest first; a null cursor gives an empty list. The roll-ups below read category 1 for days
	 * and category 2 for weeks and months.
	 */
	public List querySleepInfoDetailsRange(long start, long end, String memberId, int category) {
		List list = new ArrayList();
		String sql = "SELECT * from  " + DBSleepInfoDetail.class.getSimpleName()
				+ " where memberId = " + sqlString(memberId)
				+ " and category = " + category
				+ " and marTime >=  " + start
				+ " and marTime <= " + end
				+ " order by marTime asc";

		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				DBSleepInfoDetail dbSleepInfo = DBSleepInfoDetail.parse(cursor);
				list.add(dbSleepInfo);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Sleep details of one category stored at exactly this marTime; processPedometerRecords uses
	 * it to rebuild a day's summary.
	 */
	public List querySleepInfoDetailsByDay(long marTime, String memberId, int category) {
		List list = new ArrayList();
		String sql = "SELECT * from  " + DBSleepInfoDetail.class.getSimpleName()
				+ " where memberId = " + sqlString(memberId)
				+ " and marTime = " + marTime
				+ " and category = " + category;
		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				DBSleepInfoDetail dbSleepInfo = DBSleepInfoDetail.parse(cursor);
				list.add(dbSleepInfo);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Returns a page of the member's non-deleted weight records. A subquery that orders all weight
	 * records newest first is passed as the source, so each page follows newest-first order; how
	 * pageNo and pageSize turn into an offset is left to DbManager.queryPage. Any exception gives
	 * null.
	 */
	public List queryWeightRecordsPaged(String memberId, int pageNo, int pageSize) {
		try {
			String GROUP_BY = "(select * from " + WeightRecord.class.getSimpleName()
					+ " order by " + WeightRecord.class.getSimpleName() + ".measurementDate desc)";

			List list = DbManager.getInstance(context).queryPage(WeightRecord.class,
					GROUP_BY, pageNo, pageSize, " memberId = '?' and deleted = ?", new String[] { memberId, "0" });

			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns type 1 goals of one period as a series with no gaps from start to end. Period 1 has
	 * one entry per day (86400000 ms apart) and period 2 one per week (604800000 ms apart). Stored
	 * goals set between start and end are read oldest first; missing steps before and between them
	 * get filler goals whose value comes from getMemberGoal. After the last entry the series is
	 * extended to the day or week of end. Filler entries get fresh ids and are never saved; any
	 * other period returns only the stored rows.
	 */
	public List queryMemberGoals(String memberId, int period, long start, long end) {

		if (memberId != null && memberId.length() != 0 && !memberId.equals("")) {

		} else {
			return null;
		}

		List list = new ArrayList();
		// settingTime is compared as text in this pattern, which sorts in time order.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sql = "SELECT * from "
				+ MemberGoal.class.getSimpleName()
				+ " where deleted = 0 "
				+ " and period = " + period
				+ " and type = 1"
				+ " and settingTime >= '" + format.format(new Date((start == 0 ? 0 : start))) + "'"
				+ " and settingTime <= '" + format.format(new Date(end)) + "' "
				+ (memberId == null ? "" : (" and memberId =" + sqlString(memberId)))
				+ " order by settingTime asc";

		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				MemberGoal memberGoal = MemberGoal.parse(cursor);

				// When the first stored row is not on start's day, a filler for start's day goes
				// in first, carrying the goal in force then, or 0 if there was none.
				if (period == 1) {
					if (list.size() == 0 && memberGoal.marTime != DateUtils.getDayStart(start)) {
						MemberGoal memberGoal1 = getMemberGoal(memberId, DateUtils.getDayStart(start), 1, period);
						list.add(new MemberGoal(UuidGenerator.generate(), this.accountId, memberId, 1, period,
								DateText.formatDate(new Date(DateUtils.getDayStart(start)), 1),
								memberGoal1 == null ? 0 : memberGoal1.goal, DateUtils.getDayStart(start)));
					}

					// Fills whole days between the last entry and this row. Example: last entry at
					// day D and the row at D plus 3 days; the gap of 259200000 is more than
					// 86400000, so fillers for D+1 and D+2 are added, each with the goal in force
					// on its own day, and then the row itself. A row on the same day as the last
					// entry (gap 0) is added with no fillers.
					if (list.size() != 0) {
						if (memberGoal.marTime - ((MemberGoal) list.get(list.size() - 1)).marTime != 86400000L) {
							while (memberGoal.marTime - ((MemberGoal) list.get(list.size() - 1)).marTime > 86400000L) {
								MemberGoal memberGoal1 = getMemberGoal(memberId, 86400000L + ((MemberGoal) list.get(list.size() - 1)).marTime, 1, period);
								list.add(new MemberGoal(UuidGenerator.generate(), this.accountId, memberId, 1, period,
										DateText.formatDate(new Date(((MemberGoal) list.get(list.size() - 1)).marTime + 86400000L), 1),
										memberGoal1 == null ? 0 : memberGoal1.goal,
										((MemberGoal) list.get(list.size() - 1)).marTime + 86400000L));
							}
						}
					}
				}
				// Same filling as above, in whole weeks of 604800000 ms, starting from the week
				// start of start.
				if (period == 2) {
					if (list.size() == 0 && memberGoal.marTime != DateUtils.getWeekStart(start)) {
						MemberGoal memberGoal1 = getMemberGoal(memberId, DateUtils.getWeekStart(start), 1, period);
						list.add(new MemberGoal(UuidGenerator.generate(), this.accountId, memberId, 1, period,
								DateText.formatDate(new Date(DateUtils.getWeekStart(start)), 1),
								memberGoal1 == null ? 0 : memberGoal1.goal, DateUtils.getWeekStart(start)));
					}

					if (list.size() != 0) {
						if (memberGoal.marTime - ((MemberGoal) list.get(list.size() - 1)).marTime != 604800000L) {
							while (memberGoal.marTime - ((MemberGoal) list.get(list.size() - 1)).marTime > 604800000L) {
								MemberGoal memberGoal1 = getMemberGoal(memberId, 604800000L + ((MemberGoal) list.get(list.size() - 1)).marTime, 1, period);
								list.add(new MemberGoal(UuidGenerator.generate(), this.accountId, memberId, 1, period,
										DateText.formatDate(new Date(((MemberGoal) list.get(list.size() - 1)).marTime + 604800000L), 1),
										memberGoal1 == null ? 0 : memberGoal1.goal,
										((MemberGoal) list.get(list.size() - 1)).marTime + 604800000L));
							}
						}
					}
				}

				// Every stored row is kept, after any fillers that precede it.
				list.add(memberGoal);
			}
			cursor.close();
		}

		// Trailing fill for days. With no stored rows, DateUtils.daysBetween(start, end) sets the
		// count.
		if (period == 1) {
			if (list.size() == 0) {
				// 求日期差
				int days = DateUtils.daysBetween(start, end);
				// 第一条往后填充到现在
				for (int i = 0; i < days; i++) {
					// Each filler takes the goal in force on start's day, so with daysBetween
					// giving 3 there are three entries (start's day and the next two days) with
					// the same value.
					MemberGoal memberGoal1 = getMemberGoal(memberId, DateUtils.getDayStart(start), 1, period);
					list.add(new MemberGoal(UuidGenerator.generate(), this.accountId, memberId, 1, period,
							DateText.formatDate(new Date(DateUtils.getDayStart(start) + 86400000L * i), 1),
							memberGoal1 == null ? 0 : memberGoal1.goal,
							DateUtils.getDayStart(start) + 86400000L * i));
				}

			} else {
				// 最后一条往后填充到现在
				if (((MemberGoal) list.get(list.size() - 1)).marTime != DateUtils.getDayStart(end)) {
					// Carries the last entry forward one day at a time until it reaches the day of
					// end, copying its goal. Example: last entry at day D and end on D+2 adds D+1
					// and D+2 with the same goal.
					while (((MemberGoal) list.get(list.size() - 1)).marTime < DateUtils.getDayStart(end)) {
						list.add(new MemberGoal(UuidGenerator.generate(), this.accountId, memberId, 1, period,
								DateText.formatDate(new Date(((MemberGoal) list.get(list.size() - 1)).marTime + 86400000L), 1),
								((MemberGoal) list.get(list.size() - 1)).goal,
								((MemberGoal) list.get(list.size() - 1)).marTime + 86400000L));
					}
				}
			}
		} else if (period == 2) {
			if (list.size() == 0) {
				// Whole weeks only: a daysBetween of 15 gives 2.
				int weeks = DateUtils.daysBetween(start, end) / 7;
				// 第一条往后填充到现在
				for (int i = 0; i < weeks; i++) {
					MemberGoal memberGoal1 = getMemberGoal(memberId, DateUtils.getWeekStart(start), 1, period);
					// These fillers are placed at start's day start plus whole weeks, not at week
					// starts, and all carry the goal in force at the week start of start.
					list.add(new MemberGoal(UuidGenerator.generate(), this.accountId, memberId, 1, period,
							DateText.formatDate(new Date(DateUtils.getDayStart(start) + 604800000L * i), 1),
							memberGoal1 == null ? 0 : memberGoal1.goal,
							DateUtils.getDayStart(start) + 604800000L * i));
				}

			} else {
				// 最后一条往后填充到现在
				if (((MemberGoal) list.get(list.size() - 1)).marTime != DateUtils.getWeekStart(end)) {
					// Carries the last entry forward one week at a time until it reaches the week
					// start of end, copying its goal.
					while (((MemberGoal) list.get(list.size() - 1)).marTime < DateUtils.getWeekStart(end)) {
						list.add(new MemberGoal(UuidGenerator.generate(), this.accountId, memberId, 1, period,
								DateText.formatDate(new Date(((MemberGoal) list.get(list.size() - 1)).marTime + 604800000L), 1),
								((MemberGoal) list.get(list.size() - 1)).goal,
								((MemberGoal) list.get(list.size() - 1)).marTime + 604800000L));
					}
				}
			}

		}
		return list;
	}

	/**
	 * Returns the member's non-deleted weight records from start to end, oldest first, with both
	 * bounds moved 1 ms outward as in queryHeightRecords; null for a null or empty memberId. Each
	 * call also prints the formatted end time to standard output.
	 */
	public List queryWeightRecordsRange(String memberId, long start, long end) {

		if (memberId != null && memberId.length() != 0) {
		} else {
			return null;
		}

		List list = new ArrayList();

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		System.out.println("LocalDataManager.getWeightList()" + format.format(new Date(end)));
		String sql = "SELECT * from " + WeightRecord.class.getSimpleName() +
				" where deleted= 0 and measurementDate > '"
				+ format.format(new Date((start != 0) ? start - 1 : 0)) + "' and measurementDate < '"
				+ format.format(new Date(end + 1)) + "' "
				+ (memberId == null ? "" : (" and memberId =" + sqlString(memberId))) + " order by measurementDate asc";

		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				list.add(WeightRecord.parse(cursor));
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Step details of one category with marTime between marTime and end, both included, oldest
	 * first. The week and month roll-ups call it with category 1 to collect day rows.
	 */
	public List queryStepDetails(String memberId, long marTime, long end, int category) {
		List stepDetails = DbManager.getInstance(context).queryList(DBStepInfoDetail.class, " memberId = '?' and category = '?' and  marTime between '?' and '?' order by marTime asc",
				new String[] { memberId, category + "", marTime + "", end + "" });
		return stepDetails;
	}

	/**
	 * Groups weight records into a map from memberId to a list, keeping each member's records in
	 * input order. An empty list gives an empty map, and a null list throws at the loop. The set
	 * mirrors the map's keys so the code can tell a first record from a later one.
	 */
	public Map groupWeightRecordsByMember(List list) {

		Map map = new HashMap();
		List ids = new ArrayList();
		Set accountId = new HashSet();
		for (WeightRecord record : (List<WeightRecord>) list) {
			if (accountId.contains(record.memberId)) {
				List list1 = (List) map.get(record.memberId);
				list1.add(record);
				map.put(record.memberId, list1);
			} else {
				accountId.add(record.memberId);
				List list2 = new ArrayList();
				list2.add(record);
				map.put(record.memberId, list2);
			}
		}
		return map;
	}

	/**
	 * Updates the stored day, week and month BPRStat rows that cover the record's measurement
	 * time. A missing stat is created from the record, and an existing one is passed through
	 * weighting(record, type). With type 1, each stat is deleted when its period has no records
	 * left or its statCount or avgHheartRate is 0, and saved otherwise; any other type saves all
	 * three. A null measurementDate counts as time 0.
	 */
	@Deprecated
	public void updateBpStats(BPRecord record, int type) {
		long time = 0;
		if (record.measurementDate != null) {
			time = record.measurementDate.getTime();
		}
		BPRStat bprStat1 = queryBPRStat(record.memberId, time, 1);
		BPRStat bprStat2 = queryBPRStat(record.memberId, time, 2);
		BPRStat bprStat3 = queryBPRStat(record.memberId, time, 3);
		if (bprStat1 == null) {
			bprStat1 = new BPRStat(record, 1);
		} else {
			bprStat1 = bprStat1.weighting(record, type);
		}
		if (bprStat2 == null) {
			bprStat2 = new BPRStat(record, 2);
		} else {
			bprStat2 = bprStat2.weighting(record, type);
		}
		if (bprStat3 == null) {
			bprStat3 = new BPRStat(record, 3);
		} else {
			bprStat3 = bprStat3.weighting(record, type);
		}
		// The period bounds come from the stats' own marTime, so the record lists checked are
		// those of the exact day, week and month being updated.
		if (type == 1) {
			long stat1 = DateUtils.getDayStart(bprStat1.marTime);
			long stat2 = DateUtils.getWeekStart(bprStat2.marTime);
			long stat3 = DateUtils.getMonthStart(bprStat3.marTime);
			long end1 = DateUtils.getDayEnd(bprStat1.marTime);
			long end2 = DateUtils.getWeekEnd(bprStat2.marTime);
			long end3 = DateUtils.getMonthEnd(bprStat3.marTime);

			List list1 = queryBPRecordsByRange(bprStat1.memberId, stat1, end1);
			List list2 = queryBPRecordsByRange(bprStat2.memberId, stat2, end2);
			List list3 = queryBPRecordsByRange(bprStat3.memberId, stat3, end3);
			try {
				if (list1 == null || list1.size() == 0) {
					DbManager.getInstance(context).deleteRows(BPRStat.class, " id = ? ", new String[] { bprStat1.id });
				} else if (bprStat1.statCount == 0 || bprStat1.avgHheartRate == 0) {
					DbManager.getInstance(context).deleteRows(BPRStat.class, " id = ? ", new String[] { bprStat1.id });
				} else {
					DbManager.getInstance(context).replaceObject(bprStat1);
				}

				if (list2 == null || list2.size() == 0) {
					DbManager.getInstance(context).deleteRows(BPRStat.class, " id = ? ", new String[] { bprStat2.id });
				} else if (bprStat2.statCount == 0 || bprStat2.avgHheartRate == 0) {
					DbManager.getInstance(context).deleteRows(BPRStat.class, " id = ? ", new String[] { bprStat2.id });
				} else {
					DbManager.getInstance(context).replaceObject(bprStat2);
				}

				if (list3 == null || list3.size() == 0) {
					DbManager.getInstance(context).deleteRows(BPRStat.class, " id = ? ", new String[] { bprStat3.id });
				} else if (bprStat3.statCount == 0 || bprStat3.avgHheartRate == 0) {
					DbManager.getInstance(context).deleteRows(BPRStat.class, " id = ? ", new String[] { bprStat3.id });
				} else {
					DbManager.getInstance(context).replaceObject(bprStat3);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				DbManager.getInstance(context).replaceObject(bprStat1);
				DbManager.getInstance(context).replaceObject(bprStat2);
				DbManager.getInstance(context).replaceObject(bprStat3);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same flow as updateBpStats for HeightStat rows, with two differences: a missing stat is
	 * created only when type is 0, and with type 1 a stat is deleted when its period has no
	 * records or its statCount or maxHeight is 0.
	 */
	@Deprecated
	public void updateHeightStats(HeightRecord record, int type) {
		long time = 0;
		if (record.measurementDate != null) {
			time = record.measurementDate.getTime();
		}
		HeightStat heightStat1 = queryHeightStat(record.memberId, time, 1);
		HeightStat heightStat2 = queryHeightStat(record.memberId, time, 2);
		HeightStat heightStat3 = queryHeightStat(record.memberId, time, 3);
		if (heightStat1 == null) {
			if (type != 0) {

			} else {
				heightStat1 = new HeightStat(record, 1);
			}

		} else {
			heightStat1 = heightStat1.weighting(record, type, 1);
		}
		if (heightStat2 == null) {
			if (type != 0) {

			} else {
				heightStat2 = new HeightStat(record, 2);
			}

		} else {
			heightStat2 = heightStat2.weighting(record, type, 2);
		}
		if (heightStat3 == null) {
			if (type != 0) {

			} else {
				heightStat3 = new HeightStat(record, 3);
			}

		} else {
			heightStat3 = heightStat3.weighting(record, type, 3);
		}
		try {
			long stat1 = DateUtils.getDayStart(heightStat1.marTime);
			long stat2 = DateUtils.getWeekStart(heightStat2.marTime);
			long stat3 = DateUtils.getMonthStart(heightStat3.marTime);
			long end1 = DateUtils.getDayEnd(heightStat1.marTime);
			long end2 = DateUtils.getWeekEnd(heightStat2.marTime);
			long end3 = DateUtils.getMonthEnd(heightStat3.marTime);
			List list1 = queryHeightRecords(heightStat1.memberId, stat1, end1);
			List list2 = queryHeightRecords(heightStat2.memberId, stat2, end2);
			List list3 = queryHeightRecords(heightStat3.memberId, stat3, end3);

			if (type == 1) {
				if ((list1 == null || list1.size() == 0) || heightStat1.statCount == 0 || heightStat1.maxHeight == 0) {
					DbManager.getInstance(context).deleteRows(HeightStat.class, " id = ?", new String[] { heightStat1.id });
				} else {
					DbManager.getInstance(context).replaceObject(heightStat1);
				}

				if ((list2 == null || list2.size() == 0) || heightStat2.statCount == 0 || heightStat2.maxHeight == 0) {
					DbManager.getInstance(context).deleteRows(HeightStat.class, " id = ?", new String[] { heightStat2.id });
				} else {
					DbManager.getInstance(context).replaceObject(heightStat2);
				}

				if ((list3 == null || list3.size() == 0) || heightStat3.statCount == 0 || heightStat3.maxHeight == 0) {
					DbManager.getInstance(context).deleteRows(HeightStat.class, " id = ?", new String[] { heightStat3.id });
				} else {
					DbManager.getInstance(context).replaceObject(heightStat3);
				}
			} else {
				DbManager.getInstance(context).replaceObject(heightStat1);
				DbManager.getInstance(context).replaceObject(heightStat2);
				DbManager.getInstance(context).replaceObject(heightStat3);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as updateBpStats for WeightStat rows: missing stats are created from the record,
	 * existing ones are passed through weighting. With type 1 each stat is deleted when its period
	 * has no records or its avgWeight or statCount is 0.
	 */
	@Deprecated
	public void updateWeightStats(WeightRecord record, int type) {
		long time = 0;
		if (record.measurementDate != null) {
			time = record.measurementDate.getTime();
		}
		WeightStat weightStat1 = queryWeightStat(record.memberId, time, 1);
		WeightStat weightStat2 = queryWeightStat(record.memberId, time, 2);
		WeightStat weightStat3 = queryWeightStat(record.memberId, time, 3);
		if (weightStat1 == null) {
			weightStat1 = new WeightStat(record, 1);
		} else {
			weightStat1 = weightStat1.weighting(record, type);
		}
		if (weightStat2 == null) {
			weightStat2 = new WeightStat(record, 2);
		} else {
			weightStat2 = weightStat2.weighting(record, type);
		}
		if (weightStat3 == null) {
			weightStat3 = new WeightStat(record, 3);
		} else {
			weightStat3 = weightStat3.weighting(record, type);
		}
		if (type == 1) {
			long stat1 = DateUtils.getDayStart(weightStat1.marTime);
			long stat2 = DateUtils.getWeekStart(weightStat2.marTime);
			long stat3 = DateUtils.getMonthStart(weightStat3.marTime);
			long end1 = DateUtils.getDayEnd(weightStat1.marTime);
			long end2 = DateUtils.getWeekEnd(weightStat2.marTime);
			long end3 = DateUtils.getMonthEnd(weightStat3.marTime);

			List list1 = queryWeightRecordsRange(weightStat1.memberId, stat1, end1);
			List list2 = queryWeightRecordsRange(weightStat2.memberId, stat2, end2);
			List list3 = queryWeightRecordsRange(weightStat3.memberId, stat3, end3);
			try {
				if (list1 != null && list1.size() != 0) {
					if (weightStat1.avgWeight == 0 || weightStat1.statCount == 0) {
						DbManager.getInstance(context).deleteRows(WeightStat.class, " id = ? ", new String[] { weightStat1.id });
					} else {
						DbManager.getInstance(context).replaceObject(weightStat1);
					}
				} else {
					DbManager.getInstance(context).deleteRows(WeightStat.class, " id = ? ", new String[] { weightStat1.id });
				}

				if (list2 != null && list2.size() != 0) {
					if (weightStat2.avgWeight == 0 || weightStat2.statCount == 0) {
						DbManager.getInstance(context).deleteRows(WeightStat.class, " id = ? ", new String[] { weightStat2.id });
					} else {
						DbManager.getInstance(context).replaceObject(weightStat2);
					}
				} else {
					DbManager.getInstance(context).deleteRows(WeightStat.class, " id = ? ", new String[] { weightStat2.id });
				}
				if (list3 != null && list3.size() != 0) {
					if (weightStat3.statCount == 0 || weightStat3.avgWeight == 0) {
						DbManager.getInstance(context).deleteRows(WeightStat.class, " id = ? ", new String[] { weightStat3.id });
					} else {
						DbManager.getInstance(context).replaceObject(weightStat3);
					}
				} else {
					DbManager.getInstance(context).deleteRows(WeightStat.class, " id = ? ", new String[] { weightStat3.id });
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				DbManager.getInstance(context).replaceObject(weightStat1);
				DbManager.getInstance(context).replaceObject(weightStat2);
				DbManager.getInstance(context).replaceObject(weightStat3);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Ends the current session before task runs: BLE is disconnected and cleared, accountStatus is
	 * set to 2 so isLoggedIn turns false, and syncThread is asked to stop with a callback wrapping
	 * the task. When loginState is 2 this happens only if a thread exists; otherwise
	 * loginManager.logout runs first. A null task returns before anything changes.
	 */
	public void runTask(final Task task) {
		if (task == null) {
			return;
		}

		resetBle();
		this.accountStatus = 2;
		if (this.loginState == 2) {
			if (this.syncThread != null) {
				this.syncThread.requestStop(new OnlineStateCallback(this, task));
			}
		} else {
			// On this path syncThread must already exist; it is called without a null check.
			this.loginManager.logout();
			this.syncThread.requestStop(new ResetAndNotifyCallback(this, task));
		}
	}

	/** Wakes the sync thread, so that what was just queued goes to the server now. */
	public void commitChanges() {
		if (this.syncThread != null) {
			this.syncThread.interrupt();
		}
	}

	public void setListener(StatusListener listener) {
		this.listener = listener;
	}

	/**
	 * Sets up the manager once per process. The context is stored first because every later step
	 * uses it; then the login service is bound, properties are loaded, BLE is set up, receivers
	 * are registered and the database version is set to 2. A null context returns after only
	 * switching on debug logging, and a second call after success returns at once.
	 */
	public void init(Context context) {
		DebugLog.setDebug(true);
		if (context == null) {
			return;
		}

		if (initialized == 1) {
			return;
		}
		this.context = context;
		// Setting loginState to 0 here means the service bind below runs on the first init.
		this.loginState = 0;
		if (loginState != 2) {
			startBindService();
		}
		loadProperties();
		initEmpty();
		initBle();
		registerActions();
		DbManager.getInstance(context).setDbVersion(2);
		DebugLog.log("init : 初始化");
		this.initialized = 1;
	}

	/**
	 * Creates an account with its devices and members. It needs a non-null account, at least one
	 * member, and a finished init, and returns false otherwise. A fresh commandQueue and the
	 * loginParams are set up first. When loginState is 2 everything is stored in the database
	 * named after the username and the session starts locally; otherwise the work goes to
	 * loginManager.createAccount and true only means the request was sent.
	 */
	public boolean saveAccount(final Account account, final List devices, final List members,
			final UploadListener callback) {

		if (account == null || members == null || members.size() == 0) {

			return false;
		}

		if (this.initialized == 0) {
			return false;
		}
		this.accountCallback = callback;
		this.commandQueue = new SyncPayloadPool(1000);
		this.loginParams.account = account;
		this.loginParams.devices = devices;
		this.loginParams.members = members;
		if (this.loginState == 2) {
			try {
				// An existing database means that username is taken: the callback finishes and
				// nothing is written.
				if (hasAccount(account.username)) {
					callback.finish();
					return false;
				}

				// The database is selected before the inserts so the rows land in the new
				// account's file.
				DbManager.getInstance(this.context).setDbName(account.username);
				DbManager.getInstance(this.context).insertObject(account);
				if (devices != null && devices.size() != 0) {
					DbManager.getInstance(this.context).insertList(devices);
				}
				DbManager.getInstance(this.context).replaceList(members);

				this.accountId = account.id;
				this.accountStatus = 1;
				this.syncThread = null;
				this.syncThread = new ServerSyncThread();
				this.syncThread.start();
				// Runs after accountId is set, because it reads bindings by accountId.
				resumeBleDevices();
				callback.start();
			} catch (Exception e) {
				e.printStackTrace();
				// After a storing failure the callback finishes, but the method still falls
				// through to return true.
				callback.finish();
			}

		} else {
			this.loginManager.createAccount(account, devices, members);
		}
		return true;
	}

	/**
	 * Saves a device for a signed-in account, storing its id in lower case. Only devices whose
	 * communicationType is 4, 5 or 6 are queued for sync with key 4; others are stored locally and
	 * the method still returns true. A null device gives false, and any exception, including a
	 * null id, is printed and gives false.
	 */
	public boolean saveDevice(Device device) {
		if (!isLoggedIn()) {
			return false;
		}
		if (this.accountId == null || this.accountId.length() == 0 || this.accountId.equals("")) {
			return false;
		}

		SyncPayload sp = null;

		if (device == null) {
			return false;
		}

		try {
			// Lower-casing makes, for example, AB:CD into ab:cd; saveDeviceBinding lower-cases
			// deviceId the same way, so bindings and devices match.
			device.id = device.id.toLowerCase();
			DbManager.getInstance(this.context).replaceObject(device);
			sp = new SyncPayload();
			sp.device = device;
			if(device.communicationType == 4 || device.communicationType == 5 || device.communicationType == 6){
				sp.key = 4;
				this.commandQueue.recycle(sp);
				this.syncThread.interrupt();
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Saves a device binding for a signed-in account, queues it with key 42, then pushes the
	 * device and the member's data to BLE. A null binding gives false; any exception also gives
	 * false, without printing, and the row may already be stored by then.
	 */
	public boolean saveDeviceBinding(DeviceBinding binding) {
		if (!isLoggedIn()) {
			return false;
		}
		if (this.accountId == null || this.accountId.length() == 0 || this.accountId.equals("")) {
			return false;
		}

		if (binding != null) {
			try {
				binding.deviceId = binding.deviceId.toLowerCase();
				// A live binding with the same account, member, device and userNo lends its id, so
				// replaceObject overwrites that row instead of adding a second one.
				DeviceBinding dbBinding = (DeviceBinding) DbManager.getInstance(this.context).queryOne(
						DeviceBinding.class,
						"accountId = '?' and memberId = '?' and deviceId = '?' and userNo = ? and deleted = ?",
						new String[] { binding.accountId, binding.memberId, binding.deviceId, binding.userNo + "", "0" });

				if (dbBinding != null) {
					binding.id = dbBinding.id;
				}
				DbManager.getInstance(this.context).replaceObject(binding);
				SyncPayload sp = new SyncPayload();
				List bindingList = new ArrayList();
				bindingList.add(binding);
				sp.deviceBindings = bindingList;
				sp.key = 42;
				this.commandQueue.recycle(sp);
				this.syncThread.interrupt();
				bindDeviceToBle(binding);
				// 同步身体信息和步数目标
				syncBindingToBle(binding);
			} catch (Exception e) {
				return false;
			}
		} else {
			return false;
		}

		return true;
	}

	/**
	 * Saves member data in one of two forms. A Member is stored whole and sent with key 1. A
	 * HashMap is a partial update: the member named by its id entry is loaded and only the known
	 * keys are copied onto it. In both cases every live binding of that member is pushed to BLE
	 * again. Any other type gives false.
	 */
	public boolean saveMember(final Object memberInfo) {
		boolean result = true;
		if (!isLoggedIn()) {
			return false;
		}
		if (this.accountId == null) {
			return false;
		}

		if(memberInfo == null){
			return false;
		}else if(memberInfo instanceof Member) {
			Member member = (Member) memberInfo;
			// A Member without an accountId or id is refused before anything is stored.
			if (member.accountId == null || member.accountId.length() == 0 || member.accountId.equals("")
					|| member.id == null || member.id.length() == 0 || member.id.equals("")) {
				return false;
			}

			try {

				DbManager.getInstance(this.context).replaceObject(member);
				SyncPayload sp = new SyncPayload();
				sp.memberInfo = member;
				sp.key = 1;
				this.commandQueue.recycle(sp);
				this.syncThread.interrupt();
				// 蓝牙和个人信息的绑定

				List<DeviceBinding> list = DbManager.getInstance(context).queryList(DeviceBinding.class,
						" memberId = '?' and deleted = ?", new String[] { member.id, "0" });

				// A member without live bindings is finished here; nothing is sent to BLE.
				if (list == null || list.size() == 0) {
					return true;
				}

				for (DeviceBinding binding : list) {
					syncBindingToBle(binding);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}else if(memberInfo instanceof HashMap){
			// Example: a map holding id and weight 70.5 changes only weight on the stored member.
			// Unknown keys are ignored locally, but the whole map is still sent as memberProfile.
			HashMap info = (HashMap) memberInfo;
			Iterator iterator = info.entrySet().iterator();
			Member update = null;
			try {
				String memberId = (String) info.get("id");
				// A map without id throws here; the catch prints it and update stays null, so no
				// field below is applied.
				if(memberId == null){
					throw new RuntimeException("map需要赋值id");
				}
				update = (Member) DbManager.getInstance(this.context).queryOne(Member.class, " id = '?'",
						new String[]{memberId});
			}catch (Exception e){
				e.printStackTrace();
			}


			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				Object key = entry.getKey();
				Object value = entry.getValue();

				// Each value must already have the type of the field it goes to: Double, String,
				// Boolean or Date.
				if(update!=null) {

					if (key.equals("weight")) {
						update.weight = (Double) value;
					}
					if (key.equals("height")) {
						update.height = (Double) value;
					}
					if (key.equals("waist")) {
						update.waist = (Double) value;
					}
					if (key.equals("picture")) {
						update.picture = (String) value;
					}
					if (key.equals("pictureBytes")) {
						update.pictureBytes = (String) value;
					}
					if (key.equals("weightOfBirth")) {
						update.weightOfBirth = (Double) value;
					}
					if (key.equals("heightOfBirth")) {
						update.heightOfBirth = (Double) value;
					}
					if (key.equals("fatherHeight")) {
						update.fatherHeight = (Double) value;
					}
					if (key.equals("motherHeight")) {
						update.motherHeight = (Double) value;
					}
					if (key.equals("enableWeightGoal")) {
						update.enableWeightGoal = (Boolean) value;
					}
					if (key.equals("weightGoal")) {
						update.weightGoal = (Double) value;
					}
					if (key.equals("weightGoalOfExpireDate")) {
						update.weightGoalOfExpireDate = (Date) value;
					}

				}
			}
			try {
				DbManager.getInstance(this.context).replaceObject(update);
				SyncPayload sp = new SyncPayload();
				// The sync payload carries the caller's map, not the merged member.
				sp.memberProfile = info;

				sp.key = 1;
				this.commandQueue.recycle(sp);
				this.syncThread.interrupt();

				// 蓝牙和个人信息的绑定

				List list = DbManager.getInstance(context).queryList(DeviceBinding.class,
						" memberId = '?' and deleted = ?", new String[] { update.id, "0" });

				if (list == null || list.size() == 0) {
					return true;
				}

				for (Object o : list) {
					DeviceBinding binding = (DeviceBinding) o;
					syncBindingToBle(binding);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}else{
			// Types other than Member and HashMap fall through to false.
			result = false;
		}
		return result;
	}

	/**
	 * Records a type 1 goal. The type argument becomes the goal's period: 1 sets marTime to the
	 * day start of settingTime, 2 to the week start, and any other value leaves it at 0. A goal
	 * with the same member, marTime and period is updated and keeps its id; otherwise a new goal
	 * gets a fresh UUID. The goal is queued with key 47. For a period 1 goal the member's
	 * weekTargetSteps becomes goal times 7 (8000 gives 56000) and is pushed to devices of type 04.
	 */
	public boolean saveMemberGoal(String memberId, int type, long settingTime, int goal) {
		if (memberId == null || memberId.equals("") || memberId.length() == 0) {
			return false;
		}

		String id = UuidGenerator.generate();

		long marTime = 0;

		if (type == 1) {
			marTime = DateUtils.getDayStart(settingTime);
		} else if (type == 2) {
			marTime = DateUtils.getWeekStart(settingTime);
		}

		try {
			MemberGoal memberGoal = (MemberGoal) DbManager.getInstance(context).queryOne(MemberGoal.class,
					" memberId = '?' and type = ? and  marTime = ? and period = ?  ",
					new String[] { memberId, "1", marTime + "", type + "" });
			String formatDate = DateText.formatDate(new Date(settingTime), 1);
			if (memberGoal != null) {
				memberGoal.settingTime = formatDate;
				memberGoal.goal = goal;
				memberGoal.marTime = marTime;
			} else {
				memberGoal = new MemberGoal(id, this.accountId, memberId, 1, type,
						formatDate, goal, marTime);
			}
			DbManager.getInstance(this.context).replaceObject(memberGoal);
			SyncPayload sp = new SyncPayload();
			sp.memberGoal = memberGoal;
			sp.key = 47;
			this.commandQueue.recycle(sp);
			this.syncThread.interrupt();
			// memberGoal.type is always 1 here, so this branch depends only on type being 1.
			if (memberGoal.type == 1 && type == 1) {
				Member member = getMember(memberId);
				member.weekTargetSteps = goal * 7;
				DbManager.getInstance(context).replaceObject(member);
				List<Device> devices = getDevices();
				if (devices != null && devices.size() > 0) {
					for (Device device : devices) {
						// Only the first live binding of each device of type 04 is pushed.
						if ("04".equals(device.deviceType)) {
							List<DeviceBinding> list = queryBindingsByDevice(device.id);
							if (list != null && list.size() > 0) {
								syncBindingToBle(list.get(0));
							}
						}
					}
					// Runs only when at least one device exists; all BLE links are dropped and the
					// listener is added again after the pushes.
					bleManager.disconnectAll();
					bleManager.addListener(bleListener);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * 设置睡眠时间，与前一天已启用的睡眠时间冲突时设置失败
	 * @param memberId
	 *            会员id
	 * @param startTime
	 *            睡眠开始时间
	 * @param endTime
	 *            醒来时间
	 * @param isEnable
	 *            是否启用 0：禁用 1：启用
	 * @param resetStepDetailToDay
	 *            是否使用新的睡眠时间重新计算当日的步数和睡眠数据 true:是，false:否
	 * @return true：表示设置成功<br>
	 *         false：表示设置失败<br>
	 */
	public boolean setSleepGoal(String memberId, long startTime, long endTime, int isEnable, boolean resetStepDetailToDay) {
		// Index 0 holds yesterday's setting and index 1 today's, both rebuilt from the latest
		// stored setting at or before that day.
		SleepTime[] sleepTimes = getSleepTimes(memberId, System.currentTimeMillis());

		SleepTime recentlySleepTime = sleepTimes[0];
		SleepTime currentSleepTime = sleepTimes[1];

		if (currentSleepTime != null) {
			// When the request matches today's setting, currentSleepTime is set to null, nothing
			// is stored, and the method returns true.
			if (currentSleepTime.equals(isEnable, startTime, endTime)) {
				currentSleepTime = null;
			} else {
				// 昨天睡眠启用 ，和昨天睡眠时间冲突 ，
				if (recentlySleepTime != null && isEnable != 0
						&& recentlySleepTime.isEnable != 0 && startTime < recentlySleepTime.endTime) {

					// Example: yesterday's setting is enabled from 22:00 to 06:00, so its endTime
					// is 06:00 today. A new enabled start at 05:30 today is earlier, so the call
					// fails; a start at 23:00 today passes.
					return false;
				}

				// Disabling keeps the old times and only clears the flag.
				currentSleepTime.isEnable = isEnable;
				if (isEnable != 0) {
					currentSleepTime.startTime = startTime;
					currentSleepTime.endTime = endTime;
					currentSleepTime.marTime = DateUtils.getDayStart(startTime);
					currentSleepTime.generationId();
				}
			}
		} else {
			// With no setting yet, a disabled request stores nothing and still returns true.
			if (isEnable != 0) {
				currentSleepTime = new SleepTime();
				currentSleepTime.accountId = this.accountId;
				currentSleepTime.memberId = memberId;
				currentSleepTime.isEnable = 1;
				currentSleepTime.startTime = startTime;
				currentSleepTime.endTime = endTime;
				currentSleepTime.marTime = DateUtils.getDayStart(startTime);
				currentSleepTime.generationId();
			}
		}

		if (currentSleepTime != null) {
			SyncPayload sp = null;
			try {
				DbManager.getInstance(this.context).replaceObject(currentSleepTime);
				sp = new SyncPayload();
				sp.sleepTime = currentSleepTime;
				sp.key = 47;
				this.commandQueue.recycle(sp);
				this.syncThread.interrupt();

				// Recalculation drops the day's category 1 sleep detail and runs
				// processPedometerRecords again over that day's records, without the Fit upload.
				if (resetStepDetailToDay) {
					DbManager.getInstance(context).deleteRows(DBSleepInfoDetail.class,
							" memberId = ? and marTime = ? and category = ?",
							new String[] { currentSleepTime.memberId, Long.toString(DateUtils.getDayStart(currentSleepTime.marTime)), "1" });

					List pedometerList = queryPedometerRecords(currentSleepTime.memberId, DateUtils.getDayStart(currentSleepTime.marTime),
							DateUtils.getDayEnd(currentSleepTime.marTime));

					processPedometerRecords(pedometerList, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * Stores four alarms on the member as today's date text plus hour:minute. Alarms 1 to 3 that
	 * are switched on and already past today are moved to tomorrow's date. Example: at 08:00 an
	 * enabled alarm at 7:30 is dated tomorrow, and one at 9:00 stays today. Alarm 4 is never moved
	 * and also becomes wakeUpTs. The result goes out as a key-1 profile payload and to
	 * bleManager.sendAlarm; any failure, such as no member being found, returns false.
	 */
	public boolean setAlarmClock(String memberId, AlarmClock alarmClock) {

		try {

			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

			long currentTimeMillis = System.currentTimeMillis();
			String formatDate1 = DateText.formatDate(new Date(currentTimeMillis), 2);
			// Tomorrow is found by adding 24 × 3600 × 1000 = 86400000 ms to now.
			String formatDate2 = DateText.formatDate(new Date(currentTimeMillis + 24 * 3600 * 1000), 2);
			Member member = getMember(memberId);

			member.alarmClock1 = formatDate1 + " " + alarmClock.getHour1() + ":" + alarmClock.getMinute1();
			member.alarmClock2 = formatDate1 + " " + alarmClock.getHour2() + ":" + alarmClock.getMinute2();
			member.alarmClock3 = formatDate1 + " " + alarmClock.getHour3() + ":" + alarmClock.getMinute3();
			member.alarmClock4 = formatDate1 + " " + alarmClock.getHour4() + ":" + alarmClock.getMinute4();
			member.alarmCycle1 = alarmClock.getDay1();
			member.alarmCycle2 = alarmClock.getDay2();
			member.alarmCycle3 = alarmClock.getDay3();
			member.alarmCycle4 = alarmClock.getDay4();
			member.alarmSwitch1 = alarmClock.getSwitch1();
			member.alarmSwitch2 = alarmClock.getSwitch2();
			member.alarmSwitch3 = alarmClock.getSwitch3();
			member.alarmSwitch4 = alarmClock.getSwitch4();

			// 今天的闹钟时间已过则改到明天
			if (member.alarmSwitch1 == 1) {
				// The stored text is parsed back with the pattern yyyy-MM-dd HH:mm to compare it
				// with now.
				if (currentTimeMillis - simpleDateFormat.parse(formatDate1 + " " + alarmClock.getHour1() +
						":" + alarmClock.getMinute1()).getTime() > 0) {
					member.alarmClock1 = formatDate2 + " " + alarmClock.getHour1() + ":" + alarmClock.getMinute1();
				}
			}

			if (member.alarmSwitch2 == 1) {
				if (currentTimeMillis - simpleDateFormat.parse(formatDate1 + " " + alarmClock.getHour2() +
						":" + alarmClock.getMinute2()).getTime() > 0) {
					member.alarmClock2 = formatDate2 + " " + alarmClock.getHour2() + ":" + alarmClock.getMinute2();
				}
			}

			if (member.alarmSwitch3 == 1) {
				if (currentTimeMillis - simpleDateFormat.parse(formatDate1 + " " + alarmClock.getHour3() +
						":" + alarmClock.getMinute3()).getTime() > 0) {
					member.alarmClock3 = formatDate2 + " " + alarmClock.getHour3() + ":" + alarmClock.getMinute3();
				}
			}

			// sleepTs is fixed at "00", and wakeUpTs takes alarm 4's hour and minute.
			member.sleepTs = "00";
			member.wakeUpTs = alarmClock.getHour4() + ":" + alarmClock.getMinute4();

			if (member.wakeUpTs == null || member.wakeUpTs.equals("")) {
				member.sleepSwitch = 0;
			} else {
				member.sleepSwitch = 1;
			}

			DbManager.getInstance(this.context).replaceObject(member);

			SyncPayload sp = new SyncPayload();
			// The payload holds the full alarm set plus basic profile fields (height, weight, id,
			// name, sex, birthday), not only the fields that changed.
			HashMap hashMap = new HashMap();

			hashMap.put("alarmClock1", member.alarmClock1);
			hashMap.put("alarmClock2", member.alarmClock2);
			hashMap.put("alarmClock3", member.alarmClock3);
			hashMap.put("alarmClock4", member.alarmClock4);

			hashMap.put("alarmSwitch1", member.alarmSwitch1);
			hashMap.put("alarmSwitch2", member.alarmSwitch2);
			hashMap.put("alarmSwitch3", member.alarmSwitch3);
			hashMap.put("alarmSwitch4", member.alarmSwitch4);

			hashMap.put("alarmCycle1", member.alarmCycle1);
			hashMap.put("alarmCycle2", member.alarmCycle2);
			hashMap.put("alarmCycle3", member.alarmCycle3);
			hashMap.put("alarmCycle4", member.alarmCycle4);

			hashMap.put("sleepTs", member.sleepTs);
			hashMap.put("wakeUpTs", member.wakeUpTs);
			hashMap.put("sleepSwitch", member.sleepSwitch);
			hashMap.put("height", member.height);
			hashMap.put("weight", member.weight);

			hashMap.put("accountId", this.accountId);
			hashMap.put("id", member.id);
			hashMap.put("name", member.name);
			hashMap.put("sex", member.sex);
			hashMap.put("birthday", member.birthday);

			sp.key = 1;
			sp.memberProfile = hashMap;
			if (sp != null) {
				this.commandQueue.recycle(sp);
				this.syncThread.interrupt();
			}
			// 蓝牙设备同步更新
			if (this.bleManager != null) {
				alarmClock.setMemberId(memberId);
				this.bleManager.sendAlarm(alarmClock);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Soft-deletes one binding. Only the live binding that matches account, member, device and
	 * userNo is affected; its row is kept with deleted set to 1. A key-43 payload carries the
	 * device id, userNo and member id, and the device is removed from BLE by the binding's
	 * broadcast value. It returns false when nothing matched or a step throws.
	 */
	public boolean deleteDeviceBinding(String memberId, String deviceId, int userNo) {
		if (!isLoggedIn()) {
			return false;
		}
		if (this.accountId == null || this.accountId.length() == 0 || this.accountId.equals("")) {
			return false;
		}
		if (memberId == null || memberId.length() == 0 || memberId.equals("")) {
			return false;
		}
		if (deviceId == null || deviceId.length() == 0 || deviceId.equals("")) {
			return false;
		}

		try {
			DeviceBinding binding = (DeviceBinding) DbManager.getInstance(this.context).queryOne(DeviceBinding.class,
					" accountId = '?' and  memberId = '?' and deviceId = '?' and userNo ='?' and deleted = ?",
					new String[] { this.accountId, memberId, deviceId, userNo + "", "0" });

			if (binding == null) {
				return false;
			}

			binding.deleted = 1;
			DbManager.getInstance(this.context).replaceObject(binding);
			SyncPayload sp = new SyncPayload();
			sp.deviceId = deviceId;
			sp.userNo = userNo;
			sp.memberId = binding.memberId;
			sp.key = 43;
			this.commandQueue.recycle(sp);
			this.syncThread.interrupt();
			removeBle(binding.broadcast);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Signs in. It needs a non-empty username and password and a finished init. A new commandQueue
	 * replaces the reference to any earlier one before either path runs. When loginState is 2, the
	 * account's database must exist and the credentials must match; then accountId is set,
	 * accountStatus becomes 1, BLE is resumed and a new sync thread starts. Otherwise the
	 * credentials go to loginManager and are kept in loginParams, and true only means the request
	 * was sent.
	 */
	public boolean login(String username, String password, String clientInfo, int loginType, DateListener callback) {
		if (username == null || username.equals("") || username.length() == 0) {
			return false;
		}
		if (password == null || password.equals("") || password.length() == 0) {
			return false;
		}
		if (this.initialized == 0) {
			return false;
		}

		this.loginCallback = callback;
		this.commandQueue = null;
		this.commandQueue = new SyncPayloadPool(1000);
		if (this.loginState == 2) {
			if (hasAccount(username) && verifyCredentials(username, password)) {
				Account account;
				try {
					account = (Account) DbManager.getInstance(this.context).queryOne(Account.class, "username = '?'",
							new String[] { username });
				} catch (Exception e) {
					e.printStackTrace();
					account = null;
				}
				this.accountId = account.id;
				this.accountStatus = 1;
				// BLE is resumed before the sync thread starts; both need accountId, which is set
				// just above.
				resumeBleDevices();
				this.syncThread = null;
				this.syncThread = new ServerSyncThread();
				this.syncThread.start();
				callback.onLoginResult(1, 0, 0);
				return true;
			}
			// A missing database or wrong password reports result 2 and returns false.
			callback.onLoginResult(2, 0, 0);
			return false;
		}

		if (this.loginManager == null) {
			return false;
		}
		this.loginManager.loginConnection(username, password, loginType, clientInfo);
		this.loginParams.username = username;
		this.loginParams.password = password;
		return true;
	}

	/**
	 * 绑定关系还存在时不允许删除设备
	 **/
	public boolean deleteDevice(String deviceId) {
		if (!isLoggedIn()) {
			return false;
		}
		if (this.accountId == null || this.accountId.length() == 0 || this.accountId.equals("")) {
			return false;
		}
		if (deviceId == null || deviceId.length() == 0 || deviceId.equals("")) {
			return false;
		}

		// Any live binding for the device blocks the delete. The device row is kept with deleted
		// set to 1, a missing device still gives true, and an exception gives false without being
		// printed. No sync payload is queued.
		try {
			Object binding = DbManager.getInstance(this.context).queryOne(DeviceBinding.class,
					" deviceId = '?' and deleted = ?", new String[] { deviceId, "0" });
			if (binding != null) {
				DebugLog.log("绑定关系还存在不允许删除设备");
				return false;
			} else {
				Device device = (Device) DbManager.getInstance(this.context).queryOne(Device.class,
						" id = '?' and deleted = ?", new String[] { deviceId, "0" });

				if (device != null) {
					device.deleted = 1;
					DbManager.getInstance(this.context).replaceObject(device);
				}
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Index 1 is built for the day of currentTimeMillis and index 0 for the day before;
	 * Calendar.add on DAY_OF_YEAR handles a year boundary.
	 */
	public SleepTime[] getSleepTimes(String memberId, long currentTimeMillis) {
		SleepTime[] sleepTimes = new SleepTime[2];

		Calendar currentCalendar = Calendar.getInstance();
		currentCalendar.setTimeInMillis(currentTimeMillis);
		sleepTimes[1] = buildSleepTime(memberId, currentCalendar.getTimeInMillis());

		currentCalendar.add(Calendar.DAY_OF_YEAR, -1);
		sleepTimes[0] = buildSleepTime(memberId, currentCalendar.getTimeInMillis());
		return sleepTimes;
	}

	// 以最近一次设置的睡眠时间生成指定日期的睡眠时间
	public SleepTime buildSleepTime(String memberId, long time) {
		SleepTime recentlySleepTime;
		// Null when no setting exists at or before that day, so callers must check for it.
		recentlySleepTime = querySleepTime(memberId, time);
		SleepTime sleepTime = null;
		if (recentlySleepTime != null) {
			sleepTime = new SleepTime();
			sleepTime.accountId = recentlySleepTime.accountId;
			sleepTime.memberId = recentlySleepTime.memberId;
			sleepTime.marTime = DateUtils.getDayStart(time);
			sleepTime.isEnable = recentlySleepTime.isEnable;

			// Only year and day-of-year are copied onto the stored start, so its time of day is
			// kept, and the end keeps the same length. Example: a stored 22:30 to 06:30 becomes
			// 22:30 on the target day with an end 28800000 ms later.
			Calendar calendar2 = Calendar.getInstance();
			Calendar currentCalendar = Calendar.getInstance();
			currentCalendar.setTimeInMillis(time);
			calendar2.setTimeInMillis(recentlySleepTime.startTime);
			calendar2.set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR));
			calendar2.set(Calendar.DAY_OF_YEAR, currentCalendar.get(Calendar.DAY_OF_YEAR));
			sleepTime.startTime = calendar2.getTimeInMillis();
			sleepTime.endTime = recentlySleepTime.endTime - recentlySleepTime.startTime + sleepTime.startTime;

			sleepTime.generationId();
		}
		return sleepTime;
	}

	/**
	 * Latest stored sleep setting whose marTime is no later than the end of time's day. limit 0,1
	 * leaves one row, so moveToLast reads it. SQLite column names ignore case, so memberid matches
	 * memberId.
	 */
	public SleepTime querySleepTime(String memberId, long time) {
		SleepTime sleepTime = null;
		String sql = "select * from " + SleepTime.class.getSimpleName()
				+ " where memberid = " + sqlString(memberId)
				+ " and marTime <= " + DateUtils.getDayEnd(time)
				+ " order by marTime desc limit 0,1";
		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);
		if (cursor != null) {
			if (cursor.moveToLast()) {
				sleepTime = SleepTime.parse(cursor);
			}
			cursor.close();
		}
		return sleepTime;
	}

	/**
	 * Pushes the bound device to BLE. The binding's live device is looked up, and only devices
	 * with communicationType 4, 5 or 6 are mapped by DataMapper.toDeviceInfo and sent. The return
	 * value is whatever sendDeviceInfo reports. A deleted binding, another communication type, a
	 * null mapping or any exception, including a missing device, gives false.
	 */
	public boolean bindDeviceToBle(DeviceBinding binding) {
		if (binding == null || binding.deleted == 1) {
			return false;
		}

		boolean result = false;

		try {
			Device device = (Device) DbManager.getInstance(this.context).queryOne(Device.class,
					" id ='?'  and deleted = ? ", new String[] { binding.deviceId, "0" });
			LogUtil.logError(3, "device is " + device.toString());
			if (device.communicationType == 4 || device.communicationType == 5
					|| device.communicationType == 6) {
				LsDeviceInfo info = DataMapper.toDeviceInfo(device, binding);
				if (info != null) {
					result = BleManager.getInstance().sendDeviceInfo(info);
				}
			} else {
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return result;
	}

	/**
	 * Same as saveMemberGoal for type 2 goals: the type argument becomes the period, and the
	 * payload goes out with key 47. Unlike saveMemberGoal, the lookup skips deleted rows and
	 * nothing is pushed to BLE.
	 */
	public boolean saveMemberGoalType2(String memberId, int type, long time, int goal) {
		if (memberId == null || memberId.equals("") || memberId.length() == 0) {
			return false;
		}

		String id = UuidGenerator.generate();

		long marTime = 0;

		if (type == 1) {
			marTime = DateUtils.getDayStart(time);
		} else if (type == 2) {
			marTime = DateUtils.getWeekStart(time);
		}

		try {
			MemberGoal memberGoal = (MemberGoal) DbManager.getInstance(context).queryOne(MemberGoal.class,
					" memberId = '?' and type = ? and  marTime = ? and period = ? and deleted = ? ",
					new String[] { memberId, "2", marTime + "", type + "", "0" });

			String formatDate = DateText.formatDate(new Date(time), 1);
			if (memberGoal != null) {
				memberGoal.settingTime = formatDate;
				memberGoal.goal = goal;
				memberGoal.marTime = marTime;
			} else {
				memberGoal = new MemberGoal(id, this.accountId, memberId, 2, type,
						formatDate, goal, marTime);
			}
			DbManager.getInstance(this.context).replaceObject(memberGoal);
			DbManager.getInstance(this.context).replaceObject(memberGoal);
			SyncPayload sp = new SyncPayload();
			sp.memberGoal = memberGoal;
			sp.key = 47;
			this.commandQueue.recycle(sp);
			this.syncThread.interrupt();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Returns the current account while isLoggedIn is true and accountId is set; otherwise, or
	 * when the query throws, null.
	 */
	public Account getAccount() {
		Account account = null;
		if (isLoggedIn() && this.accountId != null) {
			try {
				account = (Account) DbManager.getInstance(this.context).queryOne(Account.class, "id = '?'",
						new String[] { this.accountId });
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return account;
	}

	/**
	 * Week statistics (category 2) for a member, marTime in start to end with both ends included,
	 * oldest first; null for a null or empty memberId. The where keyword is inside the memberId
	 * branch, which the check above always takes.
	 */
	public List queryWeightStatByCategory2(long start, long end, String memberId) {
		if (memberId == null || memberId.equals("") || memberId.length() == 0) {
			return null;
		}

		List weightstat = new ArrayList();

		String sql = "SELECT * from " + WeightStat.class.getSimpleName()
				+ (memberId == null ? "" : " where memberId =" + sqlString(memberId) + " and ")
				+ "  category = " + 2
				+ " and (marTime >=  " + start
				+ " and marTime <= " + end + ")"
				+ " order by marTime asc";

		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				WeightStat weightStat1 = WeightStat.parse(cursor);
				if (weightStat1 != null) {
					weightstat.add(weightStat1);
				}
			}
			cursor.close();
		}

		return weightstat;
	}

	/**
	 * Live bindings of a device across every account in the selected database; null when the query
	 * throws.
	 */
	public List queryBindingsByDevice(String deviceId) {
		List list = null;
		try {
			list = DbManager.getInstance(context).queryList(DeviceBinding.class, "deviceId = '?' and deleted = 0",
					new String[] { deviceId });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Page of the member's non-deleted BPRecord rows taken from a newest-first subquery, then
	 * sorted with RecordComparator. An exception leaves the list null.
	 */
	public List queryBPRecordsPaged(String memberId, int pageNo, int pageSize) {
		List list = null;
		try {
			String GROUP_BY = "(select * from " + BPRecord.class.getSimpleName()
					+ " order by " + BPRecord.class.getSimpleName() + ".measurementDate desc)";
			list = DbManager.getInstance(context).queryPage(BPRecord.class,
					GROUP_BY, pageNo, pageSize, " memberId = '?' and deleted=?", new String[] { memberId, "0" });

			if (list != null && list.size() != 0) {
				Collections.sort(list, new RecordComparator(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Same gap-filling series as queryMemberGoals, built from type 2 goals, with filler values
	 * also looked up as type 2.
	 */
	public List queryMemberGoalsType2(String memberId, int period, long start, long end) {

		if (memberId != null && memberId.length() != 0 && !memberId.equals("")) {

		} else {
			return null;
		}

		List list = new ArrayList();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sql = "SELECT * from "
				+ MemberGoal.class.getSimpleName()
				+ " where deleted = 0 "
				+ " and period = " + period
				+ " and type = 2"
				+ " and settingTime >= '" + format.format(new Date((start == 0 ? 0 : start))) + "'"
				+ " and settingTime <= '" + format.format(new Date(end)) + "' "
				+ (memberId == null ? "" : (" and memberId =" + sqlString(memberId)))
				+ " order by settingTime asc";

		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				MemberGoal memberGoal = MemberGoal.parse(cursor);

				if (period == 1) {
					if (list.size() == 0 && memberGoal.marTime != DateUtils.getDayStart(start)) {
						MemberGoal memberGoal1 = getMemberGoal(memberId, DateUtils.getDayStart(start), 2, period);
						list.add(new MemberGoal(UuidGenerator.generate(), this.accountId, memberId, 2, period,
								DateText.formatDate(new Date(DateUtils.getDayStart(start)), 1),
								memberGoal1 == null ? 0 : memberGoal1.goal, DateUtils.getDayStart(start)));
					}

					if (list.size() != 0) {
						if (memberGoal.marTime - ((MemberGoal) list.get(list.size() - 1)).marTime != 86400000L) {
							while (memberGoal.marTime - ((MemberGoal) list.get(list.size() - 1)).marTime > 86400000L) {
								MemberGoal memberGoal1 = getMemberGoal(memberId, 86400000L + ((MemberGoal) list.get(list.size() - 1)).marTime, 2, period);
								list.add(new MemberGoal(UuidGenerator.generate(), this.accountId, memberId, 2, period,
										DateText.formatDate(new Date(((MemberGoal) list.get(list.size() - 1)).marTime + 86400000L), 1),
										memberGoal1 == null ? 0 : memberGoal1.goal,
										((MemberGoal) list.get(list.size() - 1)).marTime + 86400000L));
							}
						}
					}
				}
				if (period == 2) {
					if (list.size() == 0 && memberGoal.marTime != DateUtils.getWeekStart(start)) {
						MemberGoal memberGoal1 = getMemberGoal(memberId, DateUtils.getWeekStart(start), 2, period);
						list.add(new MemberGoal(UuidGenerator.generate(), this.accountId, memberId, 2, period,
								DateText.formatDate(new Date(DateUtils.getWeekStart(start)), 1),
								memberGoal1 == null ? 0 : memberGoal1.goal, DateUtils.getWeekStart(start)));
					}

					if (list.size() != 0) {
						if (memberGoal.marTime - ((MemberGoal) list.get(list.size() - 1)).marTime != 604800000L) {
							while (memberGoal.marTime - ((MemberGoal) list.get(list.size() - 1)).marTime > 604800000L) {
								MemberGoal memberGoal1 = getMemberGoal(memberId, 604800000L + ((MemberGoal) list.get(list.size() - 1)).marTime, 2, period);
								list.add(new MemberGoal(UuidGenerator.generate(), this.accountId, memberId, 2, period,
										DateText.formatDate(new Date(((MemberGoal) list.get(list.size() - 1)).marTime + 604800000L), 1),
										memberGoal1 == null ? 0 : memberGoal1.goal,
										((MemberGoal) list.get(list.size() - 1)).marTime + 604800000L));
							}
						}
					}
				}

				list.add(memberGoal);
			}
			cursor.close();
		}

		if (period == 1) {
			if (list.size() == 0) {
				// 求日期差
				int days = DateUtils.daysBetween(start, end);
				// 第一条往后填充到现在
				for (int i = 0; i < days; i++) {
					MemberGoal memberGoal1 = getMemberGoal(memberId, DateUtils.getDayStart(start), 2, period);
					list.add(new MemberGoal(UuidGenerator.generate(), this.accountId, memberId, 2, period,
							DateText.formatDate(new Date(DateUtils.getDayStart(start) + 86400000L * i), 1),
							memberGoal1 == null ? 0 : memberGoal1.goal,
							DateUtils.getDayStart(start) + 86400000L * i));
				}

			} else {
				// 最后一条往后填充到现在
				if (((MemberGoal) list.get(list.size() - 1)).marTime != DateUtils.getDayStart(end)) {
					while (((MemberGoal) list.get(list.size() - 1)).marTime < DateUtils.getDayStart(end)) {
						list.add(new MemberGoal(UuidGenerator.generate(), this.accountId, memberId, 2, period,
								DateText.formatDate(new Date(((MemberGoal) list.get(list.size() - 1)).marTime + 86400000L), 1),
								((MemberGoal) list.get(list.size() - 1)).goal,
								((MemberGoal) list.get(list.size() - 1)).marTime + 86400000L));
					}
				}
			}
		} else if (period == 2) {
			if (list.size() == 0) {
				int weeks = DateUtils.daysBetween(start, end) / 7;
				// 第一条往后填充到现在
				for (int i = 0; i < weeks; i++) {
					MemberGoal memberGoal1 = getMemberGoal(memberId, DateUtils.getWeekStart(start), 2, period);
					list.add(new MemberGoal(UuidGenerator.generate(), this.accountId, memberId, 2, period,
							DateText.formatDate(new Date(DateUtils.getDayStart(start) + 604800000L * i), 1),
							memberGoal1 == null ? 0 : memberGoal1.goal,
							DateUtils.getDayStart(start) + 604800000L * i));
				}

			} else {
				// 最后一条往后填充到现在
				if (((MemberGoal) list.get(list.size() - 1)).marTime != DateUtils.getWeekStart(end)) {
					while (((MemberGoal) list.get(list.size() - 1)).marTime < DateUtils.getWeekStart(end)) {
						list.add(new MemberGoal(UuidGenerator.generate(), this.accountId, memberId, 2, period,
								DateText.formatDate(new Date(((MemberGoal) list.get(list.size() - 1)).marTime + 604800000L), 1),
								((MemberGoal) list.get(list.size() - 1)).goal,
								((MemberGoal) list.get(list.size() - 1)).marTime + 604800000L));
					}
				}
			}

		}
		return list;
	}

	/**
	 * Returns the member's non-deleted BPRecord rows from start to end, with both bounds moved 1
	 * ms outward as in queryHeightRecords. Unlike the other range queries the rows come newest
	 * first. A null or empty memberId gives null.
	 */
	@Deprecated
	public List queryBPRecordsByRange(String memberId, long start, long end) {

		if (memberId != null && memberId.length() != 0) {
		} else {
			return null;
		}

		List list = new ArrayList();

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sql = "SELECT * from " + BPRecord.class.getSimpleName() +
				" where deleted= 0 and measurementDate > '"
				+ format.format(new Date((start != 0) ? start - 1 : 0)) + "' and measurementDate < '"
				+ format.format(new Date(end + 1)) + "' "
				+ (memberId == null ? "" : (" and memberId =" + sqlString(memberId))) + " order by measurementDate desc";

		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				list.add(BPRecord.parse(cursor));
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Groups BPRecord rows into a map from memberId to a list, keeping input order within each
	 * member; an empty list gives an empty map.
	 */
	public Map groupBPRecordsByMember(List list) {

		Map map = new HashMap();
		List ids = new ArrayList();
		Set memberIds = new HashSet();
		for (BPRecord record : (List<BPRecord>) list) {
			if (memberIds.contains(record.memberId)) {
				List list1 = (List) map.get(record.memberId);
				list1.add(record);
				map.put(record.memberId, list1);
			} else {
				memberIds.add(record.memberId);
				List list2 = new ArrayList();
				list2.add(record);
				map.put(record.memberId, list2);
			}
		}
		return map;
	}

	/**
	 * Live members of the current account; null when accountId is null or empty, or when the query
	 * throws.
	 */
	public List getMembers() {

		if (this.accountId == null) {
			return null;
		}

		if (this.accountId.length() == 0 || this.accountId.equals("")) {
			return null;
		}

		List list = null;
		try {
			list = DbManager.getInstance(context).queryList(Member.class,
					" accountId = '?' and deleted=?", new String[] { this.accountId, "0" });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Month statistics (category 3) for a member, marTime in start to end with both ends included,
	 * oldest first; null for a null or empty memberId.
	 */
	public List queryWeightStatByCategory3(long start, long end, String memberId) {
		List weightstat;
		if (memberId == null || memberId.equals("") || memberId.length() == 0) {
			return null;
		}
		weightstat = new ArrayList();
		String sql = "SELECT * from  " + WeightStat.class.getSimpleName()
				+ " where "
				+ (memberId == null ? "" : ("  memberId =" + sqlString(memberId) + " and "))
				+ "  category = " + 3
				+ " and marTime >=  " + start
				+ " and marTime <= " + end
				+ " order by marTime asc";

		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				WeightStat weightStat1 = WeightStat.parse(cursor);
				if (weightStat1 != null) {

					weightstat.add(weightStat1);
				}

			}
			cursor.close();
		}

		return weightstat;
	}

	/**
	 * Page of the member's non-deleted height records taken from a newest-first subquery, then
	 * sorted with RecordComparator; an exception leaves the list null.
	 */
	public List queryHeightRecordsPaged(String memberId, int pageNo, int pageSize) {
		List list = null;
		try {
			String GROUP_BY = "(select * from " + HeightRecord.class.getSimpleName()
					+ " order by " + HeightRecord.class.getSimpleName() + ".measurementDate desc)";
			list = DbManager.getInstance(context).queryPage(HeightRecord.class,
					GROUP_BY, pageNo, pageSize, " memberId = '?' and deleted = ?", new String[] { memberId, "0" });

			if (list != null && list.size() != 0) {
				Collections.sort(list, new RecordComparator(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns the member's non-deleted records with dataType 0 from start to end, oldest first,
	 * with both bounds moved 1 ms outward as in queryHeightRecords. A null or empty memberId gives
	 * null.
	 */
	public List queryPedometerRecords(String memberId, long start, long end) {

		if (memberId != null && memberId.length() != 0 && !memberId.equals("")) {
		} else {
			return null;
		}

		List list = new ArrayList();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sql = "SELECT * from "
				+ PedometerRecord.class.getSimpleName()
				+ " where deleted= 0 and dataType = 0 and measurementDate > '"
				+ format.format(new Date((start != 0) ? start - 1 : 0)) + "' and measurementDate < '"
				+ format.format(new Date(end + 1)) + "' "
				+ (memberId == null ? "" : (" and memberId =" + sqlString(memberId))) + " order by measurementDate asc";

		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);

		int id = 0;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// The index grows with each row, so add(id, ...) always appends and the cursor's
				// order is kept.
				list.add(id, PedometerRecord.parse(cursor));
				id++;
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Groups height records into a map from memberId to a list, keeping input order within each
	 * member; an empty list gives an empty map.
	 */
	public Map groupHeightRecordsByMember(List list) {

		Map map = new HashMap();
		List heightRecords = new ArrayList();

		Set heightId = new HashSet();

		for (HeightRecord record : (List<HeightRecord>) list) {

			if (heightId.contains(record.memberId)) {
				List list2 = (List) map.get(record.memberId);
				list2.add(record);
				map.put(record.memberId, list2);
			} else {
				heightId.add(record.memberId);
				List list1 = new ArrayList();
				list1.add(record);
				map.put(record.memberId, list1);
			}
		}
		return map;
	}

	/**
	 * Sends a member's data to the bound device over BLE. The device must be live and have
	 * communicationType 4, 5 or 6, and the member must be live. Type 04 gets a PedometerUserInfo
	 * and type 02 a WeightUserInfo; other types send nothing and give false. The result is what
	 * sendDeviceInfo reports, and any exception gives false.
	 */
	public boolean syncBindingToBle(DeviceBinding binding) {
		if (binding == null || binding.deleted == 1) {
			return false;
		}

		boolean result = false;

		try {
			Device device = (Device) DbManager.getInstance(this.context).queryOne(Device.class,
					" id ='?' and deleted = ?", new String[] { binding.deviceId, "0" });

			if (device == null || !(device.communicationType == 4 || device.communicationType == 5
					|| device.communicationType == 6)) {
				return false;
			}

			Member member = (Member) DbManager.getInstance(this.context).queryOne(Member.class,
					" id = '?' and deleted = ?", new String[] { binding.memberId, "0" });
			if (device != null && member != null && device.deviceType.equals("04")) {// 手表

				// The daily step goal in force now, with type 1 and period 1.
				MemberGoal memberGoal = getMemberGoal(member.id, System.currentTimeMillis(), 1, 1);
				PedometerUserInfo info = new PedometerUserInfo();

				info.setProductUserNumber((byte) 1);
				info.setMemberId(member.id);
				info.setDeviceId(device.id);
				info.setWeight((float) member.weight);// 重量
				// Height is divided by 100, so 175 becomes 1.75.
				info.setHeight((float) member.height / 100);// 身高（米）
				info.setAge(member.getAgeFromBirthday(member.birthday));
				info.setAthlete(false);
				info.setAthleteActivityLevel(1);
				info.setUserGender(member.sex == 1 ? Gender.MALE : Gender.FEMALE);
				if (memberGoal != null) {
					// The weekly target is the daily goal times 7 (10000 gives 70000); without a
					// goal it defaults to 70000.
					info.setWeekTargetSteps(memberGoal.goal * 7);
				} else {
					info.setWeekTargetSteps(70000);
				}

				// The hour format follows the setting_24hour preference, which counts as 24-hour
				// when it is unset.
				if (ConfigPrefs.getBoolean2(context, "setting_24hour", true)) {
					info.setHourSystem(HourSystem.HOUR_24);
				} else {
					info.setHourSystem(HourSystem.HOUR_12);
				}

				result = BleManager.getInstance().sendDeviceInfo(info);
			} else if (device != null && member != null && device.deviceType.equals("02")) {// 体重秤

				// The age stays 0 when no birthday is stored, and is narrowed to a byte below.
				int age = 0;

				if (member.birthday != null) {
					age = member.getAgeFromBirthday(member.birthday);
				}

				WeightUserInfo info = new WeightUserInfo();
				info.setMemberId(member.id);
				info.setDeviceId(device.id);
				// The binding's userNo picks the user slot on the device and is narrowed to a
				// short.
				info.setProductUserNumber((short) binding.userNo);

				if (member.sex == 1) {
					info.setSex(Gender.MALE);
				} else {
					info.setSex(Gender.FEMALE);
				}

				info.setAge((byte) age);
				info.setHeight((float) (member.height / 100));
				info.setAthleteActivityLevel(member.athleteActivityLevel);
				// The athlete flag is set only for a non-zero activity level; otherwise it is not
				// touched.
				if (member.athleteActivityLevel != 0) {
					info.setAthlete(true);
				}
				// A weightUnit other than kg or lb leaves the unit unset.
				if (member.weightUnit.equals("kg")) {
					info.setUnit(WeightUnit.UNIT_KG);
				} else if (member.weightUnit.equals("lb")) {
					info.setUnit(WeightUnit.UNIT_LB);
				}
				// The goal weight is sent times 10, so 65.5 becomes 655.
				info.setGoalWeight((float) member.weightGoal * 10);
				info.setWaistline((float) member.waist);
				result = BleManager.getInstance().sendDeviceInfo(info);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return result;
	}

	/**
	 * Soft-deletes every live binding that this account has for the device. Each binding gets its
	 * own key-43 payload, and the device is removed from BLE by the binding's broadcast value. A
	 * non-null list gives true even when it is empty; a null list gives false.
	 */
	public boolean unbindDevice(String deviceId) {
		if (!isLoggedIn()) {
			return false;
		}
		if (this.accountId == null || this.accountId.length() == 0 || this.accountId.equals("")) {
			return false;
		}
		if (deviceId == null || deviceId.length() == 0 || deviceId.equals("")) {
			return false;
		}

		try {
			List<DeviceBinding> list = DbManager.getInstance(this.context).queryList(DeviceBinding.class,
					" accountId = '?' and deviceId = '?' and deleted = ?", new String[] { this.accountId, deviceId, "0" });

			if (list != null) {
				for (DeviceBinding binding : list) {
					binding.deleted = 1;
					DbManager.getInstance(this.context).replaceObject(binding);
					SyncPayload sp = new SyncPayload();
					sp.deviceId = deviceId;
					sp.userNo = binding.userNo;
					sp.memberId = binding.memberId;
					sp.key = 43;
					this.commandQueue.recycle(sp);
					this.syncThread.interrupt();
					removeBle(binding.broadcast);
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return false;
	}

	/**
	 * One live device by id; null for a null or empty id, a missing row or a query exception.
	 */
	public Device getDevice(String deviceId) {
		if (deviceId == null || deviceId.length() == 0 || deviceId.equals("")) {
			return null;
		}

		try {
			Device device = (Device) DbManager.getInstance(this.context).queryOne(Device.class,
					" id = '?' and deleted=?", new String[] { deviceId, "0" });
			return device;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * All live devices in the selected database. accountId must be set, but it is not used to
	 * filter the rows.
	 */
	public List getDevices() {
		if (this.accountId == null) {
			return null;
		}

		if (this.accountId.length() == 0 || this.accountId.equals("")) {
			return null;
		}

		List devices = DbManager.getInstance(this.context).queryList(Device.class, " deleted = ?", new String[] { "0" });

		return devices;
	}

	/**
	 * Week statistics (category 2) for height; the parameter named query is the lower marTime
	 * bound and start the upper, both included.
	 */
	public List queryHeightStatByCategory2(long query, long start, String memberId) {
		List heightstat;
		if (memberId == null || memberId.equals("") || memberId.length() == 0) {
			return null;
		}
		heightstat = new ArrayList();
		String sql = "SELECT * from " + HeightStat.class.getSimpleName()
				+ " where "
				+ (memberId == null ? "" : (" memberId =" + sqlString(memberId) + " and "))
				+ "  category = " + 2
				+ " and marTime >=  " + query
				+ " and marTime <= " + start
				+ " order by marTime asc";

		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				HeightStat heightStat1 = HeightStat.parse(cursor);
				if (heightStat1 != null) {
					heightstat.add(heightStat1);
				}
			}
			cursor.close();
		}
		return heightstat;
	}

	/**
	 * Returns the member's SleepInfoA4 rows, oldest first, or null when the cursor is null. The
	 * upper bound moves end 1 ms inward, not outward: an end of 12:00:00.000 gives < '11:59:59',
	 * which leaves out rows stamped 11:59:59. deleted is not checked.
	 */
	public List querySleepInfoA4(String memberId, long start, long end) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sql = "select * from " + SleepInfoA4.class.getSimpleName()
				+ " where memberid = " + sqlString(memberId)
				+ " and measurementDate > '" + format.format(new Date(start == 0 ? 0 : start - 1)) + "'"
				+ " and measurementDate < '" + format.format(new Date((end != 0 ? end - 1 : 0))) + "'"
				+ " order by measurementDate asc";

		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);
		if (cursor != null) {
			List sleepInfos = new ArrayList();

			while (cursor.moveToNext()) {
				SleepInfoA4 sleepInfoA4 = new SleepInfoA4();
				sleepInfoA4.parse(cursor);
				sleepInfos.add(sleepInfoA4);
			}
			cursor.close();
			return sleepInfos;
		} else {
			return null;
		}

	}

	/**
	 * Turns SleepInfoA4 readings into sleep details. For each member and each day seen in the
	 * input, it finds the night before that day, reads the readings around it, and stores a sleep
	 * detail plus a day summary. The week and month summaries are then rebuilt. The day, week and
	 * month sets are shared across members, so a later member's roll-up also covers periods found
	 * for earlier ones. A null or empty list does nothing.
	 */
	public void processSleepInfoA4(List sleepInfoList) {
		if (sleepInfoList == null || sleepInfoList.size() <= 0) {
			return;
		}

		Set<Long> week_star = new HashSet<Long>();
		Set<Long> mouth_star = new HashSet<Long>();
		Set<Long> day_star = new HashSet<Long>();
		Set<String> members = new HashSet<String>();

		for (SleepInfoA4 sleepInfoA4 : (List<SleepInfoA4>) sleepInfoList) {
			day_star.add(DateUtils.getDayStart(sleepInfoA4.measurementDate.getTime()));
			members.add(sleepInfoA4.memberId);
		}

		for (String memberId : members) {
			LogUtil.logError(3, "handleSleepInfoA4, memberId is " + memberId);
			for (long time : day_star) {
				long star = time;
				long end = DateUtils.getDayEnd(star);
				week_star.add(DateUtils.getWeekStart(star));
				mouth_star.add(DateUtils.getMonthStart(star));

				// The member's sleep time for the night before this day, if one is set and on.
				SleepTime sleepTime = buildSleepTime(memberId, star - 86400000L);
				// Example of the fallback: for day D it starts at 23:00 on D minus one and ends 8
				// hours later, at 07:00 on D.
				if (sleepTime == null || sleepTime.isEnable == 0) {
					// 默认睡眠时间为前一天23点起的8小时
					sleepTime = new SleepTime();
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(star);
					calendar.add(Calendar.DAY_OF_YEAR, -1);
					calendar.set(Calendar.HOUR_OF_DAY, 23);
					sleepTime.startTime = calendar.getTimeInMillis();
					calendar.add(Calendar.HOUR_OF_DAY, 8);
					sleepTime.endTime = calendar.getTimeInMillis();
				}
				LogUtil.logError(3, "handleSleepInfoA4, sleepTime is " + sleepTime.toString());

				// The reading window is widened by 2 hours (7200000 ms) before and 5 hours
				// (18000000 ms) after, so 23:00 to 07:00 reads from 21:00 to 12:00.
				List sleepInfos = querySleepInfoA4(memberId, sleepTime.startTime - 7200000L, sleepTime.endTime + 18000000L);
				if (sleepInfos != null && sleepInfos.size() > 0) {
					DBSleepInfoDetail sleepInfoDetail = new DBSleepInfoDetail();
					sleepInfoDetail.memberId = memberId;
					SleepInfoA4[] sleepInfoArray = SleepInfoA4.PretreatmentSleepInfo(sleepInfos, sleepTime);
					boolean[] sleep = SleepInfoA4.isSleep(sleepInfoArray, sleepTime);
					// A detail is built only when both flags from isSleep are false.
					if (!sleep[0] && !sleep[1]) {
						sleepInfoDetail.startTime = SleepInfoA4.getTimeSleep(sleepInfoArray, sleepTime);
						sleepInfoDetail.endTime = SleepInfoA4.getTimeWakeup(sleepInfoArray, sleepTime);
						// Both the sleep and the wake time must be non-zero before the detail is
						// analysed and stored.
						if (sleepInfoDetail.startTime != 0 && sleepInfoDetail.endTime != 0) {
							SleepInfoA4.analysisSleepInfo(sleepInfoDetail, sleepInfoArray);
							LogUtil.logError(3,
									"handleSleepInfoA4, startTime is " + DateText.formatDate(new Date(sleepInfoDetail.startTime), 1));
							LogUtil.logError(3,
									"handleSleepInfoA4, endTime is " + DateText.formatDate(new Date(sleepInfoDetail.endTime), 1));
							LogUtil.logError(3, "handleSleepInfoA4, DBSleepInfoDetail is " + sleepInfoDetail.toString());
							if (sleepInfoDetail != null) {
								try {
									DbManager.getInstance(context).replaceObject(sleepInfoDetail);
									// The day summary is rebuilt from every category 1 detail of
									// that day, not only the new one.
									DBSleepInfoDetail daySleepDetail = PedometerDataConverter.toDaySleepDetail(
											querySleepInfoDetailsRange(star, end, memberId, 1));
									if (daySleepDetail != null) {
										DbManager.getInstance(context).replaceObject(daySleepDetail);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}

			for (long time1 : week_star) {
				long star = time1;
				// Week summaries are rebuilt from the category 2 rows in each week that was
				// touched.
				List weekDetailDb = querySleepInfoDetailsRange(star, DateUtils.getWeekEnd(star), memberId, 2);
				if (weekDetailDb != null && weekDetailDb.size() > 0) {
					DBSleepInfoDetail sleepInfoDetail = PedometerDataConverter.toWeekSleepDetail(weekDetailDb);
					if (sleepInfoDetail != null) {
						try {
							DbManager.getInstance(context).replaceObject(sleepInfoDetail);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			for (long time2 : mouth_star) {
				long star = time2;
				// Month summaries are rebuilt from the category 2 rows in each month that was
				// touched.
				List monthDetailDb = querySleepInfoDetailsRange(star, DateUtils.getMonthEnd(star), memberId, 2);
				if (monthDetailDb != null && monthDetailDb.size() > 0) {
					DBSleepInfoDetail sleepInfoDetail = PedometerDataConverter.toMonthSleepDetail(monthDetailDb);
					if (sleepInfoDetail != null) {
						try {
							DbManager.getInstance(context).replaceObject(sleepInfoDetail);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Month statistics (category 3) for height, marTime in start to end with both ends included,
	 * oldest first; null for a null or empty memberId.
	 */
	public List queryHeightStatByCategory3(long start, long end, String memberId) {
		List heightstat;
		if (memberId == null || memberId.equals("") || memberId.length() == 0) {
			return null;
		}
		heightstat = new ArrayList();
		String sql = "SELECT * from " + HeightStat.class.getSimpleName()
				+ " where "
				+ (memberId == null ? "" : ("  memberId =" + sqlString(memberId) + " and "))
				+ "  category = " + 3 +
				" and marTime >=  " + start +
				" and marTime <= " + end +
				" order by marTime asc";

		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				heightstat.add(HeightStat.parse(cursor));
			}
			cursor.close();
		}

		return heightstat;
	}

	/**
	 * Returns the member's rows with dataType 1, oldest first, or null when the cursor is null.
	 * The bounds are handled as in querySleepInfoA4, with end moved 1 ms inward, and deleted is
	 * not checked.
	 */
	public List queryPedometerRecordsByType(String memberId, long start, long end) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sql = "select * from " + PedometerRecord.class.getSimpleName()
				+ " where memberid = " + sqlString(memberId)
				+ " and measurementDate > '" + format.format(new Date(start == 0 ? 0 : start - 1)) + "'"
				+ " and measurementDate < '" + format.format(new Date((end != 0 ? end - 1 : 0))) + "'"
				+ " and dataType = 1"
				+ " order by measurementDate asc";

		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);
		if (cursor != null) {
			List pedometerRecords = new ArrayList();
			while (cursor.moveToNext()) {
				pedometerRecords.add(PedometerRecord.parse(cursor));
			}
			cursor.close();
			return pedometerRecords;
		} else {
			return null;
		}
	}

	/**
	 * Recomputes the stored weight stats for every day, week and month that holds a record in the
	 * list. All stats are built for the first record's member, so the list must hold one member's
	 * records. A stat whose statCount comes back 0 is deleted; any other is saved. A null or empty
	 * list only logs.
	 */
	public void refreshWeightStat(List list) {

		if (list == null || list.size() == 0) {
			LogUtil.logDebug(3, "refreshWeightStat:list为空");
			return;
		}

		List weight_day = new ArrayList();
		List weight_week = new ArrayList();
		List weight_month = new ArrayList();

		// 确定每类data的起始时间
		for (WeightRecord weightRecord : (List<WeightRecord>) list) {
			long date1 = DateUtils.getDayStart(weightRecord.measurementDate.getTime());
			long date2 = DateUtils.getWeekStart(weightRecord.measurementDate.getTime());
			long date3 = DateUtils.getMonthStart(weightRecord.measurementDate.getTime());
			// contains uses Long.equals on the boxed values, so each period start appears once.
			if (!weight_day.contains(date1)) {
				weight_day.add(date1);
			}

			if (!weight_week.contains(date2)) {
				weight_week.add(date2);
			}

			if (!weight_month.contains(date3)) {
				weight_month.add(date3);
			}
		}

		for (long time : (List<Long>) weight_day) {
			WeightStat stat = WeightStat.statsWeightStat(((WeightRecord) list.get(0)).memberId, time, 1);
			try {
				if (stat.statCount != 0) {
					DbManager.getInstance(context).replaceObject(stat);
				} else if (stat.statCount == 0) {
					DbManager.getInstance(context).deleteObject(stat);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		for (long time : (List<Long>) weight_week) {
			WeightStat stat = WeightStat.statsWeightStat(((WeightRecord) list.get(0)).memberId, time, 2);
			try {
				if (stat.statCount != 0) {
					DbManager.getInstance(context).replaceObject(stat);
				} else if (stat.statCount == 0) {
					DbManager.getInstance(context).deleteObject(stat);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		for (long time : (List<Long>) weight_month) {
			WeightStat stat = WeightStat.statsWeightStat(((WeightRecord) list.get(0)).memberId, time, 3);
			try {
				if (stat.statCount != 0) {
					DbManager.getInstance(context).replaceObject(stat);
				}else if(stat.statCount == 0){
					DbManager.getInstance(context).deleteObject(stat);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Re-adds bleListener when Bluetooth is on and supported and an account id is set; otherwise
	 * it returns false and changes nothing.
	 */
	public boolean rebindBle() {
		if (!bleManager.isBluetoothEnabled() || !bleManager.isBleSupported() || this.accountId == null) {
			return false;
		}

		this.bleManager.addListener(this.bleListener);
		return true;
	}

	/**
	 * The member's latest non-deleted weight record stamped no later than now, so future-dated
	 * rows are skipped; null for an empty id or a null cursor.
	 */
	public WeightRecord getLatestWeightRecord(String memberId) {
		if (memberId == null || memberId.length() == 0) {
			return null;
		}

		WeightRecord weightRecord = null;
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		final String sql = "SELECT * from " + WeightRecord.class.getSimpleName()
				+ " where deleted = 0 and  "
				+ "memberId = " + sqlString(memberId)
				+ " and measurementDate  " + "<='" + format.format(new Date())
				+ "' order by measurementDate desc limit 0,1";
		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				weightRecord = new WeightRecord();
				weightRecord = WeightRecord.parse(cursor);
			}
			cursor.close();
			return weightRecord;
		}
		return null;
	}

	/**
	 * Day statistics (category 1) for BPRStat, marTime in start to end with both ends included,
	 * oldest first; null for a null or empty memberId.
	 */
	public List queryBPRStatByCategory1(long start, long end, String memberId) {
		List bprstat;
		if (memberId == null || memberId.equals("") || memberId.length() == 0) {
			return null;
		}
		bprstat = new ArrayList();
		String sql = "SELECT * from  " + BPRStat.class.getSimpleName()
				+ " where "
				+ (memberId == null ? "" : (" memberId =" + sqlString(memberId) + " and "))
				+ "  category = " + 1 +
				" and marTime >=  " + start +
				" and marTime <= " + end +
				" order by marTime asc";

		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				BPRStat bprStat = BPRStat.parse(cursor);
				if (bprStat != null) {
					bprstat.add(bprStat);
				}

			}
			cursor.close();
		}

		return bprstat;
	}

	/**
	 * Recomputes the BPRStat rows for every day, week and month that holds a record in the list,
	 * for the first record's member only. A stat whose statCount is 0 is deleted and any other is
	 * saved. A null or empty list only logs.
	 */
	public void refreshBprStat(List list) {

		if (list == null || list.size() == 0) {
			LogUtil.logDebug(3, "refreshBprStat:list为空");
			return;
		}

		List bpr_day = new ArrayList();
		List bpr_week = new ArrayList();
		List bpr_month = new ArrayList();

		// 确定每类data的起始时间
		for (BPRecord bpRecord : (List<BPRecord>) list) {
			long date1 = DateUtils.getDayStart(bpRecord.measurementDate.getTime());
			long date2 = DateUtils.getWeekStart(bpRecord.measurementDate.getTime());
			long date3 = DateUtils.getMonthStart(bpRecord.measurementDate.getTime());
			if (!bpr_day.contains(date1)) {
				bpr_day.add(date1);
			}

			if (!bpr_week.contains(date2)) {
				bpr_week.add(date2);
			}

			if (!bpr_month.contains(date3)) {
				bpr_month.add(date3);
			}
		}

		for (long time : (List<Long>) bpr_day) {
			BPRStat stat = BPRStat.statsBPRStat(((BPRecord) list.get(0)).memberId, time, 1);
			try {
				if (stat.statCount != 0) {
					DbManager.getInstance(context).replaceObject(stat);
				}else if(stat.statCount == 0){
					DbManager.getInstance(context).deleteObject(stat);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		for (long time : (List<Long>) bpr_week) {
			BPRStat stat = BPRStat.statsBPRStat(((BPRecord) list.get(0)).memberId, time, 2);
			try {
				if (stat.statCount != 0) {
					DbManager.getInstance(context).replaceObject(stat);
				}else if(stat.statCount == 0){
					DbManager.getInstance(context).deleteObject(stat);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		for (long time : (List<Long>) bpr_month) {
			BPRStat stat = BPRStat.statsBPRStat(((BPRecord) list.get(0)).memberId, time, 3);
			try {
				if (stat.statCount != 0) {
					DbManager.getInstance(context).replaceObject(stat);
				}else if(stat.statCount == 0){
					DbManager.getInstance(context).deleteObject(stat);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Signed in means not disabled and accountStatus is not 2. It starts false, because
	 * accountStatus starts at 2.
	 */
	public boolean isLoggedIn() {
		return this.disabled == 0 && this.accountStatus != 2;
	}

	/**
	 * The device's latest non-deleted weight record stamped no later than now; null for an empty
	 * id or a null cursor.
	 */
	public WeightRecord getLatestWeightRecordByDevice(String deviceId) {
		if (deviceId == null || deviceId.length() == 0) {
			return null;
		}

		WeightRecord weightRecord = null;
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		final String sql = "SELECT * from " + WeightRecord.class.getSimpleName()
				+ " where deleted = 0 and  "
				+ "deviceId = " + sqlString(deviceId)
				+ " and measurementDate  " + "<='" + format.format(new Date())
				+ "' order by measurementDate desc limit 0,1";
		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				weightRecord = new WeightRecord();
				weightRecord = WeightRecord.parse(cursor);
			}
			cursor.close();
			return weightRecord;
		}
		return null;
	}

	/**
	 * Week statistics (category 2) for BPRStat, marTime in start to end with both ends included,
	 * oldest first; null for a null or empty memberId.
	 */
	public List queryBPRStatByCategory2(long start, long end, String memberId) {
		List bprstat;
		if (memberId == null || memberId.equals("") || memberId.length() == 0) {
			return null;
		}
		bprstat = new ArrayList();
		String sql = "SELECT * from  " + BPRStat.class.getSimpleName()
				+ " where "
				+ (memberId == null ? "" : (" memberId =" + sqlString(memberId) + " and "))
				+ "  category = " + 2 +
				" and marTime >=  " + start +
				" and marTime <= " + end +
				" order by marTime asc";

		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				BPRStat bprStat = BPRStat.parse(cursor);
				if (bprStat != null) {
					bprstat.add(bprStat);
				}

			}
			cursor.close();
		}

		return bprstat;
	}

	/**
	 * Recomputes the height stats for every day, week and month that holds a record in the list,
	 * for the first record's member only. A stat whose statCount is 0 is deleted and any other is
	 * saved. A null or empty list only logs.
	 */
	public void refreshHeightStat(List list) {

		if (list == null || list.size() == 0) {
			LogUtil.logDebug(3, "refreshHeightStat:list为空");
			return;
		}

		List height_day = new ArrayList();
		List height_week = new ArrayList();
		List height_month = new ArrayList();

		// 确定每类data的起始时间
		for (HeightRecord heightRecord : (List<HeightRecord>) list) {
			long date1 = DateUtils.getDayStart(heightRecord.measurementDate.getTime());
			long date2 = DateUtils.getWeekStart(heightRecord.measurementDate.getTime());
			long date3 = DateUtils.getMonthStart(heightRecord.measurementDate.getTime());
			if (!height_day.contains(date1)) {
				height_day.add(date1);
			}

			if (!height_week.contains(date2)) {
				height_week.add(date2);
			}

			if (!height_month.contains(date3)) {
				height_month.add(date3);
			}
		}

		for (long time : (List<Long>) height_day) {
			HeightStat stat = HeightStat.statsHeightStat(((HeightRecord) list.get(0)).memberId, time, 1);
			try {
				if (stat.statCount != 0) {
					DbManager.getInstance(context).replaceObject(stat);
				}else if(stat.statCount == 0){
					DbManager.getInstance(context).deleteObject(stat);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		for (long time : (List<Long>) height_week) {
			HeightStat stat = HeightStat.statsHeightStat(((HeightRecord) list.get(0)).memberId, time, 2);
			try {
				if (stat.statCount != 0) {
					DbManager.getInstance(context).replaceObject(stat);
				}else if(stat.statCount == 0){
					DbManager.getInstance(context).deleteObject(stat);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		for (long time : (List<Long>) height_month) {
			HeightStat stat = HeightStat.statsHeightStat(((HeightRecord) list.get(0)).memberId, time, 3);

			try {
				if (stat.statCount != 0) {
					DbManager.getInstance(context).replaceObject(stat);
				}else if(stat.statCount == 0){
					DbManager.getInstance(context).deleteObject(stat);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Month statistics (category 3) for BPRStat, marTime in start to end with both ends included,
	 * oldest first; null for a null or empty memberId.
	 */
	public List queryBPRStatByCategory3(long start, long end, String memberId) {
		List bprstat;
		if (memberId == null || memberId.equals("") || memberId.length() == 0) {
			return null;
		}
		bprstat = new ArrayList();
		String sql = "SELECT * from  " + BPRStat.class.getSimpleName()
				+ " where "
				+ (memberId == null ? "" : (" memberId =" + sqlString(memberId) + " and "))
				+ "  category = " + 3 +
				" and marTime >=  " + start +
				" and marTime <= " + end +
				" order by marTime asc";

		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				BPRStat bprStat = BPRStat.parse(cursor);
				if (bprStat != null) {
					bprstat.add(bprStat);
				}

			}
			cursor.close();
		}

		return bprstat;
	}

	/**
	 * Soft-deletes a weight record for a signed-in account. The row is kept with deleted set to 1,
	 * the stats that cover it are recomputed, and the delete is queued with key 7. A missing
	 * record or any exception gives false.
	 */
	public boolean deleteWeightRecord(String id) {
		if (!isLoggedIn()) {
			return false;
		}
		if (this.accountId == null || this.accountId.length() == 0 || this.accountId.equals("")) {
			return false;
		}
		if (id == null || id.length() == 0) {
			return false;
		}

		try {
			WeightRecord record = (WeightRecord) DbManager.getInstance(this.context).queryOne(WeightRecord.class,
					" id = '?'", new String[] { id });

			if (record == null) {
				return false;
			}

			record.deleted = 1;
			DbManager.getInstance(this.context).replaceObject(record);
			List list1 = new ArrayList();
			list1.add(record);
			// The stats are recomputed after the row is marked, so the recount sees it as deleted.
			refreshWeightStat(list1);
			SyncPayload sp = new SyncPayload();
			sp.weightId = record.id;
			sp.key = 7;
			this.commandQueue.recycle(sp);
			this.syncThread.interrupt();

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * The member's latest non-deleted BPRecord stamped no later than now; null for an empty id or
	 * a null cursor.
	 */
	public BPRecord getLatestBPRecord(String memberId) {
		if (memberId == null || memberId.length() == 0) {
			return null;
		}

		BPRecord bpRecord = null;
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		final String sql = "SELECT * from " + BPRecord.class.getSimpleName()
				+ " where deleted=0 and  "
				+ "memberId = " + sqlString(memberId)
				+ " and measurementDate  " + "<='" + format.format(new Date())
				+ "' order by measurementDate desc limit 0,1";
		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				bpRecord = BPRecord.parse(cursor);
			}
			cursor.close();
			return bpRecord;
		}
		return null;
	}

	/**
	 * The device's latest non-deleted BPRecord stamped no later than now; null for an empty id or
	 * a null cursor.
	 */
	public BPRecord getLatestBPRecordByDevice(String deviceId) {
		if (deviceId == null || deviceId.length() == 0) {
			return null;
		}

		BPRecord bpRecord = null;
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		final String sql = "SELECT * from " + BPRecord.class.getSimpleName()
				+ " where deleted=0 and  "
				+ "deviceId = " + sqlString(deviceId)
				+ " and measurementDate  " + "<='" + format.format(new Date())
				+ "' order by measurementDate desc limit 0,1";
		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				bpRecord = BPRecord.parse(cursor);
			}
			cursor.close();
			return bpRecord;
		}
		return null;
	}

	/**
	 * Soft-deletes a BPRecord, recomputes its stats and queues the delete with key 12. Unlike the
	 * weight and height deletes, it does not check isLoggedIn or accountId.
	 */
	public boolean deleteBPRecord(String id) {
		if (id == null || id.length() == 0) {
			return false;
		}

		try {
			BPRecord bpRecord =(BPRecord) DbManager.getInstance(this.context).queryOne(BPRecord.class, " id='?'",
					new String[] { id });

			if (bpRecord == null) {
				return false;
			}

			bpRecord.deleted = 1;
			DbManager.getInstance(this.context).replaceObject(bpRecord);
			List list2 = new ArrayList();
			list2.add(bpRecord);
			refreshBprStat(list2);
			SyncPayload sp = new SyncPayload();
			sp.bpId = bpRecord.id;
			sp.key = 12;
			this.commandQueue.recycle(sp);
			this.syncThread.interrupt();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * The device's latest non-deleted step record stamped no later than now; null for an empty id
	 * or a null cursor.
	 */
	public PedometerRecord getLatestPedometerRecord(String deviceId) {
		if (deviceId == null || deviceId.length() == 0 || deviceId.equals("")) {
			return null;
		}

		PedometerRecord pedometerRecord = null;
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		final String sql = "SELECT * from " + PedometerRecord.class.getSimpleName()
				+ " where deleted=0 and  "
				+ "deviceId = " + sqlString(deviceId)
				+ " and measurementDate  " + "<='" + format.format(new Date())
				+ "' order by measurementDate desc limit 0,1";
		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				pedometerRecord = PedometerRecord.parse(cursor);
			}
			cursor.close();
			return pedometerRecord;
		}
		return null;
	}

	/**
	 * The member's latest non-deleted height record stamped no later than now; null for an empty
	 * id or a null cursor.
	 */
	public HeightRecord getLatestHeightRecord(String memberId) {
		if (memberId == null || memberId.length() == 0 || memberId.equals("")) {
			return null;
		}

		HeightRecord heightRecord = null;
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		final String sql = "SELECT * from " + HeightRecord.class.getSimpleName()
				+ " where  deleted=0 and "
				+ " memberId = " + sqlString(memberId)
				+ " and measurementDate  " + "<='" + format.format(new Date())
				+ "' order by measurementDate desc limit 0,1";
		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				heightRecord = HeightRecord.parse(cursor);
			}
			cursor.close();
			return heightRecord;
		}
		return null;
	}

	/**
	 * The device's latest non-deleted height record stamped no later than now; null for an empty
	 * id or a null cursor.
	 */
	public HeightRecord getLatestHeightRecordByDevice(String deviceId) {
		if (deviceId == null || deviceId.length() == 0 || deviceId.equals("")) {
			return null;
		}

		HeightRecord heightRecord = null;
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		final String sql = "SELECT * from " + HeightRecord.class.getSimpleName()
				+ " where  deleted=0 and "
				+ " deviceId = " + sqlString(deviceId)
				+ " and measurementDate  " + "<='" + format.format(new Date())
				+ "' order by measurementDate desc limit 0,1";
		Cursor cursor = DbManager.getInstance(context).rawQuery2(sql);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				heightRecord = HeightRecord.parse(cursor);
			}
			cursor.close();
			return heightRecord;
		}
		return null;
	}

	/**
	 * Soft-deletes a height record for a signed-in account, recomputes its stats and queues the
	 * delete with key 11. A missing record or any exception gives false.
	 */
	public boolean deleteHeightRecord(String id) {
		if (!isLoggedIn()) {
			return false;
		}
		if (this.accountId == null || this.accountId.length() == 0 || this.accountId.equals("")) {
			return false;
		}
		if (id == null || id.length() == 0 || id.equals("")) {
			return false;
		}

		try {
			HeightRecord record = (HeightRecord) DbManager.getInstance(this.context).queryOne(HeightRecord.class,
					" id='?' ", new String[] { id });

			if (record == null) {
				return false;
			}

			record.deleted = 1;
			DbManager.getInstance(this.context).replaceObject(record);
			List list1 = new ArrayList();
			list1.add(record);
			refreshHeightStat(list1);
			SyncPayload sp = new SyncPayload();
			sp.heightId = record.id;
			sp.key = 11;
			this.commandQueue.recycle(sp);
			this.syncThread.interrupt();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Splits a string of digits into ints, so "4096" gives [4, 0, 9, 6] and "" gives an empty
	 * array. A non-digit character throws NumberFormatException, and a null argument throws at
	 * length().
	 */
	public int[] splitDigits(String number) {
		int[] digits = new int[number.length()];
		for (int i = 0; i < number.length(); i++) {
			digits[i] = Integer.parseInt(number.charAt(i) + "");
		}
		return digits;
	}

	/*
	 * 移除蓝牙设备
	 */
	public boolean removeBle(String macAddr) {
		// A null or empty address gives false without calling bleManager; otherwise the result of
		// removeDevice is returned.
		if (macAddr == null || macAddr.equals("") || macAddr.length() == 0) {
			return false;
		}

		return this.bleManager.removeDevice(macAddr);

	}

	/**
	 * Reads the battery value from the device's most recent reading in the record table that
	 * matches its deviceType. It returns -1 when the device is not found, has no readings, or has
	 * a type without a branch.
	 */
	public int getBattery(String deviceId) {
		System.currentTimeMillis();

		Device device = null;
		try {
			device = (Device) DbManager.getInstance(context).queryOne(Device.class, "  id = '?' and deleted = ?",
					new String[] { deviceId, "0" });
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (device == null) {
			return -1;
		}

		int battery = -1;
		Cursor cursor = null;
		String sql = null;
		// Types 01 and 02 both read WeightRecord.
		if (device.deviceType.equals("01")) {
			sql = "select battery from " + WeightRecord.class.getSimpleName()
					+ " where deviceId = ? and "
					+ WeightRecord.class.getSimpleName()
					+ ".[measurementDate] = "
					+ "(select max(measurementDate) from " + WeightRecord.class.getSimpleName()
					+ " where deviceId = ?)";

			cursor = DbManager.getInstance(context).rawQuery2(sql, new String[] { deviceId, deviceId });
			if (cursor != null) {

				// Several rows can share the latest measurementDate; moveToLast takes the last one
				// the cursor returns.
				if (cursor.moveToLast()) {
					battery = cursor.getInt(0);

				}
				cursor.close();
			}
		} else if (device.deviceType.equals("02")) {
			sql = "select battery from " + WeightRecord.class.getSimpleName()
					+ " where deviceId = ? and "
					+ WeightRecord.class.getSimpleName()
					+ ".[measurementDate] = "
					+ "(select max(measurementDate) from " + WeightRecord.class.getSimpleName()
					+ " where deviceId = ?)";
			cursor = DbManager.getInstance(context).rawQuery2(sql, new String[] { deviceId, deviceId });
			if (cursor != null) {

				if (cursor.moveToLast()) {
					battery = cursor.getInt(0);

				}
				cursor.close();
			}

		} else if (device.deviceType.equals("03")) {
			sql = "select battery from " + HeightRecord.class.getSimpleName()
					+ " where deviceId = ? and "
					+ HeightRecord.class.getSimpleName()
					+ ".[measurementDate] = "
					+ "(select max(measurementDate) from " + HeightRecord.class.getSimpleName()
					+ " where deviceId = ?)";
			cursor = DbManager.getInstance(context).rawQuery2(sql, new String[] { deviceId, deviceId });
			if (cursor != null) {

				if (cursor.moveToLast()) {
					battery = cursor.getInt(0);

				}
				cursor.close();
			}
		} else if (device.deviceType.equals("04")) {
			sql = "select battery from " + PedometerRecord.class.getSimpleName()
					+ " where deviceId = ? and "
					+ PedometerRecord.class.getSimpleName()
					+ ".[measurementDate] = "
					+ "(select max(measurementDate) from " + PedometerRecord.class.getSimpleName()
					+ " where deviceId = ?)";
			cursor = DbManager.getInstance(context).rawQuery2(sql, new String[] { deviceId, deviceId });
			if (cursor != null) {

				if (cursor.moveToLast()) {
					battery = cursor.getInt(0);

				}
				cursor.close();
			}
		} else if (!device.deviceType.equals("05")
				&& !device.deviceType.equals("06")
				&& !device.deviceType.equals("07")
				&& device.deviceType.equals("08")) {
			sql = "select battery from " + BPRecord.class.getSimpleName()
					+ " where deviceId = ? and "
					+ BPRecord.class.getSimpleName()
					+ ".[measurementDate] = "
					+ "(select max(measurementDate) from " + BPRecord.class.getSimpleName()
					+ " where deviceId = ?)";

			cursor = DbManager.getInstance(context).rawQuery2(sql, new String[] { deviceId, deviceId });
			if (cursor != null) {

				if (cursor.moveToLast()) {
					battery = cursor.getInt(0);

				}
				cursor.close();
			}

		}

		return battery;
	}

	/**
	 * Saves the account's height unit and queues it with key 46; it returns false when not signed
	 * in or when the save throws.
	 */
	public boolean setHeightUnit(String heightUnit) {
		if (!isLoggedIn()) {
			return false;
		}
		if (this.accountId == null) {
			return false;
		}

		Account account = getAccount();
		account.heightUnit = heightUnit;

		SyncPayload sp = null;

		try {
			DbManager.getInstance(this.context).replaceObject(account);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		sp = new SyncPayload();
		sp.heightUnit = account.heightUnit;
		sp.key = 46;
		this.commandQueue.recycle(sp);
		this.syncThread.interrupt();
		return true;
	}

	/**
	 * Saves the account's BPRecord unit and queues it with key 46, the same key the other unit
	 * setters use.
	 */
	public boolean setBpUnit(String bpUnit) {
		if (!isLoggedIn()) {
			return false;
		}
		if (this.accountId == null) {
			return false;
		}

		Account account = getAccount();
		account.bpUnit = bpUnit;

		SyncPayload sp = null;

		try {
			DbManager.getInstance(this.context).replaceObject(account);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		sp = new SyncPayload();
		sp.bpUnit = account.bpUnit;
		sp.key = 46;
		this.commandQueue.recycle(sp);
		this.syncThread.interrupt();
		return true;
	}

	/**
	 * Saves the account's weight unit and queues it with key 46; it returns false when not signed
	 * in or when the save throws.
	 */
	public boolean setWeightUnit(String weightUnit) {
		if (!isLoggedIn()) {
			return false;
		}
		if (this.accountId == null) {
			return false;
		}

		Account account = getAccount();
		account.weightUnit = weightUnit;

		try {
			DbManager.getInstance(this.context).replaceObject(account);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		SyncPayload sp = new SyncPayload();
		sp.weightUnit = account.weightUnit;
		sp.key = 46;
		this.commandQueue.recycle(sp);
		this.syncThread.interrupt();
		return true;
	}

	/**
	 * Builds an AlarmClock from the member's stored alarm strings by taking the time after the
	 * space and splitting it on the colon; a time part of 07:05 gives hour 7 and minute 5. Alarms
	 * 1 to 3 that are on and already past are reported as off with cycle 0, but the member row is
	 * not changed. Any failure returns whatever was filled in so far.
	 */
	public AlarmClock getAlarmSettings(String memberId) {

		AlarmClock alarmClock = new AlarmClock();
		try {
			Member member = getMember(memberId);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

			new Date();
			long currentTimeMillis = System.currentTimeMillis();

			if (member.alarmClock1 != null && !member.alarmClock1.equals("") && member.alarmClock1.length() != 0) {
				String date1alarmClock = member.alarmClock1.split(" ")[1];
				String[] time1 = date1alarmClock.split(":");

				alarmClock.setHour1(Integer.parseInt(time1[0]));
				alarmClock.setMinute1(Integer.parseInt(time1[1]));
				// 闹钟时间已过 并且 开关开启状态
				if (currentTimeMillis - simpleDateFormat.parse(member.alarmClock1).getTime() > 0
						&& member.alarmSwitch1 == 1) {
					member.alarmSwitch1 = 0;
					member.alarmCycle1 = 0;
				}
			}

			if (member.alarmClock2 != null && !member.alarmClock2.equals("") && member.alarmClock2.length() != 0) {
				String date1alarmClock = member.alarmClock2.split(" ")[1];
				String[] time2 = date1alarmClock.split(":");

				alarmClock.setHour2(Integer.parseInt(time2[0]));
				alarmClock.setMinute2(Integer.parseInt(time2[1]));

				if (currentTimeMillis - simpleDateFormat.parse(member.alarmClock2).getTime() > 0
						&& member.alarmSwitch2 == 1) {
					member.alarmSwitch2 = 0;
					member.alarmCycle2 = 0;
				}
			}

			if (member.alarmClock3 != null && !member.alarmClock3.equals("") && member.alarmClock3.length() != 0) {
				String date1alarmClock = member.alarmClock3.split(" ")[1];
				String[] time3 = date1alarmClock.split(":");

				alarmClock.setHour3(Integer.parseInt(time3[0]));
				alarmClock.setMinute3(Integer.parseInt(time3[1]));

				if (currentTimeMillis - simpleDateFormat.parse(member.alarmClock3).getTime() > 0
						&& member.alarmSwitch3 == 1) {
					member.alarmSwitch3 = 0;
					member.alarmCycle3 = 0;
				}
			}

			if (member.alarmClock4 != null && !member.alarmClock4.equals("") && member.alarmClock4.length() != 0) {
				String date1alarmClock = member.alarmClock4.split(" ")[1];
				String[] time4 = date1alarmClock.split(":");

				alarmClock.setHour4(Integer.parseInt(time4[0]));
				alarmClock.setMinute4(Integer.parseInt(time4[1]));
			}

			alarmClock.setDay1(member.alarmCycle1);
			alarmClock.setDay2(member.alarmCycle2);
			alarmClock.setDay3(member.alarmCycle3);
			alarmClock.setDay4(member.alarmCycle4);
			alarmClock.setSwitch1(member.alarmSwitch1);
			alarmClock.setSwitch2(member.alarmSwitch2);
			alarmClock.setSwitch3(member.alarmSwitch3);
			alarmClock.setSwitch4(member.alarmSwitch4);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return alarmClock;
	}

	/**
	 * The latest stored sleep setting at or before today's end, without the rebuilding that
	 * buildSleepTime does.
	 */
	public SleepTime getCurrentSleepTime(String memberId) {
		return querySleepTime(memberId, System.currentTimeMillis());
	}

	/**
	 * Rebuilds step and sleep aggregates from raw dataType 0 records. For each member and each day
	 * seen in the input, the day's records are combined with that day's sleep settings into a
	 * one-day aggregate, sleep details and a day step detail, which are stored. Week and month
	 * step and sleep summaries are then rebuilt from the stored day rows. Every member is
	 * processed for every day in the set, even days with no records of their own. A null or empty
	 * list does nothing.
	 */
	public void processPedometerRecords(List pedometerRecords, boolean uploadGoogleFit){
		if (pedometerRecords == null || pedometerRecords.size() == 0) {
			return;
		}

		Set<Long> day_star = new HashSet<Long>();
		Set<Long> week_star = new HashSet<Long>();
		Set<Long> mouth_star = new HashSet<Long>();
		Set<String> members = new HashSet<String>();

		PedometerForOneDay pedometerForOneDay;

		Calendar calendar = Calendar.getInstance();

		// 确定每类data的起始时间
		for (Object object2 : pedometerRecords) {
			PedometerRecord pedometerRecord = (PedometerRecord) object2;
			calendar.setTime(pedometerRecord.measurementDate);
			day_star.add(DateUtils.getDayStart(pedometerRecord.measurementDate.getTime()));
			members.add(pedometerRecord.memberId);
		}

		// 生成日数据，并插入数据库
		// 生成周数据
		// 生成月数据
		for (Object object2 : members) {
			String memberId = (String) object2;
			for (long time : day_star) {
				long star = time;
				long end = DateUtils.getDayEnd(star);
				week_star.add(DateUtils.getWeekStart(star));
				mouth_star.add(DateUtils.getMonthStart(star));


				// The whole day is re-read from the database, not taken from the input, so records
				// stored earlier in the day are included.
				List pedometerRecords2 = queryPedometerRecords(memberId, star, end);
				SleepTime[] sleepTimes = getSleepTimes(memberId, star);

				// A null result skips the day, leaving its stored rows as they were.
				List pedometerRecords1 = PedometerDataConverter.buildSleepRecords(pedometerRecords2, sleepTimes);
				if (pedometerRecords1 != null) {

					pedometerForOneDay = new PedometerForOneDay(pedometerRecords1);

					if (pedometerForOneDay != null) {
						try {
							DbManager.getInstance(context).replaceObject(pedometerForOneDay);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					List detailDb = PedometerDataConverter.buildSleepDetails(pedometerForOneDay);

					DBStepInfoDetail dbStepInfoDetail = PedometerDataConverter.toDayStepDetail(pedometerForOneDay);

					// The upload runs before the day step detail is saved.
					if (uploadGoogleFit) {
						uploadStepsToFit(dbStepInfoDetail);
					}
					try {
						if (detailDb != null && detailDb.size() > 0) {
							DbManager.getInstance(context).replaceList(detailDb);
							// The day sleep summary is rebuilt from every category 1 detail stored
							// for that day.
							DBSleepInfoDetail sleepInfoDetail = PedometerDataConverter.toDaySleepDetail(querySleepInfoDetailsByDay(star, memberId, 1));
							if (sleepInfoDetail != null) {
								DbManager.getInstance(context).replaceObject(sleepInfoDetail);
							}
						}

						if (dbStepInfoDetail != null) {
							DbManager.getInstance(context).replaceObject(dbStepInfoDetail);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			for (long time1 : week_star) {
				long star = time1;
				long end = DateUtils.getWeekEnd(star);

				// The week step summary is rebuilt from the category 1 day rows in the week.
				List dbStepInfoDetails = queryStepDetails(memberId, star, end, 1);
				if (dbStepInfoDetails != null && dbStepInfoDetails.size() > 0) {
					DBStepInfoDetail dbStepInfoDetail = PedometerDataConverter.toWeekStepDetail(dbStepInfoDetails);
					saveStepDetail(dbStepInfoDetail);
				}
				List weekDetailDb = querySleepInfoDetailsRange(star, end, memberId, 2);

				if (weekDetailDb != null && weekDetailDb.size() > 0) {
					DBSleepInfoDetail sleepInfoDetail = PedometerDataConverter.toWeekSleepDetail(weekDetailDb);
					if (sleepInfoDetail != null) {
						try {
							DbManager.getInstance(context).replaceObject(sleepInfoDetail);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			for (long time2 : mouth_star) {
				long star = time2;
				long end = DateUtils.getMonthEnd(star);
				// The month step summary is rebuilt from the category 1 day rows in the month.
				List dbStepInfoDetails = queryStepDetails(memberId, star, end, 1);
				if (dbStepInfoDetails != null && dbStepInfoDetails.size() > 0) {
					DBStepInfoDetail dbStepInfoDetail = PedometerDataConverter.toMonthStepDetail(dbStepInfoDetails);
					saveStepDetail(dbStepInfoDetail);
				}
				List monthDetailDb = querySleepInfoDetailsRange(star, end, memberId, 2);
				if (monthDetailDb != null && monthDetailDb.size() > 0) {
					// 计算当月睡眠信息
					DBSleepInfoDetail sleepInfoDetail = PedometerDataConverter.toMonthSleepDetail(monthDetailDb);
					if (sleepInfoDetail != null) {
						try {
							DbManager.getInstance(context).replaceObject(sleepInfoDetail);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Rebuilds step details from dataType 1 records. For each member and each day seen in the
	 * input, the day's rows are grouped by hour into a day step detail, which is optionally
	 * uploaded and then stored. Week and month step summaries are then rebuilt from the day rows.
	 * A null or empty list does nothing.
	 */
	public void processA4PedometerRecords(List a4PedometerRecords, boolean uploadGoogleFit) {

		if (a4PedometerRecords == null || a4PedometerRecords.size() <= 0) {
			return;
		}

		Set<Long> day_star = new HashSet<Long>();
		Set<Long> week_star = new HashSet<Long>();
		Set<Long> mouth_star = new HashSet<Long>();

		Set<String> members = new HashSet<String>();
		// 确定每类date的起始时间
		for (Object object2 : a4PedometerRecords) {
			PedometerRecord pedometerRecord = (PedometerRecord) object2;
			day_star.add(DateUtils.getDayStart(pedometerRecord.measurementDate.getTime()));
			members.add(pedometerRecord.memberId);
		}

		for (Object object3 : members) {
			String memberId = (String) object3;
			LogUtil.logError(3, "handleA4PedometerStat, memberId is " + memberId);
			for (long time : day_star) {
				long star = time;
				long end = DateUtils.getDayEnd(star);
				week_star.add(DateUtils.getWeekStart(star));
				mouth_star.add(DateUtils.getMonthStart(star));

				List pedometerRecords2 = queryPedometerRecordsByType(memberId, star, end);
				if (pedometerRecords2 != null && pedometerRecords2.size() > 0) {

					// Hourly grouping runs before the day detail is built, so each day detail is
					// made from per-hour totals.
					DBStepInfoDetail dbStepInfoDetail = DBStepInfoDetail.praesToDay(PedometerDataConverter.hourlyRecords(pedometerRecords2));

					LogUtil.logError(3, "handleA4PedometerStat -- DBStepInfoDetail is " + dbStepInfoDetail.toString());

					// 上传到google_fit
					if (uploadGoogleFit) {
						uploadStepsToFit(dbStepInfoDetail);
					}

					if (dbStepInfoDetail != null) {
						try {
							DbManager.getInstance(context).replaceObject(dbStepInfoDetail);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			}

			for (long time1 : week_star) {

				long star = time1;
				long end = DateUtils.getWeekEnd(star);
				List dbStepInfoDetails = queryStepDetails(memberId, star, end, 1);
				if (dbStepInfoDetails != null && dbStepInfoDetails.size() > 0) {
					DBStepInfoDetail dbStepInfoDetail = PedometerDataConverter.toWeekStepDetail(dbStepInfoDetails);
					saveStepDetail(dbStepInfoDetail);
				}

			}

			for (long time2 : mouth_star) {

				long star = time2;
				long end = DateUtils.getMonthEnd(star);
				List dbStepInfoDetails = queryStepDetails(memberId, star, end, 1);
				if (dbStepInfoDetails != null && dbStepInfoDetails.size() > 0) {
					DBStepInfoDetail dbStepInfoDetail = PedometerDataConverter.toMonthStepDetail(dbStepInfoDetails);
					saveStepDetail(dbStepInfoDetail);
				}
			}

		}
	}

	/**
	 * Sends one day's hourly steps out only when the detail's category is 1, fitClient is set and
	 * fitClient.b() returns true. Each entry of getStepList covers one hour from the day start;
	 * zero hours add no point but still move the window forward. For example, ["0","120","0"]
	 * yields one DataPoint from 01:00 to 02:00 with 120 steps.
	 */
	private void uploadStepsToFit(final DBStepInfoDetail stepDetail) {
		if (stepDetail.category == 1 && this.fitClient != null && this.fitClient.b()) {
			DataSet dataSet = DataSet.a(
					new com.google.android.gms.fitness.data.b().a(context)
							.a(DataType.a)
							.a("Acme Health - Activity step count").a(0)
							.a());

			Calendar calendar = Calendar.getInstance();

			calendar.setTimeInMillis(DateUtils.getDayStart(stepDetail.marTime));
			long startTime = calendar.getTimeInMillis();

			long endTime = calendar.getTimeInMillis();

			// 每个元素为一小时的步数
			for (String countStr : stepDetail.getStepList()) {
				calendar.add(Calendar.HOUR_OF_DAY, 1);
				endTime = calendar.getTimeInMillis();
				// A count that is not a whole number throws NumberFormatException out of this
				// method.
				int count = Integer.valueOf(countStr).intValue();

				if (count != 0) {
					DataPoint stepPoint = dataSet.a().a(startTime, endTime, TimeUnit.MILLISECONDS);
					stepPoint.a(Field.c).a(count);
					dataSet.a(stepPoint);

				}

				startTime = endTime;
			}

			Log.i("GOOGLE FIT", "Inserting the dataset in the History API");
			// The result is cast to Status; when e() on it is false, the failure line is logged
			// and the method returns before the success line.
			Status insertStatus = (Status) c.p.a(
					this.fitClient, dataSet).a(1L, TimeUnit.MINUTES);

			if (!insertStatus.e()) {
				Log.i("GOOGLE FIT", "There was a problem inserting the dataset");
				return;
			}

			Log.i("GOOGLE FIT", "Data insert was successful!");
		}
	}

}
