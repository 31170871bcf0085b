package com.bramelio.plugin.manager.nativelib;

/**
 * native lib load helper
 * <p>Title：NativeLoader</p>
 */
public final class NativeLoader {

    /**
     * 构造器
     */
    private NativeLoader() {
    }

    /**
     * 供单例持有类调用的构造器
     */
    NativeLoader(byte unused) {
        this();
    }

    /**
     * 单例
     * @return 单实例
     */
    public static NativeLoader getInstance() {
        return NativeLoaderHolder.instance;
    }

    /**
     * 加载native库
     * @return 是否加载成功
     */
    public static boolean loadLibrary() {
    	// Any Throwable, including UnsatisfiedLinkError, is caught and reported as false, so
    	// callers must check the result before using native methods.
    	try{
    	    System.loadLibrary("plugin_phone");
        	return true;
    	    
    	} catch ( Throwable e ) {
    		return false;
    	}
    }
}
