/*
 * Background thread that fetches the version XML with an HTTP GET and passes the body to
 * VersionXmlParser. It stores the result in updater.config, then posts MSG_CONFIG so the follow-up
 * runs on the handler's thread instead of this one.
 */
package org.bradanor.duobaoxia;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/*
       * 访问Web服务器的XML配置文件的线程
       * 将获取到的信息解析
         */
class VersionFetchThread extends Thread {
    final UpdateChecker updater;
    final URL url;
    final VersionXmlParser parser;

    VersionFetchThread(UpdateChecker updater, URL url, VersionXmlParser parser) {
        this.updater = updater;
        this.url = url;
        this.parser = parser;
    }

    @Override
    public void run() {
        try {
            // 打开URL连接
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // 设置超时时间
            conn.setConnectTimeout(5000);
            // 设置请求方式
            conn.setRequestMethod("GET");
            // Only a 200 response replaces the config; other codes leave the earlier value in
            // place.
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();
                // 将xml文件数据保存到HashMap中
                updater.config = parser.parse(is);
                is.close();
            }
            conn.disconnect();
            Log.e("hash map url", updater.config.get("version").toString());
            // 回到主线程处理配置
            updater.handler.sendEmptyMessage(UpdateChecker.MSG_CONFIG);
        } catch (Exception e) {
            // Any exception is only logged and the MSG_CONFIG post is skipped, so no prompt
            // appears for this check.
            Log.e(" connect", e.toString());
        }
    }
}
