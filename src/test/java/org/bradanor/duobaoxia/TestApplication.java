/*
 * Order matters: test mode has to be set before super.onCreate, whose Fresco.initialize would
 * otherwise try to load native libraries.
 */
package org.bradanor.duobaoxia;

import com.facebook.soloader.SoLoader;

// Robolectric's host application: the host gives no native library folder, so Fresco's loader runs in test mode.
public class TestApplication extends Application {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
