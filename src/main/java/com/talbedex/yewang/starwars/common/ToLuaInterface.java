/*
 * Exposes device, network and account operations as static methods that take plain strings and
 * integer callback ids. Each method forwards to Utils, VideoView, android.os.Build or the Channel
 * singleton. It holds no state of its own, and every result comes straight from the callee.
 * Channel-backed methods first log their name, sometimes with the platform name, to two debug
 * tags.
 */
package com.talbedex.yewang.starwars.common;

import android.os.Build;
import android.util.Log;

import com.talbedex.yewang.starwars.channel.Channel;

public class ToLuaInterface {
	/**
	 * Writes each message under both log tags, prefixed with the class name, so it shows in either
	 * filtered log view.
	 */
	static private void log(String msg) {
	    Log.d("Cocos2dxActivity", "ToLuaInterface " + msg);
	    Log.d("cocos2d-x_debug_info", "java ToLuaInterface " + msg);
	}
	static public String getDeviceId() {
		return Utils.getDeviceId();
	}

	static public void openURL(String url) {
		Utils.openURL(url);
	}

	static public void install(String url) {
		Utils.install(url);
	}

	static public String getDevice() {
		return Build.MODEL;
	}

	static public String getOS() {
		return Build.VERSION.RELEASE;
	}

	static public void playVideo(String path, int luaCallback) {
		VideoView.playVideo(path, luaCallback);
	}

	/**
	 * Returns the Wi-Fi state as the string "true" or "false" rather than a boolean;
	 * Utils.isWifiConnect decides which.
	 */
	static public String isWifiConnect() {
        log("isWifiConnect");
		return Utils.isWifiConnect();
	}
	
	/**
	 * Fetched again on every call rather than cached in a field, so each forwarded call goes to
	 * whatever instance Channel.getInstance returns at that moment.
	 */
	static private Channel getChannel() {
		return Channel.getInstance();
	}
	
	/**
	 * The callback id is passed through unchanged; this class never invokes it, and the Channel
	 * call decides when and whether it is used.
	 */
	static public void autoLogin(String platform_name, int luaFunctionId) {
        log("autoLogin");
		getChannel().autoLogin(platform_name, luaFunctionId);
	}
	
	static public void login(String platform_name, int luaFunctionId) {
        log("login " + platform_name);
		getChannel().login(platform_name, luaFunctionId);
	}
	
	static public void switchAccount(String platform_name, int luaFunctionId) {
        log("switchAccount " + platform_name);
		getChannel().switchAccount(platform_name, luaFunctionId);
	}
	
	static public String getLoginData(String platform_name) {
        log("getLoginData " + platform_name);
		return getChannel().getLoginData(platform_name);
	}
	
	static public void queryUserInfo(String platform_name, int luaFunctionId) {
        log("queryUserInfo " + platform_name);
		getChannel().queryUserInfo(platform_name, luaFunctionId);
	}
	
	static public String getUserInfo(String platform_name) {
        log("getUserInfo " + platform_name);
		return getChannel().getUserInfo(platform_name);
	}
	
	/**
	 * The pay overloads differ only in how many string arguments they carry (1, 5, 8, 9 or 10).
	 * Each forwards to the Channel.pay of the same arity, and its log label records that count.
	 */
	static public void pay(int luaFunctionId, String platf_name)
	{
        log("pay 1");
		getChannel().pay(luaFunctionId, platf_name);
	}

	static public void pay(int luaFunctionId, String p1, String p2, String p3,
                           String p4, String p5)
	{
        log("pay 5");
		getChannel().pay(luaFunctionId, p1, p2, p3, p4, p5);
	}

	static public void pay(int luaFunctionId, String p1, String p2, String p3,
                           String p4, String p5, String p6, String p7, String p8)
	{
		log("pay 8");
		getChannel().pay(luaFunctionId, p1, p2, p3, p4, p5, p6, p7, p8);
	}
	
	static public void pay(int luaFunctionId, String p1, String p2, String p3, 
                           String p4, String p5, String p6, String p7, String p8, String p9)
	{
        log("pay 9");
		getChannel().pay(luaFunctionId, p1, p2, p3, p4, p5, p6, p7, p8, p9);
	}
	
	static public void pay(int luaFunctionId, String p1, String p2, String p3, 
                           String p4, String p5, String p6, String p7, String p8, String p9, String p10)
	{
        log("pay 10");
		getChannel().pay(luaFunctionId, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10);
	}
	
	static public String getPayInfo() {
        log("getPayInfo");
		return getChannel().getPayInfo();
	}
	
	static public String makeFloatButtonShow() {
        log("makeFloatButtonShow");
		return getChannel().makeFloatButtonShow();
	}
	
	static public void passLoginData(String roleId, String roleName, String level, String serverId, String serverName) {
        log("passLoginData");
		getChannel().passLoginData(roleId, roleName, level, serverId, serverName);
	}
	
	static public void requestMId(int luaFunctionId) {
        log("requestMId");
		getChannel().requestMId(luaFunctionId);
	}
	
	static public String getMId() {
        log("getMId");
		return getChannel().getMId();
	}
}
