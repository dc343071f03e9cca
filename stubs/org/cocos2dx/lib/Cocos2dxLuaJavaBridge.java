/*
 * Stand-in for the cocos2d-x engine's Lua-Java bridge, which is not built here: no Lua runs.
 * It logs each call and keeps what each Lua function id received and how often it is retained,
 * so a run can read what Lua got.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cocos2dxLuaJavaBridge {
	public static final Map<Integer, List<String>> received = new HashMap<>();
	public static final Map<Integer, Integer> retained = new HashMap<>();

	public static int retainLuaFunction(int luaFunctionId) {
		Log.d("Cocos2dxLuaJavaBridge", "retain " + luaFunctionId);
		return retained.merge(luaFunctionId, 1, Integer::sum);
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		Log.d("Cocos2dxLuaJavaBridge", "release " + luaFunctionId);
		int count = retained.getOrDefault(luaFunctionId, 0) - 1;
		if (count > 0) retained.put(luaFunctionId, count); else retained.remove(luaFunctionId);
		return Math.max(count, 0);
	}

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.d("Cocos2dxLuaJavaBridge", "call " + luaFunctionId + " with " + value);
		received.computeIfAbsent(luaFunctionId, id -> new ArrayList<>()).add(value);
		return 0;
	}
}
