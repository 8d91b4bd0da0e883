package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity. There is no GL thread here:
 * runOnGLThread runs the task on the main thread.
 */
public class Cocos2dxActivity extends Activity {
	public void runOnGLThread(Runnable runnable) {
		runOnUiThread(runnable);
	}
}
