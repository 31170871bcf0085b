/*
 * Game GL view that handles the back key. Once native code reports that loading has finished, the
 * master SDK's quit flow is shown, and confirming it shuts down native code, the activity and the
 * process.
 */
package com.fenbetra.mbzj;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;

import com.lib.master.sdk.MasterSDK;
import com.master.callback.MasterQuitCallBack;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {
	public LuaGLSurfaceView(Context context) {
		super(context);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    switch (keyCode) {  
	    case KeyEvent.KEYCODE_BACK: 
	    	    
	    	 // Only the value "1" counts as finished; any other value only logs the press. In both
	    	 // cases the key is also passed on to the base view.
	    	 String isLoadingFinish = NativeConnector.getIsFinishLoadingRes();
	    	     //loading 完成
	    	 if(isLoadingFinish.equals("1"))
	    	 {
	    	  Log.i("onKeyDown:", "loadingfinish");	    	  
	    	  MasterSDK.getInstance().quit(GameActivity.instance, new MasterQuitCallBack() {
				
				@Override
				public void quit() {
		            NativeConnector.exitApplication();
			        GameActivity.instance.finish();
			        System.exit(0);
					
				}
				
				@Override
				public void cancel() {
					
				}
			});
	    	 }
	    	 else{
	            //loading 未完成
	            Log.i("onKeyDown:", "loadingunfinish");
	           
	            }
	    	
	            return super.onKeyDown(keyCode, event);
	           }
		        return super.onKeyDown(keyCode, event);
		    }
}
