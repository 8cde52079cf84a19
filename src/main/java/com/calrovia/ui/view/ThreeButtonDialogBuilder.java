package com.calrovia.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Builds a themed dialog from a layout with three buttons, each wired to a forwarding listener
 * that calls one of the three DialogInterface listeners stored by setButtons. The forwarding
 * listeners read the fields at click time, so setButtons may be called before or after build. A
 * button whose listener is still null throws when tapped.
 */
public class ThreeButtonDialogBuilder {

    private Context context;
    /**
     * Read at click time by the three forwarding listeners in this package.
     */
    DialogInterface.OnClickListener firstButtonListener;
    DialogInterface.OnClickListener secondButtonListener;
    DialogInterface.OnClickListener thirdButtonListener;

    public ThreeButtonDialogBuilder(Context context) {
        super();
        this.context = context;
    }

    public ThemedDialog build() {
        // The inflater comes from the system service of the builder's context.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        ThemedDialog dialog = new ThemedDialog(context,
                R.style.TripleButtonDialog);

        View layout = inflater.inflate(R.layout.dialog_head_sculpture_singlebtn,
                null);

        Button firstButton = (Button) layout.findViewById(R.id.first_button);
        // Each forwarding listener holds this builder and the new dialog, so it calls the current
        // listener with that dialog.
        firstButton.setOnClickListener(new DialogFirstButtonListener(this, dialog));

        Button secondButton = (Button) layout.findViewById(R.id.second_button);
        secondButton.setOnClickListener(new DialogSecondButtonListener(this, dialog));

        Button thirdButton = (Button) layout.findViewById(R.id.third_button);
        thirdButton.setOnClickListener(new DialogThirdButtonListener(this, dialog));

        dialog.addContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * Stores all three listeners at once and returns this for chaining, for example before
     * build().
     */
    public ThreeButtonDialogBuilder setButtons(DialogInterface.OnClickListener firstListener,
                                               DialogInterface.OnClickListener secondListener,
                                               DialogInterface.OnClickListener thirdListener) {

        firstButtonListener = firstListener;
        secondButtonListener = secondListener;
        thirdButtonListener = thirdListener;

        return this;
    }
}
