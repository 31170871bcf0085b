/*
 * Holds one download's identity, fixed at construction, and its changing state, size, progress and
 * speed. Only classes in this package can construct a task or write those four fields; code
 * elsewhere reads them through the getters.
 */
package com.obrario.newsdk.download;

/**
 * 一个下载任务：地址、名称、保存路径、状态与进度（字节）
 */
public class DownloadTask {
    private final String url;
    private final String label;
    private final String fileSavePath;
    /**
     * A new task starts WAITING, with length, progress and speed all zero.
     */
    DownloadState state = DownloadState.WAITING;
    long fileLength;
    long progress;
    long downloadSpeed;
    /**
     * Unlike the other fields, packageName has a public setter, so code outside this package can
     * change it.
     */
    private String packageName;

    DownloadTask(String url, String label, String fileSavePath) {
        this.url = url;
        this.label = label;
        this.fileSavePath = fileSavePath;
    }

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public DownloadState getState() {
        return state;
    }

    public long getFileLength() {
        return fileLength;
    }

    public long getProgress() {
        return progress;
    }

    /** 字节/秒 */
    public long getDownloadSpeed() {
        return downloadSpeed;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
