package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/*
 * Stand-in for WeChat's SDK (a share and sign-in service, not rebuilt): only the members that the
 * app calls.
 */
public class BaseReq {
	public String transaction;

	void toBundle(Bundle b) {
		b.putString("transaction", transaction);
	}
}
