/*
 * Shows a message with a single OK button over the main activity.
 */
package com.sh.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.sh.msg.MessageManager;

/**
 * 提示框, 显示在主界面上
 */
public class MessageDialog {

    public static MessageDialog ins = new MessageDialog();

    public void ShowAlert(final String text) {
        // runOnUiThread lets any thread, such as the update worker, call this; the null listener
        // makes OK just close the dialog.
        final Activity activity = MessageManager.ins.mainBaseActivity;
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show());
    }
}
