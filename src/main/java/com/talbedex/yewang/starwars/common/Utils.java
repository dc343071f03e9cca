/*
 * Device helpers that act through the Activity returned by AppActivity.getApp: opening a URL or
 * APK with a view intent, reading the phone's device id, showing an exit confirmation dialog and
 * checking Wi-Fi. All methods are static and share no state besides that Activity. openURL and
 * install do nothing when it is null, while the others use it directly.
 */
package com.talbedex.yewang.starwars.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;

import org.cocos2dx.lua.AppActivity;

public class Utils {
	static private void log(String msg) {
	    Log.d("Cocos2dxActivity", "Utils " + msg);
	    Log.d("cocos2d-x_debug_info", "java Utils " + msg);
	}
    /**
     * Hands the URL to whatever app handles ACTION_VIEW for it; with no current Activity the call
     * is silently skipped.
     */
    static public void openURL(String urlstr) {
        log("openURL=" + urlstr);
        Activity a = AppActivity.getApp();
        if (a != null) {
            Uri uri = Uri.parse(urlstr);  
            Intent i = new Intent(Intent.ACTION_VIEW,uri);
            a.startActivity(i);
        }
    }
    
  //安装一个apk文件
    public static void install(String filepath) {
        log("install=" + filepath);
        Activity a = AppActivity.getApp();
        // Only paths ending in lower-case ".apk" are handed to the package installer; any other
        // path, such as "game.APK", is ignored without error.
        if (a != null && filepath.endsWith(".apk")) {
            Uri uri = Uri.fromFile(new File(filepath));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            a.startActivity(intent);
        }
    }
    static public String getDeviceId() {
        log("getDeviceId");
        Activity a = AppActivity.getApp();
        TelephonyManager m = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
        //手机IMEI号
        String deviceid = m.getDeviceId();
        // Trimming runs first so surrounding spaces are dropped; only a null id is replaced by
        // "unknown".
        if(deviceid!=null) deviceid = deviceid.trim();
        if(deviceid==null) deviceid = "unknown";
        log("getDeviceId:" + deviceid);
        return deviceid;
	}
    
    /**
     * Confirm ends the app's Activity with finish; cancel only closes the dialog.
     */
    public static void showTips(){
    	AlertDialog.Builder builder = new AlertDialog.Builder(AppActivity.getApp());
    	builder.setMessage("确定要退出吗");
    	builder.setTitle("提示");
    	builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
    		@Override
    		public void onClick(DialogInterface dialog, int which) {
    			dialog.dismiss();
    			AppActivity.getApp().finish();
    		}
    	});	
    	builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
    		@Override
    		public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
    		}
    	});
    	builder.create().show();
    }
    
    public static String isWifiConnect() {
		ConnectivityManager conMan = (ConnectivityManager)
		AppActivity.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The result is "true" only when there is an active, available network and the Wi-Fi
		// interface is CONNECTED or DISCONNECTING. For example, active mobile data with Wi-Fi off
		// yields "false".
		String ret = "false";
		if(conMan.getActiveNetworkInfo() != null){
			// in case that the android device has 2 network (e.g. WiFi and 3G) at the same time, get the WiFi status only
			if(conMan.getActiveNetworkInfo().isAvailable()){
				//get WiFi status
				NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
				//check if WiFi is connected
				if(wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.DISCONNECTING)
					ret = "true";
			}
		}
		return ret;
    }
}
