/*
 * Runs the login screen: it restores the saved username, password and auto-login choice, checks
 * input, and calls LocalDataManager.login with an MD5 of the password and a client id that
 * persists across runs. Login results arrive through the listener and callback set on
 * LocalDataManager, and a receiver registered for UiUtils.newAccountAction is unregistered in
 * onDestroy. setButton switches the login button between a disabled "logging" state with a
 * progress dialog and its normal state. If the auto-login flag is saved, initUI starts a
 * LoginDelayThread at the TYPE_AUTOMATIC_LOGON stage. Saved config files are deleted once after
 * each app version upgrade.
 */
package com.calrovia.ui.acitvity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.calrovia.config.AppConfig;
import com.calrovia.config.ConfigPrefs;
import com.calrovia.config.Md5Util;
import com.calrovia.config.UuidUtils;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.ui.UiUtils;

public class LoginActivity extends BaseActivity {
	/**
	 * UI---用户名编辑框
	 */
	EditText userNameET;
	/**
	 * UI---密码编辑框
	 */
	EditText passwordET;
	/**
	 * UI---登陆按钮
	 */
	Button lsLoginButton;
	/**
	 * UI---忘记密码
	 */
	private TextView frogetPassword;
	/**
	 * UI---标题栏退出按钮
	 */
	protected Button mTitleLogout;
	/**
	 * Progress dialog created in initUI; onBackPressed and onDestroy read it, so they rely on
	 * initUI having run.
	 */
	Dialog mProgressDlg;
	/**
	 * 自动登录标示
	 */
	int automaticLogin = 0;
	/**
	 * 自动登录UI
	 */
	private CheckBox automatic_logon;

	/**
	 * 登陆结果接收广播接受
	 */
	BroadcastReceiver mDataReceiver = new BaseReceiver(this);
	/**
	 * 本地数据管理
	 */
	private LocalDataManager localData;
	
	/**
	 * UI---按钮事件监听
	 */
	View.OnClickListener click=new LoginClickListener(this);;


	/**
	 * 自动登陆
	 */
	private static final int TYPE_AUTOMATIC_LOGON = 1;
	/**
	 * 登陆超时
	 */
	private static final int TYPE_LOGIN_OVER_TIME = 2;
	/**
	 * 登陆处理handler
	 */
	final Handler handler = new LoginHandler(this);
	
