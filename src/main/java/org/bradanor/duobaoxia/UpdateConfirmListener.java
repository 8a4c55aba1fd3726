/*
 * Handles the update prompt's positive button. It closes the prompt first, then opens the download
 * dialog, which starts the download thread straight away.
 */
package org.bradanor.duobaoxia;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final UpdateChecker updater;

    UpdateConfirmListener(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        updater.showDownloadDialog();
    }
}
