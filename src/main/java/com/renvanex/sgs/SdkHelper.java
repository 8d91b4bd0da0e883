package com.renvanex.sgs;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/** Hands the SDK results (JSON text) to the game's Lua side. */
public class SdkHelper {
	public static void onExcuteResult(String json) {
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onExcuteResult", json);
	}
}
