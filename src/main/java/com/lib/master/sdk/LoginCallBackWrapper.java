package com.lib.master.sdk;

import com.master.callback.MasterLoginCallBack;
import com.master.model.MasterErrorInfo;
import com.master.model.MasterUserInfo;

final class LoginCallBackWrapper
  implements MasterLoginCallBack
{
  final MasterLoginCallBack back;
  final MasterSDK sdk;

  LoginCallBackWrapper(MasterSDK paramMasterSDK, MasterLoginCallBack paramMasterLoginCallBack)
  {
    this.sdk = paramMasterSDK;
    this.back = paramMasterLoginCallBack;
  }

  public final void onFailed(MasterErrorInfo paramMasterErrorInfo)
  {
    if (this.back != null)
      this.back.onFailed(paramMasterErrorInfo);
  }

  public final void onSuccess(MasterUserInfo paramMasterUserInfo)
  {
    this.sdk.isLoginSuccess = true;
    if (this.back != null)
      this.back.onSuccess(paramMasterUserInfo);
  }
}
