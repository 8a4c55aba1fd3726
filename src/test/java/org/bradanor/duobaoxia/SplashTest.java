/*
 * Drives the splash and guide flow and holds helpers the other tests reuse. start builds a fully
 * resumed MainActivity, idleFor advances the paused main looper by whole seconds so countdown
 * ticks run, and shows compares the splash image's Fresco request with a URI.
 */
package org.bradanor.duobaoxia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import org.bradanor.duobaoxia.a.GuideFragment;
import org.bradanor.duobaoxia.a.SplashFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void noConfig() {
        // The field is static, so a config left by an earlier test would otherwise change the
        // splash image and its click target.
        Application.sharedCache = null;
    }

    static MainActivity start() {
        // setup() takes the activity through create, start and resume, so the splash is already on
        // screen and findable when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idleFor(long seconds) {
        // Runs every main-looper task due within the span, delayed ones included. idleFor(0) only
        // flushes work already due, such as fragment transactions committed by a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static boolean shows(MainActivity activity, String uri) {
        SimpleDraweeView image = (SimpleDraweeView) activity.findViewById(R.id.splash_img);
        // A controller freshly built for the same URI is never the same object, so the two are
        // compared by image request.
        return ((PipelineDraweeController) image.getController())
                .isSameImageRequest(Fresco.newDraweeControllerBuilder().setUri(uri).build());
    }

    static TextView countdownText(MainActivity activity) {
        return (TextView) activity.findViewById(R.id.splash_txt);
    }

    @Test
    public void splashCountsDownThenMovesOn() {
        MainActivity activity = start();
        assertTrue(activity.fragment instanceof SplashFragment);
        assertTrue(shows(activity, Application.server + "/Content/scripts/ueditor/net/upload/image/20161101/6361361314593354013442237.jpg"));
        // Reads N from text shaped 倒计时 N, so the test does not depend on the starting count. If N
        // is 5, the text must read 倒计时 4 after one second.
        int left = Integer.parseInt(countdownText(activity).getText().toString().replace("倒计时 ", ""));
        idleFor(1);
        assertEquals("倒计时 " + (left - 1), countdownText(activity).getText().toString());
        // Four more seconds make five in all. By then the splash must have moved on by itself, and
        // because this is a first start it lands on the guide.
        idleFor(4);
        assertTrue(activity.fragment instanceof GuideFragment);
    }

    @Test
    public void tappingCountdownSkips() {
        MainActivity activity = start();
        // The tap must skip the wait at once, with no looper idling.
        countdownText(activity).performClick();
        assertTrue(activity.fragment instanceof GuideFragment);
    }

    @Test
    public void splashImageAndAdComeFromCachedConfig() {
        // Filled before start so the splash finds it while it is being built. Only the requested
        // image URI and the loaded URL are checked.
        Application.sharedCache = new HashMap<String, String>();
        Application.sharedCache.put("splash_img", "http://127.0.0.1:9/splash.png");
        Application.sharedCache.put("splash_url", "http://127.0.0.1:9/ad.html");
        MainActivity activity = start();
        assertTrue(shows(activity, "http://127.0.0.1:9/splash.png"));
        // A tap on the image must load the ad URL into the WebView underneath and still advance to
        // the guide.
        activity.findViewById(R.id.splash_img).performClick();
        assertEquals("http://127.0.0.1:9/ad.html", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.fragment instanceof GuideFragment);
    }

    @Test
    public void guideShowsOnFirstStartOnlyAndItsLastPageOpensWebView() {
        MainActivity activity = start();
        countdownText(activity).performClick();
        idleFor(0);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        idleFor(0);
        // With the default offscreen limit of one, moving to page 2 leaves pages 1 and 2 attached,
        // added in that order. The last child is therefore the page just shown.
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        idleFor(0);
        // Leaving the guide must clear the field and remove the pager, uncovering the WebView.
        assertNull(activity.fragment);
        assertNull(activity.findViewById(R.id.viewpager));

        // A second activity shares the stored preference, now false, so skipping its splash goes
        // straight to the web page.
        MainActivity later = start();
        countdownText(later).performClick();
        idleFor(0);
        assertNull(later.fragment);
        assertNull(later.findViewById(R.id.splash_img));
        assertEquals(Application.server + "/", later.webView.getUrl());
    }
}
