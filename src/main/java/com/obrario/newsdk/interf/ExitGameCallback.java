/*
 * Hook the exit dialog calls after the SDK is destroyed and before the activity finishes.
 */
package com.obrario.newsdk.interf;

public interface ExitGameCallback {
    public void destroyBeforeExit();
}
