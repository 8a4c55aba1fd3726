/*
 * Hosts the app. A WebView loads the server's root page beneath a fragment container that first
 * shows a splash with a countdown, then either a one-time guide or nothing. showFragment is the
 * single step that moves this sequence on, and the fragment field records what covers the page,
 * becoming null once the web page is uncovered. The activity also starts an update check on
 * creation and offers a share menu item that sends the current page's title and URL.
 */
package org.bradanor.duobaoxia;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.bradanor.duobaoxia.a.GuideFragment;
import org.bradanor.duobaoxia.a.SplashFragment;

import java.net.MalformedURLException;

public class MainActivity extends FragmentActivity {
    WebView webView;
    Fragment fragment;
    private SplashCountdown countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = (WebView) findViewById(R.id.webview);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Application.server + "/");

        SplashFragment splash = new SplashFragment();
        splash.setImageClickListener(new SplashClickListener(this));
        splash.setTextClickListener(new MainClickListener(this));
        fragment = splash;
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, splash).commit();
        // Kept in a field so showFragment can cancel it when the splash is left early.
        countdown = new SplashCountdown(this, 5000, 1000);
        countdown.start();

        // Runs on every creation. A malformed server URL is only logged, so the app still starts.
        try {
            new UpdateChecker(this).checkUpdate();
        } catch (MalformedURLException e) {
            Log.e("update", e.toString());
        }
    }

    /*
       * 闪屏之后：第一次启动显示引导页，否则显示网页
       */
    public void showFragment() {
        countdown.cancel();
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        // From the splash on first start, the guide replaces it and the flag is stored as false at
        // once. From the splash on a later start, or from the guide, the current fragment is
        // removed. If fragment is already null, a repeated call does nothing. getPreferences is
        // private to this activity class, so every MainActivity instance sees the same flag.
        if (fragment instanceof SplashFragment && prefs.getBoolean("first_start", true)) {
            prefs.edit().putBoolean("first_start", false).apply();
            fragment = new GuideFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        } else if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            fragment = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.share);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item shares, since the menu holds only the one added item. The title and URL are
        // read from the WebView at tap time, so they belong to the page shown then.
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                .withText(webView.getTitle())
                .withTargetUrl(webView.getUrl())
                .setCallback(new ShareListener(this))
                .share();
        return true;
    }
}
