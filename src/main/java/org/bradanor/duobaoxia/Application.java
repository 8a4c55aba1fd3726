/*
 * Sets up process-wide state when the app starts: it reads the server base URL from the system
 * property server, falling back to a built-in default, and initialises Fresco before any activity
 * draws images.
 */
package org.bradanor.duobaoxia;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.HashMap;

public class Application extends android.app.Application {
    // 服务器XML配置文件的数据
    public static HashMap<String, String> sharedCache;
    // 服务器地址，可用系统属性 server 指定
    public static String server;

    @Override
    public void onCreate() {
        super.onCreate();
        server = System.getProperty("server", "http://203.0.113.57:8001");
        Fresco.initialize(this);
    }
}
