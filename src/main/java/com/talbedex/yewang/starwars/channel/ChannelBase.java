/*
 * Default channel layer that the Lua game calls into. Lifecycle hooks only log, and the back key
 * shows a tip. Each method that takes a Lua function id retains it, then on the GL thread calls it
 * with "fail" and releases it. Getters return empty strings, or "0" for getMId. Subclasses such as
 * Channel override what a real platform supports and share mActivity for thread posting and SDK
 * calls.
 */
package com.talbedex.yewang.starwars.channel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.talbedex.yewang.starwars.common.Utils;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class ChannelBase {
	/**
	 * Set by the constructor and used by subclasses for runOnGLThread and SDK calls; a null
	 * activity would make every callback method throw when it posts.
	 */
	protected AppActivity mActivity = null;
	private static void log(final String string){
		Log.d("Cocos2dxActivity", "ChannelBase " + string);
		Log.d("cocos2d-x_debug_info", "java ChannelBase " + string);
	}	
	public ChannelBase(AppActivity activity){
		mActivity = activity;
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		log("onActivityResult");
	}
	public void onCreate(Bundle savedInstanceState){
		log("onCreate");
	}
	public void onDestroy(){
		log("onDestroy");
	}
	/**
	 * Consumes only the first press of the back key (repeat count 0); held-down repeats and all
	 * other keys return false, so default handling continues.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		log("onKeyDown");
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Utils.showTips();
			return true;
		} else {
			return false;
		}
	}
	public void onNewIntent(Intent intent){
		log("onNewIntent");
	}
	public void onPause(){
		log("onPause");
	}
	public void onRestart(){
		log("onRestart");
	}
	public void onResume(){
		log("onResume");
	}
	public void onStart(){		
		log("onStart");
	}
	public void onStop(){
		log("onStop");
	}
	/**
	 * With no platform login this always fails: the function is called once with "fail" on the GL
	 * thread, so Lua always gets an asynchronous answer.
	 */
	public void autoLogin(String platformName,final int luaFunctionId){
		log("autoLogin " + platformName);
		// Retained before posting so the id stays valid until the runnable runs; the release after
		// the call drops that hold.
		Cocos2dxLuaJavaBridge.retainLuaFunction(luaFunctionId);
		mActivity.runOnGLThread(new Runnable(){
    		public void run(){
    			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, "fail");
    			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
    		}
    	});
    	
	}
	/**
	 * Same single asynchronous "fail" pattern as autoLogin.
	 */
	public void login(String platformName,final int luaFunctionId){
		log("login " + platformName);
		Cocos2dxLuaJavaBridge.retainLuaFunction(luaFunctionId);
		mActivity.runOnGLThread(new Runnable(){
    		public void run(){
    			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, "fail");
    			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
    		}
    	});
		
	}
	/**
	 * Same retain, fail and release pattern; no account switch happens.
	 */
	public void switchAccount(String platformName,final int luaFunctionId){
		log("switchAccount " + platformName);
		Cocos2dxLuaJavaBridge.retainLuaFunction(luaFunctionId);
		mActivity.runOnGLThread(new Runnable(){
    		public void run(){
    			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, "fail");
    			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
    		}
    	});
}
	/**
	 * An empty string tells the caller there is no login data.
	 */
	public String getLoginData(String platformName){
		log("getLoginData " + platformName);
		return "";
	}
	/**
	 * Reports "fail" once on the GL thread; no user query is made.
	 */
	public void queryUserInfo(String platformName,final int luaFunctionId){
		log("queryUserInfo " + platformName);
		Cocos2dxLuaJavaBridge.retainLuaFunction(luaFunctionId);
		mActivity.runOnGLThread(new Runnable(){
    		public void run(){
    			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, "fail");
    			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
    		}
    	});
}
	public String getUserInfo(String platformName){
		log("getUserInfo " + platformName);
		return "";
	}
	/**
	 * The overloads differ only in how many strings they take, so the bridge can match each Lua
	 * call by signature; all of them report "fail", and the number in the log shows which one ran.
	 */
	public void pay(final int luaFunctionId,String arg1){
    	log("pay 1");
		Cocos2dxLuaJavaBridge.retainLuaFunction(luaFunctionId);
		mActivity.runOnGLThread(new Runnable(){
    		public void run(){
    			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, "fail");
    			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
    		}
    	});
	}
	public void pay(final int luaFunctionId,String arg1,String arg2,String arg3,String arg4,String arg5){
    	log("pay 5");
		Cocos2dxLuaJavaBridge.retainLuaFunction(luaFunctionId);
		mActivity.runOnGLThread(new Runnable(){
    		public void run(){
    			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, "fail");
    			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
    		}
    	});
	}
	public void pay(final int luaFunctionId,String arg1,String arg2,String arg3,String arg4,String arg5,String arg6,String arg7,String arg8){
    	log("pay 8");
		Cocos2dxLuaJavaBridge.retainLuaFunction(luaFunctionId);
		mActivity.runOnGLThread(new Runnable(){
    		public void run(){
    			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, "fail");
    			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
    		}
    	});
	}
	public void pay(final int luaFunctionId,String arg1,String arg2,String arg3,String arg4,String arg5,String arg6,String arg7,String arg8,String arg9){
    	log("pay 9");
		Cocos2dxLuaJavaBridge.retainLuaFunction(luaFunctionId);
		mActivity.runOnGLThread(new Runnable(){
    		public void run(){
    			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, "fail");
    			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
    		}
    	});
    }
    public void pay(final int luaFunctionId,String arg1,String arg2,String arg3,String arg4,String arg5,String arg6,String arg7,String arg8,String arg9,String arg10){
    	log("pay 10");
		Cocos2dxLuaJavaBridge.retainLuaFunction(luaFunctionId);
		mActivity.runOnGLThread(new Runnable(){
    		public void run(){
    			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, "fail");
    			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
    		}
    	});
    }
    /**
     * Channel overrides this with the same empty result under its own log text.
     */
    public String getPayInfo(){
    	log("getPayInfo");
    	return "";
    }
    public String makeFloatButtonShow(){
    	log("makeFloatButtonShow");
    	return "";
    }
    /**
     * Role and zone data are accepted but discarded; only the call is logged.
     */
    public void passLoginData(String roleId,String roleName,String roleLevel,String zoneId,String zoneName){
    	log("passLoginData");
    }
    /**
     * Follows the same retain, "fail" and release sequence as the other callback methods.
     */
    public void requestMId(final int luaFunctionId){
		log("requestMId");
		Cocos2dxLuaJavaBridge.retainLuaFunction(luaFunctionId);
		mActivity.runOnGLThread(new Runnable(){
    		public void run(){
    			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, "fail");
    			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
    		}
    	});
    }
    /**
     * Returns "0" rather than an empty string as the default id.
     */
    public String getMId(){
    	log("getMId");
    	return "0";
    }
}
