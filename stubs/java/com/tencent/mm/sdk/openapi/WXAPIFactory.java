package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/*
 * Stand-in for WeChat's SDK (a share and sign-in service, not rebuilt): only the members that the
 * app calls.
 */
public class WXAPIFactory {
	/** WeChat's package: it counts as installed when this package is, and requests go to it. */
	private static final String WECHAT_PACKAGE = "com.tencent.mm";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	/**
	 * checkSignature is ignored here, unlike in WeChat's SDK, where it decides whether WeChat's
	 * signature is checked.
	 */
	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registered = appId;

			public boolean registerApp(String id) {
				registered = id;
				return send("com.tencent.mm.sdk.openapi.REGISTER", new Bundle());
			}

			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			// This only checks that WeChat is installed, unlike WeChat's SDK, which also checks
			// the API level WeChat supports.
			public boolean isWXAppSupportAPI() {
				return isWXAppInstalled();
			}

			public boolean sendReq(BaseReq req) {
				Bundle b = new Bundle();
				req.toBundle(b);
				return send("com.tencent.mm.sdk.openapi.SEND", b);
			}

			/** Hands the request to WeChat's package as a broadcast; nothing goes when WeChat is missing. */
			private boolean send(String action, Bundle fields) {
				if (!isWXAppInstalled()) {
					return false;
				}
				fields.putString("appId", registered);
				context.sendBroadcast(new Intent(action).setPackage(WECHAT_PACKAGE).putExtras(fields));
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent.hasExtra("errCode")) {
					BaseResp resp = new BaseResp();
					resp.errCode = intent.getIntExtra("errCode", 0);
					handler.onResp(resp);
					return true;
				}
				if (intent.hasExtra("transaction")) {
					BaseReq req = new BaseReq();
					req.transaction = intent.getStringExtra("transaction");
					handler.onReq(req);
					return true;
				}
				return false;
			}
		};
	}
}
