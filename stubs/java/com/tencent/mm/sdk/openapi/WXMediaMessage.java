package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/*
 * Stand-in for WeChat's SDK (a share and sign-in service, not rebuilt): only the members that the
 * app calls.
 */
public class WXMediaMessage {
	/** What a message carries: text, image or web page; it writes its own fields. */
	public interface IMediaObject {
		void toBundle(Bundle b);
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject object) {
		mediaObject = object;
	}
}
