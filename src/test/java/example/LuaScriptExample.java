package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talbedex.yewang.starwars.common.ToLuaInterface;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.systemutils.LocalNotification;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and plays the part of the game's Lua scripts, printing what
 * comes back to Lua. Not part of the test run: mvn test -Dtest=LuaScriptExample
 */
@RunWith(RobolectricTestRunner.class)
public class LuaScriptExample {
	@Test
	public void run() {
		Robolectric.buildActivity(AppActivity.class).setup();
		System.out.println("getDevice -> " + ToLuaInterface.getDevice());
		System.out.println("getOS -> " + ToLuaInterface.getOS());
		System.out.println("getDeviceId -> " + ToLuaInterface.getDeviceId());
		System.out.println("isWifiConnect -> " + ToLuaInterface.isWifiConnect());
		System.out.println("getMId -> " + ToLuaInterface.getMId());
		ToLuaInterface.login("base", 1);
		ToLuaInterface.pay(2, "role1", "600", "bill1", "3", "Gems");
		ToLuaInterface.playVideo("/sdcard/intro.mp4", 3);
		System.out.println("notifyTimer -> " + LocalNotification.notifyTimer("1", 60000L, "Energy is full"));
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Lua functions got " + Cocos2dxLuaJavaBridge.received
				+ "; still retained " + Cocos2dxLuaJavaBridge.retained);
	}
}
