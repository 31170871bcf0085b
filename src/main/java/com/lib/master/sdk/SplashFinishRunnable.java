package com.lib.master.sdk;

final class SplashFinishRunnable
  implements Runnable
{
  final MSplashActivity splashActivity;

  SplashFinishRunnable(MSplashActivity paramSplashActivity)
  {
    this.splashActivity = paramSplashActivity;
  }

  public final void run()
  {
    this.splashActivity.onSplashFinish();
  }
}
