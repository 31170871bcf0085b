/*
 * Deletes .dmp and .DMP files from the app's files directory, logging success or failure for each
 * one.
 */
package com.fenbetra.mbzj;

import android.util.Log;

import java.io.File;

public class delFileUtil {
	
	/**
	 * The argument is ignored; only .dmp/.DMP files directly inside the app's files directory are
	 * deleted.
	 */
	public static void delFile(byte[] filePath){
		//读应用files目录中的文件  
        File f = MyApplication.getApplication().getFilesDir();  
        // Needs MyApplication.onCreate to have run, since the directory comes from its static
        // instance. listFiles gives null when the directory cannot be listed.
        File files[] = f.listFiles(); 
        if(files == null)
        {
        	return;
        }
        for(int i = 0 ;i< files.length; i++)
        {
        	String filePath_ret = files[i].toString();
        	
        	if(filePath_ret.endsWith(".dmp")||filePath_ret.endsWith(".DMP"))
        	{
        		if(files[i].delete())
        		{
        			Log.i("JNI FROM C++", "delete file.dmp success!");
        		}
        		else
        		{
        			Log.i("JNI FROM C++", "delete file.dmp false!");
           	
        		}
        		
        	}
        }
        
	}

}
