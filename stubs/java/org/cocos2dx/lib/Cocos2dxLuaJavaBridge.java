package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cocos2d-x Lua bridge (Cocos2dxLuaJavaBridge). There is no Lua state here:
 * each value handed to a Lua global function is logged and kept in {@link #received}.
 */
public class Cocos2dxLuaJavaBridge {
	/** What the Lua side has been handed, oldest first. */
	public static final List<String> received = new ArrayList<String>();

	public static int callLuaGlobalFunctionWithString(String function, String value) {
		Log.i("LuaBridge", function + "(" + value + ")");
		received.add(value);
		return 0;
	}
}
