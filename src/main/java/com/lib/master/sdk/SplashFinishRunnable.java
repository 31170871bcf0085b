/*
 * A Runnable that calls onSplashFinish on the splash activity it holds, so the finish step can be
 * posted for later.
 */
package com.lib.master.sdk;

final class SplashFinishRunnable
  implements Runnable
{
  final MSplashActivity splashActivity;

  SplashFinishRunnable(MSplashActivity splashActivity)
  {
    this.splashActivity = splashActivity;
  }

  public final void run()
  {
    this.splashActivity.onSplashFinish();
  }
}
