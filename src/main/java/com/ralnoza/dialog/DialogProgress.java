package com.ralnoza.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The one modal progress dialog shown while a request to the server runs. Dismissing it again, or
 * when none is showing, does nothing.
 */
public class DialogProgress {

    static Dialog dialog;

    public static void showProgressDialogBox(Context context) {
        dismissProgressDialogBox(context);
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissProgressDialogBox(Context context) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
