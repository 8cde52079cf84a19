/*
 * Forwards a click on the second button to the second listener stored by setButtons. Like the
 * other two buttons, it reports BUTTON_POSITIVE, so buttons are told apart by listener.
 */
package com.calrovia.ui.view;

import android.content.DialogInterface;
import android.view.View;

class DialogSecondButtonListener implements View.OnClickListener {
    final ThreeButtonDialogBuilder builder;
    private final ThemedDialog dialog;

    DialogSecondButtonListener(ThreeButtonDialogBuilder builder, ThemedDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.secondButtonListener.onClick(dialog,
                DialogInterface.BUTTON_POSITIVE);
    }
}
