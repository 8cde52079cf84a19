/*
 * Forwards a click on the dialog's first button to the first listener given to setButtons, passing
 * the dialog and BUTTON_POSITIVE. The dialog is not dismissed here.
 */
package com.calrovia.ui.view;

import android.content.DialogInterface;
import android.view.View;

class DialogFirstButtonListener implements View.OnClickListener {
    final ThreeButtonDialogBuilder builder;
    private final ThemedDialog dialog;

    DialogFirstButtonListener(ThreeButtonDialogBuilder builder, ThemedDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.firstButtonListener.onClick(dialog,
                DialogInterface.BUTTON_POSITIVE);
    }
}
