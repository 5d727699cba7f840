/*
 * Handles results the WeChat SDK delivers to this activity: onCreate passes the launching intent
 * to the SDK, which calls back onReq or onResp, and onResp records the outcome in static flags on
 * QuickRunForAndroid.
 */
package com.peldarix.fastanimal.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.peldarix.fastanimal.QuickRunForAndroid;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.w("onReq", "onReq");
	}

	@Override
	public void onResp(BaseResp resp) {		
		Log.w("onResp", "onResp");
		// Each recognised code sets one flag to true, which this class never resets, then finishes
		// the activity.
		switch(resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				Log.w("onResp", "ERR_OK");
				QuickRunForAndroid.isWXSucess = true;
				finish();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				Log.w("onResp", "ERR_USER_CANCEL");
				QuickRunForAndroid.isWXCanel = true;
				finish();
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				Log.w("onResp", "ERR_AUTH_DENIED");
				QuickRunForAndroid.isWXDenide = true;
				finish();
				break;
			// Any other code is only logged, setting no flag and not finishing.
			default:
				Log.w("onResp", "errcode_unknown");
				break;
		}
	}
}
