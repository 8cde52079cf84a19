/*
 * Save button handler: an empty member name shows a tip and keeps the dialog open. Otherwise the
 * member is saved to local data, the dialog is closed and the activity finishes.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

/*
 * Classname: SaveMemberListener
 *
 * Description: After clicking the save button.
 */
class SaveMemberListener implements android.content.DialogInterface.OnClickListener {
    
    final UserMessageActivity activity;
    
    SaveMemberListener(UserMessageActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        if ("".equals(activity.member.name)) {
            activity.showSimpleDialogTips(R.string.user_message_name_tips);
        } else {
            activity.basisLocalData.saveMember(activity.member);
            activity.custom.dismiss();
            activity.finish();
        }
    }
}
