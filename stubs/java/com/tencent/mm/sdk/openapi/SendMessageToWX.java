package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/*
 * Stand-in for WeChat's SDK (a share and sign-in service, not rebuilt): only the members that the
 * app calls.
 */
public final class SendMessageToWX {
	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		void toBundle(Bundle b) {
			super.toBundle(b);
			b.putInt("scene", scene);
			b.putString("title", message.title);
			b.putString("description", message.description);
			b.putByteArray("thumbData", message.thumbData);
			message.mediaObject.toBundle(b);
		}
	}
}
