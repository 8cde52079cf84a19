/*
 * Ends the user-list screen when a user row is picked, returning RESULT_OK with that user's number
 * under the extra key userId to the activity that started it for a result.
 */
package com.calrovia.ui.acitvity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calrovia.ble.bean.ProductUserInfo;

/**
 * com.calrovia.ui.acitvity·UserItemClickListener
 */
class UserItemClickListener implements View.OnClickListener {
    
    UserListAdapter adapter;
    private final ProductUserInfo user;
    
    UserItemClickListener(UserListAdapter adapter, ProductUserInfo user) {
        this.adapter = adapter;
        this.user = user;
    }
    
    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("userId", user.getUserNumber());
        adapter.activity.setResult(Activity.RESULT_OK, data);
        adapter.activity.finish();
    }
}
