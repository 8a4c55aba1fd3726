/*
 * Checks the update flow against a real HTTP server on a free local port. The server property
 * points at it before any activity is built. Every path except /new.apk returns the XML set by
 * serve, or 404 when there is none, and /new.apk returns a fixed 5000-byte body. Tests poll
 * because results arrive over time and main-looper tasks only run when idled. The cases cover a
 * newer version offered and dismissed, an equal version or a missing file offering nothing, and an
 * accepted update that downloads the file and starts the installer.
 */
package org.bradanor.duobaoxia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    static final byte[] APK = new byte[5000];
    static HttpServer server;
    static String previous;
    /**
     * Volatile because the server's handler thread reads it while the test thread replaces it.
     */
    static volatile byte[] versionXml;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().equals("/new.apk") ? APK : versionXml;
            // A length of -1 sends the headers with no body, so a missing version file is a bare
            // 404.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // The old value is saved for stopServer. The new one takes effect because
        // Application.onCreate reads the property when Robolectric creates the application for
        // each test, which happens after this class setup.
        previous = System.getProperty("server");
        System.setProperty("server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.setProperty("server", previous);
    }

    static void serve(int version) throws Exception {
        String base = System.getProperty("server");
        // The apk URL uses the same local base, so a download hits /new.apk on this server. The
        // tests treat version 2 as newer than the app and 1 as not newer.
        versionXml = ("<update>\n <version>" + version + "</version>\n <name>release/new.apk</name>\n <url>" + base
                + "/new.apk</url>\n <splash_img></splash_img>\n</update>").getBytes("UTF-8");
        // Cleared so that waiting for a non-null cache waits for this run's parse rather than an
        // older one.
        Application.sharedCache = null;
    }

    static void waitUntil(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds, each a 10 ms sleep followed by running due main-looper tasks, so about
        // five seconds. On timeout it returns quietly and leaves the next assertion to fail.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static AlertDialog offer() throws Exception {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(AlertDialog dialog, int button) {
        // AlertDialog routes button clicks and the dismissal through a main-thread handler, so the
        // looper is idled right after the click.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerVersionIsOfferedAndLaterClosesIt() throws Exception {
        serve(2);
        SplashTest.start();
        AlertDialog dialog = offer();
        // The parsed file must be in the shared cache, with its url entry pointing at the local
        // apk.
        assertEquals(System.getProperty("server") + "/new.apk", Application.sharedCache.get("url"));
        assertEquals("软件更新", shadowOf(dialog).getTitle().toString());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sameVersionOrMissingFileOffersNothing() throws Exception {
        serve(1);
        SplashTest.start();
        waitUntil(() -> Application.sharedCache != null);
        assertEquals("1", Application.sharedCache.get("version"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        versionXml = null;
        Application.sharedCache = null;
        SplashTest.start();
        // With no file there is nothing to wait for, so the test allows a fixed 300 ms for the
        // request to fail before checking that nothing was cached or offered.
        Thread.sleep(300);
        SplashTest.idleFor(0);
        assertNull(Application.sharedCache);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void updateDownloadsFileAndStartsInstaller() throws Exception {
        // Marks external storage as mounted so the download can write the file that is later
        // expected at download/new.apk.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        serve(2);
        MainActivity activity = SplashTest.start();
        click(offer(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("正在更新", shadowOf(download).getTitle().toString());
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent install = shadowOf(activity).getNextStartedActivity();
        File apk = new File(Environment.getExternalStorageDirectory(), "download/new.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // This MIME type on the file URI is what sends the intent to the package installer.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        // A value above zero shows that the bar was advanced during the download.
        assertTrue(((ProgressBar) download.findViewById(R.id.update_progress)).getProgress() > 0);
    }
}
