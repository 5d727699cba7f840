/*
 * Registers the app with WeChat on every broadcast it receives, without looking at the intent's
 * action or extras.
 */
package com.peldarix.fastanimal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The app id is given to registerApp below, not here.
		final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		// 将该app注册到微信
		api.registerApp(Constants.APP_ID);
	}	
}
