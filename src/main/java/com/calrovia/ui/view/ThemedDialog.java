/*
 * Dialog whose only addition is a constructor that passes a theme resource to the platform Dialog.
 */
package com.calrovia.ui.view;

import android.app.Dialog;
import android.content.Context;

public class ThemedDialog extends Dialog{
    public ThemedDialog(Context context, int theme) {
        super(context, theme);
    }
}
