/*
 * A Dialog built with an explicit theme resource id, as AlertDialogBuilder does.
 */
package com.calrovia.ui.view;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
}
