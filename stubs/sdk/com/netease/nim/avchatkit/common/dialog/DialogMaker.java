package com.netease.nim.avchatkit.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/** Stand-in for the NetEase call kit's DialogMaker (the kit is not served): one progress dialog at a time. */
public final class DialogMaker {
    private static ProgressDialog dialog;

    private DialogMaker() {
    }

    public static ProgressDialog showProgressDialog(Context context, String message, boolean cancelable) {
        dismissProgressDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public static void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
