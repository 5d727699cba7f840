/*
 * Embeds a native game view and overlays two pull-to-refresh web views on it: a main page view
 * that drives a payment flow, and a message view that shows HTML content. Static entry points only
 * store coordinates, URLs or flags and send numbered messages; handler1 (main view) and handler2
 * (message view) then create, resize, show, load or destroy the views in handleMessage. Page
 * events and a JavaScript bridge named local_obj report page state back through MyJniHelper.
 * mHandler shows dialogs on request, and a group of static methods shares text, images or links
 * through the IWXAPI client created in onCreate.
 */
package com.peldarix.fastanimal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class QuickRunForAndroid extends Cocos2dxActivity implements DownloadListener {
	private static final int PLUGIN_NEED_UPGRADE = 2;
	private static final int PLUGIN_NOT_INSTALLED = -1;
	private static final int PLUGIN_VALID = 0;
	private Cocos2dxGLSurfaceView mGLView;
	private Cocos2dxEditText edittext;
	private String PackageName = "com.peldarix.quickrun";
	static final String TAG = "QuickRunForAndroid";
	/**
	 * Horizontal scale from the 480-pixel layout width to the real screen width, set in onCreate;
	 * hpor does the same for the 320-pixel height.
	 */
	private static float wpor;
	/**
	 * Set in onCreate and read by every static entry point and handler, so none of them may run
	 * before the activity has been created.
	 */
	public static QuickRunForAndroid actInstance;
	public static boolean debug = false;
	public static int deviceWidth = 0;
	public static int deviceHeight = 0;
	public static int webView_X = 0;
	public static int webView_Y = 0;
	public static int webView_width = 0;
	public static int webView_height = 0;
	public static int reset_webView_X = 0;
	public static int reset_webView_Y = 0;
	public static int reset_webView_width = 0;
	public static int reset_webView_height = 0;
	public static int message_webView_X = 0;
	public static int message_webView_Y = 0;
	public static int message_webView_width = 0;
	public static int message_webView_height = 0;
	private static float hpor;

	public static boolean isCanBack = false;
	PullToRefreshWebView mPullRefreshWebView;
	PullToRefreshWebView mPullRefreshWebView1;
	WebView mWebView;
	WebView mMessageWebView;
	/**
	 * Loads out_url, not a captured URL, so the address used is whatever out_url holds when the
	 * delayed post finally runs.
	 */
	Runnable mWebViewThread = new Runnable() {
		public void run() {
			if (mWebView != null) {
				mWebView.loadUrl(out_url);
			}
		}
	};
	
	/**
	 * Set by shouldOverrideUrlLoading so that onPageStarted and onPageFinished can skip their
	 * notifications for that navigation; onPageStarted clears it again.
	 */
	boolean isRedirected = false;
	WebView saveView = null;
	String saveUrl = "";
	/**
	 * Reloads the last URL routed through loadurl into the view that asked for it; loadurl uses
	 * this path when the URL equals out_url.
	 */
	Runnable saveViewThread = new Runnable() {
		public void run() {
			if (saveView != null) {
				saveView.loadUrl(saveUrl);
			}
		}
	};
	/**
	 * Message codes: 0 creates the main view from webView_*, 1 applies isSaveHidden, 2 loads
	 * out_url after 50 ms, 3 removes and destroys the view, 4 applies reset_webView_*, 5 shows the
	 * loading state, 6 starts payment.
	 */
	public static Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 0:
					// Scales in place only above 480x320. On a 960x640 screen wpor and hpor are 2,
					// so x 100 becomes 200. Because the stored fields are overwritten, each
					// initWebView needs a fresh setWebViewSize first, or the values are scaled a
					// second time.
					if (deviceWidth > 480 && deviceHeight > 320) {
						webView_X = (int) (webView_X * wpor);
						webView_Y = (int) (webView_Y * hpor);
						webView_width = (int) (webView_width * wpor);
						webView_height = (int) (webView_height * hpor);
					}
					actInstance.webViewInit(webView_X, webView_Y, webView_width, webView_height);
					break;
				case 1:
					// Every case after 0 tests for a null view, so calls made before initWebView
					// or after closeWebView do nothing.
					if (actInstance.mPullRefreshWebView != null) {
						if (isSaveHidden) {
							actInstance.mPullRefreshWebView.setVisibility(View.INVISIBLE);
						} else {
							actInstance.mPullRefreshWebView.setVisibility(View.VISIBLE);
						}
						actInstance.mGLView.requestFocus();
					}
					break;
				case 2:
					handler1.postDelayed(actInstance.mWebViewThread, 50);
					break;
				case 3:
					if (actInstance.mPullRefreshWebView != null) {
						// Clears the view fields and the pending load runnable after removal, so a
						// later code 2 finds mWebView null and loads nothing.
						RelativeLayout layout = (RelativeLayout) actInstance.findViewById(R.id.gameLayout);
						layout.removeViewInLayout(actInstance.mPullRefreshWebView);
						actInstance.mWebView.destroy();
						actInstance.mWebView = null;
						actInstance.mPullRefreshWebView = null;
						handler1.removeCallbacks(actInstance.mWebViewThread);
						actInstance.mGLView.requestFocus();
					}
					break;
				case 4:
					if (actInstance.mPullRefreshWebView != null) {
						if (deviceWidth > 480 && deviceHeight > 320) {
							reset_webView_X = (int) (reset_webView_X * wpor);
							reset_webView_Y = (int) (reset_webView_Y * hpor);
							reset_webView_width = (int) (reset_webView_width * wpor);
							reset_webView_height = (int) (reset_webView_height * hpor);
						}
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						params.width = reset_webView_width;
						params.height = reset_webView_height;
						params.leftMargin = reset_webView_X;
						params.topMargin = reset_webView_Y;
						actInstance.mPullRefreshWebView.setLayoutParams(params);
					}
					break;
				case 5:
					if (actInstance.mPullRefreshWebView != null) {
						// Sets isFresh before setLoading; the same pair is used for the message
						// view in handler2.
						actInstance.mPullRefreshWebView.isFresh = true;
						actInstance.mPullRefreshWebView.setLoading();
					}
					break;
				case 6:
					// Routed through the handler because the bridge method showTitle, which sends
					// code 6, runs on a thread outside this handler.
					actInstance.startUpPay();
					break;
				default:
					break;
				}
			}
		}
	};
	private static String ApkUrl = "";
	/**
	 * False while a pay page is shown, which lets startUpPay launch the plugin; onActivityResult
	 * sets it true once a result comes back.
	 */
	private static boolean isCanPay = false;
	public static boolean isSaveHidden = false;
	public static String out_url = "";
	/**
	 * Same message protocol as handler1, but for the message view; it has no resize (4) and no pay
	 * (6) code.
	 */
	public static Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 0:
					// Scales on every screen size, with no threshold. On a 320 px wide screen wpor
					// is 0.6667, so x 240 becomes 160.
					message_webView_X = (int) (message_webView_X * wpor);
					message_webView_Y = (int) (message_webView_Y * hpor);
					message_webView_width = (int) (message_webView_width * wpor);
					message_webView_height = (int) (message_webView_height * hpor);
					actInstance.messageWebViewInit(message_webView_X, message_webView_Y, message_webView_width,
							message_webView_height);
					break;
				case 1:
					if (actInstance.mPullRefreshWebView1 != null) {
						if (isSaveHidden1) {
							actInstance.mPullRefreshWebView1.setVisibility(View.INVISIBLE);
						} else {
							actInstance.mPullRefreshWebView1.setVisibility(View.VISIBLE);
						}
						actInstance.mGLView.requestFocus();
					}
					break;
				case 2:
					handler2.postDelayed(actInstance.mMessageWebViewThread, 50);
					break;
				case 3:
					if (actInstance.mPullRefreshWebView1 != null) {
						RelativeLayout layout = (RelativeLayout) actInstance.findViewById(R.id.gameLayout);
						layout.removeViewInLayout(actInstance.mPullRefreshWebView1);
						actInstance.mMessageWebView.destroy();
						actInstance.mMessageWebView = null;
						actInstance.mPullRefreshWebView1 = null;
						handler2.removeCallbacks(actInstance.mMessageWebViewThread);
						actInstance.mGLView.requestFocus();
						actInstance.mGLView.invalidate();
					}
					break;
				case 5:
					if (actInstance.mPullRefreshWebView1 != null) {
						actInstance.mPullRefreshWebView1.isFresh = true;
						actInstance.mPullRefreshWebView1.setLoading();
					}
					break;
				default:
					break;
				}
			}
		}
	};

	public static boolean isSaveHidden1 = false;
	public static String out_message_url = "";
	public static final int SHOW_DIALOG = 1;
	public static final int SHOW_BACKHALL_DIALOG = 2;
	public static final int SHOW_WXDIALOG = 3;
	public static final int SHOW_CUSTOM1DIALOG = 4;
	public static final int SHOW_CUSTOM2DIALOG = 5;
	/**
	 * Builds a non-cancelable AlertDialog from the DialogMessage in msg.obj. The SHOW_ code picks
	 * which buttons appear and which MyJniHelper call each button makes.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DIALOG:
				final DialogMessage dm = (DialogMessage) msg.obj;
				Dialog dialog = new AlertDialog.Builder(QuickRunForAndroid.this).setTitle(dm.title)
						.setCancelable(false).setMessage(dm.msg).setNegativeButton(R.string.dialog_back_btn_text, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).setPositiveButton(R.string.dialog_ok_btn_text, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Clears pending web view work, tells the native side to exit,
								// then kills the process, so no activity teardown follows.
								mHandler.post(exitThread);
								MyJniHelper.exitApp();
								android.os.Process.killProcess(android.os.Process.myPid());
							}
						}).create();
				dialog.show();
				break;
			case SHOW_BACKHALL_DIALOG:
				final DialogMessage dcm = (DialogMessage) msg.obj;
				Dialog backHalldialog = new AlertDialog.Builder(QuickRunForAndroid.this).setTitle(dcm.title)
						.setCancelable(false).setMessage(dcm.msg).setNegativeButton(R.string.dialog_back_btn_text, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).setPositiveButton(R.string.dialog_ok_btn_text, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								MyJniHelper.backToHall();
							}
						}).create();
				backHalldialog.show();
				break;
			case SHOW_WXDIALOG:
				final DialogMessage wx = (DialogMessage) msg.obj;
				Dialog wxdialog = new AlertDialog.Builder(QuickRunForAndroid.this).setTitle(wx.title)
						.setCancelable(false).setMessage(wx.msg).setNegativeButton(R.string.dialog_wx_btn_friend, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								MyJniHelper.shareFriendForAndroid(10019);
								dialog.dismiss();
							}
						}).setPositiveButton(R.string.dialog_wx_btn_friendo, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								MyJniHelper.shareFriendoForAndroid(10020);
								dialog.dismiss();
							}
						}).create();
				wxdialog.show();
				break;
			case SHOW_CUSTOM1DIALOG:
				final DialogMessage c1 = (DialogMessage) msg.obj;
				Dialog c1dialog = new AlertDialog.Builder(QuickRunForAndroid.this).setTitle(c1.title)
						.setCancelable(false).setMessage(c1.msg).setNegativeButton(R.string.dialog_ok_btn_text, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								MyJniHelper.wxAddMoney(10017);
								dialog.dismiss();
							}
						}).create();
				c1dialog.show();
				break;
			case SHOW_CUSTOM2DIALOG:
				final DialogMessage c2 = (DialogMessage) msg.obj;
				Dialog c2dialog = new AlertDialog.Builder(QuickRunForAndroid.this).setTitle(c2.title)
						.setCancelable(false).setMessage(c2.msg).setNegativeButton(R.string.dialog_ok_btn_text, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create();
				c2dialog.show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Removes pending create and visibility messages and the delayed load runnables from both
	 * handlers; codes 2 to 6 that are already queued are left in place.
	 */
	Runnable exitThread = new Runnable() {
		public void run() {
			if (handler1 != null) {
				if (handler1.hasMessages(0)) {
					handler1.removeMessages(0);
				}
				if (handler1.hasMessages(1)) {
					handler1.removeMessages(1);
				}
				handler1.removeCallbacks(mWebViewThread);
			}

			if (handler2 != null) {
				if (handler2.hasMessages(0)) {
					handler2.removeMessages(0);
				}
				if (handler2.hasMessages(1)) {
					handler2.removeMessages(1);
				}
				handler2.removeCallbacks(mMessageWebViewThread);
			}
			mHandler.removeCallbacks(exitThread);
		}
	};
	/**
	 * Hands out_message_url to the view as inline HTML markup rather than navigating to it as an
	 * address.
	 */
	Runnable mMessageWebViewThread = new Runnable() {
		public void run() {
			if (mMessageWebView != null) {
				mMessageWebView.loadDataWithBaseURL(null, out_message_url, "text/html", "utf-8", null);
			}
		}
	};
	WebView saveMessageView = null;
	static String saveMessageUrl = "";
	Runnable saveMessageViewThread = new Runnable() {
		public void run() {
			if (saveMessageView != null) {
				saveMessageView.loadDataWithBaseURL(null, out_message_url, "text/html", "utf-8", null);
			}
		}
	};

	static {
		// Both libraries load when the class is initialised, which is before onCreate and before
		// any native call.
		System.loadLibrary("chilkat");
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come first: the static entry points and handlers all reach the activity through
		// actInstance.
		actInstance = QuickRunForAndroid.this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int width = outMetrics.widthPixels;
		int height = outMetrics.heightPixels;
		deviceWidth = width;
		deviceHeight = height;
		// Scale factors relative to a 480x320 layout. A 1280x720 screen gives wpor 2.6667 and hpor
		// 2.25.
		wpor = width / 480f;
		hpor = height / 320f;
		// Gives MyJniHelper the dialog handler; messages it sends with the SHOW_ codes select a
		// dialog in mHandler.
		MyJniHelper.init(mHandler);
		MyJniHelper.setPackageName(getPackageName(), 10002);
		setContentView(R.layout.webview);
		mGLView = (Cocos2dxGLSurfaceView) findViewById(R.id.game_gl_surfaceview);
		edittext = (Cocos2dxEditText) findViewById(R.id.textField);
		mGLView.setCocos2dxRenderer(new Cocos2dxRenderer());
		mGLView.setCocos2dxEditText(edittext);
		regToWxforAndroid();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shared by the key listeners of both web views, so a key held in one view affects the back
	 * handling in the other.
	 */
	boolean isKeyDown = false;

	/**
	 * Runs on handler1 (code 0). It assumes the previous view was removed with code 3, because
	 * mPullRefreshWebView and mWebView are overwritten without touching the old view.
	 */
	public void webViewInit(int x, int y, int width, int height) {

		mPullRefreshWebView = new PullToRefreshWebView(this);
		mPullRefreshWebView.type = 0;
		mWebView = mPullRefreshWebView.getRefreshableView();
		WebSettings set = mWebView.getSettings();
		set.setUseWideViewPort(true);
		set.setLoadWithOverviewMode(true);
		set.setJavaScriptEnabled(true);
		set.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setBackgroundColor(Color.WHITE);
		mWebView.requestFocus();
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Exposes InJavaScriptLocalObj to page scripts as window.local_obj, which the scripts
		// injected in onPageFinished call.
		mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
		mWebView.setDownloadListener(this);
		mWebView.setWebViewClient(new WebViewClient() {
			// On the game server, pay pages c to g open in a new view and other pages trigger menu
			// callbacks. Off-server pages go through loadurl. Returning false lets the WebView
			// load the URL itself, which happens for Others, Return and Record.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean is = false;
				isRedirected = true;
				String ip = MyJniHelper.getServerIP(10001);
				// Plain substring matching: any URL that contains the server IP text anywhere
				// counts as a server URL.
				if (url.contains(ip)) {
					if (url.contains("/Pay/c") || url.contains("/Pay/d") || url.contains("/Pay/e")
							|| url.contains("/Pay/f") || url.contains("/Pay/g")) {
						MyJniHelper.openNewWebView(url, 10002);
						is = true;
					} else {
						MyJniHelper.setIsStartBuy(true, 10004);
						if (url.contains("Others")) {
							MyJniHelper.setIsStartBuy(false, 10004);
							MyJniHelper.backQTMenu(10005);
						} else if (url.contains("Return")) {
							MyJniHelper.backQTMenu(10005);
						} else if (url.contains("Record")) {
							MyJniHelper.backRecordMenu(10006);
						} else {
							loadurl(view, url);
							is = true;
						}
					}
				} else {
					loadurl(view, url);
					is = true;
				}
				return is;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// While isRedirected is set, the disable and update calls are skipped. The flag is
				// cleared here, so only one page start is skipped.
				if (!isRedirected) {
					MyJniHelper.setWebViewEnable(false, 10003);
					MyJniHelper.updateButtons(10012);
					super.onPageStarted(view, url, favicon);
				}
				isRedirected = false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (!isRedirected) {
					mPullRefreshWebView.setBackgroundColor(Color.WHITE);
					String ip = MyJniHelper.getServerIP(10001);
					if (url.contains(ip)) {
						// Pay pages a to g block both payment re-entry and back navigation; every
						// other page allows going back and marks buying as started.
						if (url.contains("/Pay/a") || url.contains("/Pay/b") || url.contains("/Pay/c")
								|| url.contains("/Pay/d") || url.contains("/Pay/e") || url.contains("/Pay/f")
								|| url.contains("/Pay/g")) {
							isCanPay = false;
							isCanBack = false;
						} else {
							isCanBack = true;
						}
					} else {
						isCanBack = true;
					}
					MyJniHelper.setWebViewEnable(true, 10003);
					MyJniHelper.updateButtons(10012);
					if (isCanBack) {
						MyJniHelper.setIsStartBuy(true, 10004);
					}

					// Each injected script calls back into local_obj. getPayData reads the first
					// element named pay, and the other two pass the page title and markup to
					// showTitle and showSource.
					view.loadUrl("javascript:window.local_obj.getPayData(document.getElementsByName('pay')[0].value);");
					view.loadUrl("javascript:window.local_obj.showTitle(document.title);");
					view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
							+ "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
					super.onPageFinished(view, url);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Replaces the failed page with a fixed message page loaded as inline HTML.
				String errorHtml = "<html><body><div style=\"margin: 0 auto; text-align: center\"><span style=\"color: Black; font-size: 24pt\">Information read failed!</span></div></body></html>";
				view.loadDataWithBaseURL(null, errorHtml, "text/html", "utf-8", null);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancels every SSL error, so pages with certificate problems do not load.
				handler.cancel();
			}
		});
		mWebView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mWebView.requestFocus();
				return false;
			}
		});
		mWebView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// A back ACTION_DOWN returns true before isKeyDown is set, so a back press is
				// consumed whenever no other key's down event is pending; other keys fall through
				// to the WebView.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// consume the first back press
					if (!isKeyDown && keyCode == KeyEvent.KEYCODE_BACK) {
						return true;
					}
					isKeyDown = true;
				}
				if (event.getAction() == KeyEvent.ACTION_UP) {
					isKeyDown = false;
				}
				return false;
			}
		});

		RelativeLayout layout = (RelativeLayout) actInstance.findViewById(R.id.gameLayout);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.width = width;
		params.height = height;
		params.leftMargin = x;
		params.topMargin = y;
		layout.addView(mPullRefreshWebView, params);
	}

	/**
	 * For a URL that differs from out_url, stores it and loads it through handler1 code 2. For the
	 * same URL, reloads saveUrl into saveView after 50 ms. Both paths store view and url first.
	 */
	public void loadurl(WebView view, String url) {
		saveView = view;
		saveUrl = url;
		if (out_url.compareTo(url) != 0) {
			out_url = url;
			setWebViewLoading();
			handler1.sendEmptyMessage(2);
		} else {
			handler1.postDelayed(saveViewThread, 50);
		}
	}

	/**
	 * Bridge methods that page scripts call through window.local_obj. They run outside the UI
	 * thread, so they only call MyJniHelper or send handler messages.
	 */
	final class InJavaScriptLocalObj {
		@JavascriptInterface
		public void showSection(String section) {
			if (section.compareTo("i-success") == 0) {
			}
		}

		@JavascriptInterface
		public void getPayData(String dataStr) {
			MyJniHelper.getPayDataAndModeFromString(dataStr, 10009);
		}

		@JavascriptInterface
		public void showTitle(String title) {
			// Titles are compared exactly. success and fail pass codes 6 and 8 to
			// closeWebViewAndBack, and upmp.submitted starts payment.
			if (title.compareTo("upmp.submitted") == 0) {
				handler1.sendEmptyMessage(6);
			}
			if (title.compareTo("success") == 0) {
				MyJniHelper.closeWebViewAndBack(6, 10008);
			}
			if (title.compareTo("fail") == 0) {
				MyJniHelper.closeWebViewAndBack(8, 10008);
			}
			
			/** 推荐系统是否生成成功 */
			if (title.compareTo("RequestSuccess") == 0){
				MyJniHelper.setIsTJSuccess(true, 10007);
			}
			if (title.compareTo("RequestFail") == 0){
				MyJniHelper.setIsTJSuccess(false, 10007);
			}
				
		}

		@JavascriptInterface
		public void showSource(String html) {
			// Substring checks on the page markup: result=success passes 6 and result=fail passes
			// 8, matching the title codes above.
			if (html.contains("result=success")) {
				MyJniHelper.closeWebViewAndBack(6, 10008);
			}
			if (html.contains("result=fail")) {
				MyJniHelper.closeWebViewAndBack(8, 10008);
			}
		}
	}

	/**
	 * Reads pay data, mode and plugin address from MyJniHelper, then launches PayActivity only
	 * while isCanPay is false, that is after a pay page has finished loading and before a result
	 * returns.
	 */
	public void startUpPay() {
		String Data = MyJniHelper.getPayData(10010);
		String mode = MyJniHelper.getPayMode(10011);
		ApkUrl = MyJniHelper.getPluginAddress(10013);
		if (!isCanPay) {
			UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, Data, mode);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null Intent returns early. Otherwise the pay_result extra is matched
		// case-insensitively; any value other than success, fail or cancel changes nothing.
		if (data == null) {
			return;
		}
		String msg = "";
		/**
		 * * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String str = data.getExtras().getString("pay_result");
		// Each known result re-arms the pay guard and passes a code to closeWebViewAndBack: 4 for
		// success, 5 for fail, 3 for cancel.
		if (str.equalsIgnoreCase("success")) {
			msg = "支付成功！";
			Log.w("", msg);
			isCanPay = true;
			MyJniHelper.closeWebViewAndBack(4, 10008);
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
			Log.w("", msg);
			isCanPay = true;
			MyJniHelper.closeWebViewAndBack(5, 10008);
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
			Log.w("", msg);
			isCanPay = true;
			MyJniHelper.closeWebViewAndBack(3, 10008);
		}
	}
	
	/**
	 * Only stores the layout-space rectangle; scaling and view creation happen when initWebView
	 * sends code 0.
	 */
	public static void setWebViewSize(final int x, final int y, final int width,
			final int height) {
		webView_X = x;
		webView_Y = y;
		webView_width = width;
		webView_height = height;
	}
	
	/**
	 * Stores the new rectangle and sends code 4, which scales it in place and applies it only if
	 * the main view exists.
	 */
	public static void resetWebViewSize(final int x,
			final int y, final int width, final int height){
		reset_webView_X = x;
		reset_webView_Y = y;
		reset_webView_width = width;
		reset_webView_height = height;
		handler1.sendEmptyMessage(4);
	}

	public static void initWebView() {
		handler1.sendEmptyMessage(0);
	}

	public static void setWebViewHidden(boolean isHidden) {
		isSaveHidden = isHidden;
		handler1.sendEmptyMessage(1);
	}

	/**
	 * Unlike loadurl, always shows the loading state and queues code 2, even when url equals
	 * out_url.
	 */
	public static void openUrl(String url) {
		out_url = url;
		setWebViewLoading();
		handler1.sendEmptyMessage(2);
	}

	public static void closeWebView() {
		handler1.sendEmptyMessage(3);
	}

	public static void setWebViewLoading() {
		handler1.sendEmptyMessage(5);
	}

	public static void goBack() {
		// Back navigation also needs isCanBack, which onPageFinished clears on pay pages; forward
		// navigation has no such check.
		if (actInstance.mWebView != null && actInstance.mWebView.canGoBack() && isCanBack) {
			actInstance.mWebView.goBack();
		}
	}
	
	public static void goForward(){
		if (actInstance.mWebView != null && actInstance.mWebView.canGoForward()) {
			actInstance.mWebView.goForward();
		}
	}
	public static boolean canGoBackForAndroid(){
		if (actInstance.mWebView != null && actInstance.mWebView.canGoBack() && isCanBack) {
			return true;
		}
		return false;
	}
	public static boolean canGoForwardForAndroid(){
		if (actInstance.mWebView != null) {
			return actInstance.mWebView.canGoForward();
		}
		return false;
	}
	
	/**
	 * Returns false for a null context or when there is no active network; otherwise it reports
	 * whether the active network is available.
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	public static boolean isNetworkAvailableForA() {
		return isNetworkConnected(actInstance);
	}

	public static String getDataPath() {
		return actInstance.getApplicationContext().getFilesDir().getAbsolutePath();
	}

	/** 获取手机的IMEI码 **/
	public void getDeviceIDToFile() {
		TelephonyManager tm = (TelephonyManager) actInstance.getSystemService(Context.TELEPHONY_SERVICE);
		String ret = tm.getDeviceId();
		if (ret == null) {
			return;
		}
		try (FileOutputStream fos = openFileOutput("id.txt", Context.MODE_PRIVATE)) {
			fos.write(ret.getBytes());
			fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String getUdid() {
		TelephonyManager tm = (TelephonyManager) actInstance.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * Builds the message view the same way as webViewInit, but with type 1, no download listener
	 * and no URL routing.
	 */
	public void messageWebViewInit(int x, int y, int width, int height) {
		mPullRefreshWebView1 = new PullToRefreshWebView(this);
		mPullRefreshWebView1.type = 1;
		mMessageWebView = mPullRefreshWebView1.getRefreshableView();
		WebSettings set = mMessageWebView.getSettings();
		set.setUseWideViewPort(true);
		set.setLoadWithOverviewMode(true);
		set.setJavaScriptEnabled(true);
		set.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mMessageWebView.setBackgroundColor(Color.WHITE);
		mMessageWebView.requestFocus();
		mMessageWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mMessageWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
		mMessageWebView.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.w("", "url ===onPageStarted== " + url);
				MyJniHelper.setMessageEnable(false, 10014);
				// The isLoadMessage flag is cleared before openMessageUrl runs, so each flag set
				// causes exactly one reload of out_message_url.
				if (mPullRefreshWebView1.isLoadMessage) {
					mPullRefreshWebView1.isLoadMessage = false;
					openMessageUrl(out_message_url);
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				mPullRefreshWebView1.setBackgroundColor(Color.WHITE);
				MyJniHelper.setMessageEnable(true, 10014);
				// Only the markup is sent back, so showSource closes the view with code 6 or 8
				// when the content holds result=success or result=fail.
				view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
						+ "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				final String errorHtml = "<html><body><div style=\"margin: 0 auto; text-align: center\"><span style=\"color: Black; font-size: 24pt\">Information read failed!</span></div></body></html>";
				view.loadDataWithBaseURL(null, errorHtml, "text/html", "utf-8", null);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		mMessageWebView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mMessageWebView.requestFocus();
				return false;
			}
		});
		mMessageWebView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// consume the first back press
					if (!isKeyDown && keyCode == KeyEvent.KEYCODE_BACK) {
						return true;
					}
					isKeyDown = true;
				}
				if (event.getAction() == KeyEvent.ACTION_UP) {
					isKeyDown = false;
				}
				return false;
			}
		});

		RelativeLayout layout = (RelativeLayout) actInstance.findViewById(R.id.gameLayout);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.width = width;
		params.height = height;
		params.leftMargin = x;
		params.topMargin = y;
		layout.addView(mPullRefreshWebView1, params);
	}

	public static void setMessageWebViewSize(final int x, final int y, final int width,
			final int height) {
		message_webView_X = x;
		message_webView_Y = y;
		message_webView_width = width;
		message_webView_height = height;
	}

	public static void initMessageWebView() {
		handler2.sendEmptyMessage(0);
	}

	public static void setMessageWebViewHidden(boolean isHidden) {
		isSaveHidden1 = isHidden;
		handler2.sendEmptyMessage(1);
	}

	/**
	 * Also copies the content into saveMessageUrl, then shows the loading state and queues code 2,
	 * which loads it as inline HTML after 50 ms.
	 */
	public static void openMessageUrl(String url) {
		out_message_url = url;
		saveMessageUrl = out_message_url;
		setMeeaageWebViewLoading();
		handler2.sendEmptyMessage(2);
	}

	public static void closeMessageWebView() {
		handler2.sendEmptyMessage(3);
	}

	public static void setMeeaageWebViewLoading() {
		handler2.sendEmptyMessage(5);
	}

	/**
	 * Like openMessageUrl, but loads into the given view through saveMessageViewThread instead of
	 * through the mMessageWebView path.
	 */
	public void loadMessageUrl(WebView view, String url) {
		saveMessageView = view;
		out_message_url = url;
		saveMessageUrl = out_message_url;
		setMeeaageWebViewLoading();
		handler2.postDelayed(saveMessageViewThread, 50);
	}
	
	/**
	 * Hands the URL to whatever activity handles ACTION_VIEW, outside both web views.
	 */
	public static void openInterUrl(String url){
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		actInstance.startActivity(it);
	}

	/**
	 * Downloads started in the main view are handed to an external ACTION_VIEW activity rather
	 * than saved by the app.
	 */
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		 Uri uri = Uri.parse(url); 
		 Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
		 startActivity(intent); 
	}
	
	private static IWXAPI api; 	//微信开放平台
	private static final int THUMB_SIZE = 100;
	
	/**
	 * Creates the shared api client used by every send method, so those methods must not run
	 * before onCreate. The two check results are discarded.
	 */
	public void regToWxforAndroid(){
		api = WXAPIFactory.createWXAPI(QuickRunForAndroid.this, "YOUR_WX_APP_ID", true);
		api.registerApp("YOUR_WX_APP_ID");
		api.isWXAppInstalled();
		api.isWXAppSupportAPI();
	}
	private static boolean isTimeline = false;
	
	// WXSceneSession 聊天 WXSceneTimeline 朋友圈
	public static void changeSceneforAndroid(int scene){
			if(scene == 1){
				isTimeline = true;
			}else{
				isTimeline = false;
			}
	}
	public static void sendTextContentforAndroid(){
		String text = "这是一段测试代码可以无视 我可能要测试很多次";
		WXTextObject textObj = new WXTextObject();
		
		textObj.text = text;

		// 用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = text;

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
		req.message = msg;
		req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		
		// 调用api接口发送数据到微信
		api.sendReq(req);
	}

	private static String buildTransaction(final String type) {
		// Makes the transaction ID from the type followed by the current milliseconds, for example
		// "img" followed by those digits; a null type gives the digits alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	public static void sendImageContentforAndroid(){	
		Bitmap bmp = BitmapFactory.decodeResource(actInstance.getResources(), R.drawable.sendimg1);
		WXImageObject imgObj = new WXImageObject(bmp);
		
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		
		// The thumbnail is always 100x100 pixels, and bmpToByteArray gets true for its second
		// argument.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
		bmp.recycle();
		msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}
	
	public static void sendLinkContentforAndroid(){
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://www.game-portal.example/game/?animal";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// The timeline uses the single line as the title with an empty description; a session gets
		// a short title with that line as the description.
		if(isTimeline){
			msg.title = "这是电玩城中最好玩的游戏之一！快来猜冠军、赢金币吧！";
			msg.description = "";
		}else{
			msg.title = "动物快跑";
			msg.description = "这是电玩城中最好玩的游戏之一！快来猜冠军、赢金币吧！";
		}
		Bitmap thumb = BitmapFactory.decodeResource(actInstance.getResources(), R.drawable.sendimg1);
		Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
		thumb.recycle();
		msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}
	
	public static void sendMusicContentforAndroid(){
		
	}
	public static void sendVideoContentforAndroid(){
		
	}
	
	public static void sendAppContentforAndroid(){
		
	}
	
	public static void sendNonGifContentforAndroid(){
		
	}
	
	public static void sendGifContentforAndroid(){
		
	}
	
	public static void sendFileContentforAndroid(){
		
	}
	
	
	public static void RespTextContentforAndroid(){
		
	}
	
	public static void RespImageContentforAndroid(){
		
	}
	
	public static void RespLinkContentforAndroid(){
		
	}
	
	public static void RespMusicContentforAndroid(){
		
	}
	
	public static void RespVideoContentforAndroid(){
		
	}
	
	public static void RespAppContentforAndroid(){
		
	}
	
	public static void RespNonGifContentforAndroid(){
		
	}
	
	public static void RespGifContentforAndroid(){
		
	}
	
	public static void RespFileContentforAndroid(){
		
	}
	public static boolean HasWxFroAndroidforAndroid(){
		return api.isWXAppInstalled();
	}
	/**
	 * Opens the fixed URL in an external viewer and also returns it to the caller.
	 */
	public static String getWxUrlforAndroid(){
		String url = "http://weixin.qq.com";
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		actInstance.startActivity(it);
		return url;
	}
	
	/**
	 * Set outside this class; onResume reports each flag once and clears it first. Cancel and
	 * denied both lead to wxFailForBack.
	 */
	public static boolean isWXSucess = false;
	public static boolean isWXCanel = false;
	public static boolean isWXDenide = false;
	
	@Override
	protected void onResume() {
		// The flags are checked before super.onResume, so the native side is told the share result
		// as the activity comes back to the foreground.
		if(isWXSucess){
			isWXSucess = false;
			MyJniHelper.wxSuccessForBack(10016);
		}
		if(isWXCanel){
			isWXCanel = false;
			MyJniHelper.wxFailForBack(10018);
		}
		if(isWXDenide){
			isWXDenide = false;
			MyJniHelper.wxFailForBack(10018);
		}
		super.onResume();
	}
}
