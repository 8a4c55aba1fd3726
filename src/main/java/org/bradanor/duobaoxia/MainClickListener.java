/*
 * Click handler that calls showFragment on the held MainActivity, whichever view was clicked.
 */
package org.bradanor.duobaoxia;

import android.view.View;

class MainClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFragment();
    }
}
