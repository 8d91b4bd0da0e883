package org.cocos2dx.utils;

/** Stand-in for the cocos2d-x native helper PSNative: this build has one channel, 0. */
public class PSNative {
	public static int getAndroidChannelId() {
		return 0;
	}
}
