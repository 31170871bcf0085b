/*
 * Wraps the system DownloadManager to enqueue a URL for download to a given destination URI,
 * remove a download by its ID, and read one download's progress into a map. The ID that
 * startDownload returns is the key that removeDownload and getCurDownloadInfo take.
 */
package com.fenbetra.mbzj;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;

public class DownloadManagerUtil{
	private DownloadManager downloadManager;
	/**
	 * Every getCurDownloadInfo call fills and returns this same map, so a later call overwrites
	 * the values a caller got from an earlier one.
	 */
	private HashMap<String,Object> curInfo = new HashMap<String,Object>();
	public DownloadManagerUtil(DownloadManager manager) {
		this.downloadManager = manager;
	}
	
	public void removeDownload(long id) {
		downloadManager.remove(id);
	}
	
	public long startDownload(String url, Uri destPath){
		DownloadManager.Request downloadRequest = new DownloadManager.Request(Uri.parse(url));
		downloadRequest.setDestinationUri(destPath);
		return downloadManager.enqueue(downloadRequest);
	}
	
	public HashMap<String,Object> getCurDownloadInfo(long downloadId){
		DownloadManager.Query downloadQuery = new DownloadManager.Query();
		downloadQuery.setFilterById(downloadId);
		Cursor mCursor = downloadManager.query(downloadQuery);

		// Returns null when the query gives no cursor, when no row matches the ID, or when reading
		// a column throws. The cursor is closed in every case.
		try {
			if (mCursor != null) {
				if (mCursor.moveToFirst()) {
					int totalSize = mCursor.getInt(mCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
					int currentSize = mCursor.getInt(mCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
					int mStatus  = mCursor.getInt(mCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
					String fileName = mCursor.getString(mCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_FILENAME));
					String localUri = mCursor.getString(mCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
					
					curInfo.put("total_size", totalSize);
					curInfo.put("bytes_so_far", currentSize);
					curInfo.put("status", mStatus);
					curInfo.put("local_filename", fileName);
					curInfo.put("local_uri", localUri);
					
					return curInfo;
				}
			}			
		} catch (Exception e) { 
			e.printStackTrace();	   		   
		}finally {  
			if (mCursor != null) { 
		    	mCursor.close(); 
		    }   
		} 	

		return null;
	}
}
