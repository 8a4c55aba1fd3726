/*
 * Checks the share menu. A tap on its only item must start a plain-text ACTION_SEND carrying the
 * page URL and show a success toast. When no activity can take that intent, the same tap must show
 * a failure toast.
 */
package org.bradanor.duobaoxia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareHandsPageOnAndToastsResult() {
        MainActivity activity = SplashTest.start();
        MenuItem share = shadowOf(activity).getOptionsMenu().getItem(0);
        assertEquals("分享", share.getTitle().toString());
        shadowOf(activity).clickMenuItem(share.getItemId());
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.webView.getUrl(), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());

        // With this set, Robolectric throws ActivityNotFoundException from startActivity for
        // intents no known activity handles, which sends ShareAction down its onError branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(share.getItemId());
        assertEquals("WEIXIN 分享失败啦", ShadowToast.getTextOfLatestToast());
    }
}
