package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/*
 * Stand-in for WeChat's SDK (a share and sign-in service, not rebuilt): only the members that the
 * app calls.
 */
public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
