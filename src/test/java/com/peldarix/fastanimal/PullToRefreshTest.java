/*
 * Drives both PullToRefreshWebView instances with synthetic touch events through
 * dispatchTouchEvent, after both web views are opened. It checks the header label, the reload
 * counts and the isFresh and isLoadMessage flags.
 */
package com.peldarix.fastanimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pull to refresh and the loading header on the shop and message web views, as the activity makes them. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {
	private QuickRunForAndroid activity;

	@Before
	public void openBothWebViews() {
		activity = Robolectric.buildActivity(QuickRunForAndroid.class).setup().get();
		Game.openShop();
		QuickRunForAndroid.setMessageWebViewSize(0, 0, 300, 300);
		QuickRunForAndroid.initMessageWebView();
		Game.idle();
	}

	private static TextView label(PullToRefreshWebView view) {
		return (TextView) view.findViewById(R.id.pull_to_refresh_text);
	}

	/** Drags from the top of the view by the given distance, checks the label shown, and releases. */
	private static void pull(PullToRefreshWebView view, int distance, int labelWhilePulled) {
		// The press starts at y 10 and the move ends at 10 plus distance, so 250 passes the
		// header's height (release label) and 3 stays short of it (pull label).
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 10 + distance, 0));
		// isShown needs the header and all its parents to be visible.
		assertTrue(label(view).isShown());
		assertEquals(view.getContext().getString(labelWhilePulled), label(view).getText().toString());
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 10 + distance, 0));
	}

	@Test
	public void pullPastTheHeaderReloadsTheShopPage() {
		pull(activity.mPullRefreshWebView, 250, R.string.pull_to_refresh_release_label);
		assertEquals(1, shadowOf(activity.mWebView).getReloadInvocations());
		// After a pull past the header, the label switches to refreshing until the page loads.
		assertEquals(activity.getString(R.string.pull_to_refresh_refreshing_label), label(activity.mPullRefreshWebView).getText().toString());
	}

	@Test
	public void pullPastTheHeaderReopensTheMessageHtml() {
		QuickRunForAndroid.openMessageUrl("<p>news</p>");
		Game.idle();
		// Other HTML is loaded so that the page shown after the refresh can only be the stored
		// message.
		activity.mMessageWebView.loadDataWithBaseURL(null, "<p>other</p>", "text/html", "utf-8", null);
		pull(activity.mPullRefreshWebView1, 250, R.string.pull_to_refresh_release_label);
		// reload here only counts, so the page start that a reload would bring is fired by hand;
		// it reopens the message HTML and clears isLoadMessage.
		shadowOf(activity.mMessageWebView).getWebViewClient().onPageStarted(activity.mMessageWebView, "about:blank", null);
		Game.idle();
		assertEquals("<p>news</p>", shadowOf(activity.mMessageWebView).getLastLoadDataWithBaseURL().data);
		assertFalse(activity.mPullRefreshWebView1.isLoadMessage);
	}

	@Test
	public void shortPullChangesNothing() {
		for (PullToRefreshWebView view : new PullToRefreshWebView[] { activity.mPullRefreshWebView, activity.mPullRefreshWebView1 }) {
			pull(view, 3, R.string.pull_to_refresh_pull_label);
			// The release hides the header and leaves both flags false.
			assertFalse(label(view).isShown());
			assertEquals(0, shadowOf(view.getRefreshableView()).getReloadInvocations());
			assertFalse(view.isLoadMessage || view.isFresh);
		}
	}

	@Test
	public void loadingHeaderShowsUntilThePageHasLoaded() {
		QuickRunForAndroid.openUrl("http://127.0.0.1/Shop/index");
		Game.idle();
		TextView label = label(activity.mPullRefreshWebView);
		// openUrl shows the refreshing header; it hides only at 100, which also needs isFresh to
		// have been set.
		assertTrue(label.isShown());
		assertEquals(activity.getString(R.string.pull_to_refresh_refreshing_label), label.getText().toString());
		WebView web = activity.mWebView;
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
		assertTrue(label.isShown());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertFalse(label.isShown());
		assertFalse(activity.mPullRefreshWebView.isFresh);
	}
}
