/*
 * Dialog button that opens the system image picker and closes the activity's custom dialog.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog choice that lets the user pick the picture from the album.
 */
class PictureFromCameraListener implements DialogInterface.OnClickListener {
	final NewUserMessageActivity activity;

	PictureFromCameraListener(NewUserMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// The chosen image comes back in the activity's onActivityResult under request code
		// CHOOSE_pictureUrl.
		activity.startActivityForResult(intent, NewUserMessageActivity.CHOOSE_pictureUrl);
		// The dialog is dismissed after the picker launch has been requested.
		activity.customDialog.dismiss();
	}
}
