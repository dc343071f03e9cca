/*
 * Robolectric tests for ToLuaInterface, the Java side that Lua calls. Each test builds a fresh
 * AppActivity and clears the bridge's static received and retained maps, then calls ToLuaInterface
 * and checks what each Lua function id received. Answers are posted to the GL thread, which runs
 * on the main looper, so runGLThread idles that looper before any result is read. An empty
 * retained map afterwards shows that every retain was matched by a release.
 */
package com.talbedex.yewang.starwars.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.iapppay.sdk.main.IAppPay;

import java.net.URLDecoder;
import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ToLuaInterfaceTest {
	private AppActivity activity;

	@Before
	public void start() {
		// setup drives the activity through resume, so getApp and the Channel exist before
		// ToLuaInterface is called.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Both maps are static and would otherwise carry entries from one test into the next.
		Cocos2dxLuaJavaBridge.received.clear();
		Cocos2dxLuaJavaBridge.retained.clear();
	}

	private static void runGLThread() {
		// Running the main looper until idle executes every queued runOnGLThread task, including
		// the Lua answers.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void deviceAndOsComeFromBuild() {
		ShadowBuild.setModel("Model X");
		ShadowBuild.setVersionRelease("15");
		assertEquals("Model X", ToLuaInterface.getDevice());
		assertEquals("15", ToLuaInterface.getOS());
	}

	@Test
	public void deviceIdIsTrimmedOrUnknown() {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// The spaces around the id check the trimming; the later null id must come back as
		// "unknown".
		shadowOf(tm).setDeviceId(" 867530900000001 ");
		assertEquals("867530900000001", ToLuaInterface.getDeviceId());
		shadowOf(tm).setDeviceId(null);
		assertEquals("unknown", ToLuaInterface.getDeviceId());
	}

	@Test
	public void openUrlViewsItAndInstallTakesOnlyApks() {
		ToLuaInterface.openURL("http://localhost/news");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://localhost/news"), view.getData());

		// The .zip path starts nothing; only an .apk path launches a view intent with a file URI
		// and the package-archive MIME type.
		ToLuaInterface.install("/sdcard/update.zip");
		assertNull(shadowOf(activity).getNextStartedActivity());
		ToLuaInterface.install("/sdcard/update.apk");
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file:///sdcard/update.apk", install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void wifiCountsOnlyWhenConnectedOrDisconnecting() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setActiveNetworkInfo(mobile);
		// Wi-Fi counts as connected while DISCONNECTING as well as CONNECTED; only DISCONNECTED
		// gives "false".
		String[] expected = {"false", "true", "true"};
		NetworkInfo.State[] states = {NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTING, NetworkInfo.State.CONNECTED};
		for (int i = 0; i < states.length; i++) {
			shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null,
					ConnectivityManager.TYPE_WIFI, 0, true, states[i]));
			assertEquals(states[i].toString(), expected[i], ToLuaInterface.isWifiConnect());
		}
		// The Wi-Fi state is still CONNECTED here, yet an unavailable or missing active network
		// makes the answer "false".
		shadowOf(mobile).setAvailableStatus(false);
		assertEquals("false", ToLuaInterface.isWifiConnect());
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("false", ToLuaInterface.isWifiConnect());
	}

	@Test
	public void baseChannelAccountCallsAnswerFailOnTheGLThread() {
		ToLuaInterface.login("base", 1);
		ToLuaInterface.queryUserInfo("base", 2);
		ToLuaInterface.requestMId(3);
		// Before the looper runs, id 1 is retained once and has received nothing, so the answer is
		// deferred to the GL thread.
		assertEquals(Integer.valueOf(1), Cocos2dxLuaJavaBridge.retained.get(1));
		assertNull(Cocos2dxLuaJavaBridge.received.get(1));
		runGLThread();
		for (int id = 1; id <= 3; id++) {
			assertEquals(Collections.singletonList("fail"), Cocos2dxLuaJavaBridge.received.get(id));
		}
		assertTrue(Cocos2dxLuaJavaBridge.retained.isEmpty());
		assertEquals("", ToLuaInterface.getLoginData("base"));
		assertEquals("0", ToLuaInterface.getMId());
	}

	@Test
	public void paySendsTheSignedOrderAndAnswersByTheResult() throws Exception {
		// By default the payment SDK answers UNPAID, so Lua id 4 receives "fail".
		ToLuaInterface.pay(4, "role9", "600", "bill7", "3", "Gems");
		runGLThread();
		assertEquals(Collections.singletonList("fail"), Cocos2dxLuaJavaBridge.received.get(4));
		// The order has the form transdata=<URL-encoded JSON>&sign=<signature>&signtype=RSA, and
		// this test expects an empty signature.
		assertTrue(IAppPay.order.endsWith("&sign=&signtype=RSA"));
		JSONObject transdata = new JSONObject(URLDecoder.decode(
				IAppPay.order.substring("transdata=".length(), IAppPay.order.indexOf("&sign=")), "UTF-8"));
		assertEquals("role9", transdata.getString("appuserid"));
		assertEquals("bill7", transdata.getString("cporderid"));
		assertEquals("bill7", transdata.getString("cpprivateinfo"));
		// The price string "600" arrives in the JSON as a number.
		assertEquals(600.0, transdata.getDouble("price"), 0);
		assertEquals("Gems", transdata.getString("waresname"));
		assertEquals(1, transdata.getInt("waresid"));

		try {
			// Both 0 and 8888 must give "success"; each code doubles as the Lua id, so each run
			// has its own received list.
			for (int paid : new int[] {0, 8888}) {
				IAppPay.answer = paid;
				ToLuaInterface.pay(paid, "role9", "600", "bill8", "3", "Gems");
				runGLThread();
				assertEquals(Collections.singletonList("success"), Cocos2dxLuaJavaBridge.received.get(paid));
			}
		} finally {
			// answer is static, so it is reset to UNPAID even when an assertion fails, to keep it
			// from affecting other tests.
			IAppPay.answer = IAppPay.UNPAID;
		}

		// The two-argument pay for the "base" channel answers "fail".
		ToLuaInterface.pay(6, "base");
		runGLThread();
		assertEquals(Collections.singletonList("fail"), Cocos2dxLuaJavaBridge.received.get(6));
		assertTrue(Cocos2dxLuaJavaBridge.retained.isEmpty());
	}

	@Test
	public void videoPlaysOverTheGameAndAnswersWhenComplete() {
		ToLuaInterface.playVideo("/sdcard/intro.mp4", 8);
		runGLThread();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// addContentView appends, so the video view is the last child of the content frame.
		android.widget.VideoView view = (android.widget.VideoView) content.getChildAt(content.getChildCount() - 1);
		assertEquals("/sdcard/intro.mp4", shadowOf(view).getVideoPath());
		assertTrue(view.isPlaying());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().width);
		assertNull(Cocos2dxLuaJavaBridge.received.get(8));

		// Completion is triggered by hand; null is passed because the listener never reads the
		// MediaPlayer.
		shadowOf(view).getOnCompletionListener().onCompletion(null);
		runGLThread();
		// A null parent shows the view removed itself, and the single "success" together with the
		// empty retained map shows one call and one release.
		assertNull(view.getParent());
		assertEquals(Collections.singletonList("success"), Cocos2dxLuaJavaBridge.received.get(8));
		assertTrue(Cocos2dxLuaJavaBridge.retained.isEmpty());
	}
}
