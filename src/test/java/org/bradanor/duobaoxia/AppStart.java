/*
 * Walks MainActivity through its start the way a user would. While the splash view exists, it
 * prints the countdown text once per simulated second. If a pager then appears, it jumps to the
 * third page and taps it. Finally it prints the WebView's URL. Each printed line names the
 * fragment on screen, or WebView when there is none, plus the title of any showing dialog, such as
 * an update offer.
 */
package org.bradanor.duobaoxia;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

// The app's start in its host, Robolectric: prints what the screen shows at each step. Not a test.
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        MainActivity activity = SplashTest.start();
        TextView countdown = SplashTest.countdownText(activity);
        while (activity.findViewById(R.id.splash_txt) != null) {
            show(activity, countdown.getText());
            SplashTest.idleFor(1);
        }
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        if (pager != null) {
            show(activity, pager.getAdapter().getCount() + " pages");
            // Index 2 is the last of the three pages the guide tests count. Idling lets the pager
            // lay that page out before the tap.
            pager.setCurrentItem(2);
            SplashTest.idleFor(0);
            pager.getChildAt(pager.getChildCount() - 1).performClick();
            SplashTest.idleFor(0);
        }
        show(activity, activity.webView.getUrl());
    }

    static void show(MainActivity activity, CharSequence screen) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println((activity.fragment == null ? "WebView" : activity.fragment.getClass().getSimpleName())
                + ": " + screen + (dialog != null && dialog.isShowing() ? ", dialog " + shadowOf(dialog).getTitle() : ""));
    }
}
