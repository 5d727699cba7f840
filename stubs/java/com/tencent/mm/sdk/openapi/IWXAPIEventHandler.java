package com.tencent.mm.sdk.openapi;

/*
 * Stand-in for WeChat's SDK (a share and sign-in service, not rebuilt): only the members that the
 * app calls.
 */
public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
