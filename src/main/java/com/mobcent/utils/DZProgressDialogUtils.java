/*
 * Keeps at most one progress dialog, in a static field shared by all callers. Showing a new one
 * dismisses the old one first, and cancelling the dialog cancels the given task.
 */
package com.mobcent.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public class DZProgressDialogUtils {

    private static ProgressDialog dialog;

    public static void showProgressDialog(Context context, String resName, AsyncTask<?, ?, ?> task) {
        // Dismisses any earlier dialog so it is not left on screen once the field is overwritten.
        hideProgressDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(DZResource.getInstance(context).getString(resName));
        // cancel(true) may also interrupt the task's running thread.
        dialog.setOnCancelListener(d -> task.cancel(true));
        dialog.show();
    }

    public static void hideProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
