/*
 * Turns a downward drag on a WebView into a reload, with a header stacked above it.
 * onInterceptTouchEvent notes where a press began and takes the gesture once the finger moves down
 * while the page sits at its top. onTouchEvent then slides the header in by its top padding and,
 * on release, reloads or hides it. The chrome client hides the header at full progress, but only
 * when isFresh is set.
 */
package com.peldarix.fastanimal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A WebView under a pull-to-refresh header. Pulled down while its page is at the top, the header
 * follows the finger; released past the header's height, the page reloads.
 */
public class PullToRefreshWebView extends LinearLayout {
	/** 0 for the shop web view, 1 for the message web view. */
	public int type = 0;
	/** Set before setLoading(): the header hides once the page has loaded. */
	public boolean isFresh = false;
	/** Set by a refresh of the message web view: its onPageStarted reopens the message HTML. */
	public boolean isLoadMessage = false;

	private final View header;
	private final ImageView image;
	private final ProgressBar progress;
	private final TextView text;
	private final int headerHeight;
	private final WebView webView;
	private float startY;
	private boolean pulling = false;

	public PullToRefreshWebView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
		image = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
		progress = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
		text = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		// Measured before it is hidden, so headerHeight is the header's natural height and the
		// distance a drag must pass.
		header.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		headerHeight = header.getMeasuredHeight();
		header.setVisibility(View.GONE);
		addView(header);
		webView = new WebView(context);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100 && isFresh) {
					isFresh = false;
					header.setVisibility(View.GONE);
				}
			}
		});
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public WebView getRefreshableView() {
		return webView;
	}

	/** Shows the refreshing header while a page loads. */
	public void setLoading() {
		showHeader(0, R.string.pull_to_refresh_refreshing_label, 0);
	}

	/** Shows the header at the given top offset with its label and arrow, or the progress if arrow is 0. */
	private void showHeader(int top, int label, int arrow) {
		// Negative top padding pushes the content up out of sight: with a header 60 tall, a 30
		// pixel drag gives -30 and half of it shows.
		header.setPadding(header.getPaddingLeft(), top, header.getPaddingRight(), header.getPaddingBottom());
		text.setText(label);
		image.setVisibility(arrow == 0 ? View.GONE : View.VISIBLE);
		if (arrow != 0) {
			image.setImageResource(arrow);
		}
		progress.setVisibility(arrow == 0 ? View.VISIBLE : View.GONE);
		header.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			startY = ev.getY();
			pulling = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() > startY && webView.getScrollY() == 0) {
			pulling = true;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touches that no child took come here alone: follow them the same way.
		if (!onInterceptTouchEvent(ev)) {
			return true;
		}
		// A press at y 10 moved to y 260 with a header 60 tall gives 250 - 60 = 190, so the
		// release label shows.
		int past = (int) (ev.getY() - startY) - headerHeight;
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			showHeader(past, past > 0 ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label,
					past > 0 ? R.drawable.pulltorefresh_up_arrow : R.drawable.pulltorefresh_down_arrow);
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			pulling = false;
			// A cancelled gesture hides the header even when it was pulled far enough; only a lift
			// reloads.
			if (past > 0 && ev.getAction() == MotionEvent.ACTION_UP) {
				isFresh = true;
				setLoading();
				if (type == 1) {
					isLoadMessage = true;
				}
				webView.reload();
			} else {
				header.setVisibility(View.GONE);
			}
		}
		return true;
	}
}
