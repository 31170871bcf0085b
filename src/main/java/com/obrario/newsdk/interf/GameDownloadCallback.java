/*
 * No-op implementation of the xUtils progress callback for a file download, so a caller can
 * subclass it and override only the download events it needs.
 */
package com.obrario.newsdk.interf;

import java.io.File;

import org.xutils.common.Callback;

public class GameDownloadCallback implements Callback.ProgressCallback<File> {
    @Override
    public void onWaiting() {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }

    @Override
    public void onSuccess(File result) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
