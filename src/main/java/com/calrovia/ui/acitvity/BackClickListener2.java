package com.calrovia.ui.acitvity;

import android.view.View;

//返回键
class BackClickListener2  implements View.OnClickListener{

	final LoginActivity activity;
	
	BackClickListener2(LoginActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.onBackPressed();
		
	}

}
