package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/*
 * Stand-in for WeChat's SDK (a share and sign-in service, not rebuilt): only the members that the
 * app calls.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;

	public void toBundle(Bundle b) {
		b.putString("webpageUrl", webpageUrl);
	}
}
