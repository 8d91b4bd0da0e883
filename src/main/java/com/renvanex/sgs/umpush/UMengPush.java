package com.renvanex.sgs.umpush;

import android.content.Context;

import com.umeng.message.PushAgent;

/** Turns on the push service for the game. */
public class UMengPush {
	private static UMengPush instance;

	public static UMengPush getInstace() {
		if (instance == null) {
			instance = new UMengPush();
		}
		return instance;
	}

	public void umengPushInit(Context context) {
		PushAgent.getInstance(context).enable();
	}
}
