/*
 * Click handler that loads the cached splash_url entry into the activity's webView and then calls
 * showFragment.
 */
package org.bradanor.duobaoxia;

import android.view.View;

class SplashClickListener implements View.OnClickListener {
    final MainActivity activity;

    SplashClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.loadUrl(Application.sharedCache.get("splash_url"));
        activity.showFragment();
    }
}
