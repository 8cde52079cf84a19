/*
 * A dialog button handler that launches the system camera capture activity and asks it to write
 * the photo to the file at the activity's path_resource. It then closes the choice dialog.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/*
 * Classname: CameraIntentListener
 *
 * Description: When the camera button is pressed.
 */
class CameraIntentListener implements android.content.DialogInterface.OnClickListener {
    
    final UserMessageActivity activity;
    
    CameraIntentListener(UserMessageActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = Uri.fromFile(new File(activity.path_resource));
        openCameraIntent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 0 is what the activity's onActivityResult receives when the capture
        // returns; with EXTRA_OUTPUT set, the photo is written to that file rather than returned
        // in the result.
        activity.startActivityForResult(openCameraIntent, 0);
        activity.customDialog.dismiss();
    }
    
}
