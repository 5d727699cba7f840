/*
 * Calls the shell's static entry points directly, then runs the main looper with Game.idle so the
 * work they post takes effect. It checks views, loaded pages, started intents and the calls logged
 * back to the game. Each test gets a fresh activity from open, and before the step under test
 * Game.heard drops earlier calls so an assertion sees only that step's calls.
 */
package com.peldarix.fastanimal;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** The game's calls into the shell, made as JNI makes them, on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
	private QuickRunForAndroid activity;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(QuickRunForAndroid.class).setup().get();
	}

	private WebView openShop() {
		Game.openShop();
		return activity.mWebView;
	}

	@Test
	public void eachDialogShowsAndItsButtonReachesTheGame() throws Exception {
		// Each case is the show method, the button pressed and the one call expected from it, or
		// null when the button only closes the dialog.
		Object[][] cases = {
				{ "showDialog", AlertDialog.BUTTON_POSITIVE, "exitApp()" },
				{ "showDialog", AlertDialog.BUTTON_NEGATIVE, null },
				{ "showBackHallDialog", AlertDialog.BUTTON_POSITIVE, "backToHall()" },
				{ "showBackHallDialog", AlertDialog.BUTTON_NEGATIVE, null },
				{ "showWXDialog", AlertDialog.BUTTON_NEGATIVE, "shareFriendForAndroid(10019)" },
				{ "showWXDialog", AlertDialog.BUTTON_POSITIVE, "shareFriendoForAndroid(10020)" },
				{ "showCustom1Dialog", AlertDialog.BUTTON_NEGATIVE, "wxAddMoney(10017)" },
				{ "showCustom2Dialog", AlertDialog.BUTTON_NEGATIVE, null } };
		for (Object[] c : cases) {
			// The method is looked up by name with setAccessible, so it is reached whatever its
			// access, and it is invoked with a null receiver since it is static.
			Method show = MyJniHelper.class.getDeclaredMethod((String) c[0], String.class, String.class);
			show.setAccessible(true);
			show.invoke(null, "Title " + c[0], "Text " + c[0]);
			Game.idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertEquals("Title " + c[0], shadowOf(dialog).getTitle().toString());
			assertEquals("Text " + c[0], shadowOf(dialog).getMessage().toString());
			Game.heard();
			dialog.getButton((Integer) c[1]).performClick();
			Game.idle();
			assertFalse(dialog.isShowing());
			assertEquals(c[2] == null ? Collections.emptyList() : asList(c[2]), Game.heard());
		}
		// This is checked once after every case, so it only shows that some button killed the
		// process; ShadowProcess records the kill instead of ending the test run.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/**
	 * On this screen the given box comes out doubled: 30, 20, 240, 160 becomes margins 60, 40 and
	 * a size of 480 by 320.
	 */
	@Test
	@Config(qualifiers = "w960dp-h640dp")
	public void shopWebViewIsPlacedLoadsHidesResizesNavigatesAndCloses() {
		WebView web = openShop();
		RelativeLayout game = (RelativeLayout) activity.findViewById(R.id.gameLayout);
		assertEquals(game, activity.mPullRefreshWebView.getParent());
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) activity.mPullRefreshWebView.getLayoutParams();
		assertEquals(asList(60, 40, 480, 320), asList(p.leftMargin, p.topMargin, p.width, p.height));

		QuickRunForAndroid.openUrl("http://127.0.0.1/Shop/index");
		// Ten milliseconds are not enough for the posted load, which shows that openUrl waits
		// longer before loading.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertNull(shadowOf(web).getLastLoadedUrl());
		Game.idle();
		assertEquals("http://127.0.0.1/Shop/index", shadowOf(web).getLastLoadedUrl());

		QuickRunForAndroid.setWebViewHidden(true);
		Game.idle();
		// Hiding makes the view INVISIBLE, not GONE, so it keeps its place in the layout.
		assertEquals(View.INVISIBLE, activity.mPullRefreshWebView.getVisibility());
		QuickRunForAndroid.setWebViewHidden(false);
		QuickRunForAndroid.resetWebViewSize(10, 10, 100, 50);
		// One idle runs both the showing and the resize; resetWebViewSize 10, 10, 100, 50 doubles
		// to 20, 20, 200, 100.
		Game.idle();
		assertEquals(View.VISIBLE, activity.mPullRefreshWebView.getVisibility());
		p = (RelativeLayout.LayoutParams) activity.mPullRefreshWebView.getLayoutParams();
		assertEquals(asList(20, 20, 200, 100), asList(p.leftMargin, p.topMargin, p.width, p.height));

		// back only once a page that is not a payment page has loaded
		WebViewClient client = shadowOf(web).getWebViewClient();
		// The WebView is told it can go back, so only the shell's own rule decides: after a
		// payment page has finished, back is refused and goBack does nothing.
		shadowOf(web).setCanGoBack(true);
		client.onPageFinished(web, "http://127.0.0.1/Pay/a");
		assertFalse(QuickRunForAndroid.canGoBackForAndroid());
		QuickRunForAndroid.goBack();
		assertEquals(0, shadowOf(web).getGoBackInvocations());
		client.onPageFinished(web, "http://127.0.0.1/Shop/list");
		assertTrue(QuickRunForAndroid.canGoBackForAndroid());
		QuickRunForAndroid.goBack();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertEquals(web.canGoForward(), QuickRunForAndroid.canGoForwardForAndroid());

		QuickRunForAndroid.closeWebView();
		Game.idle();
		// Closing removes the view and clears mWebView; forward then answers false with no view.
		assertEquals(-1, game.indexOfChild(web));
		assertNull(activity.mWebView);
		assertFalse(QuickRunForAndroid.canGoForwardForAndroid());
	}

	@Test
	public void shopPagesAreRoutedByTheirAddress() {
		WebView web = openShop();
		WebViewClient client = shadowOf(web).getWebViewClient();
		Game.heard();
		// A payment page on the shop's host is handed to the game to open in a new web view, and
		// is not loaded here (true).
		assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/Pay/e?id=7"));
		assertTrue(Game.saw("openNewWebView(http://127.0.0.1/Pay/e?id=7, 10002)"));
		// The Others, Return and Record pages return false and tell the game to go back to a menu;
		// Others also reports setIsStartBuy(false).
		assertFalse(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/Others"));
		assertTrue(Game.heard().containsAll(asList("setIsStartBuy(false, 10004)", "backQTMenu(10005)")));
		assertFalse(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/Return"));
		assertTrue(Game.heard().contains("backQTMenu(10005)"));
		assertFalse(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/Record"));
		assertTrue(Game.heard().contains("backRecordMenu(10006)"));
		// Other pages, including a payment path on another host, are loaded in place by a posted
		// loadUrl. Each is pushed to history by hand so that goBack below has somewhere to go.
		for (String inPlace : new String[] { "http://127.0.0.1/Shop/list", "http://shop.example.org/Pay/c" }) {
			assertTrue(client.shouldOverrideUrlLoading(web, inPlace));
			Game.idle();
			assertEquals(inPlace, shadowOf(web).getLastLoadedUrl());
			shadowOf(web).pushEntryToHistory(inPlace);
		}
		// back, then a link to the page just left
		web.goBack();
		assertEquals("http://127.0.0.1/Shop/list", web.getUrl());
		// The foreign payment page still loads in place when it is followed again, and the game is
		// not asked for a new web view.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://shop.example.org/Pay/c"));
		Game.idle();
		assertEquals("http://shop.example.org/Pay/c", web.getUrl());
		assertFalse(Game.heard().contains("openNewWebView(http://shop.example.org/Pay/c, 10002)"));
	}

	@Test
	public void shopPageEventsReachTheGameAndInjectThePageScripts() {
		WebView web = openShop();
		WebViewClient client = shadowOf(web).getWebViewClient();
		Game.heard();
		client.onPageStarted(web, "http://127.0.0.1/Shop/list", null);
		// Page start reports exactly these two calls, in this order.
		assertEquals(asList("setWebViewEnable(false, 10003)", "updateButtons(10012)"), Game.heard());
		client.onPageFinished(web, "http://127.0.0.1/Shop/list");
		assertTrue(Game.heard().containsAll(asList("setWebViewEnable(true, 10003)", "setIsStartBuy(true, 10004)")));
		// On finish, the page source is fetched by a javascript: URL that calls the bridge's
		// showSource.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.local_obj.showSource("));

		// A load error replaces the page with local HTML carrying the failure text.
		client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", "http://127.0.0.1/Shop/list");
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Information read failed!"));
		boolean[] cancelled = { false };
		// The handler records cancel to show that SSL errors are cancelled rather than proceeded;
		// passing a null error works only while the client does not read it.
		client.onReceivedSslError(web, new SslErrorHandler() {
			@Override
			public void cancel() {
				cancelled[0] = true;
			}
		}, null);
		assertTrue(cancelled[0]);
	}

	@Test
	public void pageBridgeHandsPayDataTitlesAndSourceToTheGame() {
		WebView web = openShop();
		// This is the object the page reaches as window.local_obj, registered on the shop web
		// view.
		QuickRunForAndroid.InJavaScriptLocalObj bridge = (QuickRunForAndroid.InJavaScriptLocalObj) shadowOf(web)
				.getJavascriptInterface("local_obj");
		Game.heard();
		bridge.getPayData("tn=201612150001");
		bridge.showTitle("success");
		bridge.showTitle("fail");
		bridge.showTitle("RequestSuccess");
		bridge.showTitle("RequestFail");
		bridge.showTitle("Shop");
		bridge.showSource("<head><a href='?result=success'></a></head>");
		bridge.showSource("<head><a href='?result=fail'></a></head>");
		bridge.showSource("<head></head>");
		// The title success maps to 6 and fail to 8, and RequestSuccess and RequestFail map to
		// setIsTJSuccess. Source with a result=success link gives 6 and result=fail gives 8. The
		// Shop title and a head without a result make no call.
		assertEquals(asList("getPayDataAndModeFromString(tn=201612150001, 10009)", "closeWebViewAndBack(6, 10008)",
				"closeWebViewAndBack(8, 10008)", "setIsTJSuccess(true, 10007)", "setIsTJSuccess(false, 10007)",
				"closeWebViewAndBack(6, 10008)", "closeWebViewAndBack(8, 10008)"), Game.heard());
	}

	@Test
	public void messageWebViewOpensItsHtmlHidesReportsAndCloses() {
		QuickRunForAndroid.setMessageWebViewSize(30, 20, 240, 160);
		QuickRunForAndroid.initMessageWebView();
		Game.idle();
		RelativeLayout game = (RelativeLayout) activity.findViewById(R.id.gameLayout);
		assertEquals(game, activity.mPullRefreshWebView1.getParent());
		WebView web = activity.mMessageWebView;
		// The message is HTML, loaded as data rather than as an address.
		QuickRunForAndroid.openMessageUrl("<p>Race at noon</p>");
		Game.idle();
		assertEquals("<p>Race at noon</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		QuickRunForAndroid.setMessageWebViewHidden(true);
		Game.idle();
		assertEquals(View.INVISIBLE, activity.mPullRefreshWebView1.getVisibility());

		Game.heard();
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, "about:blank", null);
		client.onPageFinished(web, "about:blank");
		assertEquals(asList("setMessageEnable(false, 10014)", "setMessageEnable(true, 10014)"), Game.heard());

		QuickRunForAndroid.closeMessageWebView();
		Game.idle();
		assertEquals(-1, game.indexOfChild(web));
		assertNull(activity.mMessageWebView);
	}

	@Test
	public void deviceHelpers() throws Exception {
		assertTrue(QuickRunForAndroid.isNetworkAvailableForA());
		// Robolectric starts with an active network; removing it makes the check fail.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(QuickRunForAndroid.isNetworkAvailableForA());

		assertEquals(activity.getFilesDir().getAbsolutePath(), QuickRunForAndroid.getDataPath());
		// The phone-state permission is granted so the device id can be read.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		assertEquals("860000000000001", QuickRunForAndroid.getUdid());
		// The id file in the files folder holds exactly the id, with no line end.
		activity.getDeviceIDToFile();
		assertEquals("860000000000001", new String(Files.readAllBytes(new File(activity.getFilesDir(), "id.txt").toPath())));

		QuickRunForAndroid.openInterUrl("http://127.0.0.1/help");
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://127.0.0.1/help", browser.getDataString());
		// A download in the shop web view starts an activity for the downloaded address.
		shadowOf(openShop()).getDownloadListener().onDownloadStart("http://127.0.0.1/game.apk", "", "", "", 0);
		assertEquals("http://127.0.0.1/game.apk", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
