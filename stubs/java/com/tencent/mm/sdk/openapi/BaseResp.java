package com.tencent.mm.sdk.openapi;

/*
 * Stand-in for WeChat's SDK (a share and sign-in service, not rebuilt): only the members that the
 * app calls.
 */
public class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
}
