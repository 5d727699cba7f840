/*
 * Compresses a bitmap into PNG bytes; PNG is lossless, so the quality 100 is ignored.
 */
package com.peldarix.fastanimal;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for the WeChat share messages.
 */
public class Util {

	/** The bitmap compressed as PNG; recycles the bitmap when needRecycle is set. */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// The bitmap is recycled after compressing, so the caller's bitmap can't be drawn
			// afterwards.
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
