/*
 * Follows a payment from the shop page: the bridge hands over the pay data and the submitted
 * title, and the shell starts PayActivity for a result. The test builds that activity from the
 * started intent and feeds its result back. PayActivity.setAnswerForTest picks the answer; it is a
 * static that unpaidAgain resets to fail so it does not carry into the next test.
 */
package com.peldarix.fastanimal;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** UnionPay payment from the shop page, with the plug-in's stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class UnionPayTest {
	private QuickRunForAndroid activity;

	@Before
	public void openPayPage() {
		activity = Robolectric.buildActivity(QuickRunForAndroid.class).setup().get();
		Game.openShop();
	}

	@After
	public void unpaidAgain() {
		PayActivity.setAnswerForTest("fail");
	}

	/** The pay page loads and its title asks for payment; PayActivity answers and its result comes back. */
	private ShadowActivity.IntentForResult pay() {
		WebView web = activity.mWebView;
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1/Pay/a");
		QuickRunForAndroid.InJavaScriptLocalObj bridge = (QuickRunForAndroid.InJavaScriptLocalObj) shadowOf(web)
				.getJavascriptInterface("local_obj");
		bridge.getPayData("tn=201612150001");
		bridge.showTitle("upmp.submitted");
		Game.idle();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		Activity pay = Robolectric.buildActivity(PayActivity.class, started.intent).setup().get();
		// PayActivity finishes during its own setup, so its result is ready to pass back.
		assertTrue(pay.isFinishing());
		// Earlier calls are drained so only the result's call is left.
		Game.heard();
		shadowOf(activity).receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		return started;
	}

	@Test
	public void payPageStartsThePlugInWhichAnswersUnpaid() {
		ShadowActivity.IntentForResult started = pay();
		assertEquals(PayActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals("tn=201612150001", started.intent.getStringExtra("tn"));
		// The pay data string goes on as tn, with mode 01.
		assertEquals("01", started.intent.getStringExtra("mode"));
		// An unpaid answer gives 5; success gives 4 and cancel gives 3.
		assertEquals(asList("closeWebViewAndBack(5, 10008)"), Game.heard());
	}

	@Test
	public void successAndCancelReachTheGame() {
		PayActivity.setAnswerForTest("success");
		pay();
		assertEquals(asList("closeWebViewAndBack(4, 10008)"), Game.heard());
		PayActivity.setAnswerForTest("cancel");
		pay();
		assertEquals(asList("closeWebViewAndBack(3, 10008)"), Game.heard());
	}

	@Test
	public void resultWithoutDataChangesNothing() {
		Game.heard();
		// A result with no data intent changes nothing and reaches the game with no call.
		activity.onActivityResult(10, Activity.RESULT_CANCELED, null);
		assertEquals(asList(), Game.heard());
	}
}
