/*
 * Runs on the plain JVM, where loadLibrary is expected to return false rather than throw.
 */
package com.bramelio.plugin.manager.nativelib;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class NativeLoaderTest {

    @Test
    public void absentLibraryReportsFalse() {
        assertFalse(NativeLoader.loadLibrary());
    }
}
