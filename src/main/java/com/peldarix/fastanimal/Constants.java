/*
 * Holds the WeChat app id that AppRegister registers.
 */
package com.peldarix.fastanimal;

public class Constants {
	/** 微信开放平台申请的APPID */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