	/**
	 * 退出账户
	 */
	public void onBackPressed(){
		// While a login is in progress, back is ignored; otherwise the user is asked to confirm
		// exit, and super is never called.
		if(!mProgressDlg.isShowing()){
			showSimpleDialogTips(R.string.logout, R.string.judge_exit,
						R.string.exit, new ExitDialogListener(this), R.string.donot_exit, null);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login);
		com.analytics.agent.LogSwitch.setDebugMode(false);
		localData =LocalDataManager.getInstance();
		// The data manager is initialised and given its listener before initUI can start an
		// automatic login.
		localData.init(getApplicationContext());
		localData.setListener(new LoginResultListener(this));
		IntentFilter pIntentFilter = new IntentFilter();
		pIntentFilter.addAction(UiUtils.newAccountAction);
		registerReceiver(mDataReceiver, pIntentFilter);
		String status = this.getIntent().getStringExtra("Login");
		if ("login".equals(status)) {
			// Clearing the token, expiry and auto-login flag here, before initUI reads
			// "automatic_login", stops auto-login when this screen is opened with Login=login.
			dumpMsg();
		}
		checkPropertise();
		this.initUI();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mProgressDlg.isShowing())
			mProgressDlg.dismiss();
		// unregisterReceiver throws if the receiver is not registered, so any exception is
		// swallowed.
		try {
			unregisterReceiver(mDataReceiver);
		} catch (Exception e) {
		}
	}
	/**
	 * 判断用户登陆信息是否正确
	 * @param username
	 * @param password
	 */
	final void JudgeTheLoginInformation(String username,String password){
		if (username == null
				|| (username != null && username.length() == 0)) {
			this.showSimpleDialogTips(R.string.the_account_is_empty_please_re_enter);
		}else {
			// Only passwords of 6 to 16 characters inclusive proceed: 5 characters is rejected and
			// 16 is accepted.
			int length = password.length();
			if (length >= 6 && length <= 16) {					
				/** CALL logon method */
				String clientId = ConfigPrefs.getString2(getApplicationContext(), "clientId", "");
				// The client id is generated once, then saved and reused on every later login.
				if ("".equals(clientId)) {
					clientId = UuidUtils.generateUuid();
					ConfigPrefs.saveString(getApplicationContext(), "clientId", clientId);
				}
				// The button is disabled and the progress dialog shown before the request, so
				// repeated taps cannot start a second login.
				setButton(TYPE_AUTOMATIC_LOGON);
				localData.login(username, Md5Util.md5(password),
						clientId, 0, new LoginResultCallback(LoginActivity.this,username,password));
			} else {
				this.showSimpleDialogTips(R.string.the_password_is_wrong);
			}
		}
	}
	
	/**
	 * 版本更新后清除旧的配置文件
	 */
	private void checkPropertise() {
		try {
			int versionCode = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionCode;
			// The stored version defaults to 0, so a first run also deletes the config. Saving the
			// new code afterwards makes the deletion happen once per upgrade.
			if (versionCode > ConfigPrefs.getInt2(getApplicationContext(), "version",
					0)) {
				new AppConfig(getApplicationContext()).deleteConfigFile();
				ConfigPrefs.saveInt(getApplicationContext(), "version",
						versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 清除用户自动登陆信息标记
	 */
	private void dumpMsg() {
		ConfigPrefs.saveString(getApplicationContext(), "aliToken", "");
		ConfigPrefs.saveLong(getApplicationContext(), "expire", 0l);
		ConfigPrefs.saveString(getApplicationContext(), "automatic_login", "");
	}
	/**
	 * 初始化标题
	 */
	private void initTitle(){
		this.initBase();
		mTitleLogout = (Button) findViewById(R.id.common_title_left);
		mTitleLogout.setText(R.string.logout);
		mTitleLogout.setVisibility(View.VISIBLE);
		mTitleLogout.setOnClickListener(new LoginBackClickListener(this));
		mTitleLeft.setVisibility(View.GONE);
		mTitleRight.setVisibility(View.VISIBLE);
		mTitleRight.setText(R.string.register);
		mTitleRight.setOnClickListener(new RegisterClickListener(this));
		mTitleText.setText(R.string.login);
	}
	
	/**
	 * 初始化UI，包括自动登陆的复选框状态
	 */
	private void initUI() {
		this.initTitle();
		lsLoginButton = (Button) findViewById(R.id.ls_login);
		frogetPassword=(TextView) findViewById(R.id.frogetpassword);
		frogetPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		userNameET = (EditText) findViewById(R.id.ls_login_username_editText);
		passwordET = (EditText) findViewById(R.id.ls_login_password_editText);
		passwordET.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		automatic_logon  = (CheckBox) findViewById(R.id.automatic_logon);
		mProgressDlg = new BlockingDialog(this, mContext, R.style.dialog_userdefined);
		mProgressDlg.setContentView(R.layout.layout_progressbar);
		automatic_logon
				.setOnCheckedChangeListener(new AutoLoginCheckListener(this));
		lsLoginButton.setOnClickListener(click);
		frogetPassword.setOnClickListener(click);
		String autoLogin = ConfigPrefs.getString2(getApplicationContext(), "automatic_login", "");
		// automaticLogin becomes 1 only when the stored flag equals UiUtils.autoLoginAKey, and 0
		// in every other case, including an empty value.
		if (UiUtils.autoLoginAKey.equals(autoLogin)) {
			automaticLogin = 1;
			automatic_logon.setChecked(true);
		} else {
			automaticLogin = 0;
			automatic_logon.setChecked(false);
		}
		String userName = ConfigPrefs.getString2(getApplicationContext(), "username", "");
		String passWord = ConfigPrefs.getString2(getApplicationContext(), "password", "");
		userNameET.setText(userName);
		passwordET.setText(passWord);
		if (automaticLogin != 0) {
			LoginDelayThread thread = new LoginDelayThread(this);
			thread.loginStage = TYPE_AUTOMATIC_LOGON;
			thread.start();
		}

	}
	
	/**
	 * 按钮设置，包括按钮是否有效、按钮文字提示、以及按钮的形象
	 * @param type
	 */
	final void setButton(int type) {
		// TYPE_AUTOMATIC_LOGON puts the button into the disabled "logging" state and shows the
		// progress dialog; TYPE_LOGIN_OVER_TIME restores the enabled login button; other values
		// change nothing.
		switch (type) {
		case TYPE_AUTOMATIC_LOGON:
			lsLoginButton.setBackgroundResource(R.drawable.btnbg);
			lsLoginButton.setTextColor(Color.BLACK);
			lsLoginButton.setText(getString(R.string.logging));
			lsLoginButton.setEnabled(false);
			mProgressDlg.show();
			break;
		case TYPE_LOGIN_OVER_TIME:
			lsLoginButton.setBackgroundResource(R.drawable.common_title_btn_bg);
			lsLoginButton.setTextColor(Color.WHITE);
			lsLoginButton.setText(R.string.login);
			lsLoginButton.setEnabled(true);
			break;

		default:
			break;
		}
	}

}
