/*
 * Password-change screen. With no stored account it finishes; otherwise it binds the header with
 * the update-password title, masks the old, new and repeated password fields, and hands submit
 * clicks to PasswordSubmitListener. checkNetwork reports whether an active, connected network
 * exists. logOutCallBack is an ActivityFinishCallback that holds this activity.
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garlano.clip2fit.R;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.util.Task;

public class ChangePasswordActivity extends BaseActivity{

	EditText old_pw;
	EditText new_pw;
	EditText new_pw_ag;
	private Button setBt;
	LocalDataManager  basisLocalData;

	/**
	 * Created during field initialisation with this activity, then attached to the submit button
	 * in init.
	 */
	View.OnClickListener click = new PasswordSubmitListener(this);
	
	private void initTitle(){
		// initBase runs first so that mTitleText is bound before its text is set.
		initBase();
		init();
		mTitleText.setText(R.string.update_password);
	}
	
	private void init(){
		old_pw = (EditText) findViewById(R.id.setpwd_edit_old_pwd);
		// Shows each typed character as a mask dot.
		old_pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		new_pw = (EditText) findViewById(R.id.setpwd_edit_new_pwd);
		new_pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		new_pw_ag = (EditText) findViewById(R.id.setpwd_edit_agrain);
		new_pw_ag.setTransformationMethod(PasswordTransformationMethod.getInstance());
		setBt = (Button) findViewById(R.id.setpwd_sure_btn);
		setBt.setOnClickListener(click);
	}

	Task logOutCallBack=new ActivityFinishCallback(this);
	

	public boolean checkNetwork(){		 
	     ConnectivityManager manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);		    
	     NetworkInfo networkInfo = manager.getActiveNetworkInfo();		    
	     // No active network gives null, and both that case and a network that is not yet
	     // connected return false.
	     return networkInfo != null && networkInfo.isConnected();		
	}  
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_change_password);
		basisLocalData = LocalDataManager.getInstance();
		Account account = basisLocalData.getAccount();
		if (account == null){
			// Finishing here skips all view setup.
			finish();
		}else{
			initTitle();
		}
	
	}

	
}
