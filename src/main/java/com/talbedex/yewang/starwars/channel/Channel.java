/*
 * Connects the game's Lua layer to the IAppPay payment SDK by extending the default channel. The
 * constructor queues SDK initialisation on the main thread. pay builds a signed order string and
 * starts the payment, then reports "success" or "fail" to a retained Lua callback on the GL
 * thread. createInstance stores the shared instance that getInstance returns, so getInstance
 * yields null until createInstance has run.
 */
package com.talbedex.yewang.starwars.channel;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;
import com.iapppay.utils.RSAHelper;

import java.net.URLEncoder;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;

public class Channel extends ChannelBase {
	/**
	 * Set only by createInstance; calling it again replaces the stored instance.
	 */
	private static Channel mInstance = null;
	private static String GameAppid = "YOUR_APP_ID";
	private static String GamePrivateKey = "YOUR_PRIVATE_KEY";
	private static void log(final String string){
		Log.d("Cocos2dxActivity", "Channel " + string);
		Log.d("cocos2d-x_debug_info", "java Channel " + string);
	}		
	public static Channel createInstance(AppActivity activity){
		mInstance=new Channel(activity);
		return mInstance;
	}
	public static Channel getInstance(){
		return mInstance;
	}
	
	public  Channel(AppActivity activity){
		super(activity);
		// Posting to the main looper means init runs on the UI thread some time after the
		// constructor returns, not during it.
		new Handler(Looper.getMainLooper()).post(new Runnable(){
	          @Override
	          public void run(){
	        	  IAppPay.init(mActivity, 0, GameAppid);
	          }
	  	});	
	}
	
	/**
	 * Adds a six-string overload next to the base ones, which still report fail. amount and itemId
	 * must be decimal integer strings, or parseInt throws on the main thread before the payment
	 * starts.
	 */
	public void pay(final int callback, final String roleId, final String amount, final String billId, final String itemId, final String itemName) {
        log("Platform pay");
		// Retaining keeps the Lua function id valid until one of the result branches calls and
		// releases it on the GL thread.
		Cocos2dxLuaJavaBridge.retainLuaFunction(callback);
        new Handler(Looper.getMainLooper()).post(new Runnable(){
	          @Override
	          public void run(){
	        	int intAmount = Integer.parseInt(amount);
	        	int intItemId = Integer.parseInt(itemId);
	        	// billId fills both the order id and the private info field, so the result echoes
	        	// the same bill in both.
	        	String genUrl = Channel.this.genUrl(GameAppid,intItemId,itemName,billId,intAmount,roleId,billId,GamePrivateKey);
	        	IAppPay.startPay(mActivity, genUrl,new IPayResultCallback(){
	        		public void onPayResult(int resultCode, String signvalue,String resultInfo) {
	    		    	log("resultcode is " + resultCode);
	    		    	// Codes 0 and 8888 both report "success" and every other code reports
	    		    	// "fail"; each branch calls then releases the callback, so Lua gets
	    		    	// exactly one answer.
	    		    	switch(resultCode){
	    		        case 0:
	    		        	mActivity.runOnGLThread(new Runnable(){
	    		        		public void run(){
	    		        			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, "success");
	    		        			Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
	    		        		}
	    		        	});
		    		    	break;
	    		        case 8888:
	    		        	mActivity.runOnGLThread(new Runnable(){
	    		        		public void run(){
	    		        			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, "success");
	    		        			Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
	    		        		}
	    		        	});
		    		    	break;
	    		        default:
	    		        	mActivity.runOnGLThread(new Runnable(){
	    		        		public void run(){
	    		        			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, "fail");
	    		        			Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
	    		        		}
	    		        	});
	    		    	}
	    		    }
	        	});
	          }
	        });
    }
    public String getPayInfo(){
    	log("Platform getPayInfo");
    	return "";
    }
    /**
     * Returns the query string passed to startPay: the order as JSON, its PKCS#1 RSA signature,
     * and signtype RSA, with the JSON and signature URL-encoded.
     */
    private String genUrl(String appid,int waresid,String waresname,String cporderid,double price,String appuserid,String cpprivateinfo,String cpprivatekey) {
    	 String json = "";
    	 waresid = 1;
    	JSONObject obj = new JSONObject();
    	try {
    	obj.put("appid", appid);
    	obj.put("waresid", waresid);
    	obj.put("waresname", waresname);
    	obj.put("cporderid", cporderid);
    	obj.put("price", price);
    	obj.put("appuserid", appuserid);
    	obj.put("currency", "RMB");
    	obj.put("cpprivateinfo", cpprivateinfo);
    	json = obj.toString();
    	} catch (Exception e) {
    	e.printStackTrace();
    	}
    	// If signing throws, sign stays empty and the string is still returned with an empty sign
    	// value.
    	String sign = "";
    	try {
    	sign = RSAHelper.signForPKCS1(json, cpprivatekey);
    	} catch(Exception e){
    		
    	}
    	return "transdata=" + URLEncoder.encode(json)
    	+ "&sign=" + URLEncoder.encode(sign) + "&signtype="
    	+ "RSA";
    }

}
