/*
 * Handles the download dialog's cancel button. It closes the dialog and raises the cancelled flag,
 * which DownloadThread checks after each written buffer, so copying stops without an install.
 */
package org.bradanor.duobaoxia;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnClickListener {
    final UpdateChecker updater;

    DownloadCancelListener(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 设置取消状态
        updater.cancelled = true;
    }
}
