/*
 * Runs once the version config has arrived. It copies the updater's config into
 * Application.sharedCache, then shows the update prompt only when the server version is newer.
 */
package org.bradanor.duobaoxia;

import org.bradanor.duobaoxia.b.UpdateListener;

class ConfigLoadListener implements UpdateListener {
    final UpdateChecker updater;

    ConfigLoadListener(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public void onConfigLoaded() {
        Application.sharedCache = updater.config;

        if (updater.isNewVersion()) {
            updater.showUpdateDialog();
        }
    }
}
