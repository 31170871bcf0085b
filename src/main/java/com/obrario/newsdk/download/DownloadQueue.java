/*
 * Starts an xUtils GET that saves to gameDir/<gameName>.apk, resuming a partial file, and returns
 * a handle that cancels it. download makes the same call.
 */
package com.obrario.newsdk.download;

import com.obrario.newsdk.config.StorageConstants;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * 游戏升级包的下载，保存为 gameDir/游戏名.apk，支持断点续传
 */
public class DownloadQueue {

    public Callback.Cancelable startDownload(String gameName, String url, Callback.ProgressCallback<File> callback) {
        RequestParams params = new RequestParams(url);
        // Two downloads with the same gameName write to the same file.
        params.setSaveFilePath(StorageConstants.gameDir + "/" + gameName + ".apk");
        params.setAutoResume(true);
        params.setCancelFast(true);
        return x.http().get(params, callback);
    }

    public Callback.Cancelable download(String gameName, String url, Callback.ProgressCallback<File> callback) {
        return startDownload(gameName, url, callback);
    }
}
