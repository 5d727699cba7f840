/*
 * Bridges native code and the Java side. Native code calls the private show*Dialog methods, which
 * pack a title and text into a DialogMessage and post it to the Handler stored by init. Java code
 * calls the static native methods to pass values and events to the native side. init must run
 * before any dialog is requested, because every show method dereferences the stored handler.
 * Posting through the handler moves the dialog work onto that handler's looper thread instead of
 * the calling thread.
 */
package com.peldarix.fastanimal;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class MyJniHelper {
	/**
	 * All five show methods share this handler, and each init call replaces it.
	 */
	private static Handler mHandler = null;

	public static void init(Handler h) {
		mHandler = h;
	}

	// The show*Dialog methods are called from native code; each posts a
	// DialogMessage to the handler with its own message type (QuickRunForAndroid.SHOW_*).
	private static void showDialog(String title, String message) {

		// obtainMessage takes a pooled Message and sets this handler as its target, which
		// sendToTarget depends on.
		Message msg = mHandler.obtainMessage();
		msg.what = QuickRunForAndroid.SHOW_DIALOG;

		DialogMessage dm = new DialogMessage();
		dm.title = title;
		dm.msg = message;

		msg.obj = dm;
		// Queues the message, and the handler later receives it on its own thread; the message
		// type in what is the only way to tell the dialog kinds apart.
		msg.sendToTarget();
	}
	private static void showBackHallDialog(String title, String message) {

		Message msg = mHandler.obtainMessage();
		msg.what = QuickRunForAndroid.SHOW_BACKHALL_DIALOG;

		DialogMessage dm = new DialogMessage();
		dm.title = title;
		dm.msg = message;

		msg.obj = dm;
		msg.sendToTarget();
	}
	private static void showWXDialog(String title, String message) {
		Log.w("showWXDialog","DDDDDDDDDDDDDDD");
		Message msg = mHandler.obtainMessage();
		msg.what = QuickRunForAndroid.SHOW_WXDIALOG;

		DialogMessage dm = new DialogMessage();
		dm.title = title;
		dm.msg = message;

		msg.obj = dm;
		msg.sendToTarget();
	}
	private static void showCustom1Dialog(String title, String message) {
		Log.w("showCustomDialog","34234234234234234");
		Message msg = mHandler.obtainMessage();
		msg.what = QuickRunForAndroid.SHOW_CUSTOM1DIALOG;
		
		DialogMessage dm = new DialogMessage();
		dm.title = title;
		dm.msg = message;
		
		msg.obj = dm;
		msg.sendToTarget();
	}
	private static void showCustom2Dialog(String title, String message) {
		Log.w("showCustomDialog","34234234234234234");
		Message msg = mHandler.obtainMessage();
		msg.what = QuickRunForAndroid.SHOW_CUSTOM2DIALOG;
		
		DialogMessage dm = new DialogMessage();
		dm.title = title;
		dm.msg = message;
		
		msg.obj = dm;
		msg.sendToTarget();
	}

	/**
	 * These methods are implemented in a native library, and calling them throws
	 * UnsatisfiedLinkError until that library is loaded.
	 */
	public static native String getPluginAddress(int j);

	public static native String getServerIP(int j);
	
	public static native void updateButtons(int j);

	public static native String getPayData(int j);

	public static native String getPayMode(int j);

	public static native void getPayDataAndModeFromString(String s, int j);

	public static native void wxSuccessForBack(int j);

	public static native void wxFailForBack(int j);

	public static native void wxAddMoney(int j);

	public static native void backToHall();

	public static native void setIsTJSuccess(boolean isQt,int j);

	public static native void setMessageEnable(boolean isTrue,int j);

	public static native void setIsStartBuy(boolean isTrue,int j);

	public static native void setPackageName(String s,int j);

	public static native void setWebViewEnable(boolean isTrue,int j);

	public static native void backQTMenu(int j);
	
	public static native void backRecordMenu(int j);
	
	public static native void closeWebViewAndBack(int type,int j);

	public static native void shareFriendForAndroid(int j);

	public static native void shareFriendoForAndroid(int j);

	public static native void openNewWebView(String url,int j);
	
	public static native void exitApp();
}
