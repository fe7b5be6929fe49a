/*
 * Runs the app upgrade flow as a lazily created singleton. checkUpdate queues a pool task that
 * queries the version service and hands the VersionInfo to a listener. startDownloadWithListener
 * queues a DownloadRunnable that reads the package into a temp file, renames it and launches the
 * installer. The state byte, byte counts, the downloading flag and the listener list are shared
 * between caller and pool threads. Progress and tips reach the UI through the Handler, while
 * DownloadListener callbacks run on the download thread. Every failure ends in onDownloadError.
 */
package com.fentetix.android.fentetix.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fentetix.android.fentetix.R;
import com.fentetix.android.fentetix.app.BaseApplication;
import com.fentetix.android.fentetix.cache.ApiService;
import com.fentetix.android.fentetix.exception.HttpRequestException;
import com.fentetix.android.fentetix.http.HttpResult;
import com.fentetix.android.fentetix.data.VersionInfo;
import com.fentetix.android.fentetix.response.TaskResult;
import com.fentetix.android.fentetix.util.DeviceUtil;
import com.fentetix.android.fentetix.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class UpdateManager {

    /**
     * Created on the first getInstance call with the Context given then; contexts passed to later
     * calls are ignored.
     */
    private static UpdateManager instance = null;

    /**
     * Last value written by setState or onStateChanged. fetchUpdateInfo and reset write 0, a
     * download run writes 1, onDownloadError writes 2, and success reports 3 through
     * onStateChanged.
     */
    private byte state;

    private long totalBytes;

    private long downloadedBytes;

    /**
     * Result of the last successful check; showUpdateDialog does nothing while it is null.
     */
    private VersionInfo updateInfo;

    /**
     * Package of the current or last download. installDownloaded and onDownloadError read it, so
     * they rely on startDownloadWithListener having set it first.
     */
    private UpdatePackage downloadRequest;

    /**
     * Set only when a download run starts, always ending in a slash; installPackage appends the
     * final file name to it.
     */
    private String updateDir;

    private final String tag = "Upgrade";

    /**
     * Package-private because UpdateHandler reads it to build the notification.
     */
    Context context;

    /**
     * Holds DownloadListener objects with no identity duplicates; every access goes through a lock
     * on the list itself.
     */
    private ArrayList listeners;

    /**
     * Set when a download is queued and cleared only by onDownloadError or reset, so it stays true
     * after a successful download.
     */
    private boolean downloading = false;

    private String dataFileName = "update_data";

    /**
     * 下载的百分比
     */
    private int progress = 0;

    /**
     * 进度消息
     */
    private final int MSG_PROGRESS = 301;

    /**
     * 用户提示
     */
    private final int MSG_TIP = 302;

    /**
     * 主任务的Handler
     */
    private Handler handler = new UpdateHandler(this);

    /**
     * Creation is lazy and takes no lock. Constructing the manager also builds its Handler, so the
     * first call must come from a thread with a Looper, and that thread then receives the progress
     * and tip messages.
     */
    public static UpdateManager getInstance(Context context) {

        if (instance == null)
            instance = new UpdateManager(context);
        return instance;
    }

    /**
     * downloading is always false at this point, so any leftover update notification is cancelled.
     */
    private UpdateManager(Context context) {

        this.context = context;
        listeners = new ArrayList();

        if (!downloading) {

            UpdateNotifier.cancelNotification(context);
        }
    }

    /**
     * Ignored while a download is running. Otherwise it clears the notification and runs the check
     * off the calling thread, so the listener is called back on a pool thread.
     */
    public void checkUpdate(Activity activity, UpdateInfoListener listener) {

        if (!downloading) {

            UpdateNotifier.cancelNotification(activity);

            BaseApplication.getThreadPool().execute(
                    new CheckUpdateRunnable(this, listener));
        }
    }

    /**
     * Blocking call that resets state to 0 and sends the installed version code and the user type
     * to the service. Only result code 1 stores the VersionInfo and calls the listener; any other
     * code returns without calling it.
     */
    public void fetchUpdateInfo(UpdateInfoListener listener, String updateUrl) {

        TaskResult tr;

        setState((byte) 0);

        String version = String.valueOf(DeviceUtil.getVersionCode(context));
        Logger.logTag("Upgrade", "versionCode = "+version);
        
        tr = ApiService.getInstance().requestTypeU(version,
                BaseApplication.userType);

        switch (tr.getResultCode()) {
            case 1:
                updateInfo = (VersionInfo)tr.getData();
                if (listener != null)
                    listener.onUpdateInfo(updateInfo);
                break;
            default:
                break;
        }

        return;
    }

    /**
     * Same as startDownloadWithListener, but it registers no listener.
     */
    public synchronized void startDownload(String packageUrl) {

        startDownloadWithListener(packageUrl, null);

        return;
    }

    /**
     * The listener is registered even when a download is already running, so a late caller still
     * gets that download's callbacks. Storage, URL and network are then checked in that order. The
     * first failure is thrown as a checked Exception whose message is a localized tip, so callers
     * must catch Exception, not RuntimeException.
     */
    public synchronized void startDownloadWithListener(String packageUrl,
            DownloadListener downloadListener) {

        Exception exception = null;

        addListener(downloadListener);

        if (downloading) {
            return;
        }

        if (!DeviceUtil.isExternalStorageAvailable()) {
            exception = new Exception(context
                    .getString(R.string.tip_no_sdcard));
            throw UpdateManager.<RuntimeException>sneakyThrow(exception);
        }

        if (packageUrl == null) {
            exception = new Exception(context
                    .getString(R.string.tip_url_illegal));
            throw UpdateManager.<RuntimeException>sneakyThrow(exception);
        }

        if (!DeviceUtil.isNetworkConnected(context)) {
            exception = new Exception(context
                    .getString(R.string.newwork_unavailable));
            throw UpdateManager.<RuntimeException>sneakyThrow(exception);
        }

        // downloading is set while the synchronized method still holds the lock, before the task
        // runs, so a second call is turned away at once.
        downloadRequest = new UpdatePackage(packageUrl, null, dataFileName);
        downloading = true;
        BaseApplication.getThreadPool().execute(
                new DownloadRunnable(downloadRequest));
    }

    /**
     * 不声明地抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {

        // The cast to T is erased and never checked at runtime, so the original checked exception
        // escapes undeclared. Callers write throw on the result only to satisfy the compiler.
        throw (T) thrown;
    }

    /**
     * Shared failure path. It clears downloading so a new download may start, records state 2 and
     * package status 4, and shows a notification. It then stops UpdateService and reopens the
     * dialog with title and tip joined by a comma: title A with tip B gives A,B, and a null tip
     * gives A.
     */
    private void onDownloadError(String title, String tip) {

        downloading = false;
        setState((byte) 2);
        downloadRequest.setStatus((byte) 4);
        UpdateNotifier.showNotification(context, title, tip);
        stopUpdateService();
        showUpdateDialog(tip != null ? title + "," + tip : title);
    }

    /**
     * A null or empty tip falls back to the generic error text. The new-task flag lets the
     * Activity start from a non-Activity context such as the application.
     */
    public void showUpdateDialog(String tip) {

        if (updateInfo != null) {
            if (tip == null || tip.length() <= 0)
                tip = context.getString(R.string.notification_update_error);
            Intent intent = new Intent();
            intent.setClass(context, UpdateDialog.class);
            intent.putExtra("updateinfo", updateInfo);
            intent.putExtra("type", (byte) 1);
            intent.putExtra("tip", tip);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        }
    }

    private void stopUpdateService() {

        Intent intent = new Intent();
        intent.setClass(context, UpdateService.class);
        context.stopService(intent);
    }

    /**
     * Called on the download thread. The notification is queued on the handler, while
     * installPackage runs right away on this thread.
     */
    private void onDownloadSuccess(UpdatePackage downloadRequest) {

        final String title;

        title = context.getString(R.string.notification_update_success_title);
        final String content = context.getString(R.string.notification_update_success);

        // Shown from the main thread after the progress messages already queued, so that the last
        // progress does not replace it.
        handler.post(new Runnable() {
            public void run() {
                UpdateNotifier.showNotification(context, title, content);
            }
        });

        installPackage(downloadRequest);

        return;
    }

    /**
     * Installs the package of the last download again; it does nothing if no download was ever
     * started.
     */
    public void installDownloaded() {

        installPackage(downloadRequest);
    }

    private Object lock = new Object();

    /**
     * The path is updateDir plus the final name, which run renames the temp file to. The lock
     * keeps an install from the download thread and one from installDownloaded from running
     * together.
     */
    private void installPackage(UpdatePackage downloadRequest) {

        if (downloadRequest != null) {
            synchronized (lock) {
                String path = updateDir + downloadRequest.getFileName();
                DeviceUtil.installApk(context, new File(path));
            }
        }
    }

    public byte getState() {

        return state;
    }

    public void setState(byte state) {

        this.state = state;
    }

    /**
     * Besides onDownloadError, this is the only thing that clears downloading. After a successful
     * download it must be called before startDownloadWithListener will accept another request.
     */
    public void reset() {

        downloading = false;
        setState((byte) 0);
    }

    /**
     * Inner class, so the run updates the manager's fields, handler and listeners directly.
     */
    class DownloadRunnable implements Runnable {

        private UpdatePackage request;

        public DownloadRunnable(UpdatePackage request) {

            super();
            this.request = request;
        }

        /**
         * Does the whole download on a pool thread in up to three attempts. Each attempt opens a
         * fresh request, buffers the body in memory, writes it to the temp file, renames it and
         * installs it. Every failure path calls onDownloadError and leaves the loop.
         */
        public synchronized void run() {

            String tip = BaseApplication.appContext.getString(R.string.tip_update_begin);
            // Posted through the handler so the toast is shown on the handler's thread, not on
            // this pool thread.
            handler.sendMessage(handler.obtainMessage(MSG_TIP, tip));//弹出提示“下载开始”
            Logger.logTag("Upgrade", "开始下载前先提示");
            UpdatePackage dlFile = request;
            downloading = true;
            // Fixed folder under the device photo directory. Its contents are deleted before each
            // run, so any earlier package there is lost.
            updateDir = DeviceUtil.getPhotoDirectory()+"/update/";
            setState((byte) 1);
            
            FileUtils.deleteChildren(updateDir);
            File dic = new File(updateDir);
            if(!dic.exists())
                dic.mkdirs();
            dlFile.setSavePath(updateDir);

            // 文件最终的存储路径
            String filePath = dlFile.getSavePath() + dlFile.getFileName();
            // 下载的临时文件
            String tempPath = updateDir + dlFile.getTargetName();
             Logger.logTag("Upgrade", "文件路径 = "+filePath);
             Logger.logTag("Upgrade", "临时存储路径径 = "+tempPath);

            // A blank temp path ends the run through the normal error path before any file is
            // created.
            if (tempPath == null || (tempPath = tempPath.trim()).length() <= 0) {
                Logger.logTag("Upgrade", "路径错误下载失败");
                tip = context.getString(R.string.notification_update_error_title);
                onDownloadError(tip, null);
                return;
            }

            long fileSize = 0, fileOffset = 0;
            // With the <= loop condition, retryCount 2 allows attempts 0, 1 and 2.
            int retryCount = 2, retryIndex = 0;
            boolean fileCreated = false;
            File dlTempFile = null;
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            ByteArrayOutputStream tempStream = null;
            HttpResult httpResult = null;
            int readBytes = 0;
            byte[] readTemp = new byte[256];

            for (; retryIndex <= retryCount; retryIndex++) {
                try {

                    dlTempFile = new File(tempPath);
                    // On the first attempt a leftover temp file is replaced by an empty one. On
                    // later attempts its current length becomes the resume offset.
                    if (dlTempFile.exists()) {
                        if (retryIndex == 0) {
                            dlTempFile.delete();
                            fileCreated = dlTempFile.createNewFile();
                        } else {
                            fileCreated = true;
                            fileOffset = dlTempFile.length();
                        }
                    } else {
                        fileCreated = dlTempFile.createNewFile();
                    }

                    Header[] headers = new Header[1];
                    // A RangeHeader is built only when that offset is positive; otherwise
                    // headers[0] stays null.
                    if (fileOffset > 0) {
                        headers[0] = new RangeHeader(this, fileOffset);
                    }

                    Logger.logTag("Upgrade", "dlFile.getUrl() == " + dlFile.getUrl());
                    // Blocking GET through the app data store. A null result ends the download at
                    // once instead of retrying.
                    httpResult = BaseApplication.getDataStore().get(dlFile.getUrl());
                    if(httpResult == null){
                        Logger.logTag("Upgrade", "response == null 下载失败");
                        onStateChanged(request, (byte) 2, null);
                        tip = context.getString(R.string.notification_update_error_title);
                        String tip2 = context.getString(R.string.notification_update_error4);
                        onDownloadError(tip, tip2);
                        return;
                    }

                    HttpEntity responseEntity = httpResult.getEntity();
                    if (responseEntity != null) {
                        Logger.logDebug("entity no null status success...");
                        
                        tempStream = new ByteArrayOutputStream();
                    } else {
                        String tip1 = context.getString(R.string.notification_update_error_title);
                        String tip2 = context.getString(R.string.notification_update_error4);
                        onStateChanged(request, (byte) 2, null);
                        onDownloadError(tip1, tip2);
                        return;
                    }

                    // Opening the stream truncates the temp file, and fileOffset goes back to 0,
                    // so each attempt counts and writes from the start.
                    outputStream = new FileOutputStream(dlTempFile);
                    fileOffset = 0;

                    // Content length is read once, on the first attempt, and reused by later
                    // attempts.
                    if (retryIndex == 0 && fileSize <= 0) {
                        fileSize = responseEntity.getContentLength();
                    }
                    
                    // Free space is checked before any body bytes are read.
                    if (fileSize > DeviceUtil.getAvailableStorageSize()) {
                        String tip1 = context
                                .getString(R.string.notification_update_error_title);
                        String tip2 = context
                                .getString(R.string.notification_update_error2);
                        onStateChanged(request, (byte) 2, null);
                        onDownloadError(tip1, tip2);
                        return;
                    }

                    setTotalBytes(fileSize);
                    setDownloadedBytes(fileOffset);

                    onProgress(request, fileSize, fileOffset);

                    inputStream = responseEntity.getContent();

                    onStateChanged(request, (byte) 1, null);

                    // Each read of up to 256 bytes updates listeners and the package size.
                    // onProgress posts a handler message only when the whole percent changes.
                    while ((readBytes = inputStream.read(readTemp)) != -1) {
                        tempStream.write(readTemp, 0, readBytes);
                        fileOffset += readBytes;
                        onProgress(request, fileSize, fileOffset);
                        dlFile.setSize(fileOffset);
                    }

                    // 全部写入，并flush
                    outputStream.write(tempStream.toByteArray());

                    outputStream.flush();
                    tempStream.close();
                    outputStream.close();
                    inputStream.close();

                    // Gives the file the final name that installPackage builds its path from.
                    dlTempFile.renameTo(new File(updateDir+ dlFile.getFileName()));
                    // The install starts before listeners hear state 3 and before the package
                    // status is set.
                    onDownloadSuccess(request);
                    onStateChanged(request, (byte) 3, null);
                    dlFile.setStatus((byte) 3);

                    break;

                } catch (Exception e) {
                    Logger.logTag("Upgrade", "下载失败最终");
                    // A failure before the temp file was created ends the download at once,
                    // whatever the cause.
                    if (!fileCreated) {
                        onStateChanged(request, (byte) 2, null);
                        String tip1 = context.getString(R.string.notification_update_error_title);
                        String tip2 = context.getString(R.string.notification_update_error5);
                        onDownloadError(tip1, tip2);
                        break;
                    }

                    // Having no free space left also ends the download on any attempt.
                    if (DeviceUtil.getAvailableStorageSize() <= 0) {
                        onStateChanged(request, (byte) 2, null);
                        String tip1 = context.getString(R.string.notification_update_error_title);
                        String tip2 = context.getString(R.string.notification_update_error2);
                        onDownloadError(tip1, tip2);
                        break;
                    }

                    // The failure is classified only on the last attempt, as no network, timeout
                    // or other, each with its own tip. Other errors on earlier attempts fall
                    // through and retry.
                    if (retryIndex >= retryCount) {
                        if (!DeviceUtil.isNetworkConnected(context)) {
                            onStateChanged(request, (byte) 2, null);
                            String tip1 = context.getString(R.string.notification_update_error_title);
                            String tip2 = context.getString(R.string.notification_update_error3);
                            onDownloadError(tip1, tip2);
                            break;
                        } else if (e instanceof SocketTimeoutException) {
                            onStateChanged(request, (byte) 2, null);
                            String tip1 = context.getString(R.string.notification_update_error_title);
                            String tip2 = context.getString(R.string.notification_update_error4);
                            onDownloadError(tip1, tip2);
                            break;
                        }else {
                            onStateChanged(request, (byte) 2, null);
                            String tip1 = context.getString(R.string.notification_update_error_title);
                            String tip2 = context.getString(R.string.notification_update_error6);
                            onDownloadError(tip1, tip2);
                            break;
                        }
                    }
                    // HttpRequestException ends the download on any attempt without a retry.
                    if (e instanceof HttpRequestException) {
                    	Logger.logTag("Upgrade", "HttpRequestException");
                    	Logger.logTag("Upgrade", "response == null 下载失败");
                        onStateChanged(request, (byte) 2, null);
                        String tip1 = context.getString(R.string.notification_update_error_title);
                        String tip2 = context.getString(R.string.notification_update_error4);
                        onDownloadError(tip1, tip2);
                        break;
				}
                } finally {
                	//关闭httpResult的连接
                	if(httpResult != null){
                		// Runs even after return or break inside the try, so the connection is
                		// aborted on every path. It also closes streams that an exception left
                		// open.
                		httpResult.abort();
                	}
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Cleared so the next attempt's finally does not touch this attempt's streams if
                // that attempt fails before opening new ones.
                inputStream = null;
                outputStream = null;
            }
        }
    }

    /**
     * De-duplicates by identity under the list lock and ignores null, so adding one listener twice
     * still gives a single callback.
     */
    public void addListener(DownloadListener downloadListener) {

        if (downloadListener != null) {
            synchronized (listeners) {

                Iterator iterator = listeners.iterator();
                boolean hasExist = false;

                while (iterator.hasNext()) {
                    DownloadListener tmp = (DownloadListener)iterator.next();
                    if (tmp == downloadListener) {
                        hasExist = true;
                        break;
                    }
                }

                if (!hasExist)
                    listeners.add(downloadListener);
            }
        }
    }

    /**
     * Records status as the manager state. It then calls each listener from a snapshot copied
     * under the lock, so a listener can add others during the callback without disturbing the
     * iteration.
     */
    public void onStateChanged(UpdatePackage updatePackage, byte status,
            Object obj) {

        state = status;

        DownloadListener dLis = null;

        ArrayList copy;
        synchronized (listeners) {
            copy = new ArrayList(listeners);
        }
        // The loop body fetches the next listener and the update clause calls it, so each listener
        // in the snapshot is called once, in order.
        for (Iterator iterator = copy.iterator(); iterator.hasNext(); dLis
                .onStateChanged(updatePackage, status, obj))
            dLis = (DownloadListener)iterator.next();
    }

    /**
     * The percent is downloaded*100/total, truncated; for example, 512 of 2048 bytes gives 25. A
     * zero total gives 0.
     */
    public void onProgress(UpdatePackage updatePackage, long totalBytes,
            long downloadedBytes) {

        this.totalBytes = totalBytes;
        this.downloadedBytes = downloadedBytes;

        int progress = 0;
        if (this.totalBytes != 0) {
            progress = (int)((this.downloadedBytes * 100) / this.totalBytes);
        }
        if (this.progress != progress) {
            this.progress = progress;
            Message message = new Message();
            message.what = MSG_PROGRESS;
            message.obj = this.progress;
            // Pending progress messages are dropped, so the handler only shows the newest percent.
            handler.removeMessages(MSG_PROGRESS);
            handler.sendMessage(message);
        }

        ArrayList copy;
        synchronized (listeners) {
            copy = new ArrayList(listeners);
        }
        // Here the update clause both fetches and calls each listener, and the body is empty.
        for (Iterator iterator = copy.iterator(); iterator.hasNext(); ((DownloadListener)iterator
                .next()).onProgress(updatePackage, totalBytes, downloadedBytes))
            ;
    }

    public void setTotalBytes(long totalBytes) {

        this.totalBytes = totalBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {

        this.downloadedBytes = downloadedBytes;
    }
}
