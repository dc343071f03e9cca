/*
 * Serves as the game's activity: it keeps itself in a static field so that Lua-bridge code can
 * reach it through getApp, and it forwards each callback to the Channel singleton. onCreate must
 * create the Channel first, because every other override calls Channel.getInstance(). The
 * lifecycle overrides call super before the Channel, while onKeyDown asks the Channel first.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talbedex.yewang.starwars.channel.Channel;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity, which Android starts. It creates the Channel and hands each lifecycle
 * call to it.
 */
public class AppActivity extends Cocos2dxActivity {
	/**
	 * Null until the first onCreate runs; each later onCreate replaces it with the newest
	 * activity.
	 */
	private static AppActivity app = null;

	public static AppActivity getApp() {
		return app;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate and before the Channel is created, so code that the Channel
		// runs during its onCreate can already see getApp.
		app = this;
		Channel.createInstance(this).onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Channel.getInstance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Channel.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Channel.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Channel.getInstance().onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Channel.getInstance().onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Channel.getInstance().onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Channel.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Channel.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Short-circuit: when the Channel returns true it consumes the key and super.onKeyDown is
		// never called; otherwise the default handling decides.
		return Channel.getInstance().onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}
}
