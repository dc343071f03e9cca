/*
 * Shows a video full screen over the game's content and tells a Lua function when it has finished.
 * playVideo retains the Lua function id on the calling thread and then moves to the UI thread,
 * where it builds the view, attaches it and starts playback. When playback completes, the view
 * detaches itself and a GL-thread task calls the Lua function with "success" and releases it,
 * which balances the retain.
 */
package com.talbedex.yewang.starwars.common;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

/**
 * Plays a video full screen over the game; when it completes, the view leaves the screen and the
 * Lua function gets "success" on the GL thread.
 */
public class VideoView {
	static private void log(String msg) {
	    Log.d("Cocos2dxActivity", "VideoView " + msg);
	    Log.d("cocos2d-x_debug_info", "java VideoView " + msg);
	}
	static public void playVideo(final String path, final int luaCallback) {
		log("playVideo " + path);
		final AppActivity a = AppActivity.getApp();
		// Retaining before the thread hop keeps the Lua function alive until the completion task
		// releases it; if playback never completes, nothing releases it.
		Cocos2dxLuaJavaBridge.retainLuaFunction(luaCallback);
		a.runOnUiThread(new Runnable() {
			public void run() {
				final android.widget.VideoView view = new android.widget.VideoView(a);
				view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						((ViewGroup) view.getParent()).removeView(view);
						// Lua must be called on the GL thread, so the result is posted there
						// rather than delivered from the UI-thread listener.
						a.runOnGLThread(new Runnable() {
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback, "success");
								Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback);
							}
						});
					}
				});
				// The listener is set before the view is attached, so a completion is never
				// missed.
				a.addContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				view.setVideoPath(path);
				view.start();
			}
		});
	}
}
