/*
 * Runs on the Looper thread of whoever built the UpdateChecker. It turns message codes sent by the
 * worker threads into UI work: setting the progress bar, installing, and calling the config
 * listener.
 */
package org.bradanor.duobaoxia;

import android.os.Handler;
import android.os.Message;

// 更新进度条
class UpdateHandler extends Handler {
    final UpdateChecker updater;

    UpdateHandler(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes other than the three listed are ignored.
        switch (msg.what) {
            case UpdateChecker.MSG_PROGRESS:
                updater.progressBar.setProgress(updater.progress);
                break;
            case UpdateChecker.MSG_DONE:
                updater.installApk();
                break;
            case UpdateChecker.MSG_CONFIG:
                updater.listener.onConfigLoaded();
                break;
        }
    }
}
