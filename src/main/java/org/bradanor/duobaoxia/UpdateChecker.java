/*
 * Checks a server-side version.xml against the installed version code and, when the server's is
 * newer, takes the user through downloading and installing the package it names. checkUpdate
 * starts VersionFetchThread, which stores the parsed map in config and posts MSG_CONFIG.
 * UpdateHandler then calls ConfigLoadListener, which shows the prompt through showUpdateDialog.
 * Confirming opens showDownloadDialog, whose DownloadThread copies the file into the external
 * storage download folder and posts MSG_PROGRESS, then MSG_DONE, which leads to installApk. Worker
 * threads and the handler share config, progress, progressBar, cancelled and dialog through
 * fields.
 */
package org.bradanor.duobaoxia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import org.bradanor.duobaoxia.b.UpdateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/*
        * 该类主要从服务器XML配置文件获取新版本信息，并根据查询的结果更新客户端版本
        */
public class UpdateChecker {
    private Context context;
    /**
     * Handler() binds to the Looper of the thread that constructs it, so an UpdateChecker must be
     * built on a thread with a Looper, normally the main thread. All three message types are then
     * handled there.
     */
    Handler handler = new UpdateHandler(this);
    private Dialog dialog;
    private String downloadDir;
    /**
     * Set by the cancel button on the main thread and read by DownloadThread after each written
     * buffer.
     */
    boolean cancelled = false;
    UpdateListener listener;
    ProgressBar progressBar;
    /**
     * Percentage from 0 to 100, written by DownloadThread just before each MSG_PROGRESS and copied
     * into progressBar by the handler.
     */
    int progress;
    static final int MSG_PROGRESS = 1;
    static final int MSG_DONE = 2;
    static final int MSG_CONFIG = 3;
    /**
     * Filled by VersionFetchThread; the entries read here are version, url and name. It stays null
     * until a 200 response has been parsed.
     */
    HashMap<String, String> config;


    public UpdateChecker(Context context) {
        this.context = context;
    }

    /*
       * 访问Web服务器的XML配置文件
       */
    public void checkUpdate() throws MalformedURLException {
        URL url = new URL(Application.server + "/images/version.xml");
        VersionXmlParser parser = new VersionXmlParser();
        // Assigned before the thread starts, so the MSG_CONFIG handling never finds the listener
        // null.
        listener = new ConfigLoadListener(this);
        new VersionFetchThread(this, url, parser).start();

    }


    /*
       * 获取的XML配置文件的数据存储在HashMap中
       */
    public HashMap getConfig() {
        return config;
    }

    /*
       * 比较配置文件中获取的版本号和当前版本号
       */
    final boolean isNewVersion() {

        int versionCode = getVersionCode(context);// 得到当前版本号

        if (config != null) {
            // Example: an installed code of 3 and a config version of "4" give true, while "3"
            // gives false.
            int newVerCode = Integer.valueOf(config.get("version"));//配置文件中的版本号
            return newVerCode > versionCode;
        }
        return false;
    }

    /*
       * 得到版本号的方法
       */
    private int getVersionCode(Context context) {
        // Stays 0 if the package lookup fails, so any positive server version then counts as
        // newer.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo("org.bradanor.duobaoxia", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /*
       * 显示更新提醒对话框
       */
    final void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.soft_update_title);
        builder.setMessage(R.string.soft_update_info);
        builder.setPositiveButton(R.string.soft_update_updatebtn, new UpdateConfirmListener(this));
        builder.setNegativeButton(R.string.soft_update_later, new DismissListener(this));
        builder.create().show();
    }

    /*
       * 显示下载进度条对话框
       */
    final void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.soft_updating);
        // 给下载对话框增加进度条
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.softupdate_progress, null);
        // Must be assigned before startDownload, because the handling of MSG_PROGRESS dereferences
        // progressBar.
        progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
        builder.setView(v);
        // 取消更新
        builder.setNegativeButton(R.string.soft_update_cancel, new DownloadCancelListener(this));
        // Kept in the field so DownloadThread can dismiss it when it ends.
        dialog = builder.create();
        dialog.show();
        // 开始下载更新
        startDownload();
    }

    /*
       * 开始下载更新
       */
    private void startDownload() {
        new DownloadThread().start();
    }

    /*
       * 下载线程
       * 该线程主要将最新版本的安装包下载到SD卡的download目录
       */
    private class DownloadThread extends Thread {

        @Override
        public void run() {
            // Nothing is downloaded unless external storage is mounted, but the dialog is still
            // dismissed at the end.
            try {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String sdpath = Environment.getExternalStorageDirectory() + "/";
                    downloadDir = sdpath + "download";
                    URL url = new URL(config.get("url"));
                    // 创建连接
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // 获取文件大小
                    int length = conn.getContentLength();
                    // 创建输入流
                    InputStream is = conn.getInputStream();

                    File file = new File(downloadDir);
                    // 判断文件目录是否存在
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // getName keeps only the last path segment of the name entry, so "apk/app.apk"
                    // becomes "app.apk". installApk rebuilds the same path.
                    File apkFile = new File(downloadDir, new File(config.get("name")).getName());
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    // 缓存
                    byte buf[] = new byte[1024];
                    // 写入到文件中
                    do {
                        int numread = is.read(buf);
                        // The progress is computed as a float before the division: 512 of 2048
                        // bytes gives 25, where integer division would stay 0 until the end.
                        count += numread;
                        // 计算进度条位置
                        progress = (int) (((float) count / length) * 100);
                        // 更新进度
                        handler.sendEmptyMessage(MSG_PROGRESS);
                        // A read of -1 marks the end of the stream, and MSG_DONE then makes the
                        // handler call installApk. Cancelling leaves through the loop condition
                        // instead, so neither MSG_DONE nor an install follows.
                        if (numread <= 0) {
                            // 下载完成
                            handler.sendEmptyMessage(MSG_DONE);
                            break;
                        }
                        // 写入文件
                        fos.write(buf, 0, numread);
                    } while (!cancelled);// 点击取消就停止下载.

                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 取消下载对话框显示
            dialog.dismiss();
        }
    }

    /*
       * 安装下载好的安装包
        */
    final void installApk() {
        File apkfile = new File(downloadDir, new File(config.get("name")).getName());
        // Returns quietly when the file is absent, for example after a cancelled or failed
        // download.
        if (!apkfile.exists()) {
            return;
        }
        // 通过Intent安装APK文件
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        context.startActivity(i);
    }


}
