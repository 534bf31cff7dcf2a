package com.VALREVIO.ChengHao.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CommonUtil {

    /**
     * Shows message in a dialog with one button that runs listener; a null title shows none.
     */
    public static void showInfoDialog(Context context, String message, String title, String button,
                                      DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, listener)
                .show();
    }
}
