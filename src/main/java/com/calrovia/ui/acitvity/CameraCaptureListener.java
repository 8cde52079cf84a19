/*
 * Launches the system camera from a dialog button and asks it to write the photo to the file at
 * the activity's path_resource, then dismisses the dialog.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

class CameraCaptureListener implements DialogInterface.OnClickListener
{
    final NewUserMessageActivity activity;

    CameraCaptureListener( NewUserMessageActivity newuserinfoactivity )
    {
        activity = newuserinfoactivity;
    }

    @Override
    public void onClick( DialogInterface dialoginterface, int i )
    {
        Intent intent = new Intent( "android.media.action.IMAGE_CAPTURE" );
        Uri uri = Uri.fromFile( new File( activity.path_resource ) );
        intent.putExtra( "orientation", 0 );
        // "output" is the MediaStore extra key for the destination URI, so the image lands in that
        // file; request code 0 identifies the result when it returns to the activity.
        intent.putExtra( "output", uri );
        activity.startActivityForResult( intent, 0 );
        activity.customDialog.dismiss();
    }
}
