/*
 * Fixed set of download task states, each paired with an integer code that value() returns
 * unchanged.
 */
package com.obrario.newsdk.download;

/**
 * 下载状态，未完成的状态值小于FINISHED
 */
public enum DownloadState {
    WAITING(0), STARTED(1), FINISHED(2), STOPPED(3), ERROR(4);

    private final int value;

    DownloadState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
