/*
 * Forwards a click on the third button to the third listener from setButtons, passing the dialog
 * and BUTTON_POSITIVE, as the other two buttons do.
 */
package com.calrovia.ui.view;

import android.content.DialogInterface;
import android.view.View;

class DialogThirdButtonListener implements View.OnClickListener {
    final ThreeButtonDialogBuilder builder;
    private final ThemedDialog dialog;

    DialogThirdButtonListener(ThreeButtonDialogBuilder builder, ThemedDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.thirdButtonListener.onClick(dialog,
                DialogInterface.BUTTON_POSITIVE);

    }
}
