/*
 * Stand-in for the payment SDK, a billing service that is not served here: no payment is made.
 * It keeps the app id and the last order it was given, and answers unpaid unless a test's own
 * call has set the code to answer.
 */
package com.iapppay.sdk.main;

import android.app.Activity;

import com.iapppay.interfaces.callback.IPayResultCallback;

public class IAppPay {
	public static final int UNPAID = 4;
	public static String appId = null;
	public static String order = null;
	public static int answer = UNPAID;

	public static void init(Activity activity, int screenType, String appid) {
		appId = appid;
	}

	public static void startPay(Activity activity, String params, IPayResultCallback callback) {
		order = params;
		callback.onPayResult(answer, "", "");
	}
}
