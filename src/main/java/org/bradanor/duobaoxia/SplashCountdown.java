/*
 * Timer that drives the splash countdown label. Each tick writes the remaining whole seconds into
 * SplashFragment's countdownText. The finish callback calls showFragment, so the activity's
 * current fragment must be a SplashFragment while this runs.
 */
package org.bradanor.duobaoxia;

import android.os.CountDownTimer;

import org.bradanor.duobaoxia.a.SplashFragment;

class SplashCountdown extends CountDownTimer {
    final MainActivity activity;

    SplashCountdown(MainActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    /**
     * Whole seconds by integer division: 2500 ms left shows 2.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        ((SplashFragment) activity.fragment).countdownText.setText("倒计时 " + millisUntilFinished / 1000);
    }

    @Override
    public void onFinish() {
        ((SplashFragment) activity.fragment).countdownText.setText("done!");
        activity.showFragment();
    }
}
