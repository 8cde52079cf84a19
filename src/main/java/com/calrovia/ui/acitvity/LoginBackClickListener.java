/*
 * Click listener that makes a view act like the system back key on the login screen.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

//返回键
class LoginBackClickListener  implements View.OnClickListener{

	final LoginActivity activity;
	
	LoginBackClickListener(LoginActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.onBackPressed();
		
	}

}
