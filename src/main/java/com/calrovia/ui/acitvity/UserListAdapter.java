/*
 * Shows the users reported by a device, one row per user, and wires each row so that tapping it
 * returns that user.
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calrovia.R;
import com.calrovia.ble.bean.ProductUserInfo;

import java.util.List;

/**
 * com.calrovia.ui.acitvity·UserListAdapter
 */
class UserListAdapter extends ArrayAdapter {
    DeviceBindingUserListActivity activity;
    
    private List users;
    
    public UserListAdapter(DeviceBindingUserListActivity activity, Context context, List users) {
        super(context, R.layout.list_device_binding_user, users);
        this.activity = activity;
        this.users = users;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // For an empty list, convertView is handed back as it is, even when it is null.
        if (users.size() == 0)
            return convertView;
        
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.list_device_binding_user, parent, false);
        }
        // The child views are looked up on every call, since no holder is kept. A recycled row
        // also gets a new click listener that replaces the old one, so a tap always returns the
        // user now shown.
        TextView txtName = (TextView) rowView.findViewById(R.id.color);
        TextView txtDesc = (TextView) rowView.findViewById(R.id.desc);
        
        ProductUserInfo user = (ProductUserInfo) users.get(position);
        
        // User number 3 shows as "P3", and appending "" makes a null user name appear as the text
        // "null".
        txtName.setText("P" + user.getUserNumber());
        txtDesc.setText(user.getUserName()+ "");  
        rowView.setOnClickListener(new UserItemClickListener(this, user));
            
        return rowView;
    }
}
