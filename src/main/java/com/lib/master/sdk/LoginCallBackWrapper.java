/*
 * Wraps a game login callback so that a successful login also marks the owning MasterSDK as logged
 * in. Failures pass through unchanged, and a null callback is tolerated.
 */
package com.lib.master.sdk;

import com.master.callback.MasterLoginCallBack;
import com.master.model.MasterErrorInfo;
import com.master.model.MasterUserInfo;

final class LoginCallBackWrapper
  implements MasterLoginCallBack
{
  final MasterLoginCallBack callBack;
  final MasterSDK sdk;

  LoginCallBackWrapper(MasterSDK sdk, MasterLoginCallBack callBack)
  {
    this.sdk = sdk;
    this.callBack = callBack;
  }

  public final void onFailed(MasterErrorInfo info)
  {
    if (this.callBack != null)
      this.callBack.onFailed(info);
  }

  public final void onSuccess(MasterUserInfo info)
  {
    // The flag is set before forwarding, so the game's onSuccess already sees the SDK as logged
    // in.
    this.sdk.isLoginSuccess = true;
    if (this.callBack != null)
      this.callBack.onSuccess(info);
  }
}
