/*
 * Handles the update prompt's negative button. It only dismisses the dialog, so no download starts
 * and no UpdateChecker state changes.
 */
package org.bradanor.duobaoxia;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final UpdateChecker updater;

    DismissListener(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
