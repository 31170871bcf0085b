/*
 * Tracks downloads in memory, keyed by URL. tasks holds every task added, in insertion order, and
 * running holds the callback of each transfer in progress. startDownload reuses or creates the
 * task, and if a transfer for that URL is already running it only rebinds the view holder;
 * otherwise it starts an xUtils GET that resumes a partial file. Callbacks update the task and
 * notify the holder only while the holder still shows that task. stopDownload marks the callback
 * stale before cancelling, so later callbacks cannot overwrite the STOPPED state.
 */
package com.obrario.newsdk.download;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 推荐游戏的下载管理：按地址保存任务（内存中），开始、暂停、断点续传，并在主线程通知条目
 */
public class DownloadManager2 {
    private static DownloadManager2 instance;

    /**
     * The LinkedHashMap keeps tasks in the order they were first added. Nothing removes them, so
     * they stay for the life of the process.
     */
    private final Map<String, DownloadTask> tasks = new LinkedHashMap<>();
    /**
     * Holds an entry only while a transfer runs; stopDownload and onFinished remove it.
     */
    private final Map<String, TaskCallback> running = new HashMap<>();

    /**
     * The method is synchronized so that two threads calling it at once cannot create two
     * instances.
     */
    public static synchronized DownloadManager2 getInstance() {
        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    /** 没有该地址的任务时返回null */
    public DownloadTask getTask(String url) {
        return tasks.get(url);
    }

    public void startDownload(String url, String label, String savePath, DownloadViewHolder holder) throws DbException {
        DownloadTask task = tasks.get(url);
        if (task == null) {
            task = new DownloadTask(url, label, savePath);
            // Writes only to the in-memory map.
            updateDownloadTask(task);
        }
        TaskCallback callback = running.get(url);
        if (callback != null) { // 已在下载：只换显示的条目
            callback.holder = holder;
            holder.onStateChanged(task);
            return;
        }
        // Any earlier state, including FINISHED or ERROR, is overwritten with WAITING before the
        // request starts.
        task.state = DownloadState.WAITING;
        holder.onStateChanged(task);
        callback = new TaskCallback(task, holder);
        // Registered before the request starts, so a repeated call for the same URL takes the
        // rebind branch above.
        running.put(url, callback);
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(savePath);
        // Auto-resume makes xUtils continue a partly saved file rather than start over.
        params.setAutoResume(true);
        params.setCancelFast(true);
        callback.cancelable = x.http().get(params, callback);
    }

    public void stopDownload(DownloadTask task) {
        // Removing the entry first means the later onFinished finds nothing of its own to remove.
        // Setting stale before cancel stops onCancelled from changing the STOPPED state set here.
        TaskCallback callback = running.remove(task.getUrl());
        if (callback != null) {
            callback.stale = true;
            task.state = DownloadState.STOPPED;
            callback.cancelable.cancel();
        }
    }

    public void updateDownloadTask(DownloadTask task) throws DbException {
        tasks.put(task.getUrl(), task);
    }

    /** 暂停所有下载 */
    public void release() {
        // Iterates over a copy because stopDownload removes entries from running, which would
        // break iteration over the live view.
        for (TaskCallback callback : new ArrayList<>(running.values())) {
            stopDownload(callback.task);
        }
    }

    private final class TaskCallback implements Callback.ProgressCallback<File> {
        final DownloadTask task;
        DownloadViewHolder holder;
        Callback.Cancelable cancelable;
        boolean stale; // 已暂停，之后的回调不再改任务状态
        private long lastTime, lastBytes;

        TaskCallback(DownloadTask task, DownloadViewHolder holder) {
            this.task = task;
            this.holder = holder;
        }

        /** 条目已改显示别的任务时不再通知它 */
        private DownloadViewHolder shown() {
            // A recycled holder may now show a different task; comparing holder.task with this
            // task filters those holders out.
            return holder != null && holder.task == task ? holder : null;
        }

        @Override
        public void onWaiting() {
            DownloadViewHolder h = shown();
            if (h != null) h.onWaiting();
        }

        @Override
        public void onStarted() {
            if (!stale) task.state = DownloadState.STARTED;
            lastTime = System.currentTimeMillis();
            // -1 means there is no earlier sample, so the first onLoading records the byte count
            // but leaves the speed unchanged.
            lastBytes = -1;
            DownloadViewHolder h = shown();
            if (h != null) h.onStarted();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            long now = System.currentTimeMillis();
            // Speed in bytes per second between two callbacks; for example, 50000 more bytes after
            // 250 ms gives 200000. The step is skipped when no time has passed, which avoids
            // dividing by zero.
            if (lastBytes >= 0 && now > lastTime) task.downloadSpeed = (current - lastBytes) * 1000 / (now - lastTime);
            lastTime = now;
            lastBytes = current;
            task.fileLength = total;
            task.progress = current;
            DownloadViewHolder h = shown();
            if (h != null) h.onProgress(current, total);
        }

        @Override
        public void onSuccess(File result) {
            if (!stale) task.state = DownloadState.FINISHED;
            // Takes the length from the saved file, so progress shows complete even if the
            // reported total differed.
            task.fileLength = result.length();
            task.progress = task.fileLength;
            DownloadViewHolder h = shown();
            if (h != null) h.onSuccess(result);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            if (!stale) task.state = DownloadState.ERROR;
            DownloadViewHolder h = shown();
            if (h != null) h.onError(ex, isOnCallback);
        }

        @Override
        public void onCancelled(CancelledException cex) {
            if (!stale) task.state = DownloadState.STOPPED;
            DownloadViewHolder h = shown();
            if (h != null) h.onCancelled(cex);
        }

        @Override
        public void onFinished() {
            // Removes the entry only if it is still this callback, so a newer transfer registered
            // for the same URL is kept.
            if (running.get(task.getUrl()) == this) running.remove(task.getUrl());
        }
    }
}
