package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

/*
 * Stand-in for WeChat's SDK (a share and sign-in service, not rebuilt): only the members that the
 * app calls.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {
	private final byte[] imageData;

	/** Keeps the picture's PNG bytes: the caller may recycle the bitmap afterwards. */
	public WXImageObject(Bitmap bmp) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		imageData = out.toByteArray();
	}

	public void toBundle(Bundle b) {
		b.putByteArray("imageData", imageData);
	}
}
