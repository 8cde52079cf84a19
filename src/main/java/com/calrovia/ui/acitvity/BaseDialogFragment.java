/*
 * Fragment base that keeps at most one confirmation dialog open at a time. The dialog lives in the
 * shared dialog field so that the OK listener can dismiss it later.
 */
package com.calrovia.ui.acitvity;

import android.support.v4.app.Fragment;

import com.calrovia.ui.view.AlertDialogBuilder;
import com.calrovia.ui.view.CustomDialog;

public class BaseDialogFragment extends Fragment {
    public CustomDialog dialog;

    public void onReady() {
    }

    protected void showConfirmDialog(int text) {
        // Dismiss any earlier dialog first, because the field is about to be overwritten and would
        // lose track of it.
        if (dialog != null) {
            dialog.dismiss();
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(
                getActivity());
        builder.setMessage(text)
                .setTitle(R.string.deleting);

        builder.setPositiveButton(R.string.ok, new DismissFragmentDialogListener(this));

        dialog = builder.create();
        dialog.show();
    }
}
