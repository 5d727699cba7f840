/*
 * Checks the WeChat paths: requests go as broadcasts to WeChat's package and are read back from
 * the application's list of sent broadcasts. WeChat's answers come as WXEntryActivity intents
 * carrying errCode. WeChat counts as installed only once installWeChat has added its package, and
 * controller is kept so a test can pause and resume the activity.
 */
package com.peldarix.fastanimal;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.peldarix.fastanimal.wxapi.WXEntryActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** WeChat: registering, sharing, and WeChat's answer back to the game. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
	private ActivityController<QuickRunForAndroid> controller;
	private QuickRunForAndroid activity;

	@Before
	public void open() {
		controller = Robolectric.buildActivity(QuickRunForAndroid.class).setup();
		activity = controller.get();
	}

	private void installWeChat() {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// Once the package is known, getPackageInfo succeeds and WeChat counts as installed.
		shadowOf(activity.getPackageManager()).installPackage(weChat);
	}

	private Intent lastSentToWeChat() {
		List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
		// This is the latest broadcast; get throws if nothing has been sent.
		Intent last = sent.get(sent.size() - 1);
		assertEquals("com.tencent.mm", last.getPackage());
		return last;
	}

	private static Bitmap picture(Intent sent, String name) {
		byte[] bytes = sent.getByteArrayExtra(name);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	@Test
	public void sharesReachWeChatInTheChosenScene() {
		installWeChat();
		// Scene 1 is WXSceneTimeline and 0 is WXSceneSession; each share carries the scene set
		// last.
		QuickRunForAndroid.changeSceneforAndroid(1);
		QuickRunForAndroid.sendTextContentforAndroid();
		Intent text = lastSentToWeChat();
		assertEquals(1, text.getIntExtra("scene", -1));
		assertEquals("这是一段测试代码可以无视 我可能要测试很多次", text.getStringExtra("text"));
		// For a text share, the transaction id begins with text.
		assertTrue(text.getStringExtra("transaction").startsWith("text"));

		QuickRunForAndroid.sendImageContentforAndroid();
		Intent image = lastSentToWeChat();
		// The image goes at a width of 120 and the thumbnail at 100 by 100.
		assertEquals(120, picture(image, "imageData").getWidth());
		assertEquals(asList(100, 100), asList(picture(image, "thumbData").getWidth(), picture(image, "thumbData").getHeight()));

		QuickRunForAndroid.changeSceneforAndroid(0);
		QuickRunForAndroid.sendLinkContentforAndroid();
		Intent link = lastSentToWeChat();
		assertEquals(0, link.getIntExtra("scene", -1));
		assertEquals("动物快跑", link.getStringExtra("title"));
		assertEquals("http://www.game-portal.example/game/?animal", link.getStringExtra("webpageUrl"));
		assertEquals(100, picture(link, "thumbData").getWidth());
	}

	@Test
	public void weChatCountsWhenInstalledAndItsSiteOpens() {
		assertFalse(QuickRunForAndroid.HasWxFroAndroidforAndroid());
		installWeChat();
		assertTrue(QuickRunForAndroid.HasWxFroAndroidforAndroid());
		// Asking for the WeChat address also opens it in a view intent.
		assertEquals("http://weixin.qq.com", QuickRunForAndroid.getWxUrlforAndroid());
		Intent site = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://weixin.qq.com", site.getDataString());
	}

	@Test
	public void weChatAnswerReachesTheGameOnceOnTheNextResume() {
		// Code 0 (ERR_OK) goes to success, and -2 and -4 (cancel, denied) go to failure. -3 is
		// none of these: it gives no call and leaves WXEntryActivity open.
		Object[][] cases = { { 0, "wxSuccessForBack(10016)" }, { -2, "wxFailForBack(10018)" },
				{ -4, "wxFailForBack(10018)" }, { -3, null } };
		for (Object[] c : cases) {
			WXEntryActivity entry = Robolectric
					.buildActivity(WXEntryActivity.class, new Intent().putExtra("errCode", (Integer) c[0])).setup().get();
			assertEquals(c[1] != null, entry.isFinishing());
			Game.heard();
			// The answer reaches the game on the next resume, and only once: the second resume
			// hears nothing.
			controller.pause().resume();
			assertEquals(c[1] == null ? asList() : asList(c[1]), Game.heard());
			controller.pause().resume();
			assertEquals(asList(), Game.heard());
		}
	}

	@Test
	public void refreshBroadcastRegistersTheApp() {
		installWeChat();
		activity.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		// The broadcast is delivered only when the main looper runs; the app then registers under
		// Constants.APP_ID.
		shadowOf(Looper.getMainLooper()).idle();
		Intent register = lastSentToWeChat();
		assertEquals("com.tencent.mm.sdk.openapi.REGISTER", register.getAction());
		assertEquals(Constants.APP_ID, register.getStringExtra("appId"));
	}
}
