/*
 * The Cocos2d-x start activity. On create it keeps itself in actInstance and
 * BfsdkHelper.sActivity, initialises Qh360SdkHelper and reports the launch to StatisticsData.
 * Resume and pause are forwarded to statistics after the super calls.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import com.renvanex.sgs.BfsdkHelper;
import com.renvanex.sgs.Qh360SdkHelper;
import com.renvanex.sgs.StatisticsData;

import org.cocos2dx.lib.Cocos2dxActivity;

/** The game's start activity: sets up the SDK glue and the statistics. */
public class AppActivity extends Cocos2dxActivity {
	public static AppActivity actInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actInstance = this;
		BfsdkHelper.sActivity = this;
		Qh360SdkHelper.init(this);
		StatisticsData.getInstance().gameLauch(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsData.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsData.getInstance().onPause(this);
	}
}
