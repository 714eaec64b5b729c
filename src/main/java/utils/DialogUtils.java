package utils;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import asd.payment.alerts.upi.apps.R;

public class DialogUtils {
    private DialogUtils() {
    }

    public static Dialog createDialog(Context context, String title, String message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, null).create();
    }

    public static void showDialog(Context context, Dialog dialog) {
        dialog.show();
    }
}
