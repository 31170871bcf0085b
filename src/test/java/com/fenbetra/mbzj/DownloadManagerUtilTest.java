/*
 * Drives DownloadManagerUtil against the shadowed system DownloadManager: it starts a download,
 * reads its status and removes it.
 */
package com.fenbetra.mbzj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerUtilTest {

    @Test
    public void startReadProgressAndRemove() {
        Context app = RuntimeEnvironment.getApplication();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManagerUtil util = new DownloadManagerUtil(dm);
        Uri dest = Uri.fromFile(new File(app.getExternalFilesDir(null), "res.zip"));

        long id = util.startDownload("http://www.gamesite.example/download/res.zip", dest);
        // The id returned by startDownload finds the enqueued request in the shadow, and that
        // request's destination must be the file URI passed in.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(id));
        assertEquals(dest, request.getDestination());
        // the device's download is under way
        request.setStatus(DownloadManager.STATUS_RUNNING);

        HashMap<String, Object> info = util.getCurDownloadInfo(id);
        // getCurDownloadInfo reports the status under the key status, as the platform's integer
        // constant.
        assertEquals(DownloadManager.STATUS_RUNNING, info.get("status"));

        util.removeDownload(id);
        // Once the download is removed, the id yields null instead of a map.
        assertNull(util.getCurDownloadInfo(id));
    }
}
