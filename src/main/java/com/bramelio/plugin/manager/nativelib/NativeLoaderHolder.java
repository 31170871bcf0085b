/*
 * Creates the shared NativeLoader once, when getInstance() first loads this holder.
 */
package com.bramelio.plugin.manager.nativelib;

final class NativeLoaderHolder {
    static NativeLoader instance = new NativeLoader((byte) 0);
}
