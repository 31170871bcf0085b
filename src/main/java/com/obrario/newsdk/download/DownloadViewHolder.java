/*
 * Abstract display item bound to one DownloadTask. Subclasses implement one callback per download
 * event, and onStateChanged rebinds the item to another task.
 */
package com.obrario.newsdk.download;

import org.xutils.common.Callback;

import java.io.File;

/**
 * 显示一个下载任务的条目，DownloadManager2在主线程回调
 */
public abstract class DownloadViewHolder {
    protected DownloadTask task;

    public DownloadViewHolder(DownloadTask task) {
        this.task = task;
    }

    /** 条目换了任务（或任务刚创建） */
    public void onStateChanged(DownloadTask task) {
        // Only the reference is swapped, so an override that does not call super keeps showing the
        // old task.
        this.task = task;
    }

    public abstract void onWaiting();

    public abstract void onStarted();

    public abstract void onProgress(long progress, long total);

    public abstract void onSuccess(File result);

    public abstract void onError(Throwable ex, boolean isOnCallback);

    public abstract void onCancelled(Callback.CancelledException cex);
}
