/*
 * Base class for the app's screens. onCreate removes the window title and stores the activity in a
 * static context; subclasses then set their layout and call initBase to bind the shared header,
 * whose back button gets a TitleBackClickListener and whose right button is hidden. Each screen
 * reports page start and end to the analytics agent on resume and pause. The three
 * showSimpleDialogTips overloads share the custom field, so at most one dialog built here shows
 * per activity, and onDestroy dismisses it.
 */
package com.calrovia.ui.acitvity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garlano.clip2fit.R;
import com.calrovia.ui.view.AlertDialogBuilder;
import com.calrovia.ui.view.CustomDialog;

public class BaseActivity extends Activity {
	//Dialog Container
	public CustomDialog custom;
    //define finish activity action
	public static String FINISH_ACTIVITY="com.calrovia.health.FINISH_ACTIVITY";
	/**
	 * Because this is static, it holds whichever BaseActivity ran onCreate most recently, not
	 * necessarily the one reading it. ClockActivity uses it for its inflater and its time-format
	 * setting.
	 */
	protected static Context mContext;
	//header title view
	protected TextView mTitleText;
	//header right btn view
	protected Button mTitleRight;
	//header left btn view
	protected Button mTitleLeft;
	
	/**
	 * Built once per instance, with this activity passed in.
	 */
	BroadcastReceiver myReceiver = new BaseReceiver(this);
	
	//init header view
	protected void initBase() {
		// These lookups need the subclass's layout to be set already, because findViewById
		// searches the current content view. If the header ids are missing, the calls below throw
		// NullPointerException.
		mTitleText = (TextView) findViewById(R.id.tv_include_title);
		mTitleRight = (Button) findViewById(R.id.tv_btn_share);
		mTitleRight.setVisibility(View.GONE);
		this.mTitleLeft = ((Button) findViewById(R.id.back_include_title));
		mTitleLeft.setOnClickListener(new TitleBackClickListener(this));
		

	}
	
	@Override
	public void onBackPressed() {
		// Back always finishes this screen directly.
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before any setContentView, which is why subclasses set
		// their layout only after calling super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
	}
	
	@Override
	protected void onDestroy() {
		// Dismissing here, before the window goes away, keeps a dialog from staying attached to a
		// destroyed activity.
		if (custom!=null)
			custom.dismiss();
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Every subclass reports the same page name, so this end pairs with the start in onResume.
		com.analytics.agent.LogSwitch.onPageEnd("SplashScreen");
		com.analytics.agent.LogSwitch.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		com.analytics.agent.LogSwitch.onPageStart("SplashScreen");
		com.analytics.agent.LogSwitch.onResume(this);
	}

	/**
	 * 显示一个消息框
	 * @param message: 内容resource ID
	 */
	protected void showSimpleDialogTips(int message) {
		// The previous dialog is dismissed before custom is replaced, so dialogs never stack.
		if (custom != null){
			custom.dismiss();
		}
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setMessage(message).setTitle(R.string.hints);
		
		builder.setPositiveButton(R.string.sure,new CustomDialogDismissFiveListener(this));
		custom = builder.create();
		custom.show();
	}
	
	/**
	 * 显示一个消息框
	 * @param titleRes: 标题resource ID
	 * @param messageRes: 内容resource ID
	 * @param okRes: 确定按钮文字SourceId
	 * @param okListener: 确定事件监听器 
	 * @param cancelRes: 取消按钮文字SourceId
	 * @param cancelListener: 取消事件监听器 
	 */
	protected void showSimpleDialogTips(int titleRes,int messageRes,int okRes, DialogInterface.OnClickListener okListener,int cancelRes,DialogInterface.OnClickListener cancelListener) {
		if (custom != null){
			custom.dismiss();
		}
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		
		builder.setMessage(messageRes).setTitle(titleRes);
		
		// A null listener is replaced by a default listener built with this activity, so each
		// button always has a handler.
		builder.setPositiveButton(okRes,okListener==null?new CustomDialogDismissThreeListener(this):okListener);
		builder.setNegativeButton(cancelRes,cancelListener==null?(new CustomDialogDismissFourListener(this)):cancelListener);
		
		custom = builder.create();
		custom.show();
	}
	/**
	 * 显示一个消息框
	 * @param title: 标题内容
	 * @param message: 内容
	 * @param okText: 确定按钮文字
	 * @param okListener: 确定事件监听器 
	 * @param cancelText: 取消按钮文字
	 * @param cancelListener: 取消事件监听器 
	 */
	protected void showSimpleDialogTips(String title,String message,String okText, DialogInterface.OnClickListener okListener,String cancelText,DialogInterface.OnClickListener cancelListener) {
		
		if (custom != null){
			custom.dismiss();
		}
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setMessage(message).setTitle(title);
		
		// Same defaulting as the resource-id overload, but with literal text instead of resource
		// ids.
		builder.setPositiveButton(okText, okListener==null?new CustomDialogDismissOneListener(this):okListener);
		builder.setNegativeButton(cancelText, cancelListener==null?new CustomDialogDismissTwoListener(this):cancelListener);
		
		custom = builder.create();
		custom.show();
	}


}
