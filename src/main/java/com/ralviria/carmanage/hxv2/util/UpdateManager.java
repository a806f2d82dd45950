/*
 * Checks a remote JSON descriptor for a newer app version, downloads the APK to Constants.SDPATH
 * as traffic_ha.apk, and passes it to the system installer only when its package name and signing
 * certificates match the installed app. Network work runs on new threads, which store results in
 * instance fields and post message codes to updateHandler; that Handler calls the UpdateCallback
 * methods on the thread that constructed the manager. Call checkUpdate before downloadPackage so
 * the download uses the descriptor's url, then call update once downloadCompleted reports success.
 */
package com.ralviria.carmanage.hxv2.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralviria.carmanage.hxv2.datas.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class UpdateManager {
    private UpdateCallback callback;
    private Context context;
    /**
     * Default download location. A successful check overwrites it with the descriptor's "url"
     * value, and Constants.toServer is applied to it at download time.
     */
    private String updateDownURL ="http://203.0.113.10:12080/bygwc.apk";
    private int progress;
    private int newVersionCode;
    private int curVersionCode;
    private String newVersionName;
    private String newVersionInfo;

    private static final int UPDATE_CHECKCOMPLETED = 1;
    private static final int UPDATE_CHECK_FAILURE = 2;
    private static final int UPDATE_DOWNLOADING = 3;
    private static final int UPDATE_DOWNLOAD_COMPLETED = 4;
    private static final int UPDATE_DOWNLOAD_ERROR = 5;
    private static final int UPDATE_DOWNLOAD_CANCELED = 6;

    /**
     * Stays null until checkUpdate resets it to false; it becomes true only when the descriptor's
     * code exceeds curVersionCode.
     */
    private Boolean hasNewVersion;
    /**
     * Set by cancelDownload and polled by the download thread after each write.
     */
    private Boolean canceled;

    /**
     * updateHandler is a field initializer and runs before this body, so the manager must be built
     * on a thread with a Looper, usually the main thread, and every callback then runs there.
     */
    public UpdateManager(Context context, UpdateCallback callback) {
        this.context = context;
        this.callback = callback;
        createFile();
        canceled = false;
        getCurVersion();
    }

    public void createFile() {

        // The directory is created only when external storage is mounted; otherwise this method
        // does nothing.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File destDir = new File(Constants.SDPATH);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
        }
    }

    private void getCurVersion() {
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            curVersionCode = pinfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("update", e.getMessage());
            // When package info cannot be found, 111000 is used as the installed code in later
            // comparisons.
            curVersionCode = 111000;
        }
    }

    /**
     * Clears hasNewVersion at once, then fetches and parses the descriptor on a new thread with
     * 5-second connect and read timeouts.
     */
    public void checkUpdate() {
        hasNewVersion = false;
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpParams params = new BasicHttpParams();

                    // Set the timeout in milliseconds until a connection is
                    // established.
                    int timeoutConnection = 5000;
                    HttpConnectionParams.setConnectionTimeout(params,
                            timeoutConnection);
                    // Set the default socket timeout (SO_TIMEOUT)
                    // in milliseconds which is the timeout for waiting for data.
                    int timeoutSocket = 5000;
                    HttpConnectionParams.setSoTimeout(params, timeoutSocket);

                    DefaultHttpClient httpClient = new DefaultHttpClient(params);

                    // The current time in milliseconds is appended as a query value, so each
                    // request URL differs and a cache cannot answer with an earlier copy.
                    HttpGet request = new HttpGet(Constants.toServer("http://203.0.113.10:12080/bygwc.json?date=" + (new Date()).getTime()));
                    HttpResponse mHttpResponse = httpClient.execute(request);
                    if (mHttpResponse.getStatusLine().getStatusCode() == 200) {
                        String result = EntityUtils.toString(
                                mHttpResponse.getEntity(), "GBK");
                        JSONObject json = new JSONObject(result);
                        // optInt gives 0 for a missing or non-numeric code, so such a descriptor
                        // never counts as newer than an installed code of 0 or more. The body is
                        // decoded as GBK before it is parsed.
                        newVersionCode = json.optInt("code");
                        newVersionName = json.optString("name");
                        newVersionInfo = json.optString("info");
                        updateDownURL = json.optString("url");
                        if (newVersionCode > curVersionCode) {
                            hasNewVersion = true;
                        }
                        // Sent for every 200 response, whether or not a newer version exists; the
                        // callback reads hasNewVersion to tell the two apart. Any exception, such
                        // as bad JSON or a timeout, ends in UPDATE_CHECK_FAILURE.
                        updateHandler.sendEmptyMessage(UPDATE_CHECKCOMPLETED);
                    } else {
                        updateHandler.sendEmptyMessage(UPDATE_CHECK_FAILURE);
                    }

                } catch (Exception e) {
                    updateHandler.sendEmptyMessage(UPDATE_CHECK_FAILURE);
                }
            }
        }.start();

    }

    public void update() {
        File apk = new File(Constants.SDPATH,"traffic_ha.apk");
        // The file is checked again at install time; a mismatch deletes it and returns without any
        // callback.
        if (!isSignedLikeThisApp(apk)) {
            apk.delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK lets the installer start even when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apk),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Returns true only when the archive parses, has this app's package name and at least one
     * signature, and its signature set equals the installed app's. Using sets makes the order of
     * signatures irrelevant, and a failed lookup gives false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive.signatures == null || archive.signatures.length == 0 || installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void downloadPackage() {
        canceled = false;
        new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL(Constants.toServer(updateDownURL));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // The length is used only for progress: 25600 of 102400 bytes read gives
                    // (25600 / 102400) × 100 = 25.
                    int fileSize = conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    File file = new File(Constants.SDPATH,"traffic_ha.apk");
                    if (file.exists()) file.delete();
                    FileOutputStream fos = new FileOutputStream(file);
                    int numread = 0;
                    int downLoadFileSize = 0;
                    byte buf[] = new byte[512];
                    boolean completed = false;
                    // read returns -1 at end of stream, and Math.max keeps that from lowering the
                    // count. The final progress message still goes out before the loop ends as
                    // completed.
                    while (true) {
                        numread = is.read(buf);
                        downLoadFileSize += Math.max(numread, 0);
                        progress = (int) (((float) downLoadFileSize / (float) fileSize) * 100);
                        // progress is a shared field that is read when the message is handled, so
                        // the callback may see a later value than the one current when the message
                        // was posted.
                        updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOADING));//更新进度
                        if (numread <= 0) {
                            completed = true;
                            break;
                        }
                        fos.write(buf, 0, numread);
                        // Cancellation is checked after each write, so a canceled download leaves
                        // a partial file, completed stays false, and only UPDATE_DOWNLOAD_CANCELED
                        // is posted.
                        if (canceled) {
                            break;
                        }
                    }
                    if (canceled) {
                        updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_CANCELED);
                    }

                    fos.close();
                    is.close();
                    if (completed) {
                        // The signature check runs after both streams are closed, so the whole
                        // archive is on disk; a mismatch deletes it and reports an error text.
                        if (isSignedLikeThisApp(file)) {
                            updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_COMPLETED);//下载完成
                        } else {
                            file.delete();
                            updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOAD_ERROR, "安装包签名不一致"));
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as a connection or file error, reports failure with the
                    // exception's message.
                    updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOAD_ERROR, e.getMessage()));
                }
            }
        }.start();
    }

    public void cancelDownload() {
        // This only sets a flag, which the download thread checks after each buffer. A later
        // download on this same instance clears it when it starts.
        canceled = true;
    }

    /**
     * checkUpdateCompleted receives the descriptor's name and info texts as its second and third
     * arguments. String.valueOf turns a null error object into the text "null".
     */
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_CHECKCOMPLETED:
                    callback.checkUpdateCompleted(hasNewVersion, newVersionName, newVersionInfo);
                    break;
                case UPDATE_CHECK_FAILURE:
                    callback.checkUpdateError();
                    break;
                case UPDATE_DOWNLOADING:
                    callback.downloadProgressChanged(progress);
                    break;
                case UPDATE_DOWNLOAD_COMPLETED:
                    callback.downloadCompleted(true, "");
                    break;
                case UPDATE_DOWNLOAD_ERROR:
                    callback.downloadCompleted(false, String.valueOf(msg.obj));
                    break;
                case UPDATE_DOWNLOAD_CANCELED:
                    callback.downloadCanceled();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Implemented by the caller; every method is invoked from updateHandler, never directly from
     * the worker threads.
     */
    public interface UpdateCallback {
        void checkUpdateCompleted(Boolean hasUpdated, CharSequence curVersionName, CharSequence newVersionName);

        void downloadProgressChanged(int progress);

        void downloadCanceled();

        void downloadCompleted(Boolean sucess, CharSequence errorMsg);

        void checkUpdateError();
    }
}
